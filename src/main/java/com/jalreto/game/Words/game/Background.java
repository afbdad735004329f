package com.jalreto.game.Words.game;

import com.jalreto.game.Words.utils.Colors;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class Background extends GameObject {
	/** Tint of the letters that fall behind every screen (Particules). */
	public static int hue = 200;

	@Override
	public void onAction() {
	}

	@Override
	public void onRender() {
		// Fills the whole buffer with white every frame.
		Game.drawColor(Colors.white);
	}
	
}
