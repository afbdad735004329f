/*
 * Records cell positions with timestamps and, on each render, rebuilds a Path that joins their
 * centers with lines and marks each with two concentric rings. New rings grow in over 500 ms while
 * animation is on, and a shared flag turns that animation off or on as the frame rate drops or
 * recovers.
 */
package com.jalreto.game.Words.game;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;

import com.jalreto.game.Words.utils.Effects;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.RenderCounter;

import java.util.ArrayList;

public class PathAnim extends GameObject {
	/**
	 * Parallel lists: entry i of times, xs and ys describe one point, so all three are appended
	 * together.
	 */
	ArrayList<Long> times;
	ArrayList<Float> xs;
	ArrayList<Float> ys;
	public Paint paint;
	int cell;
	public boolean active;
	public float lastx, lasty;
	public PathAnim (int cell) {
		this.cell = cell;
		times = new ArrayList<Long>();

		xs = new ArrayList<Float>();
		ys = new ArrayList<Float>();
	}

	public void addPoint(float x, float y) {
		addPoint(x, y,false);
	}

	public void addPoint(float x, float y,boolean fast) {
		xs.add (x);
		ys.add (y);
		// A fast point is backdated 500 ms, so its rings are already full size on the next render.
		times.add (SystemClock.elapsedRealtime()-(fast?500:0));
	}

	@Override
	public void onAction() {

	}

	Path path;

	public void makePath() {
		final long time = SystemClock.elapsedRealtime();
		path = new Path();
		boolean first = true;
		final int n = xs.size();
		// Points are cell corners, and adding half a cell centers them; for example, cell 90 gives
		// c 45 and a full ring radius of 30, with an inner ring of 15.
		final int c = cell/2;
		for (int i = 0; i < n; ++i) {
			final float x = xs.get(i),
						y = ys.get(i);
			// circles grow in over 500 ms after the point was added
			float f = (time - times.get(i)) / 500.0f;
			f = Math.min(f, 1.0f);
			f = Math.max(f, 0.0f);
			float r = 
					Effects.path_anim && f < 1.0f ? MathUtils.lerpOvershoot(0, cell/3, f) : cell / 3;
			if (first) {
				path.moveTo(x + c, y + c);				
				first = false;
			}
			path.lineTo(x + c,y + c);			
			path.addCircle(x + c, y + c, r, Path.Direction.CCW);
			path.addCircle(x + c, y + c, r / 2, Path.Direction.CCW);				
			path.moveTo(x + c,y + c);
		}
		// While active, the line runs on to lastx, lasty as given, without adding c.
		if (active && !first) path.lineTo(lastx, lasty); 
		final int fps = RenderCounter.getFPS();
		// Below 18 fps the grow animation stops and from 24 fps it resumes; between the two, the
		// last setting stays.
		if (fps < 18) {
			Effects.path_anim = false;
		} else if (fps >= 24) {
			Effects.path_anim = true;
		}
	}

	@Override
	public void onRender() {
		makePath();
		// The shadow pass uses a copy of paint, so this.paint keeps its color, and it must be set
		// before the first render.
		final Paint paint = new Paint (this.paint);
		paint.setColor(Color.argb(50, 0, 0, 0));
        Path path = new Path(this.path);        
        path.offset(2, 4);		        
		Game.mCanvas.drawPath(path,this.paint);
		Game.mCanvas.drawPath(path,paint);
		Game.mCanvas.drawPath(this.path,this.paint);
	}

}
