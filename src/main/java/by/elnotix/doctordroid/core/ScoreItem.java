/*
 * Floating score sprite that drifts upward with random sideways jitter for a fixed number of
 * update calls and then flags itself for removal. playDead starts a one-shot animation and takes
 * the sprite off the Rokon engine once that animation finishes.
 */
package by.elnotix.doctordroid.core;

import com.telrora.Rokon.Handlers.AnimationHandler;
import com.telrora.Rokon.Rokon;
import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.Texture;

import java.util.Random;

public class ScoreItem extends Sprite {
    /**
     * Counted in update calls, not in time.
     */
    private static final int LIFE_TIME = 30;

    private boolean isToRemove = false;
    private int life = 0;
    private Random random = new Random();

    public ScoreItem(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public ScoreItem(float x, float y, float width, float height, Texture texture) {
        super(x, y, width, height, texture);
    }

    public ScoreItem(float x, float y, Texture texture) {
        super(x, y, texture);
    }

    public ScoreItem(Texture texture) {
        super(texture);
    }

    /**
     * Each call below the limit increases life and moves the sprite 1 to 5 pixels left or right at
     * random, while y decreases by 1. After 30 such moves the next call sets the flag, and every
     * later call does nothing.
     */
    public void update() {
        if (!isToRemove) {
            if (life >= LIFE_TIME) {
                isToRemove = true;
            } else {
                life++;
                if (random.nextBoolean()) {
                    this.moveX(random.nextInt(5) + 1);
                } else {
                    this.moveX((random.nextInt(5) + 1) * -1);
                }
                this.moveY(-1);
            }
        }
    }

    public void playDead() {
        AnimationHandler animationHandler = new AnimationHandler()
        {
            @Override
            public void finished(Sprite sprite)
            {
                Rokon.getRokon().removeSprite(sprite);
            }
        };
        setAnimationHandler(animationHandler);
        // Removal happens only in the handler's finished callback, not at this point.
        animate(5, 8, 100, 1, false);
    }

    /**
     * Only reports the flag; the caller has to remove the sprite.
     */
    public boolean isToRemove() {
        return isToRemove;
    }

}
