/*
 * Defines level LVL08 as three matching waves passed 3000, 9000 and 15000, entering from the left
 * (-20, 160), the right (500, 160) and the top (240, -20). Each wave adds one enemy3 worth 50 with
 * setRandomSteps(8) and binds an EnemyDieEvent to it that bursts six enemies worth 10 where it
 * died. Only the first wave's burst uses the enemy1 texture; the later two use enemy2.
 */
package by.elnotix.doctordroid.core.level.impl;

import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.event.EventManager;
import by.elnotix.doctordroid.core.event.impl.EnemyDieEvent;
import by.elnotix.doctordroid.core.event.impl.TimeEvent;
import by.elnotix.doctordroid.core.level.GameLevel;

public class Level_08 extends GameLevel {


	/**
	 * Thresholds from max down to min: 200, 140, 120, 90.
	 */
	@Override
	public int getMaxBulletCount() {
		return 200;
	}


	@Override
	public int getMedBulletCount() {
		return 140;
	}


	@Override
	public int getNormalBulletCount() {
		return 120;
	}


	@Override
	public int getMinBulletCount() {
		return 90;
	}


	@Override
	public void initPlayerPosition() {
		SceneManager.getInstance().getPlayer().setXY(240, 160);
	}


	@Override
	public void initLevel() {
		setScore(0);
		levelCreationTime = System.currentTimeMillis();

		TimeEvent spawnEvent = new TimeEvent(levelCreationTime, 3000) {

			@Override
			public void executeEvent() {
				
				// final so the anonymous EnemyDieEvent below can read it later.
				final EnemyImpl dieEnemy = SceneManager.getInstance().addEnemy(new EnemyImpl(-20, 160, 60, TextureProvider.getProvider().getEnemy3Texture(), null)).setEnemyScore(50).setRandomSteps(8);
				
				EnemyDieEvent dieEvent = new EnemyDieEvent(dieEnemy) {
					
					@Override
					public void executeEvent() {
						for (int i = 0; i < 6; i++) {
							// dieEnemy.getX/getY are read when the die event runs, so all six
							// children start at the death point, not the spawn point.
							SceneManager.getInstance().addEnemy(new EnemyImpl(dieEnemy.getX(), dieEnemy.getY(), 40, TextureProvider.getProvider().getEnemy1Texture(), null)).setEnemyScore(10);
						}
						
					}
				};
				
				EventManager.getManagerInstance().addEvent(dieEvent);
			}
		};
		
		// Same pattern mirrored to x 500; each wave keeps its own dieEnemy local, so the three die
		// events never share a target.
		TimeEvent spawnEvent1 = new TimeEvent(levelCreationTime, 9000) {

			@Override
			public void executeEvent() {
				
				final EnemyImpl dieEnemy = SceneManager.getInstance().addEnemy(new EnemyImpl(500, 160, 60, TextureProvider.getProvider().getEnemy3Texture(), null)).setEnemyScore(50).setRandomSteps(8);
				
				EnemyDieEvent dieEvent = new EnemyDieEvent(dieEnemy) {
					
					@Override
					public void executeEvent() {
						for (int i = 0; i < 6; i++) {
							SceneManager.getInstance().addEnemy(new EnemyImpl(dieEnemy.getX(), dieEnemy.getY(), 40, TextureProvider.getProvider().getEnemy2Texture(), null)).setEnemyScore(10);
						}
						
					}
				};
				
				EventManager.getManagerInstance().addEvent(dieEvent);
			}
		};
		
		// Third wave enters from above at y -20.
		TimeEvent spawnEvent2 = new TimeEvent(levelCreationTime, 15000) {

			@Override
			public void executeEvent() {
				
				final EnemyImpl dieEnemy = SceneManager.getInstance().addEnemy(new EnemyImpl(240, -20, 60, TextureProvider.getProvider().getEnemy3Texture(), null)).setEnemyScore(50).setRandomSteps(8);
				
				EnemyDieEvent dieEvent = new EnemyDieEvent(dieEnemy) {
					
					@Override
					public void executeEvent() {
						for (int i = 0; i < 6; i++) {
							SceneManager.getInstance().addEnemy(new EnemyImpl(dieEnemy.getX(), dieEnemy.getY(), 40, TextureProvider.getProvider().getEnemy2Texture(), null)).setEnemyScore(10);
						}
						
					}
				};
				
				EventManager.getManagerInstance().addEvent(dieEvent);
			}
		};

		// If every parent dies, the three waves yield 3 parents plus 3 × 6 = 18 children, 21
		// enemies in total.
		EventManager.getManagerInstance().addEvent(spawnEvent);
		EventManager.getManagerInstance().addEvent(spawnEvent1);
		EventManager.getManagerInstance().addEvent(spawnEvent2);
	}

	@Override
	public String getNextLevel() {
		return "LVL09";
	}

	@Override
	public String getLevelId() {
		return "LVL08";
	}

	@Override
	public long getLevelScoreTime() {
		return 60000;
	}


}
