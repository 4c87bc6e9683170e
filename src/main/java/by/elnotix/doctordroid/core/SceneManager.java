/*
 * Lazily created singleton that tracks the current scene: the player, enemies, NPCs, bonuses and
 * bullets. New enemies and NPCs go into staging lists and join the live lists only when
 * updateEnemyList or updateNpcs runs, so code looping over the live lists can add to the scene
 * without changing a list mid-loop. Bonuses are dropped at random where something dies, then
 * activated on pickup and expired by updateBonuses. clearScene removes every sprite and hotspot
 * and empties all lists.
 */
package by.elnotix.doctordroid.core;

import by.elnotix.doctordroid.core.bonus.Bonus;
import by.elnotix.doctordroid.core.bonus.impl.AntiBodyBonus;
import by.elnotix.doctordroid.core.bonus.impl.BiohazardBonus;
import by.elnotix.doctordroid.core.bonus.impl.DamageBonus;
import by.elnotix.doctordroid.core.bonus.impl.FreezeBonus;
import by.elnotix.doctordroid.core.bonus.impl.HealthBonus;
import by.elnotix.doctordroid.core.bonus.impl.ShieldBonus;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.npc.AntiBodyNpc;
import by.elnotix.doctordroid.core.npc.Npc;
import by.elnotix.doctordroid.core.npc.NpcGenerator;
import by.elnotix.doctordroid.core.weapon.Bullet;
import by.elnotix.doctordroid.util.DDEvents;
import by.elnotix.doctordroid.util.analytics.DDAnalytics;

import com.telrora.Rokon.Rokon;
import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.SpriteModifiers.Fade;
import com.telrora.Rokon.SpriteModifiers.Resonate;
import com.telrora.Rokon.Texture;

import java.util.ArrayList;
import java.util.Random;

public class SceneManager {
    /**
     * Held in a static field, so the scene's lists outlive a single game unless clearScene empties
     * them.
     */
    private static SceneManager instance = null;

    private Player player;

    private static final int maxEnemies = 40;
    private static final int maxNpcs = 20;

    private ArrayList<EnemyImpl> enemies = new ArrayList<EnemyImpl>();
    /**
     * Staging list for enemies from addEnemy; updateEnemyList moves its contents into enemies.
     */
    private ArrayList<EnemyImpl> enemiesCache = new ArrayList<EnemyImpl>();

    private ArrayList<Npc> npcs = new ArrayList<Npc>();
    /**
     * Staging list for NPCs from addNpc; their sprites reach the engine only when updateNpcs
     * promotes them.
     */
    private ArrayList<Npc> safeNpcs = new ArrayList<Npc>();

    private ArrayList<Bonus> bonuses = new ArrayList<Bonus>();
    private ArrayList<Bullet> bullets = new ArrayList<Bullet>();

    private SceneManager(){}

    /**
     * Counts only live enemies. Enemies still waiting in enemiesCache are not counted, so several
     * additions before updateEnemyList can push the total past maxEnemies.
     */
    public boolean canCreateEnemy() {
        return enemies.size() < maxEnemies;
    }

    public boolean canCreateNpc() {
        return npcs.size() < maxNpcs;
    }

    public static SceneManager getInstance() {
        if (instance == null)
            instance = new SceneManager();
        return instance;
    }

    /**
     * The sprite goes onto engine layer 1 at once, starting fully transparent with a 1500 ms fade
     * modifier. The enemy is in the live list only after the next updateEnemyList.
     */
    public EnemyImpl addEnemy(EnemyImpl e) {
        enemiesCache.add(e);
        Rokon rokon = Rokon.getRokon();
        rokon.addSprite(e, 1);
        e.setAlpha(0.0f);
        e.addModifier(new Fade(1500, 1, false));
        e.animate(1, 6, 60);
        return e;
    }

    public void updateEnemyList(){
        safeEnemyAdd();
    }

