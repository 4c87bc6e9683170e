/*
 * Runs on the real clock without Robolectric. The manager is a shared singleton, so each test
 * starts by emptying it. Events here are subclasses whose executeEvent only counts into fired, so
 * firing and removal are checked apart: an event fires on one updateEvents and leaves the queue on
 * the next.
 */
package by.elnotix.doctordroid.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.event.impl.EnemyDieEvent;
import by.elnotix.doctordroid.core.event.impl.TimeEvent;

import org.junit.Before;
import org.junit.Test;

/**
 * The level's waves: EventManager and its two kinds of events.
 */
public class EventManagerTest {

    private final EventManager manager = EventManager.getManagerInstance();
    private int fired;

    @Before
    public void emptyQueue() {
        // Clears whatever earlier tests left in the shared manager.
        manager.clearEventQueue();
    }

    private TimeEvent after(long delay) {
        // Stamped with the current time; becomes due once delay ms have passed.
        return new TimeEvent(System.currentTimeMillis(), delay) {
            @Override
            public void executeEvent() {
                fired++;
            }
        };
    }

    @Test
    public void aTimeEventFiresOnceItsDelayHasPassedAndLeavesOnTheNextUpdate() {
        TimeEvent now = after(0);
        // A minute away, so it stays pending for the whole test.
        TimeEvent later = after(60000);
        manager.addEvent(now);
        manager.addEvent(later);
        assertEquals("waiting events count", 2, manager.eventsLeft());
        assertEquals(0, fired);

        manager.updateEvents();
        assertEquals(1, fired);
        assertTrue(now.isExecuted());
        assertFalse(later.isExecuted());
        // A fired event is still counted until the next update.
        assertEquals(2, manager.eventsLeft());

        manager.updateEvents();
        assertEquals(1, fired);
        // Removed now; the pending one stays.
        assertEquals(1, manager.eventsLeft());

        manager.clearEventQueue();
        assertEquals(0, manager.eventsLeft());
    }

    @Test
    public void anEnemyDieEventFiresWhenItsEnemyHasNoHealthLeft() {
        EnemyImpl enemy = new EnemyImpl(0, 0, 32, 32, null);
        // The enemy starts alive, so the first update below fires nothing.
        enemy.setMaxHealth(20);
        manager.addEvent(new EnemyDieEvent(enemy) {
            @Override
            public void executeEvent() {
                fired++;
            }
        });
        manager.updateEvents();
        assertEquals(0, fired);
        // Zero counts as dead.
        enemy.setHealth(0);
        manager.updateEvents();
        manager.updateEvents();
        // Two updates, one firing: the second update removes it rather than firing again.
        assertEquals(1, fired);
        assertEquals(0, manager.eventsLeft());
    }
}
