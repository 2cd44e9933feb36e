/*
 * Gathers the app's shared fixed values: keys for bundles, JSON fields and notification payloads,
 * analytics event names and values, limits, Android package names and date/time pattern strings.
 * Nearly every field is a static final String or int initialised from a literal, so the compiler
 * inlines it into each caller, and changing one means recompiling those callers. CACHE_TTL is the
 * exception, computed at runtime when the class is first initialised. Several names share one
 * value (DATA and NOTIF_JSON_DATA, FORMAT_DDMMYYYYHHMMSS and DATE_FORMAT_8), so code comparing by
 * value cannot tell them apart.
 */
package com.alnonor.util;

public class Constants
{
    public static final long SPLASH_TIME_DURATION = 2000;
    /**
     * Not a duration: integer-dividing the epoch milliseconds by 86,400,000 (1000*60*60*24, which
     * fits an int) gives whole UTC days since the Unix epoch, e.g. 1,700,000,000,000 ms yields
     * "19675". It is computed once at class initialisation and is not a compile-time constant, so
     * it keeps that value for the life of the process even after midnight UTC passes.
     */
    public static final String CACHE_TTL = String.valueOf(System.currentTimeMillis() / (1000 * 60 * 60 * 24));
    public static final int MAX_NO_OF_TAGS = 12;
    public static final int RETURN_CODE_SHARE = 999;
    public static final String DATA = "data";

    /**
     * 25 * 1024 * 1024 = 26,214,400, i.e. 25 MiB if counted in bytes, well under
     * Integer.MAX_VALUE.
     */
    public static final int MAX_SIZE_OF_FILE = 25 * 1024 * 1024;

    //ERROR DETAILS
    public static final String SUMMARY = "summary";
    /**
     * Match the text Boolean.toString produces, so a value built that way compares equal with a
     * case-sensitive equals.
     */
    public static final String FALSE = "false";
    public static final String TRUE = "true";

    //User LOGIN Uploads
    public static final String JSON_TOKEN_ID = "JSON_TOKEN_ID";
    public static final String PRE_LOADED_DASHBOARD_DATA_RESULT = "PRE_LOADED_DASHBOARD_DATA_RESULT";

    //CACHED keys
    public static final String RESPONSE = "response";

    // CONNECTION
    public static final String CONNECTION_STATUS_CODE = "status_code";

    // Bundle Params
    public static final String TRENDING = "trending";
    /**
     * Puts a space after the comma; COMMA below has none, so splitting "a, b" on COMMA leaves " b"
     * with a leading space.
     */
    public static final String COMMA_AND_SPACE = ", ";
    public static final String BUNDLE_APP_VERSION = "app_version";
    public static final String BUNDLE_RELATED_ALNONOR_DATA = "related_alnonor_data";
    public static final String BUNDLE_GIF_DETAIL_OBJ = "gif_detail_obj";
    /**
     * Differs from FLURRY_ALNONOR_ID ("Alnonor_Id") only in case; Bundle keys are case-sensitive, so
     * the two are not interchangeable.
     */
    public static final String BUNDLE_ALNONOR_ID = "Alnonor_id";
    public static final String BUNDLE_TAG_STR = "tag_str";
    public static final String BUNDLE_SELECTED_KEYWORD = "selected_keyword";
    public static final String BUNDLE_STATE = "state";
    public static final String BUNDLE_STICKER_PACK = "bundle_sticker_pack";

    //JSON Fields
    public static final String JSON_FIRST_NAME = "first_name";
    public static final String JSON_LAST_NAME = "last_name";
    /**
     * If passed to String.split this is read as a regex, but '#' has no special regex meaning, so
     * "a#b" splits literally into [a, b].
     */
    public static final String SPLIT_HASH = "#";
    public static final String COMMA = ",";
    public static final String JSON_LIMIT = "limit";
    public static final String JSON_SKIP = "skip";
    public static final String JSON_USER_ID = "user_id";
    public static final String JSON_ID = "id";
    public static final String JSON_EMAIL = "email";

    //ALL SCREEN NAME HERE
    public static final String SCREEN_NAME = "SCREEN_NAME";

    //Flurry
    public static final String FLURRY_ALNONOR_TAGS = "alnonor_tags";
    public static final String FLURRY_ALNONOR_ID = "Alnonor_Id";

