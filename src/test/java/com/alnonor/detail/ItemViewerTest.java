/*
 * Tests the item viewer opened from search results: tapping a grid item shows its page, and swipes
 * move between items and ask the stub server for further result pages. The page's heart, tags,
 * media and full-screen views are checked too. openResult is the shared entry point, also used by
 * RelatedReportTest, and it returns the activity controller so a test can recreate the activity.
 * page finds the fragment the viewer currently shows, and title and favourite read from it and
 * from the database. swipeLeft feeds touch events to the view pager, and settled waits until
 * request counts stop changing.
 */
package com.alnonor.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.alnonor.R;
import com.alnonor.TestSupport;
import com.alnonor.activity.HomeActivity;
import com.alnonor.activity.StoryFullSizeActivity;
import com.alnonor.activity.VideoFullSizeActivity;
import com.alnonor.adapter.SearchResultsGridAdapter;
import com.alnonor.database.DBHelper;
import com.alnonor.fragment.DetailPagerFragment;
import com.alnonor.fragment.SearchResultsPagerFragment;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.util.SessionManager;
import com.cunoraz.tagview.TagView;
import com.dalberia.exoplayerview.ui.ExoVideoView;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemViewerTest {
    /** Opens the search results for the keyword and taps the first item. */
    static HomeActivity openFirstResult(String keyword) {
        return openResult(keyword, 0).get();
    }

    /** Opens the search results for the keyword and taps the item at the position. */
    static ActivityController<HomeActivity> openResult(String keyword, int position) {
        // The stub server must be running, and the launch-language preference set, before the
        // activity is built.
        TestSupport.startServer();
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).putString("APP_LAUNCH_LANGUAGE_POPUP", "true");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        Bundle args = new Bundle();
        args.putString("SEARCH_KEY", keyword);
        SearchResultsPagerFragment results = SearchResultsPagerFragment.getInstance();
        results.setArguments(args);
        home.showFragment(results);
        RecyclerView[] grid = new RecyclerView[1];
        // The grid is searched for on every poll because its RecyclerView exists only once the
        // results fragment is laid out. The wait also needs more than position items, e.g. at
        // least 20 items for position 19.
        TestSupport.waitUntil(() -> (grid[0] = find(home.getWindow().getDecorView(), SearchResultsGridAdapter.class)) != null
                && grid[0].getAdapter().getItemCount() > position);
        // Scrolling first makes the row's view holder exist, since a RecyclerView binds only the
        // rows it lays out.
        grid[0].scrollToPosition(position);
        TestSupport.waitUntil(() -> grid[0].findViewHolderForAdapterPosition(position) != null);
        grid[0].findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.waitUntil(() -> page(home) != null);
        return controller;
    }

    /**
     * Searches the view tree depth first for the first shown RecyclerView whose adapter is of the
     * given class. Hidden grids, such as those of other tabs, are passed over, and null means none
     * is shown yet.
     */
    static RecyclerView find(View v, Class<?> adapter) {
        if (v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter()) && v.isShown()) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) v).getChildAt(i), adapter);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page on screen in the item viewer, or null. */
    static View page(HomeActivity home) {
        Fragment pager = home.getSupportFragmentManager().findFragmentByTag(DetailPagerFragment.class.getName());
        // The child fragment manager holds the pager's pages. The one on screen is recognised by
        // isMenuVisible, which the pager adapter sets only for the current page, and a page
        // without a view is skipped.
        for (Fragment f : pager == null ? Collections.<Fragment>emptyList() : pager.getChildFragmentManager().getFragments()) {
            if (f.isMenuVisible() && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    static String title(HomeActivity home) {
        // Throws if no page is shown, so callers wait for page first.
        return ((TextView) page(home).findViewById(R.id.tv_title)).getText().toString();
    }

    /** Drags the item viewer from right to left and lets it settle (drawing runs its scroll to the end). */
    static void swipeLeft(HomeActivity home) {
        View pager = home.getViewPager();
        long t = SystemClock.uptimeMillis();
        // Sends seven events 10 ms apart: down at 0.9 of the width, moves to 0.74, 0.58, 0.42,
        // 0.26 and 0.10, and up at 0.10 because i is capped at 5. That is a drag of 80% of the
        // width in 60 ms.
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = pager.getWidth() * (0.9f - 0.16f * Math.min(i, 5));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, pager.getHeight() / 2f, 0));
        }
        // Idling one second of main-looper time lets the pager's settle animation and posted work
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = home.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        screen.draw(canvas);
        screen.draw(canvas);
    }

    /**
     * True when the database's fav list holds an item with exactly this name.
     */
    static boolean favourite(HomeActivity home, String name) {
        for (SearchGIFDetail item : DBHelper.getInstance(home).getFavGifList("fav")) {
            if (name.equals(item.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void gridTapShowsItemSwipeShowsNextHeartTogglesFavourite() {
        HomeActivity home = openFirstResult("hello");
        // The first hello result is Waving hello, and the one after it is Good night.
        assertEquals("Waving hello", title(home));
        swipeLeft(home);
        TestSupport.waitUntil(() -> "Good night".equals(title(home)));
        ImageView heart = page(home).findViewById(R.id.iv_alnonor_like);
        // Each tap must switch the heart drawable and add Good night to the favourites, then
        // remove it.
        heart.performClick();
        TestSupport.waitUntil(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.heartfill_active);
        assertTrue(favourite(home, "Good night"));
        heart.performClick();
        TestSupport.waitUntil(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.like_in_active);
        assertFalse(favourite(home, "Good night"));
    }

    /** With auto play on, a GIF page's bar counts up; once the user swipes on, it stands still. */
    @Test
    public void aGifPageLeftWithAutoPlayOnStopsItsBar() {
        // Auto play is switched on before the viewer opens.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).putBoolean("KEY_AUTO_PLAY_DETAIL", true);
        HomeActivity home = openFirstResult("hello");
        ProgressBar bar = page(home).findViewById(R.id.videoseekbar);
        // After one second of main-looper time the first page's bar must have moved. After the
        // swipe, three more seconds must leave it unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bar.getProgress() > 0);
        swipeLeft(home);
        TestSupport.waitUntil(() -> "Good night".equals(title(home)));
        int progress = bar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(progress, bar.getProgress());
    }

    @Test
    public void swipePastLastPageAsksNextPageWithEncodedKeyword() {
        // One swipe from the first item must request skip=20 with limit 20, with the space in the
        // keyword sent as %20.
        HomeActivity home = openFirstResult("good night");
        swipeLeft(home);
        TestSupport.waitUntil(() -> !TestSupport.requests("GET /V3/gifs/search?keyword=good%20night&skip=20&limit=20&").isEmpty());
    }

    /**
     * Swiping past the last page loads the next one; a swipe after that sets up the page it shows
     * once, so that page asks for its related items once.
     */
    @Test
    public void afterTheNextPageLoadedASwipeSetsUpItsPageOnce() throws Exception {
        // Position 19 is the last of the first 20 results, so the swipe goes past it and triggers
        // the skip=20 request. The wait also requires the title to change.
        HomeActivity home = openResult("trending", 19).get();
        String last = title(home);
        String related = "GET /V3/gifs/getRelatedKulfys?";
        swipeLeft(home);
        TestSupport.waitUntil(() -> !TestSupport.requests("GET /V3/gifs/search?keyword=trending&skip=20&").isEmpty()
                && page(home) != null && !last.equals(title(home)));
        String first = title(home);
        // Taking the related-request count only once it is stable isolates the second swipe, and
        // exactly one more request means its page was set up once.
        int before = settled(related);
        swipeLeft(home);
        TestSupport.waitUntil(() -> !first.equals(title(home)) && TestSupport.requests(related).size() > before);
        assertEquals(before + 1, settled(related));
    }

    /** The number of requests that start with the text, once a second of running the app brought none. */
    static int settled(String prefix) throws InterruptedException {
        // Starting at -1 makes the loop run at least twice: it returns only when two counts taken
        // a second apart match.
        int count = -1;
        while (true) {
            // Idling runs posted main-thread work, and the sleep gives request threads time before
            // the count is read.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1000);
            int now = TestSupport.requests(prefix).size();
            if (now == count) {
                return now;
            }
            count = now;
        }
    }

    @Test
    public void tagTapSearchesTheTappedTag() {
        HomeActivity home = openFirstResult("office party");
        TagView tags = page(home).findViewById(R.id.tag_group);
        // The office party item has a single tag, and tapping it searches for office.
        assertEquals(1, tags.getChildCount());
        tags.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> !TestSupport.requests("GET /V3/gifs/search?keyword=office&").isEmpty());
    }

    @Test
    public void storyPlaysItsClipsOneAfterAnother() {
        HomeActivity home = openFirstResult("weekend laughs");
        Player[] player = new Player[1];
        // The player is created later, so it is polled for. The looper is then advanced in 100 ms
        // steps until the story has played to its end or failed.
        TestSupport.waitUntil(() -> (player[0] = ((ExoVideoView) page(home).findViewById(R.id.video_view)).getPlayer()) != null);
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return player[0].getPlaybackState() == Player.STATE_ENDED || player[0].getPlayerError() != null;
        });
        // No playback error may have occurred, and the next-clip toast shows the story moved on
        // from one clip to the next.
        assertNull(player[0].getPlayerError());
        assertEquals(home.getString(R.string.load_video_next_clip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageTapShowsItFullScreen() {
        HomeActivity home = openFirstResult("office party");
        // Tapping the image starts VideoFullSizeActivity, which for this item shows its image
        // layout and hides the video one.
        page(home).findViewById(R.id.iv_giphy_orig).performClick();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        VideoFullSizeActivity full = Robolectric.buildActivity(VideoFullSizeActivity.class, intent).setup().get();
        assertTrue(full.findViewById(R.id.gif_parent_layout).isShown());
        assertFalse(full.findViewById(R.id.video_parent_layout).isShown());
    }

    /** A story whose clip list the server sends as null, in both full-screen players; the story player also without clips. */
    @Test
    public void fullScreenPlayersOpenAStoryWithoutClips() {
        // Gson builds the item from JSON whose clip list is null. VideoFullSizeActivity must still
        // open its video layout, without creating a player.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFullSizeActivity.class).putExtra("story_play_pos", 0)
                .putExtra("GIF_DETAIL", new Gson().fromJson("{\"content_type\":\"story\",\"alnonor_show_data\":null}", SearchGIFDetail.class));
        VideoFullSizeActivity video = Robolectric.buildActivity(VideoFullSizeActivity.class, intent).setup().get();
        assertTrue(video.findViewById(R.id.video_parent_layout).isShown());
        assertNull(((ExoVideoView) video.findViewById(R.id.video_view)).getPlayer());

        intent.setClass(RuntimeEnvironment.getApplication(), StoryFullSizeActivity.class);
        // The story player is tried with the clip list null and with it absent, and in both cases
        // no video URI may be set.
        for (String story : new String[] {"{\"content_type\":\"story\",\"alnonor_show_data\":null}", "{\"content_type\":\"story\"}"}) {
            intent.putExtra("GIF_DETAIL", new Gson().fromJson(story, SearchGIFDetail.class));
            StoryFullSizeActivity clips = Robolectric.buildActivity(StoryFullSizeActivity.class, intent).setup().get();
            assertNull(shadowOf((VideoView) clips.findViewById(R.id.video_view)).getVideoURIString());
        }
    }
}
