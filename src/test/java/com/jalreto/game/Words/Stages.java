package com.jalreto.game.Words;

import com.jalreto.game.engine.GameStage;

import java.lang.reflect.Field;

/** Reads the private state the tests look at. */
public final class Stages {
	public static Object get(Object o, String name) {
		try {
			Class<?> c = o.getClass();
			while (true) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(o);
				} catch (NoSuchFieldException e) {
					c = c.getSuperclass();
					if (c == null) throw e;
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static GameStage current() {
		return (GameStage) get(App.transition, "current");
	}
}
