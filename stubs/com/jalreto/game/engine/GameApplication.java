/*
 * Stand-in for the maker's game engine: the game's Application. GameActivity asks it once, after the
 * engine is ready, for the root stage that the frame loop drives.
 */
package com.jalreto.game.engine;

import android.app.Application;

public abstract class GameApplication extends Application {
	public abstract GameStage onGameStart();
}
