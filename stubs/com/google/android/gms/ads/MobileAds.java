package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): initializing only notes the
 * app id in the Android log.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationId) {
        Log.i("MobileAds", "initialized " + applicationId + " for " + context.getPackageName());
    }
}
