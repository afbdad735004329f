/*
 * Holds the global colour scheme: day() and night() swap the white and black values, and select()
 * applies whichever the day flag asks for. The static block starts in day mode.
 */
package com.jalreto.game.Words.utils;

import android.graphics.Color;

public class Colors {

	public static int white;
	public static int black;
	public static float default_hue;
	public static boolean day = true;

	public static int withAlpha(int alpha, int c) {
		return Color.argb(alpha, Color.red(c), Color.green(c), Color.blue(c));
	}

	public static void select() {
		if (day)
			day();
		else
			night();
	}

	public static void day() {
		white = Color.WHITE;
		black = Color.BLACK;
		default_hue = 0.8f;
	}

	public static void night() {
		white = Color.BLACK;
		black = Color.WHITE;
		default_hue = 0.8f;
	}

	static {
		day();
	}

	/**
	 * At night a lightness is inverted and capped at 1: 0.3 becomes 0.8 and 0.05 becomes 1.
	 */
	public static float luminosity(float l) {
		return day ? l : Math.min(1, 1.1f - l);
	}
}
