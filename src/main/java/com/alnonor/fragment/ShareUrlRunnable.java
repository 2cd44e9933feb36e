/*
 * Runs on the UI thread after a shareUrl message, shows the video_submitted toast, then leaves the
 * screen through onBackPressed.
 */
package com.alnonor.fragment;

import android.widget.Toast;

import com.alnonor.R;

class ShareUrlRunnable implements Runnable {
    final MemeSocketClient client;

    ShareUrlRunnable(MemeSocketClient socketClient) {
        client = socketClient;
    }

    @Override
    public void run() {
        Toast.makeText(client.fragment.mActivity, R.string.video_submitted, Toast.LENGTH_SHORT).show();
        client.fragment.mActivity.onBackPressed();
    }
}
