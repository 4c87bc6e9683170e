/*
 * Sets up the final level. initLevel resets the score, stamps the start time and queues five
 * TimeEvents on the shared EventManager, all timed from that stamp. The first event adds a boss
 * whose clone hook also drops up to four minions at the boss's own position, and each of the
 * others adds one enemy. The remaining overrides return fixed tuning: the player start, the bullet
 * thresholds, the score time and the next level id.
 */
package by.elnotix.doctordroid.core.level.impl;

import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.event.EventManager;
import by.elnotix.doctordroid.core.event.impl.TimeEvent;
import by.elnotix.doctordroid.core.level.GameLevel;

import java.util.Random;

public class Level_15 extends GameLevel {

    @Override
    public void initLevel() {
        // The start time is stamped before the events are built, because each TimeEvent takes it
        // as its base.
        setScore(0);
        levelCreationTime = System.currentTimeMillis();

        // One Random, captured by the boss subclass, serves every call of the clone hook.
        final Random r = new Random();

        // The boss arrives at offset 3000, before the four enemy events at 6000.
        TimeEvent bossEvent = new TimeEvent(levelCreationTime, 3000) {
            @Override
            public void executeEvent() {
                // Босс
                SceneManager.getInstance().addEnemy(new EnemyImpl(100, 140, 300, TextureProvider.getProvider().getBoss(), null) {
                    @Override
                    protected void createCloneEnemyImpl() {
                        // Base cloning runs first, and the minions are added on top of it.
                        super.createCloneEnemyImpl();
                        // Генератор
                        int nextInt = r.nextInt(5);
                        for (int i = 0; i < nextInt; i++) {
                            // Minions start at the boss's current getX/getY, and each is worth 20
                            // and does not rotate.
                            SceneManager.getInstance().addEnemy(new EnemyImpl(getX(), getY(), 40, TextureProvider.getProvider().getEnemy5Texture(), null)).setEnemyScore(20).setRotatableEnemy(false);
                        }
                    }
                }).setEnemyScore(50).setRandomSteps(15).setRotatableEnemy(false).setEnemyGenerator(true).setEnemyCanMove(true);
            }
        };

        TimeEvent enemy1Event = new TimeEvent(levelCreationTime, 6000) {
            @Override
            public void executeEvent() {
                // Each of the four 6000 events adds one enemy worth 20, placed at one pairing of x
                // 500 or -20 with y 340 or -20.
                SceneManager.getInstance().addEnemy(new EnemyImpl(500, 340, 40, TextureProvider.getProvider().getEnemy1Texture(), null)).setEnemyScore(20);
            }
        };

        TimeEvent enemy2Event = new TimeEvent(levelCreationTime, 6000) {
            @Override
            public void executeEvent() {
                 SceneManager.getInstance().addEnemy(new EnemyImpl(-20, 340, 40, TextureProvider.getProvider().getEnemy2Texture(), null)).setEnemyScore(20);
            }
        };

        TimeEvent enemy3Event = new TimeEvent(levelCreationTime, 6000) {
            @Override
            public void executeEvent() {
                SceneManager.getInstance().addEnemy(new EnemyImpl(500, -20, 40, TextureProvider.getProvider().getEnemy3Texture(), null)).setEnemyScore(20);
            }
        };

        TimeEvent enemy4Event = new TimeEvent(levelCreationTime, 6000) {
            @Override
            public void executeEvent() {
                SceneManager.getInstance().addEnemy(new EnemyImpl(-20, -20, 40, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(20);
            }
        };
        EventManager.getManagerInstance().addEvent(bossEvent);
        EventManager.getManagerInstance().addEvent(enemy1Event);
        EventManager.getManagerInstance().addEvent(enemy2Event);
        EventManager.getManagerInstance().addEvent(enemy3Event);
        EventManager.getManagerInstance().addEvent(enemy4Event);
    }

    @Override
    public void initPlayerPosition() {
        SceneManager.getInstance().getPlayer().setXY(400, 200);
    }

    @Override
    public String getLevelId() {
        return "LVL15";
    }

    @Override
    public long getLevelScoreTime() {
        return 60000;
    }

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
        return 120;
    }

    @Override
    public String getNextLevel() {
        return "LAST_LEVEL";
    }

    @Override
    public int getNormalBulletCount() {
        return 160;
    }
}
