/*
 * Caches option preview bitmaps per option key, in an array indexed by option state. showThumbnail
 * uses a cached bitmap at once, or queues a task that builds the missing bitmap through
 * ThumbnailFactory off the main thread and then sets it on the view in onPostExecute. All work
 * runs on one single-thread executor, so builds happen one at a time and in queue order. Each
 * method locks on the key String object itself, so only callers passing the same String instance
 * exclude each other.
 */
package com.cylatra.application.thumbnail;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.cylatra.application.ErrorReporter;
import com.cylatra.options.OptionStore;
import com.cylatra.options.Options;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThumbnailCache {

    private interface Task {
        void prepare();
        void onLoaded();
    }

    /**
     * A single worker thread serialises every preload and thumbnail build.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();
    /**
     * A key whose value is null is known to the cache but has no array yet; the array is created
     * by the first build, sized from the option's current state count.
     */
    private static Map<String, Bitmap[]> cache = Collections.synchronizedMap(new HashMap<>());

    /**
     * The whole enumeration runs as one executor job. Each call queues a build task behind it, so
     * builds start only after every key has been visited.
     */
    public static synchronized void preloadAll() {

        executor.execute(() -> {
            Options options = OptionStore.getOptions();
            for (String key : options.getKeys()) {
                int states = options.getStates(key);
                for (int i = 0; i < states; i++) {
                    // Passing a null view always takes the asynchronous path, which fills the
                    // cache without touching any UI.
                    showThumbnail(key, null, i, options);
                }
            }
        });
    }

    public static String getLabel(String key, int x) {
        return ThumbnailFactory.getSoundLabel(key, x);
    }

    public static void showThumbnail(final String key, ImageView imageView, int index, final Options options) {

        synchronized (key) {
            if (!cache.containsKey(key)) {
                cache.put(key, null);
            }

            // Any missing array, missing view, out-of-range index, or empty or recycled slot leads
            // to a background build. Only a valid cached bitmap with a view to show it is set at
            // once.
            if (cache.get(key) == null || imageView == null || index < 0 ||
                    index >= cache.get(key).length || cache.get(key)[index] == null ||
                    cache.get(key)[index].isRecycled()) {
                runAsync(new Task() {
                    // Copied into the task so a clamped index is used in both prepare and
                    // onLoaded.
                    int x = index;

                    @Override
                    public void prepare() {

                        synchronized (key) {
                            try {
                                if (cache.get(key) == null) {
                                    cache.put(key, new Bitmap[OptionStore.getOptions().getStates(key)]);
                                }
                                if (x < 0 || x >= cache.get(key).length) {
                                    // An out-of-range index is replaced by state 0, so the task
                                    // builds and shows that state.
                                    x = 0;
                                }
                                if (cache.get(key) != null && (cache.get(key)[x] == null || cache.get(key)[x].isRecycled())) {
                                    cache.get(key)[x] = ThumbnailFactory.createPreview(key, x, options);
                                }
                            } catch (NullPointerException e) {
                                ErrorReporter.report(e);
                            }
                        }
                    }

                    @Override
                    public void onLoaded() {

                        synchronized (key) {
                            try {
                                // The bitmap is checked again on the main thread because trim or
                                // evictRange may have cleared the slot since prepare ran.
                                if (imageView != null && cache.get(key) != null && cache.get(key)[x] != null && !cache.get(key)[x].isRecycled()) {
                                    imageView.setImageBitmap(cache.get(key)[x]);
                                }
                            } catch (NullPointerException e) {
                                ErrorReporter.report(e);
                            }
                        }
                    }
                });
            } else {
                imageView.setImageBitmap(cache.get(key)[index]);
            }
        }
    }

    /**
     * Drops references to the first max slots without recycling them. The array itself stays, so
     * later calls rebuild those states into it.
     */
    public static void trim(String key, int max) {
        synchronized (key) {

            if (cache.get(key) != null) {
                for (int i = 0; i < cache.get(key).length && i < max; i++) {
                    cache.get(key)[i] = null;
                }
            }
        }
    }

    /**
     * Nulls slots from min up to max - 1, then removes the whole array, so the next build
     * allocates a fresh array sized from the current state count.
     */
    public static void evictRange(String key, int min, int max) {
        synchronized (key) {

            if (cache.get(key) != null) {
                for (int i = min; i < cache.get(key).length && i < max; i++) {
                    cache.get(key)[i] = null;
                }
                cache.put(key,null);
            }
        }
    }

    public static void clear(String key) {
        // Treats 100 as a bound above any state count, clearing slots 0 to 99.
        trim(key, 100);
    }

    public static void clearChildren(String group, Options options) {

        // Clears the cached previews of every option listed as a dependency of the group. A group
        // with no dependency entry is left alone.
        if (options.getDependencies(group) != null) {
            for (String option : options.getDependencies(group).getNames()) {
                clear(option);
            }
        }
    }

    /**
     * prepare runs on the shared executor thread and onLoaded runs on the main thread through
     * onPostExecute, which is why only onLoaded touches the view.
     */
    private static void runAsync(final Task task) {
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                task.prepare();
                return null;
            }

            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                task.onLoaded();
            }
        }.executeOnExecutor(executor);
    }
}
