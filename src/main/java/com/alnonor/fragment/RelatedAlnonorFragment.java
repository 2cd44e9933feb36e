/*
 * Shows items related to one selected item in a two-column staggered grid inside a bottom sheet,
 * and loads more pages from a server as the user nears the end. onCreate fills the shared list
 * from the arguments. onCreateView binds the views, wires the listeners, attaches an adapter over
 * that same list, and fetches the first page only if the list is still empty. Each scroll runs
 * onRecylerViewScroll, which asks for the next page unless a request is running or all results are
 * held; each response is appended to the list and the adapter is refreshed. Cancelling or clicking
 * the label hands the accumulated list to the callback, and an item click hands over the list and
 * position before dismissing.
 */
package com.alnonor.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonor.R;
import com.alnonor.activity.HomeActivity;
import com.alnonor.adapter.RelatedGifGridAdapter;
import com.alnonor.customview.AlnonorGridLayoutManager;
import com.alnonor.customview.SpacesItemDecoration;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.RelatedAlnonorCallback;
import com.alnonor.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing Kulfys related to the selected one.
 */
public class RelatedAlnonorFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Flag and list used by the paging logic in onRecylerViewScroll and fetchRelatedAlnonorData.
     */
    private final String LOG_TAG = RelatedAlnonorFragment.class.getName();
    /**
     * These four views are assigned by ButterKnife.bind in onCreateView, so they stay null until
     * that call has run.
     */
    @BindView(R.id.recycler_view_related_gifs)
    RecyclerView mRecyclerViewRelated;
    @BindView(R.id.tv_empty_view)
    TextView mTvNoDataRelated;
    @BindView(R.id.loading_view)
    View loadingViewBottom;
    @BindView(R.id.tv_related_gifs_label)
    TextView mTvRelatedGifLabel;
    private Activity mActivity;
    private View mRootView;
    private String mTagStr;
    private RelatedGifGridAdapter mRelatedGifAdapter;
    /**
     * The adapter is built over this list, and responses append to it. Its size goes into each
     * page URL and is compared with the server's results count to stop paging.
     */
    private List<SearchGIFDetail> listRelatedGifs;
    private SearchGIFDetail selectedGifModel;
    /**
     * isLoading blocks a second request while one runs, and isAllDataLoaded stops paging for good.
     * isToShowFooterLoadingView lets the footer be shown once per load. isScrollEventLogged limits
     * the analytics event to one per fragment instance.
     */
    private boolean isToShowFooterLoadingView, isLoading, isAllDataLoaded, isScrollEventLogged;
    private SearchResponse mSearchResponse;
    private RelatedAlnonorCallback relatedAlnonorCallback;
    /**
     * The first visible position of the first span. It keeps its last value when the lookup yields
     * nothing.
     */
    private int pastVisibleItems;
    public Utility mUtility;
    /**
     * Returns an instance with no arguments. Before it is shown, the caller sets "gif_detail_obj"
     * and, if wanted, "tag_str" and "related_alnonor_data", because onCreate reads them and every
     * fetch uses the selected item's id.
     */
    public static RelatedAlnonorFragment getInstance() {
        return new RelatedAlnonorFragment();
    }


    /**
     * May stay null. Every use checks for null first, and then dismissal and item clicks report
     * nothing.
     */
    public void setRelatedAlnonorCallback(RelatedAlnonorCallback relatedAlnonorCallback) {
        this.relatedAlnonorCallback = relatedAlnonorCallback;
    }

    /**
     * Runs on back press or an outside tap, and passes back the list with any pages loaded here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (relatedAlnonorCallback != null) {
            relatedAlnonorCallback.onDismiss(listRelatedGifs);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set in onCreate, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.RelatedBottomSheetDialogTheme);
        Bundle bundleArg = getArguments();
        // The list is created before the arguments are read, so it is never null, even when there
        // are no arguments. Data passed in "related_alnonor_data" becomes the first page.
        listRelatedGifs = new ArrayList<>();

        if (bundleArg != null) {
            mTagStr = bundleArg.getString("tag_str");
            // Both values must be Serializable of these exact types, or the cast throws.
            selectedGifModel = (SearchGIFDetail) bundleArg.getSerializable("gif_detail_obj");
            mSearchResponse = (SearchResponse) bundleArg.getSerializable("related_alnonor_data");

            // Only the data list of the passed response is kept; it becomes the first page.
            if (mSearchResponse != null && mSearchResponse.getData() != null) {
                listRelatedGifs.addAll(mSearchResponse.getData());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_related_gif_bottom_sheet, null, false);
        ButterKnife.bind(this, mRootView);
        // init must run before setUpAdapter and fetchData, because fetching uses mUtility and
        // mActivity. The adapter is in place before any response arrives.
        init();
        setListeners();
        setUpAdapter();
        fetchData();
        return mRootView;
    }

    /**
     * Initialisation of Variables
     */
    private void init() {
        mActivity = getActivity();
        mUtility = new Utility(mActivity);
    }

    /**
     * Set Click and Scroll Listeners
     */
    private void setListeners() {
        mTvRelatedGifLabel.setOnClickListener(this);
        mRecyclerViewRelated.setOnScrollListener(scrollListener);
    }

    /**
     * Handle 'Related Alnonor' Label Click
     */
    private void relatedAlnonorLabelClicked() {
        if (relatedAlnonorCallback != null) {
            relatedAlnonorCallback.onDismiss(listRelatedGifs);
        }
        dismiss();
    }

    /**
     * Set Data Adapter to Recycler View
     */
    private void setUpAdapter() {
        mRecyclerViewRelated.setNestedScrollingEnabled(false);
        mRecyclerViewRelated.setHasFixedSize(true);
        int spanCount = 2;
        // The same span count goes to the spacing decoration so gaps match the columns.
        // onRecylerViewScroll casts this manager to StaggeredGridLayoutManager, so it must be one.
        AlnonorGridLayoutManager gridLayoutManager = new AlnonorGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerViewRelated.setLayoutManager(gridLayoutManager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_column_spacing);
        SpacesItemDecoration decoration = new SpacesItemDecoration(spanCount, spacing, true);
        mRecyclerViewRelated.addItemDecoration(decoration);
        mRelatedGifAdapter = new RelatedGifGridAdapter(this, listRelatedGifs);
        mRecyclerViewRelated.setAdapter(mRelatedGifAdapter);
        mRelatedGifAdapter.notifyDataSetChanged();
    }

    /**
     * Fetch Data if Data list is empty
     */
    private void fetchData() {
        // Skipped when the arguments already supplied items; then paging starts only on scroll.
        if (listRelatedGifs.size() == 0) {
            fetchRelatedAlnonorData();
        }
    }

    /**
     * Show Data to User
     */
    private void showData() {
        if (mRelatedGifAdapter != null) {
            mRelatedGifAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Show View if Data is empty
     */
    private void showEmptyView() {
        // Hides the grid and shows the empty text. Nothing in this class shows the grid again.
        mRecyclerViewRelated.setVisibility(View.GONE);
        mTvNoDataRelated.setVisibility(View.VISIBLE);
    }

    /**
     * Handle Click Event on Item of Recycler View
     *
     * @param position {@link Integer#TYPE}
     */
    public void onItemClick(int position) {
        // Clicks past the end of the list are ignored. With no callback the sheet also stays open.
        if (listRelatedGifs != null && listRelatedGifs.size() > position) {
            if (relatedAlnonorCallback != null) {
                relatedAlnonorCallback.onItemClick(listRelatedGifs, position);
                dismiss();
            }
        }
    }

    /**
     * Load List on Scroll of Recycler View
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onRecylerViewScroll();
        }
    };

    /**
     * To Check Scroll State
     */
    private void onRecylerViewScroll() {
        int totalItemCount;
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) mRecyclerViewRelated.getLayoutManager();

        // The child count is the number of item views attached now, not the list size.
        int visibleItemCount = staggeredGridLayoutManager.getChildCount();
        totalItemCount = staggeredGridLayoutManager.getItemCount();

        int[] firstVisibleItemPositions;
        // Passing null lets the manager allocate an array with one entry per span; only the first
        // span's position is used.
        firstVisibleItemPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
        if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
            pastVisibleItems = firstVisibleItemPositions[0];
        }

        // load more if not already loading and not all data loaded
        if (!isLoading && totalItemCount > 0 && !isAllDataLoaded) {
            // Loads when the user is within two items of the end. With 10 past, 6 visible and 18
            // total, 10+6+2=18 >= 18, so a fetch starts.
            if ((pastVisibleItems + visibleItemCount + 2) >= totalItemCount) {
                isToShowFooterLoadingView = true;

                // The analytics event is sent only on the first scroll-triggered load, and only
                // when hosted by HomeActivity.
                if (!isScrollEventLogged && mActivity != null && mActivity instanceof HomeActivity) {
                    ((HomeActivity) mActivity).logEventTracker.logFirebaseRelatedAlnonorEvent(false, selectedGifModel, mTagStr);
                    isScrollEventLogged = true;
                }
                fetchRelatedAlnonorData();
            }
        }
        // show the footer loading view while more data is loading
        if (isToShowFooterLoadingView && isLoading) {
            // The footer appears only once the last item is reached while loading. With 12 past, 6
            // visible and 18 total, 18 >= 18 shows it.
            if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                isToShowFooterLoadingView = false;
                loadingViewBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * To fetch List of Related Alnonor
     */
    private void fetchRelatedAlnonorData() {

        if (listRelatedGifs == null) {
            listRelatedGifs = new ArrayList<>();
        }
        // Set before the request so that scroll events during it cannot start another.
        isLoading = true;
        // The URL is built from the selected item's id, the number of items already held and 10;
        // only the middle value changes between requests.
        String url = mUtility.getRelatedAlnonorURLForFetch(selectedGifModel.getAlnonor_id(), listRelatedGifs.size(), 10);
        CustomAsyncTask.executeTask(mActivity, new CustomAsyncTask.AsyncTaskCallback() {
            @Override
            public void onResponse(String jsonResponse) {
                // A late response after detach or while the activity finishes is dropped before
                // any view is touched.
                if (!isAdded() || mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                // Cleared before parsing, so an unparsable response still lets the next scroll
                // retry.
                isLoading = false;
                loadingViewBottom.setVisibility(View.GONE);

                SearchResponse searchResponse = mUtility.getParsedJSONObject(jsonResponse, SearchResponse.class);

                if (searchResponse != null) {
                    if (searchResponse.getData() != null && searchResponse.getData().size() > 0) {
                        listRelatedGifs.addAll(searchResponse.getData());
                        // With results_count 25 and pages of 10, the list grows 10, 20, 25, and 25
                        // >= 25 ends paging.
                        if (listRelatedGifs.size() >= searchResponse.getResults_count()) {
                            isAllDataLoaded = true;
                        }
                        showData();
                    } else {
                        // An empty page keeps any items already shown; the empty view appears only
                        // when nothing was ever loaded.
                        if (listRelatedGifs == null || listRelatedGifs.size() == 0) {
                            showEmptyView();
                        }
                    }
                }
            }
        }, url, null, "GET", false, true);
    }

    @Override
    public void onClick(View view) {
        // Only the label has this listener, so other ids fall through doing nothing.
        switch (view.getId()) {
            case R.id.tv_related_gifs_label:
                relatedAlnonorLabelClicked();
                break;
        }
    }

}