    public static final String FLURRY_EVENT_CURRENT_ALNONOR_ID = "CURRENT_ALNONOR_ID";
    public static final String FLURRY_EVENT_NEXT_ALNONOR_ID = "NEXT_ALNONOR_ID";
    public static final String FLURRY_EVENT_PREV_ALNONOR_ID = "PREV_ALNONOR_ID";

    public static final String FLURRY_EVENT_RATE_APP = "Rate App";
    public static final String FLURRY_EVENT_OUR_OTHER_APP = "Our Other App";
    public static final String FLURRY_EVENT_FEEDBACK_APP = "App Feedback";
    public static final String FLURRY_EVENT_PROFILE = "Profile";
    /**
     * Same "Open" as FLURRY_EVENT_UPLOAD_CLICK; the chat helper and create-alnonor values are
     * lowercase "open", a distinct string.
     */
    public static final String FLURRY_EVENT_PROFILE_CLICK = "Open";

    /**
     * Uppercase with underscores, unlike the space-separated event names above; event names match
     * only exactly, so the two styles are not interchangeable.
     */
    public static final String FLURRY_EVENT_NEXT = "CLICK_NEXT";
    public static final String FLURRY_EVENT_PREV = "CLICK_PREV";

    public static final String FLURRY_SEARCH = "search";
    public static final String FLURRY_SEARCH_TERM = "search_term";
    public static final String FLURRY_SEARCH_LANGUAGE = "search_language";
    public static final String FLURRY_SEARCH_RESULTS = "search_results";

    public static final String NULL_SEARCH_KEYWORD = "Null Search Keyword";
    public static final String NULL_SEARCH_LANGUAGE = "Null Search Language";

    public static final String SEARCH_KEY = "SEARCH_KEY";
    public static final String SEARCH_DISPLAY_KEY = "SEARCH_DISPLAY_KEY";
    public static final String CONCEPTS_KEY = "CONCEPTS_KEY";
    public static final String CONCEPTS_NAME_KEY = "CONCEPTS_NAME_KEY";

    public static final String KEY_LAST_STORY_CLIP_POS = "KEY_LAST_STORY_CLIP_POS";

    /**
     * Independent of MAX_NO_OF_TAGS (12) and MAX_SHARE_LIMIT (20); changing one limit leaves the
     * others as they are.
     */
    public static final int MAX_SEARCH_RESULT_COUNT = 10;

    public static final String FLURRY_USER_LANGUAGE_SETTINGS = "user_language_setting";
    public static final String FLURRY_USER_TRANSLITERATION_SETTINGS = "user_transliteration_setting";

    public static final String GIF_DETAIL = "GIF_DETAIL";

    public static final String GIPHY_DETAIL_KEY = "GIPHY_DETAIL_KEY";
    public static final String NEWS_DETAIL_OBJ = "NEWS_DETAIL_OBJ";
    public static final String RELATED_GIPHY_LIST_KEY = "RELATED_GIPHY_LIST_KEY";
    /**
     * Includes the trailing colon, so startsWith checks need it too, and
     * substring(GIPHY_URL_PREFIX.length()) skips exactly 10 characters to what follows.
     */
    public static final String GIPHY_URL_PREFIX = "GIPHY-URL:";
    /**
     * Each ends in '=', so the number starts right after it: at index 7 after "height=" and index
     * 6 after "width=".
     */
    public static final String GIPHY_URL_HEIGHT = "height=";
    public static final String GIPHY_URL_WIDTH = "width=";
    public static final String VIDEO_ID = "VIDEO_ID";
    public static final String FLURRY_EVENT_DASBHOARD_TAG_EVENT = "dashboard_tag";
    public static final String FLURRY_EVENT_DETAIL_TAG_EVENT = "detail_tag";
    public static final String FLURRY_EVENT_ALNONOR_CHAT_HELPER_EVENT = "alnonor_chat_helper";
    public static final String FLURRY_EVENT_ALNONOR_CHAT_HELPER_EVENT_CLICK = "open";
    public static final String FLURRY_EVENT_ALNONOR_CHAT_HELPER_EVENT_GRANT_PERMISSIONS = "Grant Permission";
    public static final String FLURRY_EVENT_ALNONOR_CHAT_HELPER_EVENT_SKIP = "Skip";
    /**
     * Same string as BROWSER_MODULE_CREATE_ALNONOR; editing one does not change the other.
     */
    public static final String FLURRY_EVENT_CREATE_ALNONOR_EVENT = "create_alnonor";
    public static final String FLURRY_EVENT_CREATE_ALNONOR_EVENT_VALUE = "open";
    public static final String FLURRY_EVENT_CREATE_MEME = "create_meme";
    public static final String GIF_Play_PAUSE_EVENT = "GIF_Play_PAUSE_EVENT";
    public static final String FLURRY_EVENT_STICKER_CLICK = "sticker";
    public static final String FLURRY_EVENT_STICKER_DETAIL = "sticker_detail";

