/*
 * Defines level LVL07: one timed event adds a single enemy3 from x -20, and an EnemyDieEvent bound
 * to it releases a ring of 20 small enemies when it dies. The die event is created and registered
 * only inside the timed event, so it exists only after the enemy it watches. All random positions
 * come from one Random made in initLevel.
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

public class Level_07 extends GameLevel {
	

	/**
	 * Thresholds from max down to min: 140, 120, 100, 70.
	 */
	@Override
	public int getMaxBulletCount() {
		return 140;
	}

	

	@Override
	public int getMedBulletCount() {
		return 120;
	}



	@Override
	public int getNormalBulletCount() {
		return 100;
	}



	@Override
	public int getMinBulletCount() {
		return 70;
	}



	@Override
	public void initPlayerPosition() {
		SceneManager.getInstance().getPlayer().setXY(240, 160);
	}



	@Override
	public void initLevel() {
		setScore(0);
		levelCreationTime = System.currentTimeMillis();
		
		Random random = new Random();
		
		TimeEvent spawnEvent = new TimeEvent(levelCreationTime, 3000) {
			
			@Override
			public void executeEvent() {
				
				// Held in a final local so the die event can be bound to this exact object, the
				// value returned by the setEnemyScore chain.
				final EnemyImpl enemy = SceneManager.getInstance().addEnemy(new EnemyImpl(-20, 160, 120, TextureProvider.getProvider().getEnemy3Texture(), TextureProvider.getProvider().getRedSmokeTexture())).setEnemyScore(50);
				
				EnemyDieEvent dieEvent = new EnemyDieEvent(enemy) {
					
					@Override
					public void executeEvent() {
						
						//spawn small top and bottom
						for (int i = 0; i < 5; i++) {
							SceneManager.getInstance().addEnemy(new EnemyImpl(random.nextInt(480), -20, 30, TextureProvider.getProvider().getEnemy1Texture(), null)).setEnemyScore(10);
						}
						
						for (int i = 0; i < 5; i++) {
							SceneManager.getInstance().addEnemy(new EnemyImpl(random.nextInt(480), 360, 30, TextureProvider.getProvider().getEnemy1Texture(), null)).setEnemyScore(10);
						}
							
						//spawn small left and right
						for (int i = 0; i < 5; i++) {
							// nextInt(320) gives y in 0..319, while x is fixed at -20 here and 500
							// in the next loop, just outside the 0..479 span used above.
							SceneManager.getInstance().addEnemy(new EnemyImpl(-20, random.nextInt(320), 20, TextureProvider.getProvider().getEnemy2Texture(), null)).setEnemyScore(10);
						}
						
						for (int i = 0; i < 5; i++) {
							SceneManager.getInstance().addEnemy(new EnemyImpl(500, random.nextInt(320), 20, TextureProvider.getProvider().getEnemy2Texture(), null)).setEnemyScore(10);
						}
						
					}
				};
				
				// Queued only when the spawn event runs, which is after the watched enemy has been
				// added.
				EventManager.getManagerInstance().addEvent(dieEvent);
				
			}
		};
		
		EventManager.getManagerInstance().addEvent(spawnEvent);
	}

	@Override
	public String getNextLevel() {
		return "LVL08";
	}



	@Override
	public String getLevelId() {
		return "LVL07";
	}



	@Override
	public long getLevelScoreTime() {
		return 60000;
	}


}
