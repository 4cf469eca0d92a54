/*
 * Drives the customize activity under Robolectric with native graphics, tapping grid cells on the
 * ViewPager's pages and checking both the activity's working options and the saved OptionStore
 * options. Each test starts from freshly created default options installed by reflection and a
 * set-up activity whose pager already has a view for every page. The page helpers resolve a page's
 * RecyclerView, scroll an adapter position into view and click its image, then drain the main
 * looper, while await polls for work finished on other threads. The tests expect edits to stay in
 * the working copy until done is pressed.
 */
package com.cylatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cylatra.application.clockart.SoundIconFactory;
import com.cylatra.application.customize.BasePhotoActivity;
import com.cylatra.application.customize.CustomizeActivity;
import com.cylatra.application.customize.CustomizeOptionsProvider;
import com.cylatra.application.open.MoreViewHolder;
import com.cylatra.application.open.RateBadDialog;
import com.cylatra.application.options.CardItem;
import com.cylatra.application.options.CardModel;
import com.cylatra.application.options.TextEditHolder;
import com.cylatra.application.thumbnail.ThumbnailCache;
import com.cylatra.firestore.FirestoreManager;
import com.cylatra.options.OptionStore;
import com.cylatra.options.Options;
import com.cylatra.wallpaper.CrossPromoApp;
import com.cylatra.wallpaper2.DrawableIds;
import com.cylatra.wallpaper2.IdResources;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The customize screen. Background page positions: header 0, backgrounds 1-4, header 5, add
 * (daily, gallery, camera) 6-8, header 9, shuffle 10-14, header 15, layers 16-18, …, frames 24-27.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomizeTest {
    private CustomizeActivity activity;
    /**
     * The activity's private preferences, read by reflection; taps change this object at once,
     * while OptionStore keeps the saved values.
     */
    private Options working;

    @Before
    public void open() {
        // Replacing the static options with a newly created set gives each test the defaults,
        // whatever an earlier test saved.
        ReflectionHelpers.setStaticField(OptionStore.class, "options", OptionStore.createOptions());
        activity = Robolectric.buildActivity(CustomizeActivity.class, new Intent()).setup().get();
        // Pages are built asynchronously, so setup waits until the adapter exists and the pager
        // holds a child for every page; grid(page) then takes child index page as that page.
        await(() -> pager().getAdapter() != null && pager().getChildCount() == pager().getAdapter().getCount());
        working = ReflectionHelpers.getField(activity, "preferences");
    }

    /** Runs posted work, then waits for the background threads until done holds. */
    private static void await(BooleanSupplier done) {
        // Up to 1000 rounds of 50 ms of looper time plus 10 ms of real sleep, so the real wait
        // lasts at least 10 seconds before the final assert fails.
        for (int i = 0; i < 1000; i++) {
            // idleFor advances the main looper's clock and runs every task due by then, delayed
            // posts included; the short real sleep gives worker threads time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only after the last round; asserting the condition turns a timeout into a test
        // failure instead of a silent return.
        assertTrue(done.getAsBoolean());
    }

    private ViewPager pager() {
        return activity.findViewById(IdResources.view_pager);
    }

    private RecyclerView grid(int page) {
        return pager().getChildAt(page).findViewById(IdResources.recycler_content);
    }

    /** The cell at an adapter position of a page's grid, scrolled into view. */
    private View cell(int page, int position) {
        // Switching without smooth scrolling makes the page current at once; scrollToPosition only
        // requests a layout, so the holder exists only after the looper has run.
        pager().setCurrentItem(page, false);
        RecyclerView grid = grid(page);
        grid.scrollToPosition(position);
        await(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private View image(int page, int position) {
        return cell(page, position).findViewById(IdResources.image);
    }

    private void tap(int page, int position) {
        image(page, position).performClick();
        // Clicks may post their effects to the main looper; idling runs them before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doneSavesWhatTheRunningWallpaperThenShows() throws Exception {
        // A real engine of the wallpaper service draws into an offscreen holder while the activity
        // is edited, so the test can see whether saved options reach the running wallpaper.
        WallpaperService.Engine engine = Robolectric.setupService(WallpaperImplementation.class).onCreateEngine();
        BitmapSurfaceHolder holder = WallpaperTest.run(engine, 540, 960);

        // Position 25 is the second frame cell (frames start at 24), which is why the saved frame
        // value becomes 1.
        tap(0, 25);
        ((TextView) pager().getChildAt(3).findViewById(IdResources.input_edittext)).setText("Ann");
        tap(4, 3);
        // Before done the store still holds the default 0: taps changed only the working copy.
        assertEquals(0, OptionStore.getOptions().getValue("background_frame_v3"));
        activity.findViewById(IdResources.button_done).performClick();
        // Done finishes the activity; the wait covers any work it posts on the way.
        await(activity::isFinishing);

        assertEquals(1, OptionStore.getOptions().getValue("background_frame_v3"));
        assertEquals("Ann", OptionStore.getOptions().getValue("yourname_text_v3"));
        assertEquals(1, OptionStore.getOptions().getValue("emoji_animation_v3"));
        // Three posted frames show the engine drew after the save; hiding it and waiting 150 ms
        // lets drawing settle before the pixel is read.
        WallpaperTest.awaitFrames(holder, 3);
        engine.onVisibilityChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(150);
        // The pixel near the top-left corner must have the exact color the saved options produce.
        assertEquals(0xFFFFD600, holder.bitmap.getPixel(2, 2));
    }

    @Test
    public void masksToggleOneBitAndDependentCellsRefresh() {
        // Kept to detect a redraw by identity: changing the layer set must put a new bitmap into
        // the dependent layer cell.
        Bitmap layerThumbnail = thumbnail(0, 16);
        // Position 2 lies in backgrounds 1-4; the test expects it to set background_layerset_v3 to
        // 1.
        tap(0, 2);
        assertEquals(1, working.getValue("background_layerset_v3"));
        await(() -> thumbnail(0, 16) != layerThumbnail);

        // 105 is binary 1101001: bit 0 set, so cell 16 stays selected, and bit 1 clear, so cell 17
        // is not; one tap flipped exactly one bit.
        tap(0, 17);
        assertEquals(105, working.getValue("background_layers_v3"));
        assertFalse(image(0, 17).isSelected());
        assertTrue(image(0, 16).isSelected());
        // On page 1 the same cell toggles between 105 and 107, which differ only in the bit worth
        // 2, so a second tap restores the first value.
        tap(1, 2);
        assertEquals(105, working.getValue("element_style_v3"));
        tap(1, 2);
        assertEquals(107, working.getValue("element_style_v3"));
        tap(5, 3);
        assertEquals(104, working.getValue("magictouch_style_v3"));
        assertTrue(image(5, 3).isSelected());

        // a dependent's cells are found by an equal key, whichever string holds it
        CardModel page = CustomizeOptionsProvider.getOptions().get(0);
        String layers = page.getItems().get(3).getKey();
        // new String yields a distinct object with equal contents, so the two offsets agree only
        // if lookup compares keys with equals rather than ==.
        assertEquals(page.getOffsetOf(layers), page.getOffsetOf(new String(layers)));
    }

    @Test
    public void aReboundTextRowWritesOnlyItsOwnStep() {
        // A detached row bound twice, as a recycled row would be; after the second bind, typing
        // must reach only the second key.
        TextEditHolder row = TextEditHolder.create(grid(3));
        row.bind(working, new CardItem().setKey("yourname_text_v3"));
        row.bind(working, new CardItem().setKey("emoji_items_v3"));
        row.editText.setText("Ann");
        assertEquals("Ann", working.getValue("emoji_items_v3"));
        // The first key keeps its empty value, so the listener from the first bind no longer
        // writes.
        assertEquals("", working.getValue("yourname_text_v3"));
    }

    @Test
    public void soundLabelsPastTheLastRingtoneAreOff() {
        RingtoneProvider.install();
        // Nulls the static cursor field so a cursor from an earlier test is not carried in.
        ReflectionHelpers.setStaticField(SoundIconFactory.class, "ringtoneCursor", null);
        // Index 0 is OFF, index 2 names a ringtone and index 3 is OFF again, so an index past the
        // last ringtone falls back to OFF instead of failing.
        assertEquals("OFF", ThumbnailCache.getLabel("magictouch_sound_v3", 0));
        assertEquals("Ring 2", ThumbnailCache.getLabel("magictouch_sound_v3", 2));
        assertEquals("OFF", ThumbnailCache.getLabel("magictouch_sound_v3", 3));
    }

    private Bitmap thumbnail(int page, int position) {
        return ((BitmapDrawable) ((ImageView) image(page, position)).getDrawable()).getBitmap();
    }

    @Test
    public void photosAreAddedTurnedAndDeleted() throws Exception {
        assertTrue("the gallery cell shows the gallery", shows(thumbnail(0, 7), DrawableIds.ic_gallery));
        assertTrue("the camera cell shows the camera", shows(thumbnail(0, 8), DrawableIds.ic_camera));
        // The camera cell first asks for storage permission through a result request; granting it
        // and returning OK leads on to the image-capture request.
        tap(0, 8);
        IntentForResult permission = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BasePhotoActivity.storagePermissions);
        shadowOf(activity).receiveResult(permission.intent, Activity.RESULT_OK, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // a landscape photo whose EXIF says it is turned by 90 degrees
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 200 by 100 JPEG; once its orientation tag is honoured it stands 100 by 200, which
            // is why the saved file is twice as tall as it is wide.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        tap(0, 7);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // One added background grows the grid from 28 to 29 cells; it becomes style 4 of 5 in the
        // working copy, while the store also counts 5 states but keeps style 0 selected.
        await(() -> grid(0).getAdapter().getItemCount() == 29);
        assertEquals(5, working.getStates("background_style_v3"));
        assertEquals(4, working.getValue("background_style_v3"));
        assertEquals(5, OptionStore.getOptions().getStates("background_style_v3"));
        assertEquals(0, OptionStore.getOptions().getValue("background_style_v3"));
        // Added photos are written under files/user_backgrounds; only one exists here, so the
        // first listed file is the new one.
        File[] added = new File(RuntimeEnvironment.getApplication().getFilesDir(), "user_backgrounds").listFiles();
        Bitmap saved = BitmapFactory.decodeFile(added[0].getPath());
        // The saved bitmap is scaled to the display width, so the height check compares against
        // that width doubled.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, saved.getWidth());
        assertEquals(2 * saved.getWidth(), saved.getHeight());
        // Backgrounds now run 1-5, so position 5 is the new cell, shown selected.
        assertTrue(image(0, 5).isSelected());

        // A long press deletes a user background: the grid drops back to 28, the file is removed
        // and the selection returns to style 0.
        image(0, 5).performLongClick();
        await(() -> grid(0).getAdapter().getItemCount() == 28);
        assertFalse(added[0].exists());
        assertEquals(0, working.getValue("background_style_v3"));

        // A file under daily_backgrounds counts as a bought background; the daily cell at position
        // 6 opens the shop with request code 5555, and even a cancelled result reloads the grid to
        // 29.
        File daily = new File(RuntimeEnvironment.getApplication().getFilesDir(), "daily_backgrounds/bought.jpg");
        daily.getParentFile().mkdirs();
        assertTrue(photo.renameTo(daily));
        tap(0, 6);
        IntentForResult shop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5555, shop.requestCode);
        shadowOf(activity).receiveResult(shop.intent, Activity.RESULT_CANCELED, null);
        await(() -> grid(0).getAdapter().getItemCount() == 29);
        // A long press on the bought background keeps its file and only shows a toast.
        image(0, 5).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(daily.exists());
        assertEquals("We cannot delete purchased wallpapers at this time", ShadowToast.getTextOfLatestToast());
    }

    /** Whether a cell's image is the icon fitted 10% inside it (by its shape alone: the cell tints it). */
    private boolean shows(Bitmap image, int icon) {
        // Assumes a square cell: the icon is drawn into a size-by-size bitmap inset 10% on each
        // side and only alpha, split at 127, is compared; for a 100-pixel cell the icon spans 10
        // to 90 and more than 9700 of the 10000 pixels must agree.
        int size = image.getWidth(), same = 0;
        Bitmap expected = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(expected).drawBitmap(BitmapFactory.decodeResource(activity.getResources(), icon), null, new RectF(size * 0.1f, size * 0.1f, size * 0.9f, size * 0.9f), null);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) if ((image.getPixel(x, y) >>> 24 > 127) == (expected.getPixel(x, y) >>> 24 > 127)) same++;
        }
        return same > 0.97 * size * size;
    }

    @Test
    public void categoryIconsLineUpEveryPage() {
        ViewGroup categories = activity.findViewById(IdResources.layout_selector_items);
        // The first cell of page 0 is the reference position; every visited page's first cell must
        // share its x.
        int[] first = new int[2], at = new int[2];
        grid(0).getChildAt(0).getLocationOnScreen(first);
        // Returning to page 0 between visits makes every click a jump from page 0, including the
        // two-page and longer ones.
        for (int page : new int[] {2, 0, 3, 0, 5, 0, 6}) {
            categories.getChildAt(page).performClick();
            // Sixty 16 ms frames give the scroll about a second to finish; computeScroll is called
            // by hand because nothing draws the pager here.
            for (int frame = 0; frame < 60; frame++) {
                // the pager scrolls as it is drawn, a frame each 16 ms
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                pager().computeScroll();
            }
            assertEquals(page, pager().getCurrentItem());
            grid(page).getChildAt(0).getLocationOnScreen(at);
            assertEquals("first cell of page " + page, first[0], at[0]);
        }
    }

    @Test
    public void backGoesToPreviewThenLeavesWithoutSaving() {
        // Position 11 lies in shuffle 10-14, so the working shuffle value becomes 1.
        tap(0, 11);
        // The first back press shows the preview: the pager and the next button are hidden, and
        // close brings the editor back.
        activity.onBackPressed();
        assertEquals(View.GONE, pager().getVisibility());
        assertEquals(View.GONE, activity.findViewById(IdResources.button_next).getVisibility());
        activity.findViewById(IdResources.button_close).performClick();
        assertEquals(View.VISIBLE, pager().getVisibility());
        assertEquals(View.GONE, activity.findViewById(IdResources.button_prev).getVisibility());

        // After two more back presses the activity is still open, waiting on the latest dialog;
        // only its yes button finishes it, and the store keeps shuffle at 0.
        activity.onBackPressed();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(IdResources.button_yes).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, working.getValue("background_shuffle_v3"));
        assertEquals(0, OptionStore.getOptions().getValue("background_shuffle_v3"));
    }

    @Test
    public void lowRatingFeedbackIsStoredAsAReviewOnlyWithAMessage() {
        // Page 6's first cell holds the rating stars; tapping the second star opens the low-rating
        // dialog with rate 2.
        cell(6, 0).findViewById(IdResources.star2).performClick();
        RateBadDialog dialog = (RateBadDialog) ShadowDialog.getLatestDialog();
        // Confirming without a message sets an error on the message field, keeps the dialog open
        // and writes no review.
        dialog.findViewById(IdResources.button_yes).performClick();
        assertEquals("Message is required!", dialog.messageEdit.getError());
        assertTrue(dialog.isShowing());
        assertEquals(0, reviews().size());

        dialog.mailEdit.setText("ann@example.com");
        dialog.messageEdit.setText("Too dark");
        // With a message the dialog closes and one review is stored with the rate, mail, message,
        // package name and a date.
        dialog.findViewById(IdResources.button_yes).performClick();
        assertFalse(dialog.isShowing());
        List<DocumentSnapshot> reviews = reviews();
        assertEquals(1, reviews.size());
        assertEquals(2, reviews.get(0).get("rate"));
        assertEquals("ann@example.com", reviews.get(0).get("mail"));
        assertEquals("Too dark", reviews.get(0).get("message"));
        assertEquals(activity.getPackageName(), reviews.get(0).get("app"));
        assertNotNull(reviews.get(0).get("date"));
    }

    @Test
    public void theMoreTileOpensFeaturedFromItsBadgeToo() {
        // A detached tile bound as a promo, then rebound as the more tile; the download badge must
        // call the more listener too.
        MoreViewHolder tile = MoreViewHolder.create(grid(0));
        tile.bindPromo(activity, false, new CrossPromoApp("Other", "com.example.other", "", ""));
        // A one-element array so the lambda can record the click.
        boolean[] opened = {false};
        tile.bindMore(v -> opened[0] = true);
        tile.downloadView.performClick();
        assertTrue(opened[0]);
    }

    private static List<DocumentSnapshot> reviews() {
        // Idling the main looper lets the query complete; Task.getResult throws while a task is
        // still pending.
        Task<QuerySnapshot> task = FirestoreManager.getDb().collection("reviews").get();
        shadowOf(Looper.getMainLooper()).idle();
        return task.getResult().getDocuments();
    }
}
