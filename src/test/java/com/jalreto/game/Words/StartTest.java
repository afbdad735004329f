/*
 * Robolectric tests of the app's start. On a first use, home shows with a preview level that plays
 * itself, the Play label is drawn on the buffer, and no dialog appears. After a stored version
 * that differs from the running one, the about dialog and the rate prompt appear once, and a
 * second start shows neither.
 */
package com.jalreto.game.Words;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;

import android.graphics.Color;

import com.jalreto.game.Words.game.Level;
import com.jalreto.game.Words.stage.Home;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsHomeWithItsPreviewAndNoDialogOnFirstUse() {
		Home.preview = null; // one left by an earlier test keeps that test's clock
		Run r = Run.start();
		r.waitMs(1000);
		assertSame(App.home, Stages.current());
		Level preview = Home.preview;
		int found = preview.found_words.size();
		r.waitMs(4000);
		assertTrue("the preview plays itself", Home.preview != preview || preview.found_words.size() > found);
		// the Play button's text is drawn on the buffer
		GameObject play = (GameObject) Stages.get(App.home, "play");
		int dark = 0;
		// The row at the Play button's vertical middle is scanned from x 0 to the button's width.
		// Pixels with red under 50 count as text, and more than 10 of them means the label was
		// drawn.
		for (int x = 0; x < play.getW(); x++)
			if (Color.red(Game.getBuffer().getPixel(x, (int) play.getY() + play.getH() / 2)) < 50) dark++;
		assertTrue(dark > 10);
		r.shot("target/home.png");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// the version is stored: a second start shows no about either
		r.controller.pause().stop().destroy();
		Run.start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aboutAfterAVersionChangeAndRatePromptOncePer10Games() {
		Context c = RuntimeEnvironment.getApplication();
		// Marking the engine as started makes this start not a first use. An older LastVersion and
		// 12 games played are stored beside it.
		c.getSharedPreferences("engine", Context.MODE_PRIVATE).edit().putBoolean("started", true).commit();
		PreferenceManager.getDefaultSharedPreferences(c).edit().putString("LastVersion", "0.9").putInt("prefGameCount", 12).commit();
		Run r = Run.start();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		// The rate prompt is the latest dialog shown.
		assertEquals(c.getString(R.string.res_rateme), shadowTitle(rate));
		rate.dismiss();
		// Two dialogs were shown in all: the about dialog first, then the rate prompt.
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size() - 1);
		assertEquals("About Words", shadowTitle((AlertDialog) ShadowAlertDialog.getShownDialogs().get(0)));
		r.controller.pause().stop().destroy();
		// The shadow's dialog record is cleared so only dialogs from the second start are counted.
		ShadowAlertDialog.reset();
		Run.start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	static String shadowTitle(AlertDialog d) {
		return String.valueOf(org.robolectric.Shadows.shadowOf(d).getTitle());
	}
}
