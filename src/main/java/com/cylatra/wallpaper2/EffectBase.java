/*
 * Keeps a list of sprites and a list of selected frame rows, and hands the rows out to the sprites
 * in turn. updateSelection turns a bit mask into the ascending row numbers whose bits are set
 * below getFrameCount(). dispatchSelection rebuilds that list and gives every sprite a new row
 * through nextIndex, which cycles round-robin with one cursor that all callers share.
 */
package com.cylatra.wallpaper2;

import com.cylatra.application.ErrorReporter;
import com.cylatra.sprite.MovingSprite;
import com.cylatra.util.BitMaskUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EffectBase {
    protected final List<MovingSprite> items = new CopyOnWriteArrayList<>();
    protected final List<Integer> selectedIndices = new ArrayList<>();
    private int index;

    // cycles through the selected indices
    protected int nextIndex() {
        // With nothing selected, the raw cursor comes back instead of a row number.
        if (selectedIndices.size() == 0) return index;

        // Wraps the cursor into range. For example, with three selected rows and the cursor at 4,
        // it wraps to 1; the call returns the second selected row and leaves the cursor at 2.
        while (index < 0) {
            index = index + selectedIndices.size();
        }

        while (index >= selectedIndices.size()) {
            index = index - selectedIndices.size();
        }

        if (index < 0 || index >= selectedIndices.size()) return index;
        int nextValueIndex;
        if (index < 0 || index >= selectedIndices.size()) {
            nextValueIndex = 0;
        } else {
            nextValueIndex = index;
        }

        index++;

        return selectedIndices.get(nextValueIndex);
    }

    protected void dispatchSelection(Integer mask) {
        if (mask == null) return;
        updateSelection(mask);

        if (selectedIndices.size() == 0) {
            items.clear();
        }

        for (int i = 0; i < items.size(); i++) {
            try {
                items.get(i).setRow(nextIndex());
            } catch (IndexOutOfBoundsException ex) {
                ErrorReporter.report(ex);
                ex.printStackTrace();
                break;
            }
        }
    }

    protected void updateSelection(Integer mask) {
        if (mask == null) return;
        selectedIndices.clear();

        int frameCount = getFrameCount();

        for (int i = 0; i < frameCount; i++) {
            if (BitMaskUtils.isBitSet(mask, i)) {
                selectedIndices.add(i);
            }
        }
    }

    protected abstract int getFrameCount();

}
