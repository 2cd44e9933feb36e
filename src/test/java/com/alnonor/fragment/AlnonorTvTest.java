/*
 * Robolectric tests for the TV screen, reached from HomeActivity's TV button against the test
 * server started by TestSupport. openTv opens the screen and waits for the trending channel's
 * first two pages. Each test then drives the fragment's views directly and checks the result. Clip
 * endings are simulated by calling the VideoView shadow's completion listener. Server traffic is
 * checked through the request log that TestSupport.requests returns.
 */
package com.alnonor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.alnonor.R;
import com.alnonor.TestSupport;
import com.alnonor.activity.HomeActivity;
import com.alnonor.activity.VideoFullSizeActivity;
import com.alnonor.model.LanguageType;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.util.SessionManager;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Every test starts from openTv's state: the AlnonorTvDetailFragment is attached, and the trending
 * grid holds more than 20 stories.
 */
@RunWith(RobolectricTestRunner.class)
public class AlnonorTvTest {
    /**
     * This is the request prefix of the channel endpoint; the tests append the paging query to it
     * to pick out one page's requests from the log.
     */
    static final String TV = "GET /V2/gifs/getAlnonorTV?";
    /**
     * The controller is kept, not just the activity, because some tests drive its lifecycle with
     * pause, resume and newIntent.
     */
    ActivityController<HomeActivity> home;
    /**
     * The fragment under test. It is reassigned inside the waitUntil lambdas, because the screen
     * is reopened in aScreenThatLoadedNothingLoadsWhenShownAgain.
     */
    AlnonorTvDetailFragment tv;

    /** The TV button, then both pages of the trending channel. */
    @Before
    public void openTv() {
        TestSupport.startServer();
        // This is stored before the activity is built, so HomeActivity can read it during setup.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).putString("APP_LAUNCH_LANGUAGE_POPUP", "true");
        // The extra hands HomeActivity an empty JSON object as its dashboard data.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("PRE_LOADED_DASHBOARD_DATA_RESULT", "{}")).setup();
        home.get().findViewById(R.id.layout_tv).performClick();
        // The fragment is looked up by its class-name tag. The condition needs more than 20
        // adapter items, so the first page of 20 is not enough and the wait lasts until the second
        // page has been merged in.
        TestSupport.waitUntil(() -> (tv = (AlnonorTvDetailFragment) home.get().getSupportFragmentManager()
                .findFragmentByTag(AlnonorTvDetailFragment.class.getName())) != null
                && tv.mRecyclerView.getAdapter() != null && tv.mRecyclerView.getAdapter().getItemCount() > 20);
    }

