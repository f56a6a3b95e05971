package com.app.hope.app;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses this in place of HopeApplication: Robolectric leaves nativeLibraryDir null, so
 * SoLoader must be in test mode before Fresco starts.
 */
public class TestHopeApplication extends HopeApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
