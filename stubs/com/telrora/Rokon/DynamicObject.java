package com.telrora.Rokon;

/**
 * Stand-in for the Rokon 2D engine (no rendering): an object with a position, a size and its
 * dynamics, a velocity and an acceleration in units per second that the engine applies each frame.
 */
public class DynamicObject {

	private float x, y, width, height;
	private float velocityX, velocityY, accelerationX, accelerationY;

	public DynamicObject(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void move(float dx, float dy) {
		x += dx;
		y += dy;
	}

	public void moveX(float dx) {
		x += dx;
	}

	public void moveY(float dy) {
		y += dy;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void accelerate(float accelerationX, float accelerationY) {
		this.accelerationX += accelerationX;
		this.accelerationY += accelerationY;
	}

	public void resetDynamics() {
		velocityX = velocityY = accelerationX = accelerationY = 0;
	}

	/**
	 * Engine side: whether the point lies in the object's area.
	 */
	public boolean contains(float pointX, float pointY) {
		return pointX >= x && pointX <= x + width && pointY >= y && pointY <= y + height;
	}

	/**
	 * Engine side: advances the dynamics by elapsedMs.
	 */
	protected void updateDynamics(long elapsedMs) {
		float seconds = elapsedMs / 1000f;
		velocityX += accelerationX * seconds;
		velocityY += accelerationY * seconds;
		x += velocityX * seconds;
		y += velocityY * seconds;
	}
}
