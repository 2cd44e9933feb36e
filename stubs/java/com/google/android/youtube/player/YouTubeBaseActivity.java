package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which needs YouTube's
 * own app and servers and is not served by the registry: only the members the app calls. The activity
 * that hosts a {@link YouTubePlayerView}; the stand-in player needs nothing more than a plain activity.
 */
public class YouTubeBaseActivity extends Activity {
}
