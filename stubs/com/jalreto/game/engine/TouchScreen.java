/*
 * Stand-in for the maker's game engine: the touch state of the current frame, in buffer pixels. The
 * activity queues the touch events; each frame takes one, so a down and its up that arrive together
 * still reach two frames.
 */
package com.jalreto.game.engine;

import java.util.ArrayDeque;

public final class TouchScreen {
	public static int x, y;
	public static boolean eventDown, eventUp, eventMoving;

	static final int DOWN = 0, MOVE = 1, UP = 2;
	private static final ArrayDeque<int[]> queue = new ArrayDeque<int[]>();

	static synchronized void push(int action, int x, int y) {
		queue.add(new int[] { action, x, y });
	}

	/** Takes the next queued event into the static state; runs of moves are taken as their last. */
	static synchronized void next() {
		eventDown = eventUp = eventMoving = false;
		int[] e = queue.poll();
		while (e != null && e[0] == MOVE && queue.peek() != null && queue.peek()[0] == MOVE) e = queue.poll();
		if (e == null) return;
		x = e[1];
		y = e[2];
		eventDown = e[0] == DOWN;
		eventMoving = e[0] == MOVE;
		eventUp = e[0] == UP;
	}

	/** A touch does not outlive a pause: the queue is dropped and the point parked off screen. */
	static synchronized void clear() {
		queue.clear();
		eventDown = eventUp = eventMoving = false;
		x = y = -100;
	}
}
