/*
 * Stand-in for the maker's game engine: the frame rate, as the frames drawn in the last second by
 * SystemClock. Until a whole second has been counted it reports the loop's target rate.
 */
package com.jalreto.game.engine;

import android.os.SystemClock;

import java.util.ArrayDeque;

public final class RenderCounter {
	static final int TARGET_FPS = 30;
	private static final ArrayDeque<Long> frames = new ArrayDeque<Long>();
	private static long start = -1;

	static synchronized void reset() {
		frames.clear();
		start = SystemClock.uptimeMillis();
	}

	static synchronized void frame() {
		frames.add(SystemClock.uptimeMillis());
	}

	public static synchronized int getFPS() {
		long now = SystemClock.uptimeMillis();
		while (!frames.isEmpty() && frames.peek() <= now - 1000) frames.poll();
		return start < 0 || now - start < 1000 ? TARGET_FPS : frames.size();
	}
}
