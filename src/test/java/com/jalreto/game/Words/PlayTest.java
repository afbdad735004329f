/*
 * Robolectric tests of the play path, from level select through a level to the good-job and
 * end-of-world stages. startAt stores English and a progress value in the default shared
 * preferences, starts the app and taps Play, so each test begins on level select with that much of
 * English easy unlocked. The tests check the level buttons and scrolling, the progress saved after
 * a win, and where each next button leads. c reads an app string resource so it can be compared
 * with toasts and labels.
 */
package com.jalreto.game.Words;

import android.content.Context;
import android.preference.PreferenceManager;

import com.jalreto.game.Words.game.Level;
import com.jalreto.game.Words.game.Packs;
import com.jalreto.game.engine.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/** Progress in English, easy: level (world * 50 + level) reached. */
	static Run startAt(int progress) {
		Context c = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the values are stored before Run.start reads them.
		PreferenceManager.getDefaultSharedPreferences(c).edit().putInt("current_lang", Packs.Lang.EN.ordinal()).putInt("en_0_current_level", progress).commit();
		Run r = Run.start();
		Stages.tap(r, App.home, "play");
		return r;
	}

	@Test
	public void levelSelect() {
		Run r = startAt(3);
		// With progress 3, world 1 is still locked, and tapping it only shows the unlock-rule
		// toast.
		Stages.openWorld(r, 1);
		assertEquals(c(R.string.puzzle_level_unlock_rule), ShadowToast.getTextOfLatestToast());
		Stages.openWorld(r, 0);
		Button[] levels = (Button[]) Stages.get(App.selectlevel, "levels");
		// order has 11 rows of 5, holding 1-based level numbers or 0 for an empty slot. Button i
		// sits at row i / 5, column i % 5, so i = 7 is order[1][2], and a null button must match a
		// 0.
		int[][] order = Packs.order();
		int shown = 0;
		for (int i = 0; i < levels.length; i++) {
			assertEquals(order[i / 5][i % 5], levels[i] == null ? 0 : levels[i].index + 1);
			if (levels[i] != null) shown++;
		}
		// All 50 levels get a button, locked ones included.
		assertEquals(50, shown);
		assertFalse(App.selectlevel.makePath().isEmpty());
		// The toast is reset so the next check cannot pass on the toast left from tapping world 1.
		ShadowToast.reset();
		// Level 4 is past progress 3, so it is locked.
		Stages.tapLevel(r, 4);
		assertEquals(c(R.string.puzzle_level_unlock_rule), ShadowToast.getTextOfLatestToast());
		// a drag scrolls the list, and a fling goes on after the release
		float before = (Float) Stages.get(App.selectlevel, "scrollY");
		// The finger moves up 200 px in two steps, and scrollY must follow by more than 150 of
		// them.
		r.drag(240, 700, 240, 600, 240, 500);
		float released = (Float) Stages.get(App.selectlevel, "scrollY");
		assertTrue(released > before + 150);
		r.waitMs(300);
		assertTrue((Float) Stages.get(App.selectlevel, "scrollY") > released);
		Stages.tapLevel(r, 3);
		assertSame(App.ingame, Stages.current());
		// Packs.level is 0-based like tapLevel, so tapping level 3 plays level 3.
		assertEquals(3, Packs.level());
		// Back pauses the level, exit leaves it, and a second back returns to home.
		r.back();
		r.waitMs(700);
		Stages.tap(r, App.pause, "exit");
		r.back();
		r.waitMs(700);
		assertSame(App.home, Stages.current());
	}

	@Test
	public void playALevelToGoodJobThenTheNext() {
		Run r = startAt(1);
		Stages.openWorld(r, 0);
		Stages.tapLevel(r, 1);
		Level level = App.ingame.level;
		Stages.playAll(r, level);
		assertTrue(level.won);
		assertSame(App.goodjob, Stages.current());
		// With progress 1, level 1 is the newest unlocked level, and winning it raises the stored
		// progress to 2.
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(r.activity).getInt("en_0_current_level", 0));
		Stages.tap(r, App.goodjob, "next");
		assertSame(App.ingame, Stages.current());
		// next builds a new Level object for level 2 rather than reusing the won one.
		assertNotSame(level, App.ingame.level);
		assertEquals(2, Packs.level());
	}

	@Test
	public void lastLevelOfAWorldLeadsToEndOfWorldAndTheNextPack() {
		Run r = startAt(49);
		Stages.openWorld(r, 0);
		Stages.tapLevel(r, 49);
		Stages.playAll(r, App.ingame.level);
		assertSame(App.endworld, Stages.current());
		// The stored value is world * 50 + level, so winning level 49 stores 50, which is world 1,
		// level 0.
		assertEquals(50, PreferenceManager.getDefaultSharedPreferences(r.activity).getInt("en_0_current_level", 0));
		Stages.tap(r, App.endworld, "rate");
		// Each nextIntent call removes the intent it returns, so the share check below sees only
		// the share intent.
		assertTrue(Stages.nextIntent(r).contains("market://details?id=com.jalreto.game.Words"));
		Stages.tap(r, App.endworld, "share");
		assertTrue(Stages.nextIntent(r).contains("SEND"));
		Stages.tap(r, App.endworld, "next");
		assertSame(App.selectlevel, Stages.current());
		// next goes back to level select with world 1 opened, and its first level plays in world
		// 1.
		assertEquals(1, Stages.get(App.selectlevel, "selected_world"));
		Stages.tapLevel(r, 0);
		assertSame(App.ingame, Stages.current());
		assertEquals(1, Packs.world());
	}

	static String c(int res) {
		return RuntimeEnvironment.getApplication().getString(res);
	}
}
