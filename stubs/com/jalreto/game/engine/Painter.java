/*
 * Stand-in for the maker's game engine: how a Label's text is painted (fill colour and weight, an
 * outline, a shadow).
 */
package com.jalreto.game.engine;

import android.graphics.Color;
import android.graphics.Paint;

public class Painter {
	private int fontColor = Color.BLACK, strokeColor, shadowColor;
	private boolean fontBold;
	private float strokeWidth, shadowDx, shadowDy, shadowRadius;

	public void setFontColor(int c) { fontColor = c; }
	public void setFontBold(boolean b) { fontBold = b; }
	public void setStrokeColor(int c) { strokeColor = c; }
	public void setStrokeWidth(float w) { strokeWidth = w; }
	public void setShadowColor(int c) { shadowColor = c; }
	public void setShadowDx(float d) { shadowDx = d; }
	public void setShadowDy(float d) { shadowDy = d; }
	public void setShadowRadius(float r) { shadowRadius = r; }

	/** Draws text with the given size and alignment: outline and shadow first, then the fill. */
	void drawText(String text, float x, float y, float size, Paint.Align align) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(size);
		p.setTextAlign(align);
		p.setFakeBoldText(fontBold);
		if (strokeWidth > 0) {
			Paint s = new Paint(p);
			s.setStyle(Paint.Style.FILL_AND_STROKE);
			s.setStrokeWidth(strokeWidth);
			s.setColor(strokeColor);
			if (shadowRadius > 0) s.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
			Game.drawText(text, x, y, s);
		} else if (shadowRadius > 0) {
			p.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		}
		p.setColor(fontColor);
		Game.drawText(text, x, y, p);
	}
}
