/*
 * Stand-in for the maker's game engine: the game's static services. The game draws into a buffer
 * bitmap 480 pixels wide and as tall as the screen's aspect gives; GameActivity shows it scaled.
 * Ads are not part of this build: the banner calls do nothing.
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.net.Uri;
import android.util.DisplayMetrics;

public final class Game {
	public static final int BUFFER_WIDTH = 480;
	static final String PRIVACY_POLICY_URL = "https://www.jalreto.com/privacy";

	public static Canvas mCanvas;
	public static final DrawFilter dwfilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	static final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	static Bitmap buffer;
	private static Context context;
	private static boolean firstUse;

	/** Images that the game asks for by number: 2 the tutorial finger, 3 the hint icon, 4 the lock. */
	private static final String[] NUMBERED = { null, null, "finger", "hint", "lock" };

	static void init(Activity activity) {
		context = activity;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int h = BUFFER_WIDTH * Math.max(dm.heightPixels, dm.widthPixels) / Math.min(dm.heightPixels, dm.widthPixels);
		buffer = Bitmap.createBitmap(BUFFER_WIDTH, h, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(buffer);
		mCanvas.setDrawFilter(dwfilter);
		SharedPreferences engine = activity.getSharedPreferences("engine", Context.MODE_PRIVATE);
		firstUse = !engine.getBoolean("started", false);
		engine.edit().putBoolean("started", true).commit();
	}

	public static int getBufferWidth() { return buffer == null ? 0 : buffer.getWidth(); }
	public static int getBufferHeight() { return buffer == null ? 0 : buffer.getHeight(); }
	public static Bitmap getBuffer() { return buffer; }
	public static Context getContext() { return context; }
	public static String getResString(int res) { return context.getString(res); }

	public static Bitmap loadBitmap(int res) {
		if (res < NUMBERED.length) res = context.getResources().getIdentifier(NUMBERED[res], "drawable", context.getPackageName());
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inScaled = false;
		return BitmapFactory.decodeResource(context.getResources(), res, o);
	}

	public static void drawColor(int color) { mCanvas.drawColor(color); }
	public static void drawRect(float x, float y, float w, float h, Paint p) { mCanvas.drawRect(x, y, x + w, y + h, p); }
	public static void drawRoundRect(float x, float y, float w, float h, float r, Paint p) { mCanvas.drawRoundRect(x, y, x + w, y + h, r, r, p); }
	public static void drawText(String s, float x, float y, Paint p) { if (s != null) mCanvas.drawText(s, x, y, p); }
	public static void drawBitmap(Bitmap b) { mCanvas.drawBitmap(b, 0, 0, bitmapPaint); }
	public static void drawBitmap(Bitmap b, float x, float y) { mCanvas.drawBitmap(b, x, y, bitmapPaint); }
	public static void drawLine(float x1, float y1, float x2, float y2, Paint p) { mCanvas.drawLine(x1, y1, x2, y2, p); }
	public static void drawCircle(float x, float y, float r, Paint p) { mCanvas.drawCircle(x, y, r, p); }

	public static String getAppVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** True on the very first start of the app only. */
	public static boolean isFirstUse() { return firstUse; }
	/** Store variant flags: this build is the plain one. */
	public static boolean isInstantGame() { return false; }
	public static boolean isiDTGV() { return false; }

	public static void showPrivacyPolicy() {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
	}

	public static void showBanner() {}
	public static void hideBanner() {}
	public static void showSquare() {}
	public static void hideSquare() {}
}
