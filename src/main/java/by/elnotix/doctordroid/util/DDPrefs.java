/*
 * Per-news vote storage in a private shared preferences file. Each vote is stored under the key
 * prefix plus the news id.
 */
package by.elnotix.doctordroid.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DDPrefs {

	private static final String PREFS_NAME = "dd_prefs";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/*
		VOTE:
	 */
	private static final String KEY_VOTE = "vote_";

	public static void vote(Context context, String newsId, boolean vote) {
		// apply() writes asynchronously, and a second vote for the same id overwrites the first.
		// For example, news id "42" is stored under "vote_42".
		getPrefs(context).edit().putBoolean(KEY_VOTE + newsId, vote).apply();
	}

	/**
	 * Returns null when no vote was ever stored, so callers can tell "not voted" apart from a
	 * stored false.
	 */
	public static Boolean getVote(Context context, String newsId) {
		SharedPreferences prefs = getPrefs(context);
		String key = KEY_VOTE + newsId;
		if (prefs.contains(key)) {
			return prefs.getBoolean(key, false);
		} else {
			return null;
		}
	}


}
