/*
 * Process-wide setup that Android runs once, before any activity of the app is created, so every
 * SDK is ready when a screen first uses it. The only runtime behaviour is the OneSignal callback,
 * which turns a tapped notification into a HomeActivity launch.
 */
package com.alnonor;

import android.app.Application;
import android.content.Intent;

import com.alnonor.activity.HomeActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.flurry.android.FlurryAgent;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import io.branch.referral.Branch;

/**
 * Starts the SDKs the screens call before any of them shows: Fresco for the image views, Branch
 * for HomeActivity's session, Flurry for Utility's events, and OneSignal, whose tapped notification
 * opens HomeActivity with its data and launch URL.
 */
public class AlnonorApplication extends Application {
    private static final String FLURRY_API_KEY = "ALNONOR_FLURRY_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        Branch.getAutoInstance(this);
        new FlurryAgent.Builder().build(this, FLURRY_API_KEY);
        OneSignal.startInit(this).setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
            @Override
            public void notificationOpened(OSNotificationOpenResult result) {
                OSNotificationPayload payload = result.notification.payload;
                Intent intent = new Intent(AlnonorApplication.this, HomeActivity.class);
                // The Application context has no task of its own, so NEW_TASK is needed to start
                // an activity from it. CLEAR_TOP drops any screens above an existing HomeActivity,
                // so the tap lands on it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (payload.additionalData != null) {
                    // The extra is the payload's JSON as text, so HomeActivity has to parse it
                    // back. Both extras are simply absent when OneSignal gives no data or URL.
                    intent.putExtra("data", payload.additionalData.toString());
                }
                if (payload.launchURL != null) {
                    intent.putExtra("notif_launch_url", payload.launchURL);
                }
                startActivity(intent);
            }
        }).init();
    }
}
