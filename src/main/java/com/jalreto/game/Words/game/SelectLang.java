/*
 * Language dropdown built on Selector, listing each language by its own name.
 */
package com.jalreto.game.Words.game;

import com.jalreto.game.Words.App;

public class SelectLang extends Selector<Packs.Lang> {
	public static final String[] languages = {
		"Dansk",
		"Deustch",
		"Ελληνικά",
	"English",
	"Español",
	"Français",
	"Italiano",
	"Nederlands",
	"Pусский",
	"Português",
	"Suomi",
	"Svenska",
	"日本語",
	"العربية"
	};
	/**
	 * Matched to languages by position: names[i] is shown for indices[i], so both arrays keep the
	 * same order and length.
	 */
	public final static Packs.Lang[] indices = {
		Packs.Lang.DA,
			Packs.Lang.DE,
			Packs.Lang.EL,
		Packs.Lang.EN,
		Packs.Lang.ES,
		Packs.Lang.FR,
		Packs.Lang.IT,
		Packs.Lang.NL,
		Packs.Lang.RU,
		Packs.Lang.PT,
		Packs.Lang.FI,
		Packs.Lang.SV,
		Packs.Lang.JA,
		Packs.Lang.AR
	};
	public SelectLang() {
		super(languages, indices, Packs.lang());
	}
	@Override
	public void select(int index) {
		// Switches the language, then points the level selector at that language's world and logs
		// the choice.
		Packs.setLang(indices[index]);
		App.selectlevel.select(Packs.world());
		App.analytics("SelectLang/" + names[index]);
	}
}
