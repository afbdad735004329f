/*
 * Holds one word-search grid, finds every dictionary word that can be traced through neighbouring
 * cells, and turns drags into letter paths checked against that dictionary. The constructor can
 * flip or transpose the character grid, builds a Letter per cell in both a flat array and a 2D
 * grid, then runs a depth-first search that fills possible_words. Each frame onAction reads input
 * from the Solver when one is attached, else from the touch screen, extends or trims current_path,
 * and records new words. The level is won once found_words reaches the size of possible_words.
 * onRender draws found paths, the current path, the letters and a caption bubble.
 */
package com.jalreto.game.Words.game;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.jalreto.game.Words.App;
import com.jalreto.game.Words.modCommon;
import com.jalreto.game.Words.stage.InGame;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class Level extends GameObject {
	/**
	 * Input flags for this frame, copied by catchEvent from whichever source is active, so the
	 * rest of onAction reads only these fields.
	 */
	boolean eventDown;
	boolean eventUp; 
	boolean eventMoving;
	int touchx, touchy;

	public int h = 5;
	public int w = 5;
	/**
	 * Side of one cell in pixels, the buffer width divided by the column count; for example a
	 * width of 1000 with 5 columns gives 200.
	 */
	public int cell = Game.getBufferWidth()/w;

	TutorialDict tutorial_dict = null; 
	Dictionary dict;
	int count_letters;
	WordPath current_path; 
	public HashSet<String> possible_words;
	/**
	 * Letter sequences of the reachable words, filled alongside possible_words during the search.
	 */
	public HashSet<List<Letter>> possible_words_letters;
	public HashMap<String,String> possible_normalized_words;
	/**
	 * found_words and paths are appended together in add, so the same index in each refers to the
	 * same find.
	 */
	public ArrayList<String> found_words;
	ArrayList<WordPath> paths;

	Letter[] letters;	
	public Letter[][] grid;
	
	public Solver solver;
	
	public boolean won;
	
	/**
	 * Makes falldown act only once per level.
	 */
	boolean has_falldown = false;
	
	public Level(String[] words, String[] norms, char[][] datas) {
		this(false, words, norms, datas);
	}

	/**
	 * cell depends on w, so it is recomputed whenever the dimensions change.
	 */
	public void setDimension(int _h, int _w){
		h=_h;
		w=_w;
		cell = Game.getBufferWidth()/w;
	}

	/**
	 * words and norms are parallel arrays; datas is indexed [row][column] and needs at least one
	 * row, since its first row gives the width.
	 */
	public Level(boolean shuffle, String[] words, String[] norms, char[][] datas) {
		if (shuffle){
			datas = randomize(datas);
		}
		
		// If a word appears twice, the later norm overwrites the earlier one.
		possible_normalized_words = new HashMap<String, String>(); 
		for (int i=0;i<words.length;i++)
		{
			possible_normalized_words.put(words[i], norms[i]);
		}
		
		setDimension(datas.length, datas[0].length);
		
		dict = new Dictionary(words, norms);
		count_letters = 0;		
		found_words = new ArrayList<String>();
		paths = new ArrayList<WordPath>();
		letters = new Letter[h*w];
		grid = new Letter[h][w];
		for (int i=0;i<letters.length;i++)
		{
			// Flat index to cell, row-major: with w = 5, i = 7 gives x = 2, y = 1.
			int x = i % w;
			int y = i / w; 
			letters[i] = new Letter(this, x, y, datas[y][x]); 
			grid[y][x] = letters[i];			
		}

		// The search needs dict, letters and grid, so it runs last.
		computeWords();
	}
	
	public Letter get(int x, int y)
	{
		// Out-of-range cells give null, which lets first_letter step to every neighbour without
		// its own bounds checks.
		if (x<0 || x>=w) return null;
		if (y<0 || y>=h) return null;
		return grid[y][x];
	}
	
	public String getText(){
		if(current_path == null) return "";		
		return current_path.toString();
	}


	/**
	 * Resets both result sets, then starts a search from every cell, each with a fresh used
	 * matrix.
	 */
	void computeWords()
	{
		possible_words = new HashSet<String>();
		possible_words_letters = new HashSet<List<Letter>>();
		
		for (int y=0;y<h;y++)
		{
			for (int x=0;x<w;x++)
			{
				first_letter(x, y);
			}
		}
	}
	

	void first_letter(int x, int y)
	{
		// Marks cells on the current branch so a traced word never reuses a cell.
		boolean used[][] = new boolean[h][w];
		first_letter(used, x, y, "", new ArrayList<Letter>());
	}
	
	/**
	 * Returns true if a dictionary word is reached from this cell. The branch goes on past a word,
	 * so longer words that start with s are reached too.
	 */
	boolean first_letter(boolean used[][], int x, int y, String prefix, ArrayList<Letter> ls)
	{
		Letter let = get(x, y);
		// A null letter means the step left the grid; a used cell is already on this branch.
		if (let == null) return false;
		if (used[y][x]) return false;
		String s = prefix+let.text;
		ls.add(let);
		boolean found = false;
		if (dict.isWord(s))
		{
			// The word is stored under the first form the dictionary returns for it, not under the
			// traced string.
			String r = dict.get(s).get(0);
			possible_words.add(r);
			// ls is not changed after this, because deeper calls receive their own copies.
			possible_words_letters.add(ls);
			found = true;
		}		
		// Only keep going while s is still a prefix of some word, which prunes the search.
		if (dict.isPartial(s))
		{
			// Set before recursing and cleared after, so other branches from the same start can
			// still pass through this cell.
			used[y][x] = true;		
			// All nine offsets are tried, including (0,0); the centre is then rejected by the used
			// check.
			for (int dy=-1;dy<=1;dy++) for (int dx=-1;dx<=1;dx++)
			{
				int _x = x+dx;
				int _y = y+dy;
				// Each neighbour gets its own copy so sibling branches do not see each other's
				// letters.
				ArrayList<Letter> _ls = (ArrayList<Letter>) ls.clone();
				// The recursive call comes before the ||, so it runs even after a word has been
				// found.
				found = first_letter(used, _x, _y, s, _ls) || found; 		
			}
			used[y][x] = false;			
		}
		return found;
	}
	
	
	/**
	 * Swaps each position with a random position anywhere in the array, in place.
	 */
	static void shuffle(String a[]) {
		for (int i = 0; i < a.length; i++) {
			int j = modCommon.random.nextInt(a.length);
			String tmp = a[i];
			a[i] = a[j];
			a[j] = tmp;
		}
	}

	/**
	 * Picks one of eight orientations from a horizontal mirror, a vertical mirror and a transpose;
	 * it expects a square grid, as w is set equal to h.
	 */
	static char[][] randomize(char l[][]) {
		int h = l.length, w = h;
		boolean swap_horizontal = modCommon.random.nextBoolean();
		boolean swap_vertical = modCommon.random.nextBoolean();
		boolean transpose = modCommon.random.nextBoolean();		
		char ds [][] = new char [h][w];
		for (int y=0;y<h;y++) for (int x=0;x<w;x++) {
			int _x = (swap_horizontal ? (w-1-x) : x);
			int _y = (swap_vertical ? (h-1-y) : y);
			// Example with h = w = 5, horizontal mirror and transpose on: l[1][0] gives _x = 4, _y
			// = 1 and lands in ds[4][1].
			ds[ transpose ? _x : _y ][ transpose ? _y : _x ] = l[y][x];
		}
		return ds;
	}

	/**
	 * Returns true on the first call, after every letter has fallen; later calls return false and
	 * do nothing.
	 */
	public boolean falldown()
	{
		if (!has_falldown)
		{
			has_falldown = true;
			for (Letter let : letters) let.falldown();
			return true;
		}
		return false;
	}

	void catchEvent(){
		if (solver != null){
			solver.onAction();
			eventDown = solver.eventDown;
			eventUp = solver.eventUp;
			eventMoving = solver.eventMoving;
			touchx = solver.x;
			touchy = solver.y;
			// The solver's last events are still copied for this frame before it is dropped, so
			// the next frame reads the touch screen.
			if (solver.to_delete) solver = null;
		}
		else{
			eventDown = TouchScreen.eventDown;
			eventUp = TouchScreen.eventUp;
			eventMoving = TouchScreen.eventMoving;
			touchx = TouchScreen.x;
			touchy = TouchScreen.y;
			// keep the touch point within one cell of the last selected letter
			if (current_path != null && current_path.cs.size() > 0) {
				// let.x and let.y are used as the pixel corner of the cell here; with cell 200, a
				// last letter at (0,0) and a touch at (500,100), d = 400 exceeds 200, so the point
				// becomes (300,100).
				Letter let = current_path.cs.get(current_path.cs.size()-1);
				float dx = (touchx-(let.x+cell/2));
				float dy = (touchy-(let.y+cell/2));
				float d = (float) Math.sqrt(dx*dx+dy*dy);
				if (d>cell){
					touchx = (int)(let.x + cell/2 + cell*dx/d);
					touchy = (int)(let.y + cell/2 + cell*dy/d);
				}
			}
		}
	}
	
	/**
	 * Shares the lock with onRender, so paths is never appended while it is being drawn.
	 */
	private synchronized void add(String s, WordPath p) {
		found_words.add(s);
		paths.add(p);
	}
	
	@Override
	public void onAction() {		
		catchEvent();
		
		// won only ever turns true here.
		if (!won && found_words.size()==possible_words.size()){
			won = true;
		}
		
		if (!won){		
			if (tutorial_dict != null) tutorial_dict.onAction();	
			// A press below the top margin starts a new path; a press inside the margin does not.
			if (eventDown && touchy >= InGame.margin_top){
				current_path = new WordPath(this);
			}
			if (eventUp){
				// A release with no path ends the frame early, skipping the letter updates below.
				if (current_path == null) return;
				String s = current_path.toString();
				
				// Each word counts only once; count_letters adds the length of every accepted
				// word.
				if ( dict.isWord(s) && (!found_words.contains(s)) ){
					count_letters += s.length();				
					add(s, current_path);
					modCommon.Log_d("I've added a new path");
					if (Packs.isTimeAttack){
						Packs.nb_words ++;
					}
					else{
						if (Packs.world()==0 && Packs.level()==0){
							//lancement du tutorial
							if (found_words.size()==2){
								// Any exception while locating the word's target leaves the
								// tutorial off.
								try{								
									String w = dict.get(s).get(0);
									Rect r = App.ingame.getTarget(w);
									// Centre of the target rect, e.g. left 100 and right 300 give
									// x = 200.
									int x = (r.left+r.right) / 2;
									int y = (r.top+r.bottom) / 2;
									tutorial_dict = new TutorialDict(w,x,y);
								}
								catch(Exception e){
									//do nothing
								}
							}
						}	
					}
				}				
				else
				{
					modCommon.Log_d("'"+s+"' is not a valid word");
				}			
				// The path is dropped after every release; accepted paths live on in paths.
				current_path = null;
			}
			for (Letter l : letters) l.onAction();
			if (current_path == null) return;
			ArrayList<Letter> cs = current_path.cs;
			
			String previous_text = (current_path == null) ? "" : current_path.toString();
			// A letter is picked only if its distance to the touch point is under half a cell, and
			// the nearest one wins.
			float min_dist = cell/2.0f;
			Letter closest = null;
			for (Letter let: letters) 
			{
				let.active = false;
				// Letters already in the path always qualify so the drag can go back to them; any
				// other letter qualifies only if it keeps the text a valid prefix.
				if ((cs.indexOf(let)<0)){
					String candidat = previous_text+let.text;
					if (!dict.isPartial(candidat)) 
						continue;
				}
								
				float d = let.dist(touchx, touchy); 
				if (d<min_dist) 
				{
					min_dist = d;
					closest = let;
				}			
			}
			if (closest != null)
			{
				final Letter let = closest;
				let.active = true;
				int index_alr = cs.indexOf(let);
				// Touching a letter already in the path trims everything after it: for A-B-C-D and
				// a touch on B, indexes 3 then 2 are removed, leaving A-B.
				if (index_alr != -1){
					for (int i=cs.size()-1;i>index_alr;i--){
						current_path.remove(i);						
					}
					return;
				}
				boolean add = true;
				if (cs.size()>0) 
				{
					Letter last = cs.get(cs.size()-1);
					// The first letter is always accepted; later ones only when adjacent to the
					// last letter.
					if (!last.near(let)) add = false; 
				}
				if (add) current_path.addLetter(let);
			}
		}
	}
	
	/**
	 * Draws found paths first, then the current path, then the letters on top, then the caption,
	 * and the solver and tutorial overlays last so they stay above the rest.
	 */
	@Override
	public synchronized void onRender() {		
		if (dict != null){					
			Paint paint = new Paint();
			paint.setColor(Color.argb(150, 255, 255, 255));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(cell/4);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
	
			paint.setColor(Color.argb(100, 100, 200, 100));
			
			for (WordPath p : paths){
				p.onRender();
			}
			
			if (current_path!=null) current_path.onRender();
			
			for (Letter l : letters) l.onRender();

			if (current_path != null) { 
				String s = current_path.toString();
				paint.setStyle(Paint.Style.FILL);
				paint.setTextSize(App.a(70));
				paint.setColor(Color.BLACK);
				
				if (dict.isWord(s)) paint.setFakeBoldText(true);		
				if (!dict.isPartial(s)) {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(Color.BLACK);
					paint.setFakeBoldText(true);
				}			
				
				Paint p = new Paint();				
				int sgn = 1;
				// For Arabic, sgn flips the horizontal offset of the text and the text is
				// right-aligned.
				if (Packs.lang()==Packs.Lang.AR){
					sgn = -1;
					paint.setTextAlign(Paint.Align.RIGHT);
				}
				String caption = s;
				p.setColor(App.color(0,0.9f,0));
				// When the traced text completes to a word, the caption shows that word in
				// capitals; e.g. traced "ca" completing to "cat" gives "CAT", and below only the
				// first two characters are drawn in the dark paint over the white full caption.
				String completed = dict.completePartial(s);
				if (completed!=null){
					caption = "";
					String form = dict.get(completed).get(0);
					String sep = "";
					if (Packs.lang()==Packs.Lang.AR) sep = "\u2063"; // invisible separator in arabic
					for (int k=0;k<form.length();k++){
						caption += Character.toUpperCase(form.charAt(k))+ sep;
					}
				}
				// The bubble is green while the text is only a prefix and takes the path's hue
				// once it is a word.
				if (dict.isWord(s)){
					p.setColor(App.color(current_path.hue,0.8f));	
				}
				Rect _bounds = new Rect();
				paint.getTextBounds(caption, 0, caption.length(), _bounds);
				// Bubble rect: the caption bounds centred horizontally around the baseline at
				// margin_top minus a(20), padded by a(10) on every side.
				RectF bounds = new RectF(Game.getBufferWidth()/2-_bounds.width()/2 - App.a(10), InGame.margin_top-App.a(20)+_bounds.top-App.a(10), Game.getBufferWidth()/2 + _bounds.width()/2 + App.a(10), InGame.margin_top-App.a(20)+_bounds.bottom + App.a(10));
				Path pc = new Path();
				pc.addRoundRect(bounds, App.a(10), App.a(10), Path.Direction.CCW);
				cell = Game.getBufferWidth()/w;
				Level.renderPath(pc, p);
				
				Paint stroke = new Paint(paint);
				stroke.setStyle(Paint.Style.FILL);
				stroke.setColor(Color.WHITE);
				stroke.setStrokeWidth(App.a(1.0f));
				Game.mCanvas.drawText(caption, (Game.getBufferWidth() - _bounds.width()*sgn )/2.0f, InGame.margin_top-App.a(20), stroke);
				
				int text_length = s.length();
				if (Packs.lang()==Packs.Lang.AR){
					// In Arabic each capital is followed by a separator, so n traced letters span
					// 2n - 1 characters, e.g. 3 letters give 5; the clamp covers a caption without
					// separators.
					text_length = Math.max(0, text_length * 2 -1);
					text_length = Math.min(text_length, caption.length());					
					paint.setTextAlign(Paint.Align.RIGHT);
				}
				Game.mCanvas.drawText(caption, 0, text_length, (Game.getBufferWidth() - _bounds.width()*sgn )/2.0f, InGame.margin_top-App.a(20), paint);				
				stroke.setColor(App.color(current_path.hue,0.099999964f));				
				stroke.setStyle(Paint.Style.STROKE);
				stroke.setStrokeWidth(App.a(1.0f));
				Game.mCanvas.drawText(caption, (Game.getBufferWidth() - _bounds.width()*sgn )/2.0f, InGame.margin_top-App.a(20), stroke);
				
				paint.setTextAlign(Paint.Align.LEFT);
				paint.setFakeBoldText(false);							
			}	
	
	  
			if (solver != null) solver.onRender();		
			if (tutorial_dict != null) tutorial_dict.onRender();
		}			
	}

  
	/**
	 * Builds one Path: a line through the letter centres, two rings per letter, and for the
	 * current path a tail to the touch point.
	 */
	public void drawPath(List<Letter> cs, Paint paint, boolean current, int touchx, int touchy) {
		Path path = new Path();
		boolean first = true;

		int c = cell/2;
		for (Letter let: cs) {
			float cx = let.x + c;
			float cy = let.y + c;
			if (first) {
				path.moveTo(cx, cy);
				first = false;
			}
			path.lineTo(cx, cy);
			path.addCircle(cx, cy, cell/3, Path.Direction.CCW);
			path.addCircle(cx, cy, cell/6, Path.Direction.CCW);
			// addCircle starts a new contour, so the pen is moved back to the centre for the next
			// segment.
			path.moveTo(cx, cy);		
		}
		if (!first ) {
			if (current) path.lineTo(touchx, touchy);
		}
		
		cell = Game.getBufferWidth()/w;
		Level.renderPath(path, paint);		
	}
	
	/**
	 * Draws a copy shifted by (2,4) in the given paint and again in translucent black, then the
	 * original on top, giving a drop shadow.
	 */
	public static void renderPath(Path path, Paint paint){
		Paint shadow = new Paint(paint);
		shadow.setColor(Color.argb(50, 0, 0, 0));
		Path pa = new Path(path);
		pa.offset(2,4);
		Game.mCanvas.drawPath(pa, paint);
		Game.mCanvas.drawPath(pa, shadow);
		Game.mCanvas.drawPath(path, paint);		
	}
}
