package by.elnotix.doctordroid.core.weapon;

import by.elnotix.doctordroid.core.Player;
import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;

import com.telrora.Rokon.Rokon;
import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.Texture;

import javax.vecmath.Vector2f;

/**
 * Standard gun. Each shot creates a bullet sprite centred on the start point and wraps it in a
 * Bullet. That Bullet is registered with SceneManager, where code such as BangNpc tests it for
 * hits. The sprite is added to Rokon layer 2 and accelerated toward the target at a fixed speed.
 */
public class Riffle extends Weapon {
	/**
	 * урон от обычной пули
	 */
	public static final int BULLET_DAMAGE = 10;
	/**
	 * Скорость полёта пуль
	 */
	private static final long BULLET_SPEED = 300;
	
	/**
	 * Скорость стрельбы в милисекундах
	 */
	private static final long ATTACK_SPEED = 140;
	
	/**
	 * текущий урон
	 */
	private int damage = BULLET_DAMAGE;
	
	@Override
	public void shot(int playerX, int playerY, int targetX,
			int targetY) {
		Rokon rokon = Rokon.getRokon();
		Player player = SceneManager.getInstance().getPlayer();
		// The damage-boost texture is used only while the player's damage multiplier is greater
		// than 1.
		Texture bulletTexture = player.getXDamage() > 1 ? TextureProvider.getProvider().getBulletDmgTexture() : TextureProvider.getProvider().getBulletTexture();
		//TODO зачем тут привязывать к центру?
		Sprite bullet = new Sprite(playerX, playerY, bulletTexture);
		bullet.setOffset(-bullet.getWidth()/2, -bullet.getHeight()/2);
		Bullet bulletData = new Bullet();
		// Bullet damage is the base damage times the player's multiplier, e.g. 10 * 2 = 20.
		bulletData.setDamage(damage * player.getXDamage());
		bulletData.setSprite(bullet);
		SceneManager.getInstance().getBullets().add(bulletData);
		
		//просчитываем скорость полёта пули
		rokon.addSprite(bulletData.getSprite(), 2);
		//вектор направления полёта пули
		Vector2f bulletPos = new Vector2f(playerX, playerY);
		Vector2f centre = new Vector2f(targetX, targetY);
		Vector2f vec = new Vector2f();
		vec.sub(centre, bulletPos);
		vec.normalize();
		bulletData.getSprite().resetDynamics();
		// The unit direction is scaled to the full speed: a target offset of (30, 40) gives (0.6,
		// 0.8) and an acceleration of (180, 240).
		bulletData.getSprite().accelerate(BULLET_SPEED * vec.x, BULLET_SPEED * vec.y);
	}

	@Override
	public int getDamage() {
		return damage;
	}

	@Override
	public void setDamage(int damage) {
		this.damage = damage;
	}

	@Override
	public long getAttackSpeed() {
		return ATTACK_SPEED;
	}

}
