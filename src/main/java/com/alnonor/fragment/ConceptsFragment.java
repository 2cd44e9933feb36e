/*
 * Lists the concepts in a two-column grid and opens a CategoryFragment for the tapped one. init
 * fills listItems from the cached ConceptsResponse unless the session flags a language change,
 * then wires a new adapter to that list. onCreateView calls fetchData only when the list is still
 * empty. A successful fetch stores the response under the same cache key and replaces the listed
 * items, so the cache and the grid hold the same data.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.alnonor.R;
import com.alnonor.adapter.ConceptsGridViewAdapter;
import com.alnonor.customview.AlnonorGridLayoutManager;
import com.alnonor.customview.SpacesItemDecoration;
import com.alnonor.model.concepts.ConceptsDetail;
import com.alnonor.model.concepts.ConceptsResponse;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class ConceptsFragment extends MasterFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    private View mRootView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_empty_view)
    TextView tvNoData;

    @BindView(R.id.adView)
    AdView mAdView;

    @BindView(R.id.floatingBtn)
    FloatingActionButton floatingActionButton;

    @BindView(R.id.loading_view)
    View layoutLoading;

    private ConceptsGridViewAdapter mAdapter;
    private List<ConceptsDetail> listItems;
    private AlnonorGridLayoutManager staggeredGridLayoutManager;
    private boolean isResumedFragment;
    private boolean isAllDataLoaded;
    private boolean isLoading;
    private int visibleItemCount;
    private int pastVisibleItems;
    private int totalItemCount;

    public ConceptsFragment() {
    }

    public static ConceptsFragment getInstance() {
        return new ConceptsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (mRootView == null) {
            isResumedFragment = true;
        }

        // Uses the same layout as CategoryFragment, so both bindings look up the same view ids.
        mRootView = inflater.inflate(R.layout.fragment_category, null, false);
        ButterKnife.bind(this, mRootView);

        mActivity.setupMenu(ConceptsFragment.class.getName());
        // init must run before the size check below. It creates the list and may fill it from the
        // cache, and a filled list means no request is made.
        init();
        setAdView(mAdView);

        if (listItems.size() == 0) {
            fetchData();
        }
        return mRootView;
    }

    public void init() {
        floatingActionButton.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);

        staggeredGridLayoutManager = new AlnonorGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_column_spacing);

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(2, spacing, true));

        Object cachedResponse = mCacheManager.getFromCache("KEY_CONCEPTS_RESPONSE");
        String languageChanged = mSessionManager.getString("LANGUAGE_KEY_CHANGED");
        // a language change invalidates the cached concepts
        if (!Utility.isAllNullOrEmpty(languageChanged) && languageChanged.equalsIgnoreCase("true")) {
            // Writing "false" back means only the first init after a change skips the cache. The
            // stored entry itself is not touched here.
            mSessionManager.putString("LANGUAGE_KEY_CHANGED", "false");
            listItems = null;
            cachedResponse = null;
        }

        // After a language change, for example, the list is null, so it becomes a new empty list,
        // nothing is copied from the cache, and onCreateView then fetches.
        if (listItems == null || listItems.size() == 0) {
            listItems = new ArrayList<>();
        }

        if(cachedResponse != null) {
            // Clearing first keeps items from doubling when a kept list meets the cache. The cast
            // and getData() rely on fetchData storing only ConceptsResponse objects with non-empty
            // data under this key.
            listItems.clear();
            listItems.addAll(((ConceptsResponse) cachedResponse).getData());
        }
        mAdapter = new ConceptsGridViewAdapter(this, listItems);
        mRecyclerView.setAdapter(mAdapter);
        floatingActionButton.setOnClickListener(this);
    }

    /**
     * fetches the concepts for the current language from the server.
     */
    private void fetchData() {
        isLoading = true;
        boolean showProgressDialog = listItems.size() == 0;
        // Unlike CategoryFragment, no item count goes into the URL; only the language query is
        // appended.
        String requestUrl = "http://gateway.app.example/V2/concepts/getConcepts?" + mUtility.getQueryForLanguage();

        CustomAsyncTask.executeTask(mActivity, new CustomAsyncTask.AsyncTaskCallback() {
                    @Override
                    public void onResponse(String responseData) {
                        // The callback is also skipped while the activity is finishing. Then
                        // isLoading stays true and nothing is cached.
                        if (isAdded() && mActivity != null && !mActivity.isFinishing()) {
                            isLoading = false;
                            layoutLoading.setVisibility(View.GONE);
                            ConceptsResponse response = mUtility.getParsedJSONObject(responseData, ConceptsResponse.class);
                            if (response != null && response.getData() != null && response.getData().size() > 0) {
                                // Cached before the list changes, so the next init shows this data
                                // without a request.
                                mCacheManager.putInCache("KEY_CONCEPTS_RESPONSE", response);
                                // The request has no offset, so each answer is the whole list
                                // and replaces what is shown.
                                listItems.clear();
                                listItems.addAll(response.getData());
                                mAdapter.notifyDataSetChanged();
                                isAllDataLoaded = true;
                                if (response.getData().size() < 20) {
                                    isAllDataLoaded = true;
                                }
                            } else if (listItems.size() == 0) {
                                // Reached with a null response or no data while the grid is empty.
                                // A non-empty server message replaces the default no_data text.
                                layoutLoading.setVisibility(View.GONE);
                                String message = getString(R.string.no_data);
                                if (response != null && !Utility.isAllNullOrEmpty(response.getMessage())) {
                                    message = response.getMessage();
                                    showEmptyView(message);
                                    return;
                                }
                                showEmptyView(message);
                            } else {
                                // An empty answer over a filled grid leaves the shown, possibly
                                // cached, items as they are.
                                isAllDataLoaded = true;
                            }
                        }
                    }
                }, requestUrl, null, "GET", showProgressDialog, false
        );
    }

    private void floatingActionButtonClicked() {
        mActivity.uploadButtonClickEvent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floatingBtn:
                floatingActionButtonClicked();
                break;
        }
    }

    private void showEmptyView(String message) {
        tvNoData.setVisibility(View.VISIBLE);
        tvNoData.setText(message);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        tvNoData.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Hides the empty text first because the callback never makes the grid visible again.
        hideEmptyView();
        fetchData();
    }

    /**
     * call back for recyclerview item click
     *
     * @param pos item clicked position
     */
    public void onItemClick(int pos) {
        ConceptsDetail conceptsDetail = listItems.get(pos);
        Bundle data = new Bundle();
        // These two keys are exactly what CategoryFragment.onCreate reads. It sends the concept
        // with each request and camel-cases the name for its heading.
        data.putString("CONCEPTS_KEY", conceptsDetail.getConcept());
        data.putString("CONCEPTS_NAME_KEY", conceptsDetail.getName());
        CategoryFragment categoryFragment = CategoryFragment.getInstance();
        categoryFragment.setArguments(data);
        mCallBack.showFragment(categoryFragment);
    }
}
