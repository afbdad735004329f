/*
 * Stand-in for the maker's game engine: Android's MenuItem, as the game's activity sees it.
 */
package com.jalreto.game.engine.menus;

import android.view.MenuItem;

public class MenuItemEx {
	private final MenuItem item;

	public MenuItemEx(MenuItem item) {
		this.item = item;
	}

	public MenuItemEx setIcon(int iconRes) {
		item.setIcon(iconRes);
		return this;
	}

	public MenuItemEx setVisible(boolean visible) {
		item.setVisible(visible);
		return this;
	}

	public int getItemId() {
		return item.getItemId();
	}
}
