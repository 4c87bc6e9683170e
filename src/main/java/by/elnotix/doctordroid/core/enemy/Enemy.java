/*
 * Abstract sprite enemy that holds health, per-hit damage, a score value and a frozen flag, and
 * leaves movement to subclasses through updateAI. Two checks gate a hit. canMakeDamageByDistance
 * tests whether a point is within reach. canMakeDamageByTime rate-limits hits and stores the time
 * whenever it returns true, so each true result starts a new cooldown.
 */
package by.elnotix.doctordroid.core.enemy;

import by.elnotix.doctordroid.core.CollisionHandler;

import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.Texture;

public abstract class Enemy extends Sprite {
	private Sprite freezeSprite;
	private int health 			= 0;
	private int maxHealth 		= 0;
	private int damage			= 10;
	/**
	 * Minimum gap in milliseconds between hits; damageDone starts at 0, so the first time check
	 * passes.
	 */
	private long	damageSpeed = 500;
	private long 	damageDone	= 0;
	private	int		damageDistance = 28;
	private int		enemyScore	= 10;
	private boolean bFrozen 	= false;
	
	public Enemy(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
	
	public Enemy(float x, float y, float width, float height, Texture texture) {
		super(x, y, width, height, texture);
	}
	
	public Enemy(float x, float y, Texture texture) {
		super(x, y, texture);
	}
	
	public Enemy(Texture texture) {
		super(texture);
	}
	
public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public int getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(int maxHealth) {
		this.maxHealth = maxHealth;
		// Setting the maximum also refills health, so a setHealth call made afterwards overrides
		// it.
		this.health = maxHealth;
	}
	
	public abstract void updateAI(int x, int y);
	
	public boolean canMakeDamageByDistance(int x, int y) {		
		if (CollisionHandler.distance(getX(), getY(), x, y) <= damageDistance) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * With a hit at 1000 ms, checks up to 1500 fail and 1501 passes, moving the stamp to 1501.
	 */
	public boolean canMakeDamageByTime() {
		if (bFrozen) { 
			return false ;
		}
		long currentTime = System.currentTimeMillis();
		boolean canDamage = (currentTime - damageDone > damageSpeed);
		if (canDamage) damageDone = currentTime;
		
		return canDamage;
	}
	
	public void setDamage(int damage) {
		this.damage = damage;
	}
	
	public int getDamage() {
		return this.damage;
	}
	
	public boolean isFrozen() {
		return bFrozen;
	}

	public void setFrozen(boolean bFrozen) {
		this.bFrozen = bFrozen;
	}
	
	public void setFreezeSprite(Sprite sprite) {
		this.freezeSprite = sprite;
	}
	
	public Sprite getFreezeSprite() {
		return this.freezeSprite;
	}
	
	@Override
	public void markForRemoval() {
		// The attached freeze overlay is removed together with the enemy.
		super.markForRemoval();
		if (freezeSprite != null) {
			freezeSprite.markForRemoval();
		}
	}
	
	/**
	 * Health starts at 0, so an enemy whose max health was never set counts as dead.
	 */
	public boolean isEnemyDead() {
		return ((health <= 0) ? true : false);
	}

	public int getEnemyScore() {
		return enemyScore;
	}

	public void setEnemyScore(int enemyScore) {
		this.enemyScore = enemyScore;
	}
}
