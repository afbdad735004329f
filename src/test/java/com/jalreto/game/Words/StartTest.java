package com.jalreto.game.Words;

import android.app.AlertDialog;

import com.jalreto.game.Words.stage.Home;
import com.jalreto.game.engine.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsHome() throws Exception {
		Run r = Run.start();
		r.waitMs(1000);
		assertSame(App.home, Stages.current());
		assertNotNull(Home.preview);
		r.shot("target/home.png");
		// first use: no about dialog
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
