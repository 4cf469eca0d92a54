/*
 * Runs the daily wallpaper shop and the apply-image screen under Robolectric with native graphics,
 * against storage files copied from test resources into the app's files/storage before each test
 * and against the Firestore database from FirestoreManager. Helpers start DailyActivity and drain
 * the main looper, read private fragment lists and bitmaps by reflection, click buttons of the
 * latest dialog and write documents through transactions. Buying spends coins and turns the file
 * into an owned background that apply image can set; other tests cover reward videos, cached
 * download totals and push notifications. Tests that set wallpapers poll with real sleeps, because
 * the screens draw on background threads.
 */
package com.cylatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.ImageSources;
import com.cylatra.application.Prefs;
import com.cylatra.application.daily.BackgroundViewHolder;
import com.cylatra.application.daily.DailyActivity;
import com.cylatra.application.dialog.RewardVideoManager;
import com.cylatra.firestore.FirestoreManager;
import com.cylatra.options.OptionStore;
import com.cylatra.tools.notification.NotificationFirebase;
import com.cylatra.wallpaper.WallpaperInfo;
import com.cylatra.wallpaper.stats.CacheState;
import com.cylatra.wallpaper2.IdResources;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

/** The shop, coins, apply image and push, on the storage data under test resources. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyShopTest {
    /** Newest first; the newest has no wallpaper file on the server. */
    private static final String NEWEST = "a.1.2.0.0.0", OLDER = "a.1.1.1.0.0", OLDEST = "a.1.1.0.0.0";
    /**
     * The color the OLDER wallpaper shows at half width and a quarter height once it is set.
     */
    private static final int OLDER_COLOR = 0xFFFF6D00;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serveStorage() throws Exception {
        serveStorage(app);
    }

    /** Serves the test data: the Storage replacement reads files/storage/. */
    static void serveStorage(Application app) throws Exception {
        // getResource gives a URL; toURI and Paths.get turn it into a filesystem path, which works
        // only while test resources sit on disk.
        Path from = Paths.get(DailyShopTest.class.getResource("/storage").toURI());
        Path to = new File(app.getFilesDir(), "storage").toPath();
        // Files.walk yields the root first and parents before their children, so Files.copy
        // creates each directory before the files inside it; copy throws if a target exists, so
        // this relies on a fresh files directory per test.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Relativizing the root gives an empty path, which resolves to files/storage
                // itself.
                Files.copy(file, to.resolve(from.relativize(file).toString()));
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<DailyActivity> start() {
        ActivityController<DailyActivity> controller = Robolectric.buildActivity(DailyActivity.class).setup();
        idle();
        return controller;
    }

    private static List<WallpaperInfo> items(DailyActivity shop, String tab) {
        // Reads the tab's fragment field by name, then that fragment's items list.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(shop, tab), "items");
    }

    private static BackgroundViewHolder item(DailyActivity shop, int position) {
        // Only the latest tab's grid is searched; the holder is null for a position not laid out.
        Fragment latest = ReflectionHelpers.getField(shop, "latestFragment");
        RecyclerView grid = latest.getView().findViewById(IdResources.recycler_backgrounds);
        return (BackgroundViewHolder) grid.findViewHolderForAdapterPosition(position);
    }

    private static String text(DailyActivity shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Clicks a button of the dialog shown last. */
    private static void confirm(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    /** Writes a document as the server would. */
    private static void put(DocumentReference document, String field, double value) {
        // The transaction replaces the document with one numeric field; idling lets it commit
        // before the test goes on.
        FirestoreManager.getDb().runTransaction(transaction -> transaction.set(document, Collections.singletonMap(field, value)));
        idle();
    }

    private static DocumentReference doc(String collection, String id) {
        return FirestoreManager.getDb().collection(collection).document(id);
    }

    @Test
    public void buyingAWallpaperMakesItAnOwnedBackground() {
        DocumentReference day = doc("daily", OLDER);
        // Ten shard documents of the OLDER day start at count 0; their sum is the download count
        // checked after buying.
        for (int shard = 0; shard < 10; shard++) put(day.collection("daily").document("" + shard), "count", 0);
        DailyActivity shop = start().get();
        // A first visit greets with 10 free coins, shown in the coin counter.
        assertEquals("Welcome to the shop. You got 10 FREE coins to buy wallpapers!", message());
        assertEquals("10", text(shop, IdResources.text_coins));
        List<String> latest = new ArrayList<>();
        for (WallpaperInfo info : items(shop, "latestFragment")) latest.add(info.spec);
        assertEquals(Arrays.asList(NEWEST, OLDER, OLDEST), latest);
        assertEquals(OLDER, items(shop, "selectedFragment").get(0).spec);
        // a cached list whose items all come before the tab's view is shown newest first too
        DailyActivity.latestJson = "[{\"d\": \"101\", \"label\": \"[{\\\"w\\\": \\\"" + OLDEST + "\\\"}, {\\\"w\\\": \\\"" + OLDER
                + "\\\"}]\"}, {\"d\": \"102\", \"label\": \"[{\\\"w\\\": \\\"" + NEWEST + "\\\"}]\"}]";
        // The cached list has day 101 naming OLDEST before OLDER and day 102 naming NEWEST; a new
        // activity must still order them NEWEST, OLDER, OLDEST, and the static is cleared before
        // asserting so a failure cannot leak it into later tests.
        List<String> cached = new ArrayList<>();
        for (WallpaperInfo info : items(start().get(), "latestFragment")) cached.add(info.spec);
        DailyActivity.latestJson = null;
        assertEquals(latest, cached);
        // Starting the shop cached the OLDER preview under day 101's folder in cache0.
        assertTrue(new File(app.getFilesDir(), "cache0/daily/backgrounds/101/preview/" + OLDER).exists());

        item(shop, 1).downloadButton.performClick();
        confirm(IdResources.button_yes);
        assertEquals("Background saved. Go and apply it now!", message());
        // The purchase costs 8 coins: 10 minus 8 leaves 2.
        assertEquals("2", text(shop, IdResources.text_coins));
        assertEquals("USE BACKGROUND", item(shop, 1).downloadButton.getText().toString());
        Task<QuerySnapshot> shards = day.collection("daily").get();
        idle();
        double views = 0;
        // Summing the ten shard counts gives the day's download count, which the purchase raised
        // from 0 to 1.
        for (DocumentSnapshot shard : shards.getResult().getDocuments()) views += shard.getDouble("count");
        assertEquals(1, views, 0);
        // The bought file is appended as the last style; the style count minus one equals the
        // background count, and the stored option gains states up to that index.
        int last = ImageSources.getStyleCount() - 1;
        assertEquals(ImageSources.getBackgroundCount(), last);
        assertEquals(new File(app.getFilesDir(), "daily_backgrounds/" + OLDER), ImageSources.findEntry(last).file);
        assertEquals(last + 1, OptionStore.getOptions().getStates("background_style_v3"));

        // A second purchase is refused and the coins stay at 2.
        item(shop, 1).downloadButton.performClick();
        assertEquals("You already purchased this background. Go set your wallpaper!", message());
        assertEquals(2, (int) Prefs.coins.get());
    }

    @Test
    public void withoutCoinsOrServerFileNothingIsBought() {
        // With 7 coins, one short of the price of 8, the shop shows the not-enough dialog.
        Prefs.coins.set(7);
        DailyActivity shop = start().get();
        item(shop, 1).downloadButton.performClick();
        assertEquals("Not Enough Coins :(", ((TextView) ShadowDialog.getLatestDialog().findViewById(IdResources.text_title)).getText().toString());

        Prefs.coins.set(8);
        // With 8 coins NEWEST, whose server file is missing, fails to download: the coins stay at
        // 8 and no file appears.
        item(shop, 0).downloadButton.performClick();
        confirm(IdResources.button_yes);
        assertEquals("Something went wrong with your download :(", message());
        assertEquals(8, (int) Prefs.coins.get());
        assertFalse(new File(app.getFilesDir(), "daily_backgrounds/" + NEWEST).exists());
    }

    @Test
    public void aWatchedVideoGrantsTenCoinsAndNoVideoNone() {
        Prefs.coins.set(0);
        ActivityController<DailyActivity> controller = start();
        DailyActivity shop = controller.get();
        shop.findViewById(IdResources.text_reward).performClick();
        // Pausing and resuming the activity marks the video's start and end.
        ShadowDialog.getLatestDialog().findViewById(IdResources.button_video).performClick();
        controller.pause().resume(); // the video covers the screen while it plays
        idle();
        assertEquals("CONGRATULATIONS!\nYou got 10 FREE coins!", message());
        assertEquals("10", text(shop, IdResources.text_coins));
        // the video that the reward loaded at once is there for the next one
        shop.findViewById(IdResources.text_reward).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdResources.button_video).performClick();
        controller.pause().resume();
        idle();
        assertEquals("20", text(shop, IdResources.text_coins));
        // leaving the screen after the video releases the reward
        controller.pause();
        assertNull(ReflectionHelpers.getField(RewardVideoManager.instance, "listener"));

        // With no active network the next video fails with an error and the coins stay at 20.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        controller.resume();
        idle();
        shop.findViewById(IdResources.text_reward).performClick();
        confirm(IdResources.button_video);
        assertTrue(message().startsWith("Something went wrong with your video"));
        assertEquals(20, (int) Prefs.coins.get());
    }

    @Test
    public void downloadTotalsAreCachedForElevenHours() {
        // 1500 shows as 1.5K; a new server total of 2500 is ignored while the cache is fresh, and
        // moving the cache time back 11 hours makes the next start fetch it and show 2.5K.
        put(doc("daily_totals", OLDER), "total", 1500);
        assertEquals("1.5K", item(start().get(), 1).downloadsText.getText().toString());
        put(doc("daily_totals", OLDER), "total", 2500);
        assertEquals("1.5K", item(start().get(), 1).downloadsText.getText().toString());
        CacheState.downloadsTime.set(CacheState.downloadsTime.get() - Duration.ofHours(11).toMillis());
        assertEquals("2.5K", item(start().get(), 1).downloadsText.getText().toString());
    }

    /** Waits for the screen's background thread to set a wallpaper other than the one given. */
    private Bitmap awaitWallpaper(Bitmap previous) throws InterruptedException {
        ShadowWallpaperManager manager = shadowOf(WallpaperManager.getInstance(app));
        // Polls up to 100 times 50 ms, about 5 seconds, until the system wallpaper is a different
        // object; the comparison is by identity, not pixels.
        for (int i = 0; i < 100 && manager.getBitmap(WallpaperManager.FLAG_SYSTEM) == previous; i++) Thread.sleep(50);
        idle();
        return manager.getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /** Keeps a copy of the set wallpaper, which the screen recycles once set. */
    @Implements(WallpaperManager.class)
    public static class CopyingWallpaperManager extends ShadowWallpaperManager {
        @Implementation
        @Override
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            // An immutable copy in the same config is stored, so later reads still have the
            // pixels.
            return super.setBitmap(bitmap.copy(bitmap.getConfig(), false), crop, allowBackup, which);
        }
    }

    /** Waits for the screen's background thread to make a decoration other than the one given. */
    private Bitmap awaitDecoration(ApplyImageActivity screen, Bitmap previous) throws InterruptedException {
        Bitmap decoration = null;
        // Polls previewBitmap until it is set and is not the previous object, for up to about 5
        // seconds.
        for (int i = 0; i < 100 && (decoration == null || decoration == previous); i++) {
            Thread.sleep(50);
            decoration = ReflectionHelpers.getField(screen, "previewBitmap");
        }
        idle();
        return decoration;
    }

    /** Turns the decoration off and on again three seconds later: only the clock's hands differ. */
    private void assertOnlyTheClockMoves(ApplyImageActivity screen, Switch decoration) throws InterruptedException {
        Bitmap first = awaitDecoration(screen, null);
        // Copied so the first pixels survive whatever the screen later does with its own bitmap.
        Bitmap before = first.copy(Bitmap.Config.ARGB_8888, false);
        // Three seconds let the time shown move far enough for the hands to change.
        Thread.sleep(3000);
        decoration.setChecked(false);
        decoration.setChecked(true);
        Bitmap after = awaitDecoration(screen, first);
        // The clock's drawRect, reached through renderer and clock, bounds where moved hands may
        // change pixels.
        RectF clock = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "renderer"), "clock"), "drawRect");
        int width = after.getWidth(), height = after.getHeight(), changed = 0;
        int[] was = new int[width * height], now = new int[width * height];
        before.getPixels(was, 0, width, 0, 0, width, height);
        after.getPixels(now, 0, width, 0, 0, width, height);
        // Index i maps to x = i % width and y = i / width, so with width 540 index 1081 is pixel
        // (1, 2); any changed pixel outside the rect fails.
        for (int i = 0; i < now.length; i++) {
            if (now[i] == was[i]) continue;
            assertTrue("changed at " + i % width + "," + i / width + " outside the clock " + clock, clock.contains(i % width, i / width));
            changed++;
        }
        assertTrue("the hands moved", changed > 0);
    }

    /** Picks the last background in apply image, switches the effect, sets it and returns the wallpaper set. */
    private Bitmap applyLast(boolean effect, Bitmap previous) throws InterruptedException {
        ApplyImageActivity screen = Robolectric.buildActivity(ApplyImageActivity.class).setup().get();
        idle();
        RecyclerView grid = screen.findViewById(IdResources.recycler_backgrounds);
        // The grid holds one more cell than there are backgrounds, so adapter position
        // getBackgroundCount() is its last cell, the bought file.
        int last = ImageSources.getBackgroundCount();
        assertEquals(last + 1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(last).itemView.performClick();
        Switch decoration = screen.findViewById(IdResources.switch_enable);
        decoration.setChecked(effect);
        if (effect) assertOnlyTheClockMoves(screen, decoration);
        screen.findViewById(IdResources.button_set).performClick();
        idle();
        Bitmap wallpaper = awaitWallpaper(previous);
        assertTrue("closed after the applying interstitial", screen.isFinishing());
        // The first cell's decoration overlay holds a bitmap exactly when the effect was switched
        // on.
        ImageView overlay = grid.getChildAt(0).findViewById(IdResources.decoration);
        assertEquals(effect, ((BitmapDrawable) overlay.getDrawable()).getBitmap() != null);
        return wallpaper;
    }

    @Test
    @Config(shadows = CopyingWallpaperManager.class)
    public void applyImageSetsTheChosenBackgroundWithAndWithoutTheEffect() throws Exception {
        // Copies the OLDER wallpaper from storage straight into daily_backgrounds, as a purchase
        // would, without going through the shop.
        File bought = new File(app.getFilesDir(), "daily_backgrounds/" + OLDER);
        bought.getParentFile().mkdirs();
        Files.copy(new File(app.getFilesDir(), "storage/daily/backgrounds/101/wallpapers/" + OLDER).toPath(), bought.toPath());
        Bitmap plain = applyLast(false, null);
        assertEquals(OLDER_COLOR, plain.getPixel(plain.getWidth() / 2, plain.getHeight() / 4));

        // Passing the plain bitmap makes awaitWallpaper wait for a newly set one.
        Bitmap effect = applyLast(true, plain);
        int changed = 0;
        // Samples every fourth pixel in both directions, one pixel in 16; more than 100 differing
        // samples count as the effect being drawn.
        for (int y = 0; y < effect.getHeight(); y += 4) {
            for (int x = 0; x < effect.getWidth(); x += 4) if (effect.getPixel(x, y) != plain.getPixel(x, y)) changed++;
        }
        assertTrue("effect drawn", changed > 100);
    }

    @Test
    public void turningTheEffectOffKeepsItsBitmapUntilTheGridIsRefreshed() throws Exception {
        ApplyImageActivity screen = Robolectric.buildActivity(ApplyImageActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(IdResources.recycler_backgrounds);
        Switch decoration = screen.findViewById(IdResources.switch_enable);
        decoration.setChecked(true);
        Bitmap effect = awaitDecoration(screen, null);
        Thread.sleep(100); // the refresh is posted just after the bitmap is made
        idle();
        // Measuring and laying out with the current size by hand binds the cells, so the overlay
        // can be compared with the effect bitmap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        ImageView overlay = grid.getChildAt(0).findViewById(IdResources.decoration);
        assertSame(effect, ((BitmapDrawable) overlay.getDrawable()).getBitmap());
        decoration.setChecked(false);
        // Waits up to about 2 seconds for previewBitmap to be cleared after the effect is switched
        // off, then 100 ms more.
        for (int i = 0; i < 100 && ReflectionHelpers.getField(screen, "previewBitmap") != null; i++) Thread.sleep(20);
        Thread.sleep(100);
        // a frame drawn before the posted refresh has run
        grid.draw(new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private String topics() {
        return app.getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "");
    }

    @Test
    public void pushPostsTheShopNotificationOnlyWhenDailyIsOn() {
        // the default app, which FirebaseInitProvider makes on a device
        FirebaseApp.initializeApp(app);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        NotificationFirebase service = Robolectric.setupService(NotificationFirebase.class);
        Prefs.daily.set(false);
        idle();
        // Switching daily off and on queues different topic operations for daily; while it is off
        // a received message posts no notification.
        assertTrue(topics().endsWith("U!daily"));
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        assertEquals(0, shadowOf(notifications).size());

        Prefs.daily.set(true);
        idle();
        assertTrue(topics().endsWith("S!daily"));
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        // With daily on, one message posts a notification whose content intent opens the shop
        // activity.
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("New Wallpaper Available", shadowOf(posted).getContentTitle().toString());
        assertEquals(DailyActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
