/*
 * Builds a two-button AlertDialog from the fragment's arguments. Each button's listener runs and
 * the framework then dismisses the dialog, so neither listener closes it.
 */
package com.alnonor.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alnonor.R;
import com.alnonor.model.version.VersionDetail;
import com.alnonor.util.Constants;
import com.alnonor.util.SessionManager;

/**
 * Offers the newer version named by the VersionDetail under Constants.BUNDLE_APP_VERSION.
 * Update opens the app's store page; Later sets APP_UPDATE_LATER_OPTION_CHOOSE, so
 * Utility.isToShowAppUpdatePopup asks again only every fifth session.
 */
public class AppUpdatePopup extends DialogFragment {

    public static AppUpdatePopup getInstance() {
        return new AppUpdatePopup();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        // The caller must set arguments with a VersionDetail under this key before the dialog is
        // shown. Its getLatest() fills the placeholder of the message string.
        VersionDetail versionDetail = (VersionDetail) getArguments().getSerializable(Constants.BUNDLE_APP_VERSION);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(getString(R.string.app_update_message, versionDetail.getLatest()));
        builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The store page is addressed by the running package name, so a build with a
                // different application id opens its own listing.
                String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // When no app can open the link, the exception is caught and only logged, and
                    // the dialog still closes.
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only Later writes the flag; Update, back and a tap outside leave it unchanged.
                SessionManager.getInstance(activity).putBoolean("APP_UPDATE_LATER_OPTION_CHOOSE", true);
            }
        });
        return builder.create();
    }
}
