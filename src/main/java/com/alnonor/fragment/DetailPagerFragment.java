/*
 * Pages through a filtered list of search results, one AlnonorDetailFragment per page, and
 * forwards host actions to the page on screen. onCreate reads the arguments. onCreateView filters
 * the results into listData and, if any remain, init builds the adapter, selects the chosen item
 * and polls until that item's fragment exists so it can start the video. The adapter creates page
 * fragments on demand and caches them by position in fragmentHashMap, which the forwarding methods
 * and the page-change listener read. Swiping past the last page fetches the next 20 results,
 * appends them to the shared SearchResponse and rebuilds the list, cache and adapter.
 */
package com.alnonor.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.alnonor.R;
import com.alnonor.customview.CustomViewPager;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the filtered search results one per page, each as a AlnonorDetailFragment, and passes host
 * actions on to the fragment on the current page.
 */
public class DetailPagerFragment extends MasterFragment implements CustomViewPager.OnSwipeOutListener {
    /**
     * Index in listData of the item matching selectedPosObj. It keeps its old value (0 at first)
     * when no id matches.
     */
    private int selectedPosition = 0;
    /**
     * Clip position to resume on the first page. -1 means none, and startFirstVideo also ignores
     * 0.
     */
    private int mLastClipPos = -1;
    private DetailPagerAdapter pagerAdapter;
    private SearchGIFDetail selectedPosObj;
    private SearchResponse searchResponse;
    private List<SearchGIFDetail> listData;
    /**
     * Last page the listener saw selected. It is compared with the new one to tell a forward swipe
     * from a backward one.
     */
    private int currentViewPagerPosition;
    /**
     * Page fragments keyed by pager position, filled by the adapter's getItem and recreated by
     * filterListItems. A position is missing until the adapter has asked for it.
     */
    private HashMap<Integer, AlnonorDetailFragment> fragmentHashMap;
    private View mRootView;
    private boolean isFromFavRecentScreen;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;

    public static DetailPagerFragment getInstance(){
        return new DetailPagerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateArguments(getArguments());
    }

    @Override
    public void updateArguments(Bundle bundle) {
        // Only keys present overwrite a field, so a partial bundle keeps the earlier values and a
        // null bundle changes nothing. The same path runs again after a page load, with a bundle
        // built from the new results.
        if (bundle != null) {
           if (bundle.containsKey("IS_FROM_FAV_RECENT_KEY")){
                isFromFavRecentScreen = bundle.getBoolean("IS_FROM_FAV_RECENT_KEY");
            }
            if (bundle.containsKey("RELATED_GIPHY_LIST_KEY")){
                searchResponse = (SearchResponse) bundle.getSerializable("RELATED_GIPHY_LIST_KEY");
            }
            if (bundle.containsKey("GIPHY_DETAIL_KEY")){
                selectedPosObj = (SearchGIFDetail) bundle.getSerializable("GIPHY_DETAIL_KEY");
            }
            if (bundle.containsKey("KEY_LAST_STORY_CLIP_POS")){
                mLastClipPos = bundle.getInt("KEY_LAST_STORY_CLIP_POS");
            }
        }
    }

    /**
     * Forwards to the fragment on the current page, and drops the call silently when that position
     * is not in fragmentHashMap. The other forwarding methods below work the same way.
     */
    public void likeButtonClicked() {
        int pos = viewPager.getCurrentItem();
        if(fragmentHashMap.containsKey(pos)){
            AlnonorDetailFragment fragment = fragmentHashMap.get(pos);
            fragment.likeButtonClicked();
        }
    }

    public void playPauseClickEvent() {
        int pos = viewPager.getCurrentItem();
        if(fragmentHashMap.containsKey(pos)){
            AlnonorDetailFragment fragment = fragmentHashMap.get(pos);
        }
    }

    public void uploadButtonClicked(String pkgName, boolean bGenericShare) {
        int pos = viewPager.getCurrentItem();
        if(fragmentHashMap.containsKey(pos)){
            AlnonorDetailFragment fragment = fragmentHashMap.get(pos);
            fragment.uploadButtonClicked(pkgName, bGenericShare);
        }
    }

