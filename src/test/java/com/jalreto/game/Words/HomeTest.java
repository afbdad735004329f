/*
 * Robolectric tests of the home screen, the quit screen and the options menu, driven through Run
 * and the Stages helpers. Each tap is checked by the stage it leads to, the intent it starts or a
 * changed colour. Each back press is followed by 700 ms of looper time before the current stage is
 * read.
 */
package com.jalreto.game.Words;

import android.app.AlertDialog;

import com.jalreto.game.Words.utils.Colors;
import com.jalreto.game.engine.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Test
	public void homeButtons() {
		Run r = Run.start();
		Stages.tap(r, App.home, "more_games");
		assertTrue(Stages.nextIntent(r).startsWith("android.intent.action.VIEW market://search"));
		Stages.tap(r, App.home, "share");
		assertTrue(Stages.nextIntent(r).contains("(android.intent.action.SEND Words market:"));
		Stages.tap(r, App.home, "facebook");
		assertTrue(Stages.nextIntent(r).contains("facebook.com"));
		Stages.tap(r, App.home, "app_of_day");
		assertTrue(Stages.nextIntent(r).contains("market://"));
		// The mode and the white colour are kept, so the first tap must change both and the second
		// must restore the mode.
		boolean day = Colors.day;
		int white = Colors.white;
		Stages.tap(r, App.home, "color_mode");
		assertEquals(!day, Colors.day);
		assertNotEquals(white, Colors.white);
		Stages.tap(r, App.home, "color_mode");
		assertEquals(day, Colors.day);
		Stages.tap(r, App.home, "play");
		assertSame(App.selectlevel, Stages.current());
		r.back();
		r.waitMs(700);
		assertSame(App.home, Stages.current());
	}

	@Test
	public void quitScreen() {
		Run r = Run.start();
		r.back();
		r.waitMs(700);
		assertSame(App.quit, Stages.current());
		Stages.tap(r, App.quit, "back");
		assertSame(App.home, Stages.current());
		// From home, back opens the quit screen, and a second back returns home.
		r.back();
		r.waitMs(700);
		r.back();
		r.waitMs(700);
		assertSame(App.home, Stages.current());
		r.back();
		r.waitMs(700);
		Stages.tap(r, App.quit, "other_games");
		assertTrue(Stages.nextIntent(r).contains("market://"));
		assertFalse(r.activity.isFinishing());
		Button exit = (Button) Stages.get(App.quit, "exit");
		r.tap(exit.getX() + exit.getW() / 2, exit.getY() + 2); // its top edge, clear of other games
		r.waitMs(700);
		assertTrue(r.activity.isFinishing());
		// Exit finishes the activity without starting any intent.
		assertNull(Stages.nextIntent(r));
	}

	@Test
	public void optionsMenu() {
		Run r = Run.start();
		RoboMenu menu = new RoboMenu(r.activity);
		r.activity.onCreateOptionsMenu(menu);
		// There are five items, with the privacy policy fourth. Ids 1 to 4 open the store, the
		// about box, an https page and the two-item backup dialog; id 0 finishes the activity, so
		// it comes last.
		assertEquals(5, menu.size());
		assertEquals("Privacy Policy", menu.getItem(3).getTitle());
		r.menu(1);
		assertTrue(Stages.nextIntent(r).contains("market://"));
		r.menu(2);
		assertEquals("About Words", StartTest.shadowTitle(ShadowAlertDialog.getLatestAlertDialog()));
		r.menu(3);
		assertTrue(Stages.nextIntent(r).startsWith("android.intent.action.VIEW https://"));
		r.menu(4);
		AlertDialog backup = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Backup", StartTest.shadowTitle(backup));
		assertEquals(2, backup.getListView().getAdapter().getCount());
		r.menu(0);
		assertTrue(r.activity.isFinishing());
	}
}
