package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics (not served by any registry): a reported exception is written to the
 * Android log as an error.
 */
public class Crashlytics extends Kit {

    public static void logException(Throwable throwable) {
        Log.e(Fabric.TAG, "logException", throwable);
    }
}