    public void hideMediaControl() {
        int pos = viewPager.getCurrentItem();
        if(fragmentHashMap.containsKey(pos)){
            AlnonorDetailFragment fragment = fragmentHashMap.get(pos);
            fragment.stopVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the normal status bar background when leaving; onResume switches it to black
        // while the detail pages show.
        mActivity.setStatusBarColor(R.drawable.bg_status_bar);
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.setStatusBarColor(R.color.black);
    }

    /**
     * Host-level pause and resume, separate from this fragment's lifecycle, reach only the current
     * page.
     */
    public void onPauseEvent() {
        int pos = viewPager.getCurrentItem();
        if(fragmentHashMap.containsKey(pos)){
            AlnonorDetailFragment fragment = fragmentHashMap.get(pos);
            fragment.onPauseEvent();
        }
    }

    public void onResumeEvent() {
        int pos = viewPager.getCurrentItem();
        if(fragmentHashMap.containsKey(pos)){
            AlnonorDetailFragment fragment = fragmentHashMap.get(pos);
            fragment.onResumeEvent();
        }
    }

    public void askForPermissions() {
        int pos = viewPager.getCurrentItem();
        if(fragmentHashMap.containsKey(pos)){
            AlnonorDetailFragment fragment = fragmentHashMap.get(pos);
            fragment.askForPermissions();
        }
    }

    public void onWriteExternalStoragePermissionAllowed() {
        int pos = viewPager.getCurrentItem();
        if(fragmentHashMap.containsKey(pos)){
            AlnonorDetailFragment fragment = fragmentHashMap.get(pos);
            fragment.onWriteExternalStoragePermissionAllowed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. Binding follows, so viewPager is usable from here on.
        mRootView = inflater.inflate(R.layout.fragment_detail_pager, null, false);
        ButterKnife.bind(this, mRootView);

        mActivity.setupMenu(DetailPagerFragment.class.getName());
        setAdView(mActivity.getAdView());

        // filterListItems must run before init, because it creates listData and the fragment cache
        // that the adapter reads. With no results left, the screen closes itself through the
        // activity's back press instead of showing an empty pager.
        filterListItems();
        if(listData.size() > 0) {
            init();
        } else {
            mActivity.onBackPressed();
        }

        return mRootView;
    }

    private void init() {
        pagerAdapter = new DetailPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side alive, which is why onPageSelected stops the videos at
        // position-1 and position+1.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnSwipeOutListener(this);
        // Set before the listener is added, so the first setCurrentItem logs no event; later it
        // tells a forward move from a backward one. A next-page load runs init again, so the
        // listener it added before is dropped first.
        currentViewPagerPosition = selectedPosition;
        viewPager.clearOnPageChangeListeners();
        viewPager.setCurrentItem(currentViewPagerPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                int previous = position - 1;
                int next = position + 1;

                // The newly selected page gets the same setup that startFirstVideo gives the first
                // page, except that the toaster flag is always true.
                if(fragmentHashMap.containsKey(position)){
                    AlnonorDetailFragment fragment = fragmentHashMap.get(position);
                    fragment.setVideo(true, true);
                    fragment.setFavImage();
                    fragment.setRelatedGifView();
                    fragment.setUpPrevNextIcon(position, listData.size());
                    fragment.resetIconStatesOnLoad();
                    fragment.startHandlerForPageResume(false);
                }
                // Neighbours are stopped so that only the selected page plays.
                if(fragmentHashMap.containsKey(previous)){
                    fragmentHashMap.get(previous).stopVideo();
                }
                if(fragmentHashMap.containsKey(next)){
                    fragmentHashMap.get(next).stopVideo();
                }

                // A forward move logs CLICK_NEXT with the item at position-1 as current and the
                // selected item as next; a move from 3 to 4 logs the ids of items 3 and 4. On a
                // jump of several pages, position-1 is not the page that was left.
                if(position > currentViewPagerPosition
                        && fragmentHashMap.containsKey(position) && fragmentHashMap.containsKey(previous)){
                    AlnonorDetailFragment pfragment = fragmentHashMap.get(previous);
                    AlnonorDetailFragment fragment = fragmentHashMap.get(position);
                    Bundle oldArgs = pfragment.getArguments();
                    Bundle newArgs = fragment.getArguments();

                    if(oldArgs != null && newArgs != null &&
                            oldArgs.containsKey("GIPHY_DETAIL_KEY") && newArgs.containsKey("GIPHY_DETAIL_KEY")) {
                        SearchGIFDetail oldDetail = (SearchGIFDetail) oldArgs.getSerializable("GIPHY_DETAIL_KEY");
                        SearchGIFDetail newDetail = (SearchGIFDetail) newArgs.getSerializable("GIPHY_DETAIL_KEY");
                        Map<String, String> articleParams = new LinkedHashMap<>();
                        articleParams.put("CURRENT_ALNONOR_ID", oldDetail.getAlnonor_id());
                        articleParams.put("NEXT_ALNONOR_ID", newDetail.getAlnonor_id());
                        FlurryAgent.logEvent("CLICK_NEXT", articleParams);

                    }
                }else if(fragmentHashMap.containsKey(position) && fragmentHashMap.containsKey(next)){
                    AlnonorDetailFragment fragment = fragmentHashMap.get(position);
                    AlnonorDetailFragment nFragment = fragmentHashMap.get(next);
                    Bundle newArgs = fragment.getArguments();
                    Bundle oldArgs = nFragment.getArguments();

                    if(newArgs != null && oldArgs != null &&
                            newArgs.containsKey("GIPHY_DETAIL_KEY") && oldArgs.containsKey("GIPHY_DETAIL_KEY")) {
                        SearchGIFDetail newDetail = (SearchGIFDetail) newArgs.getSerializable("GIPHY_DETAIL_KEY");
                        SearchGIFDetail oldDetail = (SearchGIFDetail) oldArgs.getSerializable("GIPHY_DETAIL_KEY");
                        Map<String, String> articleParams = new LinkedHashMap<>();
                        articleParams.put("CURRENT_ALNONOR_ID", oldDetail.getAlnonor_id());
                        articleParams.put("PREV_ALNONOR_ID", newDetail.getAlnonor_id());
                        FlurryAgent.logEvent("CLICK_PREV", articleParams);

                    }
                }

                // Updated after the logging, so the next selection is compared with this one.
                currentViewPagerPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Hands the pager to the host activity, then starts the first page's video once its
        // fragment has been created.
        mActivity.setViewPager(viewPager);
        startFirstVideo();
    }

    /**
     * Retries every 100 ms on the UI thread until the fragment for the selected position exists,
     * then starts its video.
     */
    private void startFirstVideo() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, where the adapter adds fragments. When the
                        // selected fragment is not there yet, another try is scheduled 100 ms
                        // later.
                        if (fragmentHashMap.containsKey(selectedPosition)) {
                            AlnonorDetailFragment fragment = fragmentHashMap.get(selectedPosition);
                            boolean shouldShowToaster = true;
                            // A saved clip position is applied once and then cleared to -1, and in
                            // that case no toaster is shown. Positions of 0 or below count as
                            // none.
                            if(mLastClipPos > 0) {
                                fragment.setStoryClipPosition(mLastClipPos);
                                mLastClipPos = -1;
                                shouldShowToaster = false;
                            }

                            fragment.setVideo(true, shouldShowToaster);
                            fragment.setFavImage();
                            fragment.setRelatedGifView();
                            fragment.setUpPrevNextIcon(selectedPosition, listData.size());
                            fragment.resetIconStatesOnLoad();
                            fragment.startHandlerForPageResume(false);
                        } else {
                            startFirstVideo();
                        }
                    }
                });
            }
        }, 100);

    }

    private void filterListItems(){
        // Both collections are replaced, so fragments cached for the old list are dropped. Without
        // a response, its data or a selected item, the list stays empty and onCreateView backs
        // out.
        listData = new ArrayList<>();
        fragmentHashMap = new LinkedHashMap<>();

        if((searchResponse != null) && (searchResponse.getData() != null) && (selectedPosObj != null)){
            for (SearchGIFDetail detail : searchResponse.getData()){
                // Skips nulls, items without a content type, and blank or header columns.
                if(detail != null && detail.getContent_type() != null && !detail.isBlankColumn() && !detail.isHeaderColumn()){
                    listData.add(detail);
                }
            }
            // The story filter from mUtility runs against the selected item first, then repeated
            // grid items are collapsed.
            listData = mUtility.filterStoryDataFromList(listData, selectedPosObj);
            listData = filterGridData(listData);

            int pos = 0;
            // The selected position is the first item whose id equals the selected item's id;
            // items with null ids never match.
            for (SearchGIFDetail detail : listData){
                if((selectedPosObj.getAlnonor_id() != null) && (detail.getAlnonor_id() != null) &&
                        selectedPosObj.getAlnonor_id().equals(detail.getAlnonor_id())){
                    selectedPosition = pos;
                    break;
                }
                pos++;
            }
        }
    }

    /**
     * Keeps only the first of consecutive "grid" items sharing the same alnonor id.
     */
    private List<SearchGIFDetail> filterGridData(List<SearchGIFDetail> data){
        List<SearchGIFDetail> tempList = new ArrayList<>();
        boolean isGrid = false;
        String alnonorId = null;

        // Example: grid A, grid A, video, grid A, grid B gives grid A, video, grid A, grid B. The
        // second A repeats the run, the video ends the run, and B differs. Ids compare ignoring
        // case, and after a grid with a null id all later grids in the same run are dropped. Items
        // without a content type are dropped.
        for(SearchGIFDetail detail : data){
            if(detail.getContent_type() != null){
                if(detail.getContent_type().equals("grid")){
                    if(!isGrid || (isGrid && alnonorId != null && !alnonorId.equalsIgnoreCase(detail.getAlnonor_id()))){
                        isGrid = true;
                        alnonorId = detail.getAlnonor_id();
                        tempList.add(detail);
                    }
                } else {
                    isGrid = false;
                    tempList.add(detail);
                }
            }
        }
        return tempList;
    }

    /**
     * Builds page fragments on demand and caches them in fragmentHashMap, so a page that the pager
     * destroys and recreates gets the same fragment instance back.
     */
    private class DetailPagerAdapter extends FragmentStatePagerAdapter{

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            AlnonorDetailFragment fragment = null;
            if(fragmentHashMap.containsKey(position)){
                fragment = fragmentHashMap.get(position);
            } else if(listData.size() > position) {
                SearchGIFDetail detail = listData.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("GIPHY_DETAIL_KEY", detail);
                bundle.putBoolean("IS_FROM_FAV_RECENT_KEY", isFromFavRecentScreen);
                SearchResponse response = new SearchResponse();
                response.setData(searchResponse.getData());
                response.setShare_message(searchResponse.getShare_message());
                response.setCategoryList(detail.getCategory());
                bundle.putSerializable("RELATED_GIPHY_LIST_KEY", response);
                fragment = AlnonorDetailFragment.getInstance();
                fragment.setArguments(bundle);

                fragmentHashMap.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return (listData == null)? 0 : listData.size();
        }

        @Override
        public Parcelable saveState() {
            // Setting states to null drops the saved per-page fragment states, so a restored
            // adapter reapplies none of them.
            Bundle bundle = (Bundle) super.saveState();
            if (bundle != null) {
                bundle.putParcelableArray("states", null);
            }
            return bundle;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged discard and recreate every page, which
            // resetViewPager and the page load rely on.
            return PagerAdapter.POSITION_NONE;
        }

    }

    public void switchViewPager() {
        // Moves one page forward unless the pager is already on the last page; with 5 items, a
        // current item of 4 stays put.
        if(viewPager.getCurrentItem() < listData.size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
        }
    }

    /**
     * Loads the next or previous page of 20 search results for the selected keyword.
     * @param isNext true for the next page, false for the previous one
     */
    private void loadNewPages(boolean isNext){
        // Rounds the selected position down to a multiple of 20, then steps one page: 47 becomes
        // 40, giving 60 for next and 20 for previous. A previous page below 0 does nothing, and no
        // request is made without a keyword.
        int pos = searchResponse.getSelectedPosition() / 20;
        int selPos;
        pos = pos * 20;
        if(isNext){
            selPos = pos + 20;
        }else{
            selPos = pos - 20;
            if(selPos < 0) {
                return;
            }
        }
        if(!Utility.isAllNullOrEmpty(searchResponse.getSelectedKeyword())){
            loadDetailPagerFragmentNewPages(selPos, searchResponse.getSelectedKeyword());
        }
    }

    @Override
    public void onSwipeOutAtStart() {
    }

    @Override
    public void onSwipeOutAtEnd() {
        // Swiping past the last page fetches the next page of results.
        loadNewPages(true);
    }

    public void resetViewPager(){
        // Both collections are cleared in place and the old adapter notified, so the pager drops
        // its pages before filterListItems and init replace the list, cache and adapter.
        if(fragmentHashMap != null){
            fragmentHashMap.clear();
        }
        if(listData != null){
            listData.clear();
        }
        if(pagerAdapter != null){
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void loadDetailPagerFragmentNewPages(final int skip, final String keyword) {

        // The keyword is URI-encoded into the query, and mUtility adds skip and the page size of
        // 20.
        String url = "http://gateway.gifapp.example/V3/gifs/search?keyword=" + Uri.encode(keyword);
        url = mUtility.getDashboardURLForFetch(url, skip, 20);

        mUtility.showProgressDialog();

        CustomAsyncTask.executeTask(mActivity, new CustomAsyncTask.AsyncTaskCallback() {
            @Override
            public void onResponse(String output) {
                // Ignored once the fragment is detached. An empty or unparsable response leaves
                // the current pages as they are.
                if(isAdded()) {
                    SearchResponse response = mUtility.getParsedJSONObject(output, SearchResponse.class);
                    if (response != null && response.getData() != null && response.getData().size() > 0) {
                        // New results are appended to the shared response, and the first new item
                        // becomes the selected one, so the rebuilt pager opens on it. The order
                        // matters: arguments first, then the reset, then filtering and a fresh
                        // adapter in init.
                        searchResponse.setSelectedPosition(skip);
                        searchResponse.setSelectedKeyword(keyword);
                        searchResponse.getData().addAll(response.getData());
                        Bundle b = new Bundle();
                        b.putSerializable("GIPHY_DETAIL_KEY", response.getData().get(0));
                        b.putSerializable("RELATED_GIPHY_LIST_KEY", searchResponse);
                        updateArguments(b);
                        resetViewPager();
                        filterListItems();
                        init();
                        if(pagerAdapter != null)
                            pagerAdapter.notifyDataSetChanged();
                    }
                    mUtility.hideProgressDialog();
                }
            }
        }, url, null, "GET", true, false);
    }
}
