/*
 * Forwards the Play Store install referrer broadcast to InstallTrackerService, which logs it as an
 * analytics event.
 */
package by.elnotix.doctordroid.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallTrackerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action match ignores case; the referrer extra is passed on as is, even when it is
        // null.
        if ("com.android.vending.INSTALL_REFERRER".equalsIgnoreCase(intent.getAction())) {
            Intent startIntent = new Intent(context, InstallTrackerService.class);
            startIntent.putExtra("referrer", intent.getStringExtra("referrer"));
            context.startService(startIntent);
        }
    }
}
