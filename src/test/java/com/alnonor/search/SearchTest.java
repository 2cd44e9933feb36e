/*
 * Robolectric tests for the search screen of HomeActivity, against TestSupport's server.
 * openSearch builds the activity and opens the search tab. search submits a keyword and waits for
 * the "relevant" results page to finish loading. page finds a results page among the pager's child
 * fragments by its Sort_Type argument. Tests that preload the session (recent searches, languages)
 * must do so before openSearch, because the activity reads them when built.
 */
package com.alnonor.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnonor.R;
import com.alnonor.TestSupport;
import com.alnonor.activity.HomeActivity;
import com.alnonor.adapter.SearchTagAdapter;
import com.alnonor.customview.CustomAutoCompleteTextView;
import com.alnonor.fragment.DetailPagerFragment;
import com.alnonor.fragment.SearchFragment;
import com.alnonor.fragment.SearchResultsPagerFragment;
import com.alnonor.model.LanguageType;
import com.alnonor.model.SearchCache;
import com.alnonor.model.SearchKeyword;
import com.alnonor.model.SearchTagDetailModel;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.util.SessionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The session is taken from the application of the current test, since the field is set up
     * when JUnit creates the test instance.
     */
    private final SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
    private HomeActivity home;

    @Before
    public void startHome() {
        TestSupport.startServer();
        // This is stored before any activity exists; openSearch is called later by each test.
        session.putString("APP_LAUNCH_LANGUAGE_POPUP", "true");
    }

    private void openSearch() {
        home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("PRE_LOADED_DASHBOARD_DATA_RESULT", "{}")).setup().get();
        home.findViewById(R.id.menu_bottom_search).performClick();
        TestSupport.waitUntil(() -> shown(SearchFragment.class) != null);
    }

    /**
     * Only a resumed fragment counts, so screens paused on the back stack read as absent.
     */
    private Fragment shown(Class<?> type) {
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(type.getName());
        return f != null && f.isResumed() ? f : null;
    }

    /** The results page of the given sort, once its first answer has arrived. */
    private View page(String sort) {
        // Returns the view of the child page whose Sort_Type argument matches; null while that
        // page has not been added yet.
        for (Fragment f : shown(SearchResultsPagerFragment.class).getChildFragmentManager().getFragments()) {
            if (sort.equals(f.getArguments().getString("Sort_Type"))) {
                return f.getView();
            }
        }
        return null;
    }

    private RecyclerView grid(String sort) {
        // This throws if page(sort) is still null, so call it only after a wait that checked the
        // page.
        return page(sort).findViewById(R.id.recycler_view);
    }

    private void search(String keyword) {
        TextView box = home.findViewById(R.id.et_search);
        box.setText(keyword);
        // The search IME action submits the keyword in the same way the keyboard button does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait ends when the relevant page's loading view is gone, which happens once its
        // first answer has been shown.
        TestSupport.waitUntil(() -> shown(SearchResultsPagerFragment.class) != null && page("relevant") != null
                && page("relevant").findViewById(R.id.loading_view_main).getVisibility() == View.GONE);
    }

    @Test
    public void submittedKeywordShowsServerResultsAndTapOpensViewer() {
        openSearch();
        search("cricket");
        // The request carries the keyword capitalised ("cricket" becomes "Cricket").
        assertFalse(TestSupport.requests("GET /V3/gifs/search?keyword=Cricket&skip=0&limit=40&language=english").isEmpty());
        RecyclerView grid = grid("relevant");
        assertTrue(grid.getAdapter().getItemCount() > 1);
        // Position 1 is used, not 0, and the test asserts the grid has more than one cell.
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        String name = ((TextView) cell.findViewById(R.id.tv_name)).getText().toString();
        cell.performClick();
        TestSupport.waitUntil(() -> shown(DetailPagerFragment.class) != null);
        SearchGIFDetail opened = (SearchGIFDetail) shown(DetailPagerFragment.class).getArguments().getSerializable("GIPHY_DETAIL_KEY");
        // The cell's name is trimmed and compared ignoring case, because the grid shows a display
        // form of the name.
        assertTrue(name.trim().equalsIgnoreCase(opened.getName()));
    }

    @Test
    public void enterKeySearchesOnce() {
        openSearch();
        TextView box = home.findViewById(R.id.et_search);
        box.setText("cricket");
        int screens = home.getSupportFragmentManager().getBackStackEntryCount();
        // A full key press (down, then up) must push exactly one results screen, so the back stack
        // grows by one.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestSupport.waitUntil(() -> shown(SearchResultsPagerFragment.class) != null && page("relevant") != null);
        assertEquals(screens + 1, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void submittedKeywordComesFirstInAtMostTenRecentSearchesThatCanBeTappedAndCleared() {
        SearchCache cache = new SearchCache();
        // Ten stored keywords, Word0 to Word9, fill the recent list to its limit of ten.
        for (int i = 0; i < 10; i++) {
            SearchKeyword keyword = new SearchKeyword();
            keyword.setKeyword("Word" + i + " ");
            cache.getListKeyWords().add(keyword);
        }
        session.putObject("SEARCH_KEY", cache);
        openSearch();
        search("fresh");
        List<SearchKeyword> stored = session.getObject("SEARCH_KEY", SearchCache.class).getListKeyWords();
        assertEquals(10, stored.size());
        // The new keyword goes in front as "Fresh " and the oldest is dropped: [Fresh, Word0 …
        // Word8], so Word8 is tenth and Word9 is gone.
        assertEquals("Fresh ", stored.get(0).getKeyword());
        assertEquals("Word8 ", stored.get(9).getKeyword());

        home.onBackPressed();
        TestSupport.waitUntil(() -> shown(SearchFragment.class) != null);
        ListView recent = home.findViewById(R.id.listView);
        assertEquals("Fresh ", ((TextView) recent.getAdapter().getView(0, null, recent)).getText().toString());
        // Row 3 is Word2: row 0 is Fresh, 1 is Word0, 2 is Word1, 3 is Word2.
        recent.performItemClick(recent.getAdapter().getView(3, null, recent), 3, 3);
        TestSupport.waitUntil(() -> shown(SearchResultsPagerFragment.class) != null);
        assertFalse(TestSupport.requests("GET /V3/gifs/search?keyword=Word2&").isEmpty());

        home.onBackPressed();
        TestSupport.waitUntil(() -> shown(SearchFragment.class) != null);
        recent = home.findViewById(R.id.listView);
        home.findViewById(R.id.btn_clear_history).performClick();
        // Clearing empties the visible list and removes the stored cache, so the session returns
        // null.
        assertEquals(0, recent.getAdapter().getCount());
        assertNull(session.getObject("SEARCH_KEY", SearchCache.class));
    }

    @Test
    public void threeLettersShowSuggestionsAndTappingOneSearchesIt() {
        openSearch();
        CustomAutoCompleteTextView box = home.findViewById(R.id.et_search);
        // Three letters are enough to send the getTags request for suggestions.
        box.setText("hel");
        TestSupport.waitUntil(() -> box.getAdapter().getCount() > 0);
        assertFalse(TestSupport.requests("GET /V2/gifs/getTags?tag=hel&").isEmpty());
        View row = box.getAdapter().getView(0, null, new FrameLayout(home));
        assertEquals("Hello ", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.root_layout).performClick();
        TestSupport.waitUntil(() -> shown(SearchResultsPagerFragment.class) != null);
        assertEquals("Hello ", session.getObject("SEARCH_KEY", SearchCache.class).getListKeyWords().get(0).getKeyword());
        assertFalse(TestSupport.requests("GET /V3/gifs/search?keyword=Hello&").isEmpty());
    }

    @Test
    public void filteredSuggestionRowsShowTheKeptTags() {
        openSearch();
        List<SearchTagDetailModel> tags = new Gson().fromJson("[{\"text\":\"\"},{\"text\":\"cricket\"}]",
                new TypeToken<List<SearchTagDetailModel>>() {}.getType());
        SearchTagAdapter adapter = new SearchTagAdapter((SearchFragment) shown(SearchFragment.class), tags);
        adapter.getFilter().filter("cri");
        TestSupport.waitUntil(() -> adapter.getCount() == 1);
        // Kept tags are shown capitalised with a trailing space, as the suggestion rows show them.
        assertEquals("Cricket ", ((TextView) adapter.getView(0, null, new FrameLayout(home)).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void filterSheetReloadsBothPagesWithThatContentType() {
        openSearch();
        search("entertainment");
        home.findViewById(R.id.layout_filter_result).performClick();
        // Choosing GIFs in the filter sheet reloads both pages with content=gif. The log then has
        // two such requests, one per sort.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gifs).performClick();
        TestSupport.waitUntil(() -> grid("latest").getAdapter().getItemCount() == 1 && grid("relevant").getAdapter().getItemCount() == 1);
        assertEquals(2, TestSupport.requests("GET /V3/gifs/search?keyword=Entertainment&skip=0&limit=40&language=english&transliteration=en&content=gif&sort=").size());
        assertEquals("Bowled Him", ((TextView) grid("latest").findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString().trim());
    }

    @Test
    public void nextPageSkipsTheServerItemsNotTheGridCells() {
        LanguageType languages = new LanguageType();
        HashMap<String, String> map = new HashMap<>();
        // Enabling all five languages makes the server's first page for this keyword produce more
        // grid cells than server items.
        for (String language : new String[] {"english", "hindi", "telugu", "tamil", "malayalam"}) {
            map.put(language, "true");
        }
        languages.setMap(map);
        session.putObject("LANGUAGE_OBJ_KEY", languages);
        openSearch();
        search("entertainment");
        RecyclerView grid = grid("relevant");
        int cells = grid.getAdapter().getItemCount();
        grid.scrollToPosition(cells - 1);
        // The next page asks for skip=22, counting server items, even though the grid has more
        // than 22 cells.
        TestSupport.waitUntil(() -> !TestSupport.requests("GET /V3/gifs/search?keyword=Entertainment&skip=22&").isEmpty());
        assertTrue(cells > 22);
    }

    @Test
    public void keywordWithoutResultsShowsTheServersMessage() {
        openSearch();
        search("qqqq");
        // With no results, the page shows its no-data layout with the server's message for the
        // capitalised keyword.
        assertEquals(View.VISIBLE, page("relevant").findViewById(R.id.layout_no_data).getVisibility());
        assertEquals("No results for Qqqq", ((TextView) page("relevant").findViewById(R.id.tv_heading_alnonor_not_found)).getText().toString());
    }
}
