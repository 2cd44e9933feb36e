/*
 * Shows a dashboard as a horizontal row of trending-keyword tags above a ViewPager that holds one
 * DashboardFragment per keyword, with an ad view and an upload button. Keywords come from a
 * preloaded JSON result passed in the arguments and parsed in init, or else from a network request
 * in fetchTrendingKeywords. Both paths fill two index-aligned keyword lists, build the page
 * fragments, then build the tag row and the pager adapter. The tag row and the pager share
 * selectedTrendingKeywordPos: tapping a tag moves the pager, and a page change re-highlights the
 * matching tag and scrolls to it. init touches bound views, so it must run after ButterKnife.bind.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.alnonor.R;
import com.alnonor.customview.GradientTextView;
import com.alnonor.model.SponsorBannerDetail;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DashboardPagerFragment extends MasterFragment implements View.OnClickListener {
    @BindView(R.id.floatingBtn)
    FloatingActionButton floatingActionButton;
    /**
     * Created in setUpPagerAdapter; refreshList and init notify it only once both it and
     * fragmentHashMap exist.
     */
    DashboardPagerAdapter pagerAdapter;
    private View mRootView;
    /**
     * Display labels shown in the tag row, index-aligned with listTrendingKeywordsEn.
     */
    private List<String> listTrendingKeywords;
    /**
     * Keywords handed to each page fragment and copied into selectedKeyword.
     */
    private List<String> listTrendingKeywordsEn;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.adView)
    AdView mAdView;


    @BindView(R.id.horizscrollview)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.layout_horizontal_scroll)
    LinearLayout layoutHorizScroll;

    /**
     * Index of the highlighted tag; it is reset to 0 whenever the keyword lists are cleared.
     */
    private int selectedTrendingKeywordPos;
    private String topHeading, selectedKeyword;
    private String mJsonResponse;
    private SponsorBannerDetail mBannerDetail;
    /**
     * One-shot flag read from the arguments and consumed by init, where it forces the same reset
     * as a language change.
     */
    private boolean fromKBtnClicked;
    private int
            currentViewPagerPosition;
    /**
     * Maps a tag index to its tag view; it is replaced with new views each time the row is
     * rebuilt.
     */
    private HashMap<Integer, View> tagsHashMap;
    /**
     * Maps a page index to its fragment; keys run from 0 without gaps, so its size is the page
     * count.
     */
    private HashMap<Integer, DashboardFragment> fragmentHashMap;

    public static DashboardPagerFragment getInstance() {
        return new DashboardPagerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mArg = getArguments();
        if (mArg != null)
            updateArguments(mArg);
    }

    /**
     * Drops all keyword state and page fragments, then refetches; the pager is rebuilt only when
     * the response arrives.
     */
    public void refreshList() {
        listTrendingKeywords = null;
        listTrendingKeywordsEn = null;
        selectedKeyword = null;
        mJsonResponse = null;
        selectedTrendingKeywordPos = 0;
        if (fragmentHashMap != null && pagerAdapter != null) {
            // Stops the pager's state being saved and restored with its parent's, so the emptied
            // pager is not refilled from old state.
            mViewPager.setSaveFromParentEnabled(false);
            fragmentHashMap.clear();
            pagerAdapter.notifyDataSetChanged();
        }
        fetchTrendingKeywords();
    }

    @Override
    public void updateArguments(Bundle mArg) {
        if (mArg != null) {
            if (mArg.containsKey("PRE_LOADED_DASHBOARD_DATA_RESULT")) {
                mJsonResponse = mArg.getString("PRE_LOADED_DASHBOARD_DATA_RESULT");
            }
            if (mArg.containsKey("from_k_btn_clicked")) {
                fromKBtnClicked = mArg.getBoolean("from_k_btn_clicked");
            }
            // The flag is removed so it applies once; the preloaded result stays in the arguments.
            mArg.remove("from_k_btn_clicked");
            setArguments(mArg);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_dashboard_pager, null, false);
        ButterKnife.bind(this, mRootView);
        // The activity configures its menu for this fragment's class name.
        mActivity.setupMenu(DashboardPagerFragment.class.getName());
        init();
        setAdView(mAdView);

        // Lists already filled, for example by init from the preloaded result, let the pager be
        // built without a network request.
        if (listTrendingKeywords == null || listTrendingKeywords.size() == 0)
            fetchTrendingKeywords();
        else
            setUpPagerAdapter();
        return mRootView;
    }

    private void setUpPagerAdapter() {
        try {
            // Turns state saving back on after refreshList or init turned it off.
            mViewPager.setSaveFromParentEnabled(true);
            // Builds a new adapter on the child fragment manager, so the pages are nested inside
            // this fragment.
            pagerAdapter = new DashboardPagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(0);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentViewPagerPosition = position;
                    selectTag(currentViewPagerPosition, false,
                            tagsHashMap.get(currentViewPagerPosition));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            // Any exception is printed and swallowed, which can leave the pager without an
            // adapter.
            e.printStackTrace();
        }
    }

    private void setupTrendingKeywords(SearchResponse mSearchResponse) {
        if (mSearchResponse != null) {

            // Lists are filled only when empty, so a refetch keeps the existing keywords and
            // selection.
            if (listTrendingKeywords == null || listTrendingKeywords.size() == 0) {
                if (mSearchResponse.getTrending_words() == null
                        || mSearchResponse.getTrending_words().size() <= 0) {
                    horizontalScrollView.setVisibility(View.GONE);
                    return;
                }
                listTrendingKeywords = new ArrayList<>();
                listTrendingKeywordsEn = new ArrayList<>();
                selectedTrendingKeywordPos = 0;
                listTrendingKeywords.addAll(mSearchResponse.getTrending_words());
                listTrendingKeywordsEn.addAll(mSearchResponse.getTrending_words_en());
                addKeywordsIntoScrollView();
                // The rebuilt row starts scrolled to its first tag.
                horizontalScrollView.smoothScrollTo(0, 0);
            }
        }
    }

    private void fetchTrendingKeywords() {
        String sUrl = mUtility.getURLForTrendingKeywords();
        CustomAsyncTask.executeTask(mActivity, new CustomAsyncTask.AsyncTaskCallback() {
            @Override
            public void onResponse(String jsonResponse) {
                // The response arrives asynchronously and may come after the fragment is detached,
                // so views are touched only while it is still added.
                if (mActivity != null && DashboardPagerFragment.this.isAdded()) {
                    SearchResponse mSearchResponse =
                            mUtility.getParsedJSONObject(jsonResponse, SearchResponse.class);
                    // An empty or unparsable response hides the tag row and leaves the pager as it
                    // was.
                    if (mSearchResponse == null || mSearchResponse.getTrending_words() == null
                            || mSearchResponse.getTrending_words().size() <= 0) {
                        horizontalScrollView.setVisibility(View.GONE);
                        return;
                    }
                    setupTrendingKeywords(mSearchResponse);
                    generateKeywordFragments();
                    setUpPagerAdapter();
                }
            }
        }, sUrl, null, "GET", true, false);
    }

    private void addKeywordsIntoScrollView() {
        if (listTrendingKeywords != null) {
            horizontalScrollView.setVisibility(View.VISIBLE);
            // The row is rebuilt from scratch on each call, which is how selectTag re-highlights.
            layoutHorizScroll.removeAllViews();

            tagsHashMap = new LinkedHashMap<>();
            for (int i = 0; i < listTrendingKeywords.size(); i++) {
                final View tagView =
                        mActivity.getLayoutInflater().inflate(R.layout.layout_dashboard_tag, null, false);
                GradientTextView tagTextView = tagView.findViewById(R.id.tv_name);

                // Labels come from the display list, while selectTag reads keywords from the
                // English list at the same index.
                tagTextView.setText(mUtility.toCamelCase(listTrendingKeywords.get(i)));
                final View bottomDiv = tagView.findViewById(R.id.bottom_div);
                layoutHorizScroll.addView(tagView);
                // The index stored as the tag is read back by the click listener.
                tagView.setTag(i);
                if (i == selectedTrendingKeywordPos) {
                    tagTextView.changeTextColor(true);
                    bottomDiv.setBackgroundResource(R.drawable.bg_status_bar);
                } else {
                    tagTextView.changeTextColor(false);
                    bottomDiv.setBackgroundColor(getResources().getColor(R.color.keyword_row_non_active_color));
                }

                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        selectTag(position, false, tagView);

                        // Moves the pager to the new selection; if the tag was already selected,
                        // selectTag does nothing and the pager stays on its page.
                        mViewPager.setCurrentItem(selectedTrendingKeywordPos);
                    }
                });
                tagsHashMap.put(i, tagView);
            }
        }
    }

    public void backPressHandling() {
        int currentPos = mViewPager.getCurrentItem();
        // Back steps one page left, and only on the first page does it close the activity.
        if (currentPos > 0) {
            mViewPager.setCurrentItem(currentPos - 1);
        } else if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    /**
     * Acts only when the position differs from the current selection and lies within the English
     * list: it records the keyword, rebuilds the row and scrolls it. When the position is
     * unchanged or out of range and backButtonClick is true, the activity is finished instead.
     */
    public void selectTag(int position, boolean backButtonClick, View v) {
        if (listTrendingKeywordsEn != null
                && selectedTrendingKeywordPos != position
                && listTrendingKeywordsEn.size() > position) {
            selectedTrendingKeywordPos = position;
            selectedKeyword = listTrendingKeywordsEn.get(position);
            addKeywordsIntoScrollView();
            int screenWidth = mUtility.getScreenWidth();
            if (v != null) {
                // centre the selected tag on screen
                int scrollPosX = v.getLeft() - screenWidth / 2 + v.getWidth() / 2;
                // Example: with screenWidth 1080, a tag whose left edge is at 900 and whose width
                // is 200 gives 900 - 540 + 100 = 460.
                horizontalScrollView.smoothScrollTo(scrollPosX, 0);
            } else {
                // Without a view to centre on, the row scrolls back to its start.
                horizontalScrollView.smoothScrollTo(0, 0);
            }
        } else if (backButtonClick) {
            mActivity.finish();
        }
    }

    /**
     * Builds one fragment per English keyword that also has a display keyword. Once the display
     * list runs out, later indexes get no fragment, so the page position is the index i.
     */
    private void generateKeywordFragments() {
        // Example: with English keywords [trending, a, b, c] and three display labels, fragments
        // are made for pages 0, 1 and 2, and only the trending page gets the preloaded result,
        // which is null when none was passed.
        int i = 0;
        fragmentHashMap = new LinkedHashMap<>();
        for (String keyword : listTrendingKeywordsEn) {
            if (listTrendingKeywords.size() > i) {
                Bundle bundle = new Bundle();
                if (keyword.equals("trending")) {
                    bundle.putSerializable("PRE_LOADED_DASHBOARD_DATA_RESULT", mJsonResponse);
                }
                bundle.putString("selected_keyword", keyword);
                DashboardFragment dashboardFragment = DashboardFragment.getInstance();
                dashboardFragment.setArguments(bundle);
                fragmentHashMap.put(i, dashboardFragment);
            }
            i++;
        }
    }

    public void init() {
        String langKey =
                mSessionManager.getString("LANGUAGE_KEY_CHANGED");
        // A keyword-button launch counts as a language change, and the flag is cleared so it
        // triggers only once.
        if (fromKBtnClicked) {
            fromKBtnClicked = false;
            langKey = "true";
        }
        // On a language change the stored flag is set back to false, the cached concepts response
        // is dropped, and all keyword state and pages are reset.
        if (!Utility.isAllNullOrEmpty(langKey) && langKey.equalsIgnoreCase("true")) {
            mSessionManager.putString("LANGUAGE_KEY_CHANGED", "false");
            mCacheManager.removeFromCache("KEY_CONCEPTS_RESPONSE");
            listTrendingKeywords = null;
            listTrendingKeywordsEn = null;
            selectedKeyword = null;
            selectedTrendingKeywordPos = 0;
            mJsonResponse = null;

            if (fragmentHashMap != null && pagerAdapter != null) {
                fragmentHashMap.clear();
                mViewPager.setSaveFromParentEnabled(false);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        // The preloaded result is used only when its data list is non-empty; otherwise the keyword
        // lists keep their current values.
        if (!Utility.isAllNullOrEmpty(mJsonResponse)) {
            SearchResponse mSearchResponse =
                    mUtility.getParsedJSONObject(mJsonResponse, SearchResponse.class);
            if (mSearchResponse != null && mSearchResponse.getData() != null
                    && mSearchResponse.getData().size() > 0) {
                listTrendingKeywords = mSearchResponse.getTrending_words();
                listTrendingKeywordsEn = mSearchResponse.getTrending_words_en();

                generateKeywordFragments();
            }
        }
        // With no keywords the tag row is hidden; the caller then decides whether to fetch them.
        if (listTrendingKeywords == null || listTrendingKeywords.size() == 0)
            horizontalScrollView.setVisibility(View.GONE);
        else
            addKeywordsIntoScrollView();
        // Taps on the floating button are routed through this fragment's onClick.
        floatingActionButton.setOnClickListener(this);
    }

    private void floatingActionButtonClicked() {
        mActivity.uploadButtonClickEvent();
    }

    @Override public void onClick(View view) {
        if (view.getId() == R.id.floatingBtn) {
            floatingActionButtonClicked();
        }
    }


    /**
     * Pages are built from fragmentHashMap. The page count is the number of generated fragments.
     */
    private class DashboardPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a page position to the tag the fragment manager gave its fragment, recorded in
         * instantiateItem and read by getFragment.
         */
        private Map<Integer, String> mFragmentTags = new HashMap<>();

        public DashboardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for a position that has no generated fragment.
            return fragmentHashMap.containsKey(position) ? fragmentHashMap.get(position) : null;
        }

        @Override
        public int getCount() {
            if (fragmentHashMap != null) {
                return fragmentHashMap.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                // record the fragment tag here.
                Fragment f = (Fragment) obj;
                String tag = f.getTag();
                mFragmentTags.put(position, tag);
            }
            return obj;
        }

        @Override public int getItemPosition(Object object) {
            // Tells the ViewPager to keep its existing page objects when notifyDataSetChanged is
            // called, instead of dropping and rebuilding them.
            return POSITION_UNCHANGED;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * Returns null when no page has been instantiated at that position yet.
         */
        public Fragment getFragment(int position) {
            String tag = mFragmentTags.get(position);
            if (tag == null) return null;
            return getFragmentManager().findFragmentByTag(tag);
        }
    }

    public SponsorBannerDetail getBannerDetail() {
        return mBannerDetail;
    }
}
