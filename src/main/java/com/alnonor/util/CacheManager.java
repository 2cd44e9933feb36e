/*
 * Holds one process-wide key-value store of arbitrary objects, created lazily on the first
 * getInstance call; entries stay until removed, with no expiry or size limit.
 */
package com.alnonor.util;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CacheManager {

    public static final String KEY_CONCEPTS_RESPONSE = "KEY_CONCEPTS_RESPONSE";
    public static CacheManager mCacheManager;

    public static CacheManager getInstance() {
        if (mCacheManager == null) {
            mCacheManager = new CacheManager();
        }
        return mCacheManager;
    }

    public HashMap<String, Object> hashMap;

    private CacheManager() {
        // A LinkedHashMap keeps entries in insertion order when iterated, even though the field is
        // declared as HashMap.
        hashMap = new LinkedHashMap<>();
    }

    public void putInCache(String key, Object value) {
        hashMap.put(key, value);
    }

    public Object getFromCache(String key) {
        return hashMap.get(key);
    }

    public void removeFromCache(String key) {
        hashMap.remove(key);
    }


}
