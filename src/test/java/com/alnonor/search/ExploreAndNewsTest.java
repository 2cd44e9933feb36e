/*
 * Robolectric tests for the Explore tab and the news list in HomeActivity, run against
 * TestSupport's server. shown finds a fragment by its class-name tag and counts it only while
 * resumed. list waits for that fragment's recycler to have children. Tests follow taps from
 * concepts to categories to search results, and from news cards to the detail web view and the
 * YouTube player. Requests are checked through TestSupport.requests.
 */
package com.alnonor.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnonor.R;
import com.alnonor.TestSupport;
import com.alnonor.activity.HomeActivity;
import com.alnonor.activity.YoutubePlayerActivity;
import com.alnonor.fragment.CategoryFragment;
import com.alnonor.fragment.ConceptsFragment;
import com.alnonor.fragment.NewsDetailFragment;
import com.alnonor.fragment.NewsFragment;
import com.alnonor.fragment.SearchResultsPagerFragment;
import com.alnonor.util.SessionManager;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExploreAndNewsTest {
    /**
     * A fresh activity is built for each test in startHome.
     */
    private HomeActivity home;

    @Before
    public void startHome() {
        TestSupport.startServer();
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).putString("APP_LAUNCH_LANGUAGE_POPUP", "true");
        // The empty dashboard JSON extra is passed in the same way as in the other HomeActivity
        // tests.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("PRE_LOADED_DASHBOARD_DATA_RESULT", "{}")).setup().get();
    }

    /**
     * A paused fragment left on the back stack returns null here, so a wait on shown(...) ends
     * only when that screen is in front.
     */
    private Fragment shown(Class<?> type) {
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(type.getName());
        return f != null && f.isResumed() ? f : null;
    }

    private RecyclerView list(Class<?> type) {
        // Waiting for laid-out children rather than adapter items also ensures getChildAt(0) in
        // the callers finds a bound view.
        TestSupport.waitUntil(() -> shown(type) != null && ((RecyclerView) shown(type).getView().findViewById(R.id.recycler_view)).getChildCount() > 0);
        return shown(type).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void exploreTabLeadsThroughAConceptAndACategoryToItsResults() {
        home.findViewById(R.id.menu_explore).performClick();
        RecyclerView concepts = list(ConceptsFragment.class);
        // Names are compared with a trailing space, as the list cells show them.
        assertEquals("Moods ", ((TextView) concepts.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        concepts.getChildAt(0).performClick();
        RecyclerView categories = list(CategoryFragment.class);
        assertFalse(TestSupport.requests("GET /V2/categories/getCategories?concept=moods&skip=0&limit=20&language=english").isEmpty());
        assertEquals("Funny ", ((TextView) categories.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        categories.getChildAt(0).performClick();
        // The results pager must hold exactly one child page, and that page's grid must have
        // items, before the category request is checked.
        TestSupport.waitUntil(() -> shown(SearchResultsPagerFragment.class) != null
                && shown(SearchResultsPagerFragment.class).getChildFragmentManager().getFragments().size() == 1
                && ((RecyclerView) shown(SearchResultsPagerFragment.class).getChildFragmentManager().getFragments().get(0).getView()
                        .findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        assertFalse(TestSupport.requests("GET /V2/gifs/category?keyword=funny&skip=0&limit=40&language=english&transliteration=en&content=gif,video,image&sort=latest").isEmpty());
    }

    /** Moods' cover is its newest item's still: the thumbnail first, then the same cover in the animated view. */
    @Test
    public void aConceptCardLoadsItsCoverAfterTheThumbnail() {
        home.findViewById(R.id.menu_explore).performClick();
        SimpleDraweeView cover = list(ConceptsFragment.class).getChildAt(0).findViewById(R.id.iv_giphy);
        // The controller is set only after the cell loads its image, so the test waits for it.
        TestSupport.waitUntil(() -> cover.getController() != null);
        assertTrue(cover.getController().toString().contains("uri=http://media.example/sunset.jpg"));
    }

    /**
     * The info icon is tapped only after it shows its enabled drawable, since that state is taken
     * as the sign the news entry is ready.
     */
    private RecyclerView openNews() {
        ImageView info = home.findViewById(R.id.iv_info);
        TestSupport.waitUntil(() -> shadowOf(info.getDrawable()).getCreatedFromResId() == R.drawable.ic_info_enable);
        info.performClick();
        return list(NewsFragment.class);
    }

    /**
     * After scrollToPosition, getChildAt no longer matches adapter positions, so the card is
     * fetched through its view holder once one is bound.
     */
    private View card(RecyclerView news, int position) {
        news.scrollToPosition(position);
        TestSupport.waitUntil(() -> news.findViewHolderForAdapterPosition(position) != null);
        return news.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void newsCardOpensItsDetailAndItsYoutubeIconThePlayer() {
        RecyclerView news = openNews();
        assertFalse(TestSupport.requests("POST /V2/News/getNews?skip=0&limit=20&language=english").isEmpty());
        // Card 2 is expected to show its image view.
        assertEquals(View.VISIBLE, card(news, 2).findViewById(R.id.iv_giphy).getVisibility());
        View card = card(news, 1);
        assertEquals("Watch the trailer", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("The new trailer is out.", ((TextView) card.findViewById(R.id.expandable_text)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.tv_time)).getText().length() > 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.ic_youtube).getVisibility());
        // Tapping the card opens NewsDetailFragment. Its web view gets the story's HTML body,
        // where the card showed the plain text.
        card.performClick();
        TestSupport.waitUntil(() -> shown(NewsDetailFragment.class) != null);
        WebView web = shown(NewsDetailFragment.class).getView().findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("The new <b>trailer</b> is out."));
        shown(NewsDetailFragment.class).getView().findViewById(R.id.ic_youtube).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals("Xy7Q2wL9aBc", play.getStringExtra("VIDEO_ID"));
        // The player activity is built from the intent the detail page started, so the VIDEO_ID
        // extra reaches it unchanged.
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, play).setup().get();
        // The test casts the youtube_player view to TextView and expects the video id as its text.
        assertEquals("Xy7Q2wL9aBc", ((TextView) player.findViewById(R.id.youtube_player)).getText().toString());
    }

    /** Scrolling to the end again after that answer asks for the same page once more. */
    @Test
    public void newsPastTheEndShowsTheServersSummary() {
        RecyclerView news = openNews();
        // The first page holds 20 items.
        assertEquals(20, news.getAdapter().getItemCount());
        news.scrollToPosition(19);
        // Reaching the last card asks for skip=20. The server's message is shown in a dialog, and
        // no items are added.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "No more news".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        assertFalse(TestSupport.requests("POST /V2/News/getNews?skip=20&limit=20&").isEmpty());
        assertEquals(20, news.getAdapter().getItemCount());

        // Scrolling to the top and back to card 19 makes the list reach its end again. The count
        // taken here lets the wait spot the new request.
        int asked = TestSupport.requests("POST /V2/News/getNews?").size();
        card(news, 0);
        card(news, 19);
        TestSupport.waitUntil(() -> TestSupport.requests("POST /V2/News/getNews?").size() > asked);
        // Two skip=20 requests in all: the list keeps its offset at 20 after the empty answer.
        assertEquals(2, TestSupport.requests("POST /V2/News/getNews?skip=20&limit=20&").size());
    }
}
