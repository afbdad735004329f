/*
 * Draws a bar chart of the time-attack results, one rounded bar per entry of
 * modPreferences.timeattack_data. Each bar takes the hue of the TimeAttack.chrono mode stored at
 * the same index of timeattack_mode. All bars share one scale, so the largest value plus one fills
 * the height h. Faint lines mark every 10 units, and the value is printed above each bar.
 */
package com.jalreto.game.Words.game;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.modPreferences;
import com.jalreto.game.Words.stage.TimeAttack;
import com.jalreto.game.Words.utils.Colors;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class BigStat extends GameObject {

	public BigStat() {
		super();
		setX(App.a(80));
		setH(App.a(170));
	}

	/**
	 * Matches modeRef in milliseconds against chrono entries in minutes; a chrono value of 2
	 * matches 120000. When nothing matches, index 0 is returned, so that mode's hue is used.
	 */
	int findI(long modeRef) {
		for (int i = 0; i < TimeAttack.chrono.length; i++) {
			if (modeRef == TimeAttack.chrono[i] * 60 * 1000) {
				return i;
			}
		}
		return 0;
	}

	long sum(int i) {
		return modPreferences.timeattack_data[i];
	}

	/**
	 * Adding one keeps the result at 1 or more when values are non-negative, so k stays finite.
	 * With an empty array the result is 0 and onRender draws nothing. With a maximum of 29, k =
	 * h/30 and that bar fills 29/30 of h.
	 */
	long maximum() {
		long ma = -1;
		for (int i = 0; i < modPreferences.timeattack_data.length; i++) {
			long val = sum(i);
			if (val > ma) {
				ma = val;
			}
		}
		return 1 + ma;
	}

	@Override
	public void onAction() {
	}

	@Override
	public void onRender() {
		long ma = maximum();
		if (ma > 0) {
			float k = (float) h / ma;
			Paint p = new Paint();
			Paint pe = new Paint();
			pe.setStyle(Paint.Style.STROKE);
			pe.setStrokeWidth(App.a(1f));
			pe.setColor(Color.argb(50, 0, 0, 0));
			int n = modPreferences.timeattack_data.length;
			// Splits the width minus two 20-unit margins and n-1 gaps of 5 evenly; with n = 4
			// there are three gaps.
			float w = (float) (Game.getBufferWidth() - App.a(40) - (n - 1) * App.a(5)) / n;
			Path mPath = new Path();
			for (int i = 0; i < modPreferences.timeattack_data.length; i++) {
				long modeRef = modPreferences.timeattack_mode[i];
				// A negative mode hides that bar, but its slot i still keeps its horizontal
				// position.
				if (modeRef >= 0) {
					p.setColor(App.color(TimeAttack.hues[findI(modeRef)], 0.85f));
					
					float left = App.a(20) + (App.a(5) + w) * i;
					float right = left + w;
					float bottom = this.x + this.h;
					float top = bottom - sum(i) * k;
					
					mPath.reset();
					RectF oval = new RectF(left, top, right, bottom);
					mPath.addRoundRect(oval, App.a(5), App.a(5), Path.Direction.CCW);
					Level.renderPath(mPath, p);
					
					// graduation lines every 10 units
					for (long pos = 10; pos < sum(i) - 1; pos += 10) {
						float py = bottom - pos * k;
						Game.mCanvas.drawLine(left + App.a(4f), py, right - App.a(4f), py, pe);
					}
					
					Paint text = new Paint();
					text.setColor(Colors.black);
					text.setTextSize(App.a(15));
					text.setTextAlign(Paint.Align.CENTER);
					
					Game.mCanvas.drawText("" + modPreferences.timeattack_data[i], (left+right)/2, top-App.a(5), text);
				}
			}
		}
	}
}
