/*
 * Keeps every LoopingMotion behavior but reports isLooping as false.
 */
package com.cylatra.motion;

class FixedMotion extends LoopingMotion {

	@Override
	public boolean isLooping() {
		return false;
	}

}
