/*
 * Ends a timed round and offers a retry. onInitialize passes Packs.nb_words to
 * modPreferences.setTimeAttack under the current timeattack_init, resets Packs to that time attack
 * at level 0 and rebuilds the in-game level. It then builds a title, a retry button, a label with
 * the word count and stored best, and a stroked path animation. onEnter stamps the start time,
 * onAction polls the widgets and drives a one-second sweep of the path, and onRender draws it all.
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
import com.jalreto.game.Words.utils.MyButton;
import com.jalreto.game.Words.utils.Title;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Label;

public class TimeOver extends GameStage {
	MyButton next;
	long past;
	Label time;
	static final Paint paint = new Paint();
	PathAnim pathAnim;
	/**
	 * Public and read only in onInitialize, so it must be set before that runs or the label shows
	 * 0.
	 */
	public int number_of_words = 0;
	String time_info = "0:00";
	static final Paint stroke;
	int cell = App.a(96);
	int level = 0;
	Title title;
	static {
		paint.setTextSize(App.a(50));
		paint.setTextAlign(Paint.Align.CENTER);

		stroke = new Paint();
		stroke.setTextSize(App.a(50));
		stroke.setTextAlign(Paint.Align.CENTER);
		stroke.setColor(Color.WHITE);
		stroke.setStyle(Paint.Style.FILL_AND_STROKE);
		stroke.setStrokeWidth(App.a(2));
	}


	@Override
	public void onInitialize() {
		// Read before setLevel(0) below, because the second path point depends on the level of the
		// round that just ended.
		level = Packs.level();
		modPreferences.setTimeAttack(
				Packs.timeattack_init, 
				Packs.nb_words);
		Packs.setTimeAttack(
				Packs.difficulty,
				Packs.timeattack_init);
		Packs.setLevel(0);
		App.ingame.makeLevel();

		title = new Title(R.string.res_time_over);
		title.setTextSize(App.a(90));

		next = new MyButton(R.string.res_retry);
		next.setY(Game.getBufferHeight() - next.getH() - App.a(10));

		time = new Label();
		String txt = number_of_words + " " + Game.getResString(R.string.res_number_of_words);  
		// The best is appended only when positive; e.g. 12 words with a best of 15 gives "12
		// <text> / 15".
		int best = modPreferences.getTimeAttack(Packs.timeattack_init);
		if (best > 0) {
			txt += " / " + best;
		}
		time.setText(txt);
		time.setH(App.a(100));
		time.setW(Game.getBufferWidth());
		time.setX(0);
		time.setY(next.getY()-App.a(100));
		time.setColor(Color.BLACK);
		time.setHorizontalAlign((byte) 0);
		time.setVerticalAlign((byte) 0);
		time.setSize(App.a(50));


		// A past of 0 means the sweep is idle; onEnter gives it the real start time.
		past = 0;

		pathAnim = new PathAnim(cell);
		pathAnim.paint = new Paint();
		pathAnim.paint.setStrokeWidth(cell/4);
		pathAnim.paint.setColor(App.color(modCommon.random.nextInt(360), 0.85f));
		pathAnim.paint.setStyle(Paint.Style.STROKE);
		pathAnim.paint.setStrokeCap(Paint.Cap.ROUND);
		pathAnim.paint.setStrokeJoin(Paint.Join.ROUND);
		// The first point starts off the left edge; a second point is added only when the ended
		// round's level was not 0.
		pathAnim.addPoint(-App.a(100) - cell / 2, Game.getBufferHeight()-App.a(200), true);
		if (level != 0) {
			pathAnim.addPoint(App.a(100) - cell / 2, Game.getBufferHeight()-App.a(200), true);
		}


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
		if (pathAnim != null && past != 0) {
			long current = SystemClock.elapsedRealtime();
			// Elapsed seconds as a fraction, e.g. 500 ms gives 0.5, so lastx = a(100) + (width/2 -
			// a(30)) * 0.5.
			float anim = (current - past) / 1000f;
			// Past one second the frame is clamped to 1 and past is cleared, so the path stays at
			// its end point and stops updating.
			if (anim > 1) past = 0;
			anim = Math.min(Math.max(anim, 0), 1);
			pathAnim.active = true;
			pathAnim.lastx = App.a(100) + (Game.getBufferWidth() / 2 - App.a(30))  * anim;
			pathAnim.lasty = (cell / 2) + Game.getBufferHeight()-App.a(200);
		}
	}


	@Override
	public void onRender() {
		title.onRender();
		next.onRender();
		// Drawn under the word count, which it crosses.
		if (pathAnim != null)
			pathAnim.onRender();
		time.onRender();
	}
	
	@Override
	public void onBackButton() {
		App.analytics("TimeAttack/BackButton");
		App.setStage(App.selectlevel, true);
	}

}
