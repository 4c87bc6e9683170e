package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Fabric SDK (not served by any registry): starting kits is written to the
 * Android log under TAG, where the Crashlytics and Answers stand-ins write too.
 */
public class Fabric {

    public static final String TAG = "Fabric";

    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i(TAG, "started " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
        }
    }
}
