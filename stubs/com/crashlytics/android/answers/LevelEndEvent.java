package com.crashlytics.android.answers;

/**
 * Stand-in for Crashlytics Answers: a level end with its outcome and score.
 */
public class LevelEndEvent extends AnswersEvent {

    public LevelEndEvent putLevelName(String levelName) {
        attributes.put("levelName", levelName);
        return this;
    }

    public LevelEndEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }

    public LevelEndEvent putScore(Number score) {
        attributes.put("score", score);
        return this;
    }
}
