/*
 * Drives the real MainActivity under Robolectric for scripts and tests. start builds the activity,
 * script parses a file into the public actions, and each action ends in waitMs, which advances the
 * main looper and then has report print whatever newly appeared outside the game view. Touch
 * points are given in buffer coordinates and mapped to the view's letterboxed pixels. report keeps
 * the last dialog, the toast count and the finishing flag between calls, so each event is printed
 * once, and shown keeps the same lines for tests.
 */
package com.jalreto.game.Words;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalreto.game.Words.activities.MainActivity;
import com.jalreto.game.engine.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: MainActivity in Robolectric, used from a script of actions, one a line:
 * tap X Y, drag X1 Y1 X2 Y2 ..., back, menu ID, click TEXT, wait MS, shot FILE.png (X and Y in the
 * game's 480-wide buffer). It prints the dialogs, toasts and intents that Android shows outside the
 * game's view. Run: mvn test -Dtest=Run -Dscript=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Run {
	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	/**
	 * Holds the last dialog printed, so a dialog that stays open is reported only once.
	 */
	private Dialog dialog;
	private int toasts;
	/**
	 * Holds the finishing state at the last report; app: finished is printed only when it turns
	 * true.
	 */
	private boolean finished;
	/** What was printed, for the tests to read. */
	public final List<String> shown = new ArrayList<String>();

	/** Builds MainActivity as Android does (create, start, resume) and lets the engine start. */
	public static Run start() {
		Run r = new Run();
		r.controller = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
		r.activity = r.controller.get();
		r.waitMs(100);
		return r;
	}

	@Test
	public void script() throws Exception {
		String file = System.getProperty("script");
		// Without -Dscript the test ends at once, so ordinary test runs skip it.
		if (file == null) return;
		Run r = start();
		for (String line : Files.readAllLines(Paths.get(file))) {
			// A limit of 2 keeps the arguments together: drag 10 20 30 40 splits into drag and 10
			// 20 30 40.
			String[] a = line.trim().split("\\s+", 2);
			if (a[0].isEmpty() || a[0].startsWith("#")) continue;
			System.out.println("> " + line.trim());
			String arg = a.length > 1 ? a[1] : "";
			switch (a[0]) {
				case "tap": { String[] p = arg.split("\\s+"); r.tap(Float.parseFloat(p[0]), Float.parseFloat(p[1])); break; }
				case "drag": { String[] p = arg.split("\\s+"); float[] f = new float[p.length]; for (int i = 0; i < f.length; i++) f[i] = Float.parseFloat(p[i]); r.drag(f); break; }
				case "back": r.back(); break;
				case "menu": r.menu(Integer.parseInt(arg)); break;
				case "click": r.click(arg); break;
				case "wait": r.waitMs(Long.parseLong(arg)); break;
				case "shot": r.shot(arg); break;
				default: System.out.println("unknown action: " + a[0]);
			}
		}
	}

	/** Lets the frame loop run for ms on the looper clock, and reports what showed meanwhile. */
	public void waitMs(long ms) {
		// Ten-millisecond steps round ms up: wait 25 idles three steps, which is 30 ms.
		for (long t = 0; t < ms; t += 10) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		report();
	}

	private View view() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void touch(int action, float x, float y) {
		View v = view();
		// Fits the buffer inside the view and centres it: a 1080 × 1920 view with a 480 × 800
		// buffer scales by min(2.25, 2.4) = 2.25, with left 0 and top 60, so buffer (240, 400)
		// lands at (540, 960).
		float scale = Math.min((float) v.getWidth() / Game.getBufferWidth(), (float) v.getHeight() / Game.getBufferHeight());
		float left = (v.getWidth() - Game.getBufferWidth() * scale) / 2, top = (v.getHeight() - Game.getBufferHeight() * scale) / 2;
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, left + x * scale, top + y * scale, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		// Each event gets 40 ms of looper time before the next one is sent.
		waitMs(40);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(100);
	}

	/** Press on the first point, move through the others, release on the last. */
	public void drag(float... p) {
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		// Pairs after the first are moves; with only one pair, press and release land on the same
		// point.
		for (int i = 2; i < p.length; i += 2) touch(MotionEvent.ACTION_MOVE, p[i], p[i + 1]);
		touch(MotionEvent.ACTION_UP, p[p.length - 2], p[p.length - 1]);
		waitMs(100);
	}

	public void back() {
		activity.onBackPressed();
		waitMs(100);
	}

	public void menu(int id) {
		activity.onOptionsItemSelected(new RoboMenuItem(id));
		waitMs(100);
	}

	/** Clicks the button of the dialog on screen whose text is text. */
	public void click(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only the latest dialog is searched.
		if (d != null && clickIn(d.getWindow().getDecorView(), text)) {
			// Runs the handlers that the click posted before waiting.
			ShadowLooper.idleMainLooper();
			waitMs(100);
		} else {
			System.out.println("no button '" + text + "' on screen");
		}
	}

	private boolean clickIn(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equalsIgnoreCase(((TextView) v).getText().toString())) {
			// A matching text that is neither a Button nor clickable is treated as a list row,
			// such as the items of setItems.
			return v instanceof Button || v.isClickable() ? v.performClick() : clickInList(v);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (clickIn(((ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}

	private boolean clickInList(View v) {
		// Climbs from the text to the ancestor whose parent is a ListView, and that ancestor's
		// position gives the item to click.
		for (View c = v; c.getParent() instanceof View; c = (View) c.getParent())
			if (c.getParent() instanceof android.widget.ListView) {
				android.widget.ListView l = (android.widget.ListView) c.getParent();
				int pos = l.getPositionForView(c);
				return l.performItemClick(c, pos, l.getItemIdAtPosition(pos));
			}
		return false;
	}

	public void shot(String file) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			Game.getBuffer().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			System.out.println("shot failed: " + e);
		}
	}

	private void report() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d != dialog && d.isShowing()) {
			dialog = d;
			say("dialog: " + texts(d.getWindow().getDecorView()));
		}
		for (; toasts < ShadowToast.shownToastCount(); toasts++) say("toast: " + ShadowToast.getTextOfLatestToast());
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;) {
			// A chooser carries the real intent in EXTRA_INTENT, and its action and text are
			// printed too, as happens for share.
			Intent in = i.getParcelableExtra(Intent.EXTRA_INTENT);
			say("intent: " + i.getAction() + " " + i.getData() + (in != null ? " (" + in.getAction() + " " + in.getStringExtra(Intent.EXTRA_TEXT) + ")" : ""));
		}
		if (activity.isFinishing() && !finished) say("app: finished");
		finished = activity.isFinishing();
	}

	private void say(String s) {
		System.out.println(s);
		shown.add(s);
	}

	private static String texts(View v) {
		// A visible text ends the walk; otherwise the children's texts are joined in order.
		if (v instanceof TextView && v.isShown()) return "[" + ((TextView) v).getText() + "] ";
		StringBuilder s = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}
}
