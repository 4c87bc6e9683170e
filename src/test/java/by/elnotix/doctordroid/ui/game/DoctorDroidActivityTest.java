/*
 * Plays the game screen from the outside: each test makes a fresh GameDriver, which opens on the
 * level menu, then taps in 480x320 game coordinates, usually a button's corner plus half its size,
 * and lets time pass only through run. Unlocks are written to the GAME_PROPERTIES preferences
 * before the driver is made. Tilting is sent as accelerometer events through the shadow
 * SensorManager, and analytics events are read through Logged. SceneManager is read as a singleton
 * after each action, since it holds the level now running.
 */
package by.elnotix.doctordroid.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import by.elnotix.doctordroid.Logged;
import by.elnotix.doctordroid.R;
import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.event.EventManager;
import by.elnotix.doctordroid.core.menu.LevelMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

/**
 * The game screen played through its touches and its loop.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorDroidActivityTest {

    /**
     * Unlocks a level through its IS_OPEN_ flag; the tests call it before making the GameDriver
     * whose menu should show the level open.
     */
    private static void open(String level) {
        RuntimeEnvironment.getApplication().getSharedPreferences("GAME_PROPERTIES", Context.MODE_PRIVATE)
                .edit().putBoolean("IS_OPEN_" + level, true).apply();
    }

    private static SceneManager scene() {
        return SceneManager.getInstance();
    }

    @Test
    public void theLevelMenuOpensOnlyMarkedLevelsAndItsBackButtonClosesTheGame() {
        GameDriver game = new GameDriver();
        assertTrue(game.menu() instanceof LevelMenu);
        assertEquals("Tap a level to start it", ShadowToast.getTextOfLatestToast());

        // Level 2 is not unlocked in fresh preferences, so the tap leaves the menu and starts
        // nothing.
        game.tap(36 + 16, 57 + 16); // level 2, locked
        assertTrue(game.menu() instanceof LevelMenu);
        assertNull(game.activity.getLevel());

        open("LVL04");
        game = new GameDriver();
        // Level 4's button, at (94, 163).
        game.tap(94 + 16, 163 + 16);
        assertNull(game.menu());
        assertEquals("LVL04", game.activity.getLevel().getLevelId());

        game = new GameDriver();
        // A second passes before the tap, as the end-menu tests below also do.
        game.run(1000);
        // The level menu's own back button, at (15, 222); unlike the back key, it finishes the
        // activity.
        game.tap(15 + 60, 222 + 22);
        assertTrue(game.activity.isFinishing());
        assertTrue(Logged.hasEvent("name=main-menu-back"));
    }

    @Test
    public void aChosenLevelStartsAndItsWavesArrive() {
        GameDriver game = new GameDriver();
        game.tap(20 + 16, 20 + 16);
        assertEquals("LVL01", game.activity.getLevel().getLevelId());
        assertTrue(Logged.hasEvent("LevelStartEvent {levelName=LVL01}"));
        game.run(50);
        TextView score = game.activity.findViewById(R.id.flScores);
        assertEquals(View.VISIBLE, score.getVisibility());
        assertEquals("Score: 0", score.getText().toString());

        SensorManager sensors = (SensorManager) game.activity.getSystemService(Context.SENSOR_SERVICE);
        int x = scene().getPlayer().getPosX();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {0, 4, 9.8f}).build());
        // A y reading of 4 moves the player 2 px along x in one event.
        assertEquals("tilting moves the player", x + 2, scene().getPlayer().getPosX());

        // No enemy after four seconds, only the hint toast.
        game.run(4000);
        assertEquals(0, scene().getEnemies().size());
        assertEquals("Microbes are coming! Tap the screen to shoot them", ShadowToast.getTextOfLatestToast());
        game.run(1100);
        // By 5100 ms the first wave of six has arrived.
        assertEquals(6, scene().getEnemies().size());
        EnemyImpl first = scene().getEnemies().get(0);
        float startX = first.getX();
        game.run(500);
        assertTrue("enemies walk towards the player", first.getX() > startX);

        // At x = 1 a tilt of -4 would take the player to -1.
        scene().getPlayer().getPlayerSprite().setX(1);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {0, -4, 9.8f}).build());
        // The move stops at 0 rather than going past the edge.
        assertEquals("the player stops at the edge", 0, scene().getPlayer().getPosX());
    }

    @Test
    public void touchesShootAtTheWeaponsRateAndAHitKillsAndScores() {
        GameDriver game = new GameDriver();
        game.tap(20 + 16, 20 + 16);
        game.run(200);
        // Health 10, worth 30 points, and still, so the aim holds.
        EnemyImpl target = scene().addEnemy(new EnemyImpl(330, 160, 10,
                TextureProvider.getProvider().getEnemy1Texture(), null)).setEnemyScore(30).setEnemyCanMove(false);

        game.tap(330, 160);
        // Same instant as the first tap, so it fires nothing.
        game.tap(330, 160);
        assertEquals("one shot per 140 ms", 1, scene().getBullets().size());
        // 150 ms is past the 140 ms interval.
        game.run(150);
        game.tap(330, 160);
        assertEquals(2, scene().getBullets().size());

        // Time for the bullets to reach the target.
        game.run(1500);
        assertTrue(target.isEnemyDead());
        assertFalse(scene().getEnemies().contains(target));
        assertEquals(30, game.activity.getLevel().getScore());
        // The label shows the level's score.
        assertEquals("Score: 30", ((TextView) game.activity.findViewById(R.id.flScores)).getText().toString());
    }

    @Test
    public void aWonLevelShowsItsEndMenuUnlocksTheNextAndNextPlaysIt() {
        GameDriver game = new GameDriver();
        game.tap(20 + 16, 20 + 16);
        game.run(100);
        // Empties the level's waves 100 ms in.
        EventManager.getManagerInstance().clearEventQueue();
        // With no waves and no enemies left, the next loop ends the level as won.
        game.run(100);

        assertTrue(game.rokon().isPaused());
        // The won level uses the same end menu as a lost one.
        assertTrue(game.menu() instanceof DoctorDroidActivity.GameOverMenu);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Health bonus: 360\nBullet bonus: 5"));
        assertTrue(Logged.hasEvent("LevelEndEvent {levelName=LVL01, success=true"));
        android.content.SharedPreferences prefs = game.activity.getSharedPreferences("GAME_PROPERTIES", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("IS_OPEN_LVL01", false));
        // Winning keeps level 1 open and opens level 2.
        assertTrue(prefs.getBoolean("IS_OPEN_LVL02", false));

        game.run(1000);
        // Next, at (330, 240).
        game.tap(330 + 60, 240 + 22); // Next
        assertNull(game.menu());
        assertFalse(game.rokon().isPaused());
        assertEquals("LVL02", game.activity.getLevel().getLevelId());
        game.run(3100);
        // Level 2 runs with its own waves.
        assertFalse("the next level's first wave arrives", scene().getEnemies().isEmpty());
    }

    @Test
    public void nextAfterTheLastLevelReturnsToTheLevelMenu() {
        open("LVL15");
        GameDriver game = new GameDriver();
        // Level 15's button, at (190, 76).
        game.tap(190 + 16, 76 + 16);
        game.run(100);
        EventManager.getManagerInstance().clearEventQueue();
        game.run(1100);
        game.tap(330 + 60, 240 + 22);
        game.run(1500);
        // Past the last level, Next brings back the level menu and logs the end of the game.
        assertTrue(game.menu() instanceof LevelMenu);
        assertTrue(Logged.hasEvent("name=game-menu-end-game"));
    }

    @Test
    public void aPlayerBelowZeroHealthGetsTheGameOverMenuAndReplays() {
        GameDriver game = new GameDriver();
        game.tap(20 + 16, 20 + 16);
        game.run(100);
        // Low enough that the enemy below takes it below zero within 100 ms.
        scene().getPlayer().setHealth(5);
        scene().addEnemy(new EnemyImpl(240, 160, 50, TextureProvider.getProvider().getEnemy1Texture(), null))
                .setEnemyCanMove(false);
        game.run(100);

        assertTrue(game.menu() instanceof DoctorDroidActivity.GameOverMenu);
        // A lost level logs success=false with its score of 0.
        assertTrue(Logged.hasEvent("LevelEndEvent {levelName=LVL01, success=false, score=0}"));
        game.run(1000);
        game.tap(330 + 60, 240 + 22); // Replay
        assertNull(game.menu());
        // Replay starts level 1 afresh: full health of 120 and no enemies.
        assertEquals(120, scene().getPlayer().getHealth());
        assertTrue(scene().getEnemies().isEmpty());
    }

    @Test
    public void backOrTheMenuButtonInPlayReturnToTheLevelMenu() {
        GameDriver game = new GameDriver();
        game.tap(20 + 16, 20 + 16);
        // The back key pauses to the level menu and keeps the activity open.
        game.activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(game.menu() instanceof LevelMenu);
        assertTrue(Logged.hasEvent("name=game-pause"));
        assertFalse(game.activity.isFinishing());

        // Level 1 again from the menu.
        game.tap(20 + 16, 20 + 16);
        assertNull(game.menu());
        // The in-game menu button, 10 px from the left and 10 px above the bottom edge.
        game.tap(10 + 32, 320 - 32 - 10 + 16); // the in-game menu button
        assertTrue(game.menu() instanceof LevelMenu);
    }
}
