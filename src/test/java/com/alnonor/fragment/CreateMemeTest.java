/*
 * Robolectric tests for the meme editor opened on server item k06. open fetches the item from the
 * test server and starts CreateMemeActivity with it, then waits for CreateMemeFragment. The tests
 * drive the editor's views and check the JSON sent over the factory WebSocket, the progress bar,
 * the toasts and the overlay children in the video layout. MemeConstants.FACTORY_SERVER_URL is
 * static, so each test sets or resets it before opening the editor.
 */
package com.alnonor.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.alnonor.R;
import com.alnonor.TestSupport;
import com.alnonor.activity.CreateMemeActivity;
import com.alnonor.activity.HomeActivity;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.MemeConstants;
import com.alnonor.util.SessionManager;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateMemeTest {
    /**
     * The activity and fragment are filled in by open, so every test must call open before
     * touching them.
     */
    CreateMemeActivity activity;
    CreateMemeFragment meme;
    /**
     * The item as the server returns it; it supplies the expected id and category in the submit
     * test.
     */
    SearchGIFDetail item;

    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    /** The editor for the server's item k06, as the detail page hands it over. */
    void open() throws Exception {
        // The item is read through an ordinary URL connection to the test server and parsed with
        // the app's own SearchResponse model, so the editor gets the same object the detail page
        // would pass.
        item = new Gson().fromJson(new InputStreamReader(new URL("http://gateway.example/V2/gifs/getAlnonor?id=k06").openStream()),
                SearchResponse.class).getAlnonor_info().get(0);
        activity = Robolectric.buildActivity(CreateMemeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CreateMemeActivity.class).putExtra("GIPHY_DETAIL_KEY", item)).setup().get();
        // CreateMemeActivity places the fragment in R.id.container after setup, so open waits for
        // it instead of reading it right away.
        TestSupport.waitUntil(() -> (meme = (CreateMemeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)) != null);
    }

    @Test
    public void submitSendsTheMemeShowsProgressAndCloses() throws Exception {
        // Clearing the static URL first means the wait below ends only once HomeActivity has set
        // it again.
        MemeConstants.FACTORY_SERVER_URL = null;
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).putString("APP_LAUNCH_LANGUAGE_POPUP", "true");
        Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("PRE_LOADED_DASHBOARD_DATA_RESULT", "{}")).setup();
        TestSupport.waitUntil(() -> MemeConstants.FACTORY_SERVER_URL != null);
        open();
        // Each choice is made by child index and checked in the sent JSON: aspect child 1 is 16:9,
        // colour 5 matches colors[5], style 1 matches textStyles[1], font 2 matches fonts[2].
        meme.llAspect.getChildAt(1).performClick();
        meme.cpCanvas.getChildAt(5).performClick();
        meme.etText.setText("Hello");
        meme.textStyle.getChildAt(1).performClick();
        meme.llFonts.getChildAt(2).performClick();
        meme.btnCreate.performClick();
        meme.etTitle.setText("Mine");
        meme.etTags.setText("mine");
        // The Done action on the tags field commits the typed tag, which appears first in the sent
        // tags.
        meme.etTags.onEditorAction(EditorInfo.IME_ACTION_DONE);
        meme.llSupposed.getChildAt(0).performClick();
        meme.cbTamil.setChecked(true);
        meme.btnSubmit.performClick();
        assertEquals(View.VISIBLE, meme.llProgress.getVisibility());
        TestSupport.waitUntil(() -> meme.pbProgress.getProgress() > 0);
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(100, meme.pbProgress.getProgress());
        assertEquals(activity.getString(R.string.video_submitted), ShadowToast.getTextOfLatestToast());

        List<String> sent = TestSupport.requests("WS ");
        // The last WebSocket entry in the log starts with "WS " (three characters), so
        // substring(3) leaves the JSON payload.
        JSONObject query = new JSONObject(sent.get(sent.size() - 1).substring(3)), text = query.getJSONObject("text");
        assertEquals("k06", query.getString("alnonorId"));
        assertEquals("16:9", query.getString("aspect"));
        // Masking with 0xffffff drops the alpha byte before formatting. For example, 0xFF12AB34
        // becomes "#12ab34".
        assertEquals(String.format("#%06x", 0xffffff & MemeConstants.colors[5]), query.getString("canvasColor"));
        assertEquals("Hello", text.getString("text"));
        assertEquals(MemeConstants.textStyles[1].borderSize, text.getInt("borderSize"));
        assertEquals(MemeConstants.fonts[2], text.getString("font"));
        assertEquals("Mine", query.getString("title"));
        // The sent tags are the typed tag followed by the item's first category.
        assertEquals("[\"mine\",\"" + item.getCategory().get(0) + "\"]", query.getJSONArray("tags").toString());
        assertEquals("[\"tamil\"]", query.getJSONArray("languages").toString());
    }

    @Test
    public void aSilentFactoryRunsOutTheTimer() throws Exception {
        // Port 0 lets the system choose a free port. This socket never accepts, so the editor's
        // factory connection gets no answer.
        try (ServerSocket silent = new ServerSocket(0)) {
            MemeConstants.FACTORY_SERVER_URL = "ws://127.0.0.1:" + silent.getLocalPort();
            open();
            meme.btnCreate.performClick();
            meme.btnSubmit.performClick();
            // Submitting hides the main form while the meme is being made.
            assertEquals(View.GONE, meme.llMain.getVisibility());
            // Advancing the main looper's clock by 20 seconds runs past the editor's wait for the
            // factory; the form comes back, the progress view is hidden, and a toast is shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            assertEquals(activity.getString(R.string.meme_server_no_answer), ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, meme.llMain.getVisibility());
            assertEquals(View.GONE, meme.llProgress.getVisibility());
        }
    }

    @Test
    public void textAndImageOverlaysAreLaidOverAndRemoved() throws Exception {
        open();
        meme.etText.setText("Hi");
        // A child count of 2 means the text overlay has been added to the video layout. The trash
        // button removes it and clears the text field.
        assertEquals(2, meme.videoLayout.getChildCount());
        meme.ivTrash.performClick();
        assertEquals(1, meme.videoLayout.getChildCount());
        assertEquals("", meme.etText.getText().toString());
        meme.etImageUrl.setText("http://media.example/logo.png");
        meme.btnImageSelect.performClick();
        // The image loads in the background, so the test waits for the image controls to appear
        // before counting overlays.
        TestSupport.waitUntil(() -> meme.llImageControl.getVisibility() == View.VISIBLE);
        assertEquals(2, meme.videoLayout.getChildCount());
        meme.ivImageTrash.performClick();
        assertEquals(1, meme.videoLayout.getChildCount());
        // An image the server cannot supply ends in the image-error toast instead of an overlay.
        meme.etImageUrl.setText("http://media.example/none.png");
        meme.btnImageSelect.performClick();
        TestSupport.waitUntil(() -> activity.getString(R.string.meme_image_error).equals(ShadowToast.getTextOfLatestToast()));
    }
}
