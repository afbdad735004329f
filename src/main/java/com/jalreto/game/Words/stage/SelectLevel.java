/*
 * Level-selection stage. It shows a scrollable column of world buttons, one per pack and
 * difficulty (index = difficulty * Packs.size() + pack). Tapping an unlocked world expands a
 * five-column grid of its level buttons beneath it and pushes the later worlds down. onAction
 * scrolls the list by dragging plus a decaying fling, maps touches into the scrolled content frame
 * to test taps, and either opens a level through Packs and App.ingame or shows the unlock toast
 * through call/onCall. onRender draws in the same translated frame, and both defer to the
 * TimeAttack panel when the mode selection is 1.
 */
package com.jalreto.game.Words.stage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.Toast;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.R;
import com.jalreto.game.Words.game.Level;
import com.jalreto.game.Words.game.Packs;
import com.jalreto.game.Words.game.SelectLang;
import com.jalreto.game.Words.game.SelectMode;
import com.jalreto.game.Words.modCommon;
import com.jalreto.game.Words.modPreferences;
import com.jalreto.game.Words.utils.Colors;
import com.jalreto.game.Words.utils.Image;
import com.jalreto.game.Words.utils.MyButton;
import com.jalreto.game.engine.AdMask;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Painter;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.VelocityTracker;

public class SelectLevel extends GameStage {

	/**
	 * Static, so one bitmap scaled to height App.a(32) serves every instance; it is drawn on
	 * locked worlds.
	 */
	static final Bitmap lock = Image.loadWithHeight(4, App.a(32));
	TimeAttack timeattack;
	SelectLang selector;
	Button levels[];
	Button worlds[];
	Rect clip;
	int selected_world;
	/**
	 * Vertical offset of the content in buffer pixels; onAction clamps it between clip.top and the
	 * bottom of the last world plus a margin.
	 */
	protected float scrollY;
	/**
	 * Height of the expanded level grid, and also how far the worlds after the selected one are
	 * pushed down; makeLevels recomputes it.
	 */
	int level_height;
	private int init_touchx;
	private int init_touchy;
	/**
	 * Static, so the tracker and fling velocity are shared by all instances and survive
	 * re-creating the stage.
	 */
	private static VelocityTracker _tracker;
	private static float _velocity;
	/**
	 * Last touch y, used to turn each drag step into a scroll delta.
	 */
	private static float _ly;
	SelectMode select_mode;
	int selected_difficulty;

	public SelectLevel() {
		clip = new Rect(0, 0, Game.getBufferWidth(), Game.getBufferHeight());
		selected_world = -1;
		level_height = 50;
		select_mode = new SelectMode();
	}

	public static int makeColor(int difficulty) {
		return App.color(makeHue(difficulty), .85f);
	}

	/**
	 * Index 0 gives 120, 1 gives 240 and 2 gives 0; any other index throws out of range, the
	 * exception is swallowed and 90 is returned.
	 */
	public static int makeHue(int difficulty) {
		int h = 90;
		try {
			h = new int[] { 120, 240, 0 }[difficulty];
		} catch (Exception e) {
		}
		return h;
	}

	/**
	 * Searches by the zero-based level index stored in each button, not by slot, because the order
	 * table can put levels in any cell and leave cells null.
	 */
	public Button getLevel(int level) {
		for (int i = 0; i < levels.length; i++)
			if (levels[i] != null && levels[i].index == level)
				return levels[i];
		return null;
	}

