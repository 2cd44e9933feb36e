/*
 * Shows the launch screen, prepares settings, and then decides where to go. Without a chosen
 * preference keyword it waits a fixed time and opens onboarding. Otherwise it loads the dashboard
 * and then the trending keywords, merges the keywords into the dashboard JSON, and opens the home
 * screen with the result as an extra. Every path ends by starting one activity and finishing this
 * one.
 */
package com.alnonor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appsee.Appsee;
import com.google.gson.Gson;
import com.alnonor.R;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.Constants;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.SessionManager;
import com.alnonor.util.Utility;

public class SplashActivity extends Activity {
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    private Utility mUtility;
    private SessionManager mSessionManager;

    /**
     * Timestamps taken around the dashboard request, passed with its response to the network speed
     * logger.
     */
    private long startTime;
    private long endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*
         * Hide the status bar
         */
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        Appsee.start();
        init();
        clearSharedPreferenceAtAppStartup();
        fetchDashboardData();
    }

    private void init() {
        mUtility = new Utility(this);
        mSessionManager = SessionManager.getInstance(this);
        // Language defaults are set before anything else reads them. A transliteration language is
        // assigned only when none has been chosen yet.
        mUtility.checkAndSetDefaultLanguageOnLaunch();
        if (!mUtility.isTranslitionLanguageSelected()) {
            mUtility.setDefaultTransliterationLanguage();
        }
        // Stores null under this key on every launch, so a value saved in an earlier session never
        // carries over.
        mSessionManager.putObject("KULFIES_TYPE", null);
        mUtility.createAppShortcut();
    }

    private void startSplash() {
        // The delay is Constants.SPLASH_TIME_DURATION milliseconds. Only this path waits a fixed
        // time; the network path moves on as soon as the responses arrive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startOnboardingScreen();
                    }
                });
            }
        }, Constants.SPLASH_TIME_DURATION);
    }

    private void startOnboardingScreen() {
        Intent intent = new Intent(SplashActivity.this, OnBoardingActivity.class);
        startActivity(intent);
        finish();
    }

    private void startActivity(String response) {

        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        // An empty dashboard response is sent as a null extra, so the home screen receives either
        // the response text or nothing.
        if(Utility.isAllNullOrEmpty(response)) {
            response = null;
        }
        intent.putExtra("PRE_LOADED_DASHBOARD_DATA_RESULT", response);
        startActivity(intent);
        finish();
    }

    private void clearSharedPreferenceAtAppStartup() {
        SessionManager mSessionManager = SessionManager.getInstance(this);
        // Runs once: the marker key is written after the removal, so later launches see it and
        // leave IS_HELP_SHOWN_KEY alone.
        if(mSessionManager.getString("IS_HELP_SHOWN_KEY_REMOVED") == null) {
            mSessionManager.removeKey("IS_HELP_SHOWN_KEY");
            mSessionManager.putString("IS_HELP_SHOWN_KEY_REMOVED", "true");
        }
    }

    private void fetchDashboardData() {
        if(!mUtility.isPreferenceKeywordSelected()) {
            mProgressBar.setVisibility(View.GONE);
            startSplash();
        } else {
            // The progress bar is shown only on the path that waits for network responses.
            mProgressBar.setVisibility(View.VISIBLE);
            String url = mUtility.getURLForDashobard("http://gateway.example/V3/gifs/getDashboard?", 0, 40);

            startTime = System.currentTimeMillis();
            CustomAsyncTask.executeTask(SplashActivity.this, new CustomAsyncTask.AsyncTaskCallback() {
                @Override
                public void onResponse(String response) {
                    endTime = System.currentTimeMillis();
                    mUtility.logNetworkSpeedEvent(startTime, endTime, response);
                    // The requests are chained: the trending request starts only inside the
                    // dashboard callback, and the dashboard text is passed along as a parameter.
                    fetchTrendingKeywords(response);
                }
            }, url, null, "GET", false, false);
        }
    }

    public void fetchTrendingKeywords(final String dashboardResponse) {
        // An empty dashboard response skips the trending request and opens the home screen without
        // preloaded data.
        if(!Utility.isAllNullOrEmpty(dashboardResponse)) {
            String url = mUtility.getURLForTrendingKeywords();
            CustomAsyncTask.executeTask(SplashActivity.this, new CustomAsyncTask.AsyncTaskCallback() {
                @Override
                public void onResponse(String response) {
                    // Falls back to the unmodified dashboard text. It is replaced only when the
                    // trending response parses with a non-empty English list and the dashboard
                    // also parses, so a failed trending request still opens the home screen.
                    String mFinalResponse = dashboardResponse;
                    SearchResponse mSearchResponse = mUtility.getParsedJSONObject(response, SearchResponse.class);
                    if(mSearchResponse != null) {
                        if(mSearchResponse.getTrending_words_en() != null && mSearchResponse.getTrending_words_en().size() > 0) {
                            SearchResponse mDashboardResponse = mUtility.getParsedJSONObject(dashboardResponse, SearchResponse.class);
                            if(mDashboardResponse != null) {
                                mDashboardResponse.setTrending_words(mSearchResponse.getTrending_words());
                                mDashboardResponse.setTrending_words_en(mSearchResponse.getTrending_words_en());
                                mFinalResponse = new Gson().toJson(mDashboardResponse);
                            }
                        }
                    }

                    startActivity(mFinalResponse);
                }
            }, url, null, "GET", false, false);
        } else {
            startActivity("");
        }
    }
}
