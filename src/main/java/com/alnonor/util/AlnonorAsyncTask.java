package com.alnonor.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.alnonor.customview.NoInternetPopup;

import org.json.JSONObject;

public class AlnonorAsyncTask {
    private Utility mUtility;
    private Activity mActivity;
    private SessionManager mSessionManager;

    public AlnonorAsyncTask(Activity activity) {
        mActivity = activity;
        mUtility = new Utility(mActivity);
    }

    public interface TaskResponse {
        public void onResponse(String response);
    }

    /*
    Save FCM token to server, if there is any token update at app side
     */
    public void uploadFCMTokenToServer() {
        if (WebUtility.haveNetworkConnection(mActivity)) {
            SessionManager sessionManager = SessionManager.getInstance(mActivity);
            String value = sessionManager.getString("FCM_REGISTRATION_ID");
            String isChanged = sessionManager.getString("IS_FCM_REGISTRATION_ID_CHANGED");
            JSONObject jsonFcmToken = new JSONObject();
            try {
                jsonFcmToken.put("JSON_TOKEN_ID", value);
            } catch (Exception e) {
                e.printStackTrace();
            }

            /*
            only if token changed, send it to server to save it
             */
            if (!Utility.isAllNullOrEmpty(isChanged) && "true".equalsIgnoreCase(isChanged)) {
                WebTask webTask = new WebTask("https://gateway.example/V2/", jsonFcmToken.toString(), "POST", new TaskResponse() {
                    @Override
                    public void onResponse(String response) {
                        if (!mUtility.isAllNullOrEmpty(response)) {

                        }
                    }
                });
                webTask.execute();
            }

        } else {
            NoInternetPopup.showPopup(mActivity);
        }
    }

    private class WebTask extends AsyncTask<Void, Void, Void> {
        private String mRequestType;
        private String response;
        private String jsonParameter;
        private String url;
        private TaskResponse mTaskResponse;

        public WebTask(String url, String requestBuilderStr, String requestType, TaskResponse taskResponse) {
            this.url = url;
            this.jsonParameter = requestBuilderStr;
            this.mRequestType = requestType;
            mTaskResponse = taskResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return performRequest(voids);
        }

        @Override
        protected void onPostExecute(Void result) {
            deliverResponse(result);

        }

        protected Void performRequest(Void... voids) {
            String userAgent = Utility.getUserAgent(mActivity);
            try {
                response = WebUtility.invokePostProcedure(url, jsonParameter, mRequestType, userAgent, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void deliverResponse(Void result) {
            super.onPostExecute(result);
            if (mTaskResponse != null)
                mTaskResponse.onResponse(response);
        }
    }
}
