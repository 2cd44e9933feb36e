/*
 * Shows one page of stored GIF entries in a two-column staggered grid, picking which stored list
 * to read from a page index passed in the arguments: 0 reads "upload", 1 reads "fav", 2 reads
 * "share". getInstance stores the index, onCreate reads it back, and onCreateView binds the views,
 * sets up the grid and starts the load. The database read runs on a background thread and hands
 * its result to the UI thread, which logs an event with the item count and then shows either the
 * list, in reverse of the order the database returned, or an empty message. A tap on a grid cell
 * comes back through onItemClick, which opens a detail pager over the whole list.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonor.R;
import com.alnonor.adapter.FavGifsGridAdapter;
import com.alnonor.customview.AlnonorGridLayoutManager;
import com.alnonor.customview.SpacesItemDecoration;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.model.search.SearchResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavGifItemFragment extends MasterFragment {
    private View mRootView;
    @BindView(R.id.tv_empty_view)
    TextView tvNoData;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_view)
    View layoutLoading;
    /**
     * Replaced wholesale by the background read; the adapter and onItemClick both index into this
     * same list after it is reversed.
     */
    private List<SearchGIFDetail> listItems;
    private FavGifsGridAdapter mAdapter;
    private AlnonorGridLayoutManager staggeredGridLayoutManager;

    /**
     * Page index 0, 1 or 2; with any other value showResults starts no load and showEmptyView sets
     * no message.
     */
    private int state;


    /**
     * The index travels in the arguments bundle so a fragment the framework recreates reads the
     * same value back in onCreate.
     */
    public static FavGifItemFragment getInstance(int state) {
        FavGifItemFragment favGifItemFragment = new FavGifItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        favGifItemFragment.setArguments(bundle);
        return favGifItemFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments state keeps its default 0, so the page acts as the upload page.
            this.state = bundle.getInt("state");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init touches the bound views, so ButterKnife.bind must run before it.
        mRootView = inflater.inflate(R.layout.fragment_fav_gif_result_item, null, false);
        ButterKnife.bind(this, mRootView);
        init();
        /*To load data*/
        showResults();
        return mRootView;
    }

    /**
     * to initialize the views
     */
    private void init() {
        layoutLoading.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        staggeredGridLayoutManager = new AlnonorGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // spanCount must stay equal to the 2 columns given to the layout manager above so the
        // spacing decoration places column edges to match.
        int spanCount = 2;
        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_column_spacing);
        boolean includeEdge = true;
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spanCount, spacing, includeEdge));
        // Starts empty so the clear in the click-event methods has a list to act on before any
        // read completes.
        listItems = new ArrayList<>();
        hideEmptyView();
    }

    /**
     * to show the correspoding list for the pager
     */
    private void showResults() {
        if (state == 0) {
            uploadedButtonClickEvent();
        } else if (state == 1) {
            favouriteButtonClickEvent();
        } else if (state == 2) {
            recentButtonClickEvent();
        }
    }

    /**
     * to get data from database
     *
     * @param key to access database result
     */
    private void fetchData(final String key) {
        // Shown here and hidden on the UI thread when the read returns, whether or not the
        // fragment is still attached.
        mUtility.showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the new list is then used only inside the
                // runOnUiThread block.
                listItems = mDBHelper.getFavGifList(key);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Logging comes before the isAdded check, so a read that returns after the
                        // page was left is still counted.
                        if (state == 0) {
                            mUtility.logFavRecentButtonClickEvent("EVENT_UPLOAD_BTN_CLICK", "EVENT_UPLOAD_LIST_COUNT", listItems.size());
                        } else if (state == 1) {
                            mUtility.logFavRecentButtonClickEvent("EVENT_FAV_BTN_CLICK", "EVENT_FAV_LIST_COUNT", listItems.size());
                        } else if (state == 2) {
                            mUtility.logFavRecentButtonClickEvent("EVENT_RECENT_BTN_CLICK", "EVENT_RECENT_LIST_COUNT", listItems.size());
                        }

                        mUtility.hideProgressDialog();
                        // A page left before the read returned has no screen to fill.
                        if (!isAdded()) {
                            return;
                        }
                        if (listItems.size() > 0) {
                            hideEmptyView();
                            // Reverses in place, so listItems and the adapter hold one list in one
                            // order and grid positions match list indices; a read of [a, b, c]
                            // shows as c, b, a.
                            Collections.reverse(listItems);
                            // A new adapter is built for each load rather than updating the old
                            // one.
                            mAdapter = new FavGifsGridAdapter(FavGifItemFragment.this, listItems);
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();

                        } else {
                            showEmptyView();
                        }

                    }
                });

            }
        }).start();


    }

    /**
     * to display unavailbility of data
     */
    private void showEmptyView() {
        // Each page index has its own message; besides showing it, this hides the activity's
        // play/pause icon.
        if (state == 0) {
            tvNoData.setText(getString(R.string.uploaded_default_msg));
        } else if (state == 1) {
            tvNoData.setText(getString(R.string.favourite_default_msg));
        } else if (state == 2) {
            tvNoData.setText(getString(R.string.recent_default_msg));
        }
        tvNoData.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mActivity.setPlayPauseIconVisibility(false);
    }

    /**
     * to hide unavailbility of data
     */
    private void hideEmptyView() {
        tvNoData.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * on Item click event
     */
    public void onItemClick(int position) {
        // position is the grid index, which equals the index in listItems because the adapter was
        // built on this same list.
        final SearchGIFDetail gifData = listItems.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("GIPHY_DETAIL_KEY", gifData);
        bundle.putBoolean("IS_FROM_FAV_RECENT_KEY", true);
        SearchResponse searchResponse = new SearchResponse();
        // The whole list goes along with the tapped item so the detail pager can page across all
        // of it; the category list comes from the tapped item alone.
        searchResponse.setData(listItems);
        searchResponse.setCategoryList(gifData.getCategory());
        bundle.putSerializable("RELATED_GIPHY_LIST_KEY", searchResponse);
        // IS_FROM_FAV_RECENT_KEY marks the detail screen as opened from this page.
        DetailPagerFragment fragment = DetailPagerFragment.getInstance();
        fragment.setArguments(bundle);
        mCallBack.showFragment(fragment);
    }

    /**
     * to reset adapter if any modification happen inside the list of data
     */
    public void resetAdapter() {
        // mAdapter stays null until the first non-empty load; posting to the UI thread lets this
        // be called from any thread.
        if (mAdapter != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * upload button click event
     */
    private void uploadedButtonClickEvent() {
        // Sets state again, then clears the list and notifies the adapter so any shown grid
        // empties before the read replaces the list.
        state = 0;
        listItems.clear();
        resetAdapter();
        fetchData("upload");
    }

    /**
     * favourite button click event
     */
    private void favouriteButtonClickEvent() {
        state = 1;
        listItems.clear();
        resetAdapter();
        fetchData("fav");
    }

    /**
     * recent button click event
     */

    private void recentButtonClickEvent() {
        // The recent page reads the list stored under "share".
        state = 2;
        listItems.clear();
        resetAdapter();
        fetchData("share");
    }


}
