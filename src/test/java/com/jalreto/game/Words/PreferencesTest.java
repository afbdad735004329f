/*
 * Robolectric tests of modPreferences: the time-attack best per mode and its 20-entry history, the
 * wait between hints, and a save and reload of the language, world and level.
 */
package com.jalreto.game.Words;

import com.jalreto.game.Words.game.Packs;
import com.jalreto.game.engine.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	@Test
	public void timeAttackKeepsTheBestPerModeAndTheLast20Runs() {
		Run.start();
		// runs 1..21: odd runs in mode 1 scoring their number, even runs in mode 0 (run 2 scores 50)
		for (int i = 1; i <= 21; i++) {
			// i % 2 puts odd runs in mode 1 and even runs in mode 0. Run 2 scores 50, so the later
			// even runs (4 to 20) never beat it.
			modPreferences.setTimeAttack(i % 2, i == 2 ? 50 : i);
			if (i == 2) assertEquals(50, modPreferences.getTimeAttack(0));
		}
		assertEquals(50, modPreferences.getTimeAttack(0));
		assertEquals(21, modPreferences.getTimeAttack(1));
		// Mode 2 was never played, so it has no best and gives -1.
		assertEquals(-1, modPreferences.getTimeAttack(2));
		// 21 runs fill 20 slots, so run 1 drops out. Slot 0 holds run 2 (mode 0, 50), slot 1 holds
		// run 3 (3), and slot 19 holds run 21 (mode 1, 21).
		assertEquals(0, modPreferences.timeattack_mode[0]);
		assertEquals(50, modPreferences.timeattack_data[0]);
		assertEquals(3, modPreferences.timeattack_data[1]);
		assertEquals(1, modPreferences.timeattack_mode[19]);
		assertEquals(21, modPreferences.timeattack_data[19]);
	}

	@Test
	public void hintWaitsAnHourAndSettingsSurviveAReload() {
		Run.start();
		// solve is true while a hint is free. After hasSolve spends it, timeLeft reports 59 or 60
		// (one step of rounding allowed).
		assertTrue(modPreferences.solve());
		modPreferences.hasSolve();
		assertFalse(modPreferences.solve());
		int left = modPreferences.timeLeft();
		assertTrue("" + left, left >= 59 && left <= 60);
		Packs.setLang(Packs.Lang.DE);
		Packs.setWorld(2, 3);
		Packs.setLevel(7);
		modPreferences.savePreferences(Game.getContext());
		modPreferences.LoadPreferences(Game.getContext());
		assertEquals(Packs.Lang.DE, modPreferences.getCurrentLang());
		assertEquals(3, modPreferences.getCurrentWorld(2));
		assertEquals(7, modPreferences.getCurrentLevel(2));
		// World progress is kept per language, so English difficulty 2 stays at world 0.
		assertEquals(0, modPreferences.getCurrentWorld(Packs.Lang.EN, 2));
		// The hint wait survives the reload as well.
		assertFalse(modPreferences.solve());
	}
}