	/**
	 * Returns an empty path for a locked world. Coordinates are relative to the grid origin;
	 * onRender translates them below the selected world.
	 */
	public Path makePath() {
		int difficulty = selected_world / Packs.size();
		int id = selected_world % Packs.size();


		if (id <= modPreferences.getCurrentWorld(difficulty)) {//Si le niveau ou l'on veut voir est inferieur au niveau
																// le plus haut du joueur
			Path p = new Path();
			int cw = App.a(96);

			Button t0 = levels[0];
			p.moveTo(t0.getX() + t0.getW() / 2, t0.getY() + t0.getH() / 2);
			// Example: with current world 2 and current level 7, viewing world 2 leaves only i <=
			// 7, so levels 0..7 are joined. Viewing world 1 leaves only i < 50.
			for (int i = 1; i < levels.length && (id >= modPreferences.getCurrentWorld(difficulty) || i < 50)
					&& (id != modPreferences.getCurrentWorld(difficulty) || i <= modPreferences.getCurrentLevel(difficulty)); i++) {
				float xA = t0.getX() + t0.getW() / 2;
				float yA = t0.getY() + t0.getH() / 2;
				p.addCircle(xA, yA, cw / 5, Path.Direction.CCW);
				p.moveTo(xA, yA);
				t0 = getLevel(i);
				float xB = t0.getX() + t0.getW() / 2;
				float yB = t0.getY() + t0.getH() / 2;
				p.lineTo(xB, yB);
			}
			float xA = t0.getX() + t0.getW() / 2;
			float yA = t0.getY() + t0.getH() / 2;
			p.addCircle(xA, yA, cw / 8, Path.Direction.CCW);
			p.addCircle(xA, yA, cw / 3, Path.Direction.CCW);
			return p;
		} else {
			return new Path();
		}
	}

	/**
	 * Acts as a toggle: picking the open world again closes it.
	 */
	public void select(int index) {
		// Collapses the previous expansion while level_height still holds that world's grid
		// height, before makeLevels overwrites it.
		if (selected_world >= 0) {
			for (int i = selected_world + 1; i < worlds.length; i++) {
				worlds[i].setY(worlds[i].getY() - level_height);
			}
		}
		if (selected_world != index && index >= 0 && selected_world < worlds.length) {
			selected_world = index;
			// On failure, worlds are rebuilt and reset sets selected_world to -1, so the index is
			// restored before one retry; a second failure propagates.
			try {
				makeLevels();
			} catch (Exception e) {
				onInitialize();
				reset();
				selected_world = index;
				makeLevels();
			}
			// Scrolls so the chosen world sits 5 px below the top; the first world scrolls to 0.
			scrollY = (worlds[selected_world].getY() - 5);
			if (selected_world == 0)
				scrollY = 0;
			for (int i = index + 1; i < worlds.length; i++) {
				worlds[i].setY(worlds[i].getY() + level_height);
			}
		} else {
			selected_world = -1;
		}
	}

	void makeLevels() {
		if (selected_world >= 0) {
			int cx = 5;
			// Example: width 600 with App.a(40)=40 gives w=100 and gap m=(600-500-40)/4=15, so
			// columns start 115 px apart.
			int w = Game.getBufferWidth() / (cx + 1);
			int m = (Game.getBufferWidth() - cx * w - App.a(40)) / (cx - 1);

			int difficulty = selected_world / Packs.size();
			int id = selected_world % Packs.size();
			Packs.setWorld(difficulty, id);
			// Indexed [row][column]. A 0 marks an empty cell; other values are 1-based level
			// numbers, so the 55 slots need at least 11 rows of 5.
			int[][] order = Packs.order();
			modCommon.Log_d("order = " + order);
			modCommon.Log_d("order height = " + order.length);
			modCommon.Log_d("order width  = " + order[0].length);
			level_height = 0;
			for (int i = 0; i < levels.length; i++) {
				int x = i % cx;
				int y = i / cx;
				modCommon.Log_d("x = " + x + ", y = " + y);
				int index = order[y][x];
				if (index == 0) {
					levels[i] = null;
				} else {
					Button b = new MyButton("" + index);
					levels[i] = b;
					b.index = index - 1;
					b.setH(w);
					b.setW(w);
					b.setX(App.a(20) + (w + m) * (i % cx));
					b.setY(App.a(10) + (w + m) * (i / cx));
					b.setTextSize(App.a(40));

					// A level is locked when its world is past the current world, or is the
					// current world and the level is past the current level.
					if (id > modPreferences.getCurrentWorld(difficulty)
							|| (id == modPreferences.getCurrentWorld(difficulty) && b.index > modPreferences
									.getCurrentLevel(difficulty))) {
						b.setTextColor(Color.rgb(150, 150, 150));
						b.getPainter().setFontBold(false);
						b.getPainter().setShadowColor(App.color(0, 0.3f, 0));
						b.getPainter().setStrokeColor(App.color(0, 0.3f, 0));
						b.getPainter().setStrokeWidth(0);
					}
					// Ends as the bottom of the lowest button plus App.a(20); it stays 0 if every
					// cell is empty.
					level_height = Math.max(level_height, (int) b.getY() + b.getH() + App.a(20));
				}
			}

		}
	}

