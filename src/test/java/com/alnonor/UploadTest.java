/*
 * Drives the upload flow of HomeActivity under Robolectric. A file reaches it through the gallery
 * picker or through another app's share. The app checks its type and size, the user fills in
 * title, tags and terms, and the file is sent to the stub server, whose recorded requests the
 * tests inspect. The static helpers build on ProfileTest and TestSupport: media and share put a
 * copy of a stub GIF on emulated storage, grantStorage settles the storage permission,
 * uploadScreen opens the upload screen from the dashboard, and pick and upload2 reach into the
 * fragments it shows. Each test then checks toasts, visible fragments, the local database or the
 * requests sent.
 */
package com.alnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnonor.activity.BrowserActivity;
import com.alnonor.activity.HomeActivity;
import com.alnonor.database.DBHelper;
import com.alnonor.fragment.DashboardPagerFragment;
import com.alnonor.fragment.DetailPagerFragment;
import com.alnonor.fragment.GalleryItemFragment;
import com.alnonor.fragment.SearchFragment;
import com.alnonor.fragment.SearchResultsFragment;
import com.alnonor.fragment.UploadFragment;
import com.alnonor.fragment.UploadFragment2;
import com.alnonor.model.FilePickerModel;
import com.alnonor.model.search.SearchGIFDetail;
import com.cunoraz.tagview.TagView;
import com.erikagtierrez.multiple_media_picker.Gallery;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * Copies the stub GIF into DCIM under the given name, so the extension comes from the name
     * while the bytes stay a GIF. A size above zero then truncates or pads the file to that length
     * with RandomAccessFile.setLength; zero keeps the stub's own length. Files.copy without
     * REPLACE_EXISTING throws when the target exists, so a name can be used only once per test.
     */
    static File media(String name, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/data/media/laugh.gif").toPath(), file.toPath());
        if (size > 0) {
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(size);
            }
        }
        return file;
    }

    /**
     * Grants the permission on the application's shadow, so the app's permission check passes and
     * the picker opens without a request prompt; the size test calls it only after it has seen the
     * prompt.
     */
    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static HomeActivity uploadScreen() {
        HomeActivity home = ProfileTest.home();
        // The floating button on the dashboard opens the upload screen, and the wait returns once
        // UploadFragment is visible.
        ProfileTest.view(home, DashboardPagerFragment.class, R.id.floatingBtn).performClick();
        TestSupport.waitUntil(() -> home.isFragmentVisible(UploadFragment.class.getName()));
        return home;
    }

    /** The user chooses "select GIF/video" and the picker returns the path. */
    static void pick(HomeActivity home, String path) {
        ProfileTest.view(home, UploadFragment.class, R.id.btn_select_gif_video).performClick();
        // Takes the intent the button started for a result and answers it directly, without
        // running the picker: RESULT_OK and a one-element list under the result extra. The app
        // then validates that path as if the user had chosen it.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(path))));
    }

    /**
     * Finds a view by id inside the UploadFragment2 form, the screen shown once a file is
     * accepted.
     */
    static View upload2(HomeActivity home, int id) {
        return ProfileTest.view(home, UploadFragment2.class, id);
    }

    /** HomeActivity opened by another app's ACTION_SEND of a media store item named name, holding a GIF. */
    static HomeActivity share(String name) throws Exception {
        // Inserting a row with only a display name lets the media store choose the backing file.
        // Its DATA column gives that path, and the stub GIF is copied there so the content URI
        // points at real bytes.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
        try (Cursor item = resolver.query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            item.moveToFirst();
            File file = new File(item.getString(0));
            file.getParentFile().mkdirs();
            Files.copy(new File("stubs/server/data/media/laugh.gif").toPath(), file.toPath());
        }
        // The share intent carries the content URI in EXTRA_STREAM with an image type. The display
        // name, not the bytes, decides whether the app accepts the file, as the notes.txt case in
        // the last test shows.
        return ProfileTest.home(new Intent(Intent.ACTION_SEND).setClass(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .setType("image/*").putExtra(Intent.EXTRA_STREAM, uri));
    }

    @Test
    public void pickedGifIsUploadedAndListedInUploads() throws Exception {
        // Storage is granted first so the picker opens straight away. cat.gif is the only file
        // placed in DCIM, so the gallery's first item is that file.
        grantStorage();
        media("cat.gif", 0);
        HomeActivity home = uploadScreen();
        ProfileTest.view(home, UploadFragment.class, R.id.btn_select_gif_video).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // The real Gallery activity is started from the captured intent. Its ListView is the first
        // child of the first child of the content view, and clicking position 0 selects cat.gif.
        Gallery gallery = Robolectric.buildActivity(Gallery.class, pick).setup().get();
        ((ListView) ((ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).performItemClick(null, 0, 0);
        // The gallery's result code and intent are forwarded to HomeActivity by hand, since
        // Robolectric does not pass results between these activities itself.
        shadowOf(home).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        assertEquals(View.VISIBLE, ProfileTest.view(home, GalleryItemFragment.class, R.id.iv_gallery_item).getVisibility());
        // Choose moves from the preview to the form. The tag text only becomes a tag when iv_add
        // is pressed, and iv_check accepts the terms, without which the upload is refused, as the
        // form test shows.
        ProfileTest.view(home, GalleryItemFragment.class, R.id.btn_choose).performClick();
        ((TextView) upload2(home, R.id.et_title)).setText("Cat nap");
        ((TextView) upload2(home, R.id.enter_tags)).setText("sleepy");
        upload2(home, R.id.iv_add).performClick();
        upload2(home, R.id.iv_check).performClick();
        upload2(home, R.id.btn_upload).performClick();

        // The new upload appears as the first cell of the profile's first tab, labelled with its
        // title.
        View cell = ProfileTest.firstCell(ProfileTest.profileTab(home, 0));
        assertEquals("Cat nap", ((TextView) cell).getText().toString());
        assertEquals("Cat nap is uploaded", ShadowToast.getTextOfLatestToast());
        // Only the last recorded upload request is checked, since earlier tests may have left
        // others. It must carry the typed title and tag, the default language and the file's name.
        List<String> uploads = TestSupport.requests("POST /V2/gifs/upload");
        String sent = uploads.get(uploads.size() - 1);
        assertTrue(sent, sent.contains("\"title\":\"Cat nap\"") && sent.contains("\"tags\":\"sleepy\"")
                && sent.contains("\"language\":\"english\"") && sent.contains("\"file\":\"cat.gif\""));

        home.findViewById(R.id.menu_bottom_search).performClick();
        TextView search = (TextView) ProfileTest.view(home, SearchFragment.class, R.id.et_search);
        search.setText("Cat nap");
        // Searching for the title must bring the upload back as the first result; the comparison
        // ignores case and surrounding spaces.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitUntil(() -> home.getFragment(SearchResultsFragment.class.getName()) != null);
        assertEquals("cat nap", ((TextView) ProfileTest.firstCell(home.getFragment(SearchResultsFragment.class.getName()))).getText().toString().trim().toLowerCase());
    }

    @Test
    public void pickerNeedsStorageAndTakesOnlyAllowedTypesUpTo25MiB() throws Exception {
        // No storage permission is granted yet, so the first click must only ask for
        // WRITE_EXTERNAL_STORAGE. Granting it and replaying the callback with the recorded request
        // code makes the app go on and start the gallery picker.
        HomeActivity home = uploadScreen();
        ProfileTest.view(home, UploadFragment.class, R.id.btn_select_gif_video).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        grantStorage();
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Gallery.class.getName(), pick.getComponent().getClassName());

        // Each case pairs a rejected path with its toast: a .txt extension is refused, and 25 *
        // 1024 * 1024 + 1 = 26214401 bytes is one byte over the limit. In both cases the preview
        // fragment must stay hidden.
        String[][] cases = {
                {media("notes.txt", 0).getPath(), home.getString(R.string.error_invalid_file_extension_error)},
                {media("long.mp4", 25 * 1024 * 1024 + 1).getPath(), home.getString(R.string.error_invalid_file_size_error)}};
        for (String[] c : cases) {
            pick(home, c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(home.isFragmentVisible(GalleryItemFragment.class.getName()));
        }
        // Exactly 26214400 bytes is accepted, as is the upper-case MOV extension, and the preview
        // shows its video layout.
        pick(home, media("clip.MOV", 25 * 1024 * 1024).getPath());
        assertEquals(View.VISIBLE, ProfileTest.view(home, GalleryItemFragment.class, R.id.layout_video_view).getVisibility());
    }

    @Test
    public void uploadFormTagsTermsAndFailedUpload() throws Exception {
        grantStorage();
        // The form is reached through a share, which opens UploadFragment2 directly with cat.gif.
        HomeActivity home = share("cat.gif");
        TextView tag = (TextView) upload2(home, R.id.enter_tags);
        // Adding a, b and then a again leaves two tags with b first, so the repeated a does not
        // make a third tag.
        for (String text : new String[] {"a", "b", "a"}) {
            tag.setText(text);
            upload2(home, R.id.iv_add).performClick();
        }
        TagView tags = (TagView) upload2(home, R.id.tag_group);
        assertEquals("b", ((TextView) ((ViewGroup) tags.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(2, tags.getChildCount());
        ((ViewGroup) tags.getChildAt(0)).performClick();
        assertEquals("b", tag.getText().toString());
        ((ViewGroup) tags.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, tags.getChildCount());
        // With one tag left, the twelve additions make thirteen attempts in all: t1 to t11 fill
        // the group to 12, and t12 is refused with the max tag toast.
        for (int i = 1; i <= 12; i++) {
            tag.setText("t" + i);
            upload2(home, R.id.iv_add).performClick();
        }
        assertEquals(home.getString(R.string.max_tag_error), ShadowToast.getTextOfLatestToast());
        assertEquals(12, tags.getChildCount());

        // The upload is refused while the terms box is unchecked.
        upload2(home, R.id.btn_upload).performClick();
        assertEquals(home.getString(R.string.tnc_not_accept_error), ShadowToast.getTextOfLatestToast());
        TextView terms = (TextView) upload2(home, R.id.tv_tnc);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        assertEquals("https://app.example/privacy/", shadowOf(home).getNextStartedActivity().getDataString());
        upload2(home, R.id.iv_check).performClick();
        // With no active network the upload fails before anything is sent. The request count must
        // not change, the upload error toast appears, and the form stays on screen.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int before = TestSupport.requests("POST /V2/gifs/upload").size();
        upload2(home, R.id.btn_upload).performClick();
        TestSupport.waitUntil(() -> home.getString(R.string.upload_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, TestSupport.requests("POST /V2/gifs/upload").size());
        assertTrue(home.isFragmentVisible(UploadFragment2.class.getName()));
    }

    /** The screen is rebuilt, as on a rotation, while the upload is on its way. */
    @Test
    public void anUploadAnsweredAfterTheScreenIsRebuiltIsStillStored() throws Exception {
        // The upload is started and the activity is recreated before the answer is handled. The
        // toast and the first row of the database's upload list must still come from that answer.
        grantStorage();
        HomeActivity home = share("cat.gif");
        ((TextView) upload2(home, R.id.et_title)).setText("Sleepy cat");
        upload2(home, R.id.iv_check).performClick();
        upload2(home, R.id.btn_upload).performClick();
        home.recreate();
        TestSupport.waitUntil(() -> "Sleepy cat is uploaded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Sleepy cat", DBHelper.getInstance(home).getFavGifList("upload").get(0).getName());
    }

    @Test
    public void webCreatedClipIsStoredAsUploadAndOpened() {
        HomeActivity home = uploadScreen();
        // Create starts BrowserActivity for a result, passing the creation URL and the
        // create_alnonor module name as extras.
        ProfileTest.view(home, UploadFragment.class, R.id.btn_create_gif_video).performClick();
        Intent create = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(home.getString(R.string.url_create_alnonor), create.getStringExtra("url"));
        assertEquals("create_alnonor", create.getStringExtra("module"));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, create).setup().get();
        WebView web = browser.findViewById(R.id.webview);
        assertEquals(home.getString(R.string.url_create_alnonor), shadowOf(web).getLastLoadedUrl());
        // Announcing a page start at a clip URL must make the browser finish with a result. The
        // test expects the id k02, the last path segment of that URL, to come through.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://media-app.example/clip/k02", null);
        TestSupport.waitUntil(browser::isFinishing);
        // The result is forwarded by hand. The app then opens the clip in the item viewer and
        // stores it in the database's upload list.
        shadowOf(home).receiveResult(create, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());

        TestSupport.waitUntil(() -> home.isFragmentVisible(DetailPagerFragment.class.getName()));
        SearchGIFDetail shown = (SearchGIFDetail) home.getFragment(DetailPagerFragment.class.getName()).getArguments().getSerializable("GIPHY_DETAIL_KEY");
        assertEquals("k02", shown.getAlnonor_id());
        assertEquals("k02", DBHelper.getInstance(home).getFavGifList("upload").get(0).getAlnonor_id());
    }

    @Test
    public void sharedFileOpensTheFormWhenValidElseTheUploadScreen() throws Exception {
        grantStorage();
        // A valid shared GIF opens the form with the file's path in its arguments. Comparing the
        // two lengths checks that the copied bytes are at that path.
        HomeActivity home = share("cat.gif");
        upload2(home, R.id.et_title);
        FilePickerModel file = (FilePickerModel) home.getFragment(UploadFragment2.class.getName()).getArguments().getSerializable("KEY_SELECTED_FILE_PATH");
        assertEquals(new File("stubs/server/data/media/laugh.gif").length(), new File(file.getListPath().get(0)).length());
        assertEquals(View.VISIBLE, upload2(home, R.id.iv_selected_item).getVisibility());

        // A shared file with a .txt display name is refused: the app falls back to the upload
        // screen and shows the extension error.
        HomeActivity other = share("notes.txt");
        TestSupport.waitUntil(() -> other.isFragmentVisible(UploadFragment.class.getName()));
        assertEquals(home.getString(R.string.error_invalid_file_extension_error), ShadowToast.getTextOfLatestToast());
    }

}
