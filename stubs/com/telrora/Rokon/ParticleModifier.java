package com.telrora.Rokon;

/**
 * Stand-in for the Rokon 2D engine: a setting of the particles an emitter spawns.
 */
public abstract class ParticleModifier {
}
