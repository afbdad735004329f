/*
 * Stand-in for the maker's game engine: a line of text placed in its box. Horizontal align: 0 centre,
 * 1 left, 2 right; vertical align: 0 centre, 1 bottom, 2 top.
 */
package com.jalreto.game.engine;

import android.graphics.Paint;

public class Label extends GameObject {
	private String text = "";
	private float size = 30;
	private boolean autoSize = true;
	private byte hAlign, vAlign;
	private final Painter painter = new Painter();

	public void setText(String text) { this.text = text == null ? "" : text; }
	public String getText() { return text; }
	public void setSize(float size) { this.size = size; }
	public void setColor(int color) { painter.setFontColor(color); }
	/** With auto size the label's box follows its button's. */
	public void setAutoSize(boolean autoSize) { this.autoSize = autoSize; }
	public boolean isAutoSize() { return autoSize; }
	public void setHorizontalAlign(byte align) { hAlign = align; }
	public void setVerticalAlign(byte align) { vAlign = align; }
	public Painter getPainter() { return painter; }

	@Override
	public void onRender() {
		if (!visible || text.length() == 0) return;
		Paint p = new Paint();
		p.setTextSize(size);
		Paint.FontMetrics fm = p.getFontMetrics();
		float tx = hAlign == 1 ? x : hAlign == 2 ? x + w : x + w / 2f;
		float ty = vAlign == 1 ? y + h - fm.descent : vAlign == 2 ? y - fm.ascent : y + h / 2f - (fm.ascent + fm.descent) / 2;
		painter.drawText(text, tx, ty, size, hAlign == 1 ? Paint.Align.LEFT : hAlign == 2 ? Paint.Align.RIGHT : Paint.Align.CENTER);
	}
}