    /**
     * getChildAt indexes the views currently laid out, not adapter positions, so cell(n) matches
     * story n only while the grid is unscrolled.
     */
    String cell(int position) {
        return ((TextView) tv.mRecyclerView.getChildAt(position).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Returns the newest logged request that matches the prefix. If nothing matched, found.get(-1)
     * throws, which fails the test.
     */
    static String last(String request) {
        List<String> found = TestSupport.requests(request);
        return found.get(found.size() - 1);
    }

    /**
     * Fires the completion listener that the fragment registered on its VideoView, passing a null
     * player, as though the current clip had finished.
     */
    void clipEnds() {
        shadowOf(tv.mVideoView).getOnCompletionListener().onCompletion(null);
    }

    @Test
    public void tvButtonShowsTheChannelGridAndPlaysTheFirstStory() {
        assertEquals("Stories: trending", tv.tvStoriesLabel.getText().toString());
        // Five channel chips are expected in the horizontal strip; the other tests tap them by
        // index (1 funny, 2 movies, 4 festival).
        assertEquals(5, tv.layoutHorizScroll.getChildCount());
        assertEquals(cell(0), tv.mTvGifName.getText().toString());
        assertEquals("http://media.example/clip.mp4", shadowOf(tv.mVideoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(tv.mVideoView).getCurrentVideoState());
    }

    /** The grid has more than 20 items once the second page came (see openTv); the short page ends paging. */
    @Test
    public void pagingFetchesTheNextTwentyUntilAShortPage() {
        // The condition is already true, so only what waitUntil does before checking it happens
        // before the log is read.
        TestSupport.waitUntil(() -> true);
        assertTrue(last(TV + "skip=20&limit=20&").endsWith("channel=trending"));
        assertTrue(TestSupport.requests(TV + "skip=40").isEmpty());
    }

    @Test
    public void clipsPlayInTurnThenTheNextStoryFullScreenAndGridTap() {
        // The first story's first clip ends, and the fragment moves to its second clip. Prev
        // becomes visible and Next is hidden, which means that clip is the story's last.
        clipEnds();
        assertEquals(View.VISIBLE, tv.mImgPrev.getVisibility());
        assertEquals(View.GONE, tv.mImgNext.getVisibility());
        tv.mImgPrev.performClick();
        assertEquals(View.GONE, tv.mImgPrev.getVisibility());
        // Back on the first clip, Next returns to the second clip. Ending that clip then moves on
        // to the second story, so the name matches cell(1).
        tv.mImgNext.performClick();
        clipEnds();
        assertEquals(cell(1), tv.mTvGifName.getText().toString());
        tv.mImgNext.performClick();
        // The full-screen control is taken to be the last child added to the video container.
        tv.mLayoutVideoParent.getChildAt(tv.mLayoutVideoParent.getChildCount() - 1).performClick(); // full screen
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(VideoFullSizeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(cell(1), ((SearchGIFDetail) intent.getSerializableExtra("GIF_DETAIL")).getName());
        // The extra carries 1 after the single Next press within the second story.
        assertEquals(1, intent.getIntExtra("story_play_pos", -1));
        // Tapping a grid cell starts that story at its first clip, which is why Prev is hidden
        // again.
        tv.mRecyclerView.getChildAt(2).performClick();
        assertEquals(cell(2), tv.mTvGifName.getText().toString());
        assertEquals(View.GONE, tv.mImgPrev.getVisibility());
    }

    @Test
    public void aChannelTapLoadsThatChannel() {
        tv.layoutHorizScroll.getChildAt(1).performClick();
        TestSupport.waitUntil(() -> tv.tvStoriesLabel.getText().toString().equals("Stories: funny"));
        assertTrue(last(TV + "skip=0").endsWith("channel=funny"));
        int count = tv.mRecyclerView.getAdapter().getItemCount();
        // A count between 1 and 19 shows the funny channel came back as one short page, so no
        // second page was merged.
        assertTrue(count > 0 && count < 20);
        assertEquals(cell(0), tv.mTvGifName.getText().toString());
    }

    /** With Malayalam, the festival channel has 21 stories. */
    static void malayalam() {
        LanguageType languages = new LanguageType();
        HashMap<String, String> map = new HashMap<>();
        map.put("english", "true");
        map.put("malayalam", "true");
        languages.setMap(map);
        // The languages are stored in the session before a channel is tapped, so the next channel
        // request can use them.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).putObject("LANGUAGE_OBJ_KEY", languages);
    }

    /** The festival channel's second page asks that channel again. */
    @Test
    public void aLongChannelPagesWithinThatChannel() {
        malayalam();
        // openTv already sent a trending request with skip=20. Counting first lets the wait spot a
        // new one.
        int before = TestSupport.requests(TV + "skip=20").size();
        tv.layoutHorizScroll.getChildAt(4).performClick();
        TestSupport.waitUntil(() -> TestSupport.requests(TV + "skip=20").size() > before);
        assertTrue(last(TV + "skip=20").endsWith("channel=festival"));
    }

    /**
     * On the third clip of a movies story, the festival channel starts its first story (two clips)
     * at its first clip; on its second clip, the channel's second page leaves that clip playing.
     */
    @Test
    public void aNewChannelStartsAtTheFirstClipAndAFurtherPageKeepsTheClip() throws Exception {
        malayalam();
        // Chip 2 is movies. The two clip endings below move its first story to its third clip,
        // where Next is hidden.
        tv.layoutHorizScroll.getChildAt(2).performClick();
        TestSupport.waitUntil(() -> tv.tvStoriesLabel.getText().toString().equals("Stories: movies"));
        clipEnds();
        clipEnds();
        assertEquals(View.GONE, tv.mImgNext.getVisibility());

        // From here, server answers are held back, so the festival tap starts its request while
        // the movies clip is still current.
        List<Runnable> held = TestSupport.holdRequests();
        tv.layoutHorizScroll.getChildAt(4).performClick();
        TestSupport.release(held);
        TestSupport.waitUntil(() -> tv.tvStoriesLabel.getText().toString().equals("Stories: festival"));
        // The new channel starts its first story at the first clip, not at the clip index carried
        // over from movies.
        assertEquals(cell(0), tv.mTvGifName.getText().toString());
        assertEquals(View.GONE, tv.mImgPrev.getVisibility());
        assertEquals(View.VISIBLE, tv.mImgNext.getVisibility());

        // Ending the festival story's first clip moves to its second clip, which is meant to
        // trigger the second page.
        clipEnds();
        TestSupport.release(held);
        // Twenty items from the first page plus one from the second make 21.
        TestSupport.waitUntil(() -> tv.mRecyclerView.getAdapter().getItemCount() == 21);
        assertTrue(last(TV + "skip=20").endsWith("channel=festival"));
        assertEquals(View.VISIBLE, tv.mImgPrev.getVisibility());
        assertEquals(View.GONE, tv.mImgNext.getVisibility());
        // The merged page leaves the current clip playing instead of restarting the story.
        assertEquals(ShadowVideoView.START, shadowOf(tv.mVideoView).getCurrentVideoState());
    }

    /** A first load without network shows nothing; back from a pushed item, the screen loads its channel. */
    @Test
    public void aScreenThatLoadedNothingLoadsWhenShownAgain() {
        // Backing out removes the TV fragment, so the button below builds a fresh one.
        home.get().onBackPressed();
        TestSupport.waitUntil(() -> home.get().getSupportFragmentManager().findFragmentByTag(AlnonorTvDetailFragment.class.getName()) == null);
        ConnectivityManager network = (ConnectivityManager) home.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline load.
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network, the fresh screen's first load shows the no-data view.
        shadowOf(network).setActiveNetworkInfo(null);
        home.get().findViewById(R.id.layout_tv).performClick();
        TestSupport.waitUntil(() -> (tv = (AlnonorTvDetailFragment) home.get().getSupportFragmentManager()
                .findFragmentByTag(AlnonorTvDetailFragment.class.getName())) != null && tv.tvNoData.isShown());
        shadowOf(network).setActiveNetworkInfo(connected);

        // A notification-style intent whose data names a single item. pause and resume let
        // HomeActivity handle the new intent and push the item's detail page.
        home.newIntent(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("data", "{\"gif_detail\":{\"alnonor_id\":\"k01\",\"category\":[\"funny\"]}}")).pause().resume();
        TestSupport.waitUntil(() -> home.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof DetailPagerFragment);
        // Returning from the detail page shows the TV screen again; with the network back, it now
        // loads the trending channel.
        home.get().onBackPressed();
        TestSupport.waitUntil(() -> tv.tvStoriesLabel.getText().toString().equals("Stories: trending") && tv.mRecyclerView.isShown());
        assertEquals(cell(0), tv.mTvGifName.getText().toString());
    }

    @Test
    public void aClipReadyAfterPauseAndResumePlays() {
        // Pausing and resuming before the clip is ready checks that the fragment still starts
        // playback afterwards.
        home.pause().resume();
        tv.mImgNext.performClick();
        // The prepared callback is invoked by hand with a new MediaPlayer, because the shadow
        // VideoView never prepares media itself.
        shadowOf(tv.mVideoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, shadowOf(tv.mVideoView).getCurrentVideoState());
    }

    @Test
    public void aStoryIsSharedAsItsLink() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Installing a package with this name makes the Facebook share target the app directly.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        tv.mImgFB.performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals("com.facebook.katana", intent.getPackage());
        // The shared text is the story's link, not the clip's media URL.
        assertEquals("https://share.example/story/s01", intent.getStringExtra(Intent.EXTRA_TEXT));
        tv.mImgWhatsApp.performClick();
        // WhatsApp is not installed, so that button starts no activity.
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        tv.mImgGenericShare.performClick();
        intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // The generic share has no target package, so the system chooses the app.
        assertNull(intent.getPackage());
    }
}
