/*
 * Stand-in for the maker's game engine: a Label with optional state images. pressed holds while a
 * touch that went down on the button stays on it; onClick is true for the one frame in which that
 * touch is released on it. Invisible buttons neither draw nor click.
 */
package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class Button extends GameObject {
	public boolean pressed, onClick;
	public int index;
	private boolean armed;
	private final Label label = new Label();
	private Bitmap normal, down;

	public void setText(int res) { setText(Game.getResString(res)); }
	public void setText(String text) { label.setText(text); }
	public String getText() { return label.getText(); }
	public void setTextSize(float size) { label.setSize(size); }
	public void setTextColor(int color) { label.setColor(color); }
	public Label getLabel() { return label; }
	public Painter getPainter() { return label.getPainter(); }
	/** The images are stretched to the button either way. */
	public void setNinePatch(boolean ninePatch) {}

	/** Images for the normal, pressed, focused and disabled states; this engine draws the first two. */
	public void setBackgrounds(Bitmap normal, Bitmap pressed, Bitmap focused, Bitmap disabled) {
		this.normal = normal;
		this.down = pressed;
	}

	boolean contains(int tx, int ty) {
		return tx >= x && tx < x + w && ty >= y && ty < y + h;
	}

	@Override
	public void onAction() {
		onClick = false;
		if (!visible) {
			pressed = armed = false;
			return;
		}
		boolean in = contains(TouchScreen.x, TouchScreen.y);
		if (TouchScreen.eventDown) armed = in;
		if (TouchScreen.eventUp) {
			onClick = armed && in;
			armed = false;
		}
		pressed = armed && in;
	}

	@Override
	public void onRender() {
		if (!visible) return;
		Bitmap b = pressed && down != null ? down : normal;
		if (b != null) Game.mCanvas.drawBitmap(b, null, new RectF(x, y, x + w, y + h), Game.bitmapPaint);
		label.setX(x);
		label.setY(pressed ? y + 2 : y);
		if (label.isAutoSize()) {
			label.setW(w);
			label.setH(h);
		}
		label.onRender();
	}

	@Override
	public String toString() {
		return getText();
	}
}
