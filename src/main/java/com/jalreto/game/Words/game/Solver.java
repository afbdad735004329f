/*
 * Plays a scripted finger gesture that traces a word not yet found. Each onAction tick advances a
 * small state machine: pick a word, wait one second, then glide the finger bitmap from letter
 * center to letter center. Along the way it sets synthetic down, move and up flags and copies the
 * touch state into the act_ fields. count grows after each word. Tutorial mode stops after one
 * word, and the gesture stops once count reaches the number of possible words.
 */
package com.jalreto.game.Words.game;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.modCommon;
import com.jalreto.game.Words.utils.Image;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.TouchScreen;

import java.util.List;

public class Solver extends GameObject {
	public boolean tutorial = false; 
	static final int fingerSize = App.a(100);
	static final Bitmap finger = Image.load(2,fingerSize,fingerSize);
	int count = 0;
	List<Letter> word; 
	int i = 0;
	long start = 0;
	long next = 0;
	int x, y;
	boolean select_letter = false;
	public Solver(Level level) {
		this.level = level;
		count = 0;
		i = 0;
		start = 0;		
	}
	boolean eventDown;
	boolean eventUp;
	boolean eventMoving;
	boolean to_delete = false;

	int act_x;
	int act_y;
	boolean act_moving;
	boolean act_up;
	boolean act_down;

	int touch_x;
	int touch_y;
	boolean touch_moving;
	boolean touch_up;
	boolean touch_down;

	Level level;

	private void saveAction() {
		act_x = TouchScreen.x;
		act_y = TouchScreen.y;
		act_moving = TouchScreen.eventMoving;
		act_up = TouchScreen.eventUp;
		act_down = TouchScreen.eventDown;

	}
	public void restoreAction() {
	}
	public void onActionRestore() {
	}
	@Override
	public void onAction() {

		if (to_delete) return; 
		
		
		// The real touch state is copied each tick into the touch_ fields.
		touch_x = TouchScreen.x;
		touch_y = TouchScreen.y;
		touch_moving = TouchScreen.eventMoving;
		touch_up = TouchScreen.eventUp;
		touch_down = TouchScreen.eventDown;
		
		if (word == null) {
			if (tutorial && count >= 1) {
				to_delete = true; 
				return; 
			}
			if (count >= level.possible_words_letters.size()) {

				return ;
			}
			modCommon.Log_d("size = " + level.possible_words_letters.size());
			int k = 0;
			// pick the first possible word not found yet
			for (List<Letter> w : level.possible_words_letters) {
				modCommon.Log_d("# k = " + k + ", count = " + count);
				// Words are compared by joining their letter texts.
				String s = "";
				for (Letter let: w) {
					s+= let.text;
				}
				if (!level.found_words.contains(s)) {
					word = w;
					break;
				}
				++k;
			}
			eventDown = false;
			eventMoving = false;
			eventUp = false;
			saveAction();
			if (word != null) {
				next = SystemClock.elapsedRealtime() + 1000;
				start = 0;
				i = 0;
			}
			return;
		} 
		final long t = SystemClock.elapsedRealtime();

		// During the pause all flags are cleared, so no finger is drawn.
		if (next > t) {
			eventDown = false;
			eventMoving = false;
			eventUp = false;
			saveAction();
		} else {
			if (start == 0) start = t;
				// the finger moves from one letter to the next in 600 ms
				float f = (t-start) / 600.0f;
				f = Math.min(1, f);

				// Once the last letter is reached, one more 600 ms segment passes as a hold before
				// the up event; a three-letter word takes two moves plus this hold, about 1.8 s
				// after the pause.
				if (i+1 >= word.size()) {
					modCommon.Log_d("...ending");
					if (f == 1) {
						modCommon.Log_d("ENDED");
						eventDown = false;
						eventMoving = false;
						eventUp = true;
						word = null;
						++count;
					}
					saveAction();
				} else {
					Letter let0 = word.get(i), let1 = word.get(i+1);
					x = (int)MathUtils.lerpLinear(let0.x + level.cell/2, let1.x + level.cell/2,f);		
					y = (int)MathUtils.lerpLinear(let0.y + level.cell/2, let1.y + level.cell/2,f);
					// Reaching a letter advances i and resets start, so the next tick begins the
					// next segment.
					if (f==1) {
						++i;
						start = 0;
						select_letter = true;
					} else {
						select_letter = false;
					}					

					// Only the very first tick of the first segment is a down event; every later
					// tick is a move.
					if (start == t && i==0) { 
						select_letter = true;
						eventDown = true;
						eventUp = false;
						eventMoving = false;
					} else {
						eventMoving = true;
						eventDown = false;
						eventUp = false;					
					}
					
					saveAction();
				}
				
			}
	}
	@Override
	public void onRender() {
		if (to_delete) return; 
		if ((eventDown || eventMoving || eventUp)) {
		    Game.drawBitmap(finger,x,y);
		}
		
	}
}
