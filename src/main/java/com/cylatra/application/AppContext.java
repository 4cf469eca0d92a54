/*
 * Holds the application context in a static field so code without a Context of its own can reach
 * resources, preferences and files. The field is set first in onCreate, before the start-up calls
 * that follow, so anything those calls run can already read it through get. Before onCreate runs,
 * get returns null.
 */
package com.cylatra.application;

import android.app.Application;
import android.content.Context;

import com.cylatra.analytics.AnalyticsHelper;
import com.cylatra.firestore.FirestoreManager;
import com.cylatra.tools.notification.NotificationSettings;
import com.cylatra.wallpaper.BackgroundDownloader;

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
        AnalyticsHelper.init();
        BackgroundDownloader.initStorage();
        FirestoreManager.initialize();
        NotificationSettings.register();
    }

    /**
     * The app's id in analytics: its package name.
     */
    public static String getAppId() {
        return get().getPackageName();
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
