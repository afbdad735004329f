/*
 * Stand-in for the maker's game engine: the speed of a drag, from the points of the last 100 ms and
 * their SystemClock times.
 */
package com.jalreto.game.engine;

import android.os.SystemClock;

import java.util.ArrayDeque;

public final class VelocityTracker {
	private final ArrayDeque<double[]> points = new ArrayDeque<double[]>();
	private float yVelocity;

	public static VelocityTracker obtain() {
		return new VelocityTracker();
	}

	public void addMovement(float x, float y) {
		long t = SystemClock.uptimeMillis();
		if (!points.isEmpty() && points.peekLast()[2] > t) points.clear();
		points.add(new double[] { x, y, t });
		while (points.peek()[2] < t - 100) points.poll();
	}

	/** units: the time the velocity is given for, in ms (100: pixels per 100 ms). */
	public void computeCurrentVelocity(int units) {
		double[] first = points.peekFirst(), last = points.peekLast();
		yVelocity = first == null || last[2] == first[2] ? 0 : (float) ((last[1] - first[1]) * units / (last[2] - first[2]));
	}

	public float getYVelocity() {
		return yVelocity;
	}
}
