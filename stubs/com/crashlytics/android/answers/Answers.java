package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;

/**
 * Stand-in for Crashlytics Answers (not served by any registry): every event is written to the
 * Android log under Fabric.TAG, e.g. "CustomEvent {name=referrer, referrer=utm_source=x}".
 */
public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        log(event);
    }

    public void logLevelStart(LevelStartEvent event) {
        log(event);
    }

    public void logLevelEnd(LevelEndEvent event) {
        log(event);
    }

    public void logContentView(ContentViewEvent event) {
        log(event);
    }

    private void log(AnswersEvent event) {
        Log.i(Fabric.TAG, event.toString());
    }
}
