/*
 * Sparkle effect for touches. onTouch records whether a finger is down and where, and starts the
 * sound. Each run() call moves the particles, drops finished ones and all but the newest 200, then
 * spawns four more at the touch point while a finger is down. Each new particle takes its frame
 * row from the round-robin selection of EffectBase. setStrength and the particle size are computed
 * from the surface bounds, so setSurfaceSize should come first. The sound player is rebuilt on
 * every setSound call and again after a playback error.
 */
package com.cylatra.wallpaper2;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.cylatra.application.AppContext;
import com.cylatra.application.ErrorReporter;
import com.cylatra.options.OptionCounts;
import com.cylatra.sprite.MovingSprite;
import com.cylatra.sprite.ScaledSprite;
import com.cylatra.sprite.SpriteFactory;

import java.util.ArrayList;
import java.util.List;

public class TouchSparkles extends EffectBase implements View.OnTouchListener {

    private float strengthX;
    private float strengthY;
    private boolean touching = false;
    private RectF bounds = new RectF();
    private int particleSize;
    private float touchX;
    private float touchY;
    private String soundUri;
    private MediaPlayer player;
    private float volume;

    public TouchSparkles() {
        super();
    }


    private void updateParticleSize() {
        // 5% of the shorter side; a 1080x1920 surface gives 54 px.
        particleSize = (int) (Math.min(bounds.width(), bounds.height()) * 0.05f);
        if (this.items == null) return;

        int size = items.size();
        for (int i = 0; i < size; i++) {

            try {
                items.get(i).setSize(particleSize);
            } catch (IndexOutOfBoundsException e) {
                ErrorReporter.report(e);
                return;
            }
        }
    }

    public TouchSparkles setStrength(float strengthX, float strengthY) {
        final float REQ_OFFSET_FRACTION = 0.2f;
        // For example, strength 5 on a 1080-wide surface gives 5/10 * 1080 * 0.2 = 108 px. With
        // empty bounds the offset is 0, and later size changes do not redo it.
        this.strengthX = (strengthX / 10f) * bounds.width() * REQ_OFFSET_FRACTION;
        this.strengthY = (strengthY / 10f) * bounds.height() * REQ_OFFSET_FRACTION;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            try {
                items.get(i).setOffset(this.strengthX, this.strengthY);
            } catch (IndexOutOfBoundsException e) {
                ErrorReporter.report(e);
                return this;
            }
        }

        return this;
    }

    @Override
    protected int getFrameCount() {
        return OptionCounts.getMagicStates();
    }

    public void setSurfaceSize(float width, float height) {
        this.bounds.set(0, 0, width, height);
        updateParticleSize();
    }

    /**
     * Stores the gain even without a player, so a player made later by setSound gets it.
     */
    public void setVolume(Integer volume) {

        if (volume == null) return;

        this.volume= SoundUtils.toVolume(volume);

        if (player == null) return;

        try {
            player.setVolume(this.volume, this.volume);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning true for down, move and pointer-down keeps the rest of the gesture coming to
        // this listener.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                || event.getActionMasked() == MotionEvent.ACTION_MOVE
                || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            touching = true;
            touchX = event.getX();
            touchY = event.getY();

            //play sound
            if (player != null) {
                player.start();
            }

            return true;
        }

        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL
                || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                || event.getActionMasked() == MotionEvent.ACTION_UP) {
            touching = false;
        }

        return false;
    }


    public void run() {
        if (selectedIndices.size() == 0) return;

        List<MovingSprite> toRemove = new ArrayList<>();
        //move particles, dropping finished ones and all but the newest 200
        int size = items.size();

        // The size is read once; if the list shrinks mid-loop, the get fails and the loop stops.
        // With 230 particles, indices 0 to 29 are dropped whether finished or not.
        for (int i = 0; i < size; i++) {
            try {
                MovingSprite particle = items.get(i);

                if (i >= size - 200 && !particle.isAtEnd()) {
                    particle.move(bounds);
                } else {
                    toRemove.add(particle);
                }

            } catch (IndexOutOfBoundsException ex) {
                ErrorReporter.report(ex);
                break;
            }
        }
        // Removed after the loop, so the indices used above stay valid while iterating.
        items.removeAll(toRemove);

        if (!touching) return;

        spawnParticles(touchX, touchY);

    }

    public void drawParticles(Canvas canvas) {
        if (selectedIndices.size() == 0) return;

        if (canvas == null) {
            return;
        }
        int size = items.size();

        for (int i = 0; i < size; i++) {
            try {
                items.get(i).draw(canvas);
            } catch (IndexOutOfBoundsException ex) {
                ErrorReporter.report(ex);
                break;
            }
        }

    }

    /**
     * Spawns four particles per call at the touch point. Successive particles take successive rows
     * from the selection, so with rows [1, 3] they alternate 1, 3, 1, 3.
     */
    private void spawnParticles(float touchX, float touchY) {
        if (selectedIndices.size() == 0) return;

        List<ScaledSprite> sprites = new ArrayList<>();

        int countToSpawn = 4;

        for (int i = 0; i < countToSpawn; i++) {
            ScaledSprite scaledSprite = SpriteFactory.createScaledSprite();
            scaledSprite.centerAt((int) touchX,
                    (int) touchY,
                    (int) (Math.min(bounds.width(), bounds.height()) * 0.05f));
            scaledSprite.setRow(nextIndex());
            scaledSprite.setSize(particleSize);
            scaledSprite.setOffset(strengthX, strengthY);
            sprites.add(scaledSprite);
        }

        items.addAll(sprites);

    }

    public void setSound(Integer choice) {
        if (choice == null) return;

        // Choice 0 yields an empty URI, which leaves no player, so touches play nothing.
        this.soundUri = SoundUtils.getRingtoneUri(choice);


        if (player != null) {

            try {
                // The old player is released before being replaced, so it must not be used
                // afterwards.
                player.reset();
                player.release();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        if (this.soundUri == null || this.soundUri.equals("")) {
            this.player = null;

        } else {
            this.player = MediaPlayer.create(AppContext.get(), Uri.parse(this.soundUri));

            if (this.player == null) return;

            try {
                // After an error the failed player is released and recreated from the stored URI and
                // volume, with this listener again; when that fails there is no player.
                this.player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {

                        //recreate the player after an error
                        if (soundUri != null) {
                            mp.release();
                            player = MediaPlayer.create(AppContext.get(), Uri.parse(soundUri));
                            if (player != null) {
                                player.setOnErrorListener(this);
                                player.setVolume(volume, volume);
                            }
                        }

                        // Returning false marks the error as unhandled, so MediaPlayer goes on to
                        // its completion listener.
                        return false;
                    }
                });
                this.player.setVolume(volume, volume);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
