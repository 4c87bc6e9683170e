/*
 * Concrete sprite enemy with the same health, damage, freeze and score bookkeeping as Enemy, plus
 * movement, cloning and a particle trail. When not frozen, each updateAI call may spawn a clone
 * for generator enemies. It picks a new waypoint once the current one is reached, taking a few
 * random detours before heading for the point passed in, and then steps toward that waypoint at a
 * throttled rate. setHealth detects death, runs the clone hook at most once and shuts down the
 * emitter. Fluent setters return this so properties can be chained after construction.
 */
package by.elnotix.doctordroid.core.enemy;

import by.elnotix.doctordroid.core.CollisionHandler;

import com.telrora.Rokon.Emitter;
import com.telrora.Rokon.ParticleModifiers.AccelerateParticle;
import com.telrora.Rokon.ParticleModifiers.ExpireParticle;
import com.telrora.Rokon.ParticleModifiers.ParticleDimensions;
import com.telrora.Rokon.Rokon;
import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.Texture;

import java.util.Random;

import javax.vecmath.Vector2f;

public class EnemyImpl extends Sprite {
	public static final int	MIN_MOVEMENT_SPEED 	= 40;
	public static final int 	MAX_MOVEMENT_SPEED	= 80;
	public static final int	MIN_ENEMY_CREATION_SPEED = 3000;
	public static final int	MAX_ENEMY_CREATION_SPEED = 5000;
	private Sprite freezeSprite;
	private int health 				= 0;
	private int maxHealth 			= 0;
	/**
	 * Starts at construction time, so a generator waits a full interval before its first clone.
	 */
	private long lastCloneCreation	= System.currentTimeMillis();
	private long lastMove			= 0;
	private int damage				= 10;
	private long	damageSpeed 	= 500;
	private long 	damageDone		= 0;
	private	int		damageDistance 	= 28;
	/**
	 * Keeps the death actions in setHealth from running more than once.
	 */
	private boolean died			= false;
	/**
	 * The firstTime flag forces a waypoint pick on the first update, so these -1 placeholders are
	 * never steered toward.
	 */
	private int 	nextX			= -1;
	private int  	nextY			= -1;
	private int		randomStepsCount 	= 0;
	private int 	currentRandomStep 	= 0;
	private boolean bFrozen 		= false;
	private boolean firstTime 		= true;
	private int		enemyScore	= 10;
	
	// Properties
	private boolean createEnemyOnDie = false;
	private boolean enemyGenerator	= false;
	private boolean rotatableEnemy	= true;
	private boolean enemyCanMove	= true;
	/**
	 * Exclusive bound for the detour count; the default of 3 gives 0, 1 or 2 detours, and
	 * Random.nextInt rejects a bound of 0 or less.
	 */
	private int randomSteps			= 3;
	
	private Emitter emitter;
	
	public EnemyImpl(float x, float y, float width, float height, Texture texture) {
		super(x, y, width, height, texture);
	}
	
