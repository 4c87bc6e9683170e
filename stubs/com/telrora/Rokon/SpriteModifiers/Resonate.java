package com.telrora.Rokon.SpriteModifiers;

import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.SpriteModifier;

/**
 * Stand-in for the Rokon 2D engine: scales a sprite up and down between minScale and maxScale,
 * one swing every period ms, for good.
 */
public class Resonate extends SpriteModifier {

	private final long period;
	private final float minScale;
	private final float maxScale;

	public Resonate(long period, float minScale, float maxScale) {
		this.period = period;
		this.minScale = minScale;
		this.maxScale = maxScale;
	}

	@Override
	protected boolean apply(Sprite sprite, long elapsedMs) {
		double phase = 2 * Math.PI * (elapsedMs % period) / period;
		float scale = (float) (minScale + (maxScale - minScale) * (1 - Math.cos(phase)) / 2);
		sprite.setScale(scale, scale);
		return true;
	}
}
