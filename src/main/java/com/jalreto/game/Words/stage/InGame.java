/*
 * Main play stage. makeLevel loads the current Packs level with a fresh Timer, and onEnter starts
 * the timer and may report the level to analytics. Each frame, onAction feeds input to the level
 * and hint button until the level is won, then waits 500 ms before moving on. In time attack it
 * goes straight into the next level here; otherwise it goes to EndWorld after level 49, or
 * GoodJob. onRender rebuilds the word list from the level each frame, and getTarget uses the same
 * construction to locate a word.
 */
package com.jalreto.game.Words.stage;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.SystemClock;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.game.Letter;
import com.jalreto.game.Words.game.Level;
import com.jalreto.game.Words.game.Packs;
import com.jalreto.game.Words.game.Timer;
import com.jalreto.game.Words.game.Words;
import com.jalreto.game.Words.modPreferences;
import com.jalreto.game.Words.utils.Image;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.TouchScreen;

import java.util.Comparator;
import java.util.List;

public class InGame extends GameStage {

	/**
	 * Buffer height minus buffer width minus App.a(90), fixed once at class initialization, so the
	 * buffer size must be known before this class is first used.
	 */
	public final static int margin_top = Game.getBufferHeight() - Game.getBufferWidth() - App.a(90);

	public Level level;
	/**
	 * elapsedRealtime at which the win pause began; zero while the level is still in play.
	 */
	long wait;
	public Timer timer;
	final public static Bitmap hint_icon = Image.load(3, App.a(32), App.a(32));
	Button hint;

	/**
	 * Orders longer strings first and compares equal lengths as 0; e.g. "tree" comes before "ox".
	 */
	static Comparator<String> by_length = new Comparator<String>() {
		@Override
		public int compare(String a, String b) {
			return b.length() - a.length();
		}
	};

	public void makeLevel() {
		this.level = Packs.get();
		// A new Timer per level, so elapsed time restarts from zero.
		this.timer = new Timer();
	}

	@Override
	public void onInitialize() {
		// Parks the shared touch position off screen so drawPath's moving tail does not reach
		// toward a stale point.
		TouchScreen.x = -100;
		TouchScreen.y = -100;
		// Zero re-enables input and the win handling for the new level.
		wait = 0;
		
		hint = new Button();
		hint.setNinePatch(false);
		hint.setBackgrounds(hint_icon, hint_icon, hint_icon, hint_icon);
		hint.setX(Game.getBufferWidth() - hint_icon.getWidth());
		hint.setY(App.a(5));
		hint.setW(hint_icon.getWidth());
		hint.setH(hint_icon.getHeight());

		super.onInitialize();
	}

	@Override
	public void onEnter() {
		super.onEnter();
		TouchScreen.x = -100;
		TouchScreen.y = -100;
		wait = 0;

		// Analytics is sent only when level.falldown() returns true.
		if (level.falldown()) {
			String[] difficulties = new String[] {"Easy", "Medium", "Hard"};
			String difficulty;
			try {
				// An out-of-range difficulty, e.g. 3, throws and is reported as "Unknown".
				difficulty = difficulties[Packs.difficulty];
			} catch (Exception ex) {
				difficulty = "Unknown";
			}
			App.analytics("InGame/"+difficulty+"/" + Packs.lang_names[Packs.lang().ordinal()] + "/World/" + Packs.world() + "/Level/"
					+ Packs.level());
		}
		
		timer.onStart();
		Game.showBanner();
		Game.hideSquare();
	}

	@Override
	public void onAction() {
		if (level != null) {
			// Input and the time-attack timer run only while the level is unwon and no win pause
			// is running.
			if (!level.won && wait == 0) {
				if (Packs.isTimeAttack) timer.onAction();
				level.onAction();
				hint.onAction();
				if (hint.onClick) {
					App.transition.call(0);
				}
			}
			if (level.won) {
				// Short pause after winning before moving to the next stage
				if (wait == 0) {
					// First frame after the win: freeze the timer, hand GoodJob the time to show
					// (remaining time in time attack, elapsed time otherwise) and start the pause.
					App.ingame.timer.onPause();
					String s;
					if (Packs.isTimeAttack) {
						s = Timer.toString(Packs.time_left - timer.elapsed);
					} else {
						s = Timer.toString(timer.elapsed);	
					}
					App.goodjob.time_info = s;
					wait = SystemClock.elapsedRealtime();
				} else if (SystemClock.elapsedRealtime() - wait > 500) {
					// Time attack skips GoodJob: it charges the elapsed time, advances and builds
					// the next level, and re-enters this stage directly.
					if (Packs.isTimeAttack) {
						Packs.time_left -= App.ingame.timer.elapsed;
						modPreferences.prefGameCount++;
						Packs.setLevel(Packs.level() + 1);
						App.ingame.makeLevel();
						App.setStage(App.ingame);
					} else {
						// Outside time attack, level 49 leads to EndWorld and any other level to
						// GoodJob; both of those advance the level themselves.
						if (Packs.level() == 49) {
							App.setStage(App.endworld);
						} else {
							App.setStage(App.goodjob);
						}
					}
				}
			}
		}
	}

	@Override
	public void onRender() {
		if (level != null) {
			// Each possible word is paired with its normalized form from the map before the list
			// is drawn.
			String[] ws = new String[level.possible_words.size()];
			level.possible_words.toArray(ws);
			String[] ns = new String[ws.length];
			for (int i = 0; i < ws.length; ++i) {
				ns[i] = level.possible_normalized_words.get(ws[i]);
			}
			Words words = new Words(ws, ns);
			words.text = level.getText();
			words.used = level.found_words;
			words.onRender();
			// This order puts the level, then the hint button, on top of the word list.
			if (Packs.isTimeAttack) timer.onRender();
			level.onRender();
			hint.onRender();
		}
	}

	/**
	 * Rebuilds the same Words layout as onRender, so the returned centre matches where the word is
	 * drawn.
	 */
	public Rect getTarget(String target) {
		String[] ws = new String[level.possible_words.size()];
		level.possible_words.toArray(ws);
		String[] ns = new String[ws.length];
		for (int i = 0; i < ws.length; ++i) {
			ns[i] = level.possible_normalized_words.get(ws[i]);
		}
		Words words = new Words(ws, ns);
		words.text = level.getText();
		words.used = level.found_words;
		return words.getCenter(target);
	}

	public static void drawPath(final int cell, final List<Letter> path,
			final Paint p, boolean moving_tail) {
		Path pth = new Path();
		// Points are letter centres; e.g. a letter at (200, 300) with cell 96 gives (248, 348).
		final int c = cell / 2;
		boolean first = true;
		for (Letter l : path) {
			float cx = l.x + c;
			float cy = l.y + c;
			if (first) {
				// The first centre is both moved to and lined to, so a one-letter path still
				// yields a zero-length segment.
				pth.moveTo(cx, cy);
				first = false;
			}
			pth.lineTo(cx, cy);
		}
		// The tail to the touch point is added only when the path is non-empty.
		if (!first && moving_tail)
			pth.lineTo(TouchScreen.x, TouchScreen.y);
		Game.mCanvas.drawPath(pth, p);
	}

	public Letter get(int x, int y) {
		// Out-of-grid coordinates return null; the grid is indexed row first, as grid[y][x].
		if (x < 0 || x >= level.w || y < 0 || y >= level.h) {
			return null;
		}
		return level.grid[y][x];
	}

	@Override
	public void onBackButton() {
		App.analytics("InGame/BackButton");
		// Timer is paused before switching to the pause stage.
		timer.onPause();
		App.setStage(App.pause, true);
	}

}