	@Override
	public void onInitialize() {
		// The first call (timeattack still null) builds everything; later calls only restyle the
		// existing level buttons to reflect progress made since they were built.
		if (timeattack != null) {
			if (selected_world >= 0) {
				int difficulty = selected_world / Packs.size();
				int id = selected_world % Packs.size();
				for (Button b : levels) {
					if (b != null) {
						if ((id > modPreferences.getCurrentWorld(difficulty))
								|| (id == modPreferences.getCurrentWorld(difficulty) && b.index > modPreferences
										.getCurrentLevel(difficulty))) {
							b.setTextColor(Color.rgb(150, 150, 150));
							b.getPainter().setFontBold(false);
							b.getPainter().setShadowColor(Color.GRAY);
							b.getPainter().setStrokeColor(Color.rgb(150, 150, 150));
							b.getPainter().setStrokeWidth(0);
						} else {
							Painter p = b.getPainter();
							p.setFontColor(Colors.black);
							p.setFontBold(true);
							p.setStrokeColor(Color.argb(150, 255, 255, 255));
							p.setStrokeWidth(App.a(4));
							p.setShadowColor(Color.GRAY);
							p.setShadowDy(App.a(2));
							p.setShadowDx(App.a(2));
							p.setShadowRadius(App.a(1));
						}
					}
				}
			}
			super.onInitialize();
		} else {
			timeattack = new TimeAttack();
			select_mode = new SelectMode();
			selector = new SelectLang();
			if (_tracker == null)
				_tracker = VelocityTracker.obtain();
			// 55 slots, read by makeLevels as 11 rows of 5 columns.
			levels = new Button[55];
			makeWorlds();
			super.onInitialize();
		}

	}

