/*
 * Robolectric tests of a level in play: the tutorial's self-playing word and its definition hint,
 * opening a definition by touching a word, the hourly hint, and the clock while paused. startLevel
 * reaches a level through the world and level screens from a given progress, and
 * pathOfAWordNotFound gives the letters to trace for a word still missing.
 */
package com.jalreto.game.Words;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.widget.TextView;

import com.jalreto.game.Words.game.Letter;
import com.jalreto.game.Words.game.Level;
import com.jalreto.game.Words.game.Packs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InGameTest {
	static Run startLevel(int progress, int level) {
		Run r = PlayTest.startAt(progress);
		Stages.openWorld(r, 0);
		Stages.tapLevel(r, level);
		assertSame(App.ingame, Stages.current());
		return r;
	}

	/**
	 * Spells each stored path from its letters' text and returns the first word not yet found, or
	 * null when all are found.
	 */
	static List<Letter> pathOfAWordNotFound(Level level) {
		for (List<Letter> path : level.possible_words_letters) {
			String w = "";
			for (Letter l : path) w += Stages.get(l, "text");
			if (!level.found_words.contains(w)) return path;
		}
		return null;
	}

	@Test
	public void tutorialPlaysAWordThenShowsHowToOpenADefinition() {
		Run r = startLevel(0, 0);
		Level level = App.ingame.level;
		assertNotNull(level.solver);
		// At progress 0, level 0 starts with a solver that plays one word by itself within 5 s and
		// is then cleared.
		r.waitMs(5000);
		assertEquals(1, level.found_words.size());
		assertNull(level.solver);
		Stages.trace(r, level, pathOfAWordNotFound(level));
		assertEquals(2, level.found_words.size());
		assertNotNull(Stages.get(level, "tutorial_dict"));
		// After 1.5 s exactly one Wiktionary page has opened, in English.
		r.waitMs(1500);
		assertTrue(Stages.nextIntent(r).startsWith("android.intent.action.VIEW https://en.wiktionary.org/wiki/"));
		assertNull(Stages.nextIntent(r));
	}

	@Test
	public void touchingAWordOpensItsDefinition() {
		// a hard level: its first line of words wraps short of the hint icon
		Run r = PlayTest.startAt(0);
		Stages.openWorld(r, 30);
		Stages.tapLevel(r, 0);
		for (String word : App.ingame.level.possible_words) {
			// Taps the centre of each word's box, and each tap must open that word's English
			// Wiktionary page.
			Rect box = App.ingame.getTarget(word);
			r.tap(box.centerX(), box.centerY());
			assertEquals("android.intent.action.VIEW https://en.wiktionary.org/wiki/" + word, Stages.nextIntent(r));
		}
	}

	@Test
	public void hintOncePerHour() {
		Run r = startLevel(3, 2);
		Level level = App.ingame.level;
		Stages.tap(r, App.ingame, "hint");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(PlayTest.c(R.string.res_solution), StartTest.shadowTitle(d));
		// Accepting the hint solves one word within 4 s; a second hint then shows only the wait,
		// accepting either 59 or 60 minutes.
		r.click(PlayTest.c(R.string.res_yes));
		assertFalse(d.isShowing());
		r.waitMs(4000);
		assertEquals(1, level.found_words.size());
		Stages.tap(r, App.ingame, "hint");
		d = ShadowAlertDialog.getLatestAlertDialog();
		TextView info = d.findViewById(R.id.txtSolveInfo);
		assertTrue(info.getText().toString(), info.getText().toString().matches(".* (59|60) minutes.*"));
		r.click("OK");
		assertFalse(d.isShowing());
	}

	@Test
	public void pauseStopsTheClockAndOffersContinueQuitAndOtherGames() {
		Run r = startLevel(3, 2);
		r.waitMs(2000);
		r.back();
		r.waitMs(700);
		assertSame(App.pause, Stages.current());
		// The timer text taken while paused must stay the same through 3 more seconds and an
		// activity pause and resume.
		String clock = App.ingame.timer.toString();
		r.waitMs(3000);
		r.controller.pause();
		r.controller.resume();
		r.waitMs(1000);
		assertEquals(clock, App.ingame.timer.toString());
		Stages.tap(r, App.pause, "other_games");
		assertTrue(Stages.nextIntent(r).contains("market://"));
		Stages.tap(r, App.pause, "play");
		assertSame(App.ingame, Stages.current());
		r.controller.pause();
		clock = App.ingame.timer.toString();
		// With the activity paused, 5 s of system clock leave the timer unchanged; after resume it
		// moves again.
		org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(5));
		assertEquals(clock, App.ingame.timer.toString());
		r.controller.resume();
		r.waitMs(1500);
		assertNotEquals(clock, App.ingame.timer.toString());
		r.back();
		r.waitMs(700);
		Stages.tap(r, App.pause, "exit");
		assertSame(App.selectlevel, Stages.current());
		// Exiting from pause keeps level 2, the one just played, as the current level.
		assertEquals(2, Packs.level());
	}
}
