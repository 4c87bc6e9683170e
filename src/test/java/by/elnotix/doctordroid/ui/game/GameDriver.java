package by.elnotix.doctordroid.ui.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telrora.Rokon.Menu.Menu;
import com.telrora.Rokon.Rokon;
import com.telrora.Rokon.Sprite;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts the game screen as Android would and plays it: runs its loop for a while and touches it
 * at game coordinates (480x320), which are scaled to the window.
 */
public class GameDriver {

    /** One game screen at a time in a test, as on a device: the game state is static. */
    private static ActivityController<DoctorDroidActivity> previous;

    public final DoctorDroidActivity activity;

    public GameDriver() {
        // a device that has been up a while: the game counts from System.currentTimeMillis()
        run(60000);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        if (previous != null && previous.get().getApplication() == RuntimeEnvironment.getApplication()) {
            previous.pause().stop().destroy();
        }
        previous = Robolectric.buildActivity(DoctorDroidActivity.class).setup();
        activity = previous.get();
        run(100);
    }

    public void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public Rokon rokon() {
        return Rokon.getRokon();
    }

    public Menu menu() {
        return rokon().getMenu();
    }

    void touch(int action, float gameX, float gameY) {
        View window = activity.getWindow().getDecorView();
        float x = gameX * window.getWidth() / DoctorDroidActivity.GAME_WIDTH;
        float y = gameY * window.getHeight() / DoctorDroidActivity.GAME_HEIGHT;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    public void tap(float gameX, float gameY) {
        touch(MotionEvent.ACTION_DOWN, gameX, gameY);
        touch(MotionEvent.ACTION_UP, gameX, gameY);
    }

    public void tap(Sprite sprite) {
        tap(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
    }
}
