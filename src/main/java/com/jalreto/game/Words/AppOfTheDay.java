/*
 * A fixed-size icon button at the given position; a completed click logs a page view and opens the
 * promoted app.
 */
package com.jalreto.game.Words;

import com.jalreto.game.Words.utils.Image;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.mmusia.MMUSIA;

/**
 * A small icon button for the cross-promoted app of the day.
 */
public class AppOfTheDay extends Button {
	/** Icon size: 80 on a buffer 480 wide. */
	public static final int s = App.a(80);

	public AppOfTheDay(int x, int y) {
		setNinePatch(false);
		setBackgrounds(Image.load(R.drawable.mmusiaicon, s, s), null, null, null);
		setX(x);
		setY(y);
		setW(s);
		setH(s);
	}

	@Override
	public void onAction() {
		super.onAction();
		// Acts only once super.onAction has set onClick.
		if (onClick) {
			App.analytics("Home/AppOfTheDay");
			MMUSIA.launch(Game.getContext(), 1);
		}
	}
}
