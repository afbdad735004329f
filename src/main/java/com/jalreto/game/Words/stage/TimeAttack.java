/*
 * Time-attack panel: one button per duration in chrono, laid out two per row in three rows
 * anchored above the bottom of the buffer. Tapping a button starts a timed game through
 * Packs.setTimeAttack and switches to the ingame stage. Rendering draws each button's coloured
 * card with the stored best word count for that duration.
 */
package com.jalreto.game.Words.stage;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.R;
import com.jalreto.game.Words.game.BigStat;
import com.jalreto.game.Words.game.Level;
import com.jalreto.game.Words.game.Packs;
import com.jalreto.game.Words.modPreferences;
import com.jalreto.game.Words.utils.MyButton;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class TimeAttack extends GameObject {
	BigStat stat;
	MyButton[] timers;
	public static final int[] chrono = new int[] { 1, 3, 5, 10, 20, 30 };
	/**
	 * The constructor overwrites these with (360*i/6+60)%360, giving 60, 120, 180, 240, 300, 0.
	 * The array is static, so the change is shared by all instances.
	 */
	public static final int[] hues = new int[] { 120, 240, 60, 0, 0, 0 };

	public TimeAttack() {
		stat = new BigStat();
		timers = new MyButton[chrono.length];
		int w = (Game.getBufferWidth() - App.a(40)) / 2 - App.a(10);
		int n = timers.length / 2;
		int h = App.a(100);
		// Positions the grid so three rows of h with App.a(20) gaps end App.a(90) above the
		// bottom.
		int top = Game.getBufferHeight() - App.a(90) - (h + App.a(20)) * n;
		for (int i = 0; i < timers.length; i++) {
			hues[i] = (360 * i / timers.length + 60) % 360;
			MyButton b = new MyButton(chrono[i] + " " + Game.getResString(R.string.res_minutes));
			b.index = chrono[i];
			b.setW(w);
			b.setH(h);
			b.setTextSize(App.a(45));
			int x = i % 2;
			int y = i / 2;
			b.setX(App.a(20) + (w + App.a(20)) * x);
			b.setY(top + (h + App.a(20)) * y);
			b.align((byte) 0);
			b.getLabel().setVerticalAlign((byte) 2);
			// The label box is made App.a(85) taller than the button and aligned with vertical
			// mode 2.
			b.getLabel().setH(b.getH() + App.a(85));
			timers[i] = b;
		}
	}

	@Override
	public void onAction() {
		int i = 0;
		for (Button b : timers) {
			b.onAction();
			if (b.onClick) {
				App.analytics("TimeAttack/NewGame/" + b);
				// The first argument is the row i/2 (0, 0, 1, 1, 2, 2). Minutes are converted to
				// milliseconds, e.g. 5 becomes 300000.
				Packs.setTimeAttack(i / 2, b.index * 1000 * 60);
				App.ingame.makeLevel();
				App.setStage(App.ingame);
			}
			i++;
		}
	}

	@Override
	public void onRender() {
		int i = 0;
		for (Button b : timers) {
			RectF f = new RectF(b.getX(), b.getY(), b.getX() + b.getW(), b.getY() + b.getH());
			Path p = new Path();
			Paint cp = new Paint();
			cp.setColor(App.color(hues[i], 0.85f));

			p.addRoundRect(f, App.a(10), App.a(10), Path.Direction.CCW);
			Level.renderPath(p, cp);
			b.onRender();

			cp = new Paint();
			cp.setTextSize(App.a(25));
			cp.setColor(App.color(0, 0, .1f));
			cp.setTextAlign(Paint.Align.LEFT);
			Game.drawText(Game.getResString(R.string.res_number_of_words),
					(int) b.getX() + App.a(10), (int) b.getY() + b.getH() - App.a(10),
					cp);
			// Uses the same millisecond key as setTimeAttack; a negative result means no record,
			// which is shown as an ellipsis.
			int ma = modPreferences.getTimeAttack(chrono[i] * 1000 * 60);

			String t="\u2026";
			if (ma >= 0) t=ma+"";
			
			cp.setTextAlign(Paint.Align.RIGHT);
			Game.drawText(t,
					(int) b.getX() + b.getW() - App.a(10), (int) b.getY() + b.getH()
							- App.a(10), cp);

			i++;
		}

		stat.onRender();
	}
}
