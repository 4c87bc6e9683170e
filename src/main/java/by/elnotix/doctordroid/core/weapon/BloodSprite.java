package by.elnotix.doctordroid.core.weapon;

import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.Texture;

/**
 * Данные кровавых пятен
 * 
 */
public class BloodSprite extends Sprite {

	/**
	 * Время жизни след от попадания по умолчанию
	 */
	public static final long DEFAULT_LIFE_TIME = 5000;
	/**
	 * Время жизни пятна
	 */
	private long lifeTime = DEFAULT_LIFE_TIME;
	
	/**
	 * Время создания пятна
	 */
	private long creationTime = 0l;

	/**
	 * Sprite carrying a lifetime and a creation time, both in milliseconds. creationTime stays 0
	 * until set, and lifetime defaults to 5000.
	 */
	public BloodSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public BloodSprite(float x, float y, float width, float height,
			Texture texture) {
		super(x, y, width, height, texture);
	}

	public BloodSprite(float x, float y, Texture texture) {
		super(x, y, texture);
	}

	public BloodSprite(Texture texture) {
		super(texture);
	}
	
	public long getLifeTime() {
		return lifeTime;
	}

	/**
	 * Устанавливает время жизни пятна в милисекундах
	 */
	public void setLifeTime(long lifeTime) {
		// No range check: zero or negative values are stored as given.
		this.lifeTime = lifeTime;
	}

	public long getCreationTime() {
		return creationTime;
	}

	/**
	 * Устанавливает время создания в милисекундах
	 */
	public void setCreationTime(long creationTime) {
		this.creationTime = creationTime;
	}
}
