package com.telrora.Rokon.Handlers;

import com.telrora.Rokon.Sprite;

/**
 * Stand-in for the Rokon 2D engine: told when a sprite's counted animation has ended.
 */
public abstract class AnimationHandler {

	public abstract void finished(Sprite sprite);
}
