/*
 * A two-item dialog whose choice runs a backup or a restore on BackupWords and then reports the
 * result, or the exception's message, in a long toast.
 */
package com.jalreto.game.Words.backup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.R;

/**
 * Offers Backup and Restore of the progress, and says how it went.
 */
public class BackupUI {
	private final BackupWords backup;

	public BackupUI(BackupWords backup) {
		this.backup = backup;
	}

	public void showChoice(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.backup)
				.setItems(new String[] { "Backup", "Restore" }, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						String done;
						try {
							if (which == 0) {
								backup.backup(activity);
								done = "Progress saved to " + backup.file(activity);
							} else {
								backup.restore(activity);
								// The level selection is reset after a restore because the
								// progress it shows has just been replaced.
								App.selectlevel.reset();
								done = "Progress restored";
							}
						} catch (Exception e) {
							// Any exception lands here, for example a missing backup file on
							// restore.
							done = (which == 0 ? "Backup failed: " : "Restore failed: ") + e.getMessage();
						}
						Toast.makeText(activity, done, Toast.LENGTH_LONG).show();
					}
				})
				.show();
	}
}
