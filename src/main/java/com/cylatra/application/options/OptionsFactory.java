/*
 * Turns labels into UI models by comparing each label for exact equality with string resources
 * read through AppContext. optionFor builds the category cards of the options screen, and stepFor
 * builds the steps that StepAdapter lays out. A label matches only if it equals the current
 * resource text, so callers should pass strings taken from these same resources. Each step's key
 * decides its cell type in StepAdapter and is the key whose state count OptionStore reports there.
 */
package com.cylatra.application.options;

import android.content.Context;

import com.cylatra.R;
import com.cylatra.application.AppContext;
import com.cylatra.application.clockart.CoverIconRenderer;

public class OptionsFactory {

    /**
     * Builds a category card by comparing cardText with the options_* strings in order; the first
     * equal one sets the image and title. cardText must be non-null, since equals is called on it.
     */
    public static CardModel optionFor(Context context, String cardText) {

        CardModel card = new CardModel();
        // The subtitle is set before matching, so a label that matches no branch still yields a
        // card carrying only this text.
        card.setSubtitle(cardText);

        // The element card gets a rendered cover as its image instead of a drawable resource, so no
        // image resource is set here.
        if (cardText.equals(AppContext.get().getResources().getString(R.string.options_actor))) {
            card.setImage(CoverIconRenderer.renderCoverPlain(0));
            card.setTitle(AppContext.get().getResources().getString(R.string.card_title_element));

        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.options_background))) {
            card.setImageRes(R.drawable.ic_background);
            card.setTitle(AppContext.get().getResources().getString(R.string.card_title_background));

        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.options_magic_touch))) {
            card.setImageRes(R.drawable.ic_magic_touch);
            card.setTitle(AppContext.get().getResources().getString(R.string.card_title_magictouch));

        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.options_clock))) {
            // Each card pairs a drawable with a card_title_* string; adding a card means adding a
            // branch here and a matching options_* string.
            card.setImageRes(R.drawable.ic_clock);
            card.setTitle(AppContext.get().getResources().getString(R.string.card_title_clock));

        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.options_yourname))) {
            card.setImageRes(R.drawable.ic_font);
            card.setTitle(AppContext.get().getResources().getString(R.string.card_title_yourname));

        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.options_emoji))) {
            card.setImageRes(R.drawable.ic_emoji);
            card.setTitle(AppContext.get().getResources().getString(R.string.card_title_emoji));

        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.options_done))) {
            // The done card pairs a star icon with the rate title rather than a done title.
            card.setImageRes(R.drawable.ic_star_on);
            card.setTitle(AppContext.get().getResources().getString(R.string.card_title_rate));

        }

        return card;

    }

    /**
     * Maps an option_* label, a different resource set from the options_* card labels above, to a
     * CardItem whose description is the label itself. Null input returns null, and so does text
     * matching no branch, so callers must handle both. Branches are tried in order, each reading
     * its string from resources again, and the first equal one wins.
     */
    public static CardItem stepFor(String cardText) {

        // Rejected first because every branch calls equals on cardText.
        if (cardText == null) {
            return null;
        }

        CardItem item = null;

        if (cardText.equals(AppContext.get().getResources().getString(R.string.option_background))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_background));
            // StepAdapter turns background_style_v3 cells into type 4, laid out by
            // ActorHeightHolder at one span each.
            item.setKey("background_style_v3");
            item.setDescription(cardText);
            // The delete hint is set only when the has_custom_background flag is true; otherwise
            // no tag is set here.
            if (AppContext.get().getResources().getBoolean(R.bool.has_custom_background)) {
                item.setTag("*Tap & Hold to Delete Added Backgrounds");
            }
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_background_shuffle))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_background_shuffle));
            // Shuffle has no special case in StepAdapter, so its cells are plain type 3
            // ActorHolder cells.
            item.setKey("background_shuffle_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_background_add))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_background_add));
            // StepAdapter maps this key to type 12, an ActorButtonHolder cell.
            item.setKey("background_add_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_background_layers))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_background_layers));
            // Layers cells become type 13 in StepAdapter.
            item.setKey("background_layers_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_background_frame))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_background_frames));
            // Frame cells become type 14, which shares ActorHeightHolder with types 4 and 13.
            item.setKey("background_frame_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_parallax))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_parallax));
            // The key keeps the background_ prefix even though the label is option_parallax.
            item.setKey("background_parallax_v3");
            // Tags reach the screen through the step's header row, which StepAdapter binds with
            // getTag.
            item.setTag("*Add a frame for improved parallax effect");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_decoration_state))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_decoration));
            // Decoration steps have no special case in StepAdapter and use type 3 cells.
            item.setKey("decoration_style_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_decoration_speed))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_decoration_speed));
            // Speed steps for decoration, element, superelement and emoji are all plain type 3
            // cells.
            item.setKey("decoration_speed_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_actor_state))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_element));
            // Labels are named option_actor_* while keys are named element_*, so match on the key.
            item.setKey("element_style_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_actor_number))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_element_numbers));
            // The key is the singular element_number_v3, although the title resource says numbers.
            item.setKey("element_number_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_actor_size))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_element_size));
            item.setKey("element_size_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_actor_size_delta))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_element_size_delta));
            item.setKey("element_size_delta_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_actor_speed))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_element_speed));
            item.setKey("element_speed_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_superactor_state))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_superelement));
            // The superactor labels map to superelement_* keys, in the same way as the element
            // steps.
            item.setKey("superelement_style_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_superactor_number))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_superelement_numbers));
            item.setKey("superelement_number_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_superactor_size))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_superelement_size));
            item.setKey("superelement_size_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_superactor_speed))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_superelement_speed));
            item.setKey("superelement_speed_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_magic_touch))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_magictouch));
            // The magictouch keys drop the underscore used in the option_magic_touch labels.
            item.setKey("magictouch_style_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_magic_touch_sound))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_magictouch_sound));
            // StepAdapter gives this key type 5, an ActorTextHolder cell, instead of the usual
            // type 3.
            item.setKey("magictouch_sound_v3");
            item.setDescription(cardText);
            item.setTag("*Requires Media Volume");
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_magic_touch_volume))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_magictouch_volume));
            // Volume is a plain type 3 step, unlike the sound step above it.
            item.setKey("magictouch_volume_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_clock_style))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_clock));
            // Clock steps have no special case in StepAdapter and use type 3 cells, counted by
            // getStates for each key.
            item.setKey("clock_style_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_clock_size))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_clock_size));
            item.setKey("clock_size_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_clock_position))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_clock_position));
            item.setKey("clock_position_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_yourname_text))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_yourname_text));
            // StepAdapter treats yourname_text_v3 as a text step: it gets no header row, and each
            // of its cells is type -1, which also marks where the step starts.
            item.setKey("yourname_text_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_yourname_pattern))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_yourname_pattern));
            // Pattern, color, typeface, size and position of the name are ordinary grid steps, not
            // text steps.
            item.setKey("yourname_pattern_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_yourname_color))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_yourname_color));
            item.setKey("yourname_color_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_yourname_typeface))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_yourname_typeface));
            item.setKey("yourname_typeface_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_yourname_size))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_yourname_size));
            item.setKey("yourname_size_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_yourname_position))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_yourname_position));
            item.setKey("yourname_position_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_emoji_items))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_emoji_items));
            // emoji_items_v3 is the other text step, laid out like yourname_text_v3.
            item.setKey("emoji_items_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_emoji_animation))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_emoji_animation));
            item.setKey("emoji_animation_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_emoji_numbers))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_emoji_numbers));
            // The key is the singular emoji_number_v3, as with the element and superelement
            // counts.
            item.setKey("emoji_number_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_emoji_size))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_emoji_size));
            item.setKey("emoji_size_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_emoji_speed))) {
            item = new CardItem();
            item.setTitle(AppContext.get().getResources().getString(R.string.step_emoji_speed));
            item.setKey("emoji_speed_v3");
            item.setDescription(cardText);
        } else if (cardText.equals(AppContext.get().getResources().getString(R.string.option_done))) {
            // The done step gets an empty title, and no key is set here, so it carries only its
            // description.
            item = new CardItem();
            item.setTitle("");
            item.setDescription(cardText);
        }

        return item;

    }

}
