package com.crashlytics.android.answers;

/**
 * Stand-in for Crashlytics Answers: a level start.
 */
public class LevelStartEvent extends AnswersEvent {

    public LevelStartEvent putLevelName(String levelName) {
        attributes.put("levelName", levelName);
        return this;
    }
}
