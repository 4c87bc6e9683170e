package com.telrora.Rokon.ParticleModifiers;

import com.telrora.Rokon.ParticleModifier;

/**
 * Stand-in for the Rokon 2D engine: particles get a random size in the given ranges.
 */
public class ParticleDimensions extends ParticleModifier {

	private final float minWidth, maxWidth, minHeight, maxHeight;

	public ParticleDimensions(float minWidth, float maxWidth, float minHeight, float maxHeight) {
		this.minWidth = minWidth;
		this.maxWidth = maxWidth;
		this.minHeight = minHeight;
		this.maxHeight = maxHeight;
	}
}
