/*
 * Shows the categories of one concept in a two-column grid and opens a category search when an
 * item is tapped. onCreate reads the concept key and name from the arguments. onCreateView binds
 * the views, sets the menu and heading, and calls init, which wires a new adapter to listItems.
 * fetchData runs only while that list is empty. Its callback appends the parsed categories to the
 * list the adapter holds, or shows an empty-state text when nothing is listed yet.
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
import com.alnonor.adapter.CategoryGridViewAdapter;
import com.alnonor.customview.AlnonorGridLayoutManager;
import com.alnonor.customview.SpacesItemDecoration;
import com.alnonor.model.category.CategoryDetail;
import com.alnonor.model.category.CategoryResponse;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends MasterFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    private String conceptKey;
    private String conceptNameKey;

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

    private CategoryGridViewAdapter mAdapter;
    /**
     * Lives on the fragment, so it survives view re-creation. A return to this screen reuses the
     * loaded items instead of fetching again.
     */
    private List<CategoryDetail> listItems;
    private AlnonorGridLayoutManager staggeredGridLayoutManager;
    private boolean isResumedFragment;
    private boolean isAllDataLoaded;
    private boolean isLoading;
    private int visibleItemCount;
    private int pastVisibleItems;
    private int totalItemCount;

    public CategoryFragment() {
    }

    public static CategoryFragment getInstance() {
        return new CategoryFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. getInstance sets no arguments, so callers call
        // setArguments first, as ConceptsFragment.onItemClick does with both keys.
        conceptKey = getArguments().getString("CONCEPTS_KEY");
        conceptNameKey = getArguments().getString("CONCEPTS_NAME_KEY");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (mRootView == null) {
            isResumedFragment = true;
        }

        // A new view is inflated on each call, so ButterKnife must rebind before init touches the
        // fields. init has to run before the size check below because it creates the list on first
        // use.
        mRootView = inflater.inflate(R.layout.fragment_category, null, false);
        ButterKnife.bind(this, mRootView);

        mActivity.setupMenu(CategoryFragment.class.getName());
        mActivity.setHeadingText(CategoryFragment.class.getName(), mUtility.toCamelCase(conceptNameKey));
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

        // The 2 here matches the layout manager's two spans above, so changing the column count
        // means changing both.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(2, spacing, true));

        // A non-empty list is kept and a null or empty one replaced. The adapter wraps this same
        // instance, so later addAll calls in fetchData appear after notifyDataSetChanged.
        if (listItems == null || listItems.size() == 0) {
            listItems = new ArrayList<>();
        }
        mAdapter = new CategoryGridViewAdapter(this, listItems);
        mRecyclerView.setAdapter(mAdapter);
        floatingActionButton.setOnClickListener(this);
    }

    /**
     * fetches the categories of the current concept from the server.
     */
    private void fetchData() {
        isLoading = true;
        String requestUrl = "http://gateway.app.example/V2/categories/getCategories?concept=" + conceptKey;
        // The current item count and a batch size of 20 go into the URL. The callback compares the
        // returned batch against the same 20.
        requestUrl = mUtility.getCompleteURLForFetch(requestUrl, listItems.size(), 20);
        // True only when nothing is shown yet. A refresh over a filled grid passes false.
        boolean showProgressDialog = listItems.size() == 0;

        CustomAsyncTask.executeTask(mActivity, new CustomAsyncTask.AsyncTaskCallback() {
                    @Override
                    public void onResponse(String responseData) {
                        // The response may arrive after the fragment has left its activity, and
                        // the views and getString below need it attached. In that case the whole
                        // callback is skipped and isLoading stays true.
                        if (mActivity != null && isAdded()) {
                            isLoading = false;
                            layoutLoading.setVisibility(View.GONE);
                            CategoryResponse response = mUtility.getParsedJSONObject(responseData, CategoryResponse.class);
                            if (response != null && response.getData() != null && response.getData().size() > 0) {
                                // Appends rather than replaces, so a refresh adds the new batch
                                // after the items already shown.
                                listItems.addAll(response.getData());
                                mAdapter.notifyDataSetChanged();
                                isAllDataLoaded = true;
                                if (response.getData().size() < 20) {
                                    isAllDataLoaded = true;
                                }
                            } else if (listItems.size() == 0) {
                                // Reached with a null response, null data or an empty list while
                                // the grid is empty. A non-empty server message wins over the
                                // default no_data text: a response with message "x" and no data
                                // shows "x".
                                layoutLoading.setVisibility(View.GONE);
                                String message = getString(R.string.no_data);
                                if (response != null && !Utility.isAllNullOrEmpty(response.getMessage())) {
                                    message = response.getMessage();
                                    showEmptyView(message);
                                    return;
                                }
                                showEmptyView(message);
                            } else {
                                // An empty answer after items were already shown keeps the list
                                // and marks all data as loaded.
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
        // Hides the empty text first because the fetch callback never makes the grid visible again
        // on its own.
        hideEmptyView();
        fetchData();
    }

    /**
     * call back for recyclerview item click
     *
     * @param pos item clicked position
     */
    public void onItemClick(int pos) {
        // pos must be a valid index into listItems, or get throws IndexOutOfBoundsException.
        CategoryDetail categoryDetail = listItems.get(pos);
        Bundle data = new Bundle();
        // The raw category is the search key, and its camel-cased form is the display text.
        data.putString("SEARCH_KEY", categoryDetail.getCategory());
        data.putString("SEARCH_DISPLAY_KEY", mUtility.toCamelCase(categoryDetail.getCategory()));
        data.putBoolean("IS_CATEGORY_SEARCH", true);
        SearchResultsPagerFragment searchResultsPagerFragment = SearchResultsPagerFragment.getInstance();
        searchResultsPagerFragment.setArguments(data);
        mCallBack.showFragment(searchResultsPagerFragment);
    }
}
