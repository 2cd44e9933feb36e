/*
 * Runs the keyword step of onboarding: it loads keyword suggestions, lets the user toggle them as
 * tags, then preloads dashboard data and opens HomeActivity. Keywords arrive as two lists matched
 * by index, display-language words and English words. They are held as TagKeyword pairs in
 * listKeywordsLang and listKeywords, with filtered copies that drive the TagView. A tag click
 * flips the pair at its position, and Continue stores the English entries of the selected pairs
 * under KEY_ONBOARDING_TAGS. It then chains a dashboard fetch, a trending keywords fetch and the
 * start of HomeActivity, while progressView blocks touches during loading.
 */
package com.alnonor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.google.gson.Gson;
import com.alnonor.R;
import com.alnonor.activity.HomeActivity;
import com.alnonor.model.TagKeyword;
import com.alnonor.model.onboarding.OnboardingKeywordResponse;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class OnboardingKeywordsFragment extends OBMasterFragment implements View.OnClickListener {
    private View mRootView;

    @BindView(R.id.tag_group) TagView tagGroup;
    @BindView(R.id.tv_heading) TextView tvHeading;
    @BindView(R.id.tv_sub_Heading) TextView tvSubHeading;
    @BindView(R.id.et_search) EditText etSearch;
    @BindView(R.id.btn_continue) Button btnContinue;
    /**
     * Covers the screen while requests run; its touch listener consumes events so taps do not
     * reach the views beneath.
     */
    @BindView(R.id.progress_view) RelativeLayout progressView;

    /**
     * These bracket the dashboard request so its duration can be logged together with the
     * response.
     */
    private long startTime;
    private long endTime;
    /**
     * Parallel lists: entry i of listKeywordsLang is the display word and entry i of listKeywords
     * is its English partner, as built in fetchKeywords.
     */
    private List<TagKeyword> listKeywordsLang,listKeywords;
    /**
     * Subsets of the lists above that keep the same index pairing and back the visible tags and
     * their click positions.
     */
    private   List<TagKeyword> filteredListKeywords,filteredListKeywordsLang;

    public static OnboardingKeywordsFragment getInstance() {
        OnboardingKeywordsFragment fragment = new OnboardingKeywordsFragment();

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_onboarding_keywords, null, false);
        ButterKnife.bind(this, mRootView);

        init();
        setListeners();
        fetchKeywords();

        return mRootView;
    }

    private void init() {
        // The search box starts hidden, so no text changes reach filterTags while it stays that
        // way.
        etSearch.setVisibility(View.GONE);
        // Empty lists let setUpTags and continueClicked run before any keywords arrive.
        listKeywords = new ArrayList<>();
        listKeywordsLang = new ArrayList<>();
        filteredListKeywords = new ArrayList<>();
        filteredListKeywordsLang = new ArrayList<>();

        // Only te, ta, hi and en change the texts; other codes or null keep the layout defaults.
        if (transliteration != null) {
            if (transliteration.equals("te")) {
                tvHeading.setText(R.string.te_perosnalize_heading);
                tvSubHeading.setText(R.string.te_select_tag_you_like);
                etSearch.setHint(R.string.te_search_hint);
                btnContinue.setText(R.string.te_onboarding_continue);
            } else if (transliteration.equals("ta")) {
                tvHeading.setText(R.string.ta_perosnalize_heading);
                tvSubHeading.setText(R.string.ta_select_tag_you_like);
                etSearch.setHint(R.string.ta_search_hint);
                btnContinue.setText(R.string.ta_onboarding_continue);
            } else if (transliteration.equals("hi")) {
                tvHeading.setText(R.string.hi_perosnalize_heading);
                tvSubHeading.setText(R.string.hi_select_tag_you_like);
                etSearch.setHint(R.string.hi_search_hint);
                btnContinue.setText(R.string.hi_onboarding_continue);
            } else if (transliteration.equals("en")) {
                tvHeading.setText(R.string.en_perosnalize_heading);
                tvSubHeading.setText(R.string.en_select_tag_you_like);
                etSearch.setHint(R.string.en_search_hint);
                btnContinue.setText(R.string.en_onboarding_continue);
            }
        }
    }

    private void setListeners() {
        btnContinue.setOnClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every text change, rebuilding the tags each time.
                filterTags(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Prevent touch events from bubbling down
        progressView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every event as consumed.
                return true;
            }
        });
    }

    private void filterTags(String searchText) {

        // Both filtered lists are cleared together so their indexes stay aligned.
        filteredListKeywordsLang.clear();
        filteredListKeywords.clear();

        // Matching ignores case and checks the display word only; for example, "AB" matches "xab".
        // Blank or whitespace-only text restores the full lists.
        if (searchText != null && searchText.trim().length() > 0) {
            // The same index i keeps each English entry paired with its display entry.
            // listKeywords must be at least as long as listKeywordsLang.
            for (int i = 0; i < listKeywordsLang.size(); i++) {
                TagKeyword tagKeyword = listKeywordsLang.get(i);
                if (tagKeyword.getKey().toLowerCase().contains(searchText.toLowerCase())) {
                    filteredListKeywordsLang.add(tagKeyword);
                    filteredListKeywords.add(listKeywords.get(i));
                }
            }
        } else {
            filteredListKeywordsLang.addAll(listKeywordsLang);
            filteredListKeywords.addAll(listKeywords);
        }

        setUpTags();
    }

    private void setUpTags() {
        // Builds one Tag for each display keyword with a non-null key; selected keywords get the
        // second background, the others the first.
        List<Tag> tags = new ArrayList<>();
        for (TagKeyword keywordLang : filteredListKeywordsLang) {
            if (keywordLang.getKey() != null) {
                Tag tag = new Tag(keywordLang.getKey());
                if (keywordLang.isSelected()) {
                    tag.background = activity.getResources().getDrawable(R.drawable.bg_ob_tag_btn_2);
                } else {
                    tag.background = activity.getResources().getDrawable(R.drawable.bg_ob_tag_btn_1);
                }

                tags.add(tag);
            }
        }

        // The click position is the tag's index in this list, and tagClicked uses it as an index
        // into both filtered lists.
        tagGroup.addTags(tags);

        // The listener is set again on every rebuild and always routes to tagClicked.
        tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                tagClicked(position);
            }
        });
    }

    private void tagClicked(int position) {
        // Positions beyond filteredListKeywords are ignored. Otherwise both members of the pair
        // flip, so the English entry and its display entry keep the same state, and the tags are
        // redrawn.
        if (filteredListKeywords.size() > position) {
            TagKeyword tagKeyword = filteredListKeywords.get(position);
            TagKeyword tagKeywordLang = filteredListKeywordsLang.get(position);
            tagKeyword.setSelected(!tagKeyword.isSelected());
            tagKeywordLang.setSelected(!tagKeywordLang.isSelected());
            setUpTags();
        }
    }

    private void fetchKeywords() {
        // The loader is hidden again only when a response arrives while the fragment is still
        // attached.
        progressView.setVisibility(View.VISIBLE);

        String url = utility.getURLForOBTrendingKeywords();

        CustomAsyncTask.executeTask(activity, new CustomAsyncTask.AsyncTaskCallback() {
            @Override
            public void onResponse(String result) {
                // Skips all work once the fragment is detached, since its views and activity are
                // no longer usable.
                if (activity != null && isAdded()) {
                    progressView.setVisibility(View.GONE);

                    OnboardingKeywordResponse response = utility.getParsedJSONObject(result, OnboardingKeywordResponse.class);
                    // Both word lists must be non-empty; otherwise the lists keep their earlier
                    // contents and no tags are drawn.
                    if (response != null && response.getOnboarding_words().size() > 0 && response.getOnboarding_words_en().size() > 0) {
                        // Fresh lists replace the old ones, so a repeated response does not append
                        // duplicates.
                        listKeywordsLang = new ArrayList<>();
                        listKeywords = new ArrayList<>();
                        filteredListKeywords= new ArrayList<>();
                        filteredListKeywordsLang = new ArrayList<>();

                        // Each word becomes an unselected TagKeyword. The English loop below
                        // builds the partners in the same order: words [x, y] with English [p, q]
                        // pair x with p and y with q.
                        for (String word : response.getOnboarding_words()) {
                            TagKeyword tagKeyword = new TagKeyword();
                            tagKeyword.setKey(word);
                            listKeywordsLang.add(tagKeyword);
                        }

                        filteredListKeywordsLang.addAll(listKeywordsLang);

                        for (String word : response.getOnboarding_words_en()) {
                            TagKeyword tagKeyword = new TagKeyword();
                            tagKeyword.setKey(word);
                            listKeywords.add(tagKeyword);
                        }

                        filteredListKeywords.addAll(listKeywords);
                        setUpTags();
                    }
                }
            }
        }, url, null, "GET", false, false);
    }

    private void continueClicked() {
        // Walks the filtered display list with a running index i and adds the English partner at
        // the same index for each selected entry. With display words A, B, C and only B selected,
        // just B's English partner is saved.
        List<TagKeyword> tags = new ArrayList<>();

        int i = 0;

        for (TagKeyword tagKeywordLang : filteredListKeywordsLang) {
            if (tagKeywordLang.isSelected()) {
                tags.add(filteredListKeywords.get(i));
            }
            i = i + 1;
        }

        // Stores the chosen English keywords, which may be an empty list, before the dashboard is
        // requested.
        sessionManager.putObject("KEY_ONBOARDING_TAGS", tags);
        fetchDashboardData();
    }

    private void fetchDashboardData() {
        progressView.setVisibility(View.VISIBLE);

        // The utility builds the dashboard request URL from the base address and the two numeric
        // arguments given here.
        String url = utility.getURLForDashobard("http://gateway.example/V3/gifs/getDashboard?", 0,40);

        // Timing runs from here to the callback, and the start and end times are logged with the
        // response.
        startTime = System.currentTimeMillis();
        CustomAsyncTask.executeTask(activity, new CustomAsyncTask.AsyncTaskCallback() {
            @Override
            public void onResponse(String response) {
                endTime = System.currentTimeMillis();
                utility.logNetworkSpeedEvent(startTime, endTime, response);
                // The raw dashboard response is passed unchanged to the trending step.
                fetchTrendingKeywords(response);
            }
        }, url, null, "GET", false, false);
    }

    /**
     * Trending_keyword API Call
     */
    public void fetchTrendingKeywords(final String dashboardResponse) {
        // When Utility.isAllNullOrEmpty reports the dashboard response as empty, HomeActivity
        // starts with an empty string and no trending request is made.
        if (!Utility.isAllNullOrEmpty(dashboardResponse)) {
            final String url = utility.getURLForTrendingKeywords();
            CustomAsyncTask.executeTask(activity, new CustomAsyncTask.AsyncTaskCallback() {
                @Override
                public void onResponse(String result) {
                    // Hides the loader as soon as the trending response arrives, whatever it
                    // contains.
                    progressView.setVisibility(View.GONE);

                    // Falls back to the raw dashboard string unless the merge below succeeds.
                    String response = dashboardResponse;

                    SearchResponse searchResponse = utility.getParsedJSONObject(result,SearchResponse.class);
                    // Merging happens only when English trending words exist and the dashboard
                    // text parses as a SearchResponse. Both trending lists are then copied into
                    // that object, and Gson turns it back into JSON.
                    if(searchResponse != null && searchResponse.getTrending_words_en() != null && searchResponse.getTrending_words_en().size()>0){
                        SearchResponse parsedDashboard = utility.getParsedJSONObject(dashboardResponse,SearchResponse.class);
                        if(parsedDashboard != null) {
                            parsedDashboard.setTrending_words(searchResponse.getTrending_words());
                            parsedDashboard.setTrending_words_en(searchResponse.getTrending_words_en());
                            Gson gson = new Gson();
                            response = gson.toJson(parsedDashboard);
                        }
                    }

                    startHomeActivity(response);
                }
            }, url, null, "GET", false, false);
        }else{
            startHomeActivity("");
        }
    }

    private void startHomeActivity(String dashboardResponse) {
        // Does nothing once the fragment is detached or its activity is gone.
        if (activity != null && isAdded()) {
            // Both session flags are written before onboarding is left.
            sessionManager.putString("APP_LAUNCH_LANGUAGE_POPUP", "false");
            sessionManager.putString("IS_HELP_SHOWN_KEY", "true");

            Intent intent = new Intent(activity, HomeActivity.class);
            // HomeActivity receives the merged or raw dashboard JSON, or an empty string, under
            // this extra key.
            intent.putExtra("PRE_LOADED_DASHBOARD_DATA_RESULT", dashboardResponse);
            startActivity(intent);
            // Finishing the host activity means back navigation does not return to onboarding.
            activity.finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the Continue button is routed to this handler.
        switch (view.getId()) {
            case R.id.btn_continue:
                continueClicked();
                break;
        }
    }
}
