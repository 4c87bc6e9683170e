package com.telrora.Rokon.ParticleModifiers;

import com.telrora.Rokon.ParticleModifier;

/**
 * Stand-in for the Rokon 2D engine: particles live a random time in the given range, in ms.
 */
public class ExpireParticle extends ParticleModifier {

	private final long minLifeTime, maxLifeTime;

	public ExpireParticle(long minLifeTime, long maxLifeTime) {
		this.minLifeTime = minLifeTime;
		this.maxLifeTime = maxLifeTime;
	}
}
