/*
 * Shows the notification step of onboarding with texts picked by language code, and on Continue
 * preloads data before opening the home screen. A click shows a touch-blocking progress overlay
 * and requests the dashboard. It then requests trending keywords and copies both keyword lists
 * into the parsed dashboard response. The result goes as a JSON string extra to HomeActivity, and
 * the hosting activity is finished. An empty dashboard response skips the keyword request and
 * passes an empty string. transliteration, utility, activity and sessionManager are inherited and
 * are not set here.
 */
package com.alnonor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.alnonor.R;
import com.alnonor.activity.HomeActivity;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.Utility;

public class OnboardingNotificationFragment extends OBMasterFragment implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvHeading;
    @BindView(R.id.tv_desc)
    TextView tvSubHeading;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.progress_view)
    RelativeLayout progressView;
    private View mRootView;

    /**
     * Each call returns a fresh fragment with no arguments attached.
     */
    public static OnboardingNotificationFragment getInstance() {
        OnboardingNotificationFragment f = new OnboardingNotificationFragment();
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent applies no container layout params. ButterKnife must bind
        // the fields before init and setListeners use them.
        mRootView = inflater.inflate(R.layout.fragment_notification, null, false);
        ButterKnife.bind(this, mRootView);
        init();
        setListeners();
        return mRootView;
    }

    private void init() {
        // The overlay starts hidden and is only shown once a request begins.
        progressView.setVisibility(View.GONE);
        // A null or unrecognised code leaves whatever texts the layout itself defines.
        if (transliteration != null) {
            if (transliteration.equals("te")) {
                tvHeading.setText(R.string.te_notification_title);
                tvSubHeading.setText(R.string.te_notification_desc);
                btnContinue.setText(R.string.te_onboarding_continue);
            } else if (transliteration.equals("ta")) {
                tvHeading.setText(R.string.ta_notification_title);
                tvSubHeading.setText(R.string.ta_notification_desc);
                btnContinue.setText(R.string.ta_onboarding_continue);
            } else if (transliteration.equals("hi")) {
                tvHeading.setText(R.string.hi_notification_title);
                tvSubHeading.setText(R.string.hi_notification_desc);
                btnContinue.setText(R.string.hi_onboarding_continue);
            } else if (transliteration.equals("en")) {
                tvHeading.setText(R.string.en_notification_title);
                tvSubHeading.setText(R.string.en_notification_desc);
                btnContinue.setText(R.string.en_onboarding_continue);
            }
        }
    }

    private void setListeners() {
        btnContinue.setOnClickListener(this);

        // Returning true consumes every touch on the overlay, so the views beneath can't be
        // clicked again while the requests are in flight.
        progressView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void continueClicked() {
        fetchDashboardData();
    }

    private void fetchDashboardData() {
        // The overlay stays up across both requests and is hidden only in the keywords callback.
        progressView.setVisibility(View.VISIBLE);

        String dashboardUrl = utility.getURLForDashobard("http://gateway.example/V3/gifs/getDashboard?", 0, 40);

        // The callback chains into the second request, so the two calls run one after the other
        // rather than in parallel.
        CustomAsyncTask.executeTask(activity, new CustomAsyncTask.AsyncTaskCallback() {
            @Override
            public void onResponse(String dashboardData) {
                fetchTrendingKeywords(dashboardData);
            }
        }, dashboardUrl, null, "GET", false, false);
    }

    public void fetchTrendingKeywords(final String dashboardData) {
        // With no dashboard data, the keywords are not requested and HomeActivity gets an empty
        // string as its preloaded data.
        if (Utility.isAllNullOrEmpty(dashboardData)) {
            startHomeActivity("");
            return;
        }

        String trendingKeywordsUrl = utility.getURLForTrendingKeywords();

        CustomAsyncTask.executeTask(activity, new CustomAsyncTask.AsyncTaskCallback() {
            @Override
            public void onResponse(String trendingKeywordsData) {
                progressView.setVisibility(View.GONE);

                // The raw dashboard text is the fallback in three cases: the keyword response
                // fails to parse, its English list is empty, or the dashboard fails to parse.
                String finalData = dashboardData;

                // Attach trending keywords data object to dashboard response object.
                SearchResponse trendingKeywordsResponse = utility.getParsedJSONObject(trendingKeywordsData, SearchResponse.class);
                // The merge depends only on the English list being non-empty. For example, a
                // response with two English words and a null other list still copies both, leaving
                // the dashboard's other list null.
                if (trendingKeywordsResponse != null && trendingKeywordsResponse.getTrending_words_en() != null && trendingKeywordsResponse.getTrending_words_en().size() > 0) {
                    SearchResponse dashboardResponse = utility.getParsedJSONObject(dashboardData, SearchResponse.class);
                    if (dashboardResponse != null) {
                        dashboardResponse.setTrending_words(trendingKeywordsResponse.getTrending_words());
                        dashboardResponse.setTrending_words_en(trendingKeywordsResponse.getTrending_words_en());
                        // Re-serialising the merged object means finalData carries only what
                        // SearchResponse holds, not the original response text.
                        finalData = new Gson().toJson(dashboardResponse);
                    }
                }

                startHomeActivity(finalData);
            }
        }, trendingKeywordsUrl, null, "GET", false, false);
    }

    private void startHomeActivity(String data) {
        // The screen may be left before the responses arrive; nothing is started then.
        if (!isAdded()) {
            return;
        }
        // The flags are stored as the strings "false" and "true", not as booleans.
        sessionManager.putString("APP_LAUNCH_LANGUAGE_POPUP", "false");
        sessionManager.putString("IS_HELP_SHOWN_KEY", "true");

        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("PRE_LOADED_DASHBOARD_DATA_RESULT", data);
        startActivity(intent);
        // Finishing the activity keeps Back from returning to onboarding.
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_continue) {
            continueClicked();
        }
    }
}
