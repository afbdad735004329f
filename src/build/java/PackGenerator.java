/*
 * Builds every level pack offline. For each language it reads the word list, drops words whose
 * normalized form repeats, and joins all normalized words into one letter string. For each
 * difficulty it keeps the words in a length range and builds 15 worlds of 50 levels each.
 * makeLevel picks the words, place and path lay them on the grid by backtracking, the letter
 * string fills the empty cells, and reachable with search confirms that each word can be traced.
 * The static fields hold the current language while its packs are built.
 */
import com.jalreto.game.Words.game.PackDescr;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.Normalizer;
import java.util.*;

/**
 * Build tool: writes the level pack assets serial/<lang>_<easy|medium|hard>_<world> from the word
 * lists <words dir>/<lang>.txt (UTF-8, one display form a line).
 * Usage: java PackGenerator <words dir> <output dir>
 * Every pack is seeded from its file name, so each run writes identical bytes.
 */
public class PackGenerator
{
	static final String LANGS[] = {"fr","en","it","es","de","el","ru","da","fi","pt","ja","nl","sv","ar"};
	static final String DIFFS[] = {"easy","medium","hard"};
	/**
	 * 14 languages × 3 difficulties × 15 worlds gives 630 pack files, each holding 50 levels.
	 */
	static final int WORLDS = 15, LEVELS = 50;
	// Indexed by difficulty: grid side, word count range, word length range, most letters placed.
	static final int SIDE[] = {4, 5, 6};
	static final int MIN_WORDS[] = {3, 4, 6}, MAX_WORDS[] = {3, 5, 6};
	static final int MIN_LEN[] = {3, 3, 4}, MAX_LEN[] = {4, 5, 7};
	static final int MAX_CELLS[] = {12, 20, 30};
	/**
	 * These are the cells 0 to 8 of a 3×3 block without its centre 4; k decodes to the step dx =
	 * k%3-1, dy = k/3-1, so 0 is up-left and 8 is down-right.
	 */
	static final int DIRS[] = {0, 1, 2, 3, 5, 6, 7, 8};

	/**
	 * Filled per language in main and read by makeLevel and the fill step; index i of display and
	 * norm is the same word, and budget is shared by place and path.
	 */
	static List<String> display, norm;
	static String letters;
	static int budget;

