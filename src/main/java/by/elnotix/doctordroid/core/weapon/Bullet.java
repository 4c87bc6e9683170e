package by.elnotix.doctordroid.core.weapon;

import com.telrora.Rokon.Sprite;

/**
 * A fired bullet: its sprite and the damage it deals on a hit.
 */
public class Bullet {

	private Sprite sprite;
	private int damage;

	public Sprite getSprite() {
		return sprite;
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}
}