    public static final String FLURRY_EVENT_STICKER_ADD = "sticker_add_to_whatsapp";
    public static final String FROM_K_BTN_CLICKED = "from_k_btn_clicked";
    public static final String FROM_WHATS_APP_STORIES = "from_whats_app_stories";
    public static final String BUTTON_SELECT_GIF_VIDEO = "btn_select_gif_video";
    public static final String BUTTON_CREATE_ALNONOR = "btn_create_alnonor";
    public static final String FLURRY_EVENT_UPLOAD = "Upload";
    public static final String FLURRY_EVENT_UPLOAD_CLICK = "Open";

    /**
     * Exact, case-sensitive Android application ids of the target apps.
     */
    public static final String INSTAGRAM_PACKAGE_NAME = "com.instagram.android";
    public static final String WHATS_APP_PACKAGE_NAME = "com.whatsapp";
    public static final String FACEBOOK_APP_PACKAGE_NAME = "com.facebook.katana";
    public static final String MESSANGER_APP_PACKAGE_NAME = "com.facebook.orca";
    public static final String TWITTER_PACKAGE_NAME = "com.twitter.android";
    public static final String PINTEREST_PACKAGE_NAME = "com.pinterest";

    public static final String NOTIF_GIF_DETAIL_KEY = "gif_detail";
    public static final String NOTIF_SEARCH_ALNONOR_KEY = "search_alnonor";
    public static final String NOTIF_LAUNCH_URL = "notif_launch_url";
    public static final String NOTIF_CATEGORY_KEY = "category";
    public static final String NOTIF_CONCEPT_KEY = "concept";
    /**
     * Lowercase sort values; their key, SORT_TYPE below, is the mixed-case "Sort_Type".
     */
    public static final String SORT_TYPE_LATEST = "latest";
    public static final String SORT_TYPE_RELEVANT = "relevant";

    public static final String SORT_TYPE = "Sort_Type";
    public static final String IS_FORCE_SEARCH = "IS_FORCE_SEARCH";
    public static final int MAX_SHARE_LIMIT = 20;

    public static final String NOTIFICATION_BODY = "body";
    public static final String NOTIFICATION_TITLE = "title";
    /**
     * Same "data" string as DATA near the top, so a lookup with either name reads the same entry.
     */
    public static final String NOTIF_JSON_DATA = "data";

    public static final String CONTENT_TYPE_GRID = "grid";
    public static final String CONTENT_TYPE_STORY = "story";
    public static final String CONTENT_TYPE_VIDEO = "video";
    public static final String CONTENT_TYPE_IMAGE = "image";
    public static final String CONTENT_TYPE_GIF = "gif";

    /**
     * Two-letter ISO 639-1 codes: English, Hindi, Tamil, Telugu.
     */
    public static final String TRANSLITERATE_KEY_ENGLISH = "en";
    public static final String TRANSLITERATE_KEY_HINDI = "hi";
    public static final String TRANSLITERATE_KEY_TAMIL = "ta";
    public static final String TRANSLITERATE_KEY_TELUGU = "te";

    public static final String APP_DESI_TALKIES_PACKAGE_NAME = "com.desitalkies.services";
    public static final String APP_MANAM_PACKAGE_NAME = "com.manam";

    public static final String IS_CATEGORY_SEARCH = "IS_CATEGORY_SEARCH";
    public static final String IS_FROM_FAV_RECENT_KEY = "IS_FROM_FAV_RECENT_KEY";

    /**
     * Identical to DATE_FORMAT_8: two-digit day and month, four-digit year, 24-hour HH, minutes
     * and seconds with no separators, so formatted output is 14 digits.
     */
    public static final String FORMAT_DDMMYYYYHHMMSS = "ddMMyyyyHHmmss";
    public static final String EXT_GIF = "gif";
    /**
     * Uppercase, unlike EXT_GIF and EXT_JPG; equals is case-sensitive, so "mp4" matches only with
     * equalsIgnoreCase.
     */
    public static final String EXT_MP4 = "MP4";
    public static final String EXT_JPG = "jpg";

    public static final long SHORT_VIDEO_LENGTH = 5000;

