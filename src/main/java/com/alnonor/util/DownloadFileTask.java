package com.alnonor.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.alnonor.R;
import com.alnonor.customview.NoInternetPopup;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class DownloadFileTask {

    private Activity activity;
    private DownloadTaskCallback mCallbacks;
    private ProgressDialog pDialog;
    private String fileUrl;
    private boolean isProgressVisible;
    private String fileExtension;
    private Utility mUtility;
    private String alternateURL;

    public DownloadFileTask(Activity activity,
                            DownloadTaskCallback callback, String tileUrl, String alternateURL, boolean isProgressVisible,
                            String fileExtension) {
        this.activity = activity;
        this.mCallbacks = callback;
        this.fileUrl = tileUrl;
        this.isProgressVisible = isProgressVisible;
        this.fileExtension = fileExtension;
        this.alternateURL = alternateURL;

        mUtility = new Utility(activity);
    }

    public interface DownloadTaskCallback {
        public void onResponse(String filePath);
    }

    private class BackgroundTask extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isProgressVisible)
                pDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            return downloadFile(f_url);
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            updateProgressMessage(progress);
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String filePath) {
            onDownloadFinished(filePath);
        }

        protected String downloadFile(String... f_url) {
            File newFile = mUtility.createFileInSdCard(fileUrl, fileExtension);


            HashMap<String, String> respond = connectToServer(fileUrl, newFile);
            String status_code = respond.get("status_code");
            if (status_code != null) {
                if (status_code.equals("200"))
                    return respond.get("download_file_path");
                else if ((status_code.equals("403") || status_code.equals("404"))) {
                    if (alternateURL != null && fileUrl != null && !fileUrl.equals(alternateURL)) {
                        respond = connectToServer(alternateURL, newFile);
                        status_code = respond.get("status_code");
                        if ("200".equals(status_code))
                            return respond.get("download_file_path");
                    }
                }
            }
            return null;
        }

        protected void updateProgressMessage(String... progress) {
            super.onProgressUpdate(progress);
            String message = (activity.getString(R.string.download_file_message, progress[0] + "%"));
            pDialog.setMessage(message);
        }

        protected void onDownloadFinished(String output) {
            super.onPostExecute(output);
            if (!activity.isFinishing()) {
                if (isProgressVisible && pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                // No file means the download failed: the user is told, and the caller, which
                // would report it saved or share it, is not called.
                if (output == null)
                    mUtility.showMessageInToast(activity.getString(R.string.failure_message));
                else if (mCallbacks != null)
                    mCallbacks.onResponse(output);
            }
        }

        private HashMap<String, String> connectToServer(String fileUrl, File newFile) {
            HashMap<String, String> respond = new LinkedHashMap<>();
            try {
                URL url = new URL(fileUrl);
                HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int fileLength = connection.getContentLength();

                int response = connection.getResponseCode();
                respond.put("status_code", Integer.toString(response));
                // The file itself is read through a second connection.
                connection.disconnect();
                if (response == 200) {
                    // download the file
                    InputStream input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url));
                    OutputStream output = new FileOutputStream(newFile);

                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        if (fileLength > 0)
                            publishProgress("" + (int) ((total * 100) / fileLength));
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                    // closing streams
                    output.close();
                    input.close();
                    respond.put("download_file_path", newFile.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A partly written file would pass for a finished download the next time.
                newFile.delete();
            }
            return respond;
        }
    }

    /**
     * Creating progress dialog
     */
    private void createProgressDialog() {
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage(activity.getString(R.string.download_file_message, "0%"));
        pDialog.setIndeterminate(true);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
    }

    public void executeTask() {
        if (WebUtility.haveNetworkConnection(activity)) {
            createProgressDialog();
            final BackgroundTask backgroundTask = new BackgroundTask();
            backgroundTask.execute();
            //Cancel background task, if dialog is cancelled
            pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (backgroundTask != null && !backgroundTask.isCancelled())
                        backgroundTask.cancel(true);
                }
            });
        } else {
            NoInternetPopup.showPopup(activity);
        }
    }
}
