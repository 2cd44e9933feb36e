/*
 * Shows search results for a keyword as pages in a ViewPager of SearchResultsFragment children. A
 * category search gets a single page sorted "latest". Any other search gets a "relevant" page at
 * position 0 and a "latest" page at position 1. In onCreate, updateArguments reads the keyword and
 * flags from the arguments. onCreateView then sets the heading, builds the child fragments once
 * into mapFragments, wires the tab headers and the ad, attaches the adapter and opens page 0. Tab
 * clicks and page swipes both go through changeBackgroundOfView to highlight the tab of the shown
 * page, and setCurrentFilter forwards filter choices to the child pages.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.alnonor.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SearchResultsPagerFragment extends MasterFragment implements View.OnClickListener {

    @BindView(R.id.layout_relevant_recent) LinearLayout mLayoutRelevantRecent;

    @BindView(R.id.layout_relevant) RelativeLayout mLayoutRelevant;

    @BindView(R.id.layout_recent) RelativeLayout mLayoutRecent;

    @BindView(R.id.tv_relevant) TextView mTvRelevant;

    @BindView(R.id.relevant_strip) View mStripRelevant;

    @BindView(R.id.tv_recent) TextView mTvRecent;

    @BindView(R.id.recent_strip) View mStripRecent;

    @BindView(R.id.adView) AdView mAdView;

    @BindView(R.id.view_pager) ViewPager mViewPager;

    private SearchResultsPagerAdapter pagerAdapter;

    private View mRootView;

    private String searchKeyword;

    private String searchDisplayKeyword;

    /**
     * Holds -1 until setCurrentFilter is first called.
     */
    private int lastFilterId = -1;

    /**
     * Maps page position to its child fragment; the adapter reads it, and it survives view
     * rebuilds so the same children are reused.
     */
    private HashMap<Integer, SearchResultsFragment> mapFragments;

    private boolean mIsSearchCategory;
    private boolean isResumedFragment, mIsForceSearch;

    public SearchResultsPagerFragment() {
    }

    public static SearchResultsPagerFragment getInstance() {
        SearchResultsPagerFragment fragment = new SearchResultsPagerFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed here, before onCreateView, which relies on searchKeyword, searchDisplayKeyword
        // and the flags being set.
        updateArguments(getArguments());
    }

    @Override
    public void updateArguments(Bundle bundle) {
        // Without SEARCH_KEY nothing is read, so the flags and keywords keep any values they
        // already had.
        if (bundle == null || !bundle.containsKey("SEARCH_KEY")) {
            return;
        }

        if (bundle.containsKey("IS_CATEGORY_SEARCH")) {
            mIsSearchCategory = bundle.getBoolean("IS_CATEGORY_SEARCH");
        }
        if (bundle.containsKey("IS_FORCE_SEARCH")) {
            mIsForceSearch = bundle.getBoolean("IS_FORCE_SEARCH");
        }
        if (bundle.containsKey("SEARCH_KEY")) {
            // The key is trimmed, and the display keyword defaults to it; a SEARCH_DISPLAY_KEY
            // below replaces it untrimmed.
            searchKeyword = bundle.getString("SEARCH_KEY").trim();
            searchDisplayKeyword = searchKeyword;
        }
        if (bundle.containsKey("SEARCH_DISPLAY_KEY")) {
            searchDisplayKeyword = bundle.getString("SEARCH_DISPLAY_KEY");
        }
        // The tag click is logged only when the search is both a category search and a forced one.
        if (mIsSearchCategory && mIsForceSearch) {
            mUtility.logDetailTagClickEvent(searchKeyword);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A root view left from an earlier onCreateView means the view is being rebuilt for the
        // same fragment instance, whose fields are still set.
        if (mRootView != null) {
            isResumedFragment = true;
        }
        // A fresh view is inflated each time, so ButterKnife must rebind every field to the new
        // views.
        mRootView = inflater.inflate(R.layout.fragment_search_results_pager, null, false);
        ButterKnife.bind(this, mRootView);

        mActivity.setupMenu(SearchResultsPagerFragment.class.getName());

        // A category search has only one page, so the relevant/recent header and the filter menu
        // are hidden.
        if (mIsSearchCategory) {
            mActivity.setVisibilityOfFilterMenuOnSearchresult(false);
            mLayoutRelevantRecent.setVisibility(View.GONE);
        } else {
            mActivity.setVisibilityOfFilterMenuOnSearchresult(true);
        }

        // createFragments must run before setUpPagerAdapter because the adapter reads
        // mapFragments; layoutRelevantClicked then highlights the first tab and shows page 0.
        init();
        createFragments();
        setListeners();
        setAdView(mAdView);
        setUpPagerAdapter();
        layoutRelevantClicked();

        return mRootView;
    }

    private void createFragments() {
        // Returning early on a rebuilt view keeps the existing child fragments instead of creating
        // new ones.
        if (mapFragments != null) {
            return;
        }
        mapFragments = new LinkedHashMap<>();

        Bundle bundle = getArguments();
        Bundle relevantFragmentBundle = new Bundle();
        Bundle recentFragmentBundle = new Bundle();

        // Each key is copied only if present in this fragment's arguments, but the parsed value is
        // passed, so children receive SEARCH_KEY already trimmed.
        if (bundle.containsKey("IS_CATEGORY_SEARCH")) {
            relevantFragmentBundle.putBoolean("IS_CATEGORY_SEARCH", mIsSearchCategory);
            recentFragmentBundle.putBoolean("IS_CATEGORY_SEARCH", mIsSearchCategory);
        }

        if (bundle.containsKey("IS_FORCE_SEARCH")) {
            relevantFragmentBundle.putBoolean("IS_FORCE_SEARCH", mIsForceSearch);
            recentFragmentBundle.putBoolean("IS_FORCE_SEARCH", mIsForceSearch);
        }

        if (bundle.containsKey("SEARCH_KEY")) {
            relevantFragmentBundle.putString("SEARCH_KEY", searchKeyword);
            recentFragmentBundle.putString("SEARCH_KEY", searchKeyword);
        }
        if (bundle.containsKey("SEARCH_DISPLAY_KEY")) {
            relevantFragmentBundle.putString("SEARCH_DISPLAY_KEY", searchDisplayKeyword);
            recentFragmentBundle.putString("SEARCH_DISPLAY_KEY", searchDisplayKeyword);
        }

        // For example, a category search yields {0: latest} and getCount is 1; otherwise it yields
        // {0: relevant, 1: latest} and getCount is 2.
        if (mIsSearchCategory) {
            SearchResultsFragment recentFragment = SearchResultsFragment.getInstance();
            recentFragmentBundle.putString("Sort_Type", "latest");
            recentFragment.setArguments(recentFragmentBundle);
            mapFragments.put(0, recentFragment);
        } else {
            SearchResultsFragment relevantFragment = SearchResultsFragment.getInstance();
            relevantFragmentBundle.putString("Sort_Type", "relevant");
            relevantFragment.setArguments(relevantFragmentBundle);
            mapFragments.put(0, relevantFragment);

            SearchResultsFragment recentFragment = SearchResultsFragment.getInstance();
            recentFragmentBundle.putString("Sort_Type", "latest");
            recentFragment.setArguments(recentFragmentBundle);
            mapFragments.put(1, recentFragment);
        }
    }

    private void setUpPagerAdapter() {
        mViewPager.setSaveFromParentEnabled(true);
        // The child fragment manager nests the pages inside this fragment rather than the
        // activity.
        pagerAdapter = new SearchResultsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A category search shows no tab header, so there is nothing to highlight.
                if (!mIsSearchCategory) {
                    if (position == 0) {
                        //Relevant
                        changeBackgroundOfView(R.id.layout_relevant);
                    } else if (position == 1) {
                        //Recent
                        changeBackgroundOfView(R.id.layout_recent);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Serves the prebuilt fragments from mapFragments by position instead of creating them in
     * getItem.
     */
    private class SearchResultsPagerAdapter extends FragmentStatePagerAdapter {

        private Map<Integer, String> mFragmentTags = new HashMap<>();

        public SearchResultsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mapFragments.get(position);
        }

        @Override
        public int getCount() {
            return mapFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged treat every page as changed, so the
            // pager asks getItem for them again.
            return POSITION_NONE;
        }
    }

    public void init() {
        if (mIsSearchCategory) {
            // Appending the Html.fromHtml result to a String keeps only its plain text, dropping
            // any styling.
            mActivity.setHeadingText(SearchResultsFragment.class.getName(), "" + Html.fromHtml(mUtility.toCamelCase(searchDisplayKeyword) + "Kulfys"));
        } else {
            // The heading fills the searching_for format string with the camel-cased display
            // keyword.
            mActivity.setHeadingText(SearchResultsFragment.class.getName(), "" + getString(R.string.searching_for, mUtility.toCamelCase(searchDisplayKeyword)));
        }
    }

    private void setListeners() {
        mLayoutRecent.setOnClickListener(this);
        mLayoutRelevant.setOnClickListener(this);
    }

    public int getCurrentFilter() {
        return lastFilterId;
    }

    /**
     * Sends the filter to both pages, so it expects entries at positions 0 and 1, as in the
     * non-category layout.
     */
    public void setCurrentFilter(int currentFilter) {
        lastFilterId = currentFilter;
        mapFragments.get(0).setCurrentFilter(lastFilterId);
        mapFragments.get(1).setCurrentFilter(lastFilterId);
    }

    private void layoutRecentClicked() {
        changeBackgroundOfView(R.id.layout_recent);
        mViewPager.setCurrentItem(1);
    }

    private void layoutRelevantClicked() {
        changeBackgroundOfView(R.id.layout_relevant);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Resets both tabs to their inactive colours, then highlights the one matching id; any other
     * id leaves both tabs inactive.
     */
    private void changeBackgroundOfView(int id) {
        mStripRecent.setBackgroundColor(getResources().getColor(R.color.keyword_row_non_active_color));
        mStripRelevant.setBackgroundColor(getResources().getColor(R.color.keyword_row_non_active_color));
        mTvRecent.setTextColor(getResources().getColor(R.color.keyword_non_active_color));
        mTvRelevant.setTextColor(getResources().getColor(R.color.keyword_non_active_color));

        if (id == R.id.layout_recent) {
            mTvRecent.setTextColor(getResources().getColor(R.color.status_bar_color));
            mStripRecent.setBackgroundResource(R.drawable.bg_status_bar);
        } else if (id == R.id.layout_relevant) {
            mTvRelevant.setTextColor(getResources().getColor(R.color.status_bar_color));
            mStripRelevant.setBackgroundResource(R.drawable.bg_status_bar);
        }

    }

    /**
     * Hides the relevant/recent tab row without changing the pager's pages.
     */
    public void hideHeader() {
        mLayoutRelevantRecent.setVisibility(View.GONE);
    }

    public void showHeader() {
        mLayoutRelevantRecent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_recent:
                layoutRecentClicked();
                break;
            case R.id.layout_relevant:
                layoutRelevantClicked();
                break;
        }
    }

    /**
     * Pops the activity's fragment back stack, not this fragment's child manager.
     */
    public void onBackPressed() {
        mActivity.getSupportFragmentManager().popBackStack();
    }
}