    public static final String BUTTON_WHATSAPP_STORIES = "btn_whats_app_stories";

    public static final String ACTION_SHARE = "share";
    public static final String ACTION_FAV = "fav";
    public static final String ACTION_UPLOAD = "upload";

    public static final String EVENT_FAV_BTN_CLICK = "EVENT_FAV_BTN_CLICK";
    public static final String EVENT_FAV_GIF_CLICK = "EVENT_FAV_GIF_CLICK";
    public static final String EVENT_RECENT_BTN_CLICK = "EVENT_RECENT_BTN_CLICK";

    public static final String EVENT_UPLOAD_BTN_CLICK = "EVENT_UPLOAD_BTN_CLICK";

    public static final String EVENT_FAV_LIST_COUNT = "EVENT_FAV_LIST_COUNT";
    public static final String EVENT_RECENT_LIST_COUNT = "EVENT_RECENT_LIST_COUNT";
    public static final String EVENT_UPLOAD_LIST_COUNT = "EVENT_UPLOAD_LIST_COUNT";

    public static final String BROWSER_MODULE_CREATE_ALNONOR = "create_alnonor";
    public static final String BROWSER_MODULE_SOURCE_URL = "source_url";
    /**
     * Ends with '/', so an identifier concatenated onto it needs no separator.
     */
    public static final String ALNONOR_STORY_SHARE_URL = "https://share.example/item/";
    public static final String ALNONOR_STORY_PLAY_POS = "story_play_pos";
    public static final String KEY_SELECTED_FILE_PATH = "KEY_SELECTED_FILE_PATH";

    public static final String DOWNLOAD_FILE_PATH = "download_file_path";
    public static final String FB_FIELDS = "fields";

    /**
     * A time-zone id for TimeZone.getTimeZone, which silently falls back to GMT for an
     * unrecognised id, so the spelling matters.
     */
    public static final String UTC = "UTC";

    /**
     * The quoted 'Z' is literal text, not an offset, so formatting gives a true UTC time only when
     * the formatter's zone is set to UTC; when parsing, the Z is only matched, never read as an
     * offset.
     */
    public static final String DATE_FORMAT_1 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String DATE_FORMAT_2 = "yyyy-MM-dd";

    /**
     * hh is the 12-hour clock (01-12) and needs the a marker for AM/PM; MMM and MMMM give the
     * locale's short and full month names, so output varies with the formatter's Locale.
     */
    public static final String TIME_FORMAT_1 = "hh:mm a";
    public static final String DATE_FORMAT_3 = "dd MMM yyyy";
    public static final String DATE_FORMAT_4 = "dd MMM hh:mm a";
    public static final String DATE_FORMAT_5 = "MMM dd, yyyy";
    public static final String DATE_FORMAT_6 = "MMM dd";
    public static final String DATE_FORMAT_7 = "MMMM yyyy";
    public static final String DATE_FORMAT_8 = "ddMMyyyyHHmmss";

    public static final String ONE_SIGNAL_TAG_LANGUAGE_KEY = "language";
    public static final String ONE_SIGNAL_TAG_SOUND_KEY = "sound";
    public static final String ONE_SIGNAL_TAG_TRANSLITEARTE_KEY = "transliteartion";

    public static final int APP_RATE_LAUNCH_COUNT = 5000;
    public static final int APP_RATE_DAYS_COUNT = 7000;

    /**
     * The trailing space lets text follow directly: LABEL_SOURCE + "x" gives "Source: x".
     */
    public static final String LABEL_SOURCE = "Source: ";
    public static final String LABEL_WATCH_FULL_VIDEO = "Watch Full Video";
    public static final String NOTIFICATION_TYPE_KEY = "type";
    public static final String NOTIFICATION_USER_NAME_KEY = "user_name";
    public static final String NOTIFICATION_DATA = "NOTIFICATION_DATA";

    public static final String PAUSE = "PAUSE";
    public static final String PLAY = "PLAY";

    public static final String DOWNLOAD_WHATSAPP_STATUS_DOWNLOAD = "successful_whatsapp_status_download";
    public static final String DOWNLOAD_WHATSAPP_STATUS_BUTTON_CLICK = "download_whatsapp_status_button_click";
    /**
     * Unlike most keys here, the name carries a numeric suffix; its value equals its name.
     */
    public static final String KEY_DETAIL_PAGE_FRAGMENT_1 ="KEY_DETAIL_PAGE_FRAGMENT_1";
}
