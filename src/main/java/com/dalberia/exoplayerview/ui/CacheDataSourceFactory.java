/*
 * Builds ExoPlayer data sources that read media through a disk cache. A single instance is made on
 * the first getInstance call, and later calls return it and ignore their arguments. Each source
 * serves cached spans from files and fetches the rest through the default factory. It writes the
 * fetched data into the cache in files of at most maxFileSize bytes. FLAG_BLOCK_ON_CACHE makes a
 * read wait while another source holds the same span, and FLAG_IGNORE_CACHE_ON_ERROR reads past
 * the cache after a cache error.
 */
package com.dalberia.exoplayerview.ui;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class CacheDataSourceFactory implements DataSource.Factory {

    /**
     * Holds the first-built factory, so sizes passed to later getInstance calls have no effect.
     */
    private static CacheDataSourceFactory sInstance;
    private final long maxCacheSize;
    private final long maxFileSize;
    private final Context context;
    private final DefaultDataSourceFactory defaultDatasourceFactory;
    private SimpleCache simpleCache;

    private CacheDataSourceFactory(Context context, long maxCacheSize, long maxFileSize) {
        super();
        this.context = context;
        this.maxCacheSize = maxCacheSize;
        this.maxFileSize = maxFileSize;
        // The user agent is sent with every HTTP request.
        String userAgent = Util.getUserAgent(this.context, "MediaApp");
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The default factory opens local and asset URIs itself and passes HTTP and HTTPS URIs to
        // the HTTP factory; both share one bandwidth meter.
        defaultDatasourceFactory = new DefaultDataSourceFactory(this.context,
            bandwidthMeter,
            new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));

    }

    public static CacheDataSourceFactory getInstance(Context context, long maxCacheSize,
                                                     long maxFileSize) {
        if (sInstance == null) {
            sInstance = new CacheDataSourceFactory(context, maxCacheSize, maxFileSize);
        }
        return sInstance;
    }

    @Override
    public DataSource createDataSource() {
        // maxCacheSize caps the total bytes kept under "media". The least recently used spans are
        // evicted first.
        // One folder takes one SimpleCache, so it is built on the first call and kept.
        if (simpleCache == null) {
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(maxCacheSize);
            simpleCache = new SimpleCache(new File(context.getCacheDir(), "media"), evictor);
        }
        // The trailing null means no cache event listener is attached.
        return new CacheDataSource(simpleCache, defaultDatasourceFactory.createDataSource(),
            new FileDataSource(), new CacheDataSink(simpleCache, maxFileSize),
            CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }
}
