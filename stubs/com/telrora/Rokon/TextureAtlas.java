package com.telrora.Rokon;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Rokon 2D engine: a set of textures that share one image of the given size.
 * Holds at most Constants.MAX_TEXTURES_PER_ATLAS textures, which must fit in it side by side.
 */
public class TextureAtlas {

	private final int width;
	private final int height;
	private final List<Texture> textures = new ArrayList<Texture>();

	public TextureAtlas(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void insert(Texture texture) {
		if (textures.size() >= Constants.MAX_TEXTURES_PER_ATLAS) {
			throw new IllegalStateException("more than " + Constants.MAX_TEXTURES_PER_ATLAS + " textures in one atlas");
		}
		textures.add(texture);
	}

	/**
	 * Places the textures in rows, left to right; fails when they do not fit.
	 */
	void pack() {
		int x = 0, y = 0, rowHeight = 0;
		for (Texture texture : textures) {
			if (x + texture.getWidth() > width) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			if (texture.getWidth() > width || y + texture.getHeight() > height) {
				throw new IllegalStateException(texture.getPath() + " does not fit in a " + width + "x" + height + " atlas");
			}
			x += texture.getWidth();
			rowHeight = Math.max(rowHeight, texture.getHeight());
		}
	}
}
