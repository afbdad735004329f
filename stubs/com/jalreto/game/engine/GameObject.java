/*
 * Stand-in for the maker's game engine (com.jalreto.game.engine), which is not published: a thing on
 * screen with a position in buffer pixels, a size, and a frame's two steps.
 */
package com.jalreto.game.engine;

public class GameObject {
	public float x, y;
	public int w, h;
	public boolean visible = true;

	public void setX(float x) { this.x = x; }
	public void setY(float y) { this.y = y; }
	public float getX() { return x; }
	public float getY() { return y; }
	public void setW(int w) { this.w = w; }
	public void setH(int h) { this.h = h; }
	public int getW() { return w; }
	public int getH() { return h; }

	public void onAction() {
	}

	public void onRender() {
	}
}
