/*
 * Shows the page from the "url" extra in a WebView with JavaScript enabled, and shows a progress
 * dialog from the start of each page load until it finishes. When the "module" extra is
 * "create_alnonor", any page whose URL contains the clip path is stopped before it loads. The last
 * path segment of that URL is then requested as an item's detail, saved to the database under
 * "upload", and returned to the caller as the "result" extra with RESULT_OK. init must run before
 * setupBrowser, because the WebView client reads mModule and mUtility.
 */
package com.alnonor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.alnonor.R;
import com.alnonor.database.DBHelper;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.Utility;

import org.json.JSONObject;

/**
 * Loads the "url" extra. When "module" is "create_alnonor", clip pages are not shown; their detail
 * is fetched and returned to the caller instead.
 */
public class BrowserActivity extends Activity {

    private Utility mUtility;

    @BindView(R.id.webview)
    WebView mWebView;


    /**
     * Both stay null when the intent has no extras; setupBrowser then loads nothing.
     */
    private String mUrl, mModule;
    private DBHelper mDBHelper;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        ButterKnife.bind(this);
        // init fills the fields that setupBrowser and its client depend on, so the two calls
        // cannot swap places.
        init();
        setupBrowser();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history, and leaves the activity only when there is
        // no earlier page.
        if (!mWebView.canGoBack()) {
            finish();
        } else {
            mWebView.goBack();
        }
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrl = (String) bundle.get("url");
            mModule = (String) bundle.get("module");
        }
        mUtility = new Utility(this);
        mDBHelper = DBHelper.getInstance(this);
    }

    private void setupBrowser() {

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A created item's page is intercepted and its detail fetched instead
                if (mModule != null && mModule.equals("create_alnonor") && url != null && url.contains("https://media-app.example/clip/")) {

                    // No progress dialog is shown for the stopped page; the fetch below shows its
                    // own.
                    view.stopLoading();
                    // For a URL ending in "/clip/abc123", the id is "abc123"; a URL ending in "/"
                    // gives an empty id, and the fetch then does nothing.
                    String mAlnonorId = url.substring(url.lastIndexOf('/') + 1);
                    fetchAlnonorDetailUsingAlnonorID(mAlnonorId);
                } else {
                    // onPageFinished hides this dialog again.
                    mUtility.showProgressDialog();
                    super.onPageStarted(view, url, favicon);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mUtility.hideProgressDialog();
            }


        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // An empty or missing URL leaves the WebView blank instead of loading it.
        if (!Utility.isAllNullOrEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    private void fetchAlnonorDetailUsingAlnonorID(final String mAlnonorId) {
        // An empty id sends no request, so the stopped page leaves the activity open with nothing
        // loaded.
        if (!Utility.isAllNullOrEmpty(mAlnonorId)) {
            String mEndPoint = mUtility.getURLForStoryDetail(mAlnonorId);
            mUtility.showProgressDialog();
            CustomAsyncTask.executeTask(this, new CustomAsyncTask.AsyncTaskCallback() {
                @Override
                public void onResponse(String result) {
                    SearchGIFDetail searchGIFDetail = null;
                    SearchResponse searchResponse;
                    mUtility.hideProgressDialog();
                    // If the activity is already finishing, parsing is skipped, searchGIFDetail
                    // stays null, and the failure toast is shown.
                    if (!isFinishing()) {
                        try {
                            // "alnonor_info" may hold a single object. Otherwise the whole body is
                            // parsed as a SearchResponse and its first entry is used. An empty
                            // list throws, and the catch leaves searchGIFDetail null.
                            Object jsonObject = new JSONObject(result).get("alnonor_info");
                            // for single Object
                            if (jsonObject != null && jsonObject instanceof JSONObject) {
                                searchGIFDetail = new Gson().fromJson(jsonObject.toString(), SearchGIFDetail.class);
                            } else {
                                searchResponse = mUtility.getParsedJSONObject(result, SearchResponse.class);
                                if (searchResponse != null && searchResponse.getAlnonor_info() != null) {
                                    searchGIFDetail = searchResponse.getAlnonor_info().get(0);
                                }
                            }
                            if (searchGIFDetail != null) {
                                // The response detail is given the id from the URL before it is
                                // stored and returned, so both carry the same id.
                                searchGIFDetail.setAlnonor_id(mAlnonorId);
                                mDBHelper.insertFavGifData(searchGIFDetail, null, "upload");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // On failure the activity stays open after the toast, so the user can pick
                    // another page.
                    if (searchGIFDetail != null) {
                        Intent intent = new Intent();
                        intent.putExtra("result", searchGIFDetail);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        mUtility.showMessageInToast(getString(R.string.failure_message));
                    }
                }
            }, mEndPoint, null, "GET", true, false);
        }
    }

}
