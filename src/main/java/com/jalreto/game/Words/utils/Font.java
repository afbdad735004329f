/*
 * Finds the largest text size that fits a box by binary search.
 */
package com.jalreto.game.Words.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.jalreto.game.Words.App;

public class Font {

	public static float size(Typeface font, float size, String text, int max_width, int max_height) {

		Paint f = new Paint();
		f.setTypeface(font);
		Rect bounds = new Rect();
		int l = text.length();

		// The search runs on unscaled sizes between 0 and size, measuring at App.a(middle), and
		// starts by testing the full size.
		float min = 0, max = size, middle;

		middle = max;
		do {

			f.setTextSize(App.a(middle));
			f.getTextBounds(text, 0, l, bounds);

			// A limit of 0 or less is ignored.
			if (max_width > 0 && bounds.width() > max_width || max_height > 0
					&& bounds.height() > max_height)
				max = middle;
			else
				min = middle;

			middle = (max + min) / 2;

		} while (max - min > 1);

		// The loop stops once the range is within 1, and the lower bound, the largest size seen to
		// fit, is returned scaled.
		return App.a(min);
	}

}
