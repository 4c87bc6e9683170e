/*
 * Defines level LVL05: the player starts at (240, 160), a toast message is queued, and two timed
 * waves each add a pair of generator enemies from opposite sides. initLevel only builds TimeEvent
 * objects and hands them to the shared EventManager, so all spawning happens later, when those
 * events run, and SceneManager receives the enemies. Every generator's createCloneEnemyImpl hook
 * adds one extra plain enemy, worth 30, at the generator's current position. The other overrides
 * return fixed tuning values and the successor id LVL06.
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

public class Level_05 extends GameLevel {

	/**
	 * The four bullet counts descend from max to min: 300, 250, 200, 150.
	 */
	@Override
	public int getMaxBulletCount() {
		return 300;
	}

	@Override
	public int getMedBulletCount() {
		return 250;
	}

	@Override
	public int getNormalBulletCount() {
		return 200;
	}

	@Override
	public int getMinBulletCount() {
		return 150;
	}

	@Override
	public void initPlayerPosition() {
		SceneManager.getInstance().getPlayer().setXY(240, 160);
	}

	@Override
	public void initLevel() {
		setScore(0);
		// This must be set before the events are built, because each TimeEvent constructor
		// receives the field's value at that moment; a stale value would shift every event of this
		// level.
		levelCreationTime = System.currentTimeMillis();
		
		TimeEvent toastEvent = new TimeEvent(levelCreationTime, 500) {

			// The cast assumes the running Rokon activity is a DoctorDroidActivity; any other
			// activity type throws ClassCastException here.
			@Override
			public void executeEvent() {
				((DoctorDroidActivity)Rokon.getRokon().getActivity()).showToast(Rokon.getRokon().getActivity().getString(R.string.lvl1msg5));
			}
		};
		
		// Left-right wave: x 500 and -20 lie on either side of the player's x of 240, at the
		// player's y of 160.
		TimeEvent spawnEvent = new TimeEvent(levelCreationTime, 3000) {

			@Override
			public void executeEvent() {
				
				//spawn right
				SceneManager.getInstance().addEnemy(new EnemyImpl(500, 160, 130, TextureProvider.getProvider().getEnemy2Texture(), TextureProvider.getProvider().getGreenSmokeTexture()) {
					// super runs first so the base cloning still happens; the extra enemy is then
					// placed at this generator's getX/getY as read now, not at its spawn point.
					@Override
					protected void createCloneEnemyImpl() {
						super.createCloneEnemyImpl();
						SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 40, TextureProvider.getProvider().getEnemy2Texture(), null)).setEnemyScore(30);
					}
				}).setEnemyScore(30).setEnemyGenerator(true).setRandomSteps(10);
				
				//spawn left
				SceneManager.getInstance().addEnemy(new EnemyImpl(-20, 160, 60, TextureProvider.getProvider().getEnemy2Texture(), TextureProvider.getProvider().getGreenSmokeTexture()) {
					@Override
					protected void createCloneEnemyImpl() {
						super.createCloneEnemyImpl();
						SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 40, TextureProvider.getProvider().getEnemy2Texture(), null)).setEnemyScore(30);
					}
				}).setEnemyScore(30).setEnemyGenerator(true).setRandomSteps(10);
			}
		};
		
		// Top-bottom wave, passed 14000 instead of 3000: y -20 and 340 lie on either side of the
		// player's y of 160, at x 240.
		TimeEvent lateSpawnEvent = new TimeEvent(levelCreationTime, 14000) {

			@Override
			public void executeEvent() {
				//spawn top
				SceneManager.getInstance().addEnemy(new EnemyImpl(240, -20, 130, TextureProvider.getProvider().getEnemy2Texture(), TextureProvider.getProvider().getGreenSmokeTexture()) {
					@Override
					protected void createCloneEnemyImpl() {
						super.createCloneEnemyImpl();
						SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 40, TextureProvider.getProvider().getEnemy2Texture(), null)).setEnemyScore(30);
					}
				}).setEnemyScore(30).setEnemyGenerator(true).setRandomSteps(10);
				
				//spawn bottom
				SceneManager.getInstance().addEnemy(new EnemyImpl(240, 340, 60, TextureProvider.getProvider().getEnemy2Texture(), TextureProvider.getProvider().getGreenSmokeTexture()) {
					@Override
					protected void createCloneEnemyImpl() {
						super.createCloneEnemyImpl();
						
						SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 40, TextureProvider.getProvider().getEnemy2Texture(), null)).setEnemyScore(30);
					}
				}).setEnemyScore(30).setEnemyGenerator(true).setRandomSteps(10);
			}
		};

		// Registration only queues the three events; nothing is spawned inside initLevel itself.
		EventManager.getManagerInstance().addEvent(spawnEvent);
		EventManager.getManagerInstance().addEvent(lateSpawnEvent);
		EventManager.getManagerInstance().addEvent(toastEvent);
	}


	/**
	 * Level ids chain as plain strings, so LVL05 hands over to LVL06.
	 */
	@Override
	public String getNextLevel() {
		return "LVL06";
	}


	@Override
	public String getLevelId() {
		return "LVL05";
	}

	@Override
	public long getLevelScoreTime() {
		return 60000;
	}

	
}
