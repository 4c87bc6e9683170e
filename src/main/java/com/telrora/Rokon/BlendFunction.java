/*
 * Holds two int blend factors. Both can be changed after construction through setters, and neither
 * value is checked.
 */
package com.telrora.Rokon;

/**
 * Source and destination factors of an OpenGL blend function.
 */
public class BlendFunction {
	private int _blendFunctionSrc;
	private int _blendFunctionDst;
	
	public BlendFunction(int src, int dst) {
		_blendFunctionSrc = src;
		_blendFunctionDst = dst;		
	}
	
	public int getSrc() {
		return _blendFunctionSrc;
	}
	
	public void setSrc(int src) {
		_blendFunctionSrc = src;
	}
	
	public int getDst() {
		return _blendFunctionDst;
	}
	
	public void setDst(int dst) {
		_blendFunctionDst = dst;
	}
}
