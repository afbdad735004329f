/*
 * Lays out a level's target words in uppercase from left to right, wrapping lines inside the top
 * panel. It draws them with the typed prefix highlighted and a shade that tells found words from
 * the rest. ws and ns are parallel: ws[i] is shown and matched against touches and targets, while
 * ns[i] is compared with text and looked up in used, so ns needs at least as many entries as ws.
 * getCenter repeats the same layout to return one word's touch box, so the two loops must change
 * together.
 */
package com.jalreto.game.Words.game;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.stage.InGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

import java.util.List;

public class Words extends GameObject {


	public String[] ws;
	public String[] ns;
	public String text;
	public List<String> used;

    public Words(String[] ws, String[] ns) {
    	this.ws = ws;
    	this.ns = ns;
        // Height and width are raw buffer units, while x is scaled by App.a.
        h = InGame.margin_top - 50 - 10;
        w = Game.getBufferWidth()-20;
        x = App.a(10);
        y = 0;
    }

    public void onAction() {
    	// touch handling is done in onRender
    }
    
    /**
     * Returns the padded box of the first ws entry equal to target, or null if none matches; only
     * the layout up to that word affects the result.
     */
    public Rect getCenter(String target) {
        Paint paint = new Paint();
        paint.setTextSize(App.a(25));
        int line_height = App.a(30);
        int mx = (int) this.x;
        int my = (int) this.y + line_height;
        Rect bounds = new Rect();

        int len;
        if (text == null) {
        	len = 0;
        } else {
        	len = text.length();
        }
        
        int line_count = 0;
        for (int i = 0; i < ws.length; i++) {
        	String w = ws[i];
        	String n = ns[i];
        	
            String W = "";
            for (int k = 0; k < w.length(); k++) {
            	W += Character.toUpperCase(w.charAt(k));
            }
            
            paint.setFakeBoldText(true);
            paint.getTextBounds(W, 0, W.length(), bounds);
            paint.setFakeBoldText(false);

            // A word moves to a new line only when it would pass the right edge, which on the first
            // line leaves room for the hint icon. A word wider than the full width still starts a
            // line and overflows.
            if (bounds.width() + mx > this.x + this.w - (line_count == 0 ? InGame.hint_icon.getWidth() : 0)) {
            	line_count++;
                mx = (int) this.x;
                my += line_height;
            }
            
            // The box is the bold text bounds moved to the pen position and grown by App.a(10)
            // horizontally and App.a(5) vertically.
            Rect dbounds = new Rect(bounds);
            dbounds.offset(mx, my);
            dbounds.inset(-App.a(10), -App.a(5));

            Paint debug = new Paint();
            debug.setColor(Color.YELLOW);

            if (target.equals(w)) {
            	return dbounds;
            }
            

			// darker blue if word not used yet
            boolean ismatch = (len > 0 && len <= n.length() && n.substring(0, len).equals(text));
            paint.setFakeBoldText(ismatch);
            if (ismatch) {
                Rect bounds2 = new Rect();	
				paint.getTextBounds(W, 0, len, bounds2);
                Paint paint2 = new Paint();
                paint2.setColor(Color.rgb(230, 230, 230));
			}
            int color = App.color(240, 0.9f, 0.5f);
            int dark_blue = App.color(240, 0.5f, 0.4f);
            if (used == null || used.contains(n) == false) {
            	color = dark_blue;
            }
            paint.setColor(color);

			// Same 15-pixel gap as onRender, which keeps the returned boxes over the drawn words.
			mx += bounds.width() + 15;		
        }
        return null;
    }

    public void onRender() {
        Paint paint = new Paint();
        paint.setTextSize(App.a(25));
        int line_height = App.a(30);
        int mx = (int) this.x;
        int my = (int) this.y + line_height;
        Rect bounds = new Rect();

        int len;
        if (text == null) {
        	len = 0;
        } else {
        	len = text.length();
        }
        
        int line_count = 0;
        for (int i = 0; i < ws.length; i++) {
        	String w = ws[i];
        	String n = ns[i];
        	
            String W = "";
            for (int k = 0; k < w.length(); k++) {
            	W += Character.toUpperCase(w.charAt(k));
            }
            
            paint.setFakeBoldText(true);
            paint.getTextBounds(W, 0, W.length(), bounds);
            paint.setFakeBoldText(false);
        	// With x 10, w 700 and a 64-wide hint icon, a 120-wide word at mx 540 reaches 660,
        	// past the first-line limit of 646, so it wraps; later lines use the full 710.
        	int _left = 0;
        	if (line_count == 0) {
        		_left = InGame.hint_icon.getWidth();
        	}
            if (bounds.width() + mx > this.x + this.w - _left) {
            	line_count++;
                mx = (int) this.x;
                my += line_height;
            }
            
            Rect dbounds = new Rect(bounds);
            dbounds.offset(mx, my);
            dbounds.inset(-App.a(10), -App.a(5));

            Paint debug = new Paint();
            debug.setColor(Color.YELLOW);
            // Checked during rendering against the current touch coordinates; while they stay
            // inside the box, the box is drawn in yellow and showDef is called again on every
            // frame.
            if (dbounds.contains(TouchScreen.x, TouchScreen.y)) {
                Game.mCanvas.drawRect(dbounds, debug);
            	App.transition.showDef(w);
            }

            // True when the typed text is a non-empty prefix of ns[i], as with text CA against
            // CAT. The word is then drawn bold, and except for Arabic a light grey box is drawn
            // behind it, sized to the first len characters of the shown word.
            boolean ismatch = (len > 0 && len <= n.length() && n.substring(0, len).equals(text));
            paint.setFakeBoldText(ismatch);
            if (ismatch && Packs.lang() != Packs.Lang.AR) {
                Rect bounds2 = new Rect();	
				paint.getTextBounds(W, 0, len, bounds2);
                Paint paint2 = new Paint();
                paint2.setColor(Color.rgb(230, 230, 230));
				Game.drawRect(bounds2.left + mx -1, bounds2.top + my -1, bounds2.width() + 2, bounds2.height() + 2, paint2);
			}

			// darker blue if word not used yet
            int color = App.color(240, 0.8f, 0.5f);
            int dark_blue = App.color(240, 0.3f, 0.4f);
            // A null used list marks every word as not found.
            if (used == null || used.contains(n) == false) {
            	color = dark_blue;
            }
            paint.setColor(color);
			
			Game.drawText(W, mx, my, paint);
			mx += bounds.width() + 15;
        }
    }

}
