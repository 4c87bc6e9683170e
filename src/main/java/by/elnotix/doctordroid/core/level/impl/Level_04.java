/*
 * Fourth level: initLevel queues eight waves 3 s apart, from 3 s to 24 s after the start time,
 * with no toast and no randomness. Waves 1 to 4 use the enemy1 texture, and waves 5 to 8 switch to
 * enemy2 and spawn pairs along each edge value. The getters give the id LVL04, LVL05 as the next
 * level, a score time of 60000 and the bullet thresholds 60/80/120/160.
 */
package by.elnotix.doctordroid.core.level.impl;

import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.event.EventManager;
import by.elnotix.doctordroid.core.event.impl.TimeEvent;
import by.elnotix.doctordroid.core.level.GameLevel;

public class Level_04 extends GameLevel {

	@Override
	public void initLevel() {
		setScore(0);
		// All eight delays are measured from this stamp.
		levelCreationTime = System.currentTimeMillis();

		TimeEvent wave1Event = new TimeEvent(levelCreationTime, 3000) {
			@Override
			public void executeEvent() {
				// One enemy at (-20, -20) with a score of 20. Waves 1 to 4 cover the four pairings
				// of x -20 or 500 with y -20 or 340.
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(-20, -20, 40,
										TextureProvider.getProvider()
												.getEnemy1Texture(), null))
						.setEnemyScore(20);
			}
		};
		TimeEvent wave2Event = new TimeEvent(levelCreationTime, 6000) {
			@Override
			public void executeEvent() {
				// The opposite pairing, (500, 340), with a score of 20.
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(500, 340, 40,
										TextureProvider.getProvider()
												.getEnemy1Texture(), null))
						.setEnemyScore(20);
			}
		};
		TimeEvent wave3Event = new TimeEvent(levelCreationTime, 9000) {
			@Override
			public void executeEvent() {
				// The score here is 10, the lowest in the level, although the enemy is built the
				// same way as in waves 1 and 2.
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(-20, 340, 40,
										TextureProvider.getProvider()
												.getEnemy1Texture(), null))
						.setEnemyScore(10);
			}
		};
		TimeEvent wave4Event = new TimeEvent(levelCreationTime, 12000) {
			@Override
			public void executeEvent() {
				// Two enemies at (500, -20) and (500, 20), each with a score of 30.
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(500, -20, 40,
										TextureProvider.getProvider()
												.getEnemy1Texture(), null))
						.setEnemyScore(30);
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(500, 20, 40,
										TextureProvider.getProvider()
												.getEnemy1Texture(), null))
						.setEnemyScore(30);
			}
		};
		TimeEvent wave5Event = new TimeEvent(levelCreationTime, 15000) {
			@Override
			public void executeEvent() {
				// The first enemy2 wave has a pair at x -20, y 100 and 210, worth 50 each. The
				// matching pairs in waves 6 to 8 are worth 30.
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(-20, 100, 40,
										TextureProvider.getProvider()
												.getEnemy2Texture(), null))
						.setEnemyScore(50);
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(-20, 210, 40,
										TextureProvider.getProvider()
												.getEnemy2Texture(), null))
						.setEnemyScore(50);
			}
		};
		TimeEvent wave6Event = new TimeEvent(levelCreationTime, 18000) {
			@Override
			public void executeEvent() {
				// Mirrors wave 5 at x 500 with a score of 30.
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(500, 100, 40,
										TextureProvider.getProvider()
												.getEnemy2Texture(), null))
						.setEnemyScore(30);
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(500, 210, 40,
										TextureProvider.getProvider()
												.getEnemy2Texture(), null))
						.setEnemyScore(30);
			}
		};
		TimeEvent wave7Event = new TimeEvent(levelCreationTime, 21000) {
			@Override
			public void executeEvent() {
				// A pair at y -20 with x 160 and 340. Wave 8 repeats the pair at y 340.
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(160, -20, 40,
										TextureProvider.getProvider()
												.getEnemy2Texture(), null))
						.setEnemyScore(30);
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(340, -20, 40,
										TextureProvider.getProvider()
												.getEnemy2Texture(), null))
						.setEnemyScore(30);
			}
		};
		TimeEvent wave8Event = new TimeEvent(levelCreationTime, 24000) {
			@Override
			public void executeEvent() {
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(160, 340, 40,
										TextureProvider.getProvider()
												.getEnemy2Texture(), null))
						.setEnemyScore(30);
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(340, 340, 40,
										TextureProvider.getProvider()
												.getEnemy2Texture(), null))
						.setEnemyScore(30);
			}
		};

		// The delays step by 3000 ms, so wave n fires at n*3 s. A new wave's timing is set by the
		// delay it is given, not by where it is added here.
		EventManager.getManagerInstance().addEvent(wave1Event);
		EventManager.getManagerInstance().addEvent(wave2Event);
		EventManager.getManagerInstance().addEvent(wave3Event);
		EventManager.getManagerInstance().addEvent(wave4Event);
		EventManager.getManagerInstance().addEvent(wave5Event);
		EventManager.getManagerInstance().addEvent(wave6Event);
		EventManager.getManagerInstance().addEvent(wave7Event);
		EventManager.getManagerInstance().addEvent(wave8Event);
	}

	@Override
	public void initPlayerPosition() {
		SceneManager.getInstance().getPlayer().setXY(240, 160);
	}

	@Override
	public String getLevelId() {
		return "LVL04";
	}

	@Override
	public long getLevelScoreTime() {
		return 60000;
	}

	/**
	 * All four thresholds keep min < normal < med < max (60 < 80 < 120 < 160), as in the other
	 * levels shown.
	 */
	@Override
	public int getMaxBulletCount() {
		return 160;
	}

	@Override
	public int getMedBulletCount() {
		return 120;
	}

	@Override
	public int getMinBulletCount() {
		return 60;
	}

	@Override
	public String getNextLevel() {
		return "LVL05";
	}

	@Override
	public int getNormalBulletCount() {
		return 80;
	}

}
