package com.telrora.Rokon.Menu.Objects;

import com.telrora.Rokon.Menu.MenuObject;
import com.telrora.Rokon.Texture;

/**
 * Stand-in for the Rokon 2D engine: a menu object that is only shown; its id is -1.
 */
public class MenuImage extends MenuObject {

	public MenuImage(float x, float y, Texture texture) {
		super(-1, x, y, texture);
	}
}
