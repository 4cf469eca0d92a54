/*
 * Runs the app's main screen. It counts opens, tracks whole days since the first open, records
 * analytics, schedules a one-time reminder alarm and pulses a button as a hint. onCreate updates
 * preferences, shows the layout only after two seconds, binds the buttons and schedules the alarm.
 * onResume sets button state from feature flags and preferences, loads a hidden native banner and
 * reruns the hint logic. Two static animation holders keep the running animators across instances.
 */
package com.cylatra.application.open;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.cylatra.application.CustomizeNotificationService;
import com.cylatra.application.DialogUtils;
import com.cylatra.application.Fonts;
import com.cylatra.application.Prefs;
import com.cylatra.application.ads.InterstitialActivity;
import com.cylatra.application.n.h.open.NativeHiddenBanner;
import com.cylatra.application.n.h.open.NativeOpenMediation;
import com.cylatra.application.daily.DailyActivity;
import com.cylatra.application.debug.PaletteActivity;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.wallpaper.BackgroundDownloader;
import com.cylatra.wallpaper.stats.DailyUserCounter;
import com.cylatra.util.RandomUtil;
import com.cylatra.wallpaper2.ColorResources;
import com.cylatra.wallpaper2.FeatureFlags;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Main screen. Subclasses supply the customize, apply and image-wallpaper actions. The buttons are
 * bound in setUpButtons, which onCreate calls before onResume uses them.
 */
public abstract class SettingsActivity extends InterstitialActivity {

    /**
     * These are null until setUpButtons assigns them.
     */
    public Button applyButton;
    public Button customizeButton;
    public Button dailyButton;
    public Button applyImageButton;
    public Button paletteButton;

    /**
     * These are static, so a running animator outlives its activity instance. A later instance's
     * animateButtons cancels it and resets the scale on that instance's own button.
     */
    private static final AnimationHolder applyAnimation = new AnimationHolder();
    private static final AnimationHolder customizeAnimation = new AnimationHolder();

    /**
     * Created while the activity is constructed on the main thread, so posted UI work runs there.
     */
    private Handler handler = new Handler();
    private View rootView;

    private void scheduleDailyAlarm() {
        // Once the flag is set, later calls return before any alarm is created, so scheduling
        // happens at most once while the flag stays set.
        if (Prefs.notificationScheduled.get()) {
            return;
        }

        Intent intent = new Intent(this, CustomizeNotificationService.class);
        // getClass returns the runtime subclass. Its encoded form is stored in preferences, where
        // the notification service can read it.
        String encodedClass = CustomizeNotificationService.encodeObject(getClass());
        Prefs.notificationTarget.set(encodedClass);
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call, so
        // cancel below removes an earlier alarm for it.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            // A single, non-repeating alarm one day from now. RTC_WAKEUP wakes the device when it
            // fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pendingIntent);
        }

