/*
 * Draws a small three-bar chart of saved progress for one language, one bar per difficulty index 0
 * to 2, each bar's length relative to the highest saved level among them.
 */
package com.jalreto.game.Words.game;

import android.graphics.Paint;
import android.graphics.Path;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.modCommon;
import com.jalreto.game.Words.modPreferences;
import com.jalreto.game.engine.GameObject;

public class MicroStat extends GameObject{
	
	float fs[] = new float[]{0.5f,0.2f,0.7f};
	Packs.Lang lang;
	
	public MicroStat(Packs.Lang _lang){		
		super();
		lang = _lang;
		setW(App.a(30));
		setH(App.a(30));
		for (int i=0;i<3;i++) fs[i] = modCommon.random.nextFloat();
	}
	
	@Override
	public void onAction() {}

	@Override
	public void onRender() {
		int max_level = 0;				
		int colors[] = new int[]{ App.color(120, 0.85f), App.color(240, 0.85f),App.color(0, 0.85f)};
		Paint paint = new Paint();
		Path path = new Path();
		
		for (int i=0;i<3;i++){
			int c = modPreferences.getCurrentLevel(lang, i);
			if (c > max_level) max_level = c;
		}
		// With no progress in any difficulty nothing is drawn, which also avoids dividing by zero
		// below.
		if (max_level == 0) return;
				
		for (int i=0;i<3;i++){
			paint.setColor(colors[i]);			
			float percent = (float) modPreferences.getCurrentLevel(lang, i) / max_level;
			path.reset();
			// Bar i fills the i-th third of the height; saved levels 10, 5 and 0 give widths w,
			// w/2 and 0.
			path.addRect(x,y+h*i/3,x+w*percent, y+(i+1)*h/3, Path.Direction.CCW);
			Level.renderPath(path, paint);
		}
	}

}
