package com.telrora.Rokon;

/**
 * These fields are public static but not final, so they can be changed at runtime.
 */
public class Constants {
	
	/*
	 		The maximum number of textures stored in a single texture atlas
	 */
	public static int MAX_TEXTURES_PER_ATLAS = 50;

	/*
	 		The maximum amount of texture atlases in use at any one time
	 */
	public static int MAX_TEXTURE_ATLAS_COUNT = 10;
	
	
}
