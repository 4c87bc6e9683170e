/*
 * Explosive NPC that detonates when a bullet hits it. Each AI update scans the scene's bullets
 * against its centre; on a hit it sets its own health to -1, removes that one bullet and calls
 * destroyEnemies. destroyEnemies damages every enemy within damageRadius, with less damage farther
 * out, pushes the survivors away and plays a one-shot scaled explosion animation.
 */
package by.elnotix.doctordroid.core.npc;

import by.elnotix.doctordroid.core.CollisionHandler;
import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.weapon.Bullet;

import com.telrora.Rokon.Handlers.AnimationHandler;
import com.telrora.Rokon.Rokon;
import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.Texture;

import javax.vecmath.Vector2f;

public class BangNpc extends Npc {

	// урон взрыва
	private int damage = 250;
	/**
	 * Blast reach in pixels: damage falls linearly from full at the centre to zero at this
	 * distance.
	 */
	private int damageRadius = 75;

	public BangNpc(float x, float y, Texture texture) {
		super(x, y, texture);
		setHealth(1);
	}

	@Override
	public void updateAI() {
		Bullet bulletToRemove = null;
		int x = (int) (getX() + getWidth() / 2), y = (int) (getY() + getHeight() / 2);
		// проверка на попадание пули в нпс
		for (Bullet currentBullet : SceneManager.getInstance().getBullets()) {
			Sprite bulletSprite = currentBullet.getSprite();
			// A hit counts when the bullet sprite lies within half the NPC's width of its centre.
			if (CollisionHandler.distance(x, y, bulletSprite.getX(), bulletSprite.getY()) <= getWidth() / 2) {
				// отнимаем у нпс жизни
				setHealth(-1);
				bulletToRemove = currentBullet;
				destroyEnemies();
				break;
			}
		}
		if (bulletToRemove != null) {
			SceneManager.getInstance().getBullets().remove(bulletToRemove);
		}
	}

	/**
	 * Разрывает на части близжайших противников
	 */
	private void destroyEnemies() {
		int x = (int) (getX() + getWidth() / 2), y = (int) (getY() + getHeight() / 2);
		for (EnemyImpl enemy : SceneManager.getInstance().getEnemies()) {
			float distance = CollisionHandler.distance(x, y, enemy.getX(), enemy.getY());
			if (distance > damageRadius) {
				continue;
			}

			int currentEnemyHealth = enemy.getHealth();
			// At distance 25 the loss is 250 * (75 - 25) / 75 ≈ 166.7, so an enemy at 300 health
			// drops to (int) 133.3 = 133.
			enemy.setHealth((int) (currentEnemyHealth - this.damage * ((damageRadius - distance) / damageRadius)));
			if (!enemy.isEnemyDead()) {
				// вектор от нпс к врагу
				Vector2f enemyPos = new Vector2f(enemy.getX(), enemy.getY());
				Vector2f bangPos = new Vector2f(x, y);
				Vector2f vec = new Vector2f();
				vec.sub(enemyPos, bangPos);
				vec.normalize();
				// Survivors are knocked 10 units straight away from the blast centre along the
				// normalized vector.
				enemy.move(10 * vec.x, 10 * vec.y);
			}
		}
		// The position is shifted by half the scaled tile size so the 1.5x animation is centred on
		// the blast.
		Sprite bang_animation = new Sprite(x
				- TextureProvider.getProvider().getBang_npc_animation().getTileWidth() / 2.0f * 1.5f, y
				- TextureProvider.getProvider().getBang_npc_animation().getTileHeight() / 2.0f * 1.5f, TextureProvider
				.getProvider().getBang_npc_animation());
		bang_animation.setScale(1.5f, 1.5f);
		Rokon.getRokon().addSprite(bang_animation, 0);
		bang_animation.setAnimationHandler(new AnimationHandler() {
			@Override
			public void finished(Sprite sprite) {
				// Removes the animation sprite once it has played, so it does not stay in the
				// scene.
				sprite.markForRemoval();
			}
		});
		bang_animation.animate(1, 6, 65, 1, false);
	}

}
