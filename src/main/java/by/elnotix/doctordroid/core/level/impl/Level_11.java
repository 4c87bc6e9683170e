/*
 * Defines level LVL11 around three generator enemies set not to move. initLevel resets the score,
 * stamps the start time and registers three TimeEvent objects, at offsets 3000, 5000 and 7000,
 * with the shared EventManager; each executeEvent adds one generator through the SceneManager.
 * Every generator is an anonymous EnemyImpl subclass whose createCloneEnemyImpl adds a small enemy
 * at the generator's position. The other overrides return fixed settings for start point, id,
 * score time, bullet thresholds and next level.
 */
package by.elnotix.doctordroid.core.level.impl;

import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.event.EventManager;
import by.elnotix.doctordroid.core.event.impl.TimeEvent;
import by.elnotix.doctordroid.core.level.GameLevel;

/**
 * Level 11 implementation class
 */
public class Level_11 extends GameLevel {

    @Override
    public void initLevel() {
        setScore(0);
        // Set before the events are built, since each TimeEvent takes this value as a constructor
        // argument.
        levelCreationTime = System.currentTimeMillis();
        TimeEvent timeEvent1 = new TimeEvent(levelCreationTime, 3000) {
            @Override
            public void executeEvent() {
                // The override calls super first so the base clone behaviour still runs, then adds
                // one texture-4 enemy worth 20 at the generator's current getX() and getY(); the
                // chained calls after the constructor give the generator score 20, set it unable
                // to move and flag it as a generator.
                SceneManager.getInstance().addEnemy(new EnemyImpl(100f, 120f, 80, TextureProvider.getProvider().getEnemyCoconTexture(), null) {
                    protected void createCloneEnemyImpl() {
                        super.createCloneEnemyImpl();
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(20);
                    }
                }).setEnemyScore(20).setEnemyCanMove(false).setEnemyGenerator(true);
            }
        };

        TimeEvent timeEvent2 = new TimeEvent(levelCreationTime, 5000) {
            @Override
            public void executeEvent() {
                SceneManager.getInstance().addEnemy(new EnemyImpl(400f, 50f, 80, TextureProvider.getProvider().getEnemyCoconTexture(), null) {
                    protected void createCloneEnemyImpl() {
                        super.createCloneEnemyImpl();
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(20);
                    }
                }).setEnemyScore(20).setEnemyCanMove(false).setEnemyGenerator(true);
            }
        };

        TimeEvent timeEvent3 = new TimeEvent(levelCreationTime, 7000) {
            @Override
            public void executeEvent() {
                SceneManager.getInstance().addEnemy(new EnemyImpl(140f, 280f, 80, TextureProvider.getProvider().getEnemyCoconTexture(), null) {
                    protected void createCloneEnemyImpl() {
                        super.createCloneEnemyImpl();
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(20);
                    }
                }).setEnemyScore(20).setEnemyCanMove(false).setEnemyGenerator(true);
            }
        };

        // The three events are only registered here; their generators appear when the EventManager
        // runs executeEvent.
        EventManager.getManagerInstance().addEvent(timeEvent1);
        EventManager.getManagerInstance().addEvent(timeEvent2);
        EventManager.getManagerInstance().addEvent(timeEvent3);

    }

    @Override
    public void initPlayerPosition() {
        SceneManager.getInstance().getPlayer().setXY(240, 160);
    }

    @Override
    public String getLevelId() {
        return "LVL11";
    }

    @Override
    public long getLevelScoreTime() {
        return 60000;
    }

    /**
     * Bullet thresholds: min 140, normal 160, med 200, max 260.
     */
    @Override
    public int getMaxBulletCount() {
        return 260;
    }

    @Override
    public int getMedBulletCount() {
        return 200;
    }

    @Override
    public int getMinBulletCount() {
        return 140;
    }

    /**
     * Matches the id Level_12 returns.
     */
    @Override
    public String getNextLevel() {
        return "LVL12";
    }

    @Override
    public int getNormalBulletCount() {
        return 160;
    }
}
