/*
 * Keeps the current language, difficulty, world and level as static state and builds Level objects
 * from packs loaded through PackSerial. In normal play progress is saved to modPreferences as one
 * index, world*50+level. In time-attack mode each call to get picks a random world and level of
 * the chosen difficulty, and nb_words counts the words found.
 */
package com.jalreto.game.Words.game;

import com.jalreto.game.Words.modCommon;
import com.jalreto.game.Words.modPreferences;

public class Packs {
	public static int nb_words;
	public static boolean isTimeAttack;
	public static int difficulty;

	public static long timeattack_init;
	public static long time_left;
	
	public enum Lang{
		FR,
		EN, 
		IT,
		ES,
		DE,
		EL,
		RU,		
		DA,
		FI,
		PT,
		JA,
		NL,
		SV,
		AR
	}

	/**
	 * PackSerial indexes this array by Lang ordinal, so its order must match the enum.
	 */
	public static final String lang_names[] = {"fr","en","it","es","de","el","ru","da","fi","pt","ja","nl","sv","ar"};
	public static final Lang languages[] = {Lang.FR, Lang.EN, Lang.IT, Lang.ES, Lang.DE, Lang.EL, Lang.RU, Lang.DA, Lang.FI, Lang.PT, Lang.JA, Lang.NL, Lang.SV, Lang.AR}; 

	private static Lang lang;
	private static int world;
	private static int level;
	
	/**
	 * Starts a time-attack run: resets level and word count, and time_left and timeattack_init
	 * begin equal.
	 */
	public static void setTimeAttack(int _difficulty, long time){
		difficulty = _difficulty;		
		setTimeAttack(true);		
		time_left = time;
		timeattack_init = time;
	}
	
	public static void setTimeAttack(boolean value){
		isTimeAttack = value;
		if (isTimeAttack){
			level = 0;
			nb_words = 0;
		}
	}

	/**
	 * Leaves time attack and reloads language, world and level from preferences.
	 */
	public static void init(){
		isTimeAttack = false;
		lang = modPreferences.getCurrentLang();
		world = modPreferences.getCurrentWorld(difficulty);
		level = modPreferences.getCurrentLevel(difficulty);		
	}
	
	public static void setLang(Lang l)
	{
		lang = l;
		modPreferences.setLang(l);
		init();
	}

	public static void setWorld(int _difficulty, int w)
	{
		isTimeAttack = false;
		world = w;
		difficulty = _difficulty;
	}

	public static void setLevel(int l)
	{
		if (isTimeAttack){
			level = l;
		}
		else{
			// Worlds hold 50 levels, so level 50 rolls over: world 2 with l = 50 becomes world 3,
			// level 0, saved as 150.
			if (l>=50)
			{
				level = 0;
				world++;			
			}
			else{			
				level = l;
			}
			modPreferences.setCurrentDifficulty(difficulty);
			modPreferences.setCurrentLevel(world*50+level);
			modCommon.Log_d("current world = "+world);
			modCommon.Log_d("current level = "+level);
			modCommon.Log_d("PREF current world = "+modPreferences.getCurrentWorld(difficulty));
			modCommon.Log_d("PREF current level = "+modPreferences.getCurrentLevel(difficulty));
		}
	}

	public static Lang lang(){return lang;}
	public static int world(){return world;}
	public static int level(){return level;}

	public static Level get() {
		if (isTimeAttack){			
			return getRandomLevel(difficulty);
		}
		Level lvl = getPure();
		// The very first level gets a Solver in tutorial mode.
		if (world == 0 && level == 0){
			lvl.solver = new Solver(lvl);
			lvl.solver.tutorial = true;
		}		
		return lvl;
	}

	public static Level getPure()
	{
		PackDescr pack = PackSerial.load(lang, difficulty, world);
		// shuffle is on, so the grid orientation is randomized each time a level is built.
		return new Level(true, pack.words[level], pack.normalized[level], pack.datas[level]);
	}


	public static Level getRandomLevel() {		
		return getRandomLevel(0);
	}
	
	public static Level getRandomLevel(int difficulty) {
		// The world is drawn from [0, 15) and the level from [0, 50).
		int w = modCommon.random.nextInt(size(lang));
		int l = modCommon.random.nextInt(50);
		PackDescr pack = PackSerial.load(lang, difficulty, w);
		return new Level(true, pack.words[l], pack.normalized[l], pack.datas[l]);
	}


	public static int[][] order() {
		PackDescr pack = PackSerial.load(lang, difficulty, world);
		return pack.order;
	}

	public static int size() {
		return size(lang);
	}

	public static int size(Lang l) {
		// Every language reports 15 worlds.
		return 15;
	}

	public static int nb_worlds(Lang l){
		return Packs.size(l);
	}
}
