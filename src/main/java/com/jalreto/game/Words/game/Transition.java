/*
 * Hosts the active game stage and switches to a new one either at once or with an animated page
 * turn. When transitions are on and a stage is already showing, setStage only queues the new
 * stage. The next onRender initializes it and snapshots both stages into two shared bitmaps.
 * onAction then drives a 500 ms eased animation that maps each snapshot through a perspective
 * matrix until the swap completes. Definition lookups and the solve dialogs also go through
 * showDef, call and onCall.
 */
package com.jalreto.game.Words.game;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.R;
import com.jalreto.game.Words.modCommon;
import com.jalreto.game.Words.modPreferences;
import com.jalreto.game.Words.utils.Colors;
import com.jalreto.game.Words.utils.Effects;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.RenderCounter;
import com.jalreto.game.engine.TouchScreen;

public class Transition extends GameStage {
	
	/**
	 * Word whose definition was last requested by showDef; onCall consumes it and resets it to
	 * null after opening the lookup.
	 */
	static String word;
	
	/**
	 * Corner lists for Matrix.setPolyToPoly as x,y pairs in the order top-left, bottom-left,
	 * bottom-right, top-right; onAction replaces them on every animation step.
	 */
	float[] src = new float[4];
	float[] dst= new float[4];
	float[] dst2 = new float[4];
	/**
	 * X position of the fold between the two pages, drawn as a white line during the animation.
	 */
	float cx;
	
	GameStage next;
	GameStage current;
	/**
	 * Set once the snapshots for a queued stage are taken, or after an immediate switch; onRender
	 * uses it to choose between snapshotting and animating.
	 */
	boolean init = false;
	boolean going_back;
	/**
	 * One off-screen canvas and two full-buffer bitmaps shared by every Transition instance,
	 * allocated once when the class loads, so the buffer size must already be known then.
	 */
	static final Canvas c = new Canvas();
	static final Bitmap cache_current;
	static final Bitmap cache_next;
	static final Paint paint;
	public static boolean popup_opened;
	Matrix matrix_current = new Matrix();
	Matrix matrix_next = new Matrix();
	/**
	 * Start of the page turn in elapsedRealtime milliseconds; 0 means not started, and onAction
	 * leaves a queued stage alone until onRender sets it.
	 */
	long time_init;
	long time_current;
	
	static {
		c.setDrawFilter(Game.dwfilter);
		int w = Game.getBufferWidth();
		int h = Game.getBufferHeight();
		cache_current = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		cache_next = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		paint = new Paint();
		paint.setColor(Colors.white);
		paint.setStrokeWidth(4.0f);
	}
	
	/**
	 * Draws stage n into bitmap b on a white background by pointing Game.mCanvas at the off-screen
	 * canvas during n.onRender and then putting the original back. A null or uninitialized stage
	 * leaves b unchanged. Canvas.restore throws when nothing is saved, so that failure is ignored.
	 */
	void save(GameStage n, Bitmap b) {
		if ((n != null) && n.isInitialized()) {
			try {
				c.restore();
			} catch (Exception e) {
			}
			c.setBitmap(b);
			c.drawColor(Colors.white);
			Canvas m = Game.mCanvas;
			Game.mCanvas = c;
			n.onRender();
			Game.mCanvas = m;
		}
	}
	
	public GameStage current() {
		return current;
	}

	public void setStage(GameStage n) {
		setStage(n, false);
	}

	/**
	 * With transitions on and a stage already shown, n is only queued: clearing init makes the
	 * next onRender call n.onInitialize and take the snapshots, and gb plays the turn in reverse.
	 * Otherwise n is initialized and entered at once, as on the first call while current is still
	 * null.
	 */
	public void setStage(GameStage n, boolean gb) {
		if ((Effects.transition == true) && (current != null)) {
			next = n;
			init = false;
			going_back = gb;
		} else {
			current = n;
			Game.hideBanner();
			Game.hideSquare();
			current.onInitialize();
			current.onEnter();
			init = true;
		}
	}

