/*
 * Two-entry dropdown for challenge or chrono play; choosing an entry stores its mode value, 0 or
 * 1, in selection.
 */
package com.jalreto.game.Words.game;

import com.jalreto.game.Words.R;
import com.jalreto.game.engine.Game;

public class SelectMode extends Selector2<Integer> {
	static final String[] names = { Game.getResString(R.string.res_challenge), Game.getResString(R.string.res_chrono)};
	static final Integer[] modes = { 0, 1};

	public int selection;

	public SelectMode() {

		super(names, modes, 0);

	}
	@Override
	public void select(Integer mode) {
		selection = mode;	
	}

}
