/*
 * Stopwatch that leaves out paused time, plus a countdown shown in time-attack mode that switches
 * to the time-over stage when it runs out.
 */
package com.jalreto.game.Words.game;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.R;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class Timer extends GameObject {
	public long elapsed = 0;
	long past;
	/**
	 * Starts paused; time only runs after onStart, and repeated onStart or onPause calls do
	 * nothing.
	 */
	boolean paused = true; 
	public void onPause() {
		if (!paused) {
			paused = true;
			// Banks the running interval, so elapsed holds the total of all running periods.
			elapsed += SystemClock.elapsedRealtime() - past;
		}
	}
	public void onStart() {
		if (paused) {
			paused = false;
			past = SystemClock.elapsedRealtime();
		}
	}
	public String toString() {
		return paused ? toString(elapsed) : toString (elapsed + SystemClock.elapsedRealtime() - past);
	}

	public static String toString(long elapsed) {
		// Example: 125000 ms gives 125 s, shown as 2:05.
		int s = (int) (elapsed / 1000);
		int sec = s % 60;
		int min = s / 60;
		return min + ":" + (sec<10?"0":"") + sec;
	}
	String text;
	@Override
	public void onAction() {
		if (Packs.isTimeAttack) {
			long curr = SystemClock.elapsedRealtime();
			if (past==0) {
				past = curr;
			}
			long elap = elapsed;
			if (!paused) elap += curr - past;
			// remaining time
			elap = Packs.time_left - elap;
			if (elap <= 0) {
				// Hands over the word count before switching stages.
				App.timeover.number_of_words = Packs.nb_words;
				App.setStage(App.timeover);
			}
			// Whole seconds: 65400 ms left gives 65, shown as 01:05.
			elap/=1000;
			int s = (int) (elap % 60);
			int m = (int) (elap / 60);
			text = (m<10?"0":"") + m + ":" + (s<10?"0":"") + s;
		}
		
	}
	@Override
	public void onRender() {		
		if (Packs.isTimeAttack && text != null) {
			Paint p = new Paint();
			p.setColor(Color.BLACK);
			p.setTextAlign(Paint.Align.RIGHT);
			p.setTextSize(App.a(20));
			int x = Game.getBufferWidth() - App.a(10);
			int y = App.a(145);
			Game.drawText(text, x, y,p );
			y = App.a(125);
			Game.drawText(Packs.nb_words + " " + Game.getResString(R.string.res_number_of_words), x, y,p );		
		}
	}
}
