/*
 * Thin static wrappers that send screen views, custom events, level start and end events, and news
 * votes to the Crashlytics Answers analytics instance.
 */
package by.elnotix.doctordroid.util.analytics;

import android.app.Activity;
import android.support.annotation.NonNull;

import by.elnotix.doctordroid.util.DDEvents;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;

public class DDAnalytics {

	public static void logEvent(String name) {
		// Event with a name only and no attributes.
		Answers.getInstance().logCustom(new CustomEvent(name));
	}

	/**
	 * Attaches exactly one custom attribute to the event.
	 */
	public static void logEvent(String name, String key, String value) {
		Answers.getInstance().logCustom(new CustomEvent(name).putCustomAttribute(key, value));
	}

	public static void levelStarted(String level) {
		Answers.getInstance().logLevelStart(new LevelStartEvent().putLevelName(level));
	}

	/**
	 * Logs the end of a level under the given level name.
	 */
	public static void levelEnded(String level, boolean success, long score) {
		Answers.getInstance().logLevelEnd(new LevelEndEvent()
				.putLevelName(level)
				.putSuccess(success)
				.putScore(success ? score : 0)
		);
	}

	public static void voteNews(String id, boolean up) {
		Answers.getInstance().logCustom(new CustomEvent(DDEvents.Events.HOME_SCREEN_NEWS_VOTE)
				.putCustomAttribute(DDEvents.Attributes.NEWS_ID, id)
				.putCustomAttribute(DDEvents.Attributes.NEWS_VOTE_VALUE, String.valueOf(up)));
	}

	public static void logScreenView(@NonNull Activity activity) {
		// Uses the activity's class name relative to the app package as the content name.
		Answers.getInstance().logContentView(new ContentViewEvent().putContentName(activity.getLocalClassName()));
	}
}
