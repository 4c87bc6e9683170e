package com.telrora.Rokon;

/**
 * Stand-in for the Rokon 2D engine: a touchable area that follows an object; the engine reports
 * touches inside it to the activity's onHotspotTouch* hooks.
 */
public class Hotspot {

	private final DynamicObject object;

	public Hotspot(DynamicObject object) {
		this.object = object;
	}

	boolean contains(float pointX, float pointY) {
		return object.contains(pointX, pointY);
	}
}
