/*
 * Chains native-ad loaders so that each one either displays its ad or passes the request to the
 * next. run reads the loader's ad-unit ID from a string resource; a non-empty ID makes it call
 * display on the Activity's UI thread, while an empty ID or an exception moves the same activity
 * and callback on to next. The base display and onStart do nothing, so subclasses supply the
 * actual work, including any call to the callback. running makes repeat runs do nothing until
 * reset, and started limits onStart to once per reset.
 */
package com.cylatra.application.nativead;

import android.app.Activity;
import android.util.Log;

import com.cylatra.application.AppContext;
import com.cylatra.application.ErrorReporter;

import java.lang.ref.WeakReference;

public class ChainedAdLoader {
    /**
     * The base class never calls onComplete; it only passes the callback to display and down the
     * chain.
     */
    public interface Callback {
        void onComplete();
    }

    /**
     * running blocks re-entry until reset(). started makes onStart fire once per reset.
     */
    protected boolean running;
    protected boolean started;
    /**
     * Null ends the chain, and runNext then does nothing.
     */
    public ChainedAdLoader next;
    protected int stringResId;
    protected String debugName;

    public ChainedAdLoader(int stringResId) {
        this.stringResId = stringResId;
    }

    /**
     * Returns this, not next, so a.setNext(b).setNext(c) leaves a.next pointing at c and drops b.
     */
    public ChainedAdLoader setNext(ChainedAdLoader next) {
        this.next = next;
        return this;
    }

    public void reset() {
        running = false;
        started = false;
    }

    protected void onStart() {}
    protected void display(WeakReference<Activity> activity, Callback callback) {}

    public void run(final WeakReference<Activity> activity, final Callback callback) {
        Log.d("TAG", "native ad debugging " + debugName + "  --  run");
        if (running) {
            Log.d("TAG", "native ad debugging " + debugName + "  --  run true");

            return;
        }
        Log.d("TAG", "native ad debugging " + debugName + "  --  run false");
        // Set before the ID check, so a loader with an empty ID is also skipped by every later run
        // until reset.
        running = true;
        try {
            String unitId = AppContext.getInstance().getResources().getString(stringResId);
            if ("".equals(unitId)) {
                Log.d("TAG", "native ad debugging " + debugName + "  --  run next");


                runNext(activity, callback);
                return;
            }
            Log.d("TAG", "native ad debugging " + debugName + "  --  run display");



            // If the Activity has been collected, get() returns null; the NullPointerException is
            // caught below and the chain moves on.
            activity.get().runOnUiThread(() -> display(activity, callback));
        }
        catch (Exception ex) {
            ErrorReporter.report(ex);
            runNext(activity, callback);
        }
    }

    protected void runNext(WeakReference<Activity> activity, Callback callback) {
        if (next != null) {
            try {
                // next.run catches most of its own failures; only this exception type is caught
                // here, and any other propagates to the caller.
                next.run(activity, callback);
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                ex.printStackTrace();
                ErrorReporter.report(ex);
            }
        }
    }

    public ChainedAdLoader setDebugName(String debugName) {
        this.debugName = debugName;
        return this;
    }

    public void start() {
        if (!started) {
            started = true;
            onStart();
        }
    }

    /**
     * Empty in the base class; AdLoaderGroup.stopAll calls it on each loader and reports anything
     * it throws.
     */
    public void stop() {
    }
}
