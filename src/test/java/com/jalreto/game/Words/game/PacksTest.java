/*
 * Robolectric tests of the level packs and of progress. Every pack must load with 50 levels and a
 * full order. Sample levels must be won by feeding frames to Level, and Packs' saved progress must
 * only move forward. frame writes the static TouchScreen fields that Level.onAction reads, so play
 * drives a Level directly, without an activity or stage.
 */
package com.jalreto.game.Words.game;

import com.jalreto.game.Words.Run;
import com.jalreto.game.Words.modPreferences;
import com.jalreto.game.engine.TouchScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PacksTest {
	@Test
	public void everyPackLoadsWith50LevelsAndAnOrderOf1To50() {
		Run.start();
		int packs = 0;
		// Languages × 3 difficulties × each language's world count, which must add up to the 630
		// packs checked at the end (15 worlds each if every language has the same count).
		for (Packs.Lang lang : Packs.languages) for (int d = 0; d < 3; d++) for (int w = 0; w < Packs.size(lang); w++) {
			String name = PackSerial.name(lang, d, w);
			PackDescr p = PackSerial.load(lang, d, w);
			assertEquals(name, 50, p.words.length);
			assertEquals(name, 50, p.normalized.length);
			assertEquals(name, 50, p.datas.length);
			for (int l = 0; l < 50; l++) {
				// Each level pairs its display words with its normalized words one to one. Its
				// grid data is square, with as many rows as the first row has columns.
				assertEquals(name, p.words[l].length, p.normalized[l].length);
				assertEquals(name, p.datas[l].length, p.datas[l][0].length);
			}
			// 11 rows of 5 give 55 slots. Values 1 to 50 must each appear once, and any value
			// outside 0 to 50 would overflow seen, so the other 5 slots can only be 0.
			assertEquals(name, 11, p.order.length);
			int seen[] = new int[51];
			for (int row[] : p.order) {
				assertEquals(name, 5, row.length);
				for (int v : row) seen[v]++;
			}
			for (int v = 1; v <= 50; v++) assertEquals(name + " holds " + v, 1, seen[v]);
			packs++;
		}
		assertEquals(630, packs);
	}

	@Test
	public void aLevelOfEveryLanguageAndDifficultyIsWonByTracingItsWords() {
		Run.start();
		Packs.setWorld(0, 1); // not world 0 level 0: no tutorial
		// Each language plays the level given by its ordinal in world 0, difficulty 0, so the
		// sixth language plays level 5.
		for (Packs.Lang lang : Packs.languages) play(lang, 0, 0, lang.ordinal());
		play(Packs.Lang.FR, 1, 7, 25);
		play(Packs.Lang.FR, 2, 14, 49);
	}

	private static void play(Packs.Lang lang, int d, int world, int l) {
		String name = PackSerial.name(lang, d, world) + " #" + l;
		PackDescr pack = PackSerial.load(lang, d, world);
		Level level = new Level(true, pack.words[l], pack.normalized[l], pack.datas[l]);
		// The level's search must find exactly the pack's words, with none missed and none extra.
		assertEquals(name, new HashSet<String>(Arrays.asList(pack.words[l])), level.possible_words);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		frame(level, null, false, false); // a frame after the fall puts the letters in place
		Map<String, List<Letter>> words = new HashMap<String, List<Letter>>();
		for (List<Letter> path : level.possible_words_letters) {
			String s = "";
			for (int i = 0; i < path.size(); i++) {
				s += path.get(i).text;
				// Each pair of consecutive letters in a path must be neighbours.
				if (i > 0) assertTrue(name + " " + s, path.get(i - 1).near(path.get(i)));
			}
			// No letter is used twice in one path.
			assertEquals(name + " " + s, path.size(), new HashSet<Letter>(path).size());
			assertTrue(name + " " + s, level.dict.isWord(s));
			// Keying by word traces a word with several paths only once, along the last path
			// stored.
			words.put(s, path);
		}
		for (List<Letter> path : words.values()) {
			assertFalse(name, level.won);
			// For a 3-letter path the frames are: down on letter 0, move on letters 1 and 2, then
			// up on letter 2, which ends the word.
			for (int i = 0; i < path.size(); i++) frame(level, path.get(i), i == 0, false);
			frame(level, path.get(path.size() - 1), false, true);
		}
		assertEquals(name, words.keySet(), new HashSet<String>(level.found_words));
		// won is checked only after a further frame with no finger.
		frame(level, null, false, false);
		assertTrue(name, level.won);
	}

	/** One frame of the game with the finger on let's centre: down, moving, or up. */
	private static void frame(Level level, Letter let, boolean down, boolean up) {
		if (let != null) {
			// The finger is placed at the letter's cell centre in whole pixels. With no letter,
			// the last position is kept.
			TouchScreen.x = (int) let.x + level.cell / 2;
			TouchScreen.y = (int) let.y + level.cell / 2;
		}
		TouchScreen.eventDown = down;
		TouchScreen.eventUp = up;
		// A frame counts as moving only when a letter is given and the frame is neither down nor
		// up.
		TouchScreen.eventMoving = let != null && !down && !up;
		level.onAction();
	}

	@Test
	public void progressIsSavedAsWorldTimes50PlusLevelAndNeverGoesBack() {
		Run.start();
		Packs.setWorld(1, 2);
		Packs.setLevel(7);
		assertProgress(1, 2, 7);
		// Level 50 of world 2 wraps to world 3, level 0, and that is what gets saved.
		Packs.setLevel(50);
		assertEquals(3, Packs.world());
		assertEquals(0, Packs.level());
		assertProgress(1, 3, 0);
		// World 1, level 4 is behind the saved world 3, level 0, so the saved progress stays.
		Packs.setWorld(1, 1);
		Packs.setLevel(4);
		assertProgress(1, 3, 0);
		// With time attack set, level 30 of world 5 is played, but the saved progress does not
		// change.
		Packs.setWorld(1, 5);
		Packs.setTimeAttack(1, 60000);
		Packs.setLevel(30);
		assertEquals(30, Packs.level());
		assertProgress(1, 3, 0);
		// From world 14 of difficulty 0, level 50 is stored as world 15, level 50 rather than
		// wrapping to level 0, and difficulty 1's progress is untouched.
		Packs.setWorld(0, 14);
		Packs.setLevel(50);
		assertProgress(0, 15, 50);
		assertEquals(3, modPreferences.getCurrentWorld(1));
	}

	private static void assertProgress(int difficulty, int world, int level) {
		assertEquals(world, modPreferences.getCurrentWorld(difficulty));
		assertEquals(level, modPreferences.getCurrentLevel(difficulty));
	}
}
