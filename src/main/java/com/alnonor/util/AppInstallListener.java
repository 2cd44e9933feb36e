/*
 * Forwards each broadcast it receives to a freshly created Branch InstallListener, so that
 * library's referral handling runs with the same context and intent.
 */
package com.alnonor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.branch.referral.InstallListener;

public class AppInstallListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent)
    {
        InstallListener referralReceiver = new InstallListener();
        referralReceiver.onReceive(context, intent);
    }
}
