/*
 * Holds one static FirebaseAnalytics instance, which init creates from the application context and
 * tags with the app_id user property. logEvent, logEventWithValue and setScreen all use that
 * field, so init must run before any of them.
 */
package com.cylatra.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cylatra.application.AppContext;

public class AnalyticsHelper {

    private static FirebaseAnalytics analytics;

    static void logEvent(String eventName) {
        analytics.logEvent(eventName, new Bundle());
    }

    static void logEventWithValue(String eventName, String value) {
        Bundle bundle = new Bundle();
        // Every valued event stores its string under the same single key, tornado_value.
        bundle.putString("tornado_value", value);
        analytics.logEvent(eventName, bundle);
    }

    public static void setScreen(Activity screen, String name) {
        analytics.setCurrentScreen(screen, name, null);
    }

    public static void init() {
        analytics = FirebaseAnalytics.getInstance(AppContext.getContext());

        analytics.setUserProperty("app_id", AppContext.getAppId());
    }

}
