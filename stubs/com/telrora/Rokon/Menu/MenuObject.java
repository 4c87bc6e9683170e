package com.telrora.Rokon.Menu;

import com.telrora.Rokon.Rokon;
import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.SpriteModifier;
import com.telrora.Rokon.SpriteModifiers.Fade;
import com.telrora.Rokon.Texture;

/**
 * Stand-in for the Rokon 2D engine: an object of a menu, a sprite with an id, which fades and
 * slides in from or out to a screen edge.
 */
public class MenuObject {

	private final int id;
	private final Sprite sprite;
	private final float homeX, homeY;

	public MenuObject(int id, float x, float y, Texture texture) {
		this.id = id;
		this.sprite = new Sprite(x, y, texture);
		this.homeX = x;
		this.homeY = y;
	}

	public int getId() {
		return id;
	}

	public Sprite getSprite() {
		return sprite;
	}

	public void fadeIn(int time) {
		sprite.setAlpha(0);
		sprite.addModifier(new Fade(time, 1, false));
	}

	public void fadeOut(int time) {
		sprite.addModifier(new Fade(time, -1, false));
	}

	public void slideInLeft(int time) {
		slide(-sprite.getWidth(), homeY, homeX, homeY, time);
	}

	public void slideInRight(int time) {
		slide(Rokon.getRokon().getWidth(), homeY, homeX, homeY, time);
	}

	public void slideInBottom(int time) {
		slide(homeX, Rokon.getRokon().getHeight(), homeX, homeY, time);
	}

	public void slideOutLeft(int time) {
		slide(homeX, homeY, -sprite.getWidth(), homeY, time);
	}

	public void slideOutRight(int time) {
		slide(homeX, homeY, Rokon.getRokon().getWidth(), homeY, time);
	}

	public void slideOutDown(int time) {
		slide(homeX, homeY, homeX, Rokon.getRokon().getHeight(), time);
	}

	/**
	 * Engine side: shows the object as held down or released.
	 */
	public void setPressed(boolean pressed) {
	}

	private void slide(final float fromX, final float fromY, final float toX, final float toY, final long time) {
		sprite.setXY(fromX, fromY);
		sprite.addModifier(new SpriteModifier() {
			@Override
			protected boolean apply(Sprite sprite, long elapsedMs) {
				float part = Math.min(1, elapsedMs / (float) time);
				sprite.setXY(fromX + (toX - fromX) * part, fromY + (toY - fromY) * part);
				return part < 1;
			}
		});
	}
}
