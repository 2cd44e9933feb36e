/*
 * Keeps a local history of search items the user has favourited or shared, in one SQLite table
 * where each row's USER_ACTION_TYPE tells the two actions apart. Callers get the one shared helper
 * from getInstance. insertFavGifData flattens a SearchGIFDetail and an optional
 * SponsorBannerDetail into a single row, and getFavGifList rebuilds both objects from the rows of
 * one action type. Before a share row is added, the insert trims the share history through
 * getFavGifList and deleteFavGif. isAlreadyFavActionTaken and isAlreadyShared find an item by the
 * column and value that the two private getUnique…ForFav methods pick from its content type.
 */
package com.alnonor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.alnonor.model.SponsorBannerDetail;
import com.alnonor.model.search.SearchGIFDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Single SQLiteOpenHelper for the whole process, reached only through getInstance because the
 * constructor is private.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "alnonor.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored and new versions
     * on the next open. onCreate runs only when the database file does not exist yet.
     */
    private static final int DB_VERSION = 3;

    /**
     * Favourites and shares share this one table, told apart only by USER_ACTION_TYPE.
     */
    private static final String TABLE_FAV_GIF = "tbl_fav_gif_history";
    private static final String TABLE_UPLOAD_ALNONOR = "tbl_upload_alnonor_history";

    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static DBHelper dbHelper;

    /**
     * These strings are the real SQL column names, used in CREATE/ALTER, ContentValues keys and
     * cursor lookups alike. Renaming one changes the schema only for new installs, while existing
     * databases keep the old name.
     */
    private static final String ID = "ID";
    private static final String NAME = "NAME";
    private static final String HTML5_URL = "HTML5_URL";
    private static final String IMAGE_URL="IMAGE_URL";
    private static final String IMAGE_THUMBNAIL_URL="IMAGE_THUMBNAIL_URL";
    private static final String VIDEO_URL = "VIDEO_URL";
    private static final String FIXED_HEIGHT = "FIXED_HEIGHT";
    private static final String FIXED_HEIGHT_STILL = "FIXED_HEIGHT_STILL";
    private static final String FIXED_HEIGHT_DOWN_SAMPLED = "FIXED_HEIGHT_DOWN_SAMPLED";
    private static final String FIXED_WIDTH = "FIXED_WIDTH";
    private static final String FIXED_WIDTH_DOWNSAMPLED = "FIXED_WIDTH_DOWNSAMPLED";
    private static final String FIXED_WIDTH_STILL = "FIXED_WIDTH_STILL";
    private static final String DOWN_SIZED_STILL = "DOWN_SIZED_STILL";
    private static final String ORIGINAL_GIF = "ORIGINAL_GIF";
    private static final String ORIGINAL_WEBP = "ORIGINAL_WEBP";
    private static final String ORIGINAL_MP4 = "ORIGINAL_MP4";
    private static final String FIXED_WIDTH_SMALL_WEBP="FIXED_WIDTH_SMALL_WEBP";
    private static final String FIXED_WIDTH_WEBP="FIXED_WIDTH_WEBP";
    private static final String FIXED_WIDTH_DOWNSAMPLED_WEBP="FIXED_WIDTH_DOWNSAMPLED_WEBP";
    private static final String HEIGHT = "HEIGHT";
    private static final String WIDTH = "WIDTH";
    private static final String CONTENT_TYPE = "CONTENT_TYPE";
    private static final String SPONSORED = "SPONSORED";
    private static final String SPONSORED_GIF_DESCRIPTION = "SPONSORED_GIF_DESCRIPTION";
    private static final String SPONSORED_GIF_LINK = "SPONSORED_GIF_LINK";

    private static final String SPONSORED_BANNER_DETAIL_SCREEN = "SPONSORED_BANNER_DETAIL_SCREEN";
    private static final String SPONSORED_BANNER_DETAIL_SCREEN_ACTIVE = "SPONSORED_BANNER_DETAIL_SCREEN_ACTIVE";
    private static final String SPONSORED_BANNER_DASHBOARD_SCREEN = "SPONSORED_BANNER_DASHBOARD_SCREEN";
    private static final String SPONSORED_BANNER_DASHBOARD_SCREEN_ACTIVE = "SPONSORED_BANNER_DASHBOARD_SCREEN_ACTIVE";
    private static final String SPONSORED_BANNER_LINK_DASHBOARD_SCREEN = "SPONSORED_BANNER_LINK_DASHBOARD_SCREEN";
    private static final String SPONSORED_BANNER_LINK_DETAIL_SCREEN = "SPONSORED_BANNER_LINK_DETAIL_SCREEN";
    private static final String SPONSORED_BANNER_DASHBOARD_SCROLL = "SPONSORED_BANNER_DASHBOARD_SCROLL";


    /**
     * Holds the item's category list joined with "#", as built in insertFavGifData and split again
     * in getFavGifList.
     */
    private static final String LIST_CATEGORIES = "LIST_CATEGORIES";
    /**
     * Receives System.currentTimeMillis(); with TEXT affinity SQLite stores that number as text.
     */
    private static final String TIME_STAMP = "TIME_STAMP";

    /**
     * The shown code writes and queries the values "fav" and "share" here.
     */
    private static final String USER_ACTION_TYPE = "USER_ACTION_TYPE";

    private static final String GRID_WIDTH = "GRID_WIDTH";
    private static final String GRID_HEIGHT = "GRID_HEIGHT";
    private static final String GRID_URL = "GRID_URL";
    /**
     * Key column for duplicate checks and share deletes; its value is what getUniqueURLForFav
     * returns for every listed content type.
     */
    private static final String ALNONOR_ID = "alnonor_id";

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * The first call builds the helper with the given context. Every later call returns that same
     * object and ignores its argument.
     */
    public static DBHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DBHelper(context);
        }
        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds the full current schema, grid and alnonor_id columns included, so a fresh install
        // never needs onUpgrade. SQLite accepts BOOLEAN as a declared type with numeric affinity,
        // so ContentValues booleans are stored as 1 or 0 and read back with getInt(...) > 0.
        String sharebasegif = "CREATE TABLE " + TABLE_FAV_GIF +
                "(" +
                ID + " INTEGER " + "NOT NULL" + " PRIMARY KEY" + " AUTOINCREMENT" + "," +
                NAME + " TEXT" + "," +
                HTML5_URL + " TEXT" + "," +
                IMAGE_URL + " TEXT" + "," +
                FIXED_HEIGHT + " TEXT" + "," +
                FIXED_HEIGHT_STILL + " TEXT" + "," +
                FIXED_HEIGHT_DOWN_SAMPLED + " TEXT" + "," +
                FIXED_WIDTH + " TEXT" + "," +
                FIXED_WIDTH_STILL + " TEXT" + "," +
                FIXED_WIDTH_DOWNSAMPLED + " TEXT" + "," +
                DOWN_SIZED_STILL + " TEXT" + "," +
                ORIGINAL_GIF + " TEXT" + "," +
                ORIGINAL_MP4 + " TEXT" + "," +
                ORIGINAL_WEBP + " TEXT" + "," +
                HEIGHT + " INTEGER" + "," +
                WIDTH + " INTEGER" + "," +
                SPONSORED + " BOOLEAN" + "," +
                SPONSORED_GIF_DESCRIPTION + " TEXT" + "," +
                SPONSORED_GIF_LINK + " TEXT" + "," +
                CONTENT_TYPE + " TEXT" + "," +
                VIDEO_URL + " TEXT" + "," +
                IMAGE_THUMBNAIL_URL + " TEXT" + "," +
                FIXED_WIDTH_SMALL_WEBP + " TEXT" + "," +
                FIXED_WIDTH_WEBP + " TEXT" + "," +
                SPONSORED_BANNER_DETAIL_SCREEN + " TEXT" + "," +
                SPONSORED_BANNER_LINK_DETAIL_SCREEN + " TEXT" + "," +
                SPONSORED_BANNER_DETAIL_SCREEN_ACTIVE + " BOOLEAN" + "," +
                SPONSORED_BANNER_DASHBOARD_SCREEN + " TEXT" + "," +
                SPONSORED_BANNER_LINK_DASHBOARD_SCREEN + " TEXT" + "," +
                SPONSORED_BANNER_DASHBOARD_SCREEN_ACTIVE + " BOOLEAN" + "," +//active of sponsored banner dashboard screen
                SPONSORED_BANNER_DASHBOARD_SCROLL + " BOOLEAN" + "," +//scroll of sponsored banner dashboard screen
                LIST_CATEGORIES + " TEXT" + "," +
                TIME_STAMP + " TEXT" + "," +
                USER_ACTION_TYPE + " TEXT" + "," +
                GRID_HEIGHT + " INTEGER" + "," +
                GRID_WIDTH + " INTEGER" + "," +
                GRID_URL + " TEXT" + "," +
                ALNONOR_ID + " TEXT" + "," +
                FIXED_WIDTH_DOWNSAMPLED_WEBP + " TEXT" +
                ")";

        db.execSQL(sharebasegif);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only upgrades act here; equal or lower versions leave the table untouched.
        if (newVersion > oldVersion) {
            // A failing ALTER, for example one that adds a column that already exists, is printed
            // and swallowed. The rest of that branch is skipped and the open still completes.
            try {
                // Each branch adds every column its version lacks, because the branches do not
                // fall through. Version 1 gets all four new columns and version 2 only alnonor_id. A
                // future version needs its columns appended to every branch, and to onCreate as
                // well.
                if (oldVersion == 1) {
                    // SQLite accepts ADD without the COLUMN keyword. Each statement adds one
                    // column, because SQLite's ALTER TABLE adds only one at a time.
                    db.execSQL("ALTER TABLE " + TABLE_FAV_GIF + " ADD " + (GRID_HEIGHT +" INTEGER"));
                    db.execSQL("ALTER TABLE " + TABLE_FAV_GIF + " ADD " + (GRID_WIDTH +" INTEGER"));
                    db.execSQL("ALTER TABLE " + TABLE_FAV_GIF + " ADD " + (GRID_URL +" TEXT"));
                    db.execSQL("ALTER TABLE " + TABLE_FAV_GIF + " ADD " + (ALNONOR_ID + " TEXT"));
                } else if (oldVersion == 2) {
                    db.execSQL("ALTER TABLE " + TABLE_FAV_GIF + " ADD " + (ALNONOR_ID + " TEXT"));
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores one history row. data and its category list must be non-null, and actiontype must be
     * non-null because equals is called on it. sponsorBannerDetail may be null: the banner columns
     * then stay NULL and read back as null strings and false flags.
     */
    public void insertFavGifData(SearchGIFDetail data,SponsorBannerDetail sponsorBannerDetail ,String actiontype) {

        // getFavGifList and deleteFavGif, called below, ask the same helper for their handles, and
        // it returns this cached open database.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(NAME, data.getName());
        values.put(HTML5_URL, data.getHtml5_url());
        values.put(IMAGE_URL, data.getImage_url());
        values.put(FIXED_HEIGHT, data.getFixed_height());
        values.put(FIXED_HEIGHT_STILL, data.getFixed_height_still());
        values.put(FIXED_HEIGHT_DOWN_SAMPLED, data.getFixed_height_downsampled());
        values.put(FIXED_WIDTH, data.getFixed_width());
        values.put(FIXED_WIDTH_STILL, data.getFixed_width_still());
        values.put(FIXED_WIDTH_DOWNSAMPLED, data.getFixed_width_downsampled());
        values.put(DOWN_SIZED_STILL, data.getDownsized_still());
        values.put(ORIGINAL_GIF, data.getOriginal_gif());
        values.put(ORIGINAL_MP4, data.getOriginal_mp4());
        values.put(ORIGINAL_WEBP, data.getOriginal_webp());
        values.put(HEIGHT, data.getHeight());
        values.put(WIDTH, data.getWidth());
        values.put(SPONSORED, data.isSponsored());
        values.put(SPONSORED_GIF_DESCRIPTION, data.getSponsored_gif_description());
        values.put(SPONSORED_GIF_LINK, data.getSponsored_gif_link());
        values.put(CONTENT_TYPE, data.getContent_type());
        values.put(VIDEO_URL, data.getVideo_url());
        values.put(IMAGE_THUMBNAIL_URL, data.getImage_thumbnail_url());
        values.put(FIXED_WIDTH_SMALL_WEBP, data.getFixed_width_small_webp());
        values.put(FIXED_WIDTH_WEBP, data.getFixed_width_webp());
        values.put(FIXED_WIDTH_DOWNSAMPLED_WEBP, data.getFixed_width_downsampled_webp());
        values.put(GRID_HEIGHT, data.getGridHeight());
        values.put(GRID_WIDTH, data.getGridWidth());
        values.put(GRID_WIDTH, data.getGridWidth());
        values.put(GRID_URL, data.getGridURL());
        values.put(ALNONOR_ID, data.getAlnonor_id());


        // Joins the non-empty categories with "#", skipping null or empty entries so no separators
        // pile up. For example ["funny", "", null, "cats"] becomes "funny#cats". A category that
        // itself contains "#" reads back as two entries.
        StringBuilder tCategorries = new StringBuilder();
        for (String single : data.getCategory()) {
            if (tCategorries.toString().length() > 0 && single != null && single.length() > 0) {
                tCategorries.append("#");
            }
            if (single != null && single.length() > 0) {
                tCategorries.append(single);
            }
        }
        // An empty or all-blank category list is stored as "", which getFavGifList turns back into
        // an empty list.
        values.put(LIST_CATEGORIES, tCategorries.toString().trim());
        if(sponsorBannerDetail != null){
            values.put(SPONSORED_BANNER_DETAIL_SCREEN, sponsorBannerDetail.getSponsored_banner_detailscreen());
            values.put(SPONSORED_BANNER_LINK_DETAIL_SCREEN, sponsorBannerDetail.getSponsored_banner_link_detailscreen());
            values.put(SPONSORED_BANNER_DETAIL_SCREEN_ACTIVE, sponsorBannerDetail.isSponsored_banner_detailscreen_active());
            values.put(SPONSORED_BANNER_DASHBOARD_SCREEN, sponsorBannerDetail.getSponsored_banner_dashboard());
            values.put(SPONSORED_BANNER_LINK_DASHBOARD_SCREEN, sponsorBannerDetail.getSponsored_banner_link_dashboard());
            values.put(SPONSORED_BANNER_DASHBOARD_SCREEN_ACTIVE, sponsorBannerDetail.isSponsored_banner_dashboard_active());
            values.put(SPONSORED_BANNER_DASHBOARD_SCROLL, sponsorBannerDetail.isSponsored_banner_dashboard_scroll());
        }

        // Stored through put(String, Long), so the column gets the epoch-millisecond value.
        values.put(TIME_STAMP, System.currentTimeMillis());
        values.put(USER_ACTION_TYPE, actiontype);

        // keep the share history limited by dropping the oldest entries
        if(actiontype.equals("share")){
            // Reads every current share row, and size() below counts them. The query has no ORDER
            // BY, so which rows come first depends on the order SQLite returns them in.
            List<SearchGIFDetail> shareList = getFavGifList("share");

            if(shareList.size() >= 20) {
                // Deletes the first size-19 rows, making room for the new one. With 20 rows i runs
                // 0..0 (one delete, 19 left, 20 after the insert). With 23 rows i runs 0..3 (four
                // deletes, 19 left, 20 after the insert).
                for (int i = 0; i <=(shareList.size()-20); i++) {
                   // This deletes every share row with the same alnonor_id, so one call can remove
                   // more than one row.
                   deleteFavGif(shareList.get(i),"share");
                }
            }

        }

        try {
            // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing.
            // That result is not passed on, so the caller cannot tell whether the row was written.
            db.insert(TABLE_FAV_GIF, null, values);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns one SearchGIFDetail per row whose USER_ACTION_TYPE equals the argument, or an empty
     * list when none match. Each item always gets a new SponsorBannerDetail attached, even when
     * its banner columns are NULL.
     */
    public List<SearchGIFDetail> getFavGifList(String ActionType) {
        List<SearchGIFDetail> favList = new ArrayList<>();

        String selectQuery = "SELECT * from " +
                TABLE_FAV_GIF + " where " +
                USER_ACTION_TYPE +
                " =?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ActionType)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SearchGIFDetail data = new SearchGIFDetail();
                data.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                data.setName(cursor.getString(cursor.getColumnIndex(NAME)));
                data.setHtml5_url(cursor.getString(cursor.getColumnIndex(HTML5_URL)));
                data.setFixed_height(cursor.getString(cursor.getColumnIndex(FIXED_HEIGHT)));
                data.setFixed_height_downsampled(cursor.getString(cursor.getColumnIndex(FIXED_HEIGHT_DOWN_SAMPLED)));
                data.setFixed_height_still(cursor.getString(cursor.getColumnIndex(FIXED_HEIGHT_STILL)));
                data.setFixed_width(cursor.getString(cursor.getColumnIndex(FIXED_WIDTH)));
                data.setFixed_width_still(cursor.getString(cursor.getColumnIndex(FIXED_WIDTH_STILL)));
                data.setFixed_width_downsampled(cursor.getString(cursor.getColumnIndex(FIXED_WIDTH_DOWNSAMPLED)));
                data.setDownsized_still(cursor.getString(cursor.getColumnIndex(DOWN_SIZED_STILL)));
                data.setOriginal_gif(cursor.getString(cursor.getColumnIndex(ORIGINAL_GIF)));
                data.setOriginal_mp4(cursor.getString(cursor.getColumnIndex(ORIGINAL_MP4)));
                data.setOriginal_webp(cursor.getString(cursor.getColumnIndex(ORIGINAL_WEBP)));
                // getInt returns 0 for a NULL column, so missing sizes come back as 0.
                data.setHeight(cursor.getInt(cursor.getColumnIndex(HEIGHT)));
                data.setWidth(cursor.getInt(cursor.getColumnIndex(WIDTH)));
                // Reverses the 1/0 boolean storage; a NULL flag reads as 0 and so becomes false.
                data.setSponsored(cursor.getInt(cursor.getColumnIndex(SPONSORED)) > 0);
                data.setSponsored_gif_description(cursor.getString(cursor.getColumnIndex(SPONSORED_GIF_DESCRIPTION)));
                data.setSponsored_gif_link(cursor.getString(cursor.getColumnIndex(SPONSORED_GIF_LINK)));
                data.setContent_type(cursor.getString(cursor.getColumnIndex(CONTENT_TYPE)));
                data.setVideo_url(cursor.getString(cursor.getColumnIndex(VIDEO_URL)));
                data.setImage_thumbnail_url(cursor.getString(cursor.getColumnIndex(IMAGE_THUMBNAIL_URL)));
                data.setImage_url(cursor.getString(cursor.getColumnIndex(IMAGE_URL)));
                data.setFixed_width_small_webp(cursor.getString(cursor.getColumnIndex(FIXED_WIDTH_SMALL_WEBP)));
                data.setFixed_width_webp(cursor.getString(cursor.getColumnIndex(FIXED_WIDTH_WEBP)));
                data.setFixed_width_downsampled_webp(cursor.getString(cursor.getColumnIndex(FIXED_WIDTH_DOWNSAMPLED_WEBP)));
                data.setGridHeight(cursor.getInt(cursor.getColumnIndex(GRID_HEIGHT)));
                data.setGridWidth(cursor.getInt(cursor.getColumnIndex(GRID_WIDTH)));
                data.setGridURL(cursor.getString(cursor.getColumnIndex(GRID_URL)));
                data.setAlnonor_id(cursor.getString(cursor.getColumnIndex(ALNONOR_ID)));

                SponsorBannerDetail sponsorBannerDetail = new SponsorBannerDetail();
                sponsorBannerDetail.setSponsored_banner_dashboard(cursor.getString(cursor.getColumnIndex(SPONSORED_BANNER_DASHBOARD_SCREEN)));
                sponsorBannerDetail.setSponsored_banner_dashboard_active(cursor.getInt(cursor.getColumnIndex(SPONSORED_BANNER_DASHBOARD_SCREEN_ACTIVE)) > 0);
                sponsorBannerDetail.setSponsored_banner_dashboard_scroll(cursor.getInt(cursor.getColumnIndex(SPONSORED_BANNER_DASHBOARD_SCROLL)) > 0);
                sponsorBannerDetail.setSponsored_banner_detailscreen(cursor.getString(cursor.getColumnIndex(SPONSORED_BANNER_DETAIL_SCREEN)));
                sponsorBannerDetail.setSponsored_banner_detailscreen_active(cursor.getInt(cursor.getColumnIndex(SPONSORED_BANNER_DETAIL_SCREEN_ACTIVE)) > 0);
                sponsorBannerDetail.setSponsored_banner_link_dashboard(cursor.getString(cursor.getColumnIndex(SPONSORED_BANNER_LINK_DASHBOARD_SCREEN)));
                sponsorBannerDetail.setSponsored_banner_link_detailscreen(cursor.getString(cursor.getColumnIndex(SPONSORED_BANNER_LINK_DETAIL_SCREEN)));
                data.setSponsorBannerDetail(sponsorBannerDetail);
                String tCat = cursor.getString(cursor.getColumnIndex(LIST_CATEGORIES));

                List<String> categories = new ArrayList<>();
                if (tCat != null && tCat.trim().length() > 0) {
                    // String.split drops trailing empty strings, and the check below drops any
                    // blank pieces left, so "funny##cats" gives ["funny", "cats"]. The check
                    // trims, but the piece is added untrimmed.
                    String[] t = tCat.split("#");
                    for (int i = 0; i < t.length; i++) {
                        if (t[i] != null && t[i].trim().length() > 0) {
                            categories.add(t[i]);
                        }
                    }
                }
                data.setCategory(categories);

                favList.add(data);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return favList;
    }


    /**
     * Removes every row of the given action whose alnonor_id equals the item's, so a fav delete
     * leaves that item's share rows alone and a share delete leaves its fav rows. detail must be
     * non-null.
     */
    public void deleteFavGif(SearchGIFDetail detail,String actiontype) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // A null alnonor_id makes the bind throw. The exception is caught, so nothing is
            // deleted.
            db.delete(TABLE_FAV_GIF, ALNONOR_ID + "= ? AND " + USER_ACTION_TYPE + "= ?", new String[]{detail.getAlnonor_id(), actiontype});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the whole table, favourites and shares alike. It returns whatever delete returns, or
     * -1 only when delete throws.
     */
    public long deleteAllFavGifList() {
        long id = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            id = db.delete(TABLE_FAV_GIF, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * True when at least one "fav" row matches the item's key column and value. Any exception
     * while building or running the query is caught, and the method then returns false.
     */
    public boolean isAlreadyFavActionTaken(SearchGIFDetail data){
        boolean isAdded = false;
        try{

            String uniqueGifValue = getUniqueURLForFav(data);
            String uniqueColumn = getUniqueColumnForFav(data);

            SQLiteDatabase db = this.getReadableDatabase();
            // A null column list selects all columns; only whether a first row exists is checked.
            Cursor cur = db.query(TABLE_FAV_GIF, null,
                    uniqueColumn + " =? " + " AND " + USER_ACTION_TYPE + " =?",
                    new String[]{uniqueGifValue, "fav"}, null, null, null);
            if(cur!=null && cur.moveToFirst()){
                isAdded = true;
            }
            if(cur != null) {
                cur.close();
            }

        }catch (Exception e){e.printStackTrace();}
        return isAdded;
    }

    /**
     * Same lookup as isAlreadyFavActionTaken, except that it matches rows of action "share".
     */
    public boolean isAlreadyShared(SearchGIFDetail data) {

        boolean isAdded = false;
        try{

            String uniqueGifValue = getUniqueURLForFav(data);
            String uniqueColumn = getUniqueColumnForFav(data);

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cur = db.query(TABLE_FAV_GIF, null,
                    uniqueColumn + " =? " + " AND " + USER_ACTION_TYPE + " =?",
                    new String[]{uniqueGifValue, "share"}, null, null, null);
            if(cur!=null && cur.moveToFirst()){
                isAdded = true;
            }
            if(cur != null) {
                cur.close();
            }

        }catch (Exception e){e.printStackTrace();}
        return isAdded;
    }

    /**
     * Every listed content type currently resolves to alnonor_id. Types outside the list keep "".
     */
    private String getUniqueURLForFav(SearchGIFDetail data){
            String url = ""; // value that uniquely identifies the item in the history table
            if (data != null) {
                // getContent_type() must be non-null here. A null type throws, and both callers'
                // catch blocks turn that into false.
                if(data.getContent_type().equalsIgnoreCase("gif")){
                    url = data.getAlnonor_id();
                }
                else if(data.getContent_type().equalsIgnoreCase("image")){
                    url = data.getAlnonor_id();
                }
                else if(data.getContent_type().equalsIgnoreCase("video")){
                    url =data.getAlnonor_id();
                }
                else if(data.getContent_type().equalsIgnoreCase("grid")){
                    url = data.getAlnonor_id();
                }
                else if(data.getContent_type().equalsIgnoreCase("story")){
                    url = data.getAlnonor_id();
                }
            }
        // Turns a null alnonor_id into "", since a null entry in a selection-argument array makes
        // the query throw.
        return (url == null) ? "" : url;
    }

    /**
     * Mirrors getUniqueURLForFav branch by branch, so the column and value used in a lookup stay
     * paired. Changing the key for one content type needs both methods changed together.
     */
    private String getUniqueColumnForFav(SearchGIFDetail data){
        String unique_column = ""; // column holding the unique value of the item
        if (data != null) {
            if(data.getContent_type().equalsIgnoreCase("gif")){
                unique_column = ALNONOR_ID;
            }
            else if(data.getContent_type().equalsIgnoreCase("image")){
                unique_column = ALNONOR_ID;
            }
            else if(data.getContent_type().equalsIgnoreCase("video")){
                unique_column = ALNONOR_ID;
            }
            else if(data.getContent_type().equalsIgnoreCase("grid")){
                unique_column=ALNONOR_ID;
            }
            else if(data.getContent_type().equalsIgnoreCase("story")){
                unique_column=ALNONOR_ID;
            }
        }
        // Returns "" when data is null or its content type matches none of the five listed types.
        return unique_column;
    }
}
