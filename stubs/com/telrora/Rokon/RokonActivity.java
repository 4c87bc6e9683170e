package com.telrora.Rokon;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telrora.Rokon.Menu.Menu;
import com.telrora.Rokon.Menu.MenuObject;

/**
 * Stand-in for the Rokon 2D engine (no rendering): the activity of a game screen. It shows the
 * app's layout "activity_game", loads the game (onLoad, onLoadComplete) and, while the activity is
 * resumed, runs the game loop on the main looper, a frame every FRAME_MS: onGameLoop, then the
 * scene's step. Touches, scaled from the window to the game's size, go to the menu shown, else to
 * a hotspot, else to onTouch*; accelerometer readings go to onAccelerometerChanged.
 */
public class RokonActivity extends Activity {

	private static final long FRAME_MS = 30;

	protected Rokon rokon;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private long lastFrame;
	private boolean resumed;
	private Menu nextMenu;
	private long nextMenuDelay;
	private MenuObject pressedObject;
	private SensorManager sensorManager;
	private Texture loadingScreen;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			long elapsed = now - lastFrame;
			lastFrame = now;
			onGameLoop();
			rokon.step(elapsed);
			if (nextMenu != null) {
				nextMenuDelay -= elapsed;
				if (nextMenuDelay <= 0) {
					Menu menu = nextMenu;
					nextMenu = null;
					rokon.showMenu(menu);
				}
			}
			handler.postDelayed(this, FRAME_MS);
		}
	};

	private final SensorEventListener accelerometerListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			onAccelerometerChanged(event.values[0], event.values[1], event.values[2]);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreate();
	}

	public void onCreate() {
	}

	/**
	 * Creates the engine for a game of width x height; the game loads right after, on the main
	 * looper, while loadingImage shows.
	 */
	public void createEngine(String loadingImage, int width, int height, boolean landscape) {
		setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(getResources().getIdentifier("activity_game", "layout", getPackageName()));
		rokon = new Rokon(this, width, height);
		loadingScreen = new Texture(loadingImage);
		handler.post(new Runnable() {
			@Override
			public void run() {
				onLoad();
				onLoadComplete();
				rokon.loading = false;
				startLoop();
			}
		});
	}

	/**
	 * The game loop runs while the activity is in the foreground.
	 */
	private void startLoop() {
		if (resumed && !rokon.loading) {
			lastFrame = SystemClock.uptimeMillis();
			handler.removeCallbacks(frame);
			handler.postDelayed(frame, FRAME_MS);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		startLoop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		handler.removeCallbacks(frame);
	}

	public void startAccelerometer() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorManager.registerListener(accelerometerListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * Shows menu after delay ms of game loop.
	 */
	public void gotoMenu(Menu menu, long delay) {
		nextMenu = menu;
		nextMenuDelay = delay;
	}

	public void onLoad() {
	}

	public void onLoadComplete() {
	}

	public void onGameLoop() {
	}

	public void onTouchDown(int x, int y, boolean secondary) {
	}

	public void onTouch(int x, int y, boolean secondary) {
	}

	public void onHotspotTouchDown(Hotspot hotspot) {
	}

	public void onHotspotTouch(Hotspot hotspot) {
	}

	public void onHotspotTouchUp(Hotspot hotspot) {
	}

	public void onAccelerometerChanged(float x, float y, float z) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		View window = getWindow().getDecorView();
		float x = event.getX() * rokon.getWidth() / window.getWidth();
		float y = event.getY() * rokon.getHeight() / window.getHeight();
		Menu menu = rokon.getMenu();
		int action = event.getActionMasked();
		if (menu != null) {
			if (action == MotionEvent.ACTION_DOWN) {
				pressedObject = menu.objectAt(x, y);
				if (pressedObject != null) {
					pressedObject.setPressed(true);
				}
			} else if (action == MotionEvent.ACTION_UP) {
				if (pressedObject != null) {
					pressedObject.setPressed(false);
					pressedObject = null;
				}
				MenuObject object = menu.objectAt(x, y);
				if (object != null) {
					menu.onMenuObjectTouchUp(object);
				}
			}
			return true;
		}
		Hotspot hotspot = rokon.hotspotAt(x, y);
		if (action == MotionEvent.ACTION_DOWN) {
			if (hotspot != null) {
				onHotspotTouchDown(hotspot);
			} else {
				onTouchDown((int) x, (int) y, false);
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (hotspot != null) {
				onHotspotTouch(hotspot);
			} else {
				onTouch((int) x, (int) y, false);
			}
		} else if (action == MotionEvent.ACTION_UP && hotspot != null) {
			onHotspotTouchUp(hotspot);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		if (sensorManager != null) {
			sensorManager.unregisterListener(accelerometerListener);
		}
	}
}
