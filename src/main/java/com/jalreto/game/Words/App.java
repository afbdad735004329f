/*
 * Starts the game by building every stage plus the shared background and particles, then opens
 * home through the transition and hands that transition to the engine as its stage. The stages are
 * static so any stage can switch to another with setStage, which always goes through the
 * transition. The other helpers convert design units to buffer pixels, build palette colours from
 * HSL, and open outside activities from the engine's context.
 */
package com.jalreto.game.Words;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.jalreto.game.Words.game.Background;
import com.jalreto.game.Words.game.Particules;
import com.jalreto.game.Words.game.Transition;
import com.jalreto.game.Words.stage.EndWorld;
import com.jalreto.game.Words.stage.GoodJob;
import com.jalreto.game.Words.stage.Home;
import com.jalreto.game.Words.stage.InGame;
import com.jalreto.game.Words.stage.Pause;
import com.jalreto.game.Words.stage.Quit;
import com.jalreto.game.Words.stage.SelectLevel;
import com.jalreto.game.Words.stage.TimeOver;
import com.jalreto.game.Words.utils.Colors;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameApplication;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;
import com.jalreto.mmusia.MMUSIA;

import java.util.Locale;

/**
 * The application: it creates the stages once the engine is ready, and holds the helpers that every
 * stage uses (design units, colours, the store and share links).
 */
public class App extends GameApplication {
	static final String FACEBOOK_PAGE = "https://www.facebook.com/jalreto";

	public static Transition transition;
	public static Home home;
	public static SelectLevel selectlevel;
	public static InGame ingame;
	public static Pause pause;
	public static Quit quit;
	public static GoodJob goodjob;
	public static EndWorld endworld;
	public static TimeOver timeover;
	static Background background;
	static Particules particules;

	@Override
	public GameStage onGameStart() {
		// The transition must exist before setStage(home) below, which calls it.
		transition = new Transition();
		home = new Home();
		selectlevel = new SelectLevel();
		ingame = new InGame();
		pause = new Pause();
		quit = new Quit();
		goodjob = new GoodJob();
		endworld = new EndWorld();
		timeover = new TimeOver();
		background = new Background();
		particules = new Particules();
		setStage(home);
		return transition;
	}

	/** Design units (a screen 480 wide) to buffer pixels. */
	public static int a(int v) {
		// Multiplying before dividing rounds only once: on a buffer 720 wide, a(80) = 80 × 720 /
		// 480 = 120.
		return v * Game.getBufferWidth() / 480;
	}

	public static float a(float v) {
		return v * Game.getBufferWidth() / 480f;
	}

	/** Buffer pixels to design units. */
	public static float b(float v) {
		return v * 480f / Game.getBufferWidth();
	}

	public static int color(int hue, float lum) {
		return color(hue, lum, Colors.default_hue);
	}

	/** A colour from hue (degrees), luminosity and saturation (0 to 1); luminosity follows the palette. */
	public static int color(int hue, float lum, float sat) {
		float l = Colors.luminosity(lum);
		// HSL to RGB, with c as the chroma: hue 120, l 0.5, sat 1 gives c = 1, h = 2, x = 0, the g
		// = c branch and m = 0, so rgb(0, 255, 0).
		float c = (1 - Math.abs(2 * l - 1)) * sat;
		// Wraps any hue into 0 to 360: -30 becomes 330, so h = 5.5 and the last branch applies.
		float h = (((hue % 360) + 360) % 360) / 60f;
		float x = c * (1 - Math.abs(h % 2 - 1));
		float r = 0, g = 0, b = 0;
		if (h < 1) { r = c; g = x; }
		else if (h < 2) { r = x; g = c; }
		else if (h < 3) { g = c; b = x; }
		else if (h < 4) { g = x; b = c; }
		else if (h < 5) { r = x; b = c; }
		else { r = c; b = x; }
		float m = l - c / 2;
		return Color.rgb(Math.round((r + m) * 255), Math.round((g + m) * 255), Math.round((b + m) * 255));
	}

	/** True when the device's language is code (a language, or a language and country such as ptbr). */
	public static boolean lang(String code) {
		Locale l = Locale.getDefault();
		// The language alone must match exactly; the joined form ignores case, so ptbr matches pt
		// with country BR.
		return code.equals(l.getLanguage()) || code.equalsIgnoreCase(l.getLanguage() + l.getCountry());
	}

	public static void analytics(String page) {
		GoogleAnalytics.trackAndDispatch(page);
	}

	public static void setStage(GameStage stage) {
		transition.setStage(stage);
	}

	public static void setStage(GameStage stage, boolean back) {
		transition.setStage(stage, back);
	}

	public static void background() {
		background.onRender();
		particules.onRender();
	}

	static String storePage() {
		// The market scheme opens the store app at this app's package.
		return "market://details?id=" + Game.getContext().getPackageName();
	}

	private static void view(String url) {
		Game.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void rate() {
		view(storePage());
	}

	public static void facebook() {
		view(FACEBOOK_PAGE);
	}

	public static void share() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, Game.getResString(R.string.app_name) + " " + storePage());
		Game.getContext().startActivity(Intent.createChooser(send, Game.getResString(R.string.res_share_title)));
	}

	public static void more_games() {
		MMUSIA.launch(Game.getContext(), 0);
	}

	public static void other_games() {
		MMUSIA.launchBeforeExit(Game.getContext(), 999999);
	}

	/**
	 * The engine's context must be the Activity for this cast to hold.
	 */
	public static void Quit() {
		((Activity) Game.getContext()).finish();
	}
}
