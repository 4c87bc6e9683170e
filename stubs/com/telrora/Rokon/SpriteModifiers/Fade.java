package com.telrora.Rokon.SpriteModifiers;

import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.SpriteModifier;

/**
 * Stand-in for the Rokon 2D engine: fades a sprite in (direction 1, alpha 0 to 1) or out
 * (direction -1, alpha 1 to 0) over time ms; repeating, it fades back and forth for good.
 */
public class Fade extends SpriteModifier {

	private final long time;
	private final int direction;
	private final boolean repeat;

	public Fade(long time, int direction, boolean repeat) {
		this.time = time;
		this.direction = direction;
		this.repeat = repeat;
	}

	@Override
	protected boolean apply(Sprite sprite, long elapsedMs) {
		if (!repeat && elapsedMs >= time) {
			sprite.setAlpha(direction > 0 ? 1 : 0);
			return false;
		}
		float part = (elapsedMs % time) / (float) time;
		boolean fadingIn = (direction > 0) == ((elapsedMs / time) % 2 == 0);
		sprite.setAlpha(fadingIn ? part : 1 - part);
		return true;
	}
}
