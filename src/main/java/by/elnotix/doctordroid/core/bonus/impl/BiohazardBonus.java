/*
 * One-shot explosion bonus. On activation it damages enemies within damageRadius of the sprite's
 * centre, with damage that falls off linearly with distance. It pushes surviving enemies directly
 * away from the centre and plays a scaled animation sprite that removes itself. It is not
 * time-dependent, so its timing methods do nothing and return 0.
 */
package by.elnotix.doctordroid.core.bonus.impl;

import by.elnotix.doctordroid.core.CollisionHandler;
import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.bonus.Bonus;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;

import com.telrora.Rokon.DynamicObject;
import com.telrora.Rokon.Handlers.AnimationHandler;
import com.telrora.Rokon.Rokon;
import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.Texture;

import javax.vecmath.Vector2f;

public class BiohazardBonus extends Bonus {

	private static final boolean IS_TIME_DEPENDED = false;

	private int damage = 250;
	private int damageRadius = 75;

	private Texture animationTexture;

	public BiohazardBonus(DynamicObject dynamicObject, Texture animationTexture) {
		super(dynamicObject);
		this.animationTexture = animationTexture;
	}

	@Override
	public void modificate() {
		// The centre is truncated to int, and all enemy distances are measured from this point.
		int centerX = (int) (getSprite().getX() + getSprite().getWidth() / 2);
		int centerY = (int) (getSprite().getY() + getSprite().getHeight() / 2);

		for(EnemyImpl e : SceneManager.getInstance().getEnemies()){
			float d = CollisionHandler.distance(centerX, centerY, e.getX(), e.getY());
			if(d > damageRadius){
				continue;
			}
			// Damage drops from full at the centre to zero at the edge. With damage 250 and radius
			// 75, an enemy at d = 30 loses 250 * (45 / 75) = 150 health, and the cast truncates
			// any fraction.
			e.setHealth((int)(e.getHealth() - damage*((damageRadius - d) / damageRadius)));
			if (!e.isEnemyDead()) {
				Vector2f v1 = new Vector2f(centerX, centerY);
				Vector2f v2 = new Vector2f(e.getX(), e.getY());
				Vector2f result = new Vector2f();
				result.sub(v2, v1);
				// Normalising makes the push always 10 units long along the centre-to-enemy
				// direction, however close the enemy was.
				result.normalize();
				e.move(10*result.x, 10*result.y);
			}
		}
		// The offset is half the tile size multiplied by the same 1.5 factor applied as the scale
		// below.
		Sprite sprite = new Sprite(centerX - animationTexture.getTileWidth()/2f*1.5f, centerY - animationTexture.getTileHeight()/2f*1.5f, animationTexture);
		sprite.setScale(1.5f, 1.5f);
		Rokon.getRokon().addSprite(sprite, 0);
		// The handler marks the animation sprite for removal when the animation finishes, so this
		// bonus keeps no reference to it.
		sprite.setAnimationHandler(new AnimationHandler() {
			
			@Override
			public void finished(Sprite sprite) {
				sprite.markForRemoval();
			}
		});
		sprite.animate(1, 4, 25f, 1, false);
	}

	@Override
	public void removeModification() {
		
		
	}

	@Override
	public boolean isTimeDepended() {
		return IS_TIME_DEPENDED;
	}

	@Override
	public void setModificationTime() {
		
		
	}

	@Override
	public long getModificationTime() {
		return 0;
	}

	@Override
	public void setModificationLifeTime(long time) {
		
		
	}

	@Override
	public long getModificationLifeTime() {
		return 0;
	}

	@Override
	public String getBonusType() {
		return "";
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public int getDamageRadius() {
		return damageRadius;
	}

	public void setDamageRadius(int damageRadius) {
		this.damageRadius = damageRadius;
	}

}
