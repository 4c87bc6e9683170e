package com.telrora.Rokon.Backgrounds;

import com.telrora.Rokon.Texture;

/**
 * Stand-in for the Rokon 2D engine (no rendering): a background of texture layers, each scrolling
 * by its own speed, in units per frame, and wrapping around at the texture's size.
 */
public class ParallaxBackground {

	private final Texture[] textures;
	private final float[] speedX, speedY, scrollX, scrollY;

	public ParallaxBackground(int layerCount) {
		textures = new Texture[layerCount];
		speedX = new float[layerCount];
		speedY = new float[layerCount];
		scrollX = new float[layerCount];
		scrollY = new float[layerCount];
	}

	public void addLayer(Texture texture, int layer, float speedX, float speedY) {
		textures[layer] = texture;
		this.speedX[layer] = speedX;
		this.speedY[layer] = speedY;
	}

	/**
	 * Engine side: scrolls every layer by one frame.
	 */
	public void update() {
		for (int i = 0; i < textures.length; i++) {
			if (textures[i] != null) {
				scrollX[i] = (scrollX[i] + speedX[i]) % textures[i].getWidth();
				scrollY[i] = (scrollY[i] + speedY[i]) % textures[i].getHeight();
			}
		}
	}
}
