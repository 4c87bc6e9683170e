/*
 * Defines level LVL14 with four generator enemies added one after another at offsets 3000, 4000,
 * 5000 and 6000, at the corners of the rectangle spanned by x 100 and 430 and y 120 and 280.
 * initLevel resets the score, stamps the start time, builds the four TimeEvent objects and
 * registers them with the shared EventManager. Each generator's createCloneEnemyImpl runs the base
 * behaviour, then adds two enemies worth 10 at the generator's position. The other overrides
 * return fixed settings.
 */
package by.elnotix.doctordroid.core.level.impl;

import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.event.EventManager;
import by.elnotix.doctordroid.core.event.impl.TimeEvent;
import by.elnotix.doctordroid.core.level.GameLevel;

/**
 * Level 14 implementation class
 */
public class Level_14 extends GameLevel {

    @Override
    public void initLevel() {
        setScore(0);
        // Must be set before the event constructors, which take it as an argument; set afterwards
        // they would receive the field's old value.
        levelCreationTime = System.currentTimeMillis();
        TimeEvent timeEvent1 = new TimeEvent(levelCreationTime, 3000) {
            @Override
            public void executeEvent() {
                // Children here use textures 1 and 2; the other generators pair 3 with 4, 3 with 2
                // and 1 with 4, so each clone call adds two different textures worth 20 together.
                // The chained calls give the generator score 20, stop it moving and mark it a
                // generator.
                SceneManager.getInstance().addEnemy(new EnemyImpl(100f, 120f, 80, TextureProvider.getProvider().getEnemyCoconTexture(), null) {
                    protected void createCloneEnemyImpl() {
                        super.createCloneEnemyImpl();
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy1Texture(), null)).setEnemyScore(10);
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy2Texture(), null)).setEnemyScore(10);
                    }
                }).setEnemyScore(20).setEnemyCanMove(false).setEnemyGenerator(true);
            }
        };

        TimeEvent timeEvent2 = new TimeEvent(levelCreationTime, 4000) {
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

        TimeEvent timeEvent3 = new TimeEvent(levelCreationTime, 5000) {
            @Override
            public void executeEvent() {
                SceneManager.getInstance().addEnemy(new EnemyImpl(100f, 280f, 80, TextureProvider.getProvider().getEnemyCoconTexture(), null) {
                    protected void createCloneEnemyImpl() {
                        super.createCloneEnemyImpl();
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy3Texture(), null)).setEnemyScore(10);
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy2Texture(), null)).setEnemyScore(10);
                    }
                }).setEnemyScore(20).setEnemyCanMove(false).setEnemyGenerator(true);
            }
        };

        // The offsets are 1000 apart here, against 2000 in levels 11 to 13, so the last generator
        // comes at offset 6000.
        TimeEvent timeEvent4 = new TimeEvent(levelCreationTime, 6000) {
            @Override
            public void executeEvent() {
                SceneManager.getInstance().addEnemy(new EnemyImpl(430f, 120f, 80, TextureProvider.getProvider().getEnemyCoconTexture(), null) {
                    protected void createCloneEnemyImpl() {
                        super.createCloneEnemyImpl();
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy1Texture(), null)).setEnemyScore(10);
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(10);
                    }
                }).setEnemyScore(20).setEnemyCanMove(false).setEnemyGenerator(true);
            }
        };

        // Worked count: if every generator clones once, eight children join four generators, and
        // the set scores total 4 × 20 + 8 × 10 = 160.
        EventManager.getManagerInstance().addEvent(timeEvent1);
        EventManager.getManagerInstance().addEvent(timeEvent2);
        EventManager.getManagerInstance().addEvent(timeEvent3);
        EventManager.getManagerInstance().addEvent(timeEvent4);
    }

    @Override
    public void initPlayerPosition() {
        // The player starts at (400, 200) here instead of the (240, 160) used in levels 10 to 13.
        SceneManager.getInstance().getPlayer().setXY(400, 200);
    }

    @Override
    public String getLevelId() {
        return "LVL14";
    }

    @Override
    public long getLevelScoreTime() {
        return 60000;
    }

    /**
     * Bullet thresholds: min 260, normal 300, med 320, max 380.
     */
    @Override
    public int getMaxBulletCount() {
        return 380;
    }

    @Override
    public int getMedBulletCount() {
        return 320;
    }

    @Override
    public int getMinBulletCount() {
        return 260;
    }

    /**
     * Names the level that follows by its id.
     */
    @Override
    public String getNextLevel() {
        return "LVL15";
    }

    @Override
    public int getNormalBulletCount() {
        return 300;
    }
}
