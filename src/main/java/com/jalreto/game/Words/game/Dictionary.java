/*
 * Builds a word lookup from two parallel arrays, whose normalized forms are the keys in a TreeNode
 * that map back to the display words. Every character of the normalized forms is counted into
 * alphabet. randomChar then draws letters weighted by how often they occur. Word, prefix and
 * completion queries are passed on to the tree. The constructor runs build, so the lookup is ready
 * before any query.
 */
package com.jalreto.game.Words.game;

import com.jalreto.game.Words.modCommon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class Dictionary {
	HashMap<Character, Integer> alphabet;
	TreeNode dict;
	long total_count;
	String dict_name = "<unknown>";

	/**
	 * Picks i uniformly in [0, total_count) and walks the cumulative counts; with counts a=3 and
	 * b=1, three of the four values give a. The exception is reached when the alphabet is empty
	 * and total_count is 0.
	 */
	public char randomChar() {
		long i = (long) (modCommon.random.nextFloat() * total_count);
		long acc = 0;
		for (char c : alphabet.keySet()) {
			long newAcc = acc + alphabet.get(c);
			if (acc <= i && i < newAcc) {
				return c;
			}
			acc = newAcc;
		}
		throw new RuntimeException("random char");
	}

	public ArrayList<String> get(String k) {
		return dict.get(k);
	}

	public Dictionary(String[] wordlist, String[] wordlist_norm) {
		build(wordlist, wordlist_norm);
	}

	public void build(String[] wordlist, String[] wordlist_norm) {
		dict = new TreeNode();
		alphabet = new HashMap<Character, Integer>();
		total_count = 0;
		// wordlist_norm must be at least as long as wordlist, because both are read at index j.
		for (int j = 0; j < wordlist.length; j++) {
			String word = wordlist[j];
			String word_norm = wordlist_norm[j];
			for (int i = 0; i < word_norm.length(); i++) {
				char c = word_norm.charAt(i);
				Integer count = alphabet.get(c);
				if (count == null) {
					alphabet.put(c, 1);
				} else {
					alphabet.put(c, count + 1);
				}
				total_count++;
			}
			dict.add(word_norm, word);
		}
		
		// The sorted alphabet string serves only the log line below.
		char[] arr = new char[alphabet.size()];
		int i = 0;
		for (char c : alphabet.keySet()) {
			arr[i++] = c;
		}
		Arrays.sort(arr);
		String alphabet_string = "";
		for (char c : arr) {
			alphabet_string += c;
		}

		modCommon.Log_d("alphabet (" + total_count + ") = " + alphabet_string);
	}

	public boolean isWord(String w) {
		return dict.contains(w);
	}

	public boolean isPartial(String w) {
		return dict.containsPartial(w);
	}

	public String completePartial(String w) {
		return dict.completePartial(w);
	}

}