	public EnemyImpl(float x, float y, int maxHealth, Texture texture, Texture particleTexture) {
		super(x, y, texture);
		// Shifts drawing half a tile left and up, so the sprite is centred on (x, y).
		setOffset(-texture.getTileWidth() / 2.0f, -texture.getTileHeight() / 2.0f);
		setMaxHealth(maxHealth);
		if (particleTexture != null) {
			// The emitter is registered with the engine and started here; setHealth stops it on
			// death.
			emitter  = new Emitter(x - 20.0f, x + 20.0f, y - 20.0f, y + 20.0f, 4.0f, 10, particleTexture);
			emitter.addParticleModifier(new ParticleDimensions(16, 16, 16, 16));
			emitter.addParticleModifier(new ExpireParticle(1500, 3500));
			emitter.addParticleModifier(new AccelerateParticle(-10, 10, -10, 10));
			Rokon.getRokon().addEmitter(emitter);
			emitter.startSpawning();
		}
	}
	
	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
		// Only the first drop to zero or below counts: health set to -3 runs the death actions,
		// and a later set to 0 does nothing because died is already true.
		if ((this.health <= 0) && (died == false)) {
			if (isCreateEnemyOnDie()) {
				createCloneEnemyImpl();
			}
			died = true;
			if (this.emitter != null) {
				this.emitter.stopSpawning();
				this.emitter.markForDelete(true);
			}
		}
	}

	public int getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(int maxHealth) {
		this.maxHealth = maxHealth;
		this.health = maxHealth;
	}
		
	private boolean canMove() {
		// The first call always allows a move and starts the clock.
		if (lastMove == 0) {
			lastMove = System.currentTimeMillis();
			return true;
		}
		
		// Later moves need more than a random 40 to 79 ms since the last one, and that threshold
		// is re-rolled on every call.
		if (System.currentTimeMillis() - lastMove > (new Random().nextInt(MIN_MOVEMENT_SPEED) + MIN_MOVEMENT_SPEED)) {
			lastMove = System.currentTimeMillis();
			return true;
		}
		return false;
	}
	
	private void createClone() {		
		// The bound is 5000-3000=2000, so the interval is 3000 to 4999 ms, re-rolled on each
		// check.
		if (System.currentTimeMillis() - lastCloneCreation > (new Random().nextInt(MAX_ENEMY_CREATION_SPEED - MIN_ENEMY_CREATION_SPEED) + MIN_ENEMY_CREATION_SPEED)) {
			lastCloneCreation = System.currentTimeMillis();
			createCloneEnemyImpl();
		}
	}
	
	public boolean isFrozen() {
		return bFrozen;
	}

	public void setFrozen(boolean bFrozen) {
		this.bFrozen = bFrozen;
	}
	
	public void updateAI(int x, int y) {
		if (isFrozen() == false) {
			// if enemy is generator to create clone
			if (isEnemyGenerator()) {
				createClone();
			}
			// if enemy can move
			if (isEnemyCanMove()) {
				// Until the enemy comes within 3 units of its waypoint, it keeps heading there
				// even if the target point has moved.
				if ((CollisionHandler.distance(getX(), getY(), nextX, nextY) < 3) || (firstTime)) {
					Random r = new Random();
					if (firstTime) {
						// The detour count is fixed once, on the first call.
						randomStepsCount = r.nextInt(randomSteps);
						if (randomStepsCount >= 1) {
							currentRandomStep = 1;
							// set random next position
							nextX = (int)getX();
							nextY = (int)getY();
							if (r.nextBoolean()) {
								nextX += r.nextInt(50);
							} else {
								nextX -= r.nextInt(50);
							}
								
							if (r.nextBoolean()) {
								nextY += r.nextInt(50);
							} else {
								nextY -= r.nextInt(50);
							}
						} else {
							// With no detours, the enemy heads straight for the target from the
							// start.
							nextX = x;
							nextY = y;
						}
						firstTime = false;
					} else {
						// Later detours are offset from the previous waypoint. With
						// randomStepsCount 2, the enemy makes two detours and then retargets the
						// passed point on every arrival.
						if (currentRandomStep < randomStepsCount) {
							if (r.nextBoolean()) {
								nextX += r.nextInt(50);
							} else {
								nextX -= r.nextInt(50);
							}
								
							if (r.nextBoolean()) {
								nextY += r.nextInt(50);
							} else {
								nextY -= r.nextInt(50);
							}
							currentRandomStep++;	
						} else {
							nextX = x;
							nextY = y;
						}						
					}
					
					// Pulls out-of-range waypoints 10 units inside a 480 by 320 area; for example,
					// 495 becomes 470 and -4 becomes 10.
					if (nextX > 480) {
						nextX = 470;
					}
					if (nextX < 0) {
						nextX = 10;
					}
	
					if (nextY > 320) {
						nextY = 310;
					}
					if (nextY < 0) {
						nextY = 10;
					}
				}
				
				if (canMove()) {				
					Vector2f position = new Vector2f(this.getX(), this.getY());
					Vector2f waypoint = new Vector2f(nextX, nextY);
					if (isRotatableEnemy()) {
						// Rotation uses the vector from the waypoint back to the enemy, converted
						// from radians to degrees.
						setRotation((float) (Math.atan2(position.y - waypoint.y, position.x - waypoint.x) * (180 / Math.PI)));
					}
					Vector2f step = new Vector2f();
					step.sub(waypoint, position);
					// The unit vector times 3 gives a fixed step of 3 units per move, whatever the
					// distance; at the waypoint itself there is no step.
					if (step.length() > 0) {
						step.normalize();
					}
					this.move(step.x * 3, step.y * 3);
					if (emitter != null) {
						// Keeps the particle source following the enemy after each step.
						emitter.setXY(getX() - 20.0f, getY() - 20.0f);
					}
				}
			}
		}
	}
	
	public boolean canMakeDamageByDistance(int x, int y) {		
		// The check is inclusive, so a target exactly 28 units away is in range.
		if (CollisionHandler.distance(getX(), getY(), x, y) <= damageDistance) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Passes at most once per 500 ms; frozen enemies never pass.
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
	
	@Override
	public void markForRemoval() {
		super.markForRemoval();
		if (freezeSprite != null) {
			freezeSprite.markForRemoval();
		}
	}
	
	public void setFreezeSprite(Sprite sprite) {
		this.freezeSprite = sprite;
	}
	
	public Sprite getFreezeSprite() {
		return this.freezeSprite;
	}
	
	public boolean isEnemyDead() {
		// Also true before maxHealth is set, because health starts at 0.
		return ((health <= 0) ? true : false);
	}
	
	public EnemyImpl setDamage(int damage) {
		this.damage = damage;
		return this;
	}
	
	public int getDamage() {
		return this.damage;
	}

	public boolean isCreateEnemyOnDie() {
		return createEnemyOnDie;
	}

	public EnemyImpl setCreateEnemyOnDie(boolean createEnemyOnDie) {
		this.createEnemyOnDie = createEnemyOnDie;
		return this;
	}

	public EnemyImpl setRotatableEnemy(boolean rotatableEnemy) {
		this.rotatableEnemy = rotatableEnemy;
		return this;
	}

	public boolean isRotatableEnemy() {
		return rotatableEnemy;
	}

	public EnemyImpl setEnemyGenerator(boolean enemyGenerator) {
		this.enemyGenerator = enemyGenerator;
		return this;
	}

	public boolean isEnemyGenerator() {
		return enemyGenerator;
	}

	public EnemyImpl setEnemyCanMove(boolean enemyCanMove) {
		this.enemyCanMove = enemyCanMove;
		return this;
	}

	public boolean isEnemyCanMove() {
		return enemyCanMove;
	}
	
	public int getEnemyScore() {
		return enemyScore;
	}

	public EnemyImpl setEnemyScore(int enemyScore) {
		this.enemyScore = enemyScore;
		return this;
	}

	public int getRandomSteps() {
		return randomSteps;
	}

	public EnemyImpl setRandomSteps(int randomSteps) {
		this.randomSteps = randomSteps;
		return this;
	}
	
	/**
	 * Called on death when createEnemyOnDie is set, and by generators on their timer; it does
	 * nothing here, so subclasses override it.
	 */
	protected void createCloneEnemyImpl() {}
}
