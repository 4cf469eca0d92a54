/*
 * Shows a loading dialog whose progress bar fills over a fixed time read from an integer resource,
 * then notifies a listener and closes. show starts a ticker on the handler created in the
 * constructor after 600 ms. Each tick adds 100 ms to elapsed, reposts itself and updates the bar
 * and label, until elapsed passes the duration and finishLoading runs. finishLoading waits another
 * 800 ms before it calls the listener, removes pending ticks and dismisses the dialog.
 */
package com.cylatra.application.open;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylatra.application.AppContext;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.Fonts;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.IntegerResources;
import com.cylatra.wallpaper2.LayoutResources;
import com.cylatra.wallpaper2.StyleResources;

public class LoaderDialog extends Dialog {
    private TextView titleView;
    private TextView progressText;
    private ProgressBar progressBar;

    private int elapsed = 0;
    private Handler handler;
    private Runnable progressTicker = new Runnable() {
        // Total loading time in milliseconds. It divides the progress value, so it must be
        // nonzero.
        private final int duration = AppContext.get().getResources().getInteger(IntegerResources.loader_dialog_time);

        @Override
        public void run() {
            elapsed += 100;
            if (elapsed <= duration) {
                // Removing pending copies before reposting keeps at most one tick of this runnable
                // queued.
                handler.removeCallbacks(progressTicker);
                handler.postDelayed(progressTicker, 100);
                // Example: with max 100, elapsed 1500 and duration 3000 the result is 50. The
                // clamps then keep the value within 0..100.
                int percent = Math.abs(progressBar.getMax() * elapsed / duration);
                if (percent < 0) {
                    percent = 0;
                }
                if (percent > 100) {
                    percent = 100;
                }
                progressBar.setProgress(percent);
                progressText.setText("Loading... (" + percent + "%)");
            } else {
                finishLoading();
            }
        }
    };
    private LoadListener listener;

    public LoaderDialog(Context context) {
        super(context, StyleResources.AppTheme);
        setContentView(LayoutResources.dialog_loader);

        titleView = findViewById(IdResources.app_title);
        progressText = findViewById(IdResources.text_load_progress);
        progressBar = findViewById(IdResources.progress);

        titleView.setTypeface(Fonts.getTextTypeface());
        progressText.setTypeface(Fonts.getTextTypeface());
        handler = new Handler();
    }

    @Override
    public void onBackPressed() {
        try {
            // Back is not passed to the superclass, so it never closes the dialog; it only marks
            // the dialog non-cancelable.
            setCancelable(false);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
        handler.postDelayed(progressTicker, 600);
    }

    public void finishLoading() {
        // This handler binds to the calling thread's looper. Each call queues its own delayed run,
        // so calling this twice notifies the listener twice.
        new Handler().postDelayed(() -> {
            if (listener != null) {
                listener.onLoaded();
            }
            // Clears a tick that is still queued when finishLoading was called directly, before
            // the timer ran out.
            handler.removeCallbacks(progressTicker);
            try {
                if (isShowing()) {
                    dismiss();
                }
            } catch (Exception ex) {
                ErrorReporter.report(ex);
                ex.printStackTrace();
            }
        }, 800);
    }

    /**
     * Milliseconds counted by the ticker in steps of 100. Nothing here resets it, so a second show
     * continues from the earlier value.
     */
    public int getElapsed() {
        return elapsed;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public interface LoadListener {
        void onLoaded();
    }
}
