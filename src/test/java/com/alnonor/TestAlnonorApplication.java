/*
 * A test application that clears the app's static singletons and FileProvider's root cache before
 * the real onCreate runs, so each test starts from fresh state.
 */
package com.alnonor;

import android.support.v4.content.FileProvider;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric's host gives no native library folder: SoLoader is told so before Fresco starts.
 * Each test gets a new application, so the app's singletons are dropped with the old one.
 */
public class TestAlnonorApplication extends AlnonorApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            // Each pair is a class name and a static field; nulling it drops the instance left by
            // the previous test's application.
            for (String[] singleton : new String[][] {{"com.alnonor.util.SessionManager", "mSessionManager"},
                    {"com.alnonor.database.DBHelper", "dbHelper"}, {"com.alnonor.util.CacheManager", "mCacheManager"},
                    {"com.dalberia.exoplayerview.ui.CacheDataSourceFactory", "sInstance"}, {"com.facebook.AccessToken", "current"}}) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            // FileProvider keeps each authority's storage roots, and each test has new ones.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed class or field fails application startup here instead of leaving old state
            // in place.
            throw new IllegalStateException(e);
        }
        // Runs last, so the app starts from the cleared state.
        super.onCreate();
    }
}
