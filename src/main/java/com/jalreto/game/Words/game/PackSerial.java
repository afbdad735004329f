/*
 * Loads level packs by deserializing a PackDescr from the app assets, caching only the most
 * recently loaded pack under its name. name joins the language code, difficulty name and world, so
 * EN, 1, 3 gives "en_medium_3".
 */
package com.jalreto.game.Words.game;

import com.jalreto.game.Words.modCommon;
import com.jalreto.game.engine.Game;

import java.io.InputStream;
import java.io.ObjectInputStream;

public class PackSerial
{
	static String name(Packs.Lang lang, int difficulty, int world)
	{
		String d_names[] ={"easy","medium","hard"};
		return Packs.lang_names[lang.ordinal()]+"_"+d_names[difficulty]+"_"+world;
	}
	
	private static String current_name = null;
	private static PackDescr current_pack; 
	
	static PackDescr load(Packs.Lang lang, int difficulty, int world)
	{		
		String name = name(lang, difficulty, world);
		// Repeat requests for the same pack return the cached object without reading assets.
		if (name.equals(current_name)) return current_pack; 
		
		try
		{
			final String filename = "serial/" + name;
			InputStream is = Game.getContext().getAssets().open(filename);
			ObjectInputStream oin = new ObjectInputStream(is);
			current_pack = (PackDescr) oin.readObject();
			int order[][] = current_pack.order;
			// store the order table transposed when it is wider than tall
			if (order.length < order[0].length) {
				current_pack.order = new int [order[0].length][order.length];
				for (int y=0;y<order.length;y++) for (int x=0;x<order[0].length;x++)			
				{				
					current_pack.order[x][y] = order[y][x]; 
				}
			}
			modCommon.Log_d("current_pack.order = "+current_pack.order);
			oin.close();				
			is.close();
		}
		catch (Exception e) 
		{
			// Any read failure becomes a RuntimeException, and current_name stays unchanged, so
			// the next call tries the file again.
			e.printStackTrace();
			throw new RuntimeException("read failed");
		}
		current_name = name;
		return current_pack;
	}
}
