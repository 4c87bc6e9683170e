package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Crashlytics Answers (not served by any registry): an event with its attributes, in
 * the order they were put, as Answers writes it to the log.
 */
public abstract class AnswersEvent {

    final Map<String, Object> attributes = new LinkedHashMap<>();

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + attributes;
    }
}
