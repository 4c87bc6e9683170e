/*
 * Static geometry helpers for sprites: a box test for whether a sprite covers another sprite's
 * position, the straight-line distance between two points, and the angle in degrees between two
 * points.
 */
package by.elnotix.doctordroid.core;

import com.telrora.Rokon.Sprite;

import javax.vecmath.Vector2f;

public class CollisionHandler {


    /**
     * Checks only whether s2's x/y point lies inside a box the size of s1's scaled width and
     * height, centred on s1's x/y. s2's own size is ignored, so swapping the arguments can change
     * the result.
     */
    public static boolean isSpritesCollide(Sprite s1, Sprite s2)
    {
        return  (s1.getX() + (s1.getWidth() * s1.getScaleX() / 2)) >= s2.getX() &&
                (s1.getX() - (s1.getWidth() * s1.getScaleX() / 2)) <= s2.getX() &&
                (s1.getY() + (s1.getHeight() * s1.getScaleY() / 2)) >= s2.getY() &&
                (s1.getY()  - (s1.getHeight() * s1.getScaleY() / 2)) <= s2.getY();
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static float angleBetween(float x1, float y1, float x2, float y2)
    {
        Vector2f vector1 = new Vector2f(x1, y1);
        Vector2f vector2 = new Vector2f(x2, y2);
        // Takes atan2 of (y1 - y2, x1 - x2), which is the direction from the second point to the
        // first, and converts it to degrees in the range -180 to 180; for example (0, 1) against
        // (0, 0) gives 90.
        return (float) (Math.atan2((vector1.y - vector2.y), (vector1.x - vector2.x)) * 180 / Math.PI);
    }
}
