/*
 * Screen reached from InGame when level 49 is won. On initialization it counts a game, advances
 * the level and points the level selector at the current world. It also prebuilds the next InGame
 * level, then lays out a title and three buttons. Each frame, onAction polls the buttons and
 * switches to level selection, rating or sharing.
 */
package com.jalreto.game.Words.stage;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.R;
import com.jalreto.game.Words.game.Packs;
import com.jalreto.game.Words.modPreferences;
import com.jalreto.game.Words.utils.MyButton;
import com.jalreto.game.Words.utils.Title;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public class EndWorld extends GameStage {

	Button next, rate, share;
	Title title;
	
	@Override
	public void onInitialize() {
		modPreferences.prefGameCount++;

		Packs.setLevel(Packs.level()+1);
		App.selectlevel.reset();
		// Flat selector index that combines difficulty and world; e.g. difficulty 1, Packs.size()
		// 10 and world 3 give 13.
		App.selectlevel.select(Packs.difficulty*Packs.size() + Packs.world());
		
		// Built here so the next level is ready before the player leaves this screen.
		App.ingame.makeLevel();
		
		title = new Title(R.string.res_end_pack_title);
		share = new MyButton(R.string.res_share_title);
		rate = new MyButton(R.string.res_rateme);
		next = new MyButton(R.string.res_next_pack);
		

		// Buttons stack upward from the bottom edge: next lowest, then rate, then share, each
		// offset growing by App.a(100).
		next.setY(Game.getBufferHeight()-App.a(220));
		rate.setY(Game.getBufferHeight()-App.a(320));
		share.setY(Game.getBufferHeight()-App.a(420));
		
		super.onInitialize();
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		Game.showBanner();
		Game.hideSquare();
	}
	
	@Override
	public void onAction() {
		title.onAction();
		share.onAction();
		rate.onAction();
		next.onAction();
		// Only one click is handled per frame, with next taking priority over rate and share.
		if (next.onClick) {
			App.analytics("EndWorld/Next");
			App.setStage(App.selectlevel);
		} else if (rate.onClick) {
			App.analytics("EndWorld/Rate");
			App.rate();
		} else if (share.onClick) {
			App.analytics("EndWorld/Share");
			App.share();
		}
	}
	   
	@Override
	public void onRender() {
		title.onRender();
		share.onRender();
		rate.onRender();
		next.onRender();
	}
	
	@Override
	public void onBackButton() {
		// Back behaves like Next and goes to level selection.
		App.analytics("EndWorld/BackButton");
		App.setStage(App.selectlevel);
	}

}
