/*
 * A large centred heading drawn in four layers from one text: a fill in a random hue, a same-hue
 * outline, a darker outline and a near-black shadow. The size is first fitted to the screen width
 * less 40 units and to 150 units of height. Each extra Paint copies an earlier one before changing
 * style and colour, so all four share that size.
 */
package com.jalreto.game.Words.utils;

import android.graphics.Paint;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.modCommon;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class Title extends GameObject {
	
	String text;
	Paint paint,stroke,stroke_dark,shadow;
	
	public Title(int r){
		this(Game.getResString(r));
	}
	public Title(String text) {

		this.text = text;

		paint = new Paint();
		paint.setTextSize(App.a(110));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setFakeBoldText(true);
		// Replaces the size set above with the fitted one; Font.size applies App.a to the 110
		// itself.
		paint.setTextSize(Font.size(null, 110, text, Game.getBufferWidth() - App.a(40), App.a(150)));
		int hue = modCommon.random.nextInt(360);
		paint.setColor(App.color(hue, 0.8f, 1f));
		
		stroke = new Paint(paint);
		stroke.setStyle(Paint.Style.FILL_AND_STROKE);
		stroke.setStrokeWidth(App.a(10));
		
		stroke_dark = new Paint(stroke);		
		stroke_dark.setColor(App.color(hue, 0.7f, 0.7f));
		
		shadow = new Paint(stroke);
		shadow.setColor(App.color(hue, 0.1f, 0.1f));
		shadow.setStrokeWidth(App.a(16));
		
		x = Game.getBufferWidth() / 2;
		y = App.a(110);

	}
	
	/**
	 * Keeps all four layers at one pixel size. Callers pass scaled values, as TimeOver does with
	 * App.a(90) after construction.
	 */
	public void setTextSize(int px){
		shadow.setTextSize(px);
		stroke.setTextSize(px);
		stroke_dark.setTextSize(px);
		paint.setTextSize(px);
	}

	

	@Override
	public void onRender() {

		// Drawn back to front. The light outline rings the fill; the dark one and the shadow sit 4
		// units below it.
		Game.mCanvas.drawText(text, x, y + App.a(4), shadow);
		Game.mCanvas.drawText(text, x, y, stroke);
		Game.mCanvas.drawText(text, x, y + App.a(4), stroke_dark);
		Game.mCanvas.drawText(text, x, y, paint);
	}

	@Override
	public void onAction() {
	}

}
