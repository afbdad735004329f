/*
 * Sets up the game's main activity. On creation it loads the stored settings, shows the about box
 * after a version change, asks for a rating once per ten new games, and starts analytics and
 * MMUSIA. It builds the options menu, whose item ids 0 to 4 drive the switch in
 * onOptionsItemSelected. It also pauses or restarts the in-game timer as the activity leaves or
 * returns to the foreground.
 */
package com.jalreto.game.Words.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.R;
import com.jalreto.game.Words.backup.BackupUI;
import com.jalreto.game.Words.backup.BackupWords;
import com.jalreto.game.Words.modCommon;
import com.jalreto.game.Words.modPreferences;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameActivity;
import com.jalreto.game.engine.menus.MenuEx;
import com.jalreto.game.engine.menus.MenuItemEx;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;
import com.jalreto.mmusia.MMUSIA;

public final class MainActivity extends GameActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Runs before super.onCreate, so the static settings, language and level progress are
		// loaded before the base activity setup and anything below reads them.
		modPreferences.LoadPreferences(this);
		super.onCreate(savedInstanceState);
		// prefLastVersion reads as "0" when it was never saved. The new version is written
		// straight to the store here, since savePreferences does not write that key.
		if (!Game.getAppVersionName().equals(modPreferences.prefLastVersion))
		{
			if (!Game.isFirstUse())
				modCommon.showAbout(this);

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("LastVersion", Game.getAppVersionName());
			editor.commit();
		}

		// Prompts at most once per step of ten finished games. With 25 games c is 2, so if the
		// last prompt was at step 1 the user is asked again and step 2 is stored. Below ten games
		// c stays 0 and nothing is shown.
		int c = modPreferences.prefGameCount / 10;
		if (!modPreferences.prefAsk4RateNeverAskAgain && c > 0 && c != modPreferences.prefAskedMarketCount)
		{
			modPreferences.prefAskedMarketCount = c;
			modCommon.showAsk4Rate(this);
			modPreferences.savePreferences(this);
		}

		GoogleAnalytics.start(this);
		new MMUSIA().Init(this, getString(R.string.mmusia_lang), "-Words", !Game.isInstantGame());
	
	}

	@Override
	public boolean onCreateOptionsMenu(MenuEx menu)
    {
        menu.add(0, 0, 0, R.string.res_quit).setIcon(android.R.drawable.ic_menu_revert);
        menu.add(0, 1, 0, R.string.res_mmusia_menu).setIcon(R.drawable.mmusiaicon);
        menu.add(0, 2, 0, String.format(getString(R.string.about_title), getString(R.string.app_name))).setIcon(R.drawable.icon32);
        menu.add(0, 3, 0, "Privacy Policy").setIcon(android.R.drawable.ic_menu_info_details);
        menu.add(0, 4, 0, R.string.backup).setIcon(android.R.drawable.ic_menu_save);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(MenuEx menu) {
        // Items are hidden by position, which matches their ids because they were added in order 0
        // to 4. This hides MMUSIA, the privacy policy and backup.
        if (Game.isiDTGV()) {
            menu.getItem(1).setVisible(false);
            menu.getItem(3).setVisible(false);
            menu.getItem(4).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

	@Override
    public boolean onOptionsItemSelected(MenuItemEx item)
	{
        switch (item.getItemId())
        {
            case 0:
                App.Quit();
                break;
            case 1:
                MMUSIA.launch(this, 0);
                break;
            case 2:
                modCommon.showAbout(this);
                break;
            case 3:
                // If showing the policy throws, the error is only printed and the analytics event
                // is skipped.
                try {
                    Game.showPrivacyPolicy();
                    GoogleAnalytics.trackAndDispatch("Menu/PrivacyPolicy");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
    		case 4:
                (new BackupUI(new BackupWords())).showChoice(this);
                break;
        }
        return true;
    }
	
	@Override
	protected void onPause()
	{
		super.onPause();
    	// Both ingame and its timer may be null, so each is checked before pausing.
    	if (App.ingame != null && App.ingame.timer != null) {
            App.ingame.timer.onPause();
        }
	}

    @Override
    protected void onResume()
    {
        super.onResume();
        // The clock runs again only if a level is being played (not in Pause or Good job).
        if (App.ingame != null && App.ingame.timer != null && App.transition.current() == App.ingame) {
            App.ingame.timer.onStart();
        }

    }
}
