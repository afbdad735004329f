/*
 * Single-column variant of Selector's dropdown: the closed button sits at the left with its arrow,
 * and the open panel lists one button per entry. Every tap on an entry, even the current one,
 * closes the panel, records its index and passes the matching value from indices to select(T),
 * which subclasses override.
 */
package com.jalreto.game.Words.game;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.utils.MyButton;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class Selector2<T> extends GameObject {

	String[] names;
	T[] indices; 
	Path triangle;
	Path triangle2;
	MyButton selected;

	public void select(T index) {
		
	}
	
	int selection; 
	/**
	 * Reference comparison; an unmatched default falls back to entry 0.
	 */
	private int findI(T index) {
		for (int i = 0; i < indices.length; ++i) {
			if (indices[i] == index) {
				return i;
			}
		}
		return 0;
	}
	public Selector2(String[] names, T[] indices, T def) {
		this.names = names;
		this.indices = indices;

		selected = new MyButton(names[findI(def)]);
		selected.setW(Game.getBufferWidth() / 2 - App.a(50));
		selected.setX(App.a(50));
		selected.setTextSize(App.a(35));
		selected.align((byte) 1);
		selected.setH(App.a(70));
		
		triangle = new Path();
		triangle.lineTo(App.a(20), 0);
		triangle.lineTo(App.a(10), App.a(15));
		triangle.close();
		triangle.offset(App.a(20), App.a(25));
		
		triangle2 = new Path();
		triangle2.lineTo(App.a(15), App.a(-10));
		triangle2.lineTo(App.a(15), App.a(10));
		triangle2.close();
		
		buttons = new Button[names.length];
		for (int i = 0; i < buttons.length; ++i) {
			MyButton b = new MyButton(names[i]);
			b.setW(Game.getBufferWidth() / 2);
			b.setH(App.a(60));
			b.setX(App.a(20));
			b.setTextSize(App.a(35));
			// Entries stack a(60) apart from a(10), so entry 2 starts at a(10) + 2 × a(60).
			b.setY(App.a(10) + App.a(60) * i);
			Label lab = b.getLabel();
			lab.setAutoSize(false);
			lab.setW(b.getW());
			lab.setH(b.getH());
			lab.setHorizontalAlign((byte) 1);
			lab.setVerticalAlign((byte) 0);
			b.index = i;
			buttons[i] = b;
		}
	}

	Button[] buttons;
	public boolean open;
	@Override
	public void onAction() {
		if (open) {
			// While open, only list buttons get input.
			for (Button b: buttons) {
				b.onAction();
				if (b.onClick) {
					open = false;
					selected.setText(names[b.index]);
					selection = b.index;	
					select(indices[b.index]);
				}				
			}
		} else {
			selected.onAction();
			if (selected.onClick) open = true;
		}		
	}

	@Override
	public void onRender() {
		if (open) {
			dropDown();
		} else {
			selected.onRender();
			render(triangle);
		}
	}
	void dropDown() {
		Game.mCanvas.save();
        Game.mCanvas.setMatrix(null);
        // The panel reaches down to the last button's bottom edge, so at least one entry is
        // required.
        Button last = buttons[buttons.length-1];
        Paint paint = new Paint();
        paint.setColor(App.color(0, 1.0f,0));
        Paint shadowpaint = new Paint();
        shadowpaint.setColor(App.color(0, 0.9f,0));
        shadowpaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowpaint.setStrokeWidth(2);
        // The shadow copy starts a(2) lower than the panel.
        Game.drawRoundRect(App.a(5), App.a(7), App.a(20) + Game.getBufferWidth()/2 - App.a(5), (int) last.getY() + last.getH(), App.a(10), shadowpaint);
        Game.drawRoundRect(App.a(5), App.a(5), App.a(20) + Game.getBufferWidth()/2 - App.a(5), (int) last.getY() + last.getH(), App.a(10), paint);
		{
			int i = 0;
			for (Button b: buttons) {
				// A pressed row gets an inset highlight and takes precedence; otherwise the
				// current row gets a full-height one.
				if (b.pressed) {
			    	Paint p = new Paint();
			    	p.setColor(b.pressed ? App.color(240, 0.95f):App.color(240, 0.97f));
			    	Game.drawRoundRect(App.a(9), (int) b.getY() + App.a(4), App.a(20) + Game.getBufferWidth()/2 - App.a(13), b.getH() - App.a(8), App.a(10), p);
				} else if (i == selection) {
			    	Paint p = new Paint();
			    	p.setColor(b.pressed ? App.color(240, 0.95f):App.color(240, 0.97f));
			    	Game.drawRoundRect(App.a(9), (int) b.getY(), App.a(20) + Game.getBufferWidth()/2 - App.a(13), b.getH(), App.a(10), p);
				}
				b.onRender();
				++i;
			}	
			Game.mCanvas.restore();
		}

}
	/**
	 * Same shadowed drawing as Selector.render: the path moves a(4) down for the blurred pass and
	 * back for the outline and fill.
	 */
	static void render(Path path) {
        Paint blur = new Paint();
        blur.setMaskFilter(new BlurMaskFilter(2,BlurMaskFilter.Blur.NORMAL));
        blur.setColor(Color.GRAY);
        Paint translucent = new Paint();
        translucent.setStyle(Paint.Style.FILL_AND_STROKE);
        translucent.setColor(Color.argb(150,255,255,255));
        translucent.setStrokeWidth(App.a(4));
        Paint p = new Paint();
        path.offset(0, App.a(4));
        Game.mCanvas.drawPath(path, blur);
        path.offset(0, App.a(-4));
        Game.mCanvas.drawPath(path, translucent);
        Game.mCanvas.drawPath(path, p);
	}
}
