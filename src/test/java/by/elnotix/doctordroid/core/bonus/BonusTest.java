/*
 * Checks each bonus through GameDriver in a live level 1: the setup taps level 1, plants a still
 * enemy far off, lets the loop run and then empties EventManager's queue, so only enemies a test
 * adds appear. Most tests wrap a bonus around a fresh sprite, register it as take does, touch its
 * centre, then run the main looper for set times to check the effect before and after it ends.
 * SceneManager, EventManager and Rokon are reached as singletons shared across tests, so the
 * player is read from SceneManager only after the new level has started.
 */
package by.elnotix.doctordroid.core.bonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import by.elnotix.doctordroid.Logged;
import by.elnotix.doctordroid.core.Player;
import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.bonus.impl.AntiBodyBonus;
import by.elnotix.doctordroid.core.bonus.impl.BiohazardBonus;
import by.elnotix.doctordroid.core.bonus.impl.DamageBonus;
import by.elnotix.doctordroid.core.bonus.impl.FreezeBonus;
import by.elnotix.doctordroid.core.bonus.impl.HealthBonus;
import by.elnotix.doctordroid.core.bonus.impl.ShieldBonus;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.event.EventManager;
import by.elnotix.doctordroid.core.npc.AntiBodyNpc;
import by.elnotix.doctordroid.core.npc.Npc;
import by.elnotix.doctordroid.core.npc.NpcGenerator;
import by.elnotix.doctordroid.ui.game.GameDriver;

