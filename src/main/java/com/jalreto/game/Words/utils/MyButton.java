/*
 * A full-width text button that stores the requested text size as ideal_size and renders with
 * real_size, the largest size that fits its current box. Each override of setW, setH and both
 * setText methods reruns setTextSize with the stored ideal, so the fitted size follows size and
 * text changes. Colours are read from Colors when the button is built.
 */
package com.jalreto.game.Words.utils;

import com.jalreto.game.Words.App;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.Painter;

public class MyButton extends Button {

	
	/**
	 * Mémorise la taille de la police idéale pour un affichage mofidié
	 */
	float ideal_size;
	
	/**
	 * Taille de police utilisée
	 */
	float real_size;


	public MyButton(int text) {
		this(Game.getResString(text));
	}

	public MyButton(String text) {
		
		super();
		
		setText(text);
		setH(App.a(100));
		setW(Game.getBufferWidth());
		setX(0);
		
		// The Colors values are read here, so a later day or night switch does not recolour an
		// existing button.
		Painter p = getPainter();
		p.setFontColor(Colors.black);
		p.setFontBold(true);
		p.setStrokeColor(Colors.withAlpha(150, Colors.white));
		p.setStrokeWidth(App.a(4));
		p.setShadowColor(Colors.white);
		p.setShadowDy(App.a(2));
		p.setShadowDx(App.a(2));
		p.setShadowRadius(App.a(1));
		setTextSize(App.a(60));
	}
	
	
	
	public float getTextSize() {
		return real_size;		
	}
	@Override
	public void setTextSize(float value) {
		ideal_size = value;
		// Fitting leaves a(20) of horizontal margin. During the constructor's earlier setters
		// ideal_size is still 0, so those calls fit to 0 until the closing setTextSize(a(60)).
		real_size = Font.size(null, App.b(value), getText(), getW()-App.a(20), getH());
		super.setTextSize(real_size);
	}
	
	@Override
	public void setW(int w) {
		super.setW(w);
		setTextSize(ideal_size);
	}
	@Override
	public void setH(int h) {
		super.setH(h);
		setTextSize(ideal_size);
	}
	@Override
	public void setText(int res) {
		super.setText(res);
		setTextSize(ideal_size);
	}
	@Override
	public void setText(String text) {
		super.setText(text);
		setTextSize(ideal_size);
	}
	/**
	 * Turns off the label's auto-size and stretches it over the whole button, so the given
	 * horizontal alignment applies across its full width.
	 */
	public void align(byte align) {
		Label lab = getLabel();
		lab.setAutoSize(false);
		lab.setW(getW());
		lab.setH(getH());
		lab.setHorizontalAlign(align);
		lab.setVerticalAlign((byte) 0);
	}
	
	
	@Override
	public void onRender() {
		super.onRender();
	}
	
}
