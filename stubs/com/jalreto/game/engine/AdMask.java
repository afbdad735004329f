/*
 * Stand-in for the maker's game engine: the ad banner's mask. Ads are not part of this build, so it
 * draws nothing.
 */
package com.jalreto.game.engine;

public final class AdMask {
	public static void onRender() {
	}
}
