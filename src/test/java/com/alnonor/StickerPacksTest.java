/*
 * Robolectric tests of the sticker packs tab. openStickerList opens HomeActivity, grants storage
 * and waits for the three pack rows; tests then tap a row's collage or add icon and check the pack
 * page, the app's sticker provider and the intents sent to com.whatsapp. screen finds a page by a
 * fragment tag equal to its class name once it is resumed, and download wraps a collage tap that
 * ends when its progress dialog closes. WhatsAppWhitelist is registered in one test as
 * com.whatsapp's whitelist provider.
 */
package com.alnonor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnonor.activity.HomeActivity;
import com.alnonor.stickers.AlnonorStickerPackDetailFragment;
import com.alnonor.stickers.AlnonorStickerPackListFragment;
import com.alnonor.util.SessionManager;
import com.alnonor.util.Utility;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FdImageDecoderShadow.class)
public class StickerPacksTest {
    static final String PROVIDER = "content://" + BuildConfig.CONTENT_PROVIDER_AUTHORITY + "/";

    /** HomeActivity past its language popup; the Stickers tab asks for storage, which the user grants. */
    static View openStickerList(HomeActivity[] out) {
        TestSupport.startServer();
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).putString("APP_LAUNCH_LANGUAGE_POPUP", "true");
        // The activity goes back through the out array because the return value is the first row.
        HomeActivity home = out[0] = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("PRE_LOADED_DASHBOARD_DATA_RESULT", "{}")).setup().get();
        // The tab must be visible before the click, and the click must request
        // WRITE_EXTERNAL_STORAGE.
        assertTrue(home.findViewById(R.id.menu_bottom_sticker).isShown());
        home.findViewById(R.id.menu_bottom_sticker).performClick();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(asked[0], shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Robolectric answers no permission request, so the grant is made on the shadow and the
        // result delivered by hand with the request's own code.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_GRANTED});
        RecyclerView list = screen(home, AlnonorStickerPackListFragment.class).findViewById(R.id.recycler_view);
        // The stub listing holds three packs; the first row is the Faces pack.
        TestSupport.waitUntil(() -> list.getChildCount() == 3);
        return list.getLayoutManager().findViewByPosition(0);
    }

    static View screen(HomeActivity home, Class<? extends Fragment> type) {
        // The array keeps the fragment the lambda found; it must also be resumed, so its view is
        // ready.
        Fragment[] f = new Fragment[1];
        TestSupport.waitUntil(() -> (f[0] = home.getSupportFragmentManager().findFragmentByTag(type.getName())) != null
                && f[0].isResumed());
        return f[0].getView();
    }

    @Test
    public void downloadedPackShowsItsStickersAndIsServedToWhatsApp() throws Exception {
        HomeActivity[] home = new HomeActivity[1];
        View row = openStickerList(home);
        assertEquals("Faces", ((TextView) row.findViewById(R.id.tv_name)).getText().toString().trim());
        row.findViewById(R.id.iv_collage).performClick();

        View detail = screen(home[0], AlnonorStickerPackDetailFragment.class);
        assertEquals("Faces", ((TextView) detail.findViewById(R.id.pack_name)).getText());
        assertEquals("Alnonor", ((TextView) detail.findViewById(R.id.author)).getText());
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // The server log must show the listing request with skip 0 and limit 15, and the fetch of
        // the pack's p1.zip archive.
        assertTrue(!TestSupport.requests("GET /V3/gifs/getStickerPacks?&skip=0&limit=15&").isEmpty());
        assertTrue(!TestSupport.requests("GET /packs/p1.zip").isEmpty());

        // Exactly one pack, identified as faces though its archive is p1, with tray.png as its
        // icon.
        try (Cursor c = home[0].getContentResolver().query(Uri.parse(PROVIDER + "metadata"), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("faces", c.getString(c.getColumnIndex("sticker_pack_identifier")));
            assertEquals("Faces", c.getString(c.getColumnIndex("sticker_pack_name")));
            assertEquals("tray.png", c.getString(c.getColumnIndex("sticker_pack_icon")));
            assertEquals(1, c.getCount());
        }
        // Each sticker row gives the file name in column 0 and its emoji list in column 1.
        try (Cursor c = home[0].getContentResolver().query(Uri.parse(PROVIDER + "stickers/faces"), null, null, null, null)) {
            assertEquals(3, c.getCount());
            c.moveToFirst();
            assertEquals("st1.webp", c.getString(0));
            assertEquals("\uD83D\uDE00,\uD83D\uDE02", c.getString(1));
        }
        // The tray icon is served from the stickers_asset path with the stub server's bytes.
        try (InputStream in = home[0].getContentResolver().openInputStream(Uri.parse(PROVIDER + "stickers_asset/faces/tray.png"))) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/media/tray.png")), in.readAllBytes());
        }
    }

    @Test
    public void addIconAsksWhatsAppToEnableThePackAndShowsWhenItHasIt() {
        HomeActivity[] home = new HomeActivity[1];
        View row = openStickerList(home);
        // With activity checking on, starting the enable intent fails because nothing resolves it,
        // and the error toast shows.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row.findViewById(R.id.iv_add).performClick();
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home[0].getString(R.string.error_adding_sticker_pack), ShadowToast.getTextOfLatestToast());

        // With checking off the intent is recorded with the pack's id, provider authority and
        // name, and the icon still shows the add drawable.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        row.findViewById(R.id.iv_add).performClick();
        Intent sent = shadowOf(home[0]).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals("faces", sent.getStringExtra("sticker_pack_id"));
        assertEquals(BuildConfig.CONTENT_PROVIDER_AUTHORITY, sent.getStringExtra("sticker_pack_authority"));
        assertEquals("Faces", sent.getStringExtra("sticker_pack_name"));
        ImageView add = row.findViewById(R.id.iv_add);
        assertEquals(R.drawable.sticker_3rdparty_add, shadowOf(add.getDrawable()).getCreatedFromResId());

        // WhatsApp took the pack: its whitelist provider now says so.
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.whatsapp.provider.sticker_whitelist_check";
        info.packageName = "com.whatsapp";
        info.name = WhatsAppWhitelist.class.getName();
        shadowOf(home[0].getPackageManager()).addOrUpdateProvider(info);
        Robolectric.buildContentProvider(WhatsAppWhitelist.class).create(info);
        shadowOf(home[0]).receiveResult(sent, Activity.RESULT_OK, null);
        // The icon turns to the added drawable, and another tap then toasts that the pack is
        // already added.
        TestSupport.waitUntil(() -> shadowOf(add.getDrawable()).getCreatedFromResId() == R.drawable.sticker_3rdparty_added);
        add.performClick();
        assertEquals(home[0].getString(R.string.details_pack_already_added_2), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the pack and waits for its download to end; true if its page opened. */
    static boolean download(HomeActivity home, View row) {
        // The dialog is taken straight after the tap, so the wait follows this download; a pack
        // page opened earlier would also make the result true.
        row.findViewById(R.id.iv_collage).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> !progress.isShowing());
        return home.getSupportFragmentManager().findFragmentByTag(AlnonorStickerPackDetailFragment.class.getName()) != null;
    }

    @Test
    public void aPackDownloadThatBreaksOffOrArrivesBrokenOpensNothingAndTheNextTapFetchesItAgain() throws Exception {
        HomeActivity[] home = new HomeActivity[1];
        View row = openStickerList(home);
        // Fetches made so far, so only this test's requests are counted.
        int fetched = TestSupport.requests("GET /packs/p1.zip").size();
        try {
            // Under the drop property the first tap opens nothing; finally clears both properties
            // so a failed wait cannot leak them into a later tap or test.
            System.setProperty("stubserver.drop", "/packs/p1.zip 0");
            assertFalse(download(home[0], row));
            System.clearProperty("stubserver.drop");
            // The archive ends inside its third sticker.
            System.setProperty("stubserver.cut", "/packs/p1.zip 700");
            assertFalse(download(home[0], row));
        } finally {
            System.clearProperty("stubserver.drop");
            System.clearProperty("stubserver.cut");
        }
        // The third tap opens the page; across the three taps the archive is requested six more
        // times.
        assertTrue(download(home[0], row));
        assertEquals(fetched + 6, TestSupport.requests("GET /packs/p1.zip").size());
        View detail = screen(home[0], AlnonorStickerPackDetailFragment.class);
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Each sticker lies under the sticker download path in p1/p1 with the stub server's exact
        // bytes.
        for (String sticker : new String[] {"st1.webp", "st2.webp", "st3.webp"}) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/media", sticker)),
                    Files.readAllBytes(Paths.get(Utility.getStickerDownloadPath(home[0]), "p1", "p1", sticker)));
        }
    }

    @Test
    public void theAddButtonOnAPackPageAsksWhatsAppAndItsAnswerKeepsTheGridSpacing() {
        HomeActivity[] home = new HomeActivity[1];
        openStickerList(home).findViewById(R.id.iv_collage).performClick();
        View detail = screen(home[0], AlnonorStickerPackDetailFragment.class);
        RecyclerView grid = detail.findViewById(R.id.recycler_view);
        // Three children and no pending layout give a settled grid whose first cell can be
        // compared later.
        TestSupport.waitUntil(() -> grid.getChildCount() == 3 && !grid.isLayoutRequested());
        int left = grid.getChildAt(0).getLeft();
        detail.findViewById(R.id.btn_add_whatsapp).performClick();
        Intent sent = shadowOf(home[0]).getNextStartedActivityForResult().intent;
        assertEquals("faces", sent.getStringExtra("sticker_pack_id"));
        // After the cancelled answer the grid settles again; the cell must keep its left edge and
        // the grid must still have one item decoration.
        shadowOf(home[0]).receiveResult(sent, Activity.RESULT_CANCELED, null);
        TestSupport.waitUntil(() -> grid.getChildCount() == 3 && !grid.isLayoutRequested());
        assertEquals(left, grid.getChildAt(0).getLeft());
        assertEquals(1, grid.getItemDecorationCount());
    }

    public static class WhatsAppWhitelist extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row with a single result column: 1 only when the query names identifier faces
            // and this app's provider authority, otherwise 0.
            MatrixCursor cursor = new MatrixCursor(new String[] {"result"});
            cursor.addRow(new Object[] {"faces".equals(uri.getQueryParameter("identifier"))
                    && BuildConfig.CONTENT_PROVIDER_AUTHORITY.equals(uri.getQueryParameter("authority")) ? 1 : 0});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
