package com.telrora.Rokon;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Rokon 2D engine (no rendering): a particle emitter over an area. It only keeps
 * its state: area, particle settings, whether it spawns and whether it is to be deleted, which
 * makes the engine drop it.
 */
public class Emitter {

	private float x, y;
	private final float areaWidth, areaHeight;
	private final float rate;
	private final int maxParticles;
	private final Texture texture;
	private final List<ParticleModifier> particleModifiers = new ArrayList<ParticleModifier>();
	private boolean spawning;
	private boolean markedForDelete;

	public Emitter(float minX, float maxX, float minY, float maxY, float rate, int maxParticles, Texture texture) {
		this.x = minX;
		this.y = minY;
		this.areaWidth = maxX - minX;
		this.areaHeight = maxY - minY;
		this.rate = rate;
		this.maxParticles = maxParticles;
		this.texture = texture;
	}

	public void addParticleModifier(ParticleModifier modifier) {
		particleModifiers.add(modifier);
	}

	public void startSpawning() {
		spawning = true;
	}

	public void stopSpawning() {
		spawning = false;
	}

	/**
	 * Moves the area's top-left corner.
	 */
	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void markForDelete(boolean markedForDelete) {
		this.markedForDelete = markedForDelete;
	}

	boolean isMarkedForDelete() {
		return markedForDelete;
	}
}
