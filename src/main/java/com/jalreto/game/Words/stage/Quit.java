/*
 * Exit confirmation opened by the back key on the home screen: Yes quits the app, No and the back
 * key return home, and a full-width button opens other games. The layout mirrors Pause: Yes on the
 * left half, No on the right, other games above them, all at the smallest of the three text sizes.
 */
package com.jalreto.game.Words.stage;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.R;
import com.jalreto.game.Words.utils.MyButton;
import com.jalreto.game.Words.utils.Title;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public class Quit extends GameStage {

	Title title;
	MyButton back, exit, other_games;
	
	@Override
	public void onInitialize() {

		title = new Title(R.string.res_quit);
		exit = new MyButton(R.string.res_yes);
		back = new MyButton(R.string.res_no);
		other_games = new MyButton(R.string.res_other_games);
		
		// Both bottom buttons are half the width less App.a(30); exit starts at App.a(30) and back
		// at the centre.
		exit.setW(Game.getBufferWidth()/2-App.a(30));
		back.setW(Game.getBufferWidth()/2-App.a(30));
		other_games.setW(Game.getBufferWidth());
		exit.setX(App.a(30));
		back.setX(Game.getBufferWidth()/2);
		other_games.setX(0);
		exit.setY(Game.getBufferHeight()-exit.getH()-App.a(10));
		back.setY(Game.getBufferHeight()-back.getH()-App.a(10));
		// Sits directly above the bottom row, using exit's y minus its own height.
		other_games.setY(exit.getY()-other_games.getH());
		back.align((byte) 2);
		exit.align((byte) 1);

		// All three labels take the smallest of the three text sizes.
		float fs = Math.min(back.getTextSize(), Math.min(other_games.getTextSize(), exit.getTextSize()));
		back.setTextSize(fs);
		exit.setTextSize(fs);
		other_games.setTextSize(fs);
		
		if (Game.isiDTGV()) {
			// Hidden when Game.isiDTGV() is true, as in Home and Pause.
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
		exit.onAction();
		back.onAction();
		other_games.onAction();
		if (exit.onClick) {
			App.analytics("Quit/Yes");
			App.Quit();
		} if (back.onClick) {
			App.analytics("Quit/No");
			App.setStage(App.home);
		} if (other_games.onClick) {
			App.analytics("Quit/OtherGames");
			App.other_games();
		}
	}
   
	@Override
	public void onRender() {
		title.onRender();
		exit.onRender();
		back.onRender();
		other_games.onRender();
	}
	
	@Override
	public void onBackButton() {
		App.analytics("Quit/BackButton");
		// Back behaves like No and returns to the home screen.
		App.setStage(App.home);
	}

}
