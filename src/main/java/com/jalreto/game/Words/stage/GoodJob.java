/*
 * Interstitial reached from InGame when a level other than 49 is won outside time attack.
 * Initialization charges time-attack time, counts a game, advances the level and prebuilds it in
 * InGame, then builds the time label and a path animation. onEnter stamps the start time. onAction
 * moves the path's head from the left number to the right one over one second and sends Next back
 * to InGame. onRender draws both level numbers with a white outline.
 */
package com.jalreto.game.Words.stage;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.R;
import com.jalreto.game.Words.game.Packs;
import com.jalreto.game.Words.game.PathAnim;
import com.jalreto.game.Words.modCommon;
import com.jalreto.game.Words.modPreferences;
import com.jalreto.game.Words.utils.Colors;
import com.jalreto.game.Words.utils.MyButton;
import com.jalreto.game.Words.utils.Title;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Label;

public class GoodJob extends GameStage {

	Button next;
	Title title;
	Label time;
	/**
	 * InGame assigns this before switching here; it is read only in onInitialize, when the label
	 * text is built, so it must be set before that runs.
	 */
	String time_info = "0:00";
	PathAnim pa;
	int cell = App.a(96);
	/**
	 * Start time in elapsedRealtime milliseconds; zero means the animation is stopped or finished.
	 */
	long past;
	
	final static Paint paint = new Paint();
	static {
		paint.setTextSize(App.a(50));
		paint.setTextAlign(Paint.Align.CENTER);
	}
	/**
	 * Drawn beneath paint with a white fill-and-stroke, which gives the digits a white outline.
	 */
	final static Paint stroke = new Paint();
	static {
		stroke.setTextSize(App.a(50));
		stroke.setTextAlign(Paint.Align.CENTER);
		stroke.setColor(Color.WHITE);
		stroke.setStyle(Paint.Style.FILL_AND_STROKE);
		stroke.setStrokeWidth(App.a(2));
	}
	
	@Override
	public void onInitialize() {
		
		// Deducts the time spent on the finished level from the remaining time-attack budget.
		if (Packs.isTimeAttack) Packs.time_left -= App.ingame.timer.elapsed;

		modPreferences.prefGameCount++;

		// The level is advanced before makeLevel runs, so InGame loads the next level and Next can
		// switch straight to it.
		Packs.setLevel(Packs.level()+1);
		App.ingame.makeLevel();
		
		title = new Title(R.string.res_win_level);
		next = new MyButton(R.string.res_next_level);
		
		next.setW(Game.getBufferWidth()/2);
		next.setX(Game.getBufferWidth()/2);
		next.setY(Game.getBufferHeight()-next.getH()-App.a(10));
		next.getLabel().setHorizontalAlign((byte) 2);
		
		time = new Label();
		time.setText(Game.getResString(R.string.res_time) +" " + time_info);
		time.setH(App.a(100));
		time.setW(Game.getBufferWidth() / 2);
		time.setX(0);
		time.setY(next.getY());
		time.setColor(Colors.black);
		time.setHorizontalAlign((byte) 0);
		time.setVerticalAlign((byte) 0);
		time.setSize(App.a(40));
		
		past = 0;
		
		pa = new PathAnim(cell);
		pa.paint = new Paint();
		// Stroke width is a quarter of a cell; e.g. a cell of 96 gives 24.
		pa.paint.setStrokeWidth(cell/4);
		pa.paint.setColor(App.color(modCommon.random.nextInt(360), 0.85f));
		pa.paint.setStyle(Paint.Style.STROKE);
		pa.paint.setStrokeCap(Paint.Cap.ROUND);
		pa.paint.setStrokeJoin(Paint.Join.ROUND);
		// Seeds the path with one point left of the screen edge and one at the left number's
		// position, shifted by half a cell.
		pa.addPoint(-App.a(100) - cell/2, Game.getBufferHeight()-App.a(200), true);
		pa.addPoint(App.a(100) - cell/2, Game.getBufferHeight()-App.a(200), true);
		
		super.onInitialize();
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		past = SystemClock.elapsedRealtime();
		Game.hideBanner();
		Game.showSquare();
	}
	
	@Override
	public void onAction() {
		title.onAction();
		next.onAction();
		time.onAction();
		if (next.onClick) {
			App.analytics("GoodJob/Next");
			App.setStage(App.ingame);
		}
		// Runs only between onEnter, which sets past, and the frame where t passes one second.
		if (pa!=null && past!=0) {
			long now = SystemClock.elapsedRealtime();
			// Seconds since onEnter; e.g. 500 ms gives t 0.5, placing the head at App.a(100) +
			// (width - App.a(200)) * 0.5.
			float t = (now - past)/1000.0f;
			
			// After one second, the final point under the right number is committed and past is
			// reset, so this block stops on later frames.
			if (t > 1) {
				past = 0;
				pa.addPoint(Game.getBufferWidth() - App.a(100) - cell/2, Game.getBufferHeight()-App.a(200));
			}
			
			// Clamped to 0..1 so the head never overshoots the right number on the finishing
			// frame.
			t = Math.min(Math.max(t, 0), 1);
			pa.active = true;
			pa.lastx = App.a(100) + (Game.getBufferWidth() - App.a(200)) * t;
			pa.lasty = cell/2+Game.getBufferHeight() - App.a(200);
		}
	}
   
	@Override
	public void onRender() {
		title.onRender();
		next.onRender();
		time.onRender();
		if (pa!=null)
			pa.onRender();
		// Numbers are read after onInitialize advanced the level, so if Packs.level() went from 4
		// to 5 the labels show 5 and 6.
		Game.drawText(""+(Packs.level()), App.a(100), Game.getBufferHeight() - App.a(200) + cell*3/4, stroke );
		Game.drawText(""+(Packs.level()), App.a(100), Game.getBufferHeight() - App.a(200) + cell*3/4, paint );
		Game.drawText(""+(Packs.level()+1), Game.getBufferWidth() - App.a(100), Game.getBufferHeight() - App.a(200) + cell*3/4, stroke );
		Game.drawText(""+(Packs.level()+1), Game.getBufferWidth()  - App.a(100), Game.getBufferHeight() - App.a(200) + cell*3/4, paint );
		
	}
	
	@Override
	public void onBackButton() {
		App.analytics("GoodJob/BackButton");
		// Back goes to level selection rather than returning to the finished level.
		App.setStage(App.selectlevel, true);
	}

}
