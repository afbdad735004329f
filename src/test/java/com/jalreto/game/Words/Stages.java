package com.jalreto.game.Words;

import com.jalreto.game.Words.game.Letter;
import com.jalreto.game.Words.game.Level;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.GameStage;

import java.lang.reflect.Field;
import java.util.List;

/** What the tests read of the running game, and the gestures they make on it. */
public final class Stages {
	public static Object get(Object o, String name) {
		try {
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
			throw new RuntimeException(e);
		}
	}

	public static GameStage current() {
		return (GameStage) get(App.transition, "current");
	}

	/** Taps the middle of a stage's object, dy above where it stands (scrolled content). */
	public static void tap(Run r, Object stage, String field, float dy) {
		GameObject b = (GameObject) get(stage, field);
		r.tap(b.getX() + b.getW() / 2f, b.getY() + b.getH() / 2f - dy);
	}

	public static void tap(Run r, Object stage, String field) {
		tap(r, stage, field, 0);
		r.waitMs(700);
	}

	/** Drags through the letters of a word's path, cell centre to cell centre. */
	public static void trace(Run r, Level level, List<Letter> path) {
		float[] p = new float[path.size() * 2];
		for (int i = 0; i < path.size(); i++) {
			p[2 * i] = path.get(i).x + level.cell / 2f;
			p[2 * i + 1] = path.get(i).y + level.cell / 2f;
		}
		r.drag(p);
	}

	/** The next intent the app started, as the start command printed it. */
	public static String nextIntent(Run r) {
		for (String s : r.shown)
			if (s.startsWith("intent: ")) {
				r.shown.remove(s);
				return s.substring(8);
			}
		return null;
	}
}
