/*
 * A fixed-size image button. The five icon bitmaps are loaded once, at 84 scaled units, when the
 * class initializes. Each button takes the size of btn_small, uses one bitmap for all four
 * background states, and is placed at mid-width, 10 units above the bottom edge.
 */
package com.jalreto.game.Words.utils;

import android.graphics.Bitmap;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.R;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;

public class SmallButton extends Button {

	public static final Bitmap empty;
	public static final Bitmap facebook;
	public static final Bitmap share;
	public static final Bitmap sun;
	public static final Bitmap moon;
	static {
		int s = App.a(84);
		empty = Image.load(R.drawable.btn_small, s, s);
		facebook = Image.load(R.drawable.facebook, s, s);
		share = Image.load(R.drawable.share, s, s);
		sun = Image.load(R.drawable.sun, s, s);
		moon = Image.load(R.drawable.moon, s, s);
	}
	
	/**
	 * These initializers run after the static block in textual order, so empty is already loaded
	 * when they read it.
	 */
	static final int h = empty.getHeight();
	static final int w = empty.getWidth();

	public SmallButton(Bitmap bitmap) {
		super();
		setText("");
		setNinePatch(false);
		setW(w);
		setH(h);
		setBackgrounds(bitmap, bitmap, bitmap, bitmap);
		setY(Game.getBufferHeight()-h-App.a(10));
		setX(Game.getBufferWidth()/2);
	}
	
	
	
}
