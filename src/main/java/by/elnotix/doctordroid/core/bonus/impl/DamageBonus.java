/*
 * Time-limited bonus that doubles the player's damage multiplier on activation and sets it back to
 * 1 on removal. Its 5000 ms life time and its activation timestamp are stored per instance.
 */
package by.elnotix.doctordroid.core.bonus.impl;

import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.bonus.Bonus;

import com.telrora.Rokon.DynamicObject;

public class DamageBonus extends Bonus{
	
	private static final String BONUS_TYPE = "Damage";
	private static long DAMAGE_TIME = 5000;
	private static boolean IS_TIME_DEPENDED = true;
	
	private long modificationTime = 0;
	private long damageTime = 0;

	public DamageBonus(DynamicObject dynamicObject) {
		super(dynamicObject);
		setModificationLifeTime(DAMAGE_TIME);
	}

	@Override
	public void modificate() {
		setModificationTime();
		SceneManager.getInstance().getPlayer().setXDamage(2);
	}

	@Override
	public void removeModification() {
		// The multiplier is reset to 1 rather than to its earlier value, so removal also clears a
		// multiplier that any other source had set.
		SceneManager.getInstance().getPlayer().setXDamage(1);
	}

	@Override
	public boolean isTimeDepended() {
		return IS_TIME_DEPENDED;
	}

	@Override
	public void setModificationTime() {
		// Called from modificate. Together with the 5000 ms life time it gives the expiry instant,
		// e.g. activated at t, it ends at t + 5000.
		modificationTime = System.currentTimeMillis();
	}

	@Override
	public long getModificationTime() {
		return modificationTime;
	}

	@Override
	public void setModificationLifeTime(long time) {
		this.damageTime = time;
	}

	@Override
	public long getModificationLifeTime() {
		return damageTime;
	}

	@Override
	public String getBonusType() {
		return BONUS_TYPE;
	}

}
