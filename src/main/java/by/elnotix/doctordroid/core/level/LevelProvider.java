/*
 * Lazily created singleton that builds one instance of each of the fifteen level classes, in play
 * order, and looks them up by level id. Callers get the shared object through getInstance and then
 * fetch one level by id or the whole list. The same level objects are returned on every call, so
 * anything a level stores on itself carries over from one run to the next.
 */
package by.elnotix.doctordroid.core.level;

import by.elnotix.doctordroid.core.level.impl.Level_01;
import by.elnotix.doctordroid.core.level.impl.Level_02;
import by.elnotix.doctordroid.core.level.impl.Level_03;
import by.elnotix.doctordroid.core.level.impl.Level_04;
import by.elnotix.doctordroid.core.level.impl.Level_05;
import by.elnotix.doctordroid.core.level.impl.Level_06;
import by.elnotix.doctordroid.core.level.impl.Level_07;
import by.elnotix.doctordroid.core.level.impl.Level_08;
import by.elnotix.doctordroid.core.level.impl.Level_09;
import by.elnotix.doctordroid.core.level.impl.Level_10;
import by.elnotix.doctordroid.core.level.impl.Level_11;
import by.elnotix.doctordroid.core.level.impl.Level_12;
import by.elnotix.doctordroid.core.level.impl.Level_13;
import by.elnotix.doctordroid.core.level.impl.Level_14;
import by.elnotix.doctordroid.core.level.impl.Level_15;

import java.util.ArrayList;

public class LevelProvider {

	private static LevelProvider instance = null;
	/**
	 * Order follows the constructor's add calls, and index 0 is the fallback used by getLevel.
	 */
	private ArrayList<GameLevel> levels = new ArrayList<GameLevel>();

	private LevelProvider() {
		levels.add(new Level_01());
		levels.add(new Level_02());
		levels.add(new Level_03());
		levels.add(new Level_04());
		levels.add(new Level_05());
		levels.add(new Level_06());
		levels.add(new Level_07());
		levels.add(new Level_08());
		levels.add(new Level_09());
		levels.add(new Level_10());
		levels.add(new Level_11());
		levels.add(new Level_12());
		levels.add(new Level_13());
		levels.add(new Level_14());
		levels.add(new Level_15());
	}

	public static LevelProvider getInstance() {
		if (instance == null) {
			instance = new LevelProvider();
		}
		return instance;
	}

	public GameLevel getLevel(String levelId) {
		for (GameLevel level : levels) {
			// The match ignores case, so "lvl03" finds LVL03. An unknown id returns the first
			// level rather than null. A null levelId throws NullPointerException, because
			// equalsIgnoreCase is called on it.
			if (levelId.equalsIgnoreCase(level.getLevelId())) {
				return level;
			}
		}
		return levels.get(0);
	}

	public ArrayList<GameLevel> getLevels() {
		// This is the internal list itself, so a caller that changes it changes what getLevel
		// searches.
		return levels;
	}

}