import com.telrora.Rokon.Rokon;
import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.Texture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each bonus's effect and its end, and SceneManager's bonus rules, in a running level whose
 * waves are cleared away; bonuses are taken by a touch, as in play.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusTest {

    /**
     * Replaced before every test; gives the loop clock and the touches.
     */
    private GameDriver game;
    /**
     * Player of the level started in setup, read from SceneManager after the first run.
     */
    private Player player;

    @Before
    public void playLevelOneWithoutWaves() {
        game = new GameDriver();
        // Level 1's button in the level menu: its corner at (20, 20) plus half its size.
        game.tap(20 + 16, 20 + 16);
        // one enemy stays far away, so the level is not won
        enemy(470, 10, 1000);
        // Lets the level start and the enemy join the scene before the queue is emptied.
        game.run(50);
        // Drops the waves the level queued; without this, level 1's first wave of six walking
        // enemies would arrive a few seconds in (see DoctorDroidActivityTest) and upset health and
        // position checks.
        EventManager.getManagerInstance().clearEventQueue();
        player = SceneManager.getInstance().getPlayer();
    }

    /**
     * addEnemy and setEnemyCanMove both return the enemy, so the helper hands back a still enemy
     * already in the scene; a test wanting a walker calls setEnemyCanMove(true) on it.
     */
    private EnemyImpl enemy(float x, float y, int health) {
        return SceneManager.getInstance().addEnemy(new EnemyImpl(x, y, health,
                TextureProvider.getProvider().getEnemy1Texture(), null)).setEnemyCanMove(false);
    }

    private static Sprite sprite(float x, float y, Texture texture) {
        return new Sprite(x, y, texture);
    }

    /** Drops the bonus as SceneManager.dropBonus does and takes it with a touch. */
    private <B extends Bonus> B take(B bonus) {
        Rokon.getRokon().addSprite(bonus.getSprite(), 3);
        // The hotspot is what lets the touch reach the bonus.
        Rokon.getRokon().addHotspot(bonus);
        // Listing it lets SceneManager time it out and replace an active bonus of the same kind,
        // as the last test checks.
        SceneManager.getInstance().getBonuses().add(bonus);
        game.tap(bonus.getSprite());
        // Fails here if the touch missed, not later in a harder-to-read check.
        assertTrue(bonus.isActivated());
        return bonus;
    }

    @Test
    public void healthHealsATenthOfTheMaximumUpToIt() {
        // Below the maximum of 120, which the player has at level start (see the shield test).
        player.setHealth(100);
        take(new HealthBonus(sprite(100, 100, TextureProvider.getProvider().getHealthBonusTexture())));
        // 100 plus a tenth of 120: 100 + 12 = 112.
        assertEquals(112, player.getHealth());
        take(new HealthBonus(sprite(100, 100, TextureProvider.getProvider().getHealthBonusTexture())));
        // 112 + 12 would be 124, so it stops at the maximum, 120.
        assertEquals(120, player.getHealth());
    }

    @Test
    public void theShieldKeepsEnemiesFromHurtingUntilItsTimeEnds() {
        take(new ShieldBonus(sprite(100, 100, TextureProvider.getProvider().getShieldBonusTexture()),
                TextureProvider.getProvider().getShieldAnimationTexture()));
        Sprite shield = player.getShieldSprite();
        assertTrue(player.isProtectionEnabled());
        // Placed on the player so it is in reach the whole time.
        enemy(player.getPosX(), player.getPosY(), 1000);
        // Two seconds of an enemy in reach would hurt an unshielded player several times over.
        game.run(2000);
        assertEquals(120, player.getHealth());

        // 5100 ms after the take, past the shield's time.
        game.run(3100);
        assertFalse(player.isProtectionEnabled());
        assertNull(player.getShieldSprite());
        assertTrue(shield.isMarkedForRemoval());
        // Longer than the half second an enemy waits between hits (see EnemyImplTest).
        game.run(600);
        assertTrue(player.getHealth() < 120);
    }

    @Test
    public void damageDoublesTheBulletsForItsTime() {
        take(new DamageBonus(sprite(100, 100, TextureProvider.getProvider().getDamageBonusTexture())));
        // Lets the weapon's 140 ms shot interval pass after the touch that took the bonus.
        game.run(200);
        game.tap(400, 50);
        // Twice the usual damage while the bonus holds XDamage at 2; the bullet also switches to
        // the damage texture.
        assertEquals(20, SceneManager.getInstance().getBullets().get(0).getDamage());
        assertSame(TextureProvider.getProvider().getBulletDmgTexture(),
                SceneManager.getInstance().getBullets().get(0).getSprite().getTexture());
        // 5100 ms after the take the multiplier is back to 1.
        game.run(5100);
        assertEquals(1, player.getXDamage());
    }

    @Test
    public void freezeStopsEnemiesUntilItsEnd() {
        // Made to walk so the freeze has motion to stop.
        EnemyImpl walker = enemy(300, 200, 100).setEnemyCanMove(true);
        // Lets the new enemy join the scene before the freeze is taken.
        game.run(50);
        take(new FreezeBonus(sprite(100, 100, TextureProvider.getProvider().getFreezeBonusTexture()),
                TextureProvider.getProvider().getFreezeTexture()));
        assertTrue(walker.isFrozen());
        Sprite ice = walker.getFreezeSprite();
        float x = walker.getX(), y = walker.getY();
        game.run(2000);
        // Exact equality: a frozen enemy does not move at all.
        assertEquals(x, walker.getX(), 0);
        assertEquals(y, walker.getY(), 0);
        // Frozen enemies cannot hurt, even when their half-second wait has passed.
        assertFalse(walker.canMakeDamageByTime());

        // 5100 ms after the take the freeze is over and its ice sprite is marked for removal.
        game.run(3100);
        assertFalse(walker.isFrozen());
        assertTrue(ice.isMarkedForRemoval());
        game.run(500);
        // Within half a second it is walking again.
        assertTrue(walker.getX() != x || walker.getY() != y);
    }

    @Test
    public void biohazardHurtsLessWithDistanceAndPushesSurvivorsAway() {
        // the blast centre is the middle of the 32x32 bonus sprite: (116, 116)
        EnemyImpl near = enemy(146, 116, 300);
        // 80 px right of the centre, where the blast has no effect.
        EnemyImpl far = enemy(196, 116, 300);
        game.run(50);
        take(new BiohazardBonus(sprite(100, 100, TextureProvider.getProvider().getBiohazardBonusTexture()),
                TextureProvider.getProvider().getBiohazardTexture()));
        // At 30 px from the centre it loses half of 300, leaving 150, and is pushed 10 px outward
        // along x, from 146 to 156.
        assertEquals(150, near.getHealth());
        assertEquals(156, near.getX(), 0.01);
        // Health and position of the far one are both unchanged.
        assertEquals(300, far.getHealth());
        assertEquals(196, far.getX(), 0);
    }

    @Test
    public void theAntibodyGeneratorSpawnsAntibodiesUntilItsEnd() {
        take(new AntiBodyBonus(sprite(100, 100, TextureProvider.getProvider().getNpcBonusTexture())));
        // Three seconds in, the generator is an NPC and has spawned at least one antibody.
        game.run(3000);
        boolean generator = false, antibody = false;
        for (Npc npc : SceneManager.getInstance().getNpcs()) {
            generator |= npc instanceof NpcGenerator;
            antibody |= npc instanceof AntiBodyNpc;
        }
        assertTrue(generator);
        assertTrue(antibody);

        // 5100 ms after the take the generator is gone from the NPC list.
        game.run(2100);
        for (Npc npc : SceneManager.getInstance().getNpcs()) {
            assertFalse(npc instanceof NpcGenerator);
        }

        // with the scene held still, a generator keeps to five live antibodies
        game.rokon().pause();
        // Never added to the scene; driven only by the explicit updateAI calls.
        NpcGenerator capped = new NpcGenerator(100, 100, TextureProvider.getProvider().getNpcAnimationTexture());
        // 150 calls 100 ms apart, 15 seconds in all, far more than enough to make five.
        for (int i = 0; i < 150; i++) {
            capped.updateAI();
            game.run(100);
        }
        assertEquals(5, SceneManager.getInstance().getSafeNpcs().size());
    }

    @Test
    public void anAntibodyWhoseTargetDiedFindsAnotherAndLeavesCorpsesAlone() {
        // Paused so the antibody acts only on the updateAI calls below.
        game.rokon().pause();
        EnemyImpl near = enemy(150, 100, 1000);
        // Closer to the antibody than any other enemy, but its health of -20 makes it a corpse.
        EnemyImpl corpse = enemy(110, 98, 1000);
        corpse.setHealth(-20);
        SceneManager.getInstance().updateEnemyList();
        AntiBodyNpc antibody = new AntiBodyNpc(100, 100, TextureProvider.getProvider().getNpcAntibodyTexture());
        antibody.setHealth(100);
        // The first update picks a target: near, since the corpse is skipped.
        antibody.updateAI();

        near.setHealth(0);
        // Its target is now dead and off the enemy list.
        SceneManager.getInstance().getEnemies().remove(near);
        // Up to 20 updates, until the antibody has left x = 100.
        for (int i = 0; i < 20 && antibody.getX() == 100; i++) {
            antibody.updateAI();
        }
        // The only live enemy left is setup's one at x = 470, to the right.
        assertTrue("it walks to the enemy far away", antibody.getX() > 100);
        assertEquals(100, antibody.getHealth());
        // The corpse close by was not attacked and the antibody took no hurt.
        assertEquals(-20, corpse.getHealth());
    }

    @Test
    public void aRestartedLevelLeavesNoBonusOrNpcOfTheLastOne() {
        // Registered and listed but never taken, as a dropped bonus would be.
        Bonus left = new HealthBonus(sprite(100, 100, TextureProvider.getProvider().getHealthBonusTexture()));
        Rokon.getRokon().addHotspot(left);
        SceneManager.getInstance().getBonuses().add(left);
        AntiBodyNpc live = new AntiBodyNpc(300, 200, TextureProvider.getProvider().getNpcAntibodyTexture());
        live.setHealth(100);
        SceneManager.getInstance().addNpc(live);
        // Lets the scene take in live before the restart.
        game.run(50);
        // Added after the last run, so it is still waiting when the level restarts.
        AntiBodyNpc staged = new AntiBodyNpc(300, 200, TextureProvider.getProvider().getNpcAntibodyTexture());
        staged.setHealth(100);
        SceneManager.getInstance().addNpc(staged);

        // Its corner is 10 px from the left and 10 px above the bottom of the 320-high screen.
        game.tap(10 + 32, 320 - 32 - 10 + 16); // the in-game menu button
        game.tap(20 + 16, 20 + 16); // level 1 again
        game.run(50);
        assertTrue(left.getSprite().isMarkedForRemoval());
        assertTrue(live.isMarkedForRemoval());
        // Neither the live NPC nor the staged one carries over.
        assertTrue(SceneManager.getInstance().getNpcs().isEmpty());
        player.setHealth(50);
        game.tap(left.getSprite());
        // Its hotspot no longer heals: 50 stays 50.
        assertEquals(50, player.getHealth());
    }

    @Test
    public void anUntakenBonusVanishesAndATakenOneOfAnActiveKindOnlyRenewsIt() {
        Bonus left = new HealthBonus(sprite(100, 100, TextureProvider.getProvider().getHealthBonusTexture()));
        Rokon.getRokon().addHotspot(left);
        SceneManager.getInstance().getBonuses().add(left);
        // 5100 ms with nobody touching it.
        game.run(5100);
        assertFalse(SceneManager.getInstance().getBonuses().contains(left));
        assertTrue(left.getSprite().isMarkedForRemoval());
        player.setHealth(50);
        game.tap(left.getSprite());
        assertEquals("gone bonuses cannot be taken", 50, player.getHealth());

        // Log count before the two damage bonuses are taken.
        int grabs = Logged.events().size();
        Bonus first = take(new DamageBonus(sprite(100, 100, TextureProvider.getProvider().getDamageBonusTexture())));
        game.run(3000);
        // Taken 3000 ms after the first, while its effect still runs.
        Bonus second = take(new DamageBonus(sprite(200, 100, TextureProvider.getProvider().getDamageBonusTexture())));
        // The two grabs together add a single logged event.
        assertEquals(grabs + 1, Logged.events().size());
        // The newer bonus takes the older one's place in the list.
        assertFalse(SceneManager.getInstance().getBonuses().contains(first));
        // 6000 ms after the first take, past its time but within the second's.
        game.run(3000);
        assertEquals("renewed: still on after the first one's time", 2, player.getXDamage());
        assertTrue(second.isActivated());
    }
}
