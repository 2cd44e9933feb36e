/*
 * Checks the status download screen end to end. Two copies of a stub photo are put in the status
 * folder on emulated storage, one dated 26 hours back, and the list must show only the recent one.
 * Downloading it must copy the same bytes into the app's own folder, announce the file to the
 * media scanner, show a toast and start UploadFileService. The test then runs that service by hand
 * until the stub server records an upload naming fresh.jpg.
 */
package com.alnonor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alnonor.activity.HomeActivity;
import com.alnonor.fragment.GalleryItemFragment;
import com.alnonor.fragment.WhatsAppStatusListFragment;
import com.alnonor.service.UploadFileService;
import com.alnonor.util.SessionManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppStatusTest {
    @Test
    public void downloadSavesAStatusOfTheLastDayAndUploadsIt() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        byte[] photo = Files.readAllBytes(Paths.get("stubs/server/data/media/food.jpg"));
        Files.write(new File(statuses, "fresh.jpg").toPath(), photo);
        File old = new File(statuses, "old.jpg");
        Files.write(old.toPath(), photo);
        // 26 * 3600 * 1000 = 93,600,000 ms puts old.jpg outside the last 24 hours, so it must not
        // be listed.
        old.setLastModified(System.currentTimeMillis() - 26 * 3600 * 1000L);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SessionManager.getInstance(app).putString("APP_LAUNCH_LANGUAGE_POPUP", "true");
        // HomeActivity starts with an empty JSON object as its preloaded dashboard data, and the
        // storage permission is already granted.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("PRE_LOADED_DASHBOARD_DATA_RESULT", "{}")).setup().get();

        assertTrue(home.findViewById(R.id.iv_download_whats_app_status).isShown());
        home.findViewById(R.id.iv_download_whats_app_status).performClick();
        RecyclerView grid = StickerPacksTest.screen(home, WhatsAppStatusListFragment.class).findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> grid.getChildCount() > 0);
        // Exactly one item must be listed, fresh.jpg.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.rootLayout).performClick();
        TextView download = StickerPacksTest.screen(home, GalleryItemFragment.class).findViewById(R.id.btn_choose);
        assertEquals(home.getString(R.string.download), download.getText().toString());
        download.performClick();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "Alnonor").listFiles();
        assertEquals(1, saved.length);
        // The saved name is a run of digits followed by the fixed suffix, and its bytes must equal
        // the photo's.
        assertTrue(saved[0].getName().matches("\\d+_WhatsApp_story\\.jpg"));
        assertArrayEquals(photo, Files.readAllBytes(saved[0].toPath()));
        // The last broadcast must be a scan request for the saved file, so the file is added to
        // the device's media index.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals(home.getString(R.string.whatsapp_status_download_msg), ShadowToast.getTextOfLatestToast());
        StickerPacksTest.screen(home, WhatsAppStatusListFragment.class);

        // Robolectric records started services without running them. The UploadFileService intent
        // is found among them, and the service is created and given one start command.
        Intent upload = shadowOf(app).getAllStartedServices().stream().filter(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(UploadFileService.class.getName())).findFirst().get();
        Robolectric.buildService(UploadFileService.class, upload).create().startCommand(0, 1);
        TestSupport.waitUntil(() -> TestSupport.requests("POST /V2/gifs/upload").stream().anyMatch(r -> r.contains("fresh.jpg")));
    }
}
