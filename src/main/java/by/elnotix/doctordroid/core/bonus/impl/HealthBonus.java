/*
 * Instant bonus that restores 10% of the player's maximum health, capped at the maximum. It is not
 * time-dependent, so its removal and timing methods do nothing.
 */
package by.elnotix.doctordroid.core.bonus.impl;

import by.elnotix.doctordroid.core.Player;
import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.bonus.Bonus;

import com.telrora.Rokon.DynamicObject;

public class HealthBonus extends Bonus {

	private static final boolean IS_TIME_DEPENDED = false;

	public HealthBonus(DynamicObject dynamicObject) {
		super(dynamicObject);
	}

	@Override
	public void modificate() {
		Player player = SceneManager.getInstance().getPlayer();
		int cur_health = player.getHealth();
		int max_health = player.getMaxHealth();

		// The 10% is computed as a double and then truncated. With max 150 and current 100 the
		// result is 115. With max 95, 9.5 is added and truncated, so current 50 becomes 59.
		int hp = (int) (cur_health + max_health * 0.1);

		// The clamp keeps healing from going past the maximum: current 95 of max 100 gives 105,
		// and 100 is stored.
		int newHp = hp > max_health ? max_health : hp;
		player.setHealth(newHp);

	}

	@Override
	public void removeModification() {

	}

	@Override
	public boolean isTimeDepended() {
		return IS_TIME_DEPENDED;
	}

	@Override
	public void setModificationTime() {

	}

	@Override
	public long getModificationTime() {
		return 0;
	}

	@Override
	public void setModificationLifeTime(long time) {

	}

	@Override
	public long getModificationLifeTime() {
		return 0;
	}

	@Override
	public String getBonusType() {
		return "";
	}

}
