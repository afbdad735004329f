/*
 * Test helpers that read private fields of game objects by reflection and turn targets into taps
 * and drags through Run, always in buffer pixels. get walks the class chain to find a field. The
 * gesture helpers locate a button or letter, scroll level select so it is on screen where needed,
 * and then act. nextIntent consumes the started-intent lines that Run records in shown.
 */
package com.jalreto.game.Words;

import com.jalreto.game.Words.game.Letter;
import com.jalreto.game.Words.game.Level;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.GameStage;

import java.lang.reflect.Field;
import java.util.List;

/** What the tests read of the running game, and the gestures they make on it. */
public final class Stages {
	public static Object get(Object o, String name) {
		try {
			// Each superclass is searched in turn, because getDeclaredField alone misses inherited
			// fields. Once the class with no superclass fails, the NoSuchFieldException is
			// rethrown and wrapped below.
			for (Class<?> c = o.getClass();; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(o);
				} catch (NoSuchFieldException e) {
					if (c.getSuperclass() == null) throw e;
				}
			}
		} catch (Exception e) {
			// Wrapping in an unchecked exception keeps throws clauses out of the tests.
			throw new RuntimeException(e);
		}
	}

	public static GameStage current() {
		return App.transition.current();
	}

	/** Drags level select's list (holding still at the end: no fling) until contentY shows mid-screen; its y on screen. */
	static float scrollTo(Run r, float contentY) {
		for (int i = 0; i < 5; i++) {
			// d is the scroll still needed to bring contentY to screen y 400, clamped to ±400 per
			// drag. For example, contentY 1500 from scrollY 0 gives 1100, clamped to 400, so the
			// five passes cover at most 2000.
			float d = Math.max(-400, Math.min(400, contentY - 400 - (Float) get(App.selectlevel, "scrollY")));
			// Within 20 px is close enough, and the loop stops early.
			if (Math.abs(d) < 20) break;
			// Moving the finger up by d raises scrollY by d. The end point is repeated so the
			// finger holds still, and the release gives no fling speed.
			r.drag(240, 600, 240, 600 - d / 2, 240, 600 - d, 240, 600 - d, 240, 600 - d, 240, 600 - d);
		}
		// Screen y is content y minus the current scroll.
		return contentY - (Float) get(App.selectlevel, "scrollY");
	}

	/** Opens world i (difficulty * 15 + world) of level select. */
	public static void openWorld(Run r, int i) {
		Button b = ((Button[]) get(App.selectlevel, "worlds"))[i];
		r.tap(240, scrollTo(r, b.getY() + b.getH() / 2f));
		r.waitMs(300);
	}

	/** Taps level l (0-based) of the open world. */
	public static void tapLevel(Run r, int l) {
		Button w = ((Button[]) get(App.selectlevel, "worlds"))[(Integer) get(App.selectlevel, "selected_world")];
		Button b = App.selectlevel.getLevel(l);
		// A level button's y is relative to the bottom of the open world's button, so its content
		// y adds the world's y + h to the level's centre.
		r.tap(b.getX() + b.getW() / 2f, scrollTo(r, w.getY() + w.getH() + b.getY() + b.getH() / 2f));
		r.waitMs(1500);
	}

	/** Traces each word of the level once. */
	public static void playAll(Run r, Level level) {
		java.util.Set<String> done = new java.util.HashSet<String>();
		// A copy of the list is iterated, so the loop is not disturbed if tracing changes the
		// level's list.
		for (List<Letter> path : new java.util.ArrayList<List<Letter>>(level.possible_words_letters)) {
			String w = "";
			for (Letter l : path) w += get(l, "text");
			// A word reachable by several paths is traced only once, and not at all if the level
			// already holds it as found.
			if (done.add(w) && !level.found_words.contains(w)) trace(r, level, path);
		}
		r.waitMs(1500);
	}

	/** Taps the middle of a stage's object, and waits for the stage it may lead to. */
	public static void tap(Run r, Object stage, String field) {
		GameObject b = (GameObject) get(stage, field);
		r.tap(b.getX() + b.getW() / 2f, b.getY() + b.getH() / 2f);
		r.waitMs(700);
	}

	/** Drags through the letters of a word's path, cell centre to cell centre. */
	public static void trace(Run r, Level level, List<Letter> path) {
		float[] p = new float[path.size() * 2];
		for (int i = 0; i < path.size(); i++) {
			// A letter's x and y are its cell's top-left corner, so adding half a cell gives the
			// cell centre.
			p[2 * i] = path.get(i).x + level.cell / 2f;
			p[2 * i + 1] = path.get(i).y + level.cell / 2f;
		}
		r.drag(p);
	}

	/** The next intent the app started, as the start command printed it. */
	public static String nextIntent(Run r) {
		// The first line starting "intent: " is removed from shown and returned without its
		// 8-character prefix, so the next call finds the next intent. The method returns null when
		// there is none.
		for (String s : r.shown)
			if (s.startsWith("intent: ")) {
				r.shown.remove(s);
				return s.substring(8);
			}
		return null;
	}
}
