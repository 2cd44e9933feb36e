package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

/**
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which needs YouTube's
 * own app and servers and is not served by the registry: only the members the app calls. Why a player
 * could not be had. The stand-in {@link YouTubePlayerView} always gives a player, so nothing here makes
 * one of these.
 */
public interface YouTubeInitializationResult {

    boolean isUserRecoverableError();

    Dialog getErrorDialog(Activity activity, int requestCode);
}
