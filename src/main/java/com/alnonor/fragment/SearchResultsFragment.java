/*
 * Shows search results for a keyword as a two-column grid that loads further pages as the user
 * scrolls near the end. Arguments set the keyword, display text, sort type and the category and
 * force flags; fetchData builds the request URL from these and from the items already held, and
 * its callback appends results, updates the heading count or switches to the no-data view.
 * listItems is shared state: it survives view recreation, is cleared by reloadFragment and
 * setCurrentFilter before a fresh first page, and its size decides which loader appears. Tapping
 * an item opens the detail pager, first fetching story details for story items.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonor.R;
import com.alnonor.adapter.SearchResultsGridAdapter;
import com.alnonor.customview.AlnonorGridLayoutManager;
import com.alnonor.customview.SpacesItemDecoration;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.CustomAsyncTask;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchResultsFragment extends MasterFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    // UI components
    private View mRootView;
    private SearchResultsGridAdapter mAdapter;
    private AlnonorGridLayoutManager staggeredGridLayoutManager;

    // For keeping the view states
    private int prevSelectedItemPosition;
    /**
     * Set when the view is rebuilt for an instance that already had one.
     */
    private boolean isResumedFragment;

    // Flags
    private boolean isAllDataLoaded;
    private boolean mIsSearchCategory, mIsForceSearch;
    /**
     * True while any request is in flight; the scroll listener checks it so that one page is never
     * requested twice at once.
     */
    private boolean isLoading;
    private String selectedSortType;

    // Data holders
    private List<SearchGIFDetail> listItems;
    private String searchKeyword, searchDisplayKeyword;
    private int totalItemFound = 0;
    /**
     * Passed to getFilterURLForFetch for non-category searches; -1 until setCurrentFilter supplies
     * a value.
     */
    private int lastFilterId = -1;

    // paging
    private int visibleItemCount, totalItemCount, pastVisibleItems;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_no_data)
    RelativeLayout layoutNoData;

    @BindView(R.id.tv_heading_alnonor_not_found)
    TextView tvHeadingAlnonorNotFound;

    @BindView(R.id.btn_back)
    Button btnBack;

    @BindView(R.id.loading_view)
    View layoutLoading;

    @BindView(R.id.loading_view_main)
    View loadingView;

    public static SearchResultsFragment getInstance() {
        SearchResultsFragment fragment = new SearchResultsFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are applied in onCreate, before the first onCreateView, so fetchData already
        // has a keyword and flags.
        updateArguments(getArguments());
    }

    @Override
    public void updateArguments(Bundle arguments) {

        // Without SEARCH_KEY, no field changes, even if other keys are present.
        if (arguments == null || !arguments.containsKey("SEARCH_KEY")) {
            return;
        }

        if (arguments.containsKey("IS_CATEGORY_SEARCH"))
            mIsSearchCategory = arguments.getBoolean("IS_CATEGORY_SEARCH");

        if (arguments.containsKey("IS_FORCE_SEARCH"))
            mIsForceSearch = arguments.getBoolean("IS_FORCE_SEARCH");

        if (arguments.containsKey("SEARCH_KEY")) {
            searchKeyword = arguments.getString("SEARCH_KEY").trim();
            // The display text defaults to the trimmed keyword and is replaced only when
            // SEARCH_DISPLAY_KEY is given, so this assignment must come first.
            searchDisplayKeyword = searchKeyword;
        }

        if (arguments.containsKey("SEARCH_DISPLAY_KEY"))
            searchDisplayKeyword = arguments.getString("SEARCH_DISPLAY_KEY");

        if (arguments.containsKey("Sort_Type"))
            selectedSortType = arguments.getString("Sort_Type");

        // The tag-click event is logged only when both flags are set.
        if (mIsSearchCategory && mIsForceSearch) {
            mUtility.logDetailTagClickEvent(searchKeyword);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Check for our member variable is non-null
        if (mRootView != null) {
            // A non-null root view means this instance is getting a new view while keeping
            // listItems and totalItemFound from before.
            isResumedFragment = true;
        } else {
            prevSelectedItemPosition = 0;
        }

        mRootView = inflater.inflate(R.layout.fragment_search_result, null, false);
        ButterKnife.bind(this, mRootView);
        init();

        // init has run, so listItems is non-null here; a kept list is redrawn and its count shown
        // instead of refetching.
        if (listItems.size() == 0) {
            fetchData();
        } else {
            showCount(totalItemFound);
        }
        return mRootView;
    }

    public void init() {

        loadingView.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.GONE);

        mRecyclerView.setHasFixedSize(true);
        // Each new view gets a fresh layout manager and decoration, because the inflated
        // RecyclerView is new.
        staggeredGridLayoutManager = new AlnonorGridLayoutManager(2,AlnonorGridLayoutManager.VERTICAL);
         mRecyclerView.setLayoutManager(staggeredGridLayoutManager);

        int space = getResources().getDimensionPixelSize(R.dimen.grid_column_spacing);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(2, space, true));

        // Keeps a non-empty list so a rebuilt view shows the earlier results through the new
        // adapter.
        if (listItems == null || listItems.size() == 0)
            listItems = new ArrayList<>();

        mAdapter = new SearchResultsGridAdapter(this, listItems);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = staggeredGridLayoutManager.getChildCount();
                totalItemCount = staggeredGridLayoutManager.getItemCount();
                int[] firstVisibleItems = null;
                firstVisibleItems = staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItems);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    pastVisibleItems = firstVisibleItems[0];
                }

                if (!isLoading && totalItemCount > 0 && !isAllDataLoaded) {
                    // Fetches when the last item comes into view: for example 6 visible children
                    // plus a first visible position of 34 reaches a total of 40, so the next page
                    // loads with the footer loader shown.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        layoutLoading.setVisibility(View.VISIBLE);
                        fetchData();
                    }
                }
            }
        });

        mRecyclerView.scrollToPosition(prevSelectedItemPosition);
        btnBack.setOnClickListener(this);
    }


    public void resetAdapter() {
        if (mAdapter != null)
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
    }

    private void fetchData() {

        // Restores the grid in case an earlier response had shown the no-data view.
        hideEmptyView();
        isLoading = true;
        String url;

        String keyword = searchKeyword;
        try {
            // On an encoding failure the raw keyword is used unchanged.
            keyword = URLEncoder.encode(searchKeyword, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!mIsSearchCategory) {
            url = "http://api.example/V3/gifs/search?keyword=" + keyword;
            // The page position comes from getSkipLength on the current list, so a cleared list
            // requests the first page again.
            url = mUtility.getFilterURLForFetch(url, mUtility.getSkipLength(listItems), 40, lastFilterId, selectedSortType);
        } else {

            if (mIsForceSearch) {
                // Only the first request of a forced category search goes to the search endpoint;
                // clearing the flag sends later pages to the category endpoint.
                mIsForceSearch = false;
                url = "http://api.example/V3/gifs/search?keyword=" + keyword;
                url = mUtility.getCompleteURLForFetch(url, mUtility.getSkipLength(listItems), 40, selectedSortType);
            } else {
                url = "http://api.example/V2/gifs/category?keyword=" + keyword;
                url = mUtility.getCompleteURLForFetch(url, mUtility.getSkipLength(listItems), 40, selectedSortType);
            }
        }

        // The full-screen loader is shown only for the first page; later pages rely on the footer
        // loader set by the scroll listener.
        if (listItems.size() == 0)
            loadingView.setVisibility(View.VISIBLE);
        else
            loadingView.setVisibility(View.GONE);

        CustomAsyncTask.executeTask(mActivity, new CustomAsyncTask.AsyncTaskCallback() {
            @Override
            public void onResponse(String resultString) {

                // Skips the response when the fragment is no longer attached, so views and
                // getString are not used after detaching.
                if (isAdded()) {
                    loadingView.setVisibility(View.GONE);
                    // Reset so that a failed or empty page falls back to the list size at the end
                    // of this callback.
                    totalItemFound = 0;
                    isLoading = false;
                    layoutLoading.setVisibility(View.GONE);
                    SearchResponse responseObject = mUtility.getParsedJSONObject(resultString, SearchResponse.class);

                    if (responseObject == null || responseObject.getData() == null || responseObject.getData().size() <= 0) {
                        // An empty answer shows the no-data view only when nothing is on screen
                        // yet; with items already shown, it just ends paging.
                        if (listItems.size() == 0) {

                            Map<String, String> event = new LinkedHashMap<>();
                            event.put("Null Search Keyword", searchKeyword);
                            event.put("search_language", mUtility.getSelectedLanguage().toLowerCase());
                            mUtility.logEvent("search", event);
                            mActivity.logEventTracker.logFirebaseSearchEvent(searchKeyword, 0);

                            // hide progress bar
                            layoutLoading.setVisibility(View.GONE);

                            // A null response means the body could not be parsed, so a generic
                            // failure text is shown; otherwise the server message wins over the
                            // local text.
                            if (responseObject != null) {
                                String noDataText = getString(R.string.no_data);
                                if (mIsForceSearch && searchKeyword != null) {
                                    noDataText = getString(R.string.alnonor_not_found, searchDisplayKeyword);
                                }
                                String message = mUtility.isAllNullOrEmpty(responseObject.getMessage()) ? noDataText : responseObject.getMessage();
                                showEmptyView(message, responseObject.getNo_results_gif());
                            } else {
                                showEmptyView(getString(R.string.failure_message), null);
                            }
                        } else if (responseObject != null) {
                            // no more data.. A failed request leaves paging on for a retry.
                            isAllDataLoaded = true;
                        }
                    } else {
                        // Appends the filtered items while the end-of-data test uses the
                        // unfiltered page size: a page of fewer than 20 items stops further scroll
                        // fetches.
                        listItems.addAll(mUtility.filterListForGrid(responseObject.getData()));
                        mAdapter.notifyDataSetChanged();
                        totalItemFound = responseObject.getResults_count();

                        if (responseObject.getData().size() < 20)
                            isAllDataLoaded = true;

                        // Firebase log event
                        if (mIsForceSearch) {
                            Map<String, String> event = new LinkedHashMap<>();
                            event.put("search_term", searchKeyword);
                            event.put("search_results", totalItemFound + "");
                            event.put("search_language", mUtility.getSelectedLanguage().toLowerCase());
                            mUtility.logEvent("search", event);
                            mActivity.logEventTracker.logFirebaseSearchEvent(searchKeyword, totalItemFound);
                        }
                    }

                    // When the server count is 0 but 12 items are held, the heading shows 12.
                    if (totalItemFound == 0) {
                        totalItemFound = listItems.size();
                    }
                    showCount(totalItemFound);
                }
            }
        }, url, null, "GET", false, false);
    }

    private void showCount(int totalItemFound) {
        // A count of 0 leaves the heading as it was.
        if (totalItemFound != 0) {
            StringBuilder builder = new StringBuilder();
            if (mIsSearchCategory) {
                builder.append((""));
            }

            // Exactly one result takes the singular suffix, any other count the plural one.
            if (totalItemFound == 1) {
                builder.append(mUtility.toCamelCase(searchDisplayKeyword) + "Alnonor");
            } else {
                builder.append(mUtility.toCamelCase(searchDisplayKeyword) + "Kulfys");
            }

            // Html.fromHtml means markup in the display keyword is rendered, not shown as text.
            mActivity.setHeadingText(SearchResultsFragment.class.getName(), Html.fromHtml(builder.toString()));
        }
    }


    private void showEmptyView(String message, String gif) {
        // The parent pager, when present, hides its header so the no-data message stands alone.
        SearchResultsPagerFragment searchResultsPagerFragment = (SearchResultsPagerFragment) getParentFragment();
        if (searchResultsPagerFragment != null)
            searchResultsPagerFragment.hideHeader();

        tvHeadingAlnonorNotFound.setText(message);
        layoutNoData.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        // Clears the heading that showCount may have set earlier.
        mActivity.setHeadingText(SearchResultsFragment.class.getName(), "");
        mActivity.setPlayPauseIconVisibility(false);
    }

    private void hideEmptyView() {
        layoutNoData.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
    }

    public void onItemClick(int position) {
        // Ignores positions beyond the list; items of content type "story" need a detail request
        // first, all others open at once.
        if (listItems.size() > position) {
            SearchGIFDetail gifDetail = listItems.get(position);
            if (gifDetail != null && !mUtility.isAllNullOrEmpty(gifDetail.getContent_type()) && gifDetail.getContent_type().equals("story")) {
                fetchStoryDetail(gifDetail.getAlnonor_id());
            } else {
                openDetailScreen(gifDetail, listItems, position);
            }
        }
    }

    private void openDetailScreen(SearchGIFDetail gifDetail, List<SearchGIFDetail> listItems, int position) {

        // Null items and blank grid columns open nothing.
        if (gifDetail != null && !gifDetail.isBlankColumn()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("GIPHY_DETAIL_KEY", gifDetail);
            SearchResponse searchResponse = new SearchResponse();
            searchResponse.setSelectedPosition(position);
            searchResponse.setSelectedKeyword(searchKeyword);
            // The detail screen gets the list from filterListForDetailScreen together with the
            // tapped position and keyword.
            searchResponse.setData(mUtility.filterListForDetailScreen(listItems, position));
            searchResponse.setCategoryList(gifDetail.getCategory());
            bundle.putSerializable("RELATED_GIPHY_LIST_KEY", searchResponse);

            DetailPagerFragment fragment = DetailPagerFragment.getInstance();
            fragment.setArguments(bundle);
            mCallBack.showFragment(fragment);
        }
    }

    public void fetchStoryDetail(String storyId) {
        if (!mUtility.isAllNullOrEmpty(storyId)) {
            String url = mUtility.getURLForStoryDetail(storyId);
            // Also pauses scroll paging until the story request returns.
            isLoading = true;
            CustomAsyncTask.executeTask(mActivity, new CustomAsyncTask.AsyncTaskCallback() {
                @Override
                public void onResponse(String resultString) {

                    isLoading = false;
                    if (getActivity() == null || !isAdded())
                        return;

                    SearchResponse responseObject = mUtility.getParsedJSONObject(resultString, SearchResponse.class);
                    // Opens nothing unless the first returned item has a non-empty story list.
                    if (responseObject == null || responseObject.getAlnonor_info() == null || responseObject.getAlnonor_info().size() <= 0 || responseObject.getAlnonor_info().get(0).getStory_info() == null || responseObject.getAlnonor_info().get(0).getStory_info().size() <= 0) {
                        return;
                    }

                    List<SearchGIFDetail> list = new ArrayList<>();
                    list.add(responseObject.getAlnonor_info().get(0));
                    // The story opens alone in a one-item list with the position -2.
                    openDetailScreen(responseObject.getAlnonor_info().get(0), list, -2);
                }
            }, url, null, "GET", true, false);
        }
    }


    public void reloadFragment(Bundle arguments) {
        updateArguments(arguments);
        // Clearing the list makes the next fetch start from the first page and show the
        // full-screen loader.
        if (listItems != null)
            listItems.clear();
        isAllDataLoaded = false;

        resetAdapter();
        fetchData();
    }

    public void setCurrentFilter(int lastFilterId) {
        this.lastFilterId = lastFilterId;

        // Assumes init has run, since listItems is used without a null check.
        listItems.clear();
        isAllDataLoaded = false;

        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();

        fetchData();
    }

    //////////////////////////////////////
    // click events
    //////////////////////////////////////

    private void backButtonClickEvent() {
        mActivity.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                backButtonClickEvent();
                break;
            default:
                break;
        }
    }
}
