/*
 * Both entry points first test the network with WebUtility.haveNetworkConnection; when offline,
 * they call back with null at once and make no request. Online, each call goes through request.
 * That method may show a progress dialog, runs WebUtility.invokePostProcedure on an AsyncTask
 * background thread, then hides the dialog and calls back from onPostExecute on the main thread.
 * The upload path serialises each model with Gson to form its fields and sends one request per
 * model.
 */
package com.alnonor.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.alnonor.customview.NoInternetPopup;
import com.alnonor.model.UploadFileRequestModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

/**
 * Runs a server request off the main thread and hands the response body, or null when the
 * request fails or there is no network, to the callback on the main thread.
 */
public class CustomAsyncTask {
    /**
     * Every upload goes to this fixed address; the general executeTask takes its URL from the
     * caller.
     */
    private static final String UPLOAD_URL = "http://gateway.example/V2/gifs/upload";

    public interface AsyncTaskCallback {
        void onResponse(String response);
    }

    public interface UploadResponseCallback {
        void onResponse(String response, UploadFileRequestModel model);
    }

    /**
     * A background call (one the user did not ask for) shows no popup when there is no network.
     */
    public static void executeTask(Activity activity, AsyncTaskCallback callback, String url, String body, String method,
                                   boolean showProgressDialog, boolean isBackgroundCall) {
        if (!WebUtility.haveNetworkConnection(activity)) {
            if (!isBackgroundCall) {
                NoInternetPopup.showPopup(activity);
            }
            // Called synchronously here, before executeTask returns, unlike the online case, where
            // the answer arrives later.
            callback.onResponse(null);
            return;
        }
        request(activity, url, body, method, null, showProgressDialog, callback);
    }

    /**
     * Uploads each model's file with its fields and calls back once per model. The context
     * needs to be an Activity only for the progress dialog and the no-network popup.
     */
    public static void executeTask(Context context, final UploadResponseCallback callback, List<UploadFileRequestModel> listRequest) {
        boolean isActivity = context instanceof Activity;
        boolean isConnected = WebUtility.haveNetworkConnection(context);
        // The popup shows once for the whole list, not once per model.
        if (!isConnected && isActivity) {
            NoInternetPopup.showPopup((Activity) context);
        }
        for (final UploadFileRequestModel model : listRequest) {
            if (!isConnected) {
                callback.onResponse(null, model);
                continue;
            }
            // Each model becomes its own POST. A model with no file path goes as plain JSON, and
            // one with a path goes as multipart with the model's fields as text parts. The
            // callback receives the model together with each response so the two can be matched.
            request(context, UPLOAD_URL, new Gson().toJson(model), "POST", model.getFilePath() == null ? null : new File(model.getFilePath()), isActivity,
                    new AsyncTaskCallback() {
                        @Override
                        public void onResponse(String response) {
                            callback.onResponse(response, model);
                        }
                    });
        }
    }

    private static void request(Context context, final String url, final String body, final String method, final File file,
                                boolean showProgressDialog, final AsyncTaskCallback callback) {
        // The progress dialog needs an Activity, so showProgressDialog may be true only for one;
        // for any other Context the cast throws.
        final Utility utility = showProgressDialog ? new Utility((Activity) context) : null;
        if (utility != null) {
            utility.showProgressDialog();
        }
        // Read on the calling thread before the background task starts.
        final String userAgent = Utility.getUserAgent(context);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return WebUtility.invokePostProcedure(url, body, method, userAgent, file);
            }

            @Override
            protected void onPostExecute(String response) {
                if (utility != null) {
                    utility.hideProgressDialog();
                }
                callback.onResponse(response);
            }
        }.execute();
    }
}
