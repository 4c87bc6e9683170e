/*
 * Second level: initLevel resets the score, stamps the start time and queues waves at 3, 9, 15 and
 * 25 s, plus a toast at 22 s. Spawn points are fixed, with no randomness. Every enemy uses the
 * enemy1 texture, and the last wave adds one stronger enemy with the red smoke texture. The
 * getters give the id LVL02, LVL03 as the next level, a score time of 60000 and the bullet
 * thresholds 120/150/170/200.
 */
package by.elnotix.doctordroid.core.level.impl;

import by.elnotix.doctordroid.R;
import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.event.EventManager;
import by.elnotix.doctordroid.core.event.impl.TimeEvent;
import by.elnotix.doctordroid.core.level.GameLevel;
import by.elnotix.doctordroid.ui.game.DoctorDroidActivity;

import com.telrora.Rokon.Rokon;

public class Level_02 extends GameLevel {

	@Override
	public void initLevel() {
		setScore(0);
		levelCreationTime = System.currentTimeMillis();

		TimeEvent wave1Event = new TimeEvent(levelCreationTime, 3000) {
			@Override
			public void executeEvent() {
				// Three enemies at x -20 with y 160, -20 and 340, each with a third constructor
				// argument of 40 and a score of 20. The last argument is null, where the final
				// enemy of wave 4 passes a smoke texture.
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(-20, 160, 40,
										TextureProvider.getProvider()
												.getEnemy1Texture(), null))
						.setEnemyScore(20);
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(-20, -20, 40,
										TextureProvider.getProvider()
												.getEnemy1Texture(), null))
						.setEnemyScore(20);
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(-20, 340, 40,
										TextureProvider.getProvider()
												.getEnemy1Texture(), null))
						.setEnemyScore(20);
			}
		};
		TimeEvent wave2Event = new TimeEvent(levelCreationTime, 9000) {
			@Override
			public void executeEvent() {
				// Two enemies at y 100 and 300, built the same way as in wave 1.
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(-20, 100, 40,
										TextureProvider.getProvider()
												.getEnemy1Texture(), null))
						.setEnemyScore(20);
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(-20, 300, 40,
										TextureProvider.getProvider()
												.getEnemy1Texture(), null))
						.setEnemyScore(20);
			}
		};
		TimeEvent wave3Event = new TimeEvent(levelCreationTime, 15000) {
			@Override
			public void executeEvent() {
				// A column of ten at x -20, with y = 32*i for i from 1 to 10 (32, 64, ..., 320).
				for (int i = 1; i <= 10; i++) {
					SceneManager
							.getInstance()
							.addEnemy(
									new EnemyImpl(-20, 32 * i, 40,
											TextureProvider.getProvider()
													.getEnemy1Texture(), null))
							.setEnemyScore(20);
				}
			}
		};
		// Fires at 22 s, between waves 3 and 4, even though it is registered last.
		TimeEvent toastEvent = new TimeEvent(levelCreationTime, 22000) {
			@Override
			public void executeEvent() {
				((DoctorDroidActivity) Rokon.getRokon().getActivity())
						.showToast(Rokon.getRokon().getActivity().getString(
								R.string.lvl1msg2));
			}
		};
		TimeEvent wave4Event = new TimeEvent(levelCreationTime, 25000) {
			@Override
			public void executeEvent() {
				// Repeats the ten-enemy column of wave 3.
				for (int i = 1; i <= 10; i++) {
					SceneManager
							.getInstance()
							.addEnemy(
									new EnemyImpl(-20, 32 * i, 40,
											TextureProvider.getProvider()
													.getEnemy1Texture(), null))
							.setEnemyScore(20);
				}
				// One enemy at (-150, 160) with a third argument of 150 instead of 40, the red
				// smoke texture and a score of 50.
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(-150, 160, 150,
										TextureProvider.getProvider()
												.getEnemy1Texture(),
										TextureProvider.getProvider()
												.getRedSmokeTexture()))
						.setEnemyScore(50);
			};
		};

		EventManager.getManagerInstance().addEvent(wave1Event);
		EventManager.getManagerInstance().addEvent(wave2Event);
		EventManager.getManagerInstance().addEvent(wave3Event);
		EventManager.getManagerInstance().addEvent(wave4Event);
		EventManager.getManagerInstance().addEvent(toastEvent);
	}

	@Override
	public void initPlayerPosition() {
		SceneManager.getInstance().getPlayer().setXY(240, 160);
	}

	@Override
	public String getLevelId() {
		return "LVL02";
	}

	@Override
	public long getLevelScoreTime() {
		return 60000;
	}

	@Override
	public int getMaxBulletCount() {
		return 200;
	}

	@Override
	public int getMedBulletCount() {
		return 170;
	}

	@Override
	public int getMinBulletCount() {
		return 120;
	}

	@Override
	public String getNextLevel() {
		return "LVL03";
	}

	@Override
	public int getNormalBulletCount() {
		return 150;
	}

}
