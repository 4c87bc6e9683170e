/*
 * Time-limited bonus that freezes every enemy in the scene for 5000 ms, attaching a freeze sprite
 * centred on each one. On removal it unfreezes them. The frozen flag and the sprite are stored on
 * each enemy, so activation skips enemies that are already frozen and removal touches only frozen
 * enemies, whichever bonus froze them.
 */
package by.elnotix.doctordroid.core.bonus.impl;

import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.bonus.Bonus;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;

import com.telrora.Rokon.DynamicObject;
import com.telrora.Rokon.Rokon;
import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.Texture;

public class FreezeBonus extends Bonus {
	
	private static final String BONUS_TYPE = "Freeze";
	private static long FREEZE_TIME = 5000;
	private static boolean IS_TIME_DEPENDED = true;
	
	private long modificationTime = 0;
	private long freezeTime = 0;

	private Texture freezeTexture;
	
	public FreezeBonus(DynamicObject dynamicObject, Texture freezeTexture) {
		super(dynamicObject);
		this.freezeTexture = freezeTexture;
		setModificationLifeTime(FREEZE_TIME);
	}

	@Override
	public void modificate() {
		setModificationTime();
		Rokon rokon = Rokon.getRokon();
		for (EnemyImpl e : SceneManager.getInstance().getEnemies()) {
			// Skipping enemies that are already frozen keeps each enemy to a single freeze
			// overlay.
			if (!e.isFrozen()) {
				e.setFrozen(true);
				Sprite sprite = new Sprite(e.getX(), e.getY(),
						freezeTexture);
				// A negative offset of half the sprite's size centres the overlay on the enemy's
				// position.
				sprite.setOffset(-sprite.getWidth() / 2,
						-sprite.getHeight() / 2);
				e.setFreezeSprite(sprite);
				rokon.addSprite(sprite, 3);
			}
		}
	}

	@Override
	public void removeModification() {
		for (EnemyImpl e : SceneManager.getInstance().getEnemies()) {
			if (e.isFrozen()) {
				e.setFrozen(false);
				// Assumes every frozen enemy holds a freeze sprite; a frozen enemy without one
				// makes this line throw NullPointerException.
				e.getFreezeSprite().markForRemoval();
				e.setFreezeSprite(null);
			}
		}
	}
	
	@Override
	public boolean isTimeDepended() {
		return IS_TIME_DEPENDED;
	}
	
	@Override
	public void setModificationTime() {
		modificationTime = System.currentTimeMillis();
	}

	@Override
	public long getModificationTime() {
		return modificationTime;
	}

	@Override
	public void setModificationLifeTime(long time) {
		this.freezeTime = time;
	}

	@Override
	public long getModificationLifeTime() {
		return freezeTime;
	}

	@Override
	public String getBonusType() {
		return BONUS_TYPE;
	}

}
