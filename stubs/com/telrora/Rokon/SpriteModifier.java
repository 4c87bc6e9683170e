package com.telrora.Rokon;

/**
 * Stand-in for the Rokon 2D engine: changes a sprite over time, once a frame.
 */
public abstract class SpriteModifier {

	private long elapsed;

	/**
	 * Applies the modifier at elapsedMs since it was added to the sprite; false once it has ended.
	 */
	protected abstract boolean apply(Sprite sprite, long elapsedMs);

	boolean update(Sprite sprite, long frameMs) {
		elapsed += frameMs;
		return apply(sprite, elapsed);
	}
}
