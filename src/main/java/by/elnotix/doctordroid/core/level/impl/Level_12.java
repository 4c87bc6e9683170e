/*
 * Defines level LVL12 with six generator enemies set not to move, added at offsets from 3000 to
 * 13000 in steps of 2000. initLevel resets the score, stamps the start time, builds the six
 * TimeEvent objects and registers them with the shared EventManager; each executeEvent adds one
 * generator through the SceneManager. Every generator is an anonymous EnemyImpl subclass whose
 * createCloneEnemyImpl, after the base behaviour, adds one texture-4 enemy worth 20 at the
 * generator's position. The other overrides return fixed settings.
 */
package by.elnotix.doctordroid.core.level.impl;

import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.event.EventManager;
import by.elnotix.doctordroid.core.event.impl.TimeEvent;
import by.elnotix.doctordroid.core.level.GameLevel;

/**
 * Level 12 implementation class
 */
public class Level_12 extends GameLevel {

    @Override
    public void initLevel() {
        // Zeroes the score on each initLevel call before anything spawns.
        setScore(0);
        // Stamped before the event constructors, which receive it as an argument; set later, they
        // would get the field's old value.
        levelCreationTime = System.currentTimeMillis();
        // The first three generators sit close together on the left, at (100, 120), (90, 150) and
        // (140, 100).
        TimeEvent timeEvent1 = new TimeEvent(levelCreationTime, 3000) {
            @Override
            public void executeEvent() {
                // Calling super first keeps the base clone behaviour; the extra enemy takes getX()
                // and getY() at the moment of cloning, so it appears where the generator stands
                // then. The chained calls give the generator score 20, stop it from moving and
                // flag it as a generator.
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
                SceneManager.getInstance().addEnemy(new EnemyImpl(90f, 150f, 80, TextureProvider.getProvider().getEnemyCoconTexture(), null) {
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
                SceneManager.getInstance().addEnemy(new EnemyImpl(140f, 100f, 80, TextureProvider.getProvider().getEnemyCoconTexture(), null) {
                    protected void createCloneEnemyImpl() {
                        super.createCloneEnemyImpl();
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(20);
                    }
                }).setEnemyScore(20).setEnemyCanMove(false).setEnemyGenerator(true);
            }
        };

        // The last three generators cluster on the right, at (440, 280), (450, 220) and (400,
        // 270).
        TimeEvent timeEvent4 = new TimeEvent(levelCreationTime, 9000) {
            @Override
            public void executeEvent() {
                SceneManager.getInstance().addEnemy(new EnemyImpl(440f, 280f, 80, TextureProvider.getProvider().getEnemyCoconTexture(), null) {
                    protected void createCloneEnemyImpl() {
                        super.createCloneEnemyImpl();
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(20);
                    }
                }).setEnemyScore(20).setEnemyCanMove(false).setEnemyGenerator(true);
            }
        };

        TimeEvent timeEvent5 = new TimeEvent(levelCreationTime, 11000) {
            @Override
            public void executeEvent() {
                SceneManager.getInstance().addEnemy(new EnemyImpl(450f, 220f, 80, TextureProvider.getProvider().getEnemyCoconTexture(), null) {
                    protected void createCloneEnemyImpl() {
                        super.createCloneEnemyImpl();
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(20);
                    }
                }).setEnemyScore(20).setEnemyCanMove(false).setEnemyGenerator(true);
            }
        };

        TimeEvent timeEvent6 = new TimeEvent(levelCreationTime, 13000) {
            @Override
            public void executeEvent() {
                SceneManager.getInstance().addEnemy(new EnemyImpl(400f, 270f, 80, TextureProvider.getProvider().getEnemyCoconTexture(), null) {
                    protected void createCloneEnemyImpl() {
                        super.createCloneEnemyImpl();
                        SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 20, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(20);
                    }
                }).setEnemyScore(20).setEnemyCanMove(false).setEnemyGenerator(true);
            }
        };

        // Worked count: if all six events fire and each generator clones once, twelve enemies have
        // been added, six generators and six children, each scored 20, 240 in all.
        EventManager.getManagerInstance().addEvent(timeEvent1);
        EventManager.getManagerInstance().addEvent(timeEvent2);
        EventManager.getManagerInstance().addEvent(timeEvent3);
        EventManager.getManagerInstance().addEvent(timeEvent4);
        EventManager.getManagerInstance().addEvent(timeEvent5);
        EventManager.getManagerInstance().addEvent(timeEvent6);
    }

    @Override
    public void initPlayerPosition() {
        // Same start point (240, 160) as levels 10, 11 and 13.
        SceneManager.getInstance().getPlayer().setXY(240, 160);
    }

    @Override
    public String getLevelId() {
        return "LVL12";
    }

    @Override
    public long getLevelScoreTime() {
        return 60000;
    }

    /**
     * Bullet thresholds: min 240, normal 280, med 320, max 360.
     */
    @Override
    public int getMaxBulletCount() {
        return 360;
    }

    @Override
    public int getMedBulletCount() {
        return 320;
    }

    @Override
    public int getMinBulletCount() {
        return 240;
    }

    /**
     * Matches the id Level_13 returns.
     */
    @Override
    public String getNextLevel() {
        return "LVL13";
    }

    @Override
    public int getNormalBulletCount() {
        return 280;
    }
}
