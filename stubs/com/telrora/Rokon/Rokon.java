package com.telrora.Rokon;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.telrora.Rokon.Backgrounds.ParallaxBackground;
import com.telrora.Rokon.Menu.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Rokon 2D engine (no rendering): the scene of one game screen, sprites in
 * layers, hotspots, emitters, a background and the menu shown over it. RokonActivity steps it once
 * a frame.
 */
public class Rokon {

	private static Rokon rokon;

	private final RokonActivity activity;
	private final int width;
	private final int height;
	private final List<List<Sprite>> layers = new ArrayList<List<Sprite>>();
	private final List<Hotspot> hotspots = new ArrayList<Hotspot>();
	private final List<Emitter> emitters = new ArrayList<Emitter>();
	private ParallaxBackground background;
	private Menu menu;
	private boolean paused;
	boolean loading = true;

	Rokon(RokonActivity activity, int width, int height) {
		this.activity = activity;
		this.width = width;
		this.height = height;
		TextureManager.clear();
		rokon = this;
	}

	public static Rokon getRokon() {
		return rokon;
	}

	public Activity getActivity() {
		return activity;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void addSprite(Sprite sprite, int layer) {
		while (layers.size() <= layer) {
			layers.add(new ArrayList<Sprite>());
		}
		layers.get(layer).add(sprite);
	}

	public void removeSprite(Sprite sprite) {
		for (List<Sprite> layer : layers) {
			layer.remove(sprite);
		}
	}

	public void addHotspot(Hotspot hotspot) {
		hotspots.add(hotspot);
	}

	public void removeHotspot(Hotspot hotspot) {
		hotspots.remove(hotspot);
	}

	public void addEmitter(Emitter emitter) {
		emitters.add(emitter);
	}

	public void setBackground(ParallaxBackground background) {
		this.background = background;
	}

	public void showMenu(Menu menu) {
		this.menu = menu;
		menu.onShow();
	}

	public void removeMenu() {
		menu = null;
	}

	public Menu getMenu() {
		return menu;
	}

	public void pause() {
		paused = true;
	}

	public void unpause() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isLoading() {
		return loading;
	}

	public void vibrate(long milliseconds) {
		((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
	}

	/**
	 * The hotspot added last of those that hold the point, or null.
	 */
	Hotspot hotspotAt(float x, float y) {
		for (int i = hotspots.size() - 1; i >= 0; i--) {
			if (hotspots.get(i).contains(x, y)) {
				return hotspots.get(i);
			}
		}
		return null;
	}

	/**
	 * One frame: unless paused, the background scrolls, sprites marked for removal leave and the
	 * others move, animate and change; the menu's animations run in any case.
	 */
	void step(long elapsedMs) {
		if (!paused) {
			if (background != null) {
				background.update();
			}
			for (List<Sprite> layer : layers) {
				for (Sprite sprite : new ArrayList<Sprite>(layer)) {
					if (sprite.isMarkedForRemoval()) {
						layer.remove(sprite);
					} else {
						sprite.update(elapsedMs);
					}
				}
			}
			for (int i = emitters.size() - 1; i >= 0; i--) {
				if (emitters.get(i).isMarkedForDelete()) {
					emitters.remove(i);
				}
			}
		}
		if (menu != null) {
			menu.update(elapsedMs);
		}
	}
}
