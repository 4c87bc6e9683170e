/*
 * Follows the store's install broadcast through the app: deliver sends it, idles the main looper
 * so the receiver runs, takes the service-start intent the receiver issued, checks that it names
 * InstallTrackerService, and runs the service's onHandleIntent directly on the test thread. The
 * result is read from the analytics log through Logged.
 */
package by.elnotix.doctordroid.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import by.elnotix.doctordroid.Logged;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The install referrer broadcast ends in a logged event.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallTrackerTest {

    @Test
    public void theReferrerBroadcastIsLoggedAndOneWithoutReferrerIsNot() {
        // The referrer reaches the service intent unchanged.
        assertEquals("utm_source=shop", deliver(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=shop")));
        assertTrue(Logged.hasEvent("name=referrer, referrer=utm_source=shop"));

        int logged = Logged.events().size();
        deliver(new Intent("com.android.vending.INSTALL_REFERRER"));
        // This broadcast still starts the service, as deliver checks, but adds no event.
        assertEquals(logged, Logged.events().size());
        assertFalse(Logged.hasEvent("referrer=null"));
    }

    /** Sends the broadcast as the store would and runs the service it starts; the referrer it got. */
    private static String deliver(Intent broadcast) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(broadcast);
        // Runs the broadcast receiver, which starts the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(InstallTrackerService.class.getName(), start.getComponent().getClassName());
        // Called directly so the work finishes before the method returns.
        Robolectric.buildIntentService(InstallTrackerService.class, start).create().get().onHandleIntent(start);
        return start.getStringExtra("referrer");
    }
}
