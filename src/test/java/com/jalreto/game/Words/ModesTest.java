/*
 * Robolectric tests of the level-select modes, run through PlayTest.startAt and the reflective
 * reads and gestures in Stages. Each test checks the Packs and modPreferences state, and what is
 * still there after the activity is torn down and Run.start runs again. The language test taps the
 * sixth of fourteen language buttons and expects French to be active and reloaded. The time-attack
 * test finds one word, lets the timer run out, and checks the saved best and history. The backup
 * test saves progress, moves it forward, then restores it.
 */
package com.jalreto.game.Words;

import android.graphics.Color;
import android.preference.PreferenceManager;

import com.jalreto.game.Words.game.Packs;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ModesTest {
	@Test
	public void languageChoiceSwitchesThePacksAndIsSaved() {
		Run r = PlayTest.startAt(0);
		Object selector = Stages.get(App.selectlevel, "selector");
		Stages.tap(r, selector, "selected");
		Button[] langs = (Button[]) Stages.get(selector, "langs");
		assertEquals(14, langs.length);
		assertEquals(14, ((Object[]) Stages.get(selector, "stats")).length);
		assertEquals("Français", langs[5].getText());
		r.tap(langs[5].getX() + 20, langs[5].getY() + langs[5].getH() / 2f);
		assertEquals(Packs.Lang.FR, Packs.lang());
		Stages.openWorld(r, 0);
		Stages.tapLevel(r, 0);
		// nextIntent returns null when no "intent: " line was recorded, so a level started in
		// French launches no other activity.
		assertTrue(Stages.nextIntent(r) == null);
		// The activity is destroyed and the app started afresh, so the language can only come back
		// from stored preferences, not from Packs' in-memory state.
		r.controller.pause().stop().destroy();
		Run.start();
		assertEquals(Packs.Lang.FR, modPreferences.getCurrentLang());
	}

	@Test
	public void timeAttackRunSavesTheBestAndTheHistory() {
		Run r = PlayTest.startAt(0);
		Object mode = Stages.get(App.selectlevel, "select_mode");
		Stages.tap(r, mode, "selected");
		// Index 1 of the mode buttons is the one that opens the time-attack timers.
		Button chrono = ((Button[]) Stages.get(mode, "buttons"))[1];
		r.tap(chrono.getX() + 20, chrono.getY() + chrono.getH() / 2f);
		Button[] timers = (Button[]) Stages.get(Stages.get(App.selectlevel, "timeattack"), "timers");
		assertEquals(6, timers.length);
		// timers[5] is the 30-minute choice. The tapped timers[0] is the one whose run ends after
		// the 60000 ms wait.
		assertEquals("30 " + PlayTest.c(R.string.res_minutes), timers[5].getText());
		r.tap(timers[0].getX() + 20, timers[0].getY() + 20);
		r.waitMs(1500);
		assertSame(App.ingame, Stages.current());
		assertTrue(Packs.isTimeAttack);
		// A word not yet found is traced, so nb_words counts exactly this one.
		Stages.trace(r, App.ingame.level, InGameTest.pathOfAWordNotFound(App.ingame.level));
		assertEquals(1, Packs.nb_words);
		r.waitMs(60000);
		assertSame(App.timeover, Stages.current());
		// The time-attack mode is keyed by its length in ms. The best for 60000 is 1, and the
		// first history slot pairs mode 60000 with 1 word.
		assertEquals(1, modPreferences.getTimeAttack(60000));
		assertEquals(60000, modPreferences.timeattack_mode[0]);
		assertEquals(1, modPreferences.timeattack_data[0]);
		// Both numbers on the label are 1 here, since this is the first and only run.
		assertEquals("1 " + PlayTest.c(R.string.res_number_of_words) + " / 1", ((Label) Stages.get(App.timeover, "time")).getText());
		Stages.tap(r, App.timeover, "next");
		assertSame(App.ingame, Stages.current());
		// next starts a new run, so the word count goes back to 0.
		assertEquals(0, Packs.nb_words);
		r.back();
		r.waitMs(700);
		Stages.tap(r, App.pause, "exit");
		// the chart of recent runs: the first run's bar
		assertNotEquals(Color.WHITE, Game.getBuffer().getPixel(28, 220));
		r.shot("target/timeattack.png");
	}

	@Test
	public void backupAndRestore() {
		Run r = PlayTest.startAt(3);
		r.menu(4);
		r.click("Backup");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Progress saved"));
		assertTrue(new File(r.activity.getExternalFilesDir(null), "words_backup.dat").exists());
		// Progress in difficulty 0, world 0 is moved forward from the backed-up 3 to 10, so the
		// restore has something to undo.
		Packs.setWorld(0, 0);
		Packs.setLevel(10);
		assertEquals(10, modPreferences.getCurrentLevel(0));
		r.menu(4);
		r.click("Restore");
		assertEquals("Progress restored", ShadowToast.getTextOfLatestToast());
		assertEquals(3, modPreferences.getCurrentLevel(0));
		// The restore also rewrites the shared-preference key, so the restored level survives a
		// restart and does not live only in memory.
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(r.activity).getInt("en_0_current_level", 0));
	}
}