	public static void main(String[] args) throws IOException
	{
		if (args.length != 2) {
			System.err.println("usage: java PackGenerator <words dir> <output dir>");
			System.exit(2);
		}
		Path out = Paths.get(args[1], "serial");
		Files.createDirectories(out);
		int count = 0;
		for (String lang : LANGS)
		{
			display = new ArrayList<>();
			norm = new ArrayList<>();
			StringBuilder sb = new StringBuilder();
			for (String line : Files.readAllLines(Paths.get(args[0], lang + ".txt"), StandardCharsets.UTF_8))
			{
				String w = Normalizer.normalize(line.trim(), Normalizer.Form.NFC);
				String n = normalize(lang, w);
				// Duplicates are judged after normalizing, so two spellings that differ only by
				// accents keep just the first display form.
				if (w.isEmpty() || norm.contains(n)) continue;
				display.add(w);
				norm.add(n);
				sb.append(n);
			}
			// The filler draws single characters from this string, so each letter comes up as
			// often as it does in the word list.
			letters = sb.toString();
			for (int d = 0; d < DIFFS.length; d++)
			{
				// One kana is a whole syllable, so Japanese words run one cell shorter.
				boolean ja = lang.equals("ja");
				// For example, Japanese hard words run 3 to 5 cells, min(7 - 1, 5), instead of 4
				// to 7.
				int lo = ja ? MIN_LEN[d] - 1 : MIN_LEN[d], hi = ja ? Math.min(MAX_LEN[d] - 1, 5) : MAX_LEN[d];
				List<Integer> pool = new ArrayList<>();
				for (int i = 0; i < norm.size(); i++) {
					int l = norm.get(i).length();
					if (l >= lo && l <= hi) pool.add(i);
				}
				for (int world = 0; world < WORLDS; world++)
				{
					String name = lang + "_" + DIFFS[d] + "_" + world;
					// String.hashCode is fixed by the Java spec and every shuffle below draws only
					// from rnd, so a rerun repeats each choice.
					Random rnd = new Random(name.hashCode());
					PackDescr p = new PackDescr();
					p.datas = new char[LEVELS][][];
					p.words = new String[LEVELS][];
					p.normalized = new String[LEVELS][];
					p.order = order();
					List<Integer> prev = new ArrayList<>();
					for (int level = 0; level < LEVELS; level++)
					{
						// Each level returns its word indexes, which the next level must avoid.
						prev = makeLevel(rnd, pool, d, lo, prev, p, level, name);
					}
					try (ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(Files.newOutputStream(out.resolve(name)))))
					{
						oos.writeObject(p);
					}
					count++;
				}
			}
		}
		System.out.println("PackGenerator: wrote " + count + " packs to " + out);
	}

	static String normalize(String lang, String w)
	{
		// Kana and Arabic letters stay as they are; other scripts lose their accents.
		if (lang.equals("ja") || lang.equals("ar")) return w;
		// NFD splits an accented letter into its base and a combining mark, and \p{M} drops the
		// mark, so É becomes E before uppercasing.
		return Normalizer.normalize(w, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toUpperCase(Locale.ROOT);
	}

	/**
	 * Snake layout of 5 buttons a row: 1..5, then 10..6, and so on. The last of the 11 rows is
	 * empty.
	 */
	static int[][] order()
	{
		int o[][] = new int[11][5];
		for (int r = 0; r < 10; r++) for (int c = 0; c < 5; c++)
		{
			o[r][r % 2 == 0 ? c : 4 - c] = r * 5 + c + 1;
		}
		return o;
	}

	/**
	 * Picks words, none a prefix of another and none from the previous level, lays each on its
	 * own random path of free cells, fills the rest and checks every word can be found.
	 */
	static List<Integer> makeLevel(Random rnd, List<Integer> pool, int d, int lo, List<Integer> prev, PackDescr p, int level, String name)
	{
		int side = SIDE[d];
		for (int attempt = 0; attempt < 10000; attempt++)
		{
			int n = MIN_WORDS[d] + rnd.nextInt(MAX_WORDS[d] - MIN_WORDS[d] + 1);
			List<Integer> cand = new ArrayList<>(pool);
			Collections.shuffle(cand, rnd);
			List<String> pick = new ArrayList<>();
			List<Integer> ids = new ArrayList<>();
			int cells = 0;
			for (int i : cand)
			{
				if (pick.size() == n) break;
				String w = norm.get(i);
				// Room is kept for the words still to come at the shortest length: in hard, with n
				// = 6 and lo = 4, a first word of 7 letters needs 7 + 5 × 4 = 27 of the 30 cells.
				if (prev.contains(i) || cells + w.length() + (n - pick.size() - 1) * lo > MAX_CELLS[d]) continue;
				boolean clash = false;
				for (String o : pick) clash |= o.startsWith(w) || w.startsWith(o);
				if (clash) continue;
				pick.add(w);
				ids.add(i);
				cells += w.length();
			}
			if (pick.size() < n) continue;
			char g[][] = new char[side][side];
			List<String> byLength = new ArrayList<>(pick);
			// Longest words go first, while the grid is emptiest.
			byLength.sort((a, b) -> b.length() - a.length());
			boolean ok = true;
			for (String w : byLength) ok = ok && place(g, w, rnd);
			if (!ok) continue;
			for (char row[] : g) for (int x = 0; x < side; x++)
			{
				if (row[x] == 0) row[x] = letters.charAt(rnd.nextInt(letters.length()));
			}
			// reachable only returns picked words, so equality means every pick can be traced on
			// the filled grid.
			if (!reachable(g, pick).equals(new HashSet<>(pick))) continue;
			p.datas[level] = g;
			p.normalized[level] = pick.toArray(new String[0]);
			p.words[level] = new String[n];
			// words and normalized stay index-aligned because ids records which list entry each
			// pick came from.
			for (int k = 0; k < n; k++) p.words[level][k] = display.get(ids.get(k));
			return ids;
		}
		// After 10000 failed attempts the build stops rather than write a short pack.
		throw new IllegalStateException("no level found for " + name + " #" + level);
	}

	/**
	 * Tries every free start cell in random order, with a step budget so a crowded grid fails fast.
	 */
	static boolean place(char g[][], String w, Random rnd)
	{
		List<Integer> starts = new ArrayList<>();
		for (int i = 0; i < g.length * g.length; i++) if (g[i / g.length][i % g.length] == 0) starts.add(i);
		Collections.shuffle(starts, rnd);
		// The 5000 steps cover the whole word across all start cells, not each start.
		budget = 5000;
		for (int s : starts) if (path(g, w, 0, s % g.length, s / g.length, rnd)) return true;
		return false;
	}

	static boolean path(char g[][], String w, int i, int x, int y, Random rnd)
	{
		// The budget is spent only on an in-range free cell, since the checks before it
		// short-circuit.
		if (x < 0 || y < 0 || x >= g.length || y >= g.length || g[y][x] != 0 || --budget < 0) return false;
		g[y][x] = w.charAt(i);
		if (i == w.length() - 1) return true;
		int dirs[] = DIRS.clone();
		for (int k = dirs.length - 1; k > 0; k--) {
			int j = rnd.nextInt(k + 1), t = dirs[k];
			dirs[k] = dirs[j];
			dirs[j] = t;
		}
		for (int k : dirs) if (path(g, w, i + 1, x + k % 3 - 1, y + k / 3 - 1, rnd)) return true;
		// Undoing the cell lets a failed branch leave the grid as it was.
		g[y][x] = 0;
		return false;
	}

	/**
	 * The game's own search: from every cell through the 8 neighbours, no cell twice in a path,
	 * and a branch goes on past a word it spells.
	 */
	static Set<String> reachable(char g[][], List<String> words)
	{
		Set<String> found = new HashSet<>(), partial = new HashSet<>();
		// Only proper prefixes go here; search stops as soon as its string is not one, so it
		// follows only paths that can still spell a word.
		for (String w : words) for (int k = 1; k < w.length(); k++) partial.add(w.substring(0, k));
		boolean used[][] = new boolean[g.length][g.length];
		for (int y = 0; y < g.length; y++) for (int x = 0; x < g.length; x++) search(g, used, x, y, "", words, partial, found);
		return found;
	}

	static void search(char g[][], boolean used[][], int x, int y, String prefix, List<String> words, Set<String> partial, Set<String> found)
	{
		if (x < 0 || y < 0 || x >= g.length || y >= g.length || used[y][x]) return;
		String s = prefix + g[y][x];
		if (words.contains(s)) found.add(s);
		if (!partial.contains(s)) return;
		// The cell is marked only while its neighbours are explored, then freed so other paths can
		// use it.
		used[y][x] = true;
		for (int k : DIRS) search(g, used, x + k % 3 - 1, y + k / 3 - 1, s, words, partial, found);
		used[y][x] = false;
	}
}
