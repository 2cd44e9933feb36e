/*
 * Each call builds and shows a fresh dialog, so repeated calls show one dialog per call.
 */
package com.alnonor.customview;

import android.app.Activity;
import android.app.AlertDialog;

import com.alnonor.R;

/**
 * Tells the user there is no network connection. A framework dialog, so it shows over any
 * activity, including those without an AppCompat theme; nothing shows while the activity is
 * finishing.
 */
public class NoInternetPopup {

    public static void showPopup(Activity activity) {
        // Showing here would attach a window to an activity that is being torn down.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.no_internet_connection)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
