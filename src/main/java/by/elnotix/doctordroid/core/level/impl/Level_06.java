/*
 * Defines level LVL06 as a three-tier chain of generator enemies plus two BangNpc objects. The
 * first timed event adds a cocoon generator flagged as not moving. Each of its clones adds a
 * red-smoke generator, and each clone of that one adds a single small enemy whose type is picked
 * by a coin flip. The second timed event places two BangNpc at fixed points, and one Random made
 * in initLevel is shared by every callback.
 */
package by.elnotix.doctordroid.core.level.impl;

import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.event.EventManager;
import by.elnotix.doctordroid.core.event.impl.TimeEvent;
import by.elnotix.doctordroid.core.level.GameLevel;
import by.elnotix.doctordroid.core.npc.BangNpc;

import java.util.Random;

public class Level_06 extends GameLevel {

	/**
	 * Thresholds from max down to min: 150, 90, 70, 50.
	 */
	@Override
	public int getMaxBulletCount() {
		return 150;
	}

	

	@Override
	public int getMedBulletCount() {
		return 90;
	}



	@Override
	public int getNormalBulletCount() {
		return 70;
	}



	@Override
	public int getMinBulletCount() {
		return 50;
	}



	@Override
	public void initPlayerPosition() {
		SceneManager.getInstance().getPlayer().setXY(400, 200);
	}



	@Override
	public void initLevel() {
		setScore(0);
		levelCreationTime = System.currentTimeMillis();
		
		// Created once per initLevel and captured by the nested anonymous classes, so every clone
		// draws from the same sequence.
		Random random = new Random();
		
		TimeEvent spawnEvent = new TimeEvent(levelCreationTime, 3000) {
			
			@Override
			public void executeEvent() {
				// Outer tier: cocoon texture, worth 50, marked with setEnemyCanMove(false) and,
				// unlike the inner tier, given no setRandomSteps.
				SceneManager.getInstance().addEnemy(new EnemyImpl(150, 100, 160, TextureProvider.getProvider().getEnemyCoconTexture(), TextureProvider.getProvider().getBlueSmokeTexture()) {
					@Override
					protected void createCloneEnemyImpl() {
						super.createCloneEnemyImpl();
						
						SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 80, TextureProvider.getProvider().getEnemy2Texture(), TextureProvider.getProvider().getRedSmokeTexture()) {
							
							@Override
							protected void createCloneEnemyImpl() {
								super.createCloneEnemyImpl();
								
								// nextBoolean splits the choice evenly: true adds an
								// enemy2-textured enemy built with 20, false an enemy1-textured
								// one built with 25; neither gets a setEnemyScore call here.
								if (random.nextBoolean()) {
									SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy2Texture(), null));
								} else {
									SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 25, TextureProvider.getProvider().getEnemy1Texture(), null));
								}
							}
							
						}).setEnemyScore(30).setEnemyGenerator(true).setRandomSteps(15);
					}
				}).setEnemyScore(50).setEnemyGenerator(true).setEnemyCanMove(false);
				
			}
		};
		
		//generate bang npcs
		TimeEvent npcEvent = new TimeEvent(levelCreationTime, 7000) {
			
			@Override
			public void executeEvent() {
				// The two BangNpc sit at (300, 90) and (200, 250) and share one texture.
				BangNpc npc = new BangNpc(300, 90, TextureProvider.getProvider().getNpcBangTexture());
				SceneManager.getInstance().addNpc(npc);
				
				BangNpc npcTwo =new BangNpc(200, 250, TextureProvider.getProvider().getNpcBangTexture());
				SceneManager.getInstance().addNpc(npcTwo);
			}
		};
		
		EventManager.getManagerInstance().addEvent(spawnEvent);
		EventManager.getManagerInstance().addEvent(npcEvent);
		
	}

	/**
	 * LVL06 hands over to LVL07.
	 */
	@Override
	public String getNextLevel() {
		return "LVL07";
	}



	@Override
	public String getLevelId() {
		return "LVL06";
	}



	@Override
	public long getLevelScoreTime() {
		return 60000;
	}

	
}
