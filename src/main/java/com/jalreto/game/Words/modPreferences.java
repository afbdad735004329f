/*
 * Holds the game's settings in static fields and mirrors them to the default SharedPreferences.
 * These cover the launch and game counters, the rating prompt state, the chosen language, level
 * progress per difficulty and language, a 20-slot history of time-attack results and the time of
 * the last solve. LoadPreferences must run first, since it creates the progress and history arrays
 * and sets the language the other methods index with. Setters change the fields and then call
 * savePreferences, which rewrites every stored key in one commit.
 */
package com.jalreto.game.Words;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalreto.game.Words.game.Packs;
import com.jalreto.game.engine.Game;

import java.util.Date;

public final class modPreferences
{
    public static String prefLastVersion = "";
    public static boolean prefAboutAtStart = false;
    public static int prefStartCount = 0;
    public static int prefGameCount = 0;
    public static int prefAskedMarketCount = 0;
    public static boolean prefAsk4RateNeverAskAgain = false;
    private static int current_difficulty;

    public static long[] timeattack_mode;
	public static int[] timeattack_data;
    static private int[][] current_level;

    /**
     * Keeps the best result per mode under "timeattack_" plus the mode, replacing it only when
     * data is larger than the stored value (-1 if none). It then appends the result to the
     * history. When all 20 slots hold data, the oldest is shifted out first, so the newest lands
     * in the last slot.
     */
    public static void setTimeAttack(long current_mode, int data){
        String k = "timeattack_" + current_mode ;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
        int b = settings.getInt(k, -1);
        if (b < data) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(k, data);
            editor.commit();
        }
        int d = timeattack_empty();
        if (d == -1){
            timeattack_decale();
            d = timeattack_empty();
        }
        timeattack_mode[d] = current_mode;
        timeattack_data[d] = data;

