/*
 * Stand-in for the maker's game engine: the Activity base. It shows the buffer scaled to the screen,
 * queues touches in buffer pixels, and runs the frame loop on the main looper (about 30 frames a
 * second, stopped while paused): a touch event, the root stage's onAction and onRender, a redraw.
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.jalreto.game.engine.menus.MenuEx;
import com.jalreto.game.engine.menus.MenuItemEx;

public class GameActivity extends Activity {
	static final long FRAME_MS = 1000 / RenderCounter.TARGET_FPS;
	private GameStage root;
	private View view;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable frame = new Runnable() {
		public void run() {
			TouchScreen.next();
			root.onAction();
			root.onRender();
			RenderCounter.frame();
			view.invalidate();
			handler.postDelayed(this, FRAME_MS);
		}
	};

	/** The buffer, scaled to fit the view and centred; touches are mapped back into it. */
	private static class GameView extends View {
		float scale = 1, left, top;

		GameView(Context context) {
			super(context);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			scale = Math.min((float) w / Game.getBufferWidth(), (float) h / Game.getBufferHeight());
			left = (w - Game.getBufferWidth() * scale) / 2;
			top = (h - Game.getBufferHeight() * scale) / 2;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(Color.BLACK);
			canvas.translate(left, top);
			canvas.scale(scale, scale);
			canvas.drawBitmap(Game.buffer, 0, 0, Game.bitmapPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			int a = e.getActionMasked();
			int action = a == MotionEvent.ACTION_DOWN ? TouchScreen.DOWN : a == MotionEvent.ACTION_MOVE ? TouchScreen.MOVE
					: a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL ? TouchScreen.UP : -1;
			if (action >= 0) TouchScreen.push(action, (int) ((e.getX() - left) / scale), (int) ((e.getY() - top) / scale));
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Game.init(this);
		view = new GameView(this);
		setContentView(view);
		TouchScreen.clear();
		root = ((GameApplication) getApplication()).onGameStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		RenderCounter.reset();
		handler.removeCallbacks(frame);
		handler.post(frame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(frame);
		TouchScreen.clear();
	}

	@Override
	public void onBackPressed() {
		root.onBackButton();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return onCreateOptionsMenu(new MenuEx(menu));
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return onPrepareOptionsMenu(new MenuEx(menu));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return onOptionsItemSelected(new MenuItemEx(item));
	}

	public boolean onCreateOptionsMenu(MenuEx menu) {
		return false;
	}

	public boolean onPrepareOptionsMenu(MenuEx menu) {
		return true;
	}

	public boolean onOptionsItemSelected(MenuItemEx item) {
		return false;
	}
}
