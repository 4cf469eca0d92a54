/*
 * Drives SettingsActivity under Robolectric and checks what a user meets on it. The checks cover
 * the loader and open counters on first start, where each button leads, interstitials and banners
 * with and without a network, the daily reminder alarm and its notification, and the featured
 * list. Every test starts from freshProcess, which resets static state that outlives one test. It
 * then launches through launch() and advances the paused main looper with idle(), so delayed work
 * runs without real waiting. click() empties the queue of started intents first, so it returns
 * only the intent the click itself produced. Analytics checks read the list that
 * FirebaseAnalytics.getLoggedEvents returns.
 */
package com.cylatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.CustomizeNotificationService;
import com.cylatra.application.Prefs;
import com.cylatra.application.ads.InterstitialActivity;
import com.cylatra.application.customize.CustomizeActivity;
import com.cylatra.application.daily.DailyActivity;
import com.cylatra.application.debug.PaletteActivity;
import com.cylatra.application.featured.FeaturedActivity;
import com.cylatra.application.interstitial.CrossPromoDialog;
import com.cylatra.application.interstitial.InterstitialAdManager;
import com.cylatra.application.open.BackgroundView;
import com.cylatra.application.open.LoaderDialog;
import com.cylatra.firestore.FirestoreManager;
import com.cylatra.wallpaper2.FeatureFlags;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.ResourceIds;
import com.cylatra.wallpaper2.StringResourceIds;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The application Robolectric built for the current test; system services and resources are
     * read from it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Only the reference is held; the list is emptied in freshProcess, so contains() checks see
     * only events logged during the current test.
     */
    private final List<String> events = FirebaseAnalytics.getLoggedEvents();

    /** Each test starts the app as a fresh process would. */
    @Before
    public void freshProcess() {
        events.clear();
        // A static field keeps its value across tests that share a class loader, so a true left by
        // an earlier test would change how the next one opens; it is reset by reflection because
        // the field is not reachable otherwise.
        ReflectionHelpers.setStaticField(InterstitialActivity.class, "dialogShown", false);
        // The static LOADING_SPONSORS_MESSAGE gets release() for the same reason, so no earlier
        // test's state reaches this one.
        InterstitialAdManager.LOADING_SPONSORS_MESSAGE.release();
    }

    /** Starts the launcher activity of the manifest as the launcher does, with the network up or down. */
    private ActivityController<SettingsActivity> launch(boolean network) {
        // With no active network info, ConnectivityManager reports no connection; when network is
        // true the shadow's default connected network is left in place.
        if (!network) shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher activity is resolved from the manifest, the way a home screen finds it;
        // get(0) throws if no activity matches the MAIN/LAUNCHER intent.
        String launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
        // Fails here first if the manifest ever names a different launcher, before any screen
        // assertion runs.
        assertEquals(SettingsActivity.class.getName(), launcher);
        // setup() runs create, start, postCreate, resume and visible, so the activity is laid out
        // and on screen when returned.
        return Robolectric.buildActivity(SettingsActivity.class, intent.setClassName(app, launcher)).setup();
    }

    private static void idle(int millis) {
        // idleFor moves the paused looper's clock forward and runs every task due within that
        // span; for example, idle(3000) fires a postDelayed of 2000 ms but not one of 3500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks a view and returns the intent of the activity it started, if any. */
    private static Intent click(android.app.Activity activity, View view) {
        // Each getNextStartedActivity call removes one queued intent and returns null once the
        // queue is empty, so this loop drops whatever onCreate or earlier clicks started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what start-up opened
        }
        view.performClick();
        // Null when the click started nothing, which the offline daily-button check relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent click(android.app.Activity activity, int id) {
        return click(activity, activity.findViewById(id));
    }

    private static void assertOpens(Class<?> type, Intent intent) {
        // A null or implicit intent has no component, so a click that opened nothing fails here
        // with a NullPointerException, not an assertion message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if no view has the id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The count of today's document in current_daily_users, read back through the Firestore replacement. */
    private static Object dailyUsers() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        // The zone is fixed so the document id does not depend on the machine's default zone; near
        // midnight, Helsinki's date can differ from the local one.
        format.setTimeZone(TimeZone.getTimeZone("Europe/Helsinki"));
        Task<DocumentSnapshot> task = FirestoreManager.getDb().collection("current_daily_users").document(format.format(new Date())).get();
        // get() only queues the read; running the looper lets the task complete, and getResult on
        // an unfinished task throws IllegalStateException.
        idle(0);
        // Returned as Object, so assertEquals(1, dailyUsers()) uses the Object overload: the
        // stored value must be an Integer 1, and a Long 1 would not be equal.
        return task.getResult().get("count");
    }

    @Test
    public void theFirstOpenIsCountedAndShowsTheLoaderOnce() {
        View root = launch(true).get().findViewById(IdResources.layout_root);
        Dialog loader = ShadowDialog.getLatestDialog();
        // The loader must already be showing right after setup, before any looper time passes.
        assertTrue(loader instanceof LoaderDialog && loader.isShowing());
        // 3000 ms of looper time is enough for the loader to close and the hidden root to be
        // shown.
        idle(3000);
        assertFalse(loader.isShowing());
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals(1, (int) Prefs.openCount.get());
        assertEquals(1, dailyUsers());
        assertTrue(events.contains("AppOpened_First"));

        // A second launch in the same test stands for a reopen: Prefs and the Firestore data keep
        // what the first open wrote.
        launch(true);
        idle(3000);
        // assertSame with the first dialog proves no new dialog, and so no second loader, was
        // shown on the reopen.
        assertSame(loader, ShadowDialog.getLatestDialog());
        assertEquals(2, (int) Prefs.openCount.get());
        // Still 1 after the second open on the same day: each open is counted locally (openCount
        // 2), but the daily users count is not raised again.
        assertEquals(1, dailyUsers());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBackgroundFillsItsOwnViewWhereverItIsLaidOut() {
        BackgroundView background = new BackgroundView(app);
        // Laid out at left 100, top 50 with a 200 by 200 size; if the view painted in its parent's
        // coordinates, the corner at (0,0) of this 200 by 200 bitmap would stay transparent.
        background.layout(100, 50, 300, 250);
        Bitmap drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        background.draw(new Canvas(drawn));
        assertEquals(255, Color.alpha(drawn.getPixel(0, 0)));
        // Both opposite corners, (0,0) and (199,199), must be fully opaque, so the fill covers the
        // view's own bounds from its own origin.
        assertEquals(255, Color.alpha(drawn.getPixel(199, 199)));
    }

    @Test
    public void applyOpensTheLiveWallpaperPreviewOnceCustomizeWasOpened() {
        ActivityController<SettingsActivity> controller = launch(true);
        SettingsActivity activity = controller.get();
        // Apply starts disabled on a fresh launch, before Customize has ever been opened.
        assertFalse(activity.applyButton.isEnabled());
        assertOpens(CustomizeActivity.class, click(activity, IdResources.button_customize));
        // Pause then resume stands for returning from Customize; the button is expected to turn
        // enabled only after that return.
        controller.pause().resume();
        assertTrue(activity.applyButton.isEnabled());

        Intent intent = click(activity, IdResources.button_apply);
        // Apply must open the system live wallpaper picker preset to this app's
        // WallpaperImplementation service.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(activity, WallpaperImplementation.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void theOtherButtonsFollowTheFlagsAndDailyNeedsTheNetwork() {
        SettingsActivity activity = launch(true).get();
        boolean debug = app.getResources().getBoolean(FeatureFlags.is_debug_options);
        boolean image = app.getResources().getBoolean(FeatureFlags.has_static_wallpaper);
        // Daily is expected only when both flags hold, so with has_static_wallpaper false it stays
        // GONE whatever has_custom_background says.
        boolean daily = image && app.getResources().getBoolean(FeatureFlags.has_custom_background);
        // Expected visibilities come from the same resource flags the build uses, so the test
        // holds for any flag setting.
        assertEquals(debug ? View.VISIBLE : View.GONE, activity.paletteButton.getVisibility());
        assertEquals(image ? View.VISIBLE : View.GONE, activity.applyImageButton.getVisibility());
        assertEquals(daily ? View.VISIBLE : View.GONE, activity.dailyButton.getVisibility());
        // performClick calls the listener even on a GONE view, so the wiring of each button is
        // checked whatever the flags say.
        assertOpens(PaletteActivity.class, click(activity, IdResources.button_palette));
        assertOpens(ApplyImageActivity.class, click(activity, IdResources.button_apply_image));
        assertOpens(DailyActivity.class, click(activity, IdResources.button_daily));

        // The network is dropped after launch, so this checks connectivity as it stands at click
        // time, not at start-up.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Null means nothing was started; the expected result is an alert whose message begins
        // with "No Internet".
        assertNull(click(activity, IdResources.button_daily));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("No Internet"));
    }

    @Test
    public void withTheNetworkTheInterstitialShowsAndTheBannerFills() {
        SettingsActivity activity = launch(true).get();
        // 1500 ms of looper time, which is less than the 2 s delay the comment below mentions.
        idle(1500);
        // shown and closed before the 2 s delay, so the screen shows at once
        assertEquals(View.VISIBLE, activity.findViewById(IdResources.layout_root).getVisibility());
        assertTrue(events.contains("Ad_Interstitial_Under100"));
        // With a network, no house-ad dialog should be the latest dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CrossPromoDialog);

        assertEquals(View.VISIBLE, activity.findViewById(IdResources.native_banner_layout_admob).getVisibility());
        // INVISIBLE, not GONE: the custom banner keeps its space while the AdMob banner fills.
        assertEquals(View.INVISIBLE, activity.findViewById(IdResources.native_layout_custom).getVisibility());
        // Exactly one ad impression is recorded for this open.
        assertEquals(1, (int) Prefs.adImpressions.get());
    }

    @Test
    public void withoutTheNetworkTheHouseAdsTakeTheirPlace() {
        SettingsActivity activity = launch(false).get();
        idle(1500);
        View root = activity.findViewById(IdResources.layout_root);
        Dialog promo = ShadowDialog.getLatestDialog();
        // Offline, the house-ad dialog must be up after 1500 ms, with the screen behind it still
        // hidden.
        assertTrue(promo instanceof CrossPromoDialog && promo.isShowing());
        assertEquals(View.INVISIBLE, root.getVisibility());
        List<String> names = Arrays.asList(app.getResources().getStringArray(ResourceIds.featured_names));
        String[] packages = app.getResources().getStringArray(ResourceIds.featured_packages);
        // The dialog's title picks the featured app; its index in featured_names gives the package
        // at the same index in featured_packages, so the two arrays must stay parallel. A title
        // not in the list gives indexOf -1 and an ArrayIndexOutOfBoundsException.
        String name = text(promo.getWindow().getDecorView(), IdResources.text_title);
        assertEquals("market://details?id=" + packages[names.indexOf(name)],
                click(activity, promo.findViewById(IdResources.button_cta)).getDataString());
        // The close button is clicked directly, so no started intent needs draining.
        promo.findViewById(IdResources.button_close).performClick();
        // 800 ms lets the dismissal and the reveal of the screen run before the checks.
        idle(800);
        assertFalse(promo.isShowing());
        assertEquals(View.VISIBLE, root.getVisibility());

        // the banner chain falls back to a featured app
        assertEquals(View.VISIBLE, activity.findViewById(IdResources.native_layout_custom).getVisibility());
        // The custom banner's title must be one of the featured app names.
        assertTrue(names.contains(text(activity.getWindow().getDecorView(), IdResources.native_ad_title)));
        assertTrue(events.contains("Ad_Open_Imp_CP"));
    }

    @Test
    public void theFirstOpenArmsTheReminderThatReopensTheScreen() {
        launch(true);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Exactly one alarm after the first open.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The third argument is a tolerance: the alarm must fire one day (86,400,000 ms) after
        // now, give or take 60,000 ms, so 86,340,000 to 86,460,000 ms ahead passes.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getTriggerAtMs() - System.currentTimeMillis(), 60_000);
        // The alarm's PendingIntent must target CustomizeNotificationService.
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CustomizeNotificationService.class.getName(), service.getComponent().getClassName());

        // Runs the service with the saved intent, as the alarm firing would.
        Robolectric.buildService(CustomizeNotificationService.class, service).create().startCommand(0, 0);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(StringResourceIds.notification_title), reminder.extras.getString(Notification.EXTRA_TITLE));
        // The body may be any entry of notification_body, so a random pick still passes.
        assertTrue(Arrays.asList(app.getResources().getStringArray(ResourceIds.notification_body))
                .contains(reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        assertNotNull(reminder.getLargeIcon());

        // The notification's tap intent must reopen SettingsActivity; building the activity from
        // it stands for the user's tap.
        Intent reopen = shadowOf(reminder.contentIntent).getSavedIntent();
        assertOpens(SettingsActivity.class, reopen);
        Robolectric.buildActivity(SettingsActivity.class, reopen).setup();
        assertTrue(events.contains("Control_Notification24H_Click"));
        // Still one alarm after the reopen, so rearming does not stack a second alarm.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        Prefs.notificationsDisabled.set(true);
        // Earlier notifications are cleared so the emptiness check below sees only what the second
        // run posts.
        notifications.cancelAll();
        Robolectric.buildService(CustomizeNotificationService.class, service).create().startCommand(0, 0);
        // With notificationsDisabled set, the service must post nothing.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void featuredShowsTheLocalListThenTheServerListWithoutThisApp() throws Exception {
        // Writes a two-entry apps.json into the app's files dir: one other app and one entry whose
        // link is this app's own package.
        File folder = new File(app.getFilesDir(), "storage/cross_promo/featured");
        folder.mkdirs();
        Files.write(new File(folder, "apps.json").toPath(), ("[{\"name\":\"Other\",\"link\":\"com.example.other\"},"
                + "{\"name\":\"This app\",\"link\":\"" + app.getPackageName() + "\"}]").getBytes());
        ActivityController<FeaturedActivity> controller = Robolectric.buildActivity(FeaturedActivity.class).create();
        RecyclerView list = controller.get().findViewById(IdResources.recycler_featured);
        // Right after create, before the file is read, the list holds one item per built-in
        // featured_names entry.
        assertEquals(app.getResources().getStringArray(ResourceIds.featured_names).length, list.getAdapter().getItemCount());

        controller.start().resume().visible();
        idle(100);
        // After start, resume and 100 ms of looper time, the list comes from apps.json; one item
        // is left because the entry linking to this app's own package is dropped.
        assertEquals(1, list.getAdapter().getItemCount());
        // getChildAt(0) only works because visible() and the looper run laid the RecyclerView out.
        View item = list.getChildAt(0);
        // The call to action must open the Play Store details page for the remaining entry's link.
        assertEquals("Other", text(item, IdResources.featured_title));
        assertEquals("market://details?id=com.example.other",
                click(controller.get(), item.findViewById(IdResources.featured_call_to_action)).getDataString());
    }
}
