package by.elnotix.doctordroid.core.npc;

import by.elnotix.doctordroid.core.CollisionHandler;
import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;

import com.telrora.Rokon.Texture;

import java.util.Random;

import javax.vecmath.Vector2f;

/**
 * Antibody NPC that locks onto an enemy and walks to its centre. On contact, each side loses
 * health equal to the other's health before the hit.
 */
public class AntiBodyNpc extends Npc {
	
	/**
	 * частота с которой Npc может двигатся
	 */
	public static final int MIN_MOVEMENT_SPEED = 80;
	public static final int MAX_MOVEMENT_SPEED = 160;
	/**
	 * расстояние до врага в радиусе которого Npc будет атаковать врагов
	 */
	public static final int RADIUS_TO_ENEMY = 150;

	private EnemyImpl target = null;

	private Npc motherNpc = null;
	private long lastMove = 0;
	
	public AntiBodyNpc(float x, float y, Texture texture) {
		super(x, y, texture);
	}

	@Override
	public void updateAI() {
		// Search tick: take the first live enemy within RADIUS_TO_ENEMY in list order. Never moves
		// or attacks on the same update, because of the return below.
		if(target == null || target.isEnemyDead()){
			target = null;
			for(EnemyImpl enemy : SceneManager.getInstance().getEnemies()){
				float distance = CollisionHandler.distance(getX(), getY(), enemy.getX(), enemy.getY());
				if(distance <= RADIUS_TO_ENEMY && !enemy.isEnemyDead()){
					target = enemy;
					break;
				}				
			}
			// Random fallback is used when no live enemy is near. If the pick is dead, it is not
			// taken and the search repeats next update.
			if(target == null){
				Random rnd = new Random();
				int enemyCount = SceneManager.getInstance().getEnemies().size();
				if(enemyCount > 0){
					int targetNumber = rnd.nextInt(enemyCount);
					EnemyImpl potentialTarget = SceneManager.getInstance().getEnemies().get(targetNumber);
					if(!potentialTarget.isEnemyDead()){
						target = potentialTarget;
					}
				}				
			}
			return;
		}
		float distance = CollisionHandler.distance(getX(), getY(), target.getX(), target.getY());
		//если НПС дошёл до центра таргета
		if(distance <= (target.getWidth()/2)){
			//наносим урон таргету
			int enemyHealth = target.getHealth();
			// Both healths are read before either is written, and target may be nulled below, so
			// self-damage uses the saved value. Example: enemy 120, me 100 gives enemy 20, me -20.
			int myHealth = getHealth();
			target.setHealth(enemyHealth -myHealth);
			if(target.isEnemyDead()){
				target = null;
			}
			//наносим урон себе
			setHealth(myHealth - enemyHealth);
		}else if(canMove()){
			// Steps 10 units toward the target, at most once per canMove interval.
			Vector2f myPos = new Vector2f(getX(), getY());
			Vector2f enemyPos = new Vector2f(target.getX(), target.getY());
			Vector2f vec = new Vector2f();
			vec.sub(enemyPos, myPos);
			vec.normalize();
			move(10 * vec.x, 10 * vec.y);
			//разборки с враждебными нпс
			for(EnemyImpl enemy : SceneManager.getInstance().getEnemies()){
				float enemyDistance = CollisionHandler.distance(getX(), getY(), enemy.getX(), enemy.getY());
				if(enemyDistance <= (enemy.getWidth()/2) && !enemy.isEnemyDead()){
					int enemyHealth = enemy.getHealth();
					int myHealth = getHealth();
					enemy.setHealth(enemyHealth -myHealth);
					//наносим урон себе
					setHealth(myHealth - enemyHealth);
					if(!isAlive()){
						return;
					}
				}
			}
		}
	}

	public Npc getMotherNpc() {
		return motherNpc;
	}

	public void setMotherNpc(Npc motherNpc) {
		this.motherNpc = motherNpc;
	}
	
	/**
	 * First call always allows a move. Afterwards it needs more than a fresh random 80..159 ms
	 * since the last move.
	 */
	private boolean canMove(){
		if(lastMove == 0){
			lastMove = System.currentTimeMillis();
			return true;
		}else if((System.currentTimeMillis() - lastMove) > (new Random().nextInt(MIN_MOVEMENT_SPEED) + MIN_MOVEMENT_SPEED)){
			lastMove = System.currentTimeMillis();
			return true;
		}
		return false;
	}
}
