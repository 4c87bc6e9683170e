package by.elnotix.doctordroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/**
 * Test helpers: the analytics events the app has logged, and waiting for answers that come from
 * other threads to the main looper.
 */
public class Logged {

    public static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Fabric.TAG)) {
            events.add(item.msg);
        }
        return events;
    }

    public static boolean hasEvent(String text) {
        for (String event : events()) {
            if (event.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper until the condition is met, for at most five seconds. */
    public static void await(Condition condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.met(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.met()) {
            throw new AssertionError("timed out");
        }
    }
}
