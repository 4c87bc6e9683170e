package com.telrora.Rokon;

import com.telrora.Rokon.Handlers.AnimationHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Rokon 2D engine (no rendering): a textured object with a tile (numbered from
 * 1), scale, rotation, alpha and drawing offset. Each frame the engine moves it by its dynamics,
 * steps its tile animation and applies its modifiers; a sprite marked for removal leaves the scene.
 */
public class Sprite extends DynamicObject {

	private Texture texture;
	private int tileIndex = 1;
	private float scaleX = 1, scaleY = 1;
	private float rotation;
	private float alpha = 1;
	private float offsetX, offsetY;
	private boolean markedForRemoval;
	private final List<SpriteModifier> modifiers = new ArrayList<SpriteModifier>();

	private AnimationHandler animationHandler;
	private boolean animating;
	private int firstTile, lastTile, loops;
	private float frameTime;
	private boolean returnToStart;
	private long animationTime;

	public Sprite(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public Sprite(float x, float y, float width, float height, Texture texture) {
		super(x, y, width, height);
		this.texture = texture;
	}

	/**
	 * The sprite has the size of one of the texture's tiles.
	 */
	public Sprite(float x, float y, Texture texture) {
		this(x, y, texture.getTileWidth(), texture.getTileHeight(), texture);
	}

	public Sprite(Texture texture) {
		this(0, 0, texture);
	}

	public Texture getTexture() {
		return texture;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public void setTileIndex(int tileIndex) {
		this.tileIndex = tileIndex;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public void addModifier(SpriteModifier modifier) {
		modifiers.add(modifier);
	}

	public void markForRemoval() {
		markedForRemoval = true;
	}

	public boolean isMarkedForRemoval() {
		return markedForRemoval;
	}

	public void setAnimationHandler(AnimationHandler animationHandler) {
		this.animationHandler = animationHandler;
	}

	/**
	 * Loops the tiles firstTile..lastTile, frameTime ms each, until another animation starts.
	 */
	public void animate(int firstTile, int lastTile, float frameTime) {
		animate(firstTile, lastTile, frameTime, 0, false);
	}

	/**
	 * Plays the tiles firstTile..lastTile loops times, then stays on the last tile (or the first,
	 * with returnToStart) and tells the animation handler.
	 */
	public void animate(int firstTile, int lastTile, float frameTime, int loops, boolean returnToStart) {
		this.firstTile = firstTile;
		this.lastTile = lastTile;
		this.frameTime = frameTime;
		this.loops = loops;
		this.returnToStart = returnToStart;
		animationTime = 0;
		animating = true;
		tileIndex = firstTile;
	}

	/**
	 * Engine side: one frame of elapsedMs.
	 */
	public void update(long elapsedMs) {
		updateDynamics(elapsedMs);
		if (animating) {
			animationTime += elapsedMs;
			int frames = lastTile - firstTile + 1;
			int step = (int) (animationTime / frameTime);
			if (loops > 0 && step >= frames * loops) {
				animating = false;
				tileIndex = returnToStart ? firstTile : lastTile;
				if (animationHandler != null) {
					animationHandler.finished(this);
				}
			} else {
				tileIndex = firstTile + step % frames;
			}
		}
		for (SpriteModifier modifier : new ArrayList<SpriteModifier>(modifiers)) {
			if (!modifier.update(this, elapsedMs)) {
				modifiers.remove(modifier);
			}
		}
	}

	/**
	 * Engine side: whether the point lies in the drawn area (position plus offset, scaled size).
	 */
	@Override
	public boolean contains(float pointX, float pointY) {
		float left = getX() + offsetX;
		float top = getY() + offsetY;
		return pointX >= left && pointX <= left + getWidth() * scaleX
				&& pointY >= top && pointY <= top + getHeight() * scaleY;
	}
}
