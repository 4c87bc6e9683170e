/*
 * Time-limited bonus that swaps any NpcGenerator NPCs in the scene for one new generator placed at
 * the bonus sprite's position, with a 5000 ms life time. removeModification gives health -1 to
 * every NpcGenerator in the scene, including the one this bonus added.
 */
package by.elnotix.doctordroid.core.bonus.impl;

import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.bonus.Bonus;
import by.elnotix.doctordroid.core.npc.Npc;
import by.elnotix.doctordroid.core.npc.NpcGenerator;

import com.telrora.Rokon.DynamicObject;

public class AntiBodyBonus extends Bonus {

	private static final String BONUS_TYPE = "AntiBody";
	/**
	 * Default life time in milliseconds, copied into antibodyTime by the constructor.
	 */
	private static long ANTIBODY_TIME = 5000;
	private static boolean IS_TIME_DEPENDED = true;

	private long modificationTime = 0;
	private long antibodyTime = 0;

	public AntiBodyBonus(DynamicObject dynamicObject) {
		super(dynamicObject);
		setModificationLifeTime(ANTIBODY_TIME);
	}

	@Override
	public void modificate() {
		// The activation instant is recorded first, so getModificationTime plus the life time
		// gives the end, e.g. t + 5000.
		setModificationTime();
		for (Npc npc : SceneManager.getInstance().getNpcs()) {
			// Generators already in the scene, including one from an earlier pickup, get health -1
			// before the new generator is added.
			if (npc instanceof NpcGenerator) {
				npc.setHealth(-1);
			}
		}
		NpcGenerator npc = new NpcGenerator(getSprite().getX(), getSprite().getY(),
				TextureProvider.getProvider().getNpcAnimationTexture());
		// 50 is the starting health of the generator this bonus creates.
		npc.setHealth(50);
		SceneManager.getInstance().addNpc(npc);
	}

	@Override
	public void removeModification() {
		for (Npc npc : SceneManager.getInstance().getNpcs()) {
			if (npc instanceof NpcGenerator) {
				npc.setHealth(-1);
			}
		}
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
	public boolean isTimeDepended() {
		return IS_TIME_DEPENDED;
	}

	@Override
	public void setModificationLifeTime(long time) {
		this.antibodyTime = time;
	}

	@Override
	public long getModificationLifeTime() {
		return antibodyTime;
	}

	@Override
	public String getBonusType() {
		return BONUS_TYPE;
	}

}
