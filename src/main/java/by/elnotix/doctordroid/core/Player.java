/*
 * Holds the player's stats and position and keeps the player sprite, plus an optional shield
 * sprite, in step with that position. Every position setter writes the int fields first and then
 * moves the sprites. The shield is offset by half of its own size so that it sits around the
 * player's point. The weapon starts as a Riffle, and the damage multiplier never drops below 1.
 */
package by.elnotix.doctordroid.core;

import by.elnotix.doctordroid.core.weapon.Riffle;
import by.elnotix.doctordroid.core.weapon.Weapon;

import com.telrora.Rokon.Sprite;

public class Player {

    private int posX = 0;
    private int posY = 0;
    private int maxHealth = 0;
    private int health = 0;
    private int defence = 0;
    /**
     * Damage multiplier. It starts at 1, and setXDamage keeps it at 1 or more.
     */
    private int xDamage = 1;
    private Weapon weapon = new Riffle();
    private boolean protectionEnabled = false;

    private Sprite playerSprite;
    private Sprite shieldSprite;

    /**
     * The float position is truncated to int. No shield is set yet at this point, so only the
     * player sprite is moved.
     */
    public Player(Sprite playerSprite, int maxHealth, int health, int defence, float posX, float posY) {
        this.playerSprite = playerSprite;
        this.maxHealth = maxHealth;
        this.health = health;
        this.defence = defence;
        setXY((int) posX, (int) posY);
    }

    public int getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(int maxHealth) {
        this.maxHealth = maxHealth;
    }

    public void setXY(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
        playerSprite.setXY(this.posX, this.posY);
        if (shieldSprite != null) {
            // The shield is moved left and up by half of its width and height relative to the
            // player's point. Integer division of the float sizes is not involved, because
            // getWidth returns a float here.
            shieldSprite.setXY(this.posX - (shieldSprite.getWidth() / 2), this.posY - (shieldSprite.getHeight() / 2));
        }
    }

    public int getPosX() {
        return posX;
    }

    /**
     * Moves only along x; the shield's y is left unchanged.
     */
    public void setPosX(int posX) {
        this.posX = posX;
        playerSprite.setX(posX);
        if (shieldSprite != null) {
            shieldSprite.setX(posX - (shieldSprite.getWidth() / 2));
        }
    }

    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        this.posY = posY;
        playerSprite.setY(posY);
        if (shieldSprite != null) {
            shieldSprite.setY(posY - (shieldSprite.getHeight() / 2));
        }
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public int getDefence() {
        return defence;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public Weapon getWeapon() {
        return weapon;
    }

    public void setWeapon(Weapon weapon) {
        this.weapon = weapon;
    }

    public Sprite getPlayerSprite() {
        return playerSprite;
    }

    /**
     * Replaces the sprite without moving it to posX/posY. The new sprite follows only from the
     * next position setter call.
     */
    public void setPlayerSprite(Sprite playerSprite) {
        this.playerSprite = playerSprite;
    }

    public boolean isProtectionEnabled() {
        return protectionEnabled;
    }

    public void setProtectionEnabled(boolean protectionEnabled) {
        this.protectionEnabled = protectionEnabled;
    }

    /**
     * Does not place the shield. It lines up with the player on the next setXY, setPosX or setPosY
     * call.
     */
    public void setShieldSprite(Sprite shieldSprite) {
        this.shieldSprite = shieldSprite;
    }

    public Sprite getShieldSprite() {
        return shieldSprite;
    }

    public int getXDamage() {
        return xDamage;
    }

    public void setXDamage(int xDamage) {
        // Any value below 1, including 0 and negatives, is stored as 1.
        if (xDamage >= 1) {
            this.xDamage = xDamage;
        } else {
            this.xDamage = 1;
        }
    }
}
