/*
 * Background service that logs the referrer string handed over by InstallTrackerReceiver as an
 * install-referrer analytics event.
 */
package by.elnotix.doctordroid.tracker;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import by.elnotix.doctordroid.util.DDEvents;
import by.elnotix.doctordroid.util.analytics.DDAnalytics;

public class InstallTrackerService extends IntentService {
    /**
     * Android instantiates the service through this no-argument constructor.
     */
    public InstallTrackerService() {
        super(InstallTrackerService.class.getName());
    }

    public InstallTrackerService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String referrer = intent != null ? intent.getStringExtra("referrer") : null;
        // A null intent or a missing referrer extra ends the call without logging anything.
        if (referrer == null) return;
        DDAnalytics.logEvent(DDEvents.Events.INSTALL_REFERRER, DDEvents.Attributes.INSTALL_REFERRER, referrer);
    }
}