	public void onAction() {
		// A new touch may open a new definition.
		if (TouchScreen.eventDown) popup_opened = false;
		try {
			if (next != null) {
				// Below 18 frames per second the animation is skipped and the else branch switches
				// at once.
				if ((Effects.transition == true) && (current != null) && (RenderCounter.getFPS() >= 18)) {
					modCommon.Log_d("time_init = " + time_init);
					if (time_init != 0) {
						time_current = SystemClock.elapsedRealtime();
						// Progress runs from 0 to 1 over 500 ms and is clamped; after 250 ms anim
						// is 0.5.
						float anim = (time_current - time_init) / 500.0f;
						anim = Math.max(0, anim);
						anim = Math.min(1, anim);	
						float factor = anim;
						if (going_back) {
							factor = 1-factor;
						}
						// Ease-out: factor = 1-(1-t)^2, where t is anim, or 1-anim when going
						// back; at anim 0.5 going forward, factor is 0.75.
						factor = (1-factor)*(1-factor);
						factor = 1-factor;
						src = new float[] { 0, 0, 0, Game.getBufferHeight(), Game.getBufferWidth(), Game.getBufferHeight(), Game.getBufferWidth(), 0 };
						// f*W is the fold, moving from the right edge to the left as factor grows.
						// The current page is squeezed into [0, f*W] with its left edge pinched by
						// dy, and the next page fills [f*W, W] with its right edge pinched by dyr.
						// f2 peaks at 0.25 mid-turn, so the fold edge bulges by dy2. With factor
						// 0.75 and height 800: f 0.25, dy 150, dyr 50, dy2 50.
						float f = (1-factor);
						float f2 = f*factor;
						float dy = (factor*Game.getBufferHeight()/4);
						float dyr = f*Game.getBufferHeight()/4;
						float dy2 = f2*Game.getBufferHeight()/3;
						dst = new float[] { 0, dy, 0, Game.getBufferHeight()-dy, f*Game.getBufferWidth(), Game.getBufferHeight()+dy2, f*Game.getBufferWidth(), -dy2 };
						matrix_current.setPolyToPoly(src, 0, dst, 0, 4);
						dst2 = new float[] { f*Game.getBufferWidth(), -dy2, f*Game.getBufferWidth(), Game.getBufferHeight()+dy2, Game.getBufferWidth(), Game.getBufferHeight()-dyr, Game.getBufferWidth(), dyr };
						cx = f*Game.getBufferWidth();
						matrix_next.setPolyToPoly(src, 0, dst2, 0, 4);
						// Going back, the snapshots trade quads, so the current page takes the
						// right-hand shape and the next page the left-hand one.
						if (going_back) {
							Matrix tmp = matrix_next;
							matrix_next = matrix_current;
							matrix_current = tmp;
						}
						// At full progress the swap completes; next was already initialized in
						// onRender, so it is only entered. Resetting time_init to 0 makes a later
						// transition wait for fresh snapshots.
						if (!(anim < 1)) {
							if (current != null) {
								current.onLeave();
							}
							next.onEnter();
							current = next;
							next = null;
							init = false;
							time_init = 0;
						}
					} 
				} else {
					// Immediate switch, used when transitions are off or the frame rate is low. A
					// rate below 18 also turns transitions off; onRender turns them back on only
					// above 24, so the setting does not flip every frame.
					Game.hideBanner();
					Game.hideSquare();
					next.onInitialize();
					next.onEnter();
					current = next;
					next = null;
					init = false;
					time_init = 0;
					if (RenderCounter.getFPS() < 18) {
						Effects.transition = false;
					}
				}
			}
			else if ((current != null) && current.isInitialized()) {
				current.onAction();
			}

		} catch (Exception e) {
		}
	}
	
	public void onRender() {
		try {
			// First frame after a stage is queued: initialize the new stage, snapshot both stages
			// and start the clock; nothing else is drawn in this frame.
			if (next != null && current != null && time_init == 0 && !init) {
				// first, save the bitmap
				next.onInitialize();
				modCommon.Log_d("saving cache");
				save(current, cache_current);
				save(next, cache_next);
				init = true;
				time_current = SystemClock.elapsedRealtime();
				time_init = time_current;
				Game.hideBanner();
				Game.hideSquare();
			}
			else if (next != null && init && current != null) {
				// Animation frame: a black backdrop, then the next and the current snapshots
				// through their matrices, with the current drawn last on top, then the fold line
				// in untransformed coordinates.
				Game.drawColor(0xff000000);
				Game.mCanvas.setMatrix(matrix_next);
				Game.drawBitmap(cache_next);
				Game.mCanvas.setMatrix(matrix_current);
				Game.drawBitmap(cache_current);
				Game.mCanvas.setMatrix(null);
				Game.drawLine(cx, 0, cx, Game.getBufferHeight(), paint);
				try {
					Game.mCanvas.restore();
				} catch(Exception e) {
				}
			}
			else {
				if (current != null) {
					App.background();
					if (current.isInitialized()) {
						current.onRender();
					}
					if (Effects.transition == false && RenderCounter.getFPS() > 24) {
						Effects.transition = true;
					}
				}
				try {
					Game.mCanvas.restore();
				} catch(Exception e) {
				}
			}
		}  
		catch (Exception e) {
		}
	}
	
