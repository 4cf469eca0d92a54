/*
 * Base screen for choosing a background from a three-column grid, optionally overlaying an effect,
 * and setting the result as the system wallpaper. Subclasses build the effect bitmap and combine
 * it with a background. onCreate requests an ad, creates the options, binds the views and then
 * builds the grid. The options must exist before setupRecycler hands them to the adapter. The
 * switch creates or drops the effect bitmap and passes it to the adapter, and the apply button
 * loads the selected background, combines it and sets the wallpaper.
 */
package com.cylatra.application.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cylatra.application.AppContext;
import com.cylatra.application.Fonts;
import com.cylatra.application.ImageSources;
import com.cylatra.application.interstitial.InterstitialAdManager;
import com.cylatra.options.OptionStore;
import com.cylatra.options.Options;
import com.cylatra.wallpaper2.ColorResources;
import com.cylatra.res.DimenResources;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * All bitmap work runs on one background thread, so switch toggles and applies run in the order
 * they were queued. Only a replaced effect bitmap is recycled on the main thread, after the refresh.
 */
public abstract class ApplyImageActivity extends BaseWallpaperActivity {

    private TextView titleView;
    private TextView decorationText;

    private FloatingActionButton applyButton;
    private ImageView backButton;

    private Switch switchEnable;

    /**
     * Created in initPrefs and shared with the adapter, which passes it to ThumbnailCache.
     */
    protected Options prefs;

    private BackgroundAdapter adapter;
    private RecyclerView backgroundList;

    /**
     * The current effect bitmap, or null while the switch is off. It is written only on the
     * executor thread, where the apply task also reads it.
     */
    private Bitmap previewBitmap;
    private Executor executor = Executors.newSingleThreadExecutor();

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so posted work can touch views.
     */
    private Handler handler = new Handler();

    private void initPrefs() {

        prefs = OptionStore.createOptions();

        // Parallax is reset to 0 each time the options are created.
        prefs.setValue("background_parallax_v3", 0);
    }

    private void setupRecycler() {

        backgroundList.setHasFixedSize(true);
        // Three columns, which matches the position >= 3 test below that finds the first row.
        backgroundList.setLayoutManager(new GridLayoutManager(this, 3));

        int spacing = (int) getResources().getDimension(DimenResources.spacing_recycler);

        backgroundList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildAdapterPosition(view);

                // Positions 0 to 2 form the top row and get no top gap; position 4, for example,
                // gets spacing above it. Each side gets half, so neighbouring cells are a full
                // spacing apart.
                if(position >= 3) {
                    outRect.top = spacing;
                }
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        });

        adapter = new BackgroundAdapter();
        backgroundList.setAdapter(adapter);

        adapter.setPrefs(prefs);

        // The adapter updates the selection before calling this, so getSelectedIndex already
        // returns the clicked cell. It is saved and scrolled into view.
        adapter.setOnItemClickListener(view -> {
            prefs.setValue("background_style_v3", BackgroundAdapter.getSelectedIndex());
            if(backgroundList.getLayoutManager() != null) {
                backgroundList.getLayoutManager().smoothScrollToPosition(backgroundList, null, BackgroundAdapter.getSelectedIndex());
            }
        });
    }

    /**
     * Runs on the executor thread. The activity owns the result and recycles it when a new one
     * replaces it.
     */
    protected abstract Bitmap createEffectBitmap();

    /**
     * Runs on the executor thread. The returned bitmap and the background are both recycled right
     * after setBitmap.
     */
    protected abstract Bitmap applyEffect(Bitmap background, Bitmap effect, boolean showEffect);

    private void bindViews() {

        titleView = findViewById(IdResources.text_title);

        backButton = findViewById(IdResources.button_back);
        applyButton = findViewById(IdResources.button_set);

        backgroundList = findViewById(IdResources.recycler_backgrounds);
        switchEnable = findViewById(IdResources.switch_enable);
        decorationText = findViewById(IdResources.text_decoration);

        titleView.setTypeface(Fonts.getTitleTypeface());
        decorationText.setTypeface(Fonts.getDecorationTypeface());

        // Set before the listener is attached, so no task runs; it matches previewBitmap starting
        // as null.
        switchEnable.setChecked(false);

        int iconColor = AppContext.get().getResources().getColor(ColorResources.colorPrimary);
        // SRC_IN keeps each icon's shape and paints it the primary colour.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN);

        backButton.setColorFilter(colorFilter);
        applyButton.setColorFilter(colorFilter);

        switchEnable.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            executor.execute(() -> {
                // The adapter gets the new bitmap at once; the old one is recycled on the main
                // thread only after the refresh, so no view still shows it when it is drawn.
                Bitmap prev = previewBitmap;

                if (isChecked) {
                    previewBitmap = createEffectBitmap();
                } else {
                    previewBitmap = null;
                }

                adapter.setEffect(isChecked, previewBitmap);
                handler.post(() -> {
                    adapter.notifyDataSetChanged();
                    // The rebind runs in the layout pass before the next draw.
                    if (prev != null && !prev.isRecycled()) {
                        prev.recycle();
                    }
                });
            });
        });

        decorationText.setOnClickListener(view -> {
            // Tapping the label flips the switch, which fires the same listener as a direct
            // toggle.
            switchEnable.setChecked(!switchEnable.isChecked());
        });

        applyButton.setOnClickListener(view -> {
            // The fallback set in BaseWallpaperActivity.onResume finishes this activity.
            InterstitialAdManager.APPLYING_MESSAGE.showOrFallback(ApplyImageActivity.this);
            // Read on the main thread, when the user applies; the toggles queued before run first.
            boolean showEffect = switchEnable.isChecked();
            executor.execute(() -> {
                try {
                    // The selection is read when the task runs, not when the button was pressed.
                    Bitmap background = ImageSources.loadBackground(BackgroundAdapter.getSelectedIndex());
                    // previewBitmap is null when the effect is off, and showEffect tells
                    // applyEffect which case applies.
                    Bitmap result = applyEffect(background, previewBitmap, showEffect);
                    WallpaperManager.getInstance(AppContext.get()).setBitmap(result);
                    result.recycle();
                    background.recycle();
                } catch (Exception e) {
                    // Failures are only printed, and the user is told nothing.
                    e.printStackTrace();
                }
            });
        });

        backButton.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_apply_image);

        loadAd();

        // Must come before setupRecycler, which passes prefs to the adapter.
        initPrefs();
        bindViews();
        setupRecycler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // selectedIndex is static and outlives this activity, so writing it back keeps the stored
        // style in step with the grid.
        prefs.setValue("background_style_v3", BackgroundAdapter.getSelectedIndex());
    }
}
