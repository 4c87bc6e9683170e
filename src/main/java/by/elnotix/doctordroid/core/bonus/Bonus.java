/*
 * Base class for pickups that sit in the scene as a hotspot around a sprite. Subclasses supply the
 * effect and its timing. Activating a bonus through setActivated runs its effect, while the
 * creation time and LIFE_TIME are exposed for deciding when an untouched bonus expires.
 */
package by.elnotix.doctordroid.core.bonus;

import com.telrora.Rokon.DynamicObject;
import com.telrora.Rokon.Hotspot;
import com.telrora.Rokon.Sprite;

public abstract class Bonus extends Hotspot {

	/**
	 * In milliseconds, matching the System.currentTimeMillis clock used for creationTime; nothing
	 * in this class reads it.
	 */
	public static final long LIFE_TIME = 5000;

	private boolean activated = false;
	private Sprite sprite;
	private long creationTime;

	public Bonus(DynamicObject dynamicObject) {
		super(dynamicObject);
		// The cast requires the object passed in to be a Sprite; any other DynamicObject makes
		// construction throw ClassCastException.
		sprite = (Sprite) dynamicObject;
		creationTime = System.currentTimeMillis();
	}

	public abstract void modificate();

	public abstract void removeModification();

	public abstract boolean isTimeDepended();

	public abstract void setModificationTime();

	public abstract long getModificationTime();

	public abstract void setModificationLifeTime(long time);

	public abstract long getModificationLifeTime();

	public abstract String getBonusType();

	public Sprite getSprite() {
		return sprite;
	}

	public long getCreationTime() {
		return creationTime;
	}

	public boolean isActivated() {
		return activated;
	}

	public void setActivated(boolean activated) {
		// Passing true runs modificate on every call, even if the bonus was already activated.
		// Passing false only clears the flag and does not call removeModification.
		this.activated = activated;
		if(activated){
			modificate();
		}
	}

}
