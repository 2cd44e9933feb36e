/*
 * Shows a two-column staggered grid of search results for one keyword and loads more pages as the
 * user scrolls. Results come either from a JSON string passed in the arguments or from a GET
 * request built in fetchData(). Both feed onDashboardDataResponse(), which parses the page,
 * appends it to listItems and refreshes the adapter. listItems, the adapter and the paging flags
 * (isLoading, isAllDataLoaded) are shared by the scroll listener, the fetch callbacks and item
 * clicks. listItems outlives view recreation, so a returning fragment shows its old data without
 * fetching again. A click opens a detail screen, first fetching story details for items of type
 * "story".
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonor.R;
import com.alnonor.adapter.DashboardGridAdapter;
import com.alnonor.customview.AlnonorGridLayoutManager;
import com.alnonor.customview.SpacesItemDecoration;
import com.alnonor.model.FacebookData;
import com.alnonor.model.SponsorBannerDetail;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.CustomAsyncTask;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends MasterFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View mRootView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty_view)
    TextView tvNoData;

    @BindView(R.id.loading_view)
    View layoutLoading;
    @BindView(R.id.loading_view_main)
    View loadingViewMain;

    private String topHeading;

    private List<SearchGIFDetail> listItems;
    private DashboardGridAdapter mAdapter;
    private AlnonorGridLayoutManager staggeredGridLayoutManager;
    /**
     * Scroll position restored by init(); reset to 0 only when the view is created for the first
     * time.
     */
    private int prevSelectedItemPosition;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    /**
     * True while a page or story request is in flight; it keeps fetchData() from starting a second
     * page request.
     */
    private boolean isLoading;
    /**
     * Set when the scroll listener starts a page fetch, so the footer loader can be shown once the
     * user actually reaches the end while that request is still running.
     */
    private boolean isToShowFooterLoadingView = false;
    /**
     * Set once the server returns fewer than a full page or nothing at all, which stops further
     * page requests.
     */
    private boolean isAllDataLoaded;
    private SponsorBannerDetail mBannerDetail;
    private String mJsonResponse;
    private String selectedKeyword;
    private boolean isResumedFragment;

    public static DashboardFragment getInstance() {
        return new DashboardFragment();
    }

    /**
     * Reads the preloaded JSON together with its keyword, or the keyword alone; only the
     * keyword-only path logs a tag click event.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            if (getArguments().containsKey("PRE_LOADED_DASHBOARD_DATA_RESULT")) {
                mJsonResponse = getArguments().getString("PRE_LOADED_DASHBOARD_DATA_RESULT");
                selectedKeyword = getArguments().getString("selected_keyword");
            } else if(getArguments().containsKey("selected_keyword")) {
                selectedKeyword = getArguments().getString("selected_keyword");
                mUtility.logDashboardTagClickEvent(selectedKeyword);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A non-null root view means the view is being rebuilt, for example when the fragment
        // returns from the back stack, so the old scroll position is kept; a new layout is
        // inflated either way.
        if(mRootView !=null) {
            isResumedFragment = true;
        } else {
            prevSelectedItemPosition = 0;
        }
        mRootView = inflater.inflate(R.layout.fragment_main, null, false);

        ButterKnife.bind(this, mRootView);

        init();

        // The preloaded JSON is used once and then cleared, so a later view rebuild with an empty
        // list makes a network fetch instead of replaying stale data.
        if (listItems == null || listItems.size() == 0) {
            if(mJsonResponse != null) {
                onDashboardDataResponse(mJsonResponse);
                mJsonResponse = null;
            } else {
                fetchData();
            }
        } else {
            if (mAdapter != null) {
                showTopHeading(false);
            }
        }

        return mRootView;
    }

    public void init() {
        loadingViewMain.setVisibility(View.GONE);
        isLoading = false;

        // An existing list is kept, so the new adapter below wraps the same items that were loaded
        // before the view was rebuilt.
        if(listItems == null || listItems.size() == 0) {
            listItems = new ArrayList<>();
            totalItemCount = 0;
        }

        layoutLoading.setVisibility(View.GONE);
        // Two columns with gap handling turned off, so items are not moved between spans while
        // scrolling; spacing is applied through an item decoration.
        staggeredGridLayoutManager = new AlnonorGridLayoutManager(2, AlnonorGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.grid_column_spacing);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(2, spacingInPixels, true));

        mAdapter = new DashboardGridAdapter(DashboardFragment.this, listItems);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Span assignments are invalidated on every scroll, presumably to keep the header
                // cells and mixed-height items from being stranded after paging.
                staggeredGridLayoutManager.invalidateSpanAssignments();

                visibleItemCount = staggeredGridLayoutManager.getChildCount();
                totalItemCount = staggeredGridLayoutManager.getItemCount();

                int[] firstVisibleItems;
                firstVisibleItems = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    pastVisibleItems = firstVisibleItems[0];
                }

                // Load the next page when close to the end of the list
                if ((!isLoading) && totalItemCount > 0 && (!isAllDataLoaded)) {
                    // Prefetches ten items before the end. Example: 42 items, 6 visible, first
                    // visible at 26 gives 6 + 26 + 10 = 42 >= 42, so the next page is requested.
                    if ((visibleItemCount + pastVisibleItems + 10) >= totalItemCount) {
                        isToShowFooterLoadingView = true;
                        fetchData();
                    }
                }

                if (isToShowFooterLoadingView && isLoading) {
                    // The footer loader appears only when the last item is on screen and the
                    // request has not yet returned; the response callback hides it again.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        isToShowFooterLoadingView = false;
                        layoutLoading.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mRecyclerView.scrollToPosition(prevSelectedItemPosition);
        // Requires the parent fragment to be a DashboardPagerFragment; any other parent fails this
        // cast.
        setAdView(((DashboardPagerFragment) getParentFragment()).mAdView);
    }

    /**
     * Posts the refresh to the UI thread, so it can be called from any thread.
     */
    public void resetAdapter() {
        if (mAdapter != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Builds "Hi <first> <last>, " from the stored profile and prefixes it to the server's
     * heading. Example: first name X, no last name, heading "Top" gives "Hi X, Top". With no
     * profile the greeting is empty, and the heading alone (or "") is used. mAdapter must already
     * exist, so call this only after init().
     */
    public void showTopHeading(boolean isToNotifyAdapter) {
        FacebookData facebookData = mSessionManager.getObject("FACEBOOK_OBJ_KEY", FacebookData.class);
        String greeting = "";
        if (facebookData != null) {
            StringBuilder sb = new StringBuilder();
            if (!mUtility.isAllNullOrEmpty(facebookData.getFirstName()))
                sb.append(facebookData.getFirstName());
            if (!mUtility.isAllNullOrEmpty(facebookData.getLastName())) {
                // Adds the separating space only if something non-blank was appended before it;
                // the final trim removes stray outer spaces.
                if (sb.toString().trim().length() > 0)
                    sb.append(" ");

                sb.append(facebookData.getLastName());
            }

            if (sb.toString().length() > 0) {
                greeting = "Hi ".concat(sb.toString().trim()).concat(", ");
            }
        }

        if (topHeading != null) {
            mAdapter.setHeadingName(greeting.concat(topHeading));
        } else {
            mAdapter.setHeadingName(greeting);
        }

        if (isToNotifyAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void fetchData() {
        // Drops the call while another request is pending, which keeps the scroll listener from
        // firing duplicate page loads.
        if (isLoading) return;
        isLoading = true;

        int skipLength = mUtility.getSkipLength(listItems);
        String encodedKeyword = selectedKeyword;
        // If encoding fails, the keyword is sent unencoded rather than aborting the fetch.
        try {
            encodedKeyword = URLEncoder.encode(selectedKeyword, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Requests 40 items per page, starting at an offset derived from the current list; the 40
        // must match the end-of-data check in onDashboardDataResponse().
        String urlString = mUtility.getDashboardURLForFetch("http://gateway.example/V3/gifs/search?keyword=" + encodedKeyword, skipLength, 40);
        // The full-screen loader is used only for the first page; later pages rely on the footer
        // loader from the scroll listener.
        if(listItems.size() == 0) {
            loadingViewMain.setVisibility(View.VISIBLE);
        } else {
            loadingViewMain.setVisibility(View.GONE);
        }
        CustomAsyncTask.executeTask(mActivity, new CustomAsyncTask.AsyncTaskCallback() {
            @Override
            public void onResponse(String jsonResponse) {
                showWifiAlert();

                // Clears the loading flag and both loaders before parsing, so a failed or empty
                // response still allows a later retry.
                isLoading = false;
                loadingViewMain.setVisibility(View.GONE);
                layoutLoading.setVisibility(View.GONE);

                onDashboardDataResponse(jsonResponse);
            }
        }, urlString, null, "GET", false, false);
    }

    private void onDashboardDataResponse(String jsonResponse) {
        // Responses can arrive after the fragment has left its activity; the views and the
        // activity calls below would not be usable then.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        SearchResponse response = mUtility.getParsedJSONObject(jsonResponse, SearchResponse.class);
        if (response != null && response.getData() != null && response.getData().size() > 0) {
            hideEmptyView();
            if(listItems.size() == 0) {
                // Two header cells span the top row of the grid
                SearchGIFDetail detail = new SearchGIFDetail();
                detail.setHeaderColumn(true);

                SearchGIFDetail detail2 = new SearchGIFDetail();
                detail2.setHeaderColumn(true);

                listItems.add(0, detail);
                // Both cells go in at index 0, so detail2 ends up first and detail second, ahead
                // of all results.
                listItems.add(0, detail2);
                mAdapter.notifyDataSetChanged();
            }

            // The host activity receives each non-empty page, and with it the help screen and
            // share message calls, on every page rather than only the first.
            mActivity.setupDataFromDashboard(response);
            mActivity.showHelpScreen();
            mActivity.setShareMessage(response.getShare_message());

            mBannerDetail = response.getSponsored();

            listItems.addAll(mUtility.filterListForGrid(response.getData()));

            mAdapter.notifyDataSetChanged();
            topHeading = response.getMessage();
            showTopHeading(false);
            mAdapter.notifyDataSetChanged();
            // Uses the unfiltered server count: 40 items means another page may exist, while 25
            // marks the end, even if filtering dropped some of them.
            if (response.getData().size() < 40) {
                isAllDataLoaded = true;
            }
        } else {
            // An empty or unparseable first page shows the server's message or a default text; on
            // later pages it only stops paging.
            if (listItems.size() == 0) {
                layoutLoading.setVisibility(View.GONE);
                if (response != null && !mUtility.isAllNullOrEmpty(response.getMessage())) {
                    showEmptyView(response.getMessage());
                } else {
                    showEmptyView(getString(R.string.no_data));
                }
            } else {
                isAllDataLoaded = true;
            }
        }

        // Runs for every response, including a null parse result.
        setAdViewVisibility(response);
    }

    private void showEmptyView(String message) {
        tvNoData.setVisibility(View.VISIBLE);
        if (!mUtility.isAllNullOrEmpty(message)) {
            tvNoData.setText(message);
        } else {
            tvNoData.setText(R.string.no_data);
        }

        mRecyclerView.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        tvNoData.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The position counts the header cells too, and the size check ignores clicks on indexes past
     * the list's end.
     */
    public void onItemClick(int position) {
        if(listItems.size() > position) {
            SearchGIFDetail detail = listItems.get(position);

            // Fetch story details from server
            if (detail != null && !mUtility.isAllNullOrEmpty(detail.getContent_type()) && detail.getContent_type().equals("story")) {
                fetchStoryDetail(detail.getAlnonor_id());
                return;
            }

            openDetailScreen(detail, listItems, position);
        }
    }

    private void openDetailScreen(SearchGIFDetail detail, List<SearchGIFDetail> list, int position) {
        // Null items and blank columns open nothing.
        if (detail != null && !detail.isBlankColumn()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("GIPHY_DETAIL_KEY", detail);
            bundle.putString("SCREEN_NAME", DashboardFragment.class.getName());
            SearchResponse tempResponse = new SearchResponse();
            tempResponse.setSelectedPosition(position);
            tempResponse.setSelectedKeyword(selectedKeyword);
            // The detail screen receives a list filtered around the clicked position, together
            // with that position and the keyword, so it can page through related items.
            tempResponse.setData(mUtility.filterListForDetailScreen(list, position));
            tempResponse.setCategoryList(detail.getCategory());
            bundle.putSerializable("RELATED_GIPHY_LIST_KEY", tempResponse);

            DetailPagerFragment tempDetailFragment = DetailPagerFragment.getInstance();
            tempDetailFragment.setArguments(bundle);
            mCallBack.showFragment(tempDetailFragment);
        }
    }

    public SponsorBannerDetail getBannerDetail() {
        return mBannerDetail;
    }

    /**
     * Does nothing for a null or empty id. Setting isLoading also holds back page fetches until
     * the story response arrives.
     */
    public void fetchStoryDetail(String storyId) {
        if(mUtility.isAllNullOrEmpty(storyId)) {
            return;
        }

        String urlString = mUtility.getURLForStoryDetail(storyId);
        isLoading = true;
        CustomAsyncTask.executeTask(mActivity, new CustomAsyncTask.AsyncTaskCallback() {
            @Override
            public void onResponse(String jsonResponse) {
                // The flag is cleared before the attachment check, so a story response arriving
                // after detachment cannot leave paging blocked.
                isLoading = false;

                if (getActivity() == null || !isAdded()) {
                    return;
                }

                SearchResponse response = mUtility.getParsedJSONObject(jsonResponse, SearchResponse.class);
                if(response != null && response.getAlnonor_info() != null && response.getAlnonor_info().size() > 0) {
                    List<SearchGIFDetail> stories = new ArrayList<>();
                    stories.add(response.getAlnonor_info().get(0));
                    // Only the first returned story is shown, as a one-item list; -2 is passed as
                    // its position.
                    openDetailScreen(response.getAlnonor_info().get(0), stories, -2);
                } else if(response != null && response.getMessage() != null) {
                    mUtility.showMessageInToast(response.getMessage());
                } else {
                    mUtility.showMessageInToast(getString(R.string.no_data));
                }
            }
        }, urlString, null, "GET", true, false);
    }
}
