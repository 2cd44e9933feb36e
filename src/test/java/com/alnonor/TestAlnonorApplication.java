package com.alnonor;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

/**
 * Robolectric's host gives no native library folder: SoLoader is told so before Fresco starts.
 * Each test gets a new application, so the app's singletons are dropped with the old one.
 */
public class TestAlnonorApplication extends AlnonorApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            for (String[] singleton : new String[][] {{"com.alnonor.util.SessionManager", "mSessionManager"},
                    {"com.alnonor.database.DBHelper", "dbHelper"}, {"com.alnonor.util.CacheManager", "mCacheManager"},
                    {"com.dalberia.exoplayerview.ui.CacheDataSourceFactory", "sInstance"}}) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
