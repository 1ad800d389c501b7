package com.galmetra.app.abcmart;

import android.app.Application;
import android.content.Context;

/**
 * The application named in the manifest. Preferences and PreferenceUtil read the application
 * context through it, so callers need not pass one.
 */
public class MainApplication extends Application {
    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getGlobalApplicationContext() {
        return instance.getApplicationContext();
    }
}
