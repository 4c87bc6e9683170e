/*
 * Third level: initLevel queues a toast at 0.5 s and waves at 3, 11 and 28 s. Waves 2 and 3 each
 * add an anonymous EnemyImpl subclass with the cocoon and blue smoke textures, marked as a
 * generator and unable to move. Its createCloneEnemyImpl override runs the base behaviour and then
 * spawns extra enemies at a fixed point, and wave 2's version also adds a stronger one by chance.
 * The player starts at (400, 200). The getters give the id LVL03, LVL04 as the next level and the
 * bullet thresholds 250/300/350/500.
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

public class Level_03 extends GameLevel {

	@Override
	public void initLevel() {
		setScore(0);
		levelCreationTime = System.currentTimeMillis();

		// Used only inside wave 2's clone override, so it is captured as final.
		final Random random = new Random();
		TimeEvent toastEvent = new TimeEvent(levelCreationTime, 500) {
			@Override
			public void executeEvent() {
				((DoctorDroidActivity) Rokon.getRokon().getActivity())
						.showToast(Rokon.getRokon().getActivity().getString(
								R.string.lvl1msg3));
			}
		};
		TimeEvent wave1Event = new TimeEvent(levelCreationTime, 3000) {
			@Override
			public void executeEvent() {
				// A red-smoke enemy at (-20, 160) with a third argument of 120 and a score of 50,
				// flanked by two at y 80 and 240 with a third argument of 50 and a score of 30.
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(-20, 160, 120,
										TextureProvider.getProvider()
												.getEnemy1Texture(),
										TextureProvider.getProvider()
												.getRedSmokeTexture()))
						.setEnemyScore(50);
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(-30, 80, 50,
										TextureProvider.getProvider()
												.getEnemy1Texture(), null))
						.setEnemyScore(30);
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(-30, 240, 50,
										TextureProvider.getProvider()
												.getEnemy1Texture(), null))
						.setEnemyScore(30);

			}
		};
		TimeEvent wave2Event = new TimeEvent(levelCreationTime, 11000) {
			@Override
			public void executeEvent() {
				// The calls chained after addEnemy act on the object it returns: they set a score
				// of 50, mark it as a generator and stop it moving.
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(100, 140, 160,
										TextureProvider.getProvider()
												.getEnemyCoconTexture(),
										TextureProvider.getProvider()
												.getBlueSmokeTexture()) {
									@Override
									protected void createCloneEnemyImpl() {
										// The base behaviour runs first, and the extra spawns
										// below are added to it rather than replacing it.
										super.createCloneEnemyImpl();
										// Each call adds a basic enemy with a third argument of 40
										// and a score of 20 at (100, 160), near the generator at
										// (100, 140).
										SceneManager
												.getInstance()
												.addEnemy(
														new EnemyImpl(
																100,
																160,
																40,
																TextureProvider
																		.getProvider()
																		.getEnemy1Texture(),
																null))
												.setEnemyScore(20);
										// nextInt(10) yields 0..9 and only 8 or 9 pass, so about 2
										// calls in 10 also spawn a red-smoke enemy worth 50.
										if (random.nextInt(10) > 7) {
											SceneManager
													.getInstance()
													.addEnemy(
															new EnemyImpl(100,
																	160, 100,
																	TextureProvider
																			.getProvider()
																			.getEnemy1Texture(),
																	TextureProvider
																			.getProvider()
																			.getRedSmokeTexture()))
													.setEnemyScore(50);
										}
									}
								}).setEnemyScore(50).setEnemyGenerator(true)
						.setEnemyCanMove(false);
			}
		};
		TimeEvent wave3Event = new TimeEvent(levelCreationTime, 28000) {
			@Override
			public void executeEvent() {
				SceneManager
						.getInstance()
						.addEnemy(
								new EnemyImpl(120, 240, 160,
										TextureProvider.getProvider()
												.getEnemyCoconTexture(),
										TextureProvider.getProvider()
												.getBlueSmokeTexture()) {
									@Override
									protected void createCloneEnemyImpl() {
										// This follows the same pattern as wave 2, at (120, 240)
										// and without the random bonus enemy.
										super.createCloneEnemyImpl();
										SceneManager
												.getInstance()
												.addEnemy(
														new EnemyImpl(
																120,
																240,
																40,
																TextureProvider
																		.getProvider()
																		.getEnemy1Texture(),
																null))
												.setEnemyScore(20);
									}
								}).setEnemyScore(50).setEnemyGenerator(true)
						.setEnemyCanMove(false);
			}
		};

		EventManager.getManagerInstance().addEvent(wave1Event);
		EventManager.getManagerInstance().addEvent(wave2Event);
		EventManager.getManagerInstance().addEvent(wave3Event);
		EventManager.getManagerInstance().addEvent(toastEvent);
	}

	@Override
	public void initPlayerPosition() {
		SceneManager.getInstance().getPlayer().setXY(400, 200);
	}

	@Override
	public String getLevelId() {
		return "LVL03";
	}

	@Override
	public long getLevelScoreTime() {
		return 60000;
	}

	@Override
	public int getMaxBulletCount() {
		return 500;
	}

	@Override
	public int getMedBulletCount() {
		return 350;
	}

	@Override
	public int getMinBulletCount() {
		return 250;
	}

	@Override
	public String getNextLevel() {
		return "LVL04";
	}

	@Override
	public int getNormalBulletCount() {
		return 300;
	}

}
