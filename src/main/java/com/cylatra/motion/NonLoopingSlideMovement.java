/*
 * Slides exactly like SlideMovement but reports that it does not loop.
 */
package com.cylatra.motion;

class NonLoopingSlideMovement extends SlideMovement {
    @Override
    public boolean isLooping() {
        return false;
    }
}
