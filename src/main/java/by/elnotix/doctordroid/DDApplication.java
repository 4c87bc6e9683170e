/*
 * Starts crash reporting by registering Crashlytics with Fabric when the application process is
 * created, then initializes the DDService singleton with this application as its context.
 */
package by.elnotix.doctordroid;

import android.support.multidex.MultiDexApplication;

import by.elnotix.doctordroid.remote.DDService;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class DDApplication extends MultiDexApplication{

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        DDService.getInstance().init(this);
    }
}
