/*
 * Queries the LevelProvider singleton: lookups by id, the fallback for an unknown id, and a walk
 * through all 15 levels by getNextLevel from LVL01, checking each id as LVL plus two digits and
 * its four bullet thresholds in strictly rising order.
 */
package by.elnotix.doctordroid.core.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The 15 levels: looked up by id, chained by their next level, with rising bullet thresholds.
 */
public class LevelProviderTest {

    private final LevelProvider provider = LevelProvider.getInstance();

    @Test
    public void idsMatchIgnoringCaseAndAnUnknownIdGivesTheFirstLevel() {
        assertEquals("LVL07", provider.getLevel("lvl07").getLevelId());
        // The first entry of getLevels, the same object.
        assertSame(provider.getLevels().get(0), provider.getLevel("LVL99"));
    }

    @Test
    public void eachLevelLeadsToTheNextUpToTheLastAndItsBulletBonusTiersRise() {
        GameLevel level = provider.getLevel("LVL01");
        for (int i = 1; i <= 15; i++) {
            assertEquals(String.format("LVL%02d", i), level.getLevelId());
            assertTrue(level.getLevelId(), level.getMinBulletCount() < level.getNormalBulletCount()
                    && level.getNormalBulletCount() < level.getMedBulletCount()
                    && level.getMedBulletCount() < level.getMaxBulletCount());
            // Stops fetching at 15 so the loop ends holding LVL15, whose next id is checked after.
            if (i < 15) {
                level = provider.getLevel(level.getNextLevel());
            }
        }
        assertEquals("LAST_LEVEL", level.getNextLevel());
    }
}
