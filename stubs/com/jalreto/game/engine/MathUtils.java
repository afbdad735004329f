/*
 * Stand-in for the maker's game engine: interpolation from a (t = 0) to b (t = 1).
 */
package com.jalreto.game.engine;

public final class MathUtils {
	public static float lerpLinear(float a, float b, float t) {
		return a + (b - a) * t;
	}

	/** Starts slow and speeds up (t squared). */
	public static float lerpAccelerate(float a, float b, float t) {
		return a + (b - a) * t * t;
	}

	/** Goes past b near the end, then settles on it. */
	public static float lerpOvershoot(float a, float b, float t) {
		float u = t - 1;
		return a + (b - a) * (u * u * (3 * u + 2) + 1);
	}
}
