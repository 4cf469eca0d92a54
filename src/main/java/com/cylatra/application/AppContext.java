package com.cylatra.application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. It keeps the application context for the classes that read resources and
 * preferences during their class initialisation (OptionStore, OptionCounts, OptionLimits), so it
 * is set before any activity, service or wallpaper engine exists.
 */
public class AppContext extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return get();
    }

    public static Context getInstance() {
        return get();
    }
}
