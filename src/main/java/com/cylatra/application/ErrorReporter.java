/*
 * Writes the error's text and stack trace to the Android error log and does nothing else.
 */
package com.cylatra.application;

import android.util.Log;

/**
 * Logs caught errors. It never throws, so it is safe inside any catch block.
 */
public class ErrorReporter {

    public static void report(Throwable e) {
        Log.e("TAG", "caught: " + e, e);
    }
}