        savePreferences(Game.getContext());

    }

    /**
     * Shifts both history arrays one slot left, dropping entry 0 and marking the last slot empty
     * with -1.
     */
    private static void timeattack_decale() {
        int l = timeattack_mode.length-1;
        for (int i = 0; i < l; i++){
            timeattack_mode[i] = timeattack_mode[i+1];
            timeattack_data[i] = timeattack_data[i+1];
        }
        timeattack_mode[l] = -1;
        timeattack_data[l] = -1;
    }

    /**
     * Only the data array marks a free slot. Returns the first index holding -1, or -1 when every
     * slot is used.
     */
    private static int timeattack_empty() {
        for (int i = 0; i < timeattack_data.length; i++) {
            if (timeattack_data[i] == -1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the best stored result for a mode, or -1 if none was recorded.
     */
    public static int getTimeAttack(long current_mode){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
        return settings.getInt("timeattack_" + current_mode, -1);
    }

    /**
     * Set while savePreferences runs, so a nested call returns at once instead of writing again.
     */
    private static boolean savingPrefs  = false;

    public static void setCurrentDifficulty(int difficulty) {        
        // Clamps to 0..2, so 5 becomes 2 and -1 becomes 0.
        current_difficulty = Math.max(0,Math.min(2, difficulty));
    }

    private static Packs.Lang current_lang;
    public static void setLang(Packs.Lang lang) {
        modCommon.Log_d("SWITCHING language = " + lang);
        if (lang != current_lang) {
            current_lang = lang;
            savePreferences(Game.getContext());
        }
    }
    public static Packs.Lang getCurrentLang() {
        return current_lang;
    }

    
    public static void setCurrentLevel(int level) {
        int i = current_lang.ordinal();
        // Progress only moves forward. A level lower than the stored one for the current
        // difficulty and language is ignored, while an equal one is saved again.
        if (modPreferences.current_level[current_difficulty][i] <= level) {
            modPreferences.current_level[current_difficulty][i] = level;
            savePreferences(Game.getContext());
        }	
    }
    
    public static int getCurrentWorld(Packs.Lang l, int difficulty) {
    	int i = l.ordinal();
        // Progress is stored as world * 50 + level, so 137 gives world 2. The result is capped at
        // the pack's world count.
        int w = modPreferences.current_level[difficulty][i] / 50;
        return Math.min(w, Packs.nb_worlds(l));
    }

    public static int getCurrentWorld(int difficulty) {
        int i = current_lang.ordinal();
        int w = modPreferences.current_level[difficulty][i] / 50;
        return Math.min(w, Packs.nb_worlds(current_lang));
    }

    public static int getCurrentLevel(Packs.Lang l, int difficulty) {
    	int i = l.ordinal();
        int w = modPreferences.current_level[difficulty][i] / 50;
        // Returns the level within its world, so 137 gives 37. Once the world index reaches the
        // world count, 50 is returned instead; with three worlds, 150 gives 50 rather than 0.
        int l2 = modPreferences.current_level[difficulty][i] % 50;
        if (w >= Packs.nb_worlds(l)) l2 = 50;
        return l2;
    }

    public static int getCurrentLevel(int difficulty) {
        int i = current_lang.ordinal();
        int w = modPreferences.current_level[difficulty][i] / 50;
        int l = modPreferences.current_level[difficulty][i] % 50;
        if (w >= Packs.nb_worlds(current_lang)) l = 50;
        return l;
    }

    public static void LoadPreferences(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        modPreferences.prefLastVersion = settings.getString("LastVersion", "0");
        modPreferences.prefAboutAtStart = settings.getBoolean("AboutAtStart", true);
        modPreferences.prefStartCount = settings.getInt("prefStartCount", 0);
        modPreferences.prefGameCount = settings.getInt("prefGameCount", 0);
        modPreferences.prefAskedMarketCount = settings.getInt("prefAskedMarketCount", 0);
        modPreferences.prefAsk4RateNeverAskAgain = settings.getBoolean("prefAsk4RateNeverAskAgain", false);
        lastTimeSolved = settings.getLong("lastTimeSolved", 0);
		
        // A stored language index outside Packs.languages falls back to matching the device
        // language, and to EN when nothing matches.
        int cl = settings.getInt("current_lang", -1);
        if (cl >= 0 && cl < Packs.languages.length) {
            modPreferences.current_lang = Packs.languages[cl];
        } else {
        	 if (App.lang("en"))
        		 modPreferences.current_lang = Packs.Lang.EN;
             else if (App.lang("fr"))
            	 modPreferences.current_lang = Packs.Lang.FR;
        	 else if (App.lang("de"))
        		 modPreferences.current_lang = Packs.Lang.DE;
        	 else if (App.lang("es"))
        		 modPreferences.current_lang = Packs.Lang.ES;
        	 else if (App.lang("fi"))
        		 modPreferences.current_lang = Packs.Lang.FI;
        	 else if (App.lang("it"))
        		 modPreferences.current_lang = Packs.Lang.IT;
        	 else if (App.lang("el"))
        		 modPreferences.current_lang = Packs.Lang.EL;
        	 else if (App.lang("ru"))
        		 modPreferences.current_lang = Packs.Lang.RU;
        	 else if (App.lang("sv"))
        		 modPreferences.current_lang = Packs.Lang.SV;
        	 else if (App.lang("da"))
        		 modPreferences.current_lang = Packs.Lang.DA;
        	 else if (App.lang("fi"))
        		 modPreferences.current_lang = Packs.Lang.FI;
        	 else if (App.lang("pt") || App.lang("ptbr"))
        		 modPreferences.current_lang = Packs.Lang.PT;
        	 else if (App.lang("ja"))
        		 modPreferences.current_lang = Packs.Lang.JA;
            else if (App.lang("nl"))
                modPreferences.current_lang = Packs.Lang.NL;
            else if (App.lang("sv"))
                modPreferences.current_lang = Packs.Lang.SV;
            else if (App.lang("ar"))
                modPreferences.current_lang = Packs.Lang.AR;
            else
                modPreferences.current_lang = Packs.Lang.EN;

        }

        // One row per difficulty (Packs.size()) and one column per language name. Each cell is
        // read from the name, an underscore, the difficulty and "_current_level", defaulting to 0.
        modPreferences.current_level = new int[Packs.size()][Packs.lang_names.length];

        for (int i = 0; i < Packs.lang_names.length; i++) {
            for (int d = 0; d < current_level.length;d++) {
                modPreferences.current_level[d][i] = settings.getInt(Packs.lang_names[i]+"_"+d+"_current_level", 0);
            }
        }

        // The history has 20 slots, and a missing key reads as -1, the empty marker.
        int l = 20;
        timeattack_mode = new long[l];
        timeattack_data = new int[l];
        for (int i = 0; i < l; i++) {
            timeattack_mode[i] = settings.getLong("timeattack_mode_" +i, -1);
            timeattack_data[i] = settings.getInt("timeattack_data_" +i, -1);
        }

        // Runs last, after the language and progress have been loaded.
        Packs.init();
    }

    /**
     * Writes every field except LastVersion, which MainActivity stores itself. commit writes
     * synchronously before returning.
     */
    public static void savePreferences(Context context) {
        if (savingPrefs) {
            return;
        }
        savingPrefs = true;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("AboutAtStart", modPreferences.prefAboutAtStart);
        editor.putInt("prefStartCount", modPreferences.prefStartCount);
        editor.putInt("prefGameCount", modPreferences.prefGameCount);
        editor.putInt("prefAskedMarketCount", modPreferences.prefAskedMarketCount);
        editor.putBoolean("prefAsk4RateNeverAskAgain", modPreferences.prefAsk4RateNeverAskAgain);
        editor.putInt("current_lang", current_lang.ordinal());


        for (int d = 0; d < current_level.length; d++) {
            for (int i = 0; i < current_level[d].length; i++) {
                editor.putInt(Packs.lang_names[i] + "_" + d +"_current_level", current_level[d][i]);
            }
        }

        for (int i = 0; i < timeattack_mode.length; i++) {
            editor.putLong("timeattack_mode_" + i, timeattack_mode[i]);
            editor.putInt("timeattack_data_" +i, timeattack_data[i]);
        }
        editor.putLong("lastTimeSolved", lastTimeSolved);

        editor.commit();
        savingPrefs = false;
    }
    private static long lastTimeSolved = 0;

    /**
     * Gives the minutes left of the one-hour wait since the last solve. Fifteen minutes after a
     * solve, (3600000 - 900000) / 60000 gives 45. The value goes negative once the hour is over.
     */
    public static int timeLeft(){
        long t = new Date().getTime();
        t = t - lastTimeSolved;
        return (int)((3600000 - t)/60000);
    }

    public static boolean solve(){
        long t = new Date().getTime();
        // True when at least an hour has passed since lastTimeSolved. That value is 0 until a
        // solve has been recorded, so the first call returns true.
        return (t - lastTimeSolved) >= 3600000; // 1h

    }

    public static void hasSolve(){
        // Only updates memory; the time reaches storage on the next savePreferences call.
        lastTimeSolved = new Date().getTime();
    }

}
