package com.cylatra.application.nativead;

import android.app.Activity;

import com.cylatra.application.ErrorReporter;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Loaders run in insertion order. getLoaders returns the live list, so callers add loaders to it
 * directly.
 */
public class AdLoaderGroup {
    protected List<ChainedAdLoader> loaders = new LinkedList<>();

    public void runAll(final WeakReference<Activity> activity, ChainedAdLoader.Callback callback) {
        throw null;
    }

    /**
     * A loader that throws on stop is reported and does not keep the rest from stopping.
     */
    public void stopAll() {
        for (ChainedAdLoader loader : getLoaders()) {
            try {
                loader.stop();
            }
            catch (Exception ex) {
                ErrorReporter.report(ex);
            }
        }
    }

    /**
     * Stops nothing: the ad views stay in place for the load that runs again on resume. stopAll
     * is the call that destroys them.
     */
    public void pause() {
    }

    public void resetAll() {
        for (ChainedAdLoader loader : getLoaders()) {
            loader.reset();
        }
    }

    public List<ChainedAdLoader> getLoaders() {
        return this.loaders;
    }
}
