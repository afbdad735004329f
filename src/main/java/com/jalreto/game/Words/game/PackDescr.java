/*
 * Serialized level pack: per-level letter grids, word lists, their normalized forms, and an order
 * table.
 */
package com.jalreto.game.Words.game;

import java.io.Serializable;

public class PackDescr implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public char datas[][][];
	public String words[][];
	public String normalized[][];
	public int order[][];
}
