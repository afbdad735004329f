/*
 * Title screen with play and more-games buttons, a row of four small icons, and a scaled-down
 * random level driven by a Solver in the background. The first preview is built on a worker thread
 * started from onEnter and published through the volatile static preview field. onAction then
 * steps the preview and swaps in a fresh random level whenever it is won. Button clicks lead to
 * level selection, external actions, or a day/night colour switch that rebuilds the layout.
 */
package com.jalreto.game.Words.stage;

import android.graphics.Matrix;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.AppOfTheDay;
import com.jalreto.game.Words.R;
import com.jalreto.game.Words.game.Level;
import com.jalreto.game.Words.game.Packs;
import com.jalreto.game.Words.game.Solver;
import com.jalreto.game.Words.utils.Colors;
import com.jalreto.game.Words.utils.MyButton;
import com.jalreto.game.Words.utils.SmallButton;
import com.jalreto.game.Words.utils.Title;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public class Home extends GameStage {

	Button play, more_games, facebook, share, color_mode;
	Title title;
	/**
	 * Static and volatile because the worker thread writes it while the frame loop reads it.
	 */
	public static volatile Level preview;
	AppOfTheDay app_of_day;
	/**
	 * Never cleared once set, so at most one build thread is started per Home instance.
	 */
	Thread make_preview;

	@Override
	public void onInitialize() {
		
		play = new MyButton(R.string.res_play);
		play.setTextSize(App.a(80));
		more_games = new MyButton(R.string.res_more_games);
		more_games.setTextSize(App.a(50));
		play.setY(App.a(460));
		more_games.setY(App.a(535));
		
		title = new Title(Game.getResString(R.string.app_name));
		
		int w = AppOfTheDay.s;
		// Four icons of width s share the row with five equal gaps. E.g. buffer width 720 and s
		// 120 give gap 48 and cx 168, so the left edges are 48, 216, 384 and 552 for app of the
		// day, facebook, share and colour mode.
		int gap = (Game.getBufferWidth() - AppOfTheDay.s*4)/5;
		int cx = gap + AppOfTheDay.s;
		
		facebook = new SmallButton(SmallButton.facebook);
		share = new SmallButton(SmallButton.share);
		// Takes its y from the facebook button so all four icons sit on one row.
		app_of_day = new AppOfTheDay(cx-w, (int)facebook.getY());
		// Moon while day mode is on, sun otherwise; chosen again whenever onInitialize reruns
		// after a toggle.
		color_mode = new SmallButton(Colors.day?SmallButton.moon:SmallButton.sun);
		
		facebook.setX(cx*2 - w);
		share.setX(cx*3 - w);
		color_mode.setX(cx*4 - w);
		
		if (Game.isiDTGV()) {
			facebook.visible = false;
			share.visible = false;
			app_of_day.visible = false;
			more_games.visible = false;
		}
		super.onInitialize();
	}

	@Override
	public void onEnter() {
		super.onEnter();
		
		// Builds the background preview level off the UI thread
		if (preview == null && make_preview == null) {
			// The level and its Solver are fully built before the single assignment, so a reader
			// never sees a preview without a solver.
			Runnable r = new Runnable() {
				@Override
				public void run() {
					final Level preview_ = Packs.getRandomLevel();
					preview_.solver = new Solver(preview_);
					preview = preview_;
				}
			};
			make_preview = new Thread(r);
			make_preview.start();
		}
		
		Game.hideBanner();
		Game.hideSquare();
	}

	@Override
	public void onAction() {
		play.onAction();
		more_games.onAction();
		share.onAction();
		facebook.onAction();
		app_of_day.onAction();
		color_mode.onAction();
		if (preview != null) {
			preview.onAction();
			if (preview.won) {
				// A won preview is replaced immediately on this thread, not on the worker.
				preview = Packs.getRandomLevel();
				preview.solver = new Solver(preview);
			}
		}
		if (play.onClick) {
			App.analytics("Home/Play");
			App.setStage(App.selectlevel);
		} else if (more_games.onClick) {
			App.more_games();
		} else if (share.onClick) {
			App.analytics("Home/Share");
			App.share();
		} else if (facebook.onClick) {
			App.analytics("Home/Facebook");
			App.facebook();
		} else if (color_mode.onClick) {
			// Flips the palette, calls select(-1) on the level selector, and reruns onInitialize
			// so the buttons are recreated and the mode icon re-chosen.
			Colors.day = !Colors.day;
			Colors.select();
			App.selectlevel.select(-1);
			onInitialize();
		}
	}

	@Override
	public void onRender() {
		if (preview != null) {
			Matrix matrix = new Matrix();
			// Shifts the preview up slightly, then scales it to 57% about (width/2, width/2).
			matrix.setTranslate(0, -App.a(12));
			float c = Game.getBufferWidth() / 2f;
			matrix.postScale(0.57f, 0.57f, c, c);
			Game.mCanvas.save();
			Game.mCanvas.concat(matrix);
			preview.onRender();
			try {
				Game.mCanvas.restore();
			} catch (Exception ex) {
			}
		}
		title.onRender();
		play.onRender();
		more_games.onRender();
		app_of_day.onRender();
		facebook.onRender();
		share.onRender();
		color_mode.onRender();
	}

	@Override
	public void onBackButton() {
		App.analytics("Home/BackButton");
		// Back from the title screen opens the quit confirmation.
		App.setStage(App.quit, true);
	}

}
