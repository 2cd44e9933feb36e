/*
 * Shows a two-column staggered grid of stories that are fetched from the server page by page, with
 * a row of keyword chips that switch the search. onCreateView binds the views, then init resets or
 * keeps state and sets up the grid and an infinite-scroll listener. An empty list triggers a first
 * fetch for the default keyword. The fetchData callback adds two header entries on the first page,
 * appends stories, builds the chips once and updates the heading. A chip tap resets paging and
 * refetches, and a story tap opens a pager over the whole list.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.alnonor.R;
import com.alnonor.adapter.AlnonorTvListAdapter;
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

/**
 * AlnonorTvListFragment shows 2 column and staggered list of multiple videos
 */
public class AlnonorTvListFragment extends MasterFragment {
    private View mRootView;


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty_view)
    TextView tvNoData;

    private AlnonorGridLayoutManager staggeredGridLayoutManager;
    private AlnonorTvListAdapter mAdapter;

    /**
     * Grid data in adapter order, header entries included, so onItemClick indexes it directly with
     * the tapped position; it is kept across view rebuilds and reset only by the language flag.
     */
    private List<SearchGIFDetail> listItems;

    /**
     * True while a page request is in flight; the scroll listener starts no new fetch while it is
     * set, and the response callback clears it.
     */
    private boolean isLoading;
    /**
     * Set when a scroll starts a fetch, so that the footer spinner can be shown once if the user
     * reaches the very end before the page arrives.
     */
    private boolean isToShowFooterLoadingView;
    /**
     * Set when a page returns fewer than 20 stories or a later page comes back empty; it stops
     * paging until a chip change or a language reset clears it.
     */
    private boolean isAllDataLoaded;

    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;

    @BindView(R.id.adView)
    AdView mAdView;

    @BindView(R.id.horizscrollview)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.layout_horizontal_scroll)
    LinearLayout layoutHorizScroll;

    @BindView(R.id.loading_view)
    View layoutLoading;

    /**
     * Chip labels taken from the first response's channels; while this is null or empty, the next
     * response rebuilds the chips.
     */
    private List<String> listTrendingKeywords;
    /**
     * Sponsored data from the latest non-empty response, read through getBannerDetail.
     */
    private SponsorBannerDetail mBannerDetail;


    @BindView(R.id.floatingBtn)
    FloatingActionButton floatingActionButton;

    /**
     * Position of the selected trending keyword
     */
    private int selectedTrendingKeywordPos;

    /**
     * Trending keyword which has been selected to search GIFs
     */
    private String selectedKeyword;
    /**
     * Server message from the latest non-empty response, appended after the greeting in the
     * heading.
     */
    private String topHeading;


    public static AlnonorTvListFragment getInstance() {
        return new AlnonorTvListFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_alnonor_tv_list, null, false);
        ButterKnife.bind(this, mRootView);

        // init must run after binding because it uses the bound views, and before the size check
        // below because it creates listItems when that is null.
        init();
        setListeners();

        // An empty list means a first open or a language reset. The chips are cleared so the first
        // response rebuilds them, and the default keyword is fetched with a refresh. Otherwise the
        // kept data is shown again and only the heading is recomputed.
        if (listItems.size() == 0) {
            listTrendingKeywords = null;
            fetchData(null, true);
        } else if (mAdapter != null) {
            showTopHeading(false);
        }

        return mRootView;
    }


    /********************************************** CUSTOM METHODS ***************************************************/

    public void showTopHeading(boolean isNotifyAdapter) {
        // Builds the greeting from the stored profile, joining first and last name with one space
        // when both are non-empty. For example, first name A and last name B give "Hi A B, ". With
        // no profile or no names the greeting is empty and only topHeading, if set, is shown.
        FacebookData fbObj = mSessionManager.getObject("FACEBOOK_OBJ_KEY", FacebookData.class);
        String strHeading = "";
        if (fbObj != null) {
            StringBuilder sbName = new StringBuilder();
            if (!mUtility.isAllNullOrEmpty(fbObj.getFirstName())) {
                sbName.append(fbObj.getFirstName());
            }

            if (!mUtility.isAllNullOrEmpty(fbObj.getLastName())) {
                if (sbName.toString().trim().length() > 0)
                    sbName.append(" ");

                sbName.append(fbObj.getLastName());
            }

            if (sbName.toString().length() > 0) {
                strHeading = "Hi " + sbName.toString().trim() + ", ";
            }
        }

        if (topHeading != null) {
            mAdapter.setHeadingName(strHeading + topHeading);
        } else {
            mAdapter.setHeadingName(strHeading);
        }

        if (isNotifyAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void init() {
        isLoading = false;
        // A stored "true" flag, compared ignoring case, means the language changed. The flag goes
        // back to "false", and the list, the cached response, the chips, the selection and the
        // end-of-data flag are all dropped so the next fetch starts over.
        String languageChanged = mSessionManager.getString("LANGUAGE_KEY_CHANGED");
        if (!mUtility.isAllNullOrEmpty(languageChanged)) {
            if (languageChanged.equalsIgnoreCase("true")) {
                mSessionManager.putString("LANGUAGE_KEY_CHANGED", "false");
                listItems = null;
                mCacheManager.removeFromCache("KEY_CONCEPTS_RESPONSE");
                listTrendingKeywords = null;
                selectedKeyword = null;
                selectedTrendingKeywordPos = 0;
                isAllDataLoaded = false;
            }
        }
        mActivity.setupMenu(AlnonorTvListFragment.class.getName());
        setAdView(mAdView);

        floatingActionButton.setVisibility(View.GONE);

        // The chip list is only recreated together with listItems, so after a reset it is empty
        // and the chip row stays hidden until a response fills it.
        if (listItems == null) {
            listItems = new ArrayList<>();
            listTrendingKeywords = new ArrayList<>();
        }

        layoutLoading.setVisibility(View.GONE);

        // Add chips on horizontal scroll
        if (listTrendingKeywords == null || listTrendingKeywords.size() == 0) {
            horizontalScrollView.setVisibility(View.GONE);
        } else {
            addKeywordsIntoScrollView();
        }

        // Two vertical columns. GAP_HANDLING_NONE keeps the manager from moving items to close
        // gaps, and onScrolled calls invalidateSpanAssignments on every scroll instead.
        staggeredGridLayoutManager = new AlnonorGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);


        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);

        int columnSpacing = getResources().getDimensionPixelSize(R.dimen.grid_column_spacing);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(2, columnSpacing, true));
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

                staggeredGridLayoutManager.invalidateSpanAssignments();

                visibleItemCount = staggeredGridLayoutManager.getChildCount();
                totalItemCount = staggeredGridLayoutManager.getItemCount();
                int firstVisibleItems[] = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);

                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    // Only the first column's first visible position is used as the count of items
                    // scrolled past.
                    pastVisibleItems = firstVisibleItems[0];
                }

                if (!isLoading && totalItemCount > 0 && !isAllDataLoaded) {
                    // Prefetches when within 10 items of the end. For example, with 6 visible, the
                    // first visible at 14 and 30 in total, 6 + 14 + 10 = 30 reaches the total, so
                    // the next page for the current keyword is requested without a refresh.
                    if (visibleItemCount + pastVisibleItems + 10 >= totalItemCount) {
                        isToShowFooterLoadingView = true;
                        fetchData(selectedKeyword, false);
                    }
                }

                if (isToShowFooterLoadingView && isLoading) {
                    // The footer appears only if the last item is actually on screen while that
                    // request is still pending, for example 6 + 24 >= 30; it is shown at most once
                    // per triggered fetch.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        isToShowFooterLoadingView = false;
                        layoutLoading.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void setListeners() {
    }

    /**
     * Blank-column entries do nothing when tapped.
     */
    public void onItemClick(int selectedItem) {
        SearchGIFDetail item = listItems.get(selectedItem);
        if (!item.isBlankColumn()) {
            openDetailScreen(item);
        }
    }

    private void openDetailScreen(SearchGIFDetail gifDetail) {
        Bundle bundle = new Bundle();
        // The pager gets the tapped item plus the whole current list, header entries included,
        // wrapped in a SearchResponse.
        bundle.putSerializable("GIPHY_DETAIL_KEY", gifDetail);

        SearchResponse response = new SearchResponse();
        response.setData(listItems);
        bundle.putSerializable("RELATED_GIPHY_LIST_KEY", response);

        DetailPagerFragment detailPagerFragment = DetailPagerFragment.getInstance();
        detailPagerFragment.setArguments(bundle);
        mCallBack.showFragment(detailPagerFragment);
    }

    /**
     * Method to setup trending channels
     *
     * @param response search response
     */
    private void setupChannelKeywords(SearchResponse response) {
        // Chips are built only when none exist yet, so later pages leave them and the current
        // selection alone; a first response without channels hides the row.
        if (response != null) {
            // for the first time trending list should be null or empty
            if (listTrendingKeywords == null || listTrendingKeywords.size() == 0) {
                if (response.getChannels() != null && response.getChannels().size() > 0) {
                    listTrendingKeywords = new ArrayList<>();

                    selectedTrendingKeywordPos = 0;
                    listTrendingKeywords.addAll(response.getChannels());
                    addKeywordsIntoScrollView();
                    // New chips start with the first one selected and the row scrolled back to its
                    // start.
                    horizontalScrollView.scrollTo(0, 0);
                } else {
                    horizontalScrollView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Method to fetch data using API
     *
     * @param keyword   keyword on which to search GIFs
     * @param isRefresh true if adapter should reload data
     */
    private void fetchData(String keyword, final boolean isRefresh) {
        // Set first, so that a scroll during the request cannot start a second fetch.
        isLoading = true;

        // A null or empty keyword falls back to the default term.
        if (mUtility.isAllNullOrEmpty(keyword)) {
            keyword = "trending";
        }

        // Clearing before the offset is computed makes a refresh start from the beginning and
        // removes the old stories from the grid at once.
        if (isRefresh) {
            listItems.clear();
            mAdapter.notifyDataSetChanged();
        }

        int skipLength = mUtility.getSkipLength(listItems);

        // encode Keyword
        if (!mUtility.isAllNullOrEmpty(keyword) && keyword.trim().length() > 0) {
            try {
                // Encoded so that spaces and reserved characters in a chip label can go into the
                // query; if encoding throws, the raw keyword is used.
                keyword = URLEncoder.encode(keyword, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The offset counts stories only, not the two header entries, and the page size is 20.
        // After a first page of 20 stories the list holds 22 entries and the next offset is 20.
        String url = mUtility.getURLForAlnonorTvList(skipLength, 20, keyword);

        // The blocking loader is used only while the grid is empty, as on the first page or after
        // a refresh; paging relies on the footer view instead.
        boolean isToShowLoading = (listItems.size() == 0);

        CustomAsyncTask.executeTask(mActivity, new CustomAsyncTask.AsyncTaskCallback() {
            @Override
            public void onResponse(String result) {
                showWifiAlert();
                // Cleared before the attached check, so a response that arrives after the fragment
                // is detached still ends the loading state.
                isLoading = false;
                layoutLoading.setVisibility(View.GONE);
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                SearchResponse response = mUtility.getParsedJSONObject(result, SearchResponse.class);

                if (response != null && response.getStories_data() != null && response.getStories_data().size() > 0) {
                    hideEmptyView();

                    // On the first page two header entries go in at index 0, ahead of every story,
                    // so the stories start at index 2.
                    if (listItems.size() == 0) {
                        SearchGIFDetail item = new SearchGIFDetail();
                        item.setHeaderColumn(true);

                        SearchGIFDetail secondItem = new SearchGIFDetail();
                        secondItem.setHeaderColumn(true);

                        listItems.add(0, item);
                        listItems.add(0, secondItem);

                        mAdapter.notifyDataSetChanged();
                    }

                    mBannerDetail = response.getSponsored();
                    topHeading = response.getMessage();
                    setupChannelKeywords(response);

                    listItems.addAll(response.getStories_data());
                    mAdapter.notifyDataSetChanged();

                    showTopHeading(false);

                    // A short page ends paging: 13 stories stops it, while 20 keeps it going.
                    if (response.getStories_data().size() < 20) {
                        isAllDataLoaded = true;
                    }

                } else {
                    // With nothing shown yet, the empty view shows the server's message or the
                    // default no-data text; on a later page an empty answer only ends paging.
                    if (listItems.size() == 0) {
                        layoutLoading.setVisibility(View.GONE);

                        if (response != null) {
                            if (!mUtility.isAllNullOrEmpty(response.getMessage())) {
                                showEmptyView(response.getMessage());
                            } else {
                                showEmptyView(getString(R.string.no_data));
                            }

                        } else {
                            showEmptyView(getString(R.string.no_data));
                        }

                    } else {
                        isAllDataLoaded = true;
                    }

                }

                setAdViewVisibility(response);
            }
        }, url, null, "GET", isToShowLoading, false);
    }

    /**
     * An empty message falls back to the default text, and the grid is hidden while the text is
     * shown.
     */
    private void showEmptyView(String emptyMsg) {
        tvNoData.setVisibility(View.VISIBLE);
        if (!mUtility.isAllNullOrEmpty(emptyMsg)) {
            tvNoData.setText(emptyMsg);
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
     * Set only from non-empty responses, so it is null before the first one.
     */
    public SponsorBannerDetail getBannerDetail() {
        return mBannerDetail;
    }

    /**
     * Method to add trending channels in scroll view
     */
    private void addKeywordsIntoScrollView() {
        // Rebuilds every chip from scratch, so calling it again after a selection change
        // re-applies the highlight.
        horizontalScrollView.setVisibility(View.VISIBLE);
        layoutHorizScroll.removeAllViews();
        // separate view will be added for each topic
        final LayoutInflater inflater = mActivity.getLayoutInflater();
        for (int iCount = 0; iCount < listTrendingKeywords.size(); iCount++) {
            final View tagView = inflater.inflate(R.layout.layout_dashboard_tag, null, false);

            TextView tvTagName = tagView.findViewById(R.id.tv_name);
            tvTagName.setText(mUtility.toCamelCase(listTrendingKeywords.get(iCount)));

            layoutHorizScroll.addView(tagView);

            /* Tag holds the keyword position, read back on click */
            tagView.setTag(iCount);
            // Only the chip at selectedTrendingKeywordPos gets the active background on the chip
            // view itself; the others carry the inactive background on their text instead.
            if (iCount == selectedTrendingKeywordPos) {
                tvTagName.setTextColor(getResources().getColor(R.color.dashboard_tag_highlight));
                tagView.setBackgroundResource(R.drawable.dashboard_tag_active_bg);
                tvTagName.setBackgroundResource(0);
            } else {
                tagView.setBackgroundResource(0);
                tvTagName.setBackgroundResource(R.drawable.dashboard_tag_non_active_bg);
                tvTagName.setTextColor(getResources().getColor(R.color.dashboard_tag_disable));
            }

            /* Set the listener on TAG view */
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is read back from the tag rather than from the loop variable.
                    int tagPosition = (int) v.getTag();
                    selectTag(tagPosition, false, tagView);
                }
            });
        }
    }

    /**
     * Method to select trending keywords by click and load the list for the respective position
     *
     * @param position keyword position to load
     */
    public void selectTag(int position, boolean isPop, View view) {
        // Ignores taps on the chip that is already selected and positions past the end of the
        // list; in that case, with isPop set, the back stack is popped instead.
        if ((selectedTrendingKeywordPos != position) && listTrendingKeywords.size() > position) {
            selectedTrendingKeywordPos = position;
            selectedKeyword = listTrendingKeywords.get(position);
            addKeywordsIntoScrollView();
            // Paging is reset and the grid is refetched from the start for the new keyword.
            isAllDataLoaded = false;
            fetchData(selectedKeyword, true);

            int screenWidth = mUtility.getScreenWidth();
            if (view != null) {
                // Centers the chip on screen. For example, a screen 1080 wide, a chip whose left
                // edge is at 900 and a width of 200 give 900 - 540 + 100 = 460.
                int actualScrollX = view.getLeft() - (screenWidth / 2) + (view.getWidth() / 2);
                horizontalScrollView.smoothScrollTo(actualScrollX, 0);
            } else {
                horizontalScrollView.smoothScrollTo(0, 0);
            }
        } else if (isPop) {
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }
}