    public void dropBonus(float x, float y) {
        Random rnd = new Random();
        // nextInt(100) yields 0 to 99, and only 91 to 99 pass, which is a 9 in 100 chance of a
        // drop.
        if ( rnd.nextInt(100) > 90 ) {
            // Values 1 to 5 select a specific bonus, and 0 falls through to the else branch, so
            // each of the six bonuses has an equal chance.
            int bonusType = rnd.nextInt(6);
            Bonus bonus;
            Sprite bSprite;
            if (bonusType == 1) {
                Texture t = TextureProvider.getProvider().getHealthBonusTexture();
                // Shifting by half of the texture size centres the bonus sprite on the point where
                // it was dropped.
                bSprite = new Sprite(x - t.getWidth() / 2, y - t.getHeight() / 2, t);
                bonus =  new HealthBonus(bSprite);
            } else if (bonusType == 2) {
                Texture t = TextureProvider.getProvider().getFreezeBonusTexture();
                bSprite = new Sprite(x - t.getWidth() / 2, y - t.getHeight() / 2, t);
                bonus =  new FreezeBonus(bSprite, TextureProvider.getProvider().getFreezeTexture());
            } else if (bonusType == 3) {
                Texture t = TextureProvider.getProvider().getBiohazardBonusTexture();
                bSprite = new Sprite(x - t.getWidth() / 2, y - t.getHeight() / 2, t);
                bonus =  new BiohazardBonus(bSprite, TextureProvider.getProvider().getBiohazardTexture());
            } else if (bonusType == 4) {
                Texture t = TextureProvider.getProvider().getShieldBonusTexture();
                bSprite = new Sprite(x - t.getWidth() / 2, y - t.getHeight() / 2, t);
                bonus =  new ShieldBonus(bSprite, TextureProvider.getProvider().getShieldAnimationTexture());
            } else if (bonusType == 5) {
                Texture t = TextureProvider.getProvider().getDamageBonusTexture();
                bSprite = new Sprite(x - t.getWidth() / 2, y - t.getHeight() / 2, t);
                bonus =  new DamageBonus(bSprite);
            } else {
                Texture t = TextureProvider.getProvider().getNpcBonusTexture();
                bSprite = new Sprite(x - t.getWidth() / 2, y - t.getHeight() / 2, t);
                bonus =  new AntiBodyBonus(bSprite);
            }
            bSprite.addModifier(new Resonate(2000, 1f, 1.5f));
            Rokon rokon = Rokon.getRokon();
            rokon.addSprite(bSprite, 3);
            // The bonus is registered as an engine hotspot and tracked in bonuses. activateBonus
            // and updateBonuses later undo both.
            rokon.addHotspot(bonus);
            getBonuses().add(bonus);
        }
    }

    /**
     * If an activated, time-dependent bonus of the same type (compared case-insensitively) is
     * already tracked, the older one is taken off the screen, the engine and the list, and the new
     * one stays tracked as activated. The analytics event is logged only when no such bonus
     * exists.
     */
    public void activateBonus(Bonus bonus) {
        boolean isBonusAlreadyActivated = false;
        for (Bonus b : bonuses) {
            if (b.isActivated() && b.isTimeDepended() && bonus.getBonusType().equalsIgnoreCase(b.getBonusType())) {
                b.getSprite().markForRemoval();
                Rokon.getRokon().removeHotspot(b);
                bonuses.remove(b);
                bonus.setActivated(true);
                bonus.getSprite().markForRemoval();
                Rokon.getRokon().removeHotspot(bonus);
                isBonusAlreadyActivated = true;
                // The loop must stop right after bonuses.remove, because continuing a for-each
                // over a modified ArrayList throws ConcurrentModificationException.
                break;
            }
        }
        if (!isBonusAlreadyActivated) {
            DDAnalytics.logEvent(DDEvents.Events.GAME_GRAB_BONUS, DDEvents.Attributes.BONUS, bonus.getBonusType());
            bonus.setActivated(true);
            bonus.getSprite().markForRemoval();
            Rokon.getRokon().removeHotspot(bonus);
        }
    }

