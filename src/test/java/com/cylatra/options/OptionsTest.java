/*
 * Checks the options model that OptionStore builds. resolve should turn a stored choice into the
 * value it stands for. setValue should flip bits of mask options and update linked options.
 * saveOptions should write values that a later createOptions reads back. Each test starts from its
 * own createOptions call, and the expected numbers come from the defaults and tables these options
 * are built with.
 */
package com.cylatra.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric gives the tests Android classes, such as Typeface, on the plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    @Test
    public void resolveTables() {
        Options options = OptionStore.createOptions();
        // number_of_actors is 5
        int[] elementNumbers = {0, 2, 5, 10};
        // Each choice index from 0 to 3 should resolve to the table entry at the same index, so
        // choice 2 gives 5.
        for (int choice = 0; choice < 4; choice++) {
            options.setValue("element_number_v3", choice);
            assertEquals(elementNumbers[choice], options.resolve("element_number_v3"));
        }
        options.setValue("background_shuffle_v3", 2);
        assertEquals(3_600_000L, options.resolve("background_shuffle_v3"));
        options.setValue("background_shuffle_v3", 0);
        assertEquals(-1L, options.resolve("background_shuffle_v3"));
        options.setValue("element_size_delta_v3", 9);
        assertEquals(25, options.resolve("element_size_delta_v3"));
        options.setValue("magictouch_volume_v3", 4);
        // The resolved value is cast to float and compared within 1e-6, since a float result need
        // not be exact.
        assertEquals(1f, (float) options.resolve("magictouch_volume_v3"), 1e-6);
        // Options that were never set should resolve to their defaults: the default typeface here,
        // and null for the frame.
        assertEquals(Typeface.DEFAULT, options.resolve("yourname_typeface_v3"));
        assertNull(options.resolve("background_frame_v3"));
    }

    @Test
    public void masksToggleOneBitAndSavedMasksReplace() {
        Options options = OptionStore.createOptions();
        // three parallax layers: every bit set
        assertEquals(107, options.getValue("background_layers_v3"));
        // A small value flips one bit of the mask: 107 with bit 1 cleared is 105, and the same
        // call again sets that bit back.
        options.setValue("background_layers_v3", 1);
        assertEquals(105, options.getValue("background_layers_v3"));
        options.setValue("background_layers_v3", 1);
        assertEquals(107, options.getValue("background_layers_v3"));
        // A value such as 103 should replace the whole mask instead of flipping a bit.
        options.setValue("background_layers_v3", 103);
        assertEquals(103, options.getValue("background_layers_v3"));

        options.setValue("element_style_v3", 0);
        assertEquals(106, options.getValue("element_style_v3"));
        options.setValue("element_style_v3", 101);
        assertEquals(101, options.getValue("element_style_v3"));
        options.setValue("magictouch_style_v3", 2);
        assertEquals(104, options.getValue("magictouch_style_v3"));
    }

    @Test
    public void builtInBackgroundSelectsItsLayerSet() {
        Options options = OptionStore.createOptions();
        options.setValue("background_style_v3", 2);
        assertEquals(2, options.getValue("background_layerset_v3"));
        // an added background (past the built-in ones) keeps the layer set
        options.setValue("background_style_v3", 7);
        assertEquals(2, options.getValue("background_layerset_v3"));
    }

    @Test
    public void savedOptionsLoadBack() {
        Options options = OptionStore.createOptions();
        options.setValue("clock_style_v3", 3);
        options.setValue("yourname_text_v3", "Ann");
        // Flips bit 0 of the default 107, which is why the loaded value is 106.
        options.setValue("background_layers_v3", 0);
        OptionStore.saveOptions(options);

        Options loaded = OptionStore.createOptions();
        assertEquals(3, loaded.getValue("clock_style_v3"));
        assertEquals("Ann", loaded.getValue("yourname_text_v3"));
        assertEquals(106, loaded.getValue("background_layers_v3"));
        assertEquals(2, loaded.getValue("element_number_v3"));
        // the shared instance is refreshed too
        assertEquals(3, OptionStore.getOptions().getValue("clock_style_v3"));
    }
}
