/*
 * Holds one grid tile at cell (xg, yg) with a single character. recompute stores the current
 * position as the start of a move, the grid cell as the target and a start time jittered by up to
 * 100 ms. onAction eases between them over 600 ms, then snaps to the target. falldown starts the
 * move one buffer height above the target. dist and over measure against the cell centre, and
 * onRender draws the character centred in its cell.
 */
package com.jalreto.game.Words.game;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.modCommon;
import com.jalreto.game.Words.stage.InGame;
import com.jalreto.game.Words.utils.Colors;
import com.jalreto.game.Words.utils.Effects;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.RenderCounter;

public class Letter extends GameObject {

	boolean active = false;
	Level level;
	long init;

	float xp, yp, xt, yt;
	String text;
	int xg;
	int yg;
	Paint paint;
	int textBaseline;
	Rect bounds;
	
	public Letter(Level lvl, int xg, int yg, char character) {
		level = lvl;
		this.xg = xg;
		this.yg = yg;
		falldown();
		text = ""+character;
	}
	
	public void falldown() {
		recompute();
		xp = xt;
		// recompute has just set the targets; the start is then moved one screen above, so the
		// tile drops straight down.
		yp = yt - Game.getBufferHeight();
		x = xp;
		y = yp;
	}
	
	public void recompute() {
		// Integer division of the buffer width by the level's column count; all other size maths
		// in this class uses the same cell.
		int cell = Game.getBufferWidth() / level.w;
		xp = x;
		yp = y;
		xt = xg*cell;
		yt = InGame.margin_top + yg*cell;
		init = SystemClock.elapsedRealtime() + modCommon.random.nextInt(100);
	}
	
	public boolean near(Letter l) {
		int dx = Math.abs(xg - l.xg);
		int dy = Math.abs(yg - l.yg);
		// Covers the 8 surrounding cells and also the letter itself, where dx and dy are both 0.
		return (dx <= 1 && dy <= 1);
	}

	@Override
	public void onAction() {
		
		long time = SystemClock.elapsedRealtime();
		float t = (time - init) / 600f;
		// Before init, which can lie up to 100 ms ahead, t is negative and is clamped to 0, so the
		// tile holds its start position.
		t = Math.max(0, t);
		
		if (t < 1) {
			x = MathUtils.lerpAccelerate(xp, xt, t);
			y = MathUtils.lerpAccelerate(yp, yt, t);
			// The tile is marked inactive for as long as it is still moving.
			active = false;
		} else {
			x = xt;
			y = yt;
		}
	}
	
	public float dist(int x2, int y2) {
		int cell = Game.getBufferWidth() / level.w;
		float dx = x + cell/2 - x2;
		float dy = y + cell/2 - y2;
		float d2 = dx*dx + dy*dy;
		return (float) Math.sqrt(d2);
	}
	
	public boolean over(int x2, int y2) {
		int cell = Game.getBufferWidth() / level.w;
		float dx = x + cell/2 - x2;
		float dy = y + cell/2 - y2;
		float d2 = dx*dx + dy*dy;
		// Hit circle of half a cell; with a 96 px cell, a touch within 48 px of the centre counts.
		float r = cell/2f;
		float r2 = r*r;
		return (d2 < r2);
	}
	
	@Override
	public void onRender() {
		int cell = Game.getBufferWidth() / level.w;
		// Paint and bounds are built on the first render from the cell size at that moment and
		// reused afterwards; a 96 px cell gives a text size of 70.
		if (paint == null) {
			paint = new Paint();
			paint.setTextSize(cell*70/96);
			paint.setTextAlign(Paint.Align.CENTER);
		}
		if (bounds == null) {
			bounds = new Rect();
			paint.getTextBounds(text, 0, text.length(), bounds);
			// Puts the glyph's bounding box vertically centred in the cell and converts that into
			// a baseline offset from the top.
			textBaseline = cell - bounds.bottom - (cell - bounds.height())/2;
		}
		
		int cx = (int) (x + cell/2);
		int cy = (int) (y + textBaseline);
		
		// drop the text outline when the frame rate gets low
		int r = RenderCounter.getFPS();
		// Hysteresis: the outline turns off below 18 FPS and back on only at 24 or more, so it
		// does not flicker near one threshold. The flag is static, so it applies to all letters.
		if (r < 18) {
			Effects.stroke_text = false;
		} else if (r >= 24) {
			Effects.stroke_text = true;
		}
		
		// The outline is drawn before the black fill so the fill stays on top.
		if (Effects.stroke_text) {
			paint.setColor(Colors.withAlpha(150, Colors.white));
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(App.a(3));
			Game.drawText(text, cx, cy, paint);
		}
		
		paint.setColor(Colors.black);
		paint.setStyle(Paint.Style.FILL);
		Game.drawText(text, cx, cy, paint);
	}

}
