/*
 * Pause menu shown from InGame: Continue returns to the level, quit-level goes to level selection,
 * and a full-width button launches other games through MMUSIA. The two bottom buttons split the
 * width, the third sits above them, and all three share the smallest of their text sizes.
 */
package com.jalreto.game.Words.stage;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.R;
import com.jalreto.game.Words.utils.MyButton;
import com.jalreto.game.Words.utils.Title;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.mmusia.MMUSIA;

public class Pause extends GameStage {

	Title title;
	MyButton play, exit, other_games;
	
	@Override
	public void onInitialize() {

		title = new Title(R.string.res_pause);
		play = new MyButton(R.string.res_continue);
		play.getLabel().setHorizontalAlign((byte) 1);
		exit = new MyButton(R.string.res_quit_level);
		exit.getLabel().setHorizontalAlign((byte) 2);
		other_games = new MyButton(R.string.res_other_games);
		
		// Each bottom button is half the width less App.a(30); exit starts at App.a(30) on the
		// left, play at the centre.
		play.setW(Game.getBufferWidth()/2-App.a(30));
		exit.setW(Game.getBufferWidth()/2-App.a(30));
		other_games.setW(Game.getBufferWidth());
		play.setX(Game.getBufferWidth()/2);
		exit.setX(App.a(30));
		other_games.setX(0);
		play.setY(Game.getBufferHeight()-play.getH()-App.a(10));
		exit.setY(Game.getBufferHeight()-exit.getH()-App.a(10));
		// Placed directly above the bottom row: play's y minus its own height.
		other_games.setY(play.getY()-other_games.getH());
		play.align((byte) 2);
		exit.align((byte) 1);

		// The smallest of the three text sizes is applied to all, so the labels render at one
		// size.
		float fs = Math.min(play.getTextSize(), Math.min(exit.getTextSize(), other_games.getTextSize()));
		play.setTextSize(fs);
		exit.setTextSize(fs);
		other_games.setTextSize(fs);
		
		if (Game.isiDTGV()) {
			// Hidden when Game.isiDTGV() is true, as in Home and Quit.
			other_games.visible = false;
		}
		
		super.onInitialize();
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		Game.hideBanner();
		Game.showSquare();
	}
	
	@Override
	public void onAction() {
		play.onAction();
		exit.onAction();
		other_games.onAction();
		if (play.onClick) {
			App.analytics("Pause/Continue");
			App.setStage(App.ingame);
		} if (exit.onClick) {
			App.analytics("Pause/Exit");
			App.setStage(App.selectlevel, true);
		} if (other_games.onClick) {
			App.analytics("Pause/OtherGames");
			MMUSIA.launchBeforeExit(Game.getContext(), 999999);
		}
	}
   
	@Override
	public void onRender() {
		title.onRender();
		play.onRender();
		exit.onRender();
		other_games.onRender();
	}
	
	@Override
	public void onBackButton() {
		App.analytics("Pause/BackButton");
		// Back resumes the level like Continue, but passes false to setStage.
		App.setStage(App.ingame, false);
	}

}
