/*
 * First level: initLevel resets the score, stamps levelCreationTime and queues four timed events
 * with the shared EventManager. These are a toast at 1 s and enemy waves at 5, 17 and 26 s, all
 * measured from that one stamp. The other overrides give fixed data: the player start point, the
 * id LVL01, LVL02 as the next level, a score time of 60000 and the bullet thresholds
 * 70/100/120/140.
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

import java.util.Random;

public class Level_01 extends GameLevel {

	@Override
	public void initLevel() {
		setScore(0);
		// Every TimeEvent below takes this value as its creation time, so it must be set before
		// they are built.
		levelCreationTime = System.currentTimeMillis();

		// A single Random is shared by the wave closures and is declared final so that the
		// anonymous classes can capture it.
		final Random random = new Random();
		TimeEvent toastEvent = new TimeEvent(levelCreationTime, 1000) {
			@Override
			public void executeEvent() {
				((DoctorDroidActivity) Rokon.getRokon().getActivity())
						.showToast(Rokon.getRokon().getActivity().getString(
								R.string.lvl1msg1));
			}
		};
		TimeEvent wave1Event = new TimeEvent(levelCreationTime, 5000) {
			@Override
			public void executeEvent() {
				// Six enemies at x = -5 - 10*i (-5, -15, ..., -55), each with a random y from -30
				// to 309, because nextInt(340) yields 0..339.
				for (int i = 0; i < 6; i++) {
					SceneManager.getInstance()
							.addEnemy(
									new EnemyImpl(-5 - i * 10, random
											.nextInt(340) - 30, 20,
											TextureProvider.getProvider()
													.getEnemy1Texture(), null))
							.setEnemyScore(10);
				}
			}
		};
		TimeEvent wave2Event = new TimeEvent(levelCreationTime, 17000) {
			@Override
			public void executeEvent() {
				// The first group has a random x in 0..239 and y from -10 to -35 in steps of -5.
				for (int i = 0; i < 6; i++) {
					SceneManager.getInstance()
							.addEnemy(
									new EnemyImpl(random.nextInt(240),
											-10 - i * 5, 20, TextureProvider
													.getProvider()
													.getEnemy1Texture(), null))
							.setEnemyScore(10);
				}
				// A second group of six has a random x in 0..239 and y from 330 to 355.
				for (int i = 0; i < 6; i++) {
					SceneManager.getInstance()
							.addEnemy(
									new EnemyImpl(random.nextInt(240), i * 5
											+ 330, 20, TextureProvider
											.getProvider().getEnemy1Texture(),
											null)).setEnemyScore(10);
				}
			};
		};
		TimeEvent wave3Event = new TimeEvent(levelCreationTime, 26000) {
			@Override
			public void executeEvent() {
				// x runs 500, 505, ..., 525, and y is random in 0..319.
				for (int i = 0; i < 6; i++) {
					SceneManager.getInstance()
							.addEnemy(
									new EnemyImpl(500 + i * 5, random
											.nextInt(320), 20,
											TextureProvider.getProvider()
													.getEnemy1Texture(), null))
							.setEnemyScore(10);
				}
			}
		};

		// Each event's timing comes from its own delay measured from levelCreationTime, not from
		// the order of these calls.
		EventManager.getManagerInstance().addEvent(toastEvent);
		EventManager.getManagerInstance().addEvent(wave1Event);
		EventManager.getManagerInstance().addEvent(wave2Event);
		EventManager.getManagerInstance().addEvent(wave3Event);
	}

	@Override
	public void initPlayerPosition() {
		SceneManager.getInstance().getPlayer().setXY(240, 160);
	}

	@Override
	public String getLevelId() {
		return "LVL01";
	}

	@Override
	public long getLevelScoreTime() {
		return 60000;
	}

	@Override
	public int getMaxBulletCount() {
		return 140;
	}

	@Override
	public int getMedBulletCount() {
		return 120;
	}

	@Override
	public int getMinBulletCount() {
		return 70;
	}

	@Override
	public String getNextLevel() {
		return "LVL02";
	}

	@Override
	public int getNormalBulletCount() {
		return 100;
	}

}
