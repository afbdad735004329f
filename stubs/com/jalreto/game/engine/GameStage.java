/*
 * Stand-in for the maker's game engine: one screen of the game. The frame loop calls onAction then
 * onRender on the root stage; call(id) runs onCall(id) on the UI thread after the frame.
 */
package com.jalreto.game.engine;

import android.os.Handler;
import android.os.Looper;

public class GameStage {
	private boolean initialized;

	public void onInitialize() { initialized = true; }
	public boolean isInitialized() { return initialized; }
	public void onEnter() {}
	public void onLeave() {}
	public void onAction() {}
	public void onRender() {}
	public void onBackButton() {}
	public void onCall(int actionId) {}

	public void call(final int actionId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				onCall(actionId);
			}
		});
	}
}
