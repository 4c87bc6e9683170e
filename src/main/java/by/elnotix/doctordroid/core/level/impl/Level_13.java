/*
 * Defines level LVL13 with two generator enemies at opposite points, (100, 120) at offset 3000 and
 * (430, 280) at offset 5000, registered as TimeEvent objects with the shared EventManager after
 * the score is reset and the start time stamped. Each generator's createCloneEnemyImpl runs the
 * base behaviour, then adds two enemies of different textures at its position.
 */
package by.elnotix.doctordroid.core.level.impl;

import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.event.EventManager;
import by.elnotix.doctordroid.core.event.impl.TimeEvent;
import by.elnotix.doctordroid.core.level.GameLevel;

/**
 * Level 13 implementation class
 */
public class Level_13 extends GameLevel {

    @Override
    public void initLevel() {
        setScore(0);
        // Stamped before the events are built, since each TimeEvent takes this value as a
        // constructor argument.
        levelCreationTime = System.currentTimeMillis();
        TimeEvent timeEvent1 = new TimeEvent(levelCreationTime, 3000) {
            @Override
            public void executeEvent() {
                // Each clone call adds two children worth 10 each, 20 per call, with textures 1
                // and 2 here and 3 and 4 in the second generator; the generator itself is scored
                // 20, set unable to move and flagged as a generator.
                SceneManager.getInstance().addEnemy(new EnemyImpl(100f, 120f, 80, TextureProvider.getProvider().getEnemyCoconTexture(), null) {
                    protected void createCloneEnemyImpl() {
                        super.createCloneEnemyImpl();
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy1Texture(), null)).setEnemyScore(10);
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy2Texture(), null)).setEnemyScore(10);
                    }
                }).setEnemyScore(20).setEnemyCanMove(false).setEnemyGenerator(true);
            }
        };

        TimeEvent timeEvent2 = new TimeEvent(levelCreationTime, 5000) {
            @Override
            public void executeEvent() {
                SceneManager.getInstance().addEnemy(new EnemyImpl(430f, 280f, 80, TextureProvider.getProvider().getEnemyCoconTexture(), null) {
                    protected void createCloneEnemyImpl() {
                        super.createCloneEnemyImpl();
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy3Texture(), null)).setEnemyScore(10);
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(10);
                    }
                }).setEnemyScore(20).setEnemyCanMove(false).setEnemyGenerator(true);
            }
        };

        EventManager.getManagerInstance().addEvent(timeEvent1);
        EventManager.getManagerInstance().addEvent(timeEvent2);
    }

    @Override
    public void initPlayerPosition() {
        // Same start point as levels 10 to 12.
        SceneManager.getInstance().getPlayer().setXY(240, 160);
    }

    @Override
    public String getLevelId() {
        return "LVL13";
    }

    @Override
    public long getLevelScoreTime() {
        return 60000;
    }

    /**
     * Bullet thresholds: min 200, normal 240, med 280, max 340.
     */
    @Override
    public int getMaxBulletCount() {
        return 340;
    }

    @Override
    public int getMedBulletCount() {
        return 280;
    }

    @Override
    public int getMinBulletCount() {
        return 200;
    }

    /**
     * Matches the id Level_14 returns.
     */
    @Override
    public String getNextLevel() {
        return "LVL14";
    }

    @Override
    public int getNormalBulletCount() {
        return 240;
    }
}
