/*
 * Stand-in for the engine's analytics bridge: it logs the page names only, and sends nothing.
 */
package com.jalreto.game.engine.thirdparty;

import android.content.Context;
import android.util.Log;

public final class GoogleAnalytics {
	public static void start(Context context) {
		Log.d("Analytics", "start");
	}

	public static void trackAndDispatch(String page) {
		Log.d("Analytics", page);
	}
}