        // The flag is set even when no AlarmManager was returned; in that case no alarm is ever
        // scheduled.
        Prefs.notificationScheduled.set(true);
    }

    private void logToday() {
        //Get the current date
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Helsinki"));
        int year = calendar.get(Calendar.YEAR); //yyyy
        int month = calendar.get(Calendar.MONTH) + 1; //January = 0
        int day = calendar.get(Calendar.DAY_OF_MONTH); //dd
        // Zero padding gives a fixed ten-character year.month.day string in that time zone.
        String date = String.format(Locale.US, "%04d.%02d.%02d", year, month, day);
        Log.d("TAG", "date is " + date);
        DailyUserCounter.recordDailyUser(date);
    }

    private void animateButtons() {
        // All hint steps post to one handler with the same 200 ms delay, so they run in the order
        // they were posted.
        if (!Prefs.customizeOpened.get()) {
            handler.postDelayed(() -> startAnimation(customizeAnimation, customizeButton), 200);
        } else {
            handler.postDelayed(() -> stopAnimation(customizeAnimation, customizeButton), 200);
            if (!Prefs.applyHintShown.get()) {
                // The flag is set before the delayed start, so apply pulses only once. The next
                // call, from onResume or an apply tap, stops it.
                Prefs.applyHintShown.set(true);
                handler.postDelayed(() -> {
                    stopAnimation(customizeAnimation, customizeButton);
                    startAnimation(applyAnimation, applyButton);
                }, 200);
            } else {
                handler.postDelayed(() -> stopAnimation(applyAnimation, applyButton), 200);
            }
        }
    }

    protected void openDaily() {
        if (RandomUtil.isNetworkAvailable()) {
            startActivity(new Intent(this, DailyActivity.class));
        } else {
            DialogUtils.showMessage(this, "No Internet Connection. Please enable internet to download wallpapers");
        }
    }

    @Override
    public void onBackPressed() {
        AnalyticsEvents.trackOpenBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsEvents.trackOpenScreen(this);

        Prefs.fromInterstitial.set(false);
        AnalyticsEvents.trackAppOpenedAll();
        // Read-then-write increment of the stored open count.
        Prefs.openCount.set(Prefs.openCount.get() + 1);

        if (Prefs.firstOpenDay.get() == -1) {
            // Truncates the current time to whole days and converts back, which stores midnight
            // UTC of today in epoch milliseconds. The value -1 means not yet set.
            Prefs.firstOpenDay.set(TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())));
        }

        long day = Prefs.firstOpenDay.get();
        // Both values are whole-day epoch milliseconds, so the division is exact. For example, day
        // 19000 and today 19003 give 3. When the number changes, the per-day count restarts at 0.
        int daysSinceInstalled = (int) ((TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())) - day) / 1000 / 60 / 60 / 24);
        if (daysSinceInstalled != Prefs.daysSinceFirstOpen.get()) {
            Prefs.daysSinceFirstOpen.set(daysSinceInstalled);
            Prefs.todayCount.set(0);
        }

        if (getIntent().getBooleanExtra("start_from_wallpaper", false)) {
            AnalyticsEvents.trackAppOpenedFromWallpaper();
        }

        if (getIntent().getBooleanExtra("started_from_notification", false)) {
            AnalyticsEvents.trackNotification24hClick();
        }

        // logToday runs only on the first launch. Its exceptions are caught so they cannot stop
        // onCreate.
        if (Prefs.firstLaunch.get()) {
            Prefs.firstLaunch.set(false);
            AnalyticsEvents.trackAppOpenedFirst();
            try {
                logToday();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        setContentView(LayoutResources.activity_settings);
        rootView = findViewById(IdResources.layout_root);
        // The layout stays invisible until the 2000 ms post or onInterstitialClosed, whichever
        // comes first.
        rootView.setVisibility(View.INVISIBLE);
        handler.postDelayed(() -> rootView.setVisibility(View.VISIBLE), 2000);
        setUpButtons();
        scheduleDailyAlarm();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NativeOpenMediation.mrecFlow.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is passed through a WeakReference, so the banner loader holds no strong
        // reference to it. Interstitial timeout is handed over as a method reference.
        NativeHiddenBanner.getInstance().load(new WeakReference<>(this), this::onInterstitialTimeout, NativeOpenMediation.mrecFlow);
        AnalyticsEvents.trackOpenScreen(this);
        // Apply stays disabled and greyed until customize has been opened once.
        if (Prefs.customizeOpened.get()) {
            applyButton.setEnabled(true);
            applyButton.setTextColor(this.getResources().getColor(ColorResources.button_special_text));
        } else {
            applyButton.setEnabled(false);
            applyButton.setTextColor(this.getResources().getColor(ColorResources.button_special_text_disabled));
        }

        // Daily needs both flags; image apply needs only the static wallpaper flag.
        if (getResources().getBoolean(FeatureFlags.has_custom_background) && getResources().getBoolean(FeatureFlags.has_static_wallpaper)) {
            dailyButton.setVisibility(View.VISIBLE);
        } else {
            dailyButton.setVisibility(View.GONE);
        }

        if (!getResources().getBoolean(FeatureFlags.has_static_wallpaper)) {
            applyImageButton.setVisibility(View.GONE);
        } else {
            applyImageButton.setVisibility(View.VISIBLE);
        }

        if (Prefs.adsDisabled.get()) {
            // INVISIBLE hides the ad slot but keeps its space in the layout.
            findViewById(IdResources.ad_unit_main).setVisibility(View.INVISIBLE);
        }

        // This runs on every resume, so returning from customize moves the hint from customize to
        // apply.
        animateButtons();
    }

    @Override
    public void onInterstitialClosed() {
        super.onInterstitialClosed();
        rootView.setVisibility(View.VISIBLE);
    }

    protected void setUpButtons() {
        applyButton = findViewById(IdResources.button_apply);
        customizeButton = findViewById(IdResources.button_customize);
        dailyButton = findViewById(IdResources.button_daily);
        applyImageButton = findViewById(IdResources.button_apply_image);
        paletteButton = findViewById(IdResources.button_palette);
        applyButton.setTypeface(Fonts.getButtonTypeface());
        dailyButton.setTypeface(Fonts.getButtonTypeface());
        applyImageButton.setTypeface(Fonts.getButtonTypeface());
        customizeButton.setTypeface(Fonts.getButtonTypeface());
        paletteButton.setTypeface(Fonts.getButtonTypeface());
        applyButton.setOnClickListener(v -> {
            applyWallpaper();
            AnalyticsEvents.trackOpenSetWallpaper();
            // Running the hint logic again after the tap stops a pulsing apply button, because
            // both flags are now set.
            animateButtons();
        });

        dailyButton.setOnClickListener(v -> {
            openDaily();
            AnalyticsEvents.trackOpenDaily();
        });

        applyImageButton.setOnClickListener(v -> applyImageWallpaper());

        customizeButton.setOnClickListener(v -> {
            // The flag is set before openCustomize, so onResume enables apply on return.
            Prefs.customizeOpened.set(true);
            AnalyticsEvents.trackOpenCustomize();
            AnalyticsEvents.trackOptionsScreen(SettingsActivity.this);
            openCustomize();
        });
        if (getResources().getBoolean(FeatureFlags.is_debug_options)) {
            paletteButton.setVisibility(View.VISIBLE);
        } else {
            paletteButton.setVisibility(View.GONE);
        }

        paletteButton.setOnClickListener(v -> {
            startActivity(new Intent(SettingsActivity.this, PaletteActivity.class));
        });

        // Starts both background fetches, each with a null argument, every time the buttons are
        // set up.
        BackgroundDownloader.getFeatured(null);
        BackgroundDownloader.getBackgrounds(null);
    }

    abstract protected void openCustomize();

    abstract protected void applyWallpaper();

    protected abstract void applyImageWallpaper();

    private static class AnimationHolder {
        ObjectAnimator animator;
    }

    private void stopAnimation(AnimationHolder holder, View view) {
        // Scale is reset to 1 because cancel leaves the view at its mid-animation size.
        if (holder.animator != null) {
            holder.animator.cancel();
            view.setScaleX(1f);
            view.setScaleY(1f);
            holder.animator = null;
        }
    }

    private void startAnimation(AnimationHolder holder, View view) {
        if (holder.animator != null) {
            stopAnimation(holder, view);
        }
        // Only end values are given, so the view scales from its current size to 1.1 and back, 500
        // ms each way, until it is stopped.
        holder.animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.1f));
        holder.animator.setDuration(500);
        holder.animator.setRepeatCount(ObjectAnimator.INFINITE);
        holder.animator.setRepeatMode(ObjectAnimator.REVERSE);
        holder.animator.start();
    }

}
