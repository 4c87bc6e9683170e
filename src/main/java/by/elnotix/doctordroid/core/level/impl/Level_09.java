/*
 * Defines level LVL09 around one immobile cocoon generator at (150, 100) with two kinds of death
 * bursts. Each clone of the generator adds an enemy3 worth 50 and registers its own EnemyDieEvent
 * that splits it into three enemies worth 10. A second EnemyDieEvent, on the generator itself,
 * releases 4 enemies at its position plus two columns of 10 enemy3, one above and one below. A
 * final Random shared by the callbacks supplies those columns' x values.
 */
package by.elnotix.doctordroid.core.level.impl;

import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.event.EventManager;
import by.elnotix.doctordroid.core.event.impl.EnemyDieEvent;
import by.elnotix.doctordroid.core.event.impl.TimeEvent;
import by.elnotix.doctordroid.core.level.GameLevel;

import java.util.Random;

public class Level_09 extends GameLevel {

	/**
	 * Thresholds from max down to min: 240, 160, 120, 70.
	 */
	@Override
	public int getMaxBulletCount() {
		return 240;
	}



	@Override
	public int getMedBulletCount() {
		return 160;
	}



	@Override
	public int getNormalBulletCount() {
		return 120;
	}



	@Override
	public int getMinBulletCount() {
		return 70;
	}



	@Override
	public void initPlayerPosition() {
		SceneManager.getInstance().getPlayer().setXY(300, 160);
	}



	@Override
	public void initLevel() {
		setScore(0);
		levelCreationTime = System.currentTimeMillis();
		
		final Random random = new Random();

		TimeEvent spawnEvent = new TimeEvent(levelCreationTime, 3000) {

			@Override
			public void executeEvent() {
				
				// Kept in a final local because the generator's own die event below needs this
				// reference and its last getX/getY.
				final EnemyImpl spawner = SceneManager.getInstance().addEnemy(new EnemyImpl(150, 100, 100, TextureProvider.getProvider().getEnemyCoconTexture(), TextureProvider.getProvider().getBlueSmokeTexture()) {
					@Override
					protected void createCloneEnemyImpl() {
						super.createCloneEnemyImpl();
						
						// A fresh dieEnemy and die event are built per clone, so each clone splits
						// on its own; the event is registered from inside the clone hook, at the
						// moment the clone appears.
						final EnemyImpl dieEnemy = SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 40, TextureProvider.getProvider().getEnemy3Texture(), null)).setEnemyScore(50).setRandomSteps(8);
						
						EnemyDieEvent cloneDieEvent = new EnemyDieEvent(dieEnemy) {
							
							@Override
							public void executeEvent() {
								for (int i = 0; i < 3; i++) {
									SceneManager.getInstance().addEnemy(new EnemyImpl(dieEnemy.getX(), dieEnemy.getY(), 20, TextureProvider.getProvider().getEnemy2Texture(), null)).setEnemyScore(10);
								}
								
							}
						};
						
						EventManager.getManagerInstance().addEvent(cloneDieEvent);
						
					}
				}).setEnemyScore(50).setEnemyGenerator(true).setEnemyCanMove(false);
				
				
				EnemyDieEvent dieEvent = new EnemyDieEvent(spawner) {
					
					@Override
					public void executeEvent() {
						for (int i = 0; i < 4; i++) {
							SceneManager.getInstance().addEnemy(new EnemyImpl(spawner.getX(), spawner.getY(), 40, TextureProvider.getProvider().getEnemy1Texture(), null)).setEnemyScore(10);
						}
						
						for (int i = 0; i < 10; i++) {
							// Staggered column above: y = -10 - i*5 gives -10, -15, ... -55 for i
							// 0..9, and nextInt(240) keeps x in 0..239.
							SceneManager.getInstance().addEnemy(new EnemyImpl(random.nextInt(240), -10 - (i*5), 20, TextureProvider.getProvider().getEnemy3Texture(), null)).setEnemyScore(10);
						}
						
						for (int i = 0; i < 10; i++) {
							// Mirrored column below: (i * 5) + 330 gives 330, 335, ... 375.
							SceneManager.getInstance().addEnemy(new EnemyImpl(random.nextInt(240), (i * 5) + 330, 20, TextureProvider.getProvider().getEnemy3Texture(), null)).setEnemyScore(10);
						}
					}
				};
				
				EventManager.getManagerInstance().addEvent(dieEvent);
			}
		};

		// Only the spawn event is queued here; both kinds of die event are registered later from
		// inside callbacks.
		EventManager.getManagerInstance().addEvent(spawnEvent);
	}

	@Override
	public String getNextLevel() {
		return "LVL10";
	}

	@Override
	public String getLevelId() {
		return "LVL09";
	}

	@Override
	public long getLevelScoreTime() {
		return 60000;
	}

}
