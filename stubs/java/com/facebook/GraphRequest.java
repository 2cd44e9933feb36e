package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for Facebook's login SDK (com.facebook), a sign-in service that is not rebuilt here: only
 * the members the app calls. A "me" request answers on the main thread with the token's account as
 * entered in the sign-in dialog, limited to the "fields" parameter when one is set.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> me = new HashMap<>(accessToken.account);
                String fields = parameters.getString("fields");
                if (fields != null) {
                    me.keySet().retainAll(Arrays.asList(fields.split(",")));
                }
                callback.onCompleted(new JSONObject(me), new GraphResponse());
            }
        });
    }
}
