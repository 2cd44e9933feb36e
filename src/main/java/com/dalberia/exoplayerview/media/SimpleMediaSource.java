/*
 * Holds one URL and, on demand, wraps it in an ExoPlayer progressive source. That source reads its
 * data through CacheDataSourceFactory's shared instance, so repeat plays can be served from disk.
 */
package com.dalberia.exoplayerview.media;

import android.content.Context;

import com.dalberia.exoplayerview.ui.CacheDataSourceFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

/**
 * A progressive video at a URL. The player reads it through the shared disk cache, which keeps up
 * to 100 MB in all and 10 MB of any one file.
 */
public class SimpleMediaSource {

    /**
     * 100 * 1024 * 1024 is 104,857,600 bytes; both sizes are computed as int and fit well below
     * its limit.
     */
    private static final long MAX_CACHE_SIZE = 100 * 1024 * 1024;
    private static final long MAX_FILE_SIZE = 10 * 1024 * 1024;

    private final String mUrl;

    public SimpleMediaSource(String url) {
        mUrl = url;
    }

    /**
     * Builds the ExoPlayer source for this URL. The cache factory keeps the application context.
     */
    public MediaSource createMediaSource(Context context) {
        CacheDataSourceFactory dataSourceFactory = CacheDataSourceFactory.getInstance(
                context.getApplicationContext(), MAX_CACHE_SIZE, MAX_FILE_SIZE);
        // A new source is built on every call, so the same SimpleMediaSource can be played again.
        return new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(mUrl));
    }
}
