/*
 * Runs the customize screen: a row of category icons above a pager with one page of options per
 * category, plus Preview/Edit, arrow and done buttons. onCreate builds the working Options on a
 * single background thread, then on the UI thread registers ads, finds views, wires buttons and
 * calls loadOptions, which attaches option listeners, builds the icons and finally installs the
 * pager adapter. Work is split between the single-thread executor, which runs its tasks one at a
 * time in submission order, and uiHandler, which runs view changes on the main thread. Background
 * changes reach applyBackgroundStyle from the daily screen's result, from onImageReady and from
 * deletion; it updates style counts, thumbnails and the selection, then refreshes the matching
 * page.
 */
package com.cylatra.application.customize;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.AppContext;
import com.cylatra.application.DialogUtils;
import com.cylatra.application.Fonts;
import com.cylatra.application.ImageSources;
import com.cylatra.application.daily.DailyActivity;
import com.cylatra.application.n.h.custom.CustomOpenMediation;
import com.cylatra.application.options.CardItem;
import com.cylatra.application.options.CardModel;
import com.cylatra.application.thumbnail.ThumbnailCache;
import com.cylatra.util.RandomUtil;
import com.cylatra.options.OptionCounts;
import com.cylatra.options.OptionStore;
import com.cylatra.wallpaper2.ColorResources;
import com.cylatra.wallpaper2.FeatureFlags;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;
import com.cylatra.wallpaper2.StringResources;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CustomizeActivity
        extends CustomizeBaseActivity
{
    // views

    protected CustomizePagerAdapter pagerAdapter;





    /**
     * Category icon views in category order, so index i is the icon for pager page i; filled by
     * loadOptions and read by selectPage.
     */
    protected final List<View> optionViews = new ArrayList<>();
    private View backgroundLayout;
    private View adLayout;
    protected LinearLayout selectorLayout;
    protected ViewPager viewPager;
    protected Button doneButton;
    protected Button closeButton;
    protected ImageButton prevButton;
    protected ImageButton nextButton;
    /**
     * Index of the highlighted category icon; -1 means none is highlighted yet, so the first
     * selectPage call skips the shrink animation.
     */
    protected int selectedIndex = -1;
    protected Handler handler = new Handler();

    /**
     * Single worker thread: tasks queued by onCreate, loadOptions, selectPage,
     * applyBackgroundStyle and onImageReady run one at a time in the order submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();;
    /**
     * Created on the main thread, so runnables posted to it touch views there.
     */
    private Handler uiHandler = new Handler();


    /**
     * Moves the highlight from the previous icon to the icon at index: the old one scales from 1.5
     * back to 1 and fades from primary to the middle color, the new one does the reverse.
     * Selecting the already-selected index only stores it again. Called from icon clicks, from
     * loadOptions with 0, and from CustomizePageListener on each page change.
     */
    final void selectPage(int index) {
        executor.execute(() -> {
            int lastIndex = selectedIndex;
            selectedIndex = index;

            if (lastIndex == index) return;

            final int primary = getResources().getColor(ColorResources.colorPrimary);
            final int accent = getResources().getColor(ColorResources.colorAccent);
            // Color 60% of the way from primary to accent, the end tint of a deselected icon and
            // the start tint of a newly selected one.
            final int middle  = ColorUtils.blendARGB(primary, accent, 0.6f);

            // in case we get here before the recycler view is done, spin in background till it is...
            while (optionViews.size() < lastIndex || optionViews.size() < index);

            if (lastIndex != -1) {
                animateOption(optionViews.get(lastIndex), 200, 1.5f, 1, primary, middle);
            }

            if (index != -1) {
                animateOption(optionViews.get(index), 200, 1, 1.5f, middle, primary);
            }
        });
    }

    /**
     * Wires the close, done and arrow buttons and shows the banner. The close button's label is
     * its state: "Preview" means the editor is showing and a click hides it along with the banner;
     * any other label ("Edit") brings the editor back.
     */
    private void setUpButtons() {
        ((CustomOpenMediation) CustomOpenMediation.customOptionsFlow).setBannerVisible(true);
        closeButton.setOnClickListener(v -> {
            if(closeButton.getText().equals("Preview")) {
                ((CustomOpenMediation) CustomOpenMediation.customOptionsFlow).setBannerVisible(false);
                selectorLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                prevButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
                closeButton.setText("Edit");
            }
            else {
                ((CustomOpenMediation) CustomOpenMediation.customOptionsFlow).setBannerVisible(true);
                selectorLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                // Arrows come back only where there is a page to move to: at page 0 of 4, prev
                // stays hidden and next shows; at page 3, the reverse.
                prevButton.setVisibility(viewPager.getCurrentItem() > 0 ? View.VISIBLE : View.GONE);
                nextButton.setVisibility(viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1 ? View.VISIBLE : View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                closeButton.setText("Preview");

            }
        });
        doneButton.setOnClickListener(v -> exitWithAd()); // save prefs
        // The pager starts at page 0, so there is no previous page to show yet.
        prevButton.setVisibility(View.GONE);
        prevButton.setOnClickListener(v -> {
            int currItem = viewPager.getCurrentItem();
            // Out-of-range moves are ignored, but the pager is still shown and the label set to
            // Preview so the close button's next click enters preview.
            if (currItem > 0) viewPager.setCurrentItem(currItem - 1, true);
            viewPager.setVisibility(View.VISIBLE);
            closeButton.setText("Preview");
        });

        nextButton.setOnClickListener(v -> {
            int currItem = viewPager.getCurrentItem();
            if (currItem < viewPager.getAdapter().getCount() - 1) viewPager.setCurrentItem(currItem + 1, true);
            viewPager.setVisibility(View.VISIBLE);
            closeButton.setText("Preview");
        });
    }

    /**
     * On the worker thread, attaches click behavior to specific options by matching each item's
     * description against string resources, and builds one icon per category. Items that are null
     * or have no description are skipped. When the loop ends it posts the view work: the selector
     * row is refilled, page 0 highlighted, and the pager adapter and page listener installed.
     */
    private void loadOptions() {
        executor.execute(() -> {
            for (int categoryIndex = 0; categoryIndex < CustomizeOptionsProvider.getOptions().size(); categoryIndex++) {
                for (CardItem option : CustomizeOptionsProvider.getOptions().get(categoryIndex).getItems()) {
                    if (option == null || option.getDescription() == null) continue;
                    if (option.getDescription().equals(AppContext.get().getResources().getString(StringResources.option_background))) {
                        // Second action on a background entry, where p is the entry's position:
                        // daily and default entries only show a toast; camera and gallery entries
                        // are deleted and applyBackgroundStyle(-p) is called, which resets the
                        // selection to 0 when p was the selected value.
                        option.setSecondListener((p) -> uiHandler.post(() -> {
                            ImageSources.WallpaperEntry wallpaper = ImageSources.findEntry(p);
                            if (wallpaper != null) {
                                switch (wallpaper.source) {
                                    case DAILY:
                                        Toast.makeText(getApplicationContext(), "We cannot delete purchased wallpapers at this time", Toast.LENGTH_LONG).show();
                                        break;
                                    case CAMERA: case GALLERY:
                                        ImageSources.delete(wallpaper);
                                        applyBackgroundStyle(-p);
                                        return;
                                    default:
                                        Toast.makeText(getApplicationContext(), "We cannot delete default images", Toast.LENGTH_LONG).show();
                                }
                            }
                        }));
                    }
                    else if (option.getDescription().equals(getResources().getString(StringResources.option_background_add))) {
                        // p picks the source: 0 opens DailyActivity with request code 5555 when a
                        // network is available, 1 picks from the gallery, 2 launches the camera;
                        // any other value does nothing.
                        option.setFirstListener((p) -> uiHandler.post(() -> {
                            switch (p) {
                                case 0:
                                    if (option.getKey() != null) {
                                        AnalyticsEvents.trackCustomizeItemClick(option.getKey());
                                        AnalyticsEvents.trackDailyFromOptionsItem();
                                    }
                                    if (RandomUtil.isNetworkAvailable()) {
                                        startActivityForResult(new Intent(CustomizeActivity.this, DailyActivity.class), 5555);
                                    } else {
                                        DialogUtils.showMessage(CustomizeActivity.this, "No Internet Connection. Please enable internet to download wallpapers");
                                    }
                                    break;
                                case 1:
                                    if (option.getKey() != null) {
                                        AnalyticsEvents.trackCustomizeItemClick(option.getKey());
                                        AnalyticsEvents.trackCustomizeItemClickCamera();
                                    }
                                    pickFromGallery();
                                    break;
                                case 2:
                                    if (option.getKey() != null) {
                                        AnalyticsEvents.trackCustomizeItemClick(option.getKey());
                                        AnalyticsEvents.trackCustomizeItemClickCamera();
                                    }
                                    launchCamera();
                                    break;
                            }

                        }));
                    }
                    else if (option.getDescription().equals(getResources().getString(StringResources.option_magic_touch_sound))) {
                        // Plays the stored magic-touch sound once at the stored volume as a
                        // preview; an empty path or a player that cannot be created skips
                        // playback, and the player releases itself on completion.
                        option.setFirstListener((position)-> {
                            String audioFile = (String) preferences.resolve("magictouch_sound_v3");
                            if ("".equals(audioFile)) return;
                            MediaPlayer mp = MediaPlayer.create(AppContext.get(), Uri.parse(audioFile));
                            if (mp == null) return;
                            Float volume = (Float)preferences.resolve("magictouch_volume_v3");
                            mp.setVolume(volume, volume);
                            mp.setOnCompletionListener(MediaPlayer::release);
                            mp.start();
                        });
                    }
                    else if (option.getDescription().equals(getResources().getString(StringResources.option_magic_touch_volume))) {
                        // Plays the same preview as the sound option, using the volume value
                        // stored at click time.
                        option.setFirstListener((position) -> {
                            String audioFile = (String) preferences.resolve("magictouch_sound_v3");
                            if ("".equals(audioFile)) return;
                            MediaPlayer mp = MediaPlayer.create(AppContext.get(), Uri.parse(audioFile));
                            if (mp == null) return;
                            Float volume = (Float)preferences.resolve("magictouch_volume_v3");
                            mp.setVolume(volume, volume);
                            mp.setOnCompletionListener(MediaPlayer::release);
                            mp.start();
                        });
                    }
                }

                View optionItem;
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

                // Inflated without attaching; the icons are added to selectorLayout later on the
                // UI thread, in list order.
                optionItem = inflater.inflate(LayoutResources.item_option_category, selectorLayout, false);
                styleOptionIcon(optionItem);

                CustomizeOptionsProvider.getOptions().get(categoryIndex).applyTo(optionItem.findViewById(IdResources.image_option));
                optionViews.add(optionItem);


                // Copy of the loop index for the click lambda, which needs an effectively final
                // value.
                final int page = categoryIndex;

                // Clicking an icon leaves preview mode, highlights the icon and scrolls the pager
                // to the same page index.
                optionItem.setOnClickListener((p) -> {
                    AnalyticsEvents.trackCustomizeCategoryClick();

                    viewPager.setVisibility(View.VISIBLE);
                    closeButton.setText("Preview");
                    selectPage(page);
                    viewPager.setCurrentItem(page, true);
                });
            }

            uiHandler.post(() -> {
                // Clears any earlier icons before adding, so the row holds exactly the views in
                // optionViews.
                selectorLayout.removeAllViews();
                for (View v : optionViews) {
                    selectorLayout.addView(v);
                }

                selectPage(0);

                pagerAdapter = new CustomizePagerAdapter(CustomizeActivity.this, CustomizeOptionsProvider.getOptions(), preferences);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOffscreenPageLimit(CustomizeOptionsProvider.getOptions().size()); // don't destroy pages
                // The listener keeps the icon highlight and arrow visibility in step with swipes.
                viewPager.addOnPageChangeListener(new CustomizePageListener(CustomizeActivity.this));
            });
        });
    }

    /**
     * Resets the background_style_v3 states from ImageSources.getBackgroundStyles in both the
     * saved and working options, evicts cached thumbnails from index getBackgroundCount()-1 upward
     * and preloads all, then adjusts the selection: a non-negative id selects id-1, and a negative
     * id whose magnitude equals the current selection resets it to 0. Example: id 5 stores 4; id
     * -3 with selection 3 stores 0; with selection 2 it is left alone.
     */
    protected void applyBackgroundStyle(int id) {
        executor.execute(()-> {
            // The new style count becomes the states of both the saved options and this screen's
            // working copy.
            OptionStore.getOptions().setStates("background_style_v3", ImageSources.getBackgroundStyles());

            preferences.setStates("background_style_v3", ImageSources.getBackgroundStyles());

            ThumbnailCache.evictRange("background_style_v3", OptionCounts.getBackgroundCount() - 1, Integer.MAX_VALUE);
            ThumbnailCache.preloadAll();

            // Page index of the first category holding the background_style_v3 item; -1 if none,
            // in which case no page is refreshed.
            int foundPosition = -1;
            for (CardModel card : CustomizeOptionsProvider.getOptions()) {
                for (CardItem option : card.getItems()) {
                    if (option == null) continue;
                    if ("background_style_v3".equals(option.getKey())) {
                        foundPosition = CustomizeOptionsProvider.getOptions().indexOf(card);
                        break;
                    }
                }
                if (foundPosition != -1) break;
            }

            final int fFoundPosition = foundPosition;

            if (id >= 0) {
                preferences.setValue("background_style_v3", id - 1);
            }

            if (-id == (Integer)preferences.getValue("background_style_v3")) {
                preferences.setValue("background_style_v3", 0);
            }

            // Posted after the selection is set, so the refreshed page marks it.
            uiHandler.post(() -> {
                if (pagerAdapter != null && fFoundPosition != -1) {
                    pagerAdapter.refreshPage(fFoundPosition);
                }
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TAG", "photo camera on result, " + requestCode + "  ,  " + resultCode);

        super.onActivityResult(requestCode, resultCode, data);

        // 5555 is the request code used when opening DailyActivity; a negative id refreshes
        // background states without selecting a new style.
        if (requestCode == 5555) {
            applyBackgroundStyle(Integer.MIN_VALUE);
        }
        else if (requestCode == 1105) {
            // For requests 1105 and 1106 an OK result repeats the gallery pick or camera launch.
            if (resultCode == Activity.RESULT_OK) {
                pickFromGallery();
            }
        }
        else if (requestCode == 1106 ) {
            if (resultCode == Activity.RESULT_OK) {
                launchCamera();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the pager is visible, back acts as a close-button click instead of leaving the
        // screen.
        if (viewPager != null && viewPager.getVisibility() == View.VISIBLE) {
            closeButton.callOnClick();
            return;
        }

        AnalyticsEvents.trackOptionsBackPressed();
        // Test builds leave without the exit dialog; otherwise the dialog's callback performs the
        // default back action.
        if (getResources().getBoolean(FeatureFlags.is_test)) {
            super.onBackPressed();
            return;
        }

        DialogUtils.showExitDialog(CustomizeActivity.this, (d) -> super.onBackPressed());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_customize);
        // Options are created off the main thread; the UI steps are posted only after preferences
        // exists, and run in this order because setUpButtons and loadOptions use the views
        // findViews looks up.
        executor.execute(()-> {
            preferences = OptionStore.createOptions();

            uiHandler.post(()->{
                registerWithAds();
                findViews();
                setUpButtons();
                loadOptions();
            });
        });
    }

    @Override
    protected void onResume() {
        AnalyticsEvents.trackOptionsScreen(this);
        super.onResume();
    }

    protected void findViews(){
        backgroundLayout = findViewById(IdResources.layout_background);
        adLayout = findViewById(IdResources.layout_ad);
        backgroundLayout.setVisibility(View.VISIBLE);
        selectorLayout  = findViewById(IdResources.layout_selector_items);
        viewPager = findViewById(IdResources.view_pager);
        doneButton = findViewById(IdResources.button_done);
        closeButton = findViewById(IdResources.button_close);
        prevButton = findViewById(IdResources.button_prev);
        nextButton = findViewById(IdResources.button_next);
        // Arrows are tinted with the primary color; SRC_IN keeps only the icon's shape.
        final int color = AppContext.get().getResources().getColor(ColorResources.colorPrimary);
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        prevButton.setColorFilter(colorFilter);
        nextButton.setColorFilter(colorFilter);

        doneButton.setTypeface(Fonts.getTypeface());
        closeButton.setTypeface(Fonts.getTypeface());
        // Initial label puts the close button in its editing state, which its click listener
        // reads.
        closeButton.setText("Preview");

    }

    /**
     * Posted to the main thread, since loadOptions calls it from the worker thread. The icon gets
     * a transparent background and a tint 40% of the way from accent to primary.
     */
    private void styleOptionIcon(View parent) {
        uiHandler.post(()-> {
            final ImageView img = parent.findViewById(IdResources.image_option);
            parent.setBackgroundColor(Color.argb(0, 0, 0, 0));
            img.setColorFilter(
                    ColorUtils.blendARGB(
                            getResources().getColor(ColorResources.colorAccent),
                            getResources().getColor(ColorResources.colorPrimary), 0.4f),
                    PorterDuff.Mode.SRC_ATOP);
        });

    }

    /**
     * Scales the view about its center and fades its icon tint over the same duration; fillAfter
     * keeps the end scale once the animation ends, which holds the selected icon at 1.5x.
     */
    private void animateOption(View transformView, int duration, float fromScale, float toScale, int colorStart, int colorEnd) {
        uiHandler.post(()->{
            Animation scale = new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            scale.setFillAfter(true);
            scale.setDuration(duration);
            transformView.startAnimation(scale);

            ImageView img = transformView.findViewById(IdResources.image_option);

            ValueAnimator colorAnim = new ValueAnimator();
            colorAnim.setIntValues(colorStart, colorEnd);
            // ArgbEvaluator interpolates each color channel separately, so the tint passes through
            // blended colors instead of raw integer steps.
            colorAnim.setEvaluator(new ArgbEvaluator());
            colorAnim.addUpdateListener((ValueAnimator animator)-> {
                        img.setColorFilter((Integer) animator.getAnimatedValue(), PorterDuff.Mode.SRC_ATOP);
            });
            colorAnim.setDuration(duration);

            colorAnim.start();

        });

    }

    // async
    @Override
    protected void onImageReady(Context context, Bitmap
            bitmap, ImageSources.ImageSource source) {
        // Adds the bitmap to ImageSources on the worker thread and passes the returned value to
        // applyBackgroundStyle; a return of 4, for example, selects style 3.
        executor.execute(() -> {
            applyBackgroundStyle(ImageSources.addImage(bitmap, source));
        });
    }
}
