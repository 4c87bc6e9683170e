package com.telrora.Rokon;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Rokon 2D engine (no rendering): an image in the app's assets, of which only the
 * size is read, from the PNG header; setTileCount splits it into equal tiles.
 */
public class Texture {

	private final String path;
	private final int width;
	private final int height;
	private int columns = 1;
	private int rows = 1;

	public Texture(String path) {
		this.path = path;
		try (InputStream in = Rokon.getRokon().getActivity().getAssets().open(path)) {
			DataInputStream png = new DataInputStream(in);
			// signature (8 bytes), IHDR length and type (8 bytes), then width and height
			png.skipBytes(16);
			width = png.readInt();
			height = png.readInt();
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot read texture " + path, e);
		}
	}

	public String getPath() {
		return path;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setTileCount(int columns, int rows) {
		this.columns = columns;
		this.rows = rows;
	}

	public int getTileWidth() {
		return width / columns;
	}

	public int getTileHeight() {
		return height / rows;
	}
}
