/*
 * Time-limited bonus that turns on the player's protection for 5000 ms and shows an animated
 * shield sprite centred on the player. Removal turns protection off and drops the sprite. The
 * player's protection flag guards both steps, so the player holds at most one shield sprite at a
 * time.
 */
package by.elnotix.doctordroid.core.bonus.impl;

import by.elnotix.doctordroid.core.Player;
import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.bonus.Bonus;

import com.telrora.Rokon.DynamicObject;
import com.telrora.Rokon.Rokon;
import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.Texture;

public class ShieldBonus extends Bonus{
	
	private static final String BONUS_TYPE = "Shield";
	private static boolean IS_TIME_DEPENDED = true;
	private static long SHIELD_TIME = 5000;
	
	private long modificationTime = 0;
	private long shieldTime = 0;

	private Texture shieldAnimationTexture;

	public ShieldBonus(DynamicObject dynamicObject,
			Texture shieldAnimationTexture) {
		super(dynamicObject);
		this.shieldAnimationTexture = shieldAnimationTexture;
		setModificationLifeTime(SHIELD_TIME);
	}

	@Override
	public void modificate() {
		// The timestamp is refreshed even when protection is already on, so another pickup
		// restarts this instance's timer without adding a second sprite.
		setModificationTime();
		Player player = SceneManager.getInstance().getPlayer();
		if (!player.isProtectionEnabled()) {
			player.setProtectionEnabled(true);
			// Subtracting half a tile centres the shield on the player's position.
			Sprite shield = new Sprite(player.getPosX()
					- shieldAnimationTexture.getTileWidth() / 2f,
					player.getPosY()
							- shieldAnimationTexture.getTileHeight() / 2f,
					shieldAnimationTexture);
			Rokon.getRokon().addSprite(shield, 3);
			shield.animate(1, 6, 60f);
			// The player keeps the sprite so that removeModification can later mark it for
			// removal.
			player.setShieldSprite(shield);
		}
	}

	@Override
	public void removeModification() {
		Player player = SceneManager.getInstance().getPlayer();
		// If protection is already off, nothing happens, so calling removal twice has no further
		// effect.
		if (player.isProtectionEnabled()) {
			player.setProtectionEnabled(false);
			// Relies on a shield sprite being stored whenever protection is enabled; protection
			// turned on elsewhere without a sprite makes this throw NullPointerException.
			player.getShieldSprite().markForRemoval();
			player.setShieldSprite(null);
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
		this.shieldTime = time;
	}

	@Override
	public long getModificationLifeTime() {
		return shieldTime;
	}

	@Override
	public String getBonusType() {
		return BONUS_TYPE;
	}

}
