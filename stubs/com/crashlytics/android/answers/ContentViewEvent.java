package com.crashlytics.android.answers;

/**
 * Stand-in for Crashlytics Answers: a screen view.
 */
public class ContentViewEvent extends AnswersEvent {

    public ContentViewEvent putContentName(String contentName) {
        attributes.put("contentName", contentName);
        return this;
    }
}
