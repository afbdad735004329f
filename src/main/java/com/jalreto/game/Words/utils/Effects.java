/*
 * Global switches for visual effects, all enabled by default.
 */
package com.jalreto.game.Words.utils;

public class Effects {

	public static boolean transition = true;
	public static boolean particules = true;
	public static boolean path_anim = true;
	public static boolean stroke_text = true;
	
}
