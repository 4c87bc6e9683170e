package com.telrora.Rokon.Menu.Objects;

import com.telrora.Rokon.Menu.MenuObject;
import com.telrora.Rokon.Texture;

/**
 * Stand-in for the Rokon 2D engine: a menu object that shows its pressed texture while held.
 */
public class MenuButton extends MenuObject {

	private final Texture texture;
	private final Texture pressedTexture;

	public MenuButton(int id, float x, float y, Texture texture, Texture pressedTexture) {
		super(id, x, y, texture);
		this.texture = texture;
		this.pressedTexture = pressedTexture;
	}

	@Override
	public void setPressed(boolean pressed) {
		getSprite().setTexture(pressed ? pressedTexture : texture);
	}
}
