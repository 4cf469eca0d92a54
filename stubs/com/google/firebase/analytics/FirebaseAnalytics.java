package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics, not the real library: each event is only recorded locally, in
 * the debug log and in the list getLoggedEvents() returns. Nothing is sent anywhere.
 */
public class FirebaseAnalytics {

    private static final List<String> loggedEvents = new ArrayList<>();

    /**
     * Returns a new object on each call, where the library hands back one shared instance.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    /** The names of the events logged in this process, oldest first. */
    public static List<String> getLoggedEvents() {
        return loggedEvents;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("TAG", "event " + name + " " + params);
        loggedEvents.add(name);
    }

    public void setUserProperty(String name, String value) {
        Log.d("TAG", "user property " + name + "=" + value);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.d("TAG", "screen " + screenName);
    }
}
