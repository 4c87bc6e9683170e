/*
 * libGDX Sprite subclass with pass-through constructors and two helpers that give the size
 * multiplied by the scale, which BaseScreen uses to draw sprites centred on a point.
 */
package by.h32.core_v2.util;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BaseSprite extends Sprite {

    public BaseSprite() {
    }

    public BaseSprite(Texture texture) {
        super(texture);
    }

    public BaseSprite(Texture texture, int srcWidth, int srcHeight) {
        super(texture, srcWidth, srcHeight);
    }

    public BaseSprite(Texture texture, int srcX, int srcY, int srcWidth, int srcHeight) {
        super(texture, srcX, srcY, srcWidth, srcHeight);
    }

    public BaseSprite(TextureRegion region) {
        super(region);
    }

    public BaseSprite(TextureRegion region, int srcX, int srcY, int srcWidth, int srcHeight) {
        super(region, srcX, srcY, srcWidth, srcHeight);
    }

    public BaseSprite(Sprite sprite) {
        super(sprite);
    }

    /**
     * Width multiplied by the x scale; for example, a width of 32 at scale 1.5 gives 48.
     */
    public float getScaledWidth() {
        return this.getWidth() * this.getScaleX();
    }

    /**
     * Height multiplied by the y scale, the value drawSprite uses for drawn height and vertical
     * centring.
     */
    public float getScaledHeight() {
        return this.getHeight() * this.getScaleY();
    }
}
