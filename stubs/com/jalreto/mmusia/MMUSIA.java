/*
 * Stand-in for the maker's cross-promotion service (MMUSIA), which is not published: it opens the
 * maker's page of the app store with a view intent.
 */
package com.jalreto.mmusia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MMUSIA {
	static String suffix = "";

	public void Init(Context context, String lang, String suffix, boolean enabled) {
		MMUSIA.suffix = suffix;
	}

	/** Shows the maker's other apps; id tells which place of the app asked. */
	public static void launch(Context context, int id) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Jalreto&referrer=" + id + suffix));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	public static void launchBeforeExit(Context context, int id) {
		launch(context, id);
	}
}
