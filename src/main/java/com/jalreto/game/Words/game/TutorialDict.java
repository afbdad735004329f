/*
 * Tutorial pointer that slides a finger image onto (cx, cy) and then opens the definition of its
 * word.
 */
package com.jalreto.game.Words.game;

import android.os.SystemClock;

import com.jalreto.game.Words.App;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class TutorialDict extends GameObject {
	
	long start = 0;
	float anim = -1;
	String word = null;
	int cx;
	int cy;
	
	public TutorialDict(String w, int cx, int cy) {
		word = w;
		this.cx = cx;
		this.cy = cy;
	}

	public void onAction() {
		if (word != null) {
			long current = SystemClock.elapsedRealtime();
			if (start == 0) {
				start = current;
			}
			// anim reaches 1 after 750 ms; from then on showDef is called on every action step
			// until the word is cleared past 1500 ms.
			anim = (current - start) / 750.0f;
			if (anim > 1) {
				App.transition.showDef(word);
			}
			if (anim > 2) {
				word = null;
			} else {
				// The offset shrinks from App.a(50) to 0; at anim 0.5 the finger sits half that
				// distance down and to the right of the target.
				float a = 1 - Math.min(1, anim);
				x = cx + App.a(50) * a;
				y = cy + App.a(50) * a;
			}
		}
	}

	public void onRender() {
		if (word != null && anim >= 0 && anim <= 2) {
			Game.drawBitmap(Solver.finger, x, y);
		}
	}

}
