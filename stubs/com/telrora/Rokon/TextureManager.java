package com.telrora.Rokon;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Rokon 2D engine: loads texture atlases, at most
 * Constants.MAX_TEXTURE_ATLAS_COUNT per engine.
 */
public class TextureManager {

	private static final List<TextureAtlas> loaded = new ArrayList<TextureAtlas>();

	public static void load(TextureAtlas atlas) {
		if (loaded.size() >= Constants.MAX_TEXTURE_ATLAS_COUNT) {
			throw new IllegalStateException("more than " + Constants.MAX_TEXTURE_ATLAS_COUNT + " texture atlases");
		}
		atlas.pack();
		loaded.add(atlas);
	}

	static void clear() {
		loaded.clear();
	}
}
