/*
 * One letter path on a level: the letters are kept in order, and their positions are copied into a
 * PathAnim that draws the stroke in a hue picked at random for each path. The synchronized members
 * share the path's lock, while onRender reads the PathAnim without it.
 */
package com.jalreto.game.Words.game;

import android.graphics.Color;
import android.graphics.Paint;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.modCommon;
import com.jalreto.game.engine.GameObject;

import java.util.ArrayList;

public class WordPath extends GameObject {
	
	Level level;
	int me;
	Paint paint;
	int hue, color;
	int r,g,b;
	ArrayList<Letter> cs;
	PathAnim pa;
	
	public WordPath(Level level) {
		this.level = level;
		// Index given by the number of paths the level held when this one was built.
		me = level.paths.size();
		paint = new Paint();
		hue = modCommon.random.nextInt(360);
		color = App.color(hue, 0.9f);
		r = Color.red(color);
		g = Color.green(color);
		b = Color.blue(color);
		paint.setStrokeWidth(level.cell / 4);
		paint.setColor(Color.argb(100, r, g, b));
		paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        cs = new ArrayList<Letter>();
        pa = new PathAnim(level.cell);
	}
	
	public synchronized String toString() {
		String t = "";
		for (Letter let : cs) {
			t += let.text;
		}
		return t;
	}

	public synchronized void addLetter(Letter let) {
		cs.add(let);
		pa.addPoint(let.x, let.y);
	}

	public void onAction() {
	}

	public void onRender() {
		if (this == level.current_path) {
			// Each frame overrides the constructor's translucent color; the path the player is
			// drawing uses the 0.75 variant and is the only one marked active and following the
			// touch.
			paint.setColor(App.color(hue, 0.75f));
		} else {
			paint.setColor(App.color(hue, 0.9f));
		}
		pa.paint = paint;
		pa.active = level.current_path == this;
		pa.lastx = level.touchx;
		pa.lasty = level.touchy;
		pa.onRender();
	}
	/**
	 * Removes index i from the letters and from all three PathAnim lists together so they stay
	 * aligned; i must be valid in every list.
	 */
	public synchronized void remove(int i) {
		cs.remove(i);
		pa.times.remove(i);
		pa.xs.remove(i);
		pa.ys.remove(i);
	}
}
