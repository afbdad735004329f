/*
 * Ternary search tree from strings to lists of values. Each node tests one character: left and
 * right hold smaller and larger characters at the same position, and down moves on to the next
 * character. Insertion and every lookup share this walk. A word ends at a node past its last
 * character, marked terminal, which can also branch for longer words.
 */
package com.jalreto.game.Words.game;

import java.util.ArrayList;

public class TreeNode {
	
	public TreeNode left = null;
	public TreeNode right = null;
	public TreeNode down = null;
	/**
	 * A root keeps this default, so first characters are split around 'M'; end nodes keep it too.
	 */
	public int current = 'M';
	public ArrayList<String> value = null;
	public boolean isTerminal = false;
	
	/**
	 * Adding the same word twice keeps both values in the list.
	 */
	public void setValue(String s) {
		if (value == null) {
			value = new ArrayList<String>();
		}
		value.add(s);
	}
	
	public void add(String w, String v) {
		char[] cs = w.toCharArray();
		add(0, cs, v);
	}
	
	private void add(int i, char[] word, String v) {
		if (i >= word.length) {
			isTerminal = true;
			setValue(v);
		} else {
			int k = word[i];
			if (k < current) {
				left = addTo(left, i, word, v);
			}
			else if (k > current) {
				right = addTo(right, i, word, v);
			}
			else {
				down = addTo(down, i+1, word, v);
			}
		}
	}
	
	/**
	 * For a missing child, builds the rest of the word as a chain of down links, one character per
	 * node, ending in a terminal node; an existing child continues the normal walk.
	 */
	private TreeNode addTo(TreeNode n, int i, char[] word, String v) {
		if (n == null) {
			n = new TreeNode();
			if (i < word.length) {
				n.current = word[i];
				n.down = addTo(null, i + 1, word, v);
			} else {
				n.isTerminal = true;
				n.setValue(v);
			}
		} else {
			n.add(i, word, v);
		}
		return n;
	}
	
	public boolean contains(String w) {
		return contains(0, w.toCharArray());
	}
	
	/**
	 * True only if the walk uses every character and stops on a terminal node; a longer stored
	 * word alone does not make its prefix contained.
	 */
	private boolean contains(int i, char[] word) {
		boolean r = false;
		if (i >= word.length) {
			if (isTerminal && value != null) {
				r = true;
			}
		} else {
			int k = word[i];
			if (k < current) {
				if (left != null) r = left.contains(i, word);
			} 
			else if (k > current) {
				if (right != null) r = right.contains(i, word);
			} 
			else {
				if (down != null) r = down.contains(i + 1, word);
			}
		}
		return r;
	}

	public ArrayList<String> get(String w) {
		return get(0, w.toCharArray());
	}
	
	/**
	 * Returns the node's own list, not a copy, or null when the word was never added.
	 */
	private ArrayList<String> get(int i, char[] word) {
		ArrayList<String> r = null;
		if (i >= word.length) {
			r = value;
		} else {
			int k = word[i];
			if (k < current) {
				if (left != null) r = left.get(i, word);
			} 
			else if (k > current) {
				if (right != null) r = right.get(i, word);
			} 
			else {
				if (down != null) r = down.get(i+1, word);
			}
		} 
		return r;
	}

	public boolean containsPartial(String w) {
		return containsPartial(0, w.toCharArray());
	}
	/**
	 * True whenever the walk consumes every character, so any prefix of a stored word counts, and
	 * so does the empty string.
	 */
	private boolean containsPartial(int i, char[] word) {
		boolean r = false;
		if (i >= word.length) {
			r = true;
		} else {
			int k = word[i];
			if (k < current) {
				if (left != null) r= left.containsPartial(i, word);
			}
			else if (k > current) {
				if (right != null) r = right.containsPartial(i, word);
			}
			else {
				if (down != null) r = down.containsPartial(i+1, word);
			}
		}
		return r;
	}

	public String completePartial(String w) {
		return completePartial(0, w.toCharArray(), w);
	}
	/**
	 * Walks the prefix, then uniqueWord extends it only if exactly one stored word continues it;
	 * otherwise the result is null.
	 */
	private String completePartial(int i, char[] word, String w) {
		String s = null;
		if (i >= word.length) {
			s = uniqueWord(w);
		}
		else {
			int k = word[i];
			if (k < current) {
				if (left != null) {
					s = left.completePartial(i, word, w);
				}
			}
			else if (k > current) {
				if (right != null) {
					s = right.completePartial(i, word, w);
				}
			}
			else {
				if (down != null) { 
					s = down.completePartial(i+1, word, w);
				}
			}
		}
		return s;
	}
	
	/**
	 * Follows a chain that never branches: moving down appends this node's character, moving left
	 * or right adds nothing, and it succeeds only at a terminal node with no children. With only
	 * CAT stored, completing CA reaches the T node and returns CAT. Storing CAR as well gives the
	 * T node a left child, so the result is null.
	 */
	private String uniqueWord(String w) {
		String s = null;
		if (isTerminal && value != null && down == null && left == null && right == null) {
			s = w;
		}
		else if (down != null && left == null && right == null && !isTerminal) {
			s = down.uniqueWord(w + (char)current);
		}
		else if (left != null && right == null && down == null && !isTerminal) {
			s = left.uniqueWord(w);
		}
		else if (right != null && left == null && down == null && !isTerminal) {
			s = right.uniqueWord(w);
		}
		return s;
	}


}
