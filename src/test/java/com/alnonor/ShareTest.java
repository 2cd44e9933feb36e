/*
 * Robolectric tests of the share sheet on an item's page. Each test fetches an item's JSON from
 * the stub server, passes it to HomeActivity as a push would, opens the sheet with the send icon
 * and taps one of its rows. The helpers share the controller and activity fields, so open must run
 * before sheet, tap or waitForSnackbar, and another open replaces both. Results are read from
 * Robolectric's shadows (started intents, toasts, dialogs, clipboard) and from the files the app
 * writes to external storage, compared byte for byte with the stub server's media.
 */
package com.alnonor;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.alnonor.activity.CreateMemeActivity;
import com.alnonor.activity.HomeActivity;
import com.alnonor.database.DBHelper;
import com.alnonor.fragment.AlnonorShareFragment;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.util.SessionManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open; after recreate the rotation test rereads the activity from the controller, so
     * the two fields must stay in step.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;

    /**
     * Starts the stub server, then asks its getAlnonor endpoint for this id and returns the first
     * entry of alnonor_info; an empty array makes get(0) throw. Tests may change fields of the
     * returned object before calling open.
     */
    private JsonObject item(String id) throws Exception {
        TestSupport.startServer();
        try (InputStream in = new URL("http://gateway.example/V2/gifs/getAlnonor?id=" + id).openStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonArray("alnonor_info").get(0).getAsJsonObject();
        }
    }

    /** Opens the item on its page as a push opens it. */
    private void open(JsonObject item, boolean storage) {
        // The item goes in as a JSON string under gif_detail, and this wrapper as a string under
        // the data extra, so the item is encoded twice.
        JsonObject data = new JsonObject();
        data.addProperty("gif_detail", item.toString());
        SessionManager.getInstance(app).putString("APP_LAUNCH_LANGUAGE_POPUP", "true");
        // Granting before the activity is built lets the share and download rows write at once;
        // without it the storage test sees a permission request first.
        if (storage) {
            shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        }
        // setup takes the activity through create, start and resume; the wait then idles the main
        // looper until the send icon is inflated.
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("data", data.toString())).setup();
        activity = controller.get();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.iv_send) != null);
    }

    /**
     * A bare PackageInfo makes the package manager report the package as installed; no activity is
     * registered for it.
     */
    private void installApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * An earlier snackbar with other text keeps the wait going until this resource's text shows.
     */
    private void waitForSnackbar(int text) {
        TestSupport.waitUntil(() -> activity.findViewById(R.id.snackbar_text) != null
                && ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString().equals(app.getString(text)));
    }

    /**
     * The expected path of a shared or downloaded file: external storage, folder Alnonor, the
     * URL's String.hashCode and the extension as given. Case must match what the app writes, as
     * with MP4 for videos, and a negative hash gives a name beginning with a minus sign.
     */
    private File saved(String url, String ext) {
        return new File(Environment.getExternalStorageDirectory(), "Alnonor/" + url.hashCode() + "." + ext);
    }

    /** Opens the share sheet with the page's send icon and gives a row of it. */
    private View sheet(int id) {
        // Each call taps the send icon again before finding the sheet by a fragment tag equal to
        // AlnonorShareFragment's class name.
        activity.findViewById(R.id.iv_send).performClick();
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(AlnonorShareFragment.class.getName()) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AlnonorShareFragment.class.getName()))
                .getView().findViewById(id);
    }

    private void tap(int id) {
        sheet(id).performClick();
    }

    @Test
    public void sharesTheDownloadedFileToInstalledWhatsAppAndCountsTheShare() throws Exception {
        // Only com.whatsapp is installed, so the Facebook row must answer with its install
        // snackbar while the WhatsApp row goes on to share.
        installApp("com.whatsapp");
        open(item("k02"), true);
        tap(R.id.layout_share_fb);
        waitForSnackbar(R.string.install_facebook_app);
        tap(R.id.layout_share_whatsup);
        // The one-element array lets the lambda keep the intent, since
        // getNextStartedActivityForResult removes what it returns.
        IntentForResult[] sent = new IntentForResult[1];
        TestSupport.waitUntil(() -> (sent[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);

        File file = saved("http://media.example/dance.gif", "gif");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/media/dance.gif")), Files.readAllBytes(file.toPath()));
        assertEquals(999, sent[0].requestCode);
        assertEquals("com.whatsapp", sent[0].intent.getPackage());
        // The stream extra is the absolute path parsed as a Uri, not a file or content Uri.
        assertEquals(Uri.parse(file.getAbsolutePath()), sent[0].intent.getParcelableExtra(Intent.EXTRA_STREAM));
        TestSupport.waitUntil(() -> DBHelper.getInstance(app).getFavGifList("share").stream().anyMatch(it -> it.getAlnonor_id().equals("k02")));
        // The share count is read only after RESULT_OK is delivered, and goes from zero to one.
        shadowOf(activity).receiveResult(sent[0].intent, Activity.RESULT_OK, null);
        assertEquals(1, SessionManager.getInstance(app).getInt("SHARE_COUNT"));
    }

    @Test
    public void downloadFallsBackFromAMissingShareFileAndTellsTheScanner() throws Exception {
        JsonObject video = item("k05");
        // The share URL is pointed at a missing file, so the download has to fall back to another
        // source.
        video.addProperty("share_url", "http://media.example/gone.mp4");
        open(video, true);
        tap(R.id.layout_download);
        waitForSnackbar(R.string.alnonor_download_storage_message);

        // The saved file keeps the name built from the missing share_url, while its bytes are
        // those of clip.mp4.
        File file = saved("http://media.example/gone.mp4", "MP4");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/media/clip.mp4")), Files.readAllBytes(file.toPath()));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(it -> it.getAction().equals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                && it.getData().equals(Uri.fromFile(file))));
    }

    @Test
    public void downloadEndsItsProgressWhenTheFallbackHostCannotBeReached() throws Exception {
        JsonObject video = item("k05");
        video.addProperty("share_url", "http://media.example/gone.mp4");
        // With the fallback video URL on an unreachable host too, the download can only fail.
        video.addProperty("video_url", "http://offline.example/clip.mp4");
        open(video, true);
        tap(R.id.layout_download);
        // Taken straight after the tap, before any waiting, so this is the download's progress
        // dialog; the wait holds until it is dismissed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        TestSupport.waitUntil(() -> !progress.isShowing());
        assertEquals(app.getString(R.string.failure_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadThatBreaksOffIsFetchedAgainOnTheNextTap() throws Exception {
        open(item("k02"), true);
        try {
            // Set only around the first tap, this property breaks the dance.gif download off; the
            // finally clears it even if the wait times out, so the second tap gets the whole file.
            System.setProperty("stubserver.drop", "/dance.gif 50");
            tap(R.id.layout_download);
            Dialog progress = ShadowDialog.getLatestDialog();
            TestSupport.waitUntil(() -> !progress.isShowing());
        } finally {
            System.clearProperty("stubserver.drop");
        }
        // The second tap must fetch again rather than keep the broken file, so the saved bytes
        // equal the whole stub file.
        tap(R.id.layout_download);
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> !progress.isShowing());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/media/dance.gif")),
                Files.readAllBytes(saved("http://media.example/dance.gif", "gif").toPath()));
    }

    @Test
    public void copyLinkPutsTheShareUrlOnTheClipboard() throws Exception {
        // Storage is not granted; copying the link works without it.
        open(item("k02"), false);
        tap(R.id.layout_share_copy_url);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://media.example/dance.gif", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.link_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStorageTheShareWaitsForTheGrantThenOffersTheFile() throws Exception {
        open(item("k04"), false);
        tap(R.id.iv_share_generic);
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);

        // Robolectric answers no permission request, so the test grants on the shadow and calls
        // onRequestPermissionsResult with the request's own code.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        IntentForResult[] sent = new IntentForResult[1];
        // The loop consumes started-for-result intents until one has request code 999, skipping
        // any others started meanwhile.
        TestSupport.waitUntil(() -> (sent[0] = shadowOf(activity).getNextStartedActivityForResult()) != null && sent[0].requestCode == 999);
        // The share goes through a chooser; the real intent is its EXTRA_INTENT, with the file as
        // a com.alnonor.fileprovider content Uri and the page link as text.
        Intent target = sent[0].intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, sent[0].intent.getAction());
        assertEquals("content://com.alnonor.fileprovider/alnonor/" + saved("http://media.example/sunset.jpg", "jpg").getName(),
                target.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals("https://www.service.example/alnonor/k04", target.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theMemeIconOpensTheEditorWithTheItem() throws Exception {
        open(item("k02"), false);
        View meme = sheet(R.id.iv_meme_text);
        assertEquals(View.VISIBLE, meme.getVisibility());
        meme.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateMemeActivity.class.getName(), intent.getComponent().getClassName());
        // The editor gets the item as a SearchGIFDetail under GIPHY_DETAIL_KEY, compared by its
        // alnonor id.
        assertEquals("k02", ((SearchGIFDetail) intent.getSerializableExtra("GIPHY_DETAIL_KEY")).getAlnonor_id());
    }

    @Test
    public void theMadlipzIconShowsOnlyForAnItemWithALinkAndOpensIt() throws Exception {
        open(item("k02"), false);
        assertEquals(View.GONE, sheet(R.id.iv_madlipz).getVisibility());
        // The second open builds a new HomeActivity for k03, where the row shows and opens its
        // link as the started intent's data.
        open(item("k03"), false);
        View madlipz = sheet(R.id.iv_madlipz);
        assertEquals(View.VISIBLE, madlipz.getVisibility());
        madlipz.performClick();
        assertEquals("https://madlipz.example/k03", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The sheet open when the device turns closes; the turned page's own sheet shares from that page. */
    @Test
    public void aSheetOpenWhenTheScreenTurnsClosesAndTheNewPageSharesAgain() throws Exception {
        open(item("s01"), false);
        sheet(R.id.layout_twitter);
        // The sheet is still open when the activity is rebuilt, and it must not come back on the
        // new page.
        controller.recreate();
        activity = controller.get();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.iv_send) != null);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(AlnonorShareFragment.class.getName()));
        tap(R.id.layout_twitter);
        assertEquals("https://twitter.com/intent/tweet?text=https://share.example/clip/s01", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aStoryGoesAsItsLinkAndTheTwitterRowTweetsItWithoutTheApp() throws Exception {
        installApp("com.whatsapp");
        // Storage is not granted; the story is sent as text with a plain startActivity, not for a
        // result, and no Twitter app is installed for the tweet row.
        open(item("s01"), false);
        tap(R.id.layout_share_whatsup);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("https://share.example/clip/s01", sent.getStringExtra(Intent.EXTRA_TEXT));
        tap(R.id.layout_twitter);
        assertEquals("https://twitter.com/intent/tweet?text=https://share.example/clip/s01", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
