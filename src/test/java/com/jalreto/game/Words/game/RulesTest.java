/*
 * Robolectric tests of the word rules: Dictionary and TreeNode lookups of whole words, prefixes,
 * display forms and unique completions, and Level's grid search over the eight neighbours with
 * each letter used at most once per word.
 */
package com.jalreto.game.Words.game;

import com.jalreto.game.Words.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void dictionaryKnowsWholeWordsPrefixesFormsAndUniqueCompletions() {
		// The two lists run in step, display form and normalized key, so "élan" and "Elan" share
		// the key ELAN.
		Dictionary d = new Dictionary(new String[] { "cat", "car", "zoo", "zoos", "élan", "Elan", "map" },
				new String[] { "CAT", "CAR", "ZOO", "ZOOS", "ELAN", "ELAN", "MAP" });
		for (String w : new String[] { "CAT", "CAR", "ZOO", "ZOOS", "ELAN", "MAP" }) assertTrue(w, d.isWord(w) && d.isPartial(w));
		// The empty string, bare prefixes and a word missing from the list (CATS) are not words.
		for (String w : new String[] { "", "CA", "ZO", "CATS", "M", "AP" }) assertFalse(w, d.isWord(w));
		// The empty string counts as a prefix.
		for (String w : new String[] { "", "C", "EL", "MA" }) assertTrue(w, d.isPartial(w));
		for (String w : new String[] { "CB", "CATS", "A", "ZOOSS" }) assertFalse(w, d.isPartial(w));
		// get returns every display form of a key in the order given. It returns null for a
		// non-word and for a mere prefix.
		assertEquals(Arrays.asList("élan", "Elan"), d.get("ELAN"));
		assertEquals(Collections.singletonList("zoos"), d.get("ZOOS"));
		assertNull(d.get("ZOOSS"));
		assertNull(d.get("EL"));
		// completePartial returns the only word a prefix leads to, and null when it leads to none
		// or to more than one. A word itself counts as a branch, so ZO leads to both ZOO and ZOOS.
		assertEquals("ELAN", d.completePartial("E"));
		assertEquals("MAP", d.completePartial("M"));
		assertEquals("ZOOS", d.completePartial("ZOOS"));
		assertNull(d.completePartial("CA")); // CAT or CAR
		assertNull(d.completePartial("ZO")); // ZOO or ZOOS
		assertNull(d.completePartial("X"));
		TreeNode t = new TreeNode();
		t.add("CAT", "cat");
		// A tree holding one word completes even the empty prefix to that word.
		assertEquals("CAT", t.completePartial(""));
		assertFalse(t.contains("CA"));
		assertTrue(t.containsPartial("CA"));
	}

	@Test
	public void searchFollowsTheEightNeighboursOnceEachAndGoesOnPastAWord() {
		Run.start();
		Level level = new Level(new String[] { "cat", "cats", "dog", "nan" }, new String[] { "CAT", "CATS", "DOG", "NAN" },
				new char[][] { "CQDQ".toCharArray(), "QAQO".toCharArray(), "GNTS".toCharArray() });
		Letter g[][] = level.grid;
		// CAT runs diagonally and CATS on through it; DOG's G is away from O; NAN needs its N twice
		assertEquals(new HashSet<String>(Arrays.asList("cat", "cats")), level.possible_words);
		// Every path is listed, so CATS's path extends CAT's path (x,y 0,0 then 1,1 then 2,2) with
		// the S at 3,2.
		assertEquals(new HashSet<Object>(Arrays.asList(Arrays.asList(g[0][0], g[1][1], g[2][2]), Arrays.asList(g[0][0], g[1][1], g[2][2], g[2][3]))),
				level.possible_words_letters);
		// From the centre A at 1,1, every other cell with x up to 2 is a neighbour both ways, and
		// column 3 is not.
		for (int y = 0; y < 3; y++) for (int x = 0; x < 4; x++)
			if (x != 1 || y != 1) assertEquals(x + "," + y, x <= 2, g[1][1].near(g[y][x]) && g[y][x].near(g[1][1]));
		// Cells two rows apart are not neighbours.
		assertFalse(g[0][0].near(g[2][0]));
	}
}
