/*
 * Static helpers shared by the game: one Random and one bitmap Paint, a debug log under the Words
 * tag, and the dialogs or intents for the about box, the rating prompt and a word's definition.
 * The rating prompt records a refusal in modPreferences and saves it at once.
 */
package com.jalreto.game.Words;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;

import com.jalreto.game.Words.game.Packs;
import com.jalreto.game.engine.Game;

import java.util.Random;

/**
 * Shared helpers: the log, the random source, the paint for bitmaps, and the about, rate and
 * definition screens.
 */
public final class modCommon {
	public static final Random random = new Random();
	/**
	 * FILTER_BITMAP_FLAG smooths bitmaps that are drawn scaled with this paint.
	 */
	public static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public static void Log_d(String s) {
		Log.d("Words", s);
	}

	public static void showAbout(Activity activity) {
		String name = activity.getString(R.string.app_name);
		new AlertDialog.Builder(activity)
				.setIcon(R.drawable.icon32)
				.setTitle(String.format(activity.getString(R.string.about_title), name))
				.setMessage(name + " " + Game.getAppVersionName())
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/** Rate now, later, or never: never is saved so the prompt does not come back. */
	public static void showAsk4Rate(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setIcon(R.drawable.icon32)
				.setTitle(R.string.res_rateme)
				.setPositiveButton(R.string.res_rateme, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						App.rate();
					}
				})
				.setNeutralButton("Later", null)
				.setNegativeButton("Never", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						modPreferences.prefAsk4RateNeverAskAgain = true;
						// Saving at once lets the refusal outlast the process.
						modPreferences.savePreferences(activity);
					}
				})
				.show();
	}

	/** Opens the word's page of the Wiktionary in the language being played. */
	public static void showWiktionary(String word, Context context) {
		String lang = Packs.lang_names[Packs.lang().ordinal()];
		// Uri.encode percent-encodes the word, so accented and non-Latin words fit in the path.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + lang + ".wiktionary.org/wiki/" + Uri.encode(word))));
	}
}