    /**
     * Activated, time-dependent bonuses expire once their modification lifetime has passed, and
     * their effect is removed first. Activated one-shot bonuses are simply dropped from the list.
     * Bonuses never picked up vanish after Bonus.LIFE_TIME from their creation. Removals are
     * collected in toRemove and applied after the loop so the list is not changed while it is
     * being iterated.
     */
    public void updateBonuses() {
        ArrayList<Bonus> toRemove = new ArrayList<Bonus>();
        for (Bonus b : bonuses) {
            long currentTime = System.currentTimeMillis();
            if (b.isActivated()) {
                if (b.isTimeDepended()) {
                    if (currentTime - b.getModificationTime() > b.getModificationLifeTime()) {
                        b.removeModification();
                        toRemove.add(b);
                    }
                } else {
                    toRemove.add(b);
                }
            } else {
                if (currentTime - b.getCreationTime() > Bonus.LIFE_TIME) {
                    b.getSprite().markForRemoval();
                    toRemove.add(b);
                    Rokon.getRokon().removeHotspot(b);
                }
            }
        }
        for (Bonus b : toRemove) {
            bonuses.remove(b);
        }
        toRemove.clear();
    }

    /**
     * Enemies in both lists are marked for removal, because addEnemy puts them on the engine
     * straight away. safeNpcs only needs clearing, because staged NPCs reach the engine only in
     * safeNpcAdd.
     */
    public void clearScene(){
        for (EnemyImpl enemy : enemies){
            enemy.markForRemoval();
        }
        enemies.clear();
        for (EnemyImpl enemy : enemiesCache){
            enemy.markForRemoval();
        }
        enemiesCache.clear();
        for (Bonus bonus : bonuses) {
            bonus.removeModification();
            bonus.getSprite().markForRemoval();
            Rokon.getRokon().removeHotspot(bonus);
        }
        bonuses.clear();

        for (Bullet b : bullets) {
            b.getSprite().markForRemoval();
        }
        bullets.clear();
        for (Npc npc : npcs) {
            npc.markForRemoval();
        }
        npcs.clear();
        safeNpcs.clear();
    }

    public void addNpc(Npc npc) {
        safeNpcs.add(npc);
    }

    /**
     * Runs the AI of each live NPC and drops any NPC that was already dead or dies during its
     * update. NPCs added through addNpc while the loop runs are promoted only afterwards, so their
     * first AI update happens on the next call.
     */
    public void updateNpcs() {
        ArrayList<Npc> toRemove = new ArrayList<Npc>();
        for (Npc npc : getNpcs()) {
            if (npc.isAlive()) {
                npc.updateAI();
                if (!npc.isAlive()) {
                    npc.markForRemoval();
                    toRemove.add(npc);
                }
            } else {
                npc.markForRemoval();
                toRemove.add(npc);
            }
        }
        for (Npc npc : toRemove) {
            npcs.remove(npc);
        }
        toRemove.clear();
        safeNpcAdd();
    }

    private void safeEnemyAdd(){
        enemies.addAll(enemiesCache);
        enemiesCache.clear();
    }

    /**
     * Generators go onto layer 3 with tile animation, AntiBodyNpc goes onto layer 2 with a fade
     * modifier instead of animation, and every other NPC goes onto layer 2 with animation.
     */
    private void safeNpcAdd() {
        for (Npc npc : safeNpcs) {
            if ( npc instanceof NpcGenerator ) {
                Rokon.getRokon().addSprite(npc,3);
                npc.animate(1, 6, 60);
            } else if ( npc instanceof AntiBodyNpc ) {
                npc.addModifier(new Fade(1000, -1, true));
                Rokon.getRokon().addSprite(npc,2);
            } else {
                Rokon.getRokon().addSprite(npc,2);
                npc.animate(1, 6, 60);
            }
            npcs.add(npc);
        }
        safeNpcs.clear();
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * These getters return the live lists themselves, so callers that modify them change the scene
     * directly.
     */
    public ArrayList<EnemyImpl> getEnemies() {
        return enemies;
    }

    public ArrayList<Npc> getNpcs() {
        return npcs;
    }

    public ArrayList<Npc> getSafeNpcs() {
        return safeNpcs;
    }

    public ArrayList<Bonus> getBonuses() {
        return bonuses;
    }

    public static int getMaxEnemies() {
        return maxEnemies;
    }

    public static int getMaxNpcs() {
        return maxNpcs;
    }

    /**
     * Bullets are added by callers through this list; inside this class they are removed only by
     * clearScene.
     */
    public ArrayList<Bullet> getBullets() {
        return bullets;
    }
}