	public void onBackButton() {
		try {
			if( current != null ) {
				current.onBackButton();
			}
		}
		catch(Exception e) {}
	}
	

	
	/**
	 * Pauses the in-game timer if there is one, then issues call(2), the id that onCall treats as
	 * a definition request.
	 */
	public void showDef(String w) {
		modCommon.Log_d("showDef");
		word = w;
		if (App.ingame.timer != null) {
			App.ingame.timer.onPause();
		}
		call(2);
	}
	
	/**
	 * Action 1111 asks App to rate, 2 opens the definition of word, and 0 shows the solve offer or
	 * the wait notice, depending on modPreferences.solve(). Any other id builds a dialog builder
	 * but shows nothing.
	 */
	public void onCall(int actionId) {
		if (actionId == 1111) {
			App.rate();
		}
		else if (actionId == 2) {
			// Once set, further definition requests are ignored until the next touch goes down.
			if (popup_opened == false) {
				popup_opened = true;
				modCommon.Log_d("onCall");
				if (actionId == 2 && word != null) {
					// When Game.isiDTGV() is true no lookup opens, but word is still cleared and
					// popup_opened stays set.
					if (Game.isiDTGV() == false) {
						modCommon.showWiktionary(word, Game.getContext());
					}
					
					word = null;
				}
			}
		} else {
			Context context = Game.getContext();
			AlertDialog.Builder ad = new AlertDialog.Builder(context);
			if (actionId == 0 && modPreferences.solve()) {
				View v = LayoutInflater.from(context).inflate(R.layout.solve, null);
				Button btnYes = v.findViewById(R.id.btnSolve);
				Button btnNo = v.findViewById(R.id.btnDontSolve);
				ad.setView(v);
				ad.setIcon(R.drawable.icon32);
				ad.setCancelable(true);
				ad.setTitle(context.getString(R.string.res_solution));
				// The listeners close over the AlertDialog returned by show, so they are attached
				// after it.
				final AlertDialog ald = ad.show();
				btnYes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ald.dismiss();
						// Choosing yes records the use through modPreferences.hasSolve, attaches a
						// Solver in tutorial mode to the current level and reports a path such as
						// Easy/<language>/World/<n>/Level/<n>Solve. Packs.difficulty must be 0, 1
						// or 2 to index ds.
						modPreferences.hasSolve();
						App.ingame.level.solver = new Solver(App.ingame.level);
						App.ingame.level.solver.tutorial = true;
						String[] ds = { "Easy", "Medium", "Hard" };
						String status = ds[Packs.difficulty] + "/" + Packs.lang_names[Packs.lang().ordinal()] + "/World/" + Packs.world() + "/Level/" + Packs.level();
						App.analytics(status + "Solve");
					}
				});
				btnNo.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ald.dismiss();
					}
				});
			} 
			else if (actionId == 0) {
				View v = LayoutInflater.from(context).inflate(R.layout.nosolve, null);
				Button btnOk = v.findViewById(R.id.btnOk);
				TextView txt = v.findViewById(R.id.txtSolveInfo);
				// The remaining wait from modPreferences.timeLeft() is formatted as text into the
				// solve_rule_wait string.
				String s = String.format(Game.getResString(R.string.solve_rule_wait), "" + modPreferences.timeLeft());
				txt.setText(s);
				ad.setView(v);
				ad.setIcon(R.drawable.icon32);
				ad.setCancelable(true);
				ad.setTitle(context.getString(R.string.res_solution));
				final AlertDialog ald = ad.show();
				btnOk.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ald.dismiss();
					}
				});
			}
		}
	}
}
