/*
 * Dropdown that shows the current choice as a button with an arrow on its right. Tapping the
 * button opens a panel of buttons in two columns, each paired with a MicroStat. Tapping an entry
 * closes the panel and updates the label. Only a different entry calls select(index), which
 * subclasses override, and then rebuilds the level selector's worlds.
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

public class Selector<T> extends GameObject {

	String[] names;
	T[] indices; 
	Path triangle;
	Path triangle2;
	MyButton selected;

	public void select(int index) {
		
	}
	
	int selection; 
	/**
	 * Matches by reference (==), not equals; a default that is not found falls back to entry 0.
	 */
	private int findI(T index) {
		for (int i = 0; i < indices.length; ++i) {
			if (indices[i] == index) {
				return i;
			}
		}
		return 0;
	}
	public Selector(String[] names, T[] indices, T def) {
		this.names = names;
		this.indices = indices;
		
		selection = findI(def);

		selected = new MyButton(names[selection]);
		selected.setW(Game.getBufferWidth() / 2 - App.a(50));
		selected.setX(Game.getBufferWidth() / 2);
		selected.setTextSize(App.a(35));
		selected.align((byte) 2);
		selected.setH(App.a(70));
		
		triangle = new Path();
		triangle.lineTo(App.a(20), 0);
		triangle.lineTo(App.a(10), App.a(15));
		triangle.close();
		triangle.offset(Game.getBufferWidth() - App.a(40), App.a(25));
		
		triangle2 = new Path();
		triangle2.lineTo(App.a(15), App.a(-10));
		triangle2.lineTo(App.a(15), App.a(10));
		triangle2.close();

		
		langs = new Button[names.length];
		stats = new MicroStat[names.length];
		for (int i = 0; i < langs.length; ++i) {
			MyButton b = new MyButton(names[i]);
			b.setW(Game.getBufferWidth() / 2 - App.a(70));
			b.setH(App.a(50));
			// first half in the left column, second half in the right one
			int x = i < langs.length / 2 ? App.a(5) : Game.getBufferWidth() / 2;
			b.setX(x);
			b.setTextSize(App.a(30));
			// Rows restart in each column: with 14 names half is 7, so entry 9 goes right at row 9
			// % 7 = 2, y = a(10) + 2 × height.
			b.setY(App.a(10) + b.getH() * (i % (langs.length / 2)));
			Label lab = b.getLabel();
			lab.setAutoSize(false);
			lab.setW(b.getW());
			lab.setH(b.getH());
			lab.setHorizontalAlign((byte) 2);
			lab.setVerticalAlign((byte) 0);
			b.index = i;
			langs[i] = b;
			// Each value is cast to Packs.Lang, so indices must hold that type.
			stats[i] = new MicroStat((Packs.Lang) indices[i]);
			// The stat starts a(50) before the column's right end, just past its button, and is
			// centered vertically on it.
			stats[i].setX(Game.getBufferWidth() / 2 + x - App.a(50));
			stats[i].setY(b.getY() + (b.getH() - stats[i].getH()) / 2);
			// bottom ends as the lowest button edge and sets the panel height in dropDown.
			bottom = (int) Math.max(bottom, b.getY() + b.getH());
		}
	}

	Button[] langs;
	MicroStat stats[];
	public boolean open;
	int bottom = 0;
	@Override
	public void onAction() {
		if (open) {
			// While open, only list buttons get input; the closed button is skipped until the
			// panel shuts.
			for (Button b: langs) {
				b.onAction();
				if (b.onClick) {
					open = false;
					selected.setText(names[b.index]);
					// Tapping the entry already chosen just closes the panel without calling
					// select.
					if (b.index != selection) {
						selection = b.index;
						select(selection);
						App.selectlevel.makeWorlds();
					}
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
        // The matrix is cleared so the panel is drawn in raw buffer coordinates; restore brings
        // the previous transform back.
        Game.mCanvas.setMatrix(null);
        Paint paint = new Paint();
        paint.setColor(App.color(0, 1.0f,0));
        Paint shadowpaint = new Paint();
        shadowpaint.setColor(App.color(0, 0.9f,0));
        shadowpaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowpaint.setStrokeWidth(2);
        
        // The darker copy starts a(4) lower, so it shows as a shadow under the lighter panel.
        Game.drawRoundRect(App.a(5), App.a(9), Game.getBufferWidth() - App.a(10), bottom, App.a(10), shadowpaint);
        Game.drawRoundRect(App.a(5), App.a(5), Game.getBufferWidth() - App.a(10), bottom, App.a(10), paint);

		{
			int i = 0;
			for (Button b: langs) {
				// A pressed entry gets an inset highlight and the current entry a full-height one;
				// both can be drawn for the same row.
				if (b.pressed) {
			    	Paint p = new Paint();
			    	p.setColor(b.pressed ? App.color(240, 0.95f):App.color(240, 0.97f));
			    	Game.drawRoundRect((int) b.getX() + App.a(4) + App.a(4), (int) b.getY() + App.a(4), Game.getBufferWidth()/2 - App.a(13+8), b.getH() - App.a(8), App.a(10), p);
				}
				if (i == selection) {
			    	Paint p = new Paint();
			    	p.setColor(b.pressed ? App.color(240, 0.95f):App.color(240, 0.97f));
			    	Game.drawRoundRect((int) b.getX() + App.a(4), (int) b.getY(), Game.getBufferWidth()/2 - App.a(13), b.getH(), App.a(10), p);
				}
				b.onRender();
				stats[i].onRender();
				
				++i;
			}	
			Game.mCanvas.restore();
		}

}
	/**
	 * Draws a shape with a soft drop shadow: a blurred gray copy a(4) lower, then a translucent
	 * white stroke and a default black fill. The path is shifted and shifted back, so it ends
	 * where it started.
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
