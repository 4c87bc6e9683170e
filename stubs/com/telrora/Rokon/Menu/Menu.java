package com.telrora.Rokon.Menu;

import com.telrora.Rokon.Backgrounds.ParallaxBackground;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Rokon 2D engine: a screen of menu objects over a background. While it shows,
 * the engine sends it the touches and keeps its objects' animations running.
 */
public class Menu {

	private final List<MenuObject> objects = new ArrayList<MenuObject>();
	private ParallaxBackground background;

	public void setBackground(ParallaxBackground background) {
		this.background = background;
	}

	public void addMenuObject(MenuObject object) {
		objects.add(object);
	}

	/**
	 * Called when the engine shows the menu.
	 */
	public void onShow() {
	}

	/**
	 * Called when a touch is released over an object.
	 */
	public void onMenuObjectTouchUp(MenuObject object) {
	}

	/**
	 * Engine side: the topmost object under the point, or null.
	 */
	public MenuObject objectAt(float x, float y) {
		for (int i = objects.size() - 1; i >= 0; i--) {
			if (objects.get(i).getSprite().contains(x, y)) {
				return objects.get(i);
			}
		}
		return null;
	}

	/**
	 * Engine side: one frame of the objects' animations.
	 */
	public void update(long elapsedMs) {
		if (background != null) {
			background.update();
		}
		for (MenuObject object : objects) {
			object.getSprite().update(elapsedMs);
		}
	}
}
