package com.alnonor;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric's host gives no native library folder: SoLoader is told so before Fresco starts.
 */
public class TestAlnonorApplication extends AlnonorApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
