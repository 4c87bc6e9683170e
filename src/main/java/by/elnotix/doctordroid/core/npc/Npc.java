package by.elnotix.doctordroid.core.npc;

import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.Texture;

/**
 * A friendly or neutral character of the scene; SceneManager calls updateAI while it is alive
 * (health above zero) and removes it once it is not.
 */
public abstract class Npc extends Sprite {

	private int health = 0;

	public Npc(float x, float y, Texture texture) {
		super(x, y, texture);
	}

	public abstract void updateAI();

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public boolean isAlive() {
		return health > 0;
	}
}
