/*
 * Builds sprites from integer resources and bitmap sizes. Frame and row counts come from
 * configuration, and each cell's size is the sheet bitmap's size divided by them.
 * createMovingSprite uses the main sheet and the movement style whose id is configured.
 * createScaledSprite uses the second sheet, the RANDOM movement and a chosen row.
 */
package com.cylatra.sprite;

import com.cylatra.application.AppContext;
import com.cylatra.application.Bitmaps;
import com.cylatra.ids.ConfigIds;
import com.cylatra.motion.Movement;

public class SpriteFactory {

    public static MovingSprite createMovingSprite() {

        int frameCount = AppContext.getContext().getResources().getInteger(ConfigIds.frames);
        int rowCount = AppContext.getContext().getResources().getInteger(ConfigIds.states);

        // The division is integer, so any remainder is dropped. Example: a 512-pixel-wide sheet
        // with 8 frames gives 64-pixel cells.
        MovingSprite.SpriteSheet spriteSheet = new MovingSprite.SpriteSheet(
                Bitmaps.getSheetWidth() / frameCount,
                Bitmaps.getSheetHeight() / rowCount,
                frameCount,
                rowCount
        );

        int style = AppContext.getContext().getResources().getInteger(ConfigIds.movement);
        // The style id must be registered in Movement. Otherwise fromId returns null, and the
        // MovingSprite constructor calls into that movement at once.
        Movement movement = Movement.fromId(style);

        return new MovingSprite(spriteSheet, movement);
    }

    public static ScaledSprite createScaledSprite() {
        // Uses row 0 by default.
        return createScaledSprite(0);
    }

    public static ScaledSprite createScaledSprite(int row) {

        ScaledSprite sprite;

        int frameCount = AppContext.getContext().getResources().getInteger(ConfigIds.magic_frames);
        int rowCount = AppContext.getContext().getResources().getInteger(ConfigIds.magic_states);

        MovingSprite.SpriteSheet spriteSheet = new MovingSprite.SpriteSheet(
                Bitmaps.getMagicSheetWidth() / frameCount,
                Bitmaps.getMagicSheetHeight() / rowCount,
                frameCount,
                rowCount
        );


        sprite = new ScaledSprite(spriteSheet);
        // setRow falls back to the sprite's start row when row lies outside the sheet.
        sprite.setRow(row);

        return sprite;
    }

}
