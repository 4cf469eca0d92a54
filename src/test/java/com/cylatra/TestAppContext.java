/*
 * Runs as the application class with one change: every FirebaseApp instance is cleared right after
 * AppContext's attachBaseContext, before Application.onCreate.
 */
package com.cylatra;

import android.content.Context;

import com.cylatra.application.AppContext;
import com.google.firebase.FirebaseApp;

/**
 * The app under Robolectric, which creates the application again for every test while
 * FirebaseApp keeps its named apps: they are cleared first, so AppContext names them anew.
 */
public class TestAppContext extends AppContext {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        FirebaseApp.clearInstancesForTest();
    }
}
