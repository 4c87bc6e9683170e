package com.crashlytics.android.answers;

/**
 * Stand-in for Crashlytics Answers: a named custom event.
 */
public class CustomEvent extends AnswersEvent {

    public CustomEvent(String name) {
        attributes.put("name", name);
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }
}
