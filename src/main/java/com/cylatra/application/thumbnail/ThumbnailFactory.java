/*
 * Maps an option key and state index to the bitmap or label shown for that state, sending each key
 * to the renderer that draws its kind of preview. Speed keys for elements, superelements,
 * decorations and emoji all share SpeedRenderer.createSpeedIcon. A null key gives null from both
 * methods.
 */
package com.cylatra.application.thumbnail;

import android.graphics.Bitmap;

import com.cylatra.application.clockart.BackgroundRenderer;
import com.cylatra.application.clockart.ClockBitmaps;
import com.cylatra.application.clockart.CoverIconRenderer;
import com.cylatra.application.clockart.EmojiRenderer;
import com.cylatra.application.clockart.IndicatorIcons;
import com.cylatra.application.clockart.SoundIconFactory;
import com.cylatra.application.clockart.SpeedRenderer;
import com.cylatra.options.Options;

class ThumbnailFactory {

    /**
     * Only the magic touch sound key has a text label, the ringtone title for index x. Every other
     * non-null key gets an empty string.
     */
    public static String getSoundLabel(String key, int x) {
        if (key == null) {
            return null;
        }
        switch (key) {
            case "magictouch_sound_v3":
                return SoundIconFactory.getRingtoneTitle(x);
        }
        return "";
    }

    /**
     * The key string must match a case exactly; any other key falls through to a null preview.
     */
    public static Bitmap createPreview(final String key, int x, Options options) {
        if (key == null) {
            return null;
        }
        switch (key) {
            case "element_style_v3":
                return CoverIconRenderer.renderCover(x, true);
            case "element_number_v3":
                return CoverIconRenderer.drawPattern(x);
            case "element_speed_v3":
                return SpeedRenderer.createSpeedIcon(x);
            case "element_size_v3":
                return CoverIconRenderer.drawScaledPlaceholder(x);
            case "element_size_delta_v3":
                return CoverIconRenderer.drawQuadrants(x);

            case "superelement_style_v3":
                return CoverIconRenderer.drawFallbackIcon(x);
            case "superelement_number_v3":
                return CoverIconRenderer.drawPattern(x);
            case "superelement_speed_v3":
                return SpeedRenderer.createSpeedIcon(x);
            case "superelement_size_v3":
                return CoverIconRenderer.drawScaledPlaceholder(x);

            case "background_style_v3":
                return BackgroundRenderer.createTextureBackground(x);
            case "background_shuffle_v3":
                return BackgroundRenderer.createTimerIcon(x);
            case "background_layers_v3":
                // The layers preview needs the current values of two other options: the selected
                // layer set, unboxed to an int, and the layers bit mask that decides which layers
                // are tinted.
                return BackgroundRenderer.createLayeredBackground(x, (int) options.getValue("background_layerset_v3"), (Integer) options.getValue("background_layers_v3"));
            case "background_parallax_v3":
                return BackgroundRenderer.createDimLabel(x);
            case "background_add_v3":
                return BackgroundRenderer.createAddIcon(x);
            case "background_frame_v3":
                return BackgroundRenderer.createFrame(x);

            case "decoration_speed_v3":
                return SpeedRenderer.createSpeedIcon(x);
            case "decoration_style_v3":
                return BackgroundRenderer.createDecoration(x, true);

            case "clock_size_v3":
                return ClockBitmaps.createScaledIcon(x);
            case "clock_position_v3":
                return ClockBitmaps.createMarker(x);
            case "clock_style_v3":
                return ClockBitmaps.getClock(x);


            case "yourname_typeface_v3":
                return IndicatorIcons.createFontIcon(x);
            case "yourname_size_v3":
                return IndicatorIcons.createTextIcon(x);
            case "yourname_color_v3":
                return IndicatorIcons.createColorIcon(x);
            case "yourname_position_v3":
                return IndicatorIcons.createLetterIcon(x);
            case "yourname_pattern_v3":
                return IndicatorIcons.createMaskedIcon(x);

            case "emoji_animation_v3":
                return EmojiRenderer.createAnimation(x);
            case "emoji_number_v3":
                return EmojiRenderer.createNumber(x);
            case "emoji_size_v3":
                return EmojiRenderer.createSize(x);
            case "emoji_speed_v3":
                return SpeedRenderer.createSpeedIcon(x);

            case "magictouch_sound_v3":
                return SoundIconFactory.createSoundIcon(x);
            case "magictouch_style_v3":
                return SoundIconFactory.drawParticles(x);
            case "magictouch_volume_v3":
                return SoundIconFactory.createSoundPreview(x);
        }

        // An unknown key returns null, the same as a failed render, so the cache will try to build
        // that slot again on the next request.
        return null;

    }
}
