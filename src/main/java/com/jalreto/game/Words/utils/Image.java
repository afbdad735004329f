/*
 * Loads resource bitmaps through Game.loadBitmap and resizes them. Loading and scaling each retry
 * once after System.gc when the first call returns null, and every loader returns null when
 * loading fails.
 */
package com.jalreto.game.Words.utils;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;

public class Image {
	public static Bitmap scaled(int res, Bitmap b, int w, int h) {
		
		if (b == null)
			return null;
		else {

			// A bitmap already at the target size is returned as is, without a copy.
			if (b.getWidth() != w || b.getHeight() != h) {
				
				Bitmap s = Bitmap.createScaledBitmap(b, w, h, true);
				if (s == null) {
					System.gc();
					s = Bitmap.createScaledBitmap(b, w, h, true);
				}
				
			
				return s;
			}

			return b;
		}
	}

	public static Bitmap load(int res) {

		Bitmap b = Game.loadBitmap(res);
		if (b == null) {
			System.gc();
			b = Game.loadBitmap(res);
		}

		return b;
	}

	public static Bitmap load(int res, int w, int h) {
		return scaled(res, Image.load(res), w, h);
	}

	public static Bitmap loadWithWidth(int res, int w) {
		Bitmap b = load(res);
		if (b == null)
			return null;
		// Keeps the aspect ratio with integer division: a 200x100 bitmap at w 50 gives h 25.
		int h = b.getHeight() * w / b.getWidth();
		return scaled(res, b, w, h);
	}

	public static Bitmap loadWithHeight(int res, int h) {
		Bitmap b = load(res);
		if (b == null)
			return null;
		int w = b.getWidth() * h / b.getHeight();
		return scaled(res, b, w, h);
	}

}
