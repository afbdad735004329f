/*
 * backup copies every entry of the default shared preferences into a HashMap and writes it to one
 * file with Java serialization. restore reads that map back, replaces the stored preferences with
 * it, and has modPreferences load them again.
 */
package com.jalreto.game.Words.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalreto.game.Words.modPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The game's progress (its saved preferences) written to, and read back from, a file on the device.
 */
public class BackupWords {
	static final String FILE_NAME = "words_backup.dat";

	public File file(Context context) {
		File dir = context.getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage is unavailable, and then the app's
		// internal files directory is used.
		return new File(dir != null ? dir : context.getFilesDir(), FILE_NAME);
	}

	public void backup(Context context) throws Exception {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context)))) {
			out.writeObject(new HashMap<String, Object>(settings.getAll()));
		}
	}

	/** Replaces the saved preferences with the file's, then reloads them into the running game. */
	@SuppressWarnings("unchecked")
	public void restore(Context context) throws Exception {
		Map<String, Object> saved;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(context)))) {
			saved = (Map<String, Object>) in.readObject();
		}
		// Clearing first means that keys missing from the file are removed, not kept.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit().clear();
		for (Map.Entry<String, Object> e : saved.entrySet()) {
			Object v = e.getValue();
			// Only these five types are written back; any other value in the map is skipped.
			if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
			else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
			else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
			else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
			else if (v instanceof String) editor.putString(e.getKey(), (String) v);
		}
		// commit writes synchronously, so LoadPreferences reads the restored values.
		editor.commit();
		modPreferences.LoadPreferences(context);
	}
}