	/**
	 * If makeWorlds throws, it reinitializes and recurses, so it keeps retrying as long as
	 * makeWorlds keeps failing.
	 */
	public void reset() {
		try {
			makeWorlds();
			selected_world = -1;
		} catch (Exception e) {
			onInitialize();
			reset();
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
		Game.showBanner();
		Game.hideSquare();
	}

	public void makeWorlds() {
		int h = App.a(70);
		worlds = new Button[Packs.size() * 3];
		String[] B_caption = { Game.getResString(R.string.res_easy),
				Game.getResString(R.string.res_medium),
				Game.getResString(R.string.res_hard) };

		for (int i = 0; i < worlds.length; i++) {
			int difficulty = i / Packs.size();

			// Clamps the caption index so a difficulty past the third still reuses the last
			// caption.
			int k = Math.min(B_caption.length - 1, i / Packs.size());
			Button b = new MyButton(B_caption[k] + " " + ((i % Packs.size()) + 1));
			worlds[i] = b;
			b.setX(0);
			// Worlds are stacked h apart below a top margin of App.a(65).
			b.setY(App.a(55) + App.a(10) + i * h);
			b.setH(h);
			b.setW(Game.getBufferWidth());

			int id = i % Packs.size();
			b.setTextColor(id <= modPreferences.getCurrentWorld(difficulty) ? Colors.black : App.color(0, 0.3f, 0));
			b.setTextSize(id <= modPreferences.getCurrentWorld(difficulty) ? App.a(50) : App.a(35));
			b.getLabel().setHorizontalAlign((byte) 1);
		}
		selected_world = -1;
	}

	@Override
	public void onAction() {
		if (select_mode != null) {
			// An open overlay takes all input, and a release while it is still open closes it.
			if (select_mode.open) {
				select_mode.onAction();
				if (TouchScreen.eventUp && select_mode.open) {
					select_mode.open = false;
				}
			} else if (selector.open) {
				selector.onAction();
				if (TouchScreen.eventUp && selector.open) {
					selector.open = false;
				}
			} else {
				if (select_mode.selection == 1) {
					select_mode.onAction();
					selector.onAction();
					timeattack.onAction();
				} else {
					if (TouchScreen.eventDown) {
						init_touchx = TouchScreen.x;
						init_touchy = TouchScreen.y;
					}
					if (TouchScreen.eventUp) {
						_tracker.addMovement(TouchScreen.x, TouchScreen.y);
						// Negated so a finger moving up gives a positive velocity that increases
						// scrollY, the same direction as the drag delta.
						_tracker.computeCurrentVelocity(100);
						_velocity = -_tracker.getYVelocity();
					}
					else if (TouchScreen.eventDown) {
						_tracker.addMovement(TouchScreen.x, TouchScreen.y);
						_ly = TouchScreen.y;
						_velocity = 0;
					} else if (TouchScreen.eventMoving) {
						_tracker.addMovement(TouchScreen.x, TouchScreen.y);
						scrollY += _ly - TouchScreen.y;
						_ly = TouchScreen.y;
					}
					scrollY += _velocity;
					if (_velocity != 0) {
						// Friction: 20 becomes 16, then 12.8 and so on, stopping once below 1.
						_velocity *= 0.80f;
						if (Math.abs(_velocity) < 1)
							_velocity = 0;
					}


					int bot = (int) worlds[worlds.length - 1].getY() + worlds[worlds.length - 1].getH();
					if (selected_world == worlds.length - 1)
						bot += level_height;
					// The upper bound is applied first, so when the content is shorter than the
					// clip the lower bound wins and scrollY becomes clip.top.
					scrollY = Math.min(scrollY, App.a(90) + bot - clip.height());
					scrollY = Math.max(clip.top, scrollY);

					int tdx = init_touchx - TouchScreen.x;
					int tdy = init_touchy - TouchScreen.y;
					// Treated as a tap only while the finger stays within 10 px of the press point
					// (100 = 10²), so drags never click.
					if (tdx * tdx + tdy * tdy <= 100) {
						int shift = (int) (scrollY - clip.top);
						// Converts the screen y into content y, matching the translation in
						// onRender; it is undone after hit testing.
						TouchScreen.y += shift;

						select_mode.onAction();
						selector.onAction();
						int i = 0;

						for (Button b : worlds) {
							b.onAction();
							if (b.onClick) {
								int difficulty = i / Packs.size();
								int id = i % Packs.size();
								if (id > modPreferences.getCurrentWorld(difficulty))
									call(1);
								else {
									select(i);
								}
							}
							i++;
						}
						if (selected_world >= 0) {
							// Level buttons are positioned relative to the bottom of the selected
							// world, so y is shifted into the grid frame and restored after the
							// loop.
							int dec = (int) worlds[selected_world].getY() + worlds[selected_world].getH();
							TouchScreen.y -= dec;
							for (Button b : levels) {
								if (b != null) {
									b.onAction();
									if (b.onClick) {
										int difficulty = selected_world
												/ Packs.size();
										int id = selected_world % Packs.size();
										if (id > modPreferences.getCurrentWorld(difficulty)
												|| (id == modPreferences.getCurrentWorld(difficulty) && b.index > modPreferences
														.getCurrentLevel(difficulty))) {
											call(1);
										} else {
											// The world and level must be set before makeLevel
											// builds the game.
											Packs.setWorld(difficulty, id);
											Packs.setLevel(b.index);
											App.ingame.makeLevel();
											App.setStage(App.ingame);
										}
									}
								}
							}
							TouchScreen.y += dec;
						}
						TouchScreen.y -= shift;
					}
				}
			}
		}
	}

	@Override
	public void onCall(int option) {
		// Every option shows the same toast explaining the unlock rule.
		Toast.makeText(Game.getContext(),Game.getResString(R.string.puzzle_level_unlock_rule), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRender() {
		if (select_mode != null) {
			if (select_mode.selection != 1) {
				Game.mCanvas.save();
				Matrix m = new Matrix();
				// The same offset that onAction adds to touch y, so the drawn positions match the
				// hit tests.
				m.setTranslate(0, clip.top - scrollY);
				Game.mCanvas.concat(m);
				int k = 0;
				for (Button b : worlds) {
					Paint cp = new Paint();

					int difficulty = k / Packs.size();
					int id = k % Packs.size();


					int colorWorld = makeColor(difficulty);
					if (id > modPreferences.getCurrentWorld(difficulty)) {
						// Locked worlds are drawn paler (0.96) and inset by border on both sides.
						colorWorld = App.color(makeHue(difficulty), 0.96f);
					}
					k++;
					cp.setColor(colorWorld);
					Path p = new Path();
					int border = id > modPreferences.getCurrentWorld(difficulty) ? App.a(20) : 0;
					RectF f = new RectF(border + App.a(10), (int) b.getY() + App.a(5), (int) (App.a(10)
							+ 1.0f * (b.getW() - App.a(20)) - border), b.getY() + App.a(5) + b.getH() - App.a(10));
					p.addRoundRect(f, App.a(10), App.a(10), Path.Direction.CCW);
					Level.renderPath(p, cp);

					if (id <= modPreferences.getCurrentWorld(difficulty)) {
						cp.setColor(Colors.withAlpha(150, Colors.black));
						cp.setTextSize(App.a(20));
						cp.setTextAlign(Paint.Align.RIGHT);
						String t;
						// Example: current level 25 gives 25*100/50 = 50%.
						if (id < modPreferences.getCurrentWorld(difficulty))
							t = "100%";
						else
							t = ((modPreferences.getCurrentLevel(difficulty) * 100) / 50) + "%";
						Rect bounds = new Rect();
						cp.getTextBounds(t, 0, t.length(), bounds);
						int x = Game.getBufferWidth() - App.a(20);
						int y = (int) b.getY() + (b.getH() + bounds.height()) / 2;
						Game.mCanvas.drawText(t, x, y, cp);
					} else {
						// al centres the lock vertically inside the rounded rectangle.
						int al = (b.getH() - lock.getHeight() - App.a(5)) / 2;
						Game.drawBitmap(lock, App.a(10) + border + al, (int) b.getY() + App.a(5) + al);
					}

					b.onRender();
				}
				if (selected_world >= 0) {
					Matrix m2 = new Matrix();
					// Stacks on the scroll translation so the grid origin sits just below the
					// selected world, matching makeLevels coordinates.
					m2.setTranslate(0, worlds[selected_world].getY()
							+ worlds[selected_world].getH());
					Game.mCanvas.save();
					Game.mCanvas.concat(m2);

					Path p = makePath();

					Paint cp = new Paint();
					int difficulty = selected_world / Packs.size();
					int id = selected_world % Packs.size();
					cp.setColor(makeColor(difficulty));
					cp.setStyle(Paint.Style.STROKE);
					int cw = App.a(96);
					cp.setStrokeWidth(cw / 4);
					cp.setStrokeCap(Paint.Cap.ROUND);
					cp.setStrokeJoin(Paint.Join.ROUND);

					Level.renderPath(p, cp);
					// The white dot on the current level appears only when the expanded world is
					// the player's current world.
					Button current_level = getLevel(modPreferences.getCurrentLevel(difficulty));
					if (current_level != null) {
						if (id == modPreferences.getCurrentWorld(difficulty)) {
							cp.setColor(Color.WHITE);
							float xA = current_level.getX() + current_level.getW() / 2f;
							float yA = current_level.getY() + current_level.getH() / 2f;
							cp.setStyle(Paint.Style.FILL);
							Game.drawCircle(xA, yA, App.a(35), cp);
						}
					}

					for (Button b : levels) {
						if (b != null) {
							b.onRender();
						}
					}

					try {
						Game.mCanvas.restore();
					} catch (Exception ex) {

					}
				}
			}
			if (select_mode.selection == 1) {
				timeattack.onRender();
			}
			select_mode.onRender();
			selector.onRender();
			try {
				Game.mCanvas.restore();
			} catch (Exception ex) {

			}
			AdMask.onRender();
		}
	}

	@Override
	public void onBackButton() {
		App.analytics("SelectLevel/BackButton");
		App.setStage(App.home, true);
	}
}
