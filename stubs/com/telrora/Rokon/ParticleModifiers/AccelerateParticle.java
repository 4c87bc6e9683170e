package com.telrora.Rokon.ParticleModifiers;

import com.telrora.Rokon.ParticleModifier;

/**
 * Stand-in for the Rokon 2D engine: particles get a random acceleration in the given ranges.
 */
public class AccelerateParticle extends ParticleModifier {

	private final float minX, maxX, minY, maxY;

	public AccelerateParticle(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}
}
