/*
 * Maps each stored option to the wallpaper layers it controls. Every change goes through
 * onValueChanged, which reads two forms of a key: resolve gives the object the layer uses (a
 * Bitmap, Typeface, String or Integer), and getValue gives the raw stored value. applyChoices
 * replays every key in a fixed order once a choice map and a nonzero surface size both exist, then
 * pushes the surface size to the layers. While a surface exists the class listens for changes, and
 * it stops listening when the surface is destroyed. Background shuffling picks a new style index
 * in a scheduled callback and writes it back through the handler.
 */
package com.cylatra.wallpaper2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.cylatra.util.RandomUtil;
import com.cylatra.ids.ConfigIds;
import com.cylatra.ids.ArrayIds;
import com.cylatra.options.OptionStore;
import com.cylatra.options.Options;

/**
 * Turns option keys into setter calls on the layers that LayeredWallpaperBase creates in
 * initHolder, so every layer field must exist before any key is dispatched.
 */
public abstract class ChoiceMapWallpaper
        extends LayeredWallpaperBase
        implements Options.OptionListener
{
    /**
     * Null until setChoiceMap runs; onValueChanged, applyChoices and the surface callbacks skip
     * their work while it is null.
     */
    protected Options choiceMap;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * posted shuffle results run on that thread and not on the thread that runs the scheduled
     * callback.
     */
    protected Handler handler = new Handler(); /// posts the shuffled background choice

    /**
     * Crops the chosen bitmap at random to fit the surface (max), derives a second rect from it
     * for the current background style index (min), and passes both with the configured margin to
     * background.setFrame. The later steps read background's original and bounding rects, so
     * setFrame must come first.
     */
    public void drawBackground(Bitmap choice, int elementNumber) {
        int margin = getContext().getResources().getInteger(ConfigIds.parallax_background_offset);
        RectF max = RandomUtil.randomCrop(choice, surfaceWidth, surfaceHeight);
        RectF min = RandomUtil.randomStyleRect(
                (int) choiceMap.getValue("background_style_v3"),
                max,
                surfaceWidth,
                surfaceHeight);

        background.setFrame(choice, margin, max, min);

        element.setBounds(background.getOriginalRect(), background.getBoundingRect());
        // The decoration row follows the background style index, so a new background also moves
        // the decoration to a new row; decoration_style_v3 sets only the column.
        decoration.setRowIndex((Integer) choiceMap.getValue("background_style_v3"));
        decoration.setBounds(background.getOriginalRect(), background.getBoundingRect());
        element.setStyle(elementNumber);
        emoji.setBounds(background.getOriginalRect());
        // Runs after setBounds so the emoji items are rebuilt inside the new rect.
        emoji.rebuildItems();
        parallax.setBaseRect(background.getOriginalRect());
    }

    @Override
    public void onValueChanged(String which) {
        if (choiceMap == null)
            return;

        Object state = choiceMap.resolve(which);
        Object value = choiceMap.getValue(which);

        switch (which) {
            // For this key the resolved state is the background Bitmap, while the raw value is its
            // integer style index, which drawBackground and the shuffle both read.
            case "background_style_v3": {
                // The element number choice comes from the super key or the normal key, depending on
                // which mode is active.
                int elementNumber = (superActive) ? (int) choiceMap.getValue("superelement_number_v3") : (int) choiceMap.getValue("element_number_v3");
                drawBackground((Bitmap) state, elementNumber);
                break;
            }
            // updateState passes the mode on to five components and also starts or stops the tilt
            // sensor.
            case "background_parallax_v3": // parallax mode
                updateState((Integer) state);
                break;
            case "clock_style_v3":
                clock.setTheme((Integer) state);
                break;
            case "clock_position_v3":
                clock.setPosition((Integer) state);
                break;
            case "clock_size_v3":
                clock.setSizePercent((Integer) state);
                break;
            case "yourname_text_v3":
                yourName.setText((String) state);
                break;
            case "yourname_color_v3":
                yourName.setTint((Integer) state);
                break;
            case "yourname_typeface_v3":
                yourName.setTypeface((Typeface) state);
                break;
            case "yourname_size_v3":
                yourName.setTextSizePercent((Integer) state);
                break;
            case "yourname_pattern_v3":
                yourName.setTexture((Bitmap) state);
                break;
            case "yourname_position_v3":
                yourName.setPosition((Integer) state);
                break;

            case "decoration_style_v3":
                decoration.setColumnIndex((Integer) value);
                break;
            case "decoration_speed_v3":
                decoration.setSpeed((Integer) value);
                break;

            case "emoji_animation_v3":
                emoji.setMovementType((Integer) state);
                break;
            case "emoji_number_v3":
                emoji.setCopies((Integer) state);
                break;
            case "emoji_size_v3":
                emoji.setTextSizePercent((Integer) state);
                break;
            case "emoji_speed_v3":
                emoji.setSpeed((float) state);
                break;
            case "emoji_items_v3":
                emoji.setText((String) state);
                break;

            case "background_frame_v3":
                frame.setBitmap((Bitmap) state);
                break;
            case "super_frame_v3":
                frame.resetBitmap();
                break;

            // Element keys take effect only while super mode is off.
            case "element_style_v3":
                if (!superActive) element.dispatchSelection((Integer) value);
                break;
            case "element_number_v3":
                if (!superActive) element.setStyle((Integer) value);
                break;
            case "element_size_v3":
                if (!superActive) element.setSizeScale((Integer) value);
                break;
            case "element_size_delta_v3":
                if (!superActive) element.setTrailLength((Integer) value);
                break;
            case "element_speed_v3":
                if (!superActive) element.setSpeed((Integer) value);
                break;

            case "superelement_style_v3":
                if (superActive) ;
                break;
            case "superelement_number_v3":
                if (superActive) ;
                break;
            case "superelement_size_v3":
                if (superActive) ;
                break;
            case "superelement_speed_v3":
                if (superActive) ;
                break;

            case "background_layers_v3":
                // The resolved state is an integer bit mask that goes unchanged to the parallax
                // visibility mask.
                int mask = (int) state;
                setParallaxLayer(mask);
                break;
            case "background_layerset_v3":
                // Reads the raw value again and stops here if it is missing or not an Integer.
                // Otherwise it loads that layer set with the configured layer count and the
                // per-layer offset array.
                value = choiceMap.getValue("background_layerset_v3");
                if (value == null || !(value instanceof Integer)) break;

                int set = (Integer) value;
                parallax.loadLayers(
                        set,
                        getContext().getResources().getInteger(ConfigIds.parallax_layers),
                        getContext().getResources().getIntArray(ArrayIds.parallax_layers_offsets)
                );
                break;

            case "magictouch_style_v3":
                magicTouch.dispatchSelection((Integer) value);
                break;
            case "magictouch_sound_v3":
                magicTouch.setSound((Integer) value);
                break;
            case "magictouch_volume_v3":
                magicTouch.setVolume((Integer) value);
                break;

            case "background_shuffle_v3":
                // The raw shuffle value and a callback go to background.schedule. The callback
                // redraws the style index until it differs from the current one: with current 3,
                // draws of 3 and then 5 leave the loop with 5.
                background.schedule((Integer) value, () -> {
                    Object v = choiceMap.getValue("background_style_v3");
                    if (v == null || !(v instanceof Integer)) return;

                    // pick a background style different from the current one
                    final int current = (int) v;
                    int i = current;
                    while (i == current) {
                        i = RandomUtil.nextOtherIndex(choiceMap.getStates("background_style_v3"));
                    }
                    final int index = i;
                    handler.post(() -> {
                        // The new index goes into this view's map and into the shared OptionStore,
                        // so both hold the same background style.
                        choiceMap.setValue("background_style_v3", index);
                        OptionStore.getOptions().setValue("background_style_v3", index);
                    });
                });
                break;
        }
    }

    protected void applyChoices() {
        // Does nothing before the surface has a size, because drawBackground and the size setters
        // below need nonzero dimensions. setChoiceMap, surfaceCreated and surfaceChanged all call
        // it, so it runs again once a size is known.
        if (choiceMap == null) return;
        if (surfaceWidth == 0 || surfaceHeight == 0) return;

        choiceMap.addListener(this);

        onValueChanged("background_parallax_v3");
        onValueChanged("decoration_style_v3");
        onValueChanged("decoration_speed_v3");

        // Only one element key group is replayed: the super keys while super mode is active,
        // otherwise the normal ones.
        if (!superActive) {
            onValueChanged("element_style_v3");
            onValueChanged("element_number_v3");
            onValueChanged("element_size_v3");
            onValueChanged("element_size_delta_v3");
            onValueChanged("element_speed_v3");
        } else {
            onValueChanged("superelement_style_v3");
            onValueChanged("superelement_number_v3");
            onValueChanged("superelement_size_v3");
            onValueChanged("superelement_speed_v3");
        }

        onValueChanged("magictouch_style_v3");
        onValueChanged("magictouch_sound_v3");
        onValueChanged("magictouch_volume_v3");

        onValueChanged("background_style_v3");
        onValueChanged("background_shuffle_v3");
        onValueChanged("background_layerset_v3");
        onValueChanged("background_layers_v3");
        onValueChanged("super_frame_v3");
        onValueChanged("background_frame_v3");

        onValueChanged("clock_style_v3");
        onValueChanged("clock_position_v3");
        onValueChanged("clock_size_v3");

        onValueChanged("yourname_text_v3");
        onValueChanged("yourname_color_v3");
        onValueChanged("yourname_typeface_v3");
        onValueChanged("yourname_size_v3");
        onValueChanged("yourname_pattern_v3");
        onValueChanged("yourname_position_v3");

        onValueChanged("emoji_items_v3");
        onValueChanged("emoji_animation_v3");
        onValueChanged("emoji_number_v3");
        onValueChanged("emoji_size_v3");
        onValueChanged("emoji_speed_v3");

        // The surface dimensions go to each layer only after the replay above, so values set
        // during the replay come before these sizes.
        magicTouch.setSurfaceSize(surfaceWidth, surfaceHeight);
        background.setLayer(surfaceWidth);
        background.setFrameDelay(surfaceHeight);
        frame.setRight(surfaceWidth);
        frame.setBottom(surfaceHeight);
        clock.setSize(surfaceWidth, surfaceHeight);
        yourName.setSize(surfaceWidth, surfaceHeight);
        emoji.setSize(surfaceWidth, surfaceHeight);
        parallax.setSpeed(surfaceWidth);
        parallax.setDepth(surfaceHeight);

        // The same guarded layer-set load as the background_layerset_v3 case, run again after the
        // parallax dimensions are set.
        Object value = choiceMap.getValue("background_layerset_v3");
        if (value != null && value instanceof Integer) {
            int set = (Integer) value;
            parallax.loadLayers(
                    set,
                    getContext().getResources().getInteger(ConfigIds.parallax_layers),
                    getContext().getResources().getIntArray(ArrayIds.parallax_layers_offsets)
            );
        }

        // Rebuilds the background last so its crop, and the bounds the other layers take from it,
        // use the final surface size.
        onValueChanged("background_style_v3");
    }

    public void setChoiceMap(Options map) {
        // The new map takes effect at once if the surface already has a size; otherwise
        // applyChoices returns early and a later surface callback applies it.
        choiceMap = map;
        applyChoices();
    }

    public void setParallaxLayer(int mask) {
        parallax.setVisibilityMask(mask);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        // Listens for changes only while a surface exists; surfaceDestroyed removes the listener
        // again.
        if (choiceMap != null) choiceMap.addListener(this);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        if(choiceMap != null) choiceMap.removeListener(this);
    }

    /**
     * All four constructors pass their arguments straight to the matching LayeredWallpaperBase
     * constructor.
     */
    public ChoiceMapWallpaper(Context context) {
        super(context);
    }

    public ChoiceMapWallpaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChoiceMapWallpaper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChoiceMapWallpaper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
