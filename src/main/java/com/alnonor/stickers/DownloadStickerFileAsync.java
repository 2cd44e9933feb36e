/*
 * Downloads one URL to a named file in a given folder on a background thread, while a
 * non-cancelable spinner dialog shows the percentage as text. The constructor builds the dialog,
 * and execute shows it in onPreExecute. downloadFile then copies the bytes and publishes progress,
 * and finishDownload dismisses the dialog and hands the result to the PostDownload callback on the
 * UI thread. The outcome travels through the file field, which is written in the background and
 * read afterwards: it names the saved file on success and is null on failure.
 */
package com.alnonor.stickers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.alnonor.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadStickerFileAsync extends AsyncTask<String, String, File> {

    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private static final String TAG = "DOWNLOADFILE";
    private File file;
    private FileDescriptor fd;
    /* Progress Dialog */
    private ProgressDialog pDialog;
    private Activity context;
    private PostDownload callback;
    private String downloadLocation;
    private String fileName;
    private String urlToDownload;

    public DownloadStickerFileAsync(Activity context, String resourceUrlLink, String downloadLocationPath,
                                    PostDownload downloadCompleteCallback, String downloadFileName) {
        this.context = context;
        this.callback = downloadCompleteCallback;
        this.downloadLocation = downloadLocationPath;
        this.fileName = downloadFileName;
        urlToDownload = resourceUrlLink;
        createProgressDialog();
    }

    private void createProgressDialog() {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage(context.getString(R.string.download_sticker_message, "0%"));
        // The spinner never shows a bar, so progress reaches the user only through the message
        // text updated in onProgressUpdate.
        pDialog.setIndeterminate(true);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
    }

    /**
     * Before starting background thread
     * Show Progress Bar Dialog
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog.show();
    }


    /**
     * Both paths return null; callers learn the outcome from the file field instead.
     */
    public File downloadFile(String urlString) {
        try {
            URL url = new URL(urlString);
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.connect();

            // this will be useful so that you can show a typical 0-100% progress bar
            int fileLength = connection.getContentLength();
            Log.d(TAG, "Length of the file: " + fileLength);
            // download the file
            InputStream input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url));
            file = new File(downloadLocation, fileName);
            FileOutputStream output = new FileOutputStream(file);
            Log.d(TAG, "file saved at " + file.getAbsolutePath());
            fd = output.getFD();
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

            output.flush();
            output.close();
            input.close();
        } catch (final Exception br) {
            br.printStackTrace();
            // Clearing the field is what tells the callback that the download failed.
            file = null;
            return null;
        }
        return null;
    }

    @Override
    protected File doInBackground(String... params) {
        downloadFile(urlToDownload);
        // The returned value, and so onPostExecute's argument, is always null; finishDownload
        // reads the field instead.
        return null;
    }


    /**
     * Updating progress percent
     */
    @Override
    protected void onProgressUpdate(String... progressPercent) {
        // progressPercent[0] is the percentage string from publishProgress, so 25 becomes 25%.
        String content = context.getString(R.string.download_sticker_message, progressPercent[0] + "%");
        pDialog.setMessage(content);
    }

    /**
     * After completing the background download
     * Dismiss the progress dialog and notify the callback
     * **/
    @Override
    protected void onPostExecute(File file) {
        finishDownload(file);
    }

    /**
     * Nothing happens while the Activity is finishing, so the callback does not fire then.
     * this.file is null if the download failed.
     */
    protected void finishDownload(File file) {
        // Skipping the dialog and the callback while the Activity is finishing keeps them from
        // touching a closing window.
        if (!context.isFinishing()) {
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
            if (callback != null)
                callback.downloadDone(this.file);
        }
    }


    public interface PostDownload {
        void downloadDone(File file);
    }
}
