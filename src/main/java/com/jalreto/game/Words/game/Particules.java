/*
 * Draws a backdrop of falling letters: the static block pre-renders one bitmap per capital letter,
 * the constructor gives each of the 100 particles a random column, start time, letter and speed,
 * and onRender derives each particle's height from elapsed time alone. Drawing depends on the
 * shared Effects.particules flag, which onRender itself sets from the frame rate.
 */
package com.jalreto.game.Words.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.modCommon;
import com.jalreto.game.Words.utils.Effects;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.RenderCounter;

public class Particules extends GameObject {
	static final int particleCount = 100;
	float x[] = new float[particleCount];
	long time[] = new long[particleCount];
	int letter[] = new int[particleCount];
	float speed[] = new float[particleCount];
	Paint paint = new Paint();
	long current;
	private static final Bitmap[] letterBitmaps = new Bitmap[26];
	static {
		int s = App.a(48);
		Canvas c = new Canvas();
		c.setDrawFilter(Game.dwfilter);
		Paint paint = new Paint();
		paint.setColor(App.color(Background.hue, 0.94f));
		paint.setTextSize(App.a(40));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setFakeBoldText(true);
		Rect bounds = new Rect();
		for (int i = 0; i < letterBitmaps.length; i++) {
			String text = "" + (char)(i + 65);
			Bitmap buffer = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
			buffer.eraseColor(0);
			c.setBitmap(buffer);
			paint.getTextBounds(text, 0, text.length(), bounds);
			int x = s / 2;
			// A baseline at half of the size plus the text height centres the glyph vertically in
			// the square bitmap.
			int y = (s + bounds.height()) / 2;
				
			c.drawText(text, x, y, paint);
			letterBitmaps[i] = buffer;
		}
	}
	public Particules() {
		paint.setColor(Color.rgb(230, 230, 230));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(App.a(50));
		paint.setFakeBoldText(true);
		current = SystemClock.elapsedRealtime();
		for (int i = 0; i < particleCount; i++) {
			x[i] = modCommon.random.nextInt(Game.getBufferWidth());
			// Start times fall up to 10 s either side of now, so most particles begin mid-fall; a
			// future start gives a negative y, which % keeps negative, so that letter waits above
			// the top edge.
			time[i] = current + (10000 - modCommon.random.nextInt(20000));
			letter[i] = modCommon.random.nextInt(letterBitmaps.length);
			speed[i] = 1 + modCommon.random.nextFloat();
		}
	}

	public void create() {

	}

	@Override
	public void onAction() {

	}

	@Override
	public void onRender() {
		if (Effects.particules) {
			current = SystemClock.elapsedRealtime();
			for (int i = 0; i < particleCount; i++) {
				// falling position, wrapped around the screen height
				float y = (Game.getBufferHeight() * (current - time[i])) / (10000 * speed[i]);
				// Wrapping at the height plus one letter size lets a letter leave the bottom fully
				// before it restarts at the top.
				y %= (Game.getBufferHeight() + App.a(50));
				Game.mCanvas.drawBitmap(letterBitmaps[letter[i]], x[i], y, modCommon.paint);
				
			}		
		}
		int r = RenderCounter.getFPS();
		// Below 18 FPS the particles switch off, and at 24 or more back on.
		if (r < 18) {
			Effects.particules = false;
		} else if (r >= 24) {
			Effects.particules = true;
		}
	}

}
