/*
 * Abstract entry point that loads native ads through an AdLoaderGroup. load first tells the
 * subclass which Activity it serves, then either completes at once when ads are removed, or resets
 * every loader in the group, forces prepare to run again and hands off to the group's runAll.
 * Subclasses supply prepareFor and prepare.
 */
package com.cylatra.application.nativead;

import android.app.Activity;

import com.cylatra.application.ErrorReporter;
import com.cylatra.application.Prefs;

import java.lang.ref.WeakReference;

public abstract class NativeAdLoader {

    /**
     * Cleared by each load, so prepare runs once per load call.
     */
    private boolean initialized;

    /** Called at the start of load() for the given Activity */
    protected abstract void prepareFor(WeakReference<Activity> activity);

    /** Called once before the group's loaders start running */
    protected abstract void prepare();

    /** Called from load() */
    protected void runLoad(WeakReference<Activity> activity, ChainedAdLoader.Callback callback, AdLoaderGroup adGroup) {
        try {
            if (!initialized) {
                initialized = true;
                prepare();
            }

            adGroup.runAll(activity, callback);
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
            ErrorReporter.report(ex);
        }
    }

    public void load(WeakReference<Activity> activity, ChainedAdLoader.Callback callback, AdLoaderGroup adLoaderGroup) {
        // Runs even when ads are removed, before that check.
        prepareFor(activity);

        if (Prefs.adsRemoved.get()) {
            // The callback may be null; with ads removed, no loader runs.
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        // Clears each loader's running and started flags, so loaders that ran before will run
        // again.
        adLoaderGroup.resetAll();
        this.initialized = false;
        runLoad(activity, callback, adLoaderGroup);
    }
}
