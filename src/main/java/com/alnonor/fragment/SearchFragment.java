/*
 * Shows a search screen with a text box, a list of recent keywords and tag suggestions, and hands
 * each submitted keyword to SearchResultsPagerFragment through mCallBack. On every resume, init
 * loads the stored history under "SEARCH_KEY", wires the listeners and adds a layout listener that
 * hides the ad while the keyboard is up. setUpListView must run after init because it binds the
 * list that init loads. Typing three or more characters sends a GET for tags, and the JSON reply
 * fills a new SearchTagAdapter. Submitting through the editor action, the left icon or
 * suggestionTagClicked goes through saveSearchKeyword, which moves the keyword to the front of the
 * history, stores it and starts the search.
 */
package com.alnonor.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnonor.R;
import com.alnonor.adapter.SearchKeywordListAdapter;
import com.alnonor.adapter.SearchTagAdapter;
import com.alnonor.customview.CustomAutoCompleteTextView;
import com.alnonor.model.SearchCache;
import com.alnonor.model.SearchKeyword;
import com.alnonor.model.SearchTagDetailModel;
import com.alnonor.util.Constants;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.Utility;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class SearchFragment extends MasterFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    SearchTagAdapter tagAdapter;
    /**
     * History shown in mListView, in the order the list displays it; onItemClick indexes it by
     * list position, so every change to it is followed by keywordAdapter.notifyDataSetChanged.
     */
    List<SearchKeyword> searchKeywords;
    SearchKeywordListAdapter keywordAdapter;
    private View mRootView;

    @BindView(R.id.iv_search_icon_right)
    ImageView mIvSearchIconRight;

    @BindView(R.id.et_search)
    CustomAutoCompleteTextView etSearchBox;

    @BindView(R.id.listView)
    ListView mListView;

    @BindView(R.id.tv_no_data_label)
    TextView tvNoData;

    @BindView(R.id.iv_search_icon_left)
    ImageView imgSearch;

    @BindView(R.id.iv_cross_icon_right)
    TextView imgClear;

    @BindView(R.id.tv_recent_label)
    TextView tvRecentLabel;

    @BindView(R.id.adView)
    AdView mAdView;
    /**
     * Remembers the last ad state so that layout passes change the ad's visibility only when the
     * keyboard opens or closes.
     */
    private boolean isAdHidden;
    /**
     * True when stored history was found on the last init, or false after clearing; it decides
     * whether the recent label and clear button show.
     */
    private boolean isSearchCacheExist;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @BindView(R.id.btn_clear_history)
    ImageView ivClearSearch;

    public static SearchFragment getInstance() {
        return new SearchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_search, null, false);
        ButterKnife.bind(this,mRootView);
        setAdView(mAdView);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // init runs on every resume, not only once, so the listeners, the suggestion adapter and
        // the history are rebuilt each time the screen returns.
        init();
        setUpListView();
        setupRecentLabelVisibility();
        // The keyboard is opened after 300 ms on the Timer's own thread, letting the focus
        // requested in init settle first.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                mUtility.openSoftKeyboard(etSearchBox);
            }
        }, 300);

    }

    private void init() {
        mIvSearchIconRight.setVisibility(View.GONE);
        SearchCache searchCache = mSessionManager.getObject("SEARCH_KEY", SearchCache.class);
        if (searchCache != null) {
            searchKeywords = searchCache.getListKeyWords();
            isSearchCacheExist=true;
        } else {
            searchKeywords = new ArrayList<>();
            isSearchCacheExist=false;
        }
        mActivity.setupMenu(SearchFragment.class.getName());
        setupAutoCompleteTextView();
        mUtility.setupUI(mRootView, mActivity);
        // Hides any keyboard left open by the previous screen; the delayed task in onResume
        // reopens it for this box.
        mUtility.hideSoftKeyboard(mActivity);
        imgSearch.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        ivClearSearch.setOnClickListener(this);
        mIvSearchIconRight.setOnClickListener(this);
        // Each resume replaces the listener of the one before, so only one runs per layout pass.
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                // Height lost to the keyboard: the root view's height minus the visible frame. For
                // example, 1920 - 1100 = 820, which is over 500, so the ad is hidden.
                int heightDiff = mRootView.getRootView().getHeight() - (r.bottom - r.top);
                if (heightDiff > 500) { // if more than 500 pixels, its probably a keyboard...
                    onKeyboardOpen();
                } else {
                    onKeyBoardHide();
                }
            }
        });
        etSearchBox.requestFocus();
    }

    private void setupAutoCompleteTextView() {
        tagAdapter = new SearchTagAdapter(this, new ArrayList<SearchTagDetailModel>());
        etSearchBox.setAdapter(tagAdapter);
        // Suggestions drop down only from three characters, matching the length check in
        // afterTextChanged.
        etSearchBox.setThreshold(3);
        etSearchBox.setTypeface(getRegularTypeFace());
        etSearchBox.setOnEditorActionListener(this);
        etSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    mIvSearchIconRight.setVisibility(View.VISIBLE);
                } else {
                    mIvSearchIconRight.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = etSearchBox.getText().toString().trim();
                // Length is counted after trimming, so "ca " counts as 2 and sends no request.
                if (!Utility.isAllNullOrEmpty(keyword) && keyword.length() >= 3) {
                    fetchSuggestion(keyword);
                }
            }
        });
        etSearchBox.setDropDownAnchor(R.id.search_toolbar);
        // Putting the trimmed text back fires the watcher above, so the right icon and suggestions
        // match whatever text survived the resume.
        String s = etSearchBox.getText().toString().trim();
        etSearchBox.setText(s);
    }

    private void onKeyboardOpen() {
        if (!isAdHidden) {
            isAdHidden = true;
            mAdView.setVisibility(View.GONE);
        }

    }

    private void onKeyBoardHide() {
        if (isAdHidden) {
            isAdHidden = false;
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    private void setUpListView() {
        keywordAdapter = new SearchKeywordListAdapter(this, searchKeywords);
        mListView.setAdapter(keywordAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Turns the keyword into camel case through mUtility, drops any earlier plain entry (one with
     * no heading) equal to it, and puts it first. For example, [A, B, C] plus B gives [B, A, C].
     * Blank input shows a snackbar instead.
     */
    private void saveSearchKeyword(String keyword) {
        String camelCaseKeyword = mUtility.toCamelCase(keyword);
        if (camelCaseKeyword.trim().length() > 0) {
            int count = -1;
            for (SearchKeyword recentKeyword : searchKeywords) {
                count++;
                // Removing inside the for-each is followed at once by break, so the iterator is
                // never advanced after the change.
                if (recentKeyword.getHeading() == null && recentKeyword.getKeyword().equals(camelCaseKeyword)) {
                    searchKeywords.remove(count);
                    break;
                }
            }

            SearchKeyword model = new SearchKeyword();
            model.setKeyword(camelCaseKeyword);
            searchKeywords.add(0, model);

            List<SearchKeyword> keywordsToCache = new ArrayList<>();
            // Only the leading run of entries without a heading is stored; copying stops at the
            // first entry with a heading.
            for (SearchKeyword recentKeyword : searchKeywords) {
                if (recentKeyword.getHeading() != null) {
                    break;
                } else {
                    keywordsToCache.add(recentKeyword);
                }
            }
            // The stored copy is cut to MAX_SEARCH_RESULT_COUNT by dropping the oldest entries
            // from the end; searchKeywords itself keeps every entry for this session.
            while (keywordsToCache.size() > Constants.MAX_SEARCH_RESULT_COUNT) {
                keywordsToCache.remove(keywordsToCache.size() - 1);
            }

            SearchCache searchCache = new SearchCache();
            searchCache.setListKeyWords(keywordsToCache);
            mSessionManager.putObject("SEARCH_KEY", searchCache);

            keywordAdapter.notifyDataSetChanged();
            startSearch(camelCaseKeyword);
        } else {
            mUtility.showMessageInSnackBar(mActivity.getSnackBarParentView(), getString(R.string.please_enter_search_value));
        }
    }

    /**
     * The arguments mark this as a forced keyword search rather than a category search, and the
     * keyboard is hidden before the screen changes.
     */
    private void startSearch(String keyword) {
        mUtility.hideSoftKeyboard(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("SEARCH_KEY", keyword);
        bundle.putBoolean("IS_CATEGORY_SEARCH", false);
        bundle.putBoolean("IS_FORCE_SEARCH", true);
        SearchResultsPagerFragment searchResultsPagerFragment = SearchResultsPagerFragment.getInstance();
        searchResultsPagerFragment.setArguments(bundle);
        mCallBack.showFragment(searchResultsPagerFragment);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action, including Enter, submits. A key's down and up both arrive here, so
        // only the down submits. Returning true consumes the action.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            saveSearchKeyword(etSearchBox.getText().toString().trim());
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the search straight from history without moving the entry to the front or storing
        // anything.
        startSearch(searchKeywords.get(position).getKeyword());

    }

    public void suggestionTagClicked(String keyword) {
        saveSearchKeyword(keyword);
    }

    private void clearHistoryButtonClicked() {
        // Removes the stored key and empties the in-memory list, so the shown history and the next
        // init both find nothing.
        mSessionManager.removeKey("SEARCH_KEY");
        searchKeywords.clear();
        isSearchCacheExist=false;
        setupRecentLabelVisibility();
        // Guards against a click arriving before setUpListView has created the adapter.
        if (keywordAdapter != null) {
            keywordAdapter.notifyDataSetChanged();
        }
    }

    private void searchIconRightClickEvent() {
        etSearchBox.setText("");
    }

    private void cancelButtonClickEvent() {
        mActivity.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_history:
                clearHistoryButtonClicked();
                break;
            case R.id.iv_search_icon_left:
                saveSearchKeyword(etSearchBox.getText().toString().trim());
                break;
            case R.id.iv_cross_icon_right:
                // The view with the cross id leaves the screen via onBackPressed, while the right
                // search icon case below empties the text box.
                cancelButtonClickEvent();
                break;
            case R.id.iv_search_icon_right:
                searchIconRightClickEvent();
                break;
        }
    }

    /**
     * Public, and driven only by isSearchCacheExist, so a keyword saved during this visit does not
     * show the label until the next init.
     */
    public void setupRecentLabelVisibility() {
        if (isSearchCacheExist) {
            tvRecentLabel.setVisibility(View.VISIBLE);
            ivClearSearch.setVisibility(View.VISIBLE);
        } else {
            tvRecentLabel.setVisibility(View.GONE);
            ivClearSearch.setVisibility(View.GONE);
        }
    }

    private void fetchSuggestion(String searchText){
        try{
            // If encoding fails, the exception is only printed and the raw text is sent unencoded.
            searchText = URLEncoder.encode(searchText, "UTF-8");
        } catch (Exception e){
            e.printStackTrace();
        }
        String url=mUtility.getURLForSuggestionTag("http://gateway.sample-host.example/V2/gifs/getTags?tag=" +searchText);
        CustomAsyncTask.executeTask(mActivity, new CustomAsyncTask.AsyncTaskCallback() {
            @Override
            public void onResponse(String result) {
                // An empty or blank reply changes nothing. A reply that is not a JSON array, or
                // does not match SearchTagDetailModel, is only printed, and the old suggestions
                // stay.
                if (result != null && result.trim().length() > 0) {
                    try {
                        JSONArray jsonArray=new JSONArray(result);
                        List<SearchTagDetailModel> list=new ArrayList<>();
                        Type type = new TypeToken<List<SearchTagDetailModel>>() {}.getType();
                        list=new Gson().fromJson(jsonArray.toString(), type);
                        showSuggestions(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, url, null, "GET", false, false);
    }
    private void showSuggestions(List<SearchTagDetailModel> list) {
        // Each reply replaces the whole adapter on the box rather than adding to the old one.
        tagAdapter = new SearchTagAdapter(this, list);
        etSearchBox.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();
    }

}
