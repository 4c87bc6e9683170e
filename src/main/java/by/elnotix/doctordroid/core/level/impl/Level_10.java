/*
 * Defines level LVL10 as a timed run of spawns. initLevel resets the score, stamps the start time,
 * builds eight TimeEvent objects whose executeEvent adds enemies through the SceneManager
 * singleton, and registers them with the shared EventManager. Their offsets run from 3000 to 24000
 * in steps of 3000 and bring in fifteen enemies of one texture. The other overrides return fixed
 * settings: start point, id, score time, bullet thresholds and next level.
 */
package by.elnotix.doctordroid.core.level.impl;

import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.event.EventManager;
import by.elnotix.doctordroid.core.event.impl.TimeEvent;
import by.elnotix.doctordroid.core.level.GameLevel;

/**
 * Level 10 implementation class
 */
public class Level_10 extends GameLevel {

    @Override
    public void initLevel() {
        // Resets the score on every call to initLevel, so the level starts from zero whatever
        // earlier play left in it.
        setScore(0);
        // Must precede the event constructors: each TimeEvent receives this value as an argument
        // evaluated at construction, so setting it later would pass the field's old value.
        levelCreationTime = System.currentTimeMillis();
        TimeEvent timeEvent1 = new TimeEvent(levelCreationTime, 3000) {
            @Override
            public void executeEvent() {
                // addEnemy returns an object on which setEnemyScore can be called, so the score is
                // set in the same expression that adds the enemy.
                SceneManager.getInstance().addEnemy(new EnemyImpl(-20f, -20f, 40, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(20);
            }
        };

        TimeEvent timeEvent2 = new TimeEvent(levelCreationTime, 6000) {
            @Override
            public void executeEvent() {
                SceneManager.getInstance().addEnemy(new EnemyImpl(500f, 340f, 40, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(20);
                SceneManager.getInstance().addEnemy(new EnemyImpl(500f, 340f, 40, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(20);
            }
        };

        TimeEvent timeEvent3 = new TimeEvent(levelCreationTime, 9000) {
            @Override
            public void executeEvent() {
                // These two are worth 10 each, the lowest in the level; the scores set across all
                // eight waves sum to 420 (20 + 40 + 20 + 60 + 100 + 60 + 60 + 60).
                SceneManager.getInstance().addEnemy(new EnemyImpl(-20f, 340f, 40, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(10);
                SceneManager.getInstance().addEnemy(new EnemyImpl(-20f, 340f, 40, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(10);
            }
        };

        TimeEvent timeEvent4 = new TimeEvent(levelCreationTime, 12000) {
            @Override
            public void executeEvent() {
                SceneManager.getInstance().addEnemy(new EnemyImpl(500f, -20f, 40, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(30);
                SceneManager.getInstance().addEnemy(new EnemyImpl(500f, 20f, 40, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(30);
            }
        };

        TimeEvent timeEvent5 = new TimeEvent(levelCreationTime, 15000) {
            @Override
            public void executeEvent() {
                // The pair at x = -20, y = 100 and 210 is worth 50 each, the highest value; the
                // next wave mirrors it at x = 500 with 30 each.
                SceneManager.getInstance().addEnemy(new EnemyImpl(-20f, 100f, 40, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(50);
                SceneManager.getInstance().addEnemy(new EnemyImpl(-20f, 210f, 40, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(50);
            }
        };

        TimeEvent timeEvent6 = new TimeEvent(levelCreationTime, 18000) {
            @Override
            public void executeEvent() {
                SceneManager.getInstance().addEnemy(new EnemyImpl(500f, 100f, 40, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(30);
                SceneManager.getInstance().addEnemy(new EnemyImpl(500f, 210f, 40, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(30);
            }
        };

        TimeEvent timeEvent7 = new TimeEvent(levelCreationTime, 21000) {
            @Override
            public void executeEvent() {
                SceneManager.getInstance().addEnemy(new EnemyImpl(160f, -20f, 40, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(30);
                SceneManager.getInstance().addEnemy(new EnemyImpl(340f, -20f, 40, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(30);
            }
        };

        TimeEvent timeEvent8 = new TimeEvent(levelCreationTime, 24000) {
            @Override
            public void executeEvent() {
                SceneManager.getInstance().addEnemy(new EnemyImpl(160f, 340f, 40, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(30);
                SceneManager.getInstance().addEnemy(new EnemyImpl(340f, 340f, 40, TextureProvider.getProvider().getEnemy4Texture(), null)).setEnemyScore(30);
            }
        };

        // initLevel adds no enemy itself: each spawn lives in an executeEvent that is handed to
        // the EventManager here and never called by this class.
        EventManager.getManagerInstance().addEvent(timeEvent1);
        EventManager.getManagerInstance().addEvent(timeEvent2);
        EventManager.getManagerInstance().addEvent(timeEvent3);
        EventManager.getManagerInstance().addEvent(timeEvent4);
        EventManager.getManagerInstance().addEvent(timeEvent5);
        EventManager.getManagerInstance().addEvent(timeEvent6);
        EventManager.getManagerInstance().addEvent(timeEvent7);
        EventManager.getManagerInstance().addEvent(timeEvent8);
    }

    @Override
    public void initPlayerPosition() {
        // Start point (240, 160), the same one levels 11 to 13 use.
        SceneManager.getInstance().getPlayer().setXY(240, 160);
    }

    @Override
    public String getLevelId() {
        return "LVL10";
    }

    @Override
    public long getLevelScoreTime() {
        return 60000;
    }

    /**
     * The four bullet thresholds rise from min 70 through normal 100 and med 120 to max 140.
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
    public int getMinBulletCount() {
        return 70;
    }

    /**
     * Names the level that follows; the string matches the id Level_11 returns from getLevelId.
     */
    @Override
    public String getNextLevel() {
        return "LVL11";
    }

    @Override
    public int getNormalBulletCount() {
        return 100;
    }
}
