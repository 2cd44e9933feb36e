package com.alnonor.util;

import android.app.Activity;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alnonor.model.search.SearchGIFDetail;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogEventTracker {

    //Firebase events
    public static final String SEARCH_TERM = "search_term";
    public static final String SEARCH_RESULTS = "search_results";
    public static final String SEARCH_LANG = "search_lang";
    public static final String SHARE_TYPE = "share_type";
    public static final String EVENTS_SHARE = "share";
    public static final String EVENTS_SEARCH = "search";

    //Common events used in firebase and flurry
    public static final String CONTENT_ID = "content_id";
    public static final String CONTENT_TYPE = "content_type";
    public static final String CONTENT_LANGUAGE = "content_lang";
    public static final String CONTENT_TAGS = "content_tags";

    public static final String EVENT_RELATED_KULFYS_BUTTON_CLICK = "related_kulfys_button_click";
    public static final String EVENT_RELATED_KULFYS_SWIPE_UP = "related_kulfys_swipe_up";

    FirebaseAnalytics analytics;
    Utility utility;

    public LogEventTracker(Activity activity) {
        analytics = FirebaseAnalytics.getInstance(activity);
        utility = new Utility(activity);
    }

    //Firebase
    public void logFirebaseShareEvent(SearchGIFDetail mSearchGifDetail, String shareType, String mtags) {
        if (mSearchGifDetail != null) {
            Bundle params = new Bundle();
            params.putString(CONTENT_ID, mSearchGifDetail.getAlnonor_id());
            params.putString(CONTENT_TYPE, mSearchGifDetail.getContent_type());
            params.putString(CONTENT_LANGUAGE, utility.getSelectedLanguage().toLowerCase());
            params.putString(SHARE_TYPE, shareType);
            params.putString(CONTENT_TAGS, mtags);
            analytics.logEvent(EVENTS_SHARE, params);
        }

    }

    //Firebase
    public void logFirebaseSearchEvent(String searchTerm, int resultCount) {
        if (searchTerm != null) {
            Bundle params = new Bundle();
            params.putString(SEARCH_TERM, searchTerm);
            params.putInt(SEARCH_RESULTS, resultCount);
            params.putString(SEARCH_LANG, utility.getSelectedLanguage().toLowerCase());
            analytics.logEvent(EVENTS_SEARCH, params);
        }
    }

    //Firebase & Flurry
    public void logFirebaseRelatedAlnonorEvent(boolean isButtonClick, SearchGIFDetail mSearchGIFDetail, String mtags) {
        if (mSearchGIFDetail != null) {
            Bundle params = new Bundle();
            params.putString(CONTENT_ID, mSearchGIFDetail.getAlnonor_id());
            params.putString(CONTENT_TYPE, mSearchGIFDetail.getContent_type());
            params.putString(CONTENT_LANGUAGE, utility.getSelectedLanguage().toLowerCase());
            params.putString(CONTENT_TAGS, mtags);

            if (isButtonClick) {
                analytics.logEvent(EVENT_RELATED_KULFYS_BUTTON_CLICK, params);
            } else {
                analytics.logEvent(EVENT_RELATED_KULFYS_SWIPE_UP, params);
            }

            logFlurryRelatedAlnonorEvent(isButtonClick, mSearchGIFDetail, mtags);
        }
    }

    //Flurry
    public void logFlurryRelatedAlnonorEvent(boolean isButtonClick, SearchGIFDetail mSearchGIFDetail, String mtags) {
        String eventName = isButtonClick ? EVENT_RELATED_KULFYS_BUTTON_CLICK : EVENT_RELATED_KULFYS_SWIPE_UP;
        Map<String, String> params = new LinkedHashMap<>();
        if (mSearchGIFDetail != null) {
            params.put(CONTENT_ID, mSearchGIFDetail.getAlnonor_id());
            params.put(CONTENT_TYPE, mSearchGIFDetail.getContent_type());
            params.put(CONTENT_LANGUAGE, utility.getSelectedLanguage().toLowerCase());
            params.put(CONTENT_TAGS, mtags);
        }

        FlurryAgent.logEvent(eventName, params);
    }

}
