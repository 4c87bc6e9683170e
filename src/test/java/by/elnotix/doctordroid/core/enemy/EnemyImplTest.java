/*
 * Exercises EnemyImpl alone, with no scene or level. Counting swaps the clone step for a counter,
 * so cloning is checked by number of calls, and sets a maximum health of 20. Time moves only
 * through pass, which advances Robolectric's clock, so the half-second damage wait and the
 * generator's three-to-five-second clone timer are checked at exact points.
 */
package by.elnotix.doctordroid.core.enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An enemy hurts the player when close enough, at most once per half second, never while frozen;
 * a generator clones every three to five seconds and one made to do so clones when it dies.
 */
@RunWith(RobolectricTestRunner.class)
public class EnemyImplTest {

    private static void pass(long ms) {
        // Advances the Robolectric clock by ms and runs main-looper tasks due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static class Counting extends EnemyImpl {
        int clones;

        Counting() {
            super(100, 100, 32, 32, null);
            setMaxHealth(20);
        }

        @Override
        protected void createCloneEnemyImpl() {
            // Only counts; no enemy is created.
            clones++;
        }
    }

    @Test
    public void damageComesWithinReachOncePerHalfSecondAndNeverFrozen() {
        pass(1000);
        EnemyImpl enemy = new Counting();
        // Reach from (100, 100) ends at 28 px along x: 128 is in, 129 is out.
        assertTrue(enemy.canMakeDamageByDistance(128, 100));
        assertFalse(enemy.canMakeDamageByDistance(129, 100));

        assertTrue(enemy.canMakeDamageByTime());
        // A second call straight after is refused: the half second has not passed.
        assertFalse(enemy.canMakeDamageByTime());
        pass(501);
        enemy.setFrozen(true);
        // Frozen refuses even with 501 ms gone, and the refusal does not use up the wait, as the
        // next call shows.
        assertFalse(enemy.canMakeDamageByTime());
        enemy.setFrozen(false);
        assertTrue(enemy.canMakeDamageByTime());
    }

    @Test
    public void generatorsCloneEveryFewSecondsAndCloneOnDeathOnlyOnce() {
        Counting generator = new Counting();
        generator.setEnemyGenerator(true).setEnemyCanMove(false);
        // The first update starts the clone timer.
        generator.updateAI(0, 0);
        pass(2900);
        generator.updateAI(0, 0);
        // 2900 ms is under the three-second minimum.
        assertEquals(0, generator.clones);
        pass(2200);
        generator.updateAI(0, 0);
        // 5100 ms in all, past five seconds, gives exactly one clone.
        assertEquals(1, generator.clones);

        Counting splitter = new Counting();
        splitter.setCreateEnemyOnDie(true);
        splitter.setHealth(0);
        // A second blow to a dead enemy does not clone again: one clone in all.
        splitter.setHealth(-5);
        assertEquals(1, splitter.clones);
        assertTrue(splitter.isEnemyDead());
    }

    @Test
    public void anEnemyAlreadyAtItsWaypointStaysPut() {
        // One random step towards a waypoint equal to its own position.
        EnemyImpl enemy = new Counting().setRandomSteps(1);
        enemy.updateAI(100, 100);
        assertEquals(100, enemy.getX(), 0);
        assertEquals(100, enemy.getY(), 0);
    }
}
