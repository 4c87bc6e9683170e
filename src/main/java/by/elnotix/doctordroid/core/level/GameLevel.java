package by.elnotix.doctordroid.core.level;

/**
 * Base of the levels: each sets up its waves in initLevel, timed from levelCreationTime, and
 * gives its bonus thresholds; the score is counted here.
 */
public abstract class GameLevel {

	protected long levelCreationTime = 0;
	private int score = 0;

	public abstract void initLevel();

	public abstract void initPlayerPosition();

	public abstract String getLevelId();

	/**
	 * Time in ms within which finishing the level earns a time bonus.
	 */
	public abstract long getLevelScoreTime();

	public abstract int getMaxBulletCount();

	public abstract int getMedBulletCount();

	public abstract int getMinBulletCount();

	public abstract int getNormalBulletCount();

	/**
	 * The next level's id, or "LAST_LEVEL" after the last one.
	 */
	public abstract String getNextLevel();

	public long getLevelCreationTime() {
		return levelCreationTime;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void addScore(int score) {
		this.score += score;
	}
}
