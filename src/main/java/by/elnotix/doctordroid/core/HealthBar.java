/*
 * Draws a health meter from three Rokon sprites placed at one fixed point: a rear background, the
 * bar and a front background. The bar is stretched horizontally by the share of health lost, and
 * its tile is picked from that stretch. The setters only store numbers, so updateHealthBar must be
 * called after a change before the sprite shows it. The maxHealth and currHealth defaults are
 * overwritten by the constructor before any sprite is built.
 */
package by.elnotix.doctordroid.core;

import com.telrora.Rokon.Rokon;
import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.Texture;

public class HealthBar {
    private Texture barTexture;
    private Texture barBackgroundTexture;
    private Texture barBackground2Texture;
    private float maxHealth = 100;
    private float currHealth = 100;
    private Sprite barSprite;
    private Sprite barBackgroundSprite;
    private Sprite barBackground2Sprite;
    private int x;
    private int y;

    public HealthBar(Texture barTexture, Texture barBackgroundTexture, Texture barBackground2Texture, float maxHealth, float currHealth, int x, int y){
        this.barTexture = barTexture;
        this.barBackgroundTexture = barBackgroundTexture;
        this.barBackground2Texture = barBackground2Texture;
        this.currHealth = currHealth;
        this.maxHealth = maxHealth;
        this.x = x;
        this.y = y;
        // Sprites are created and registered with the engine here, so every HealthBar adds three
        // sprites to the scene.
        createBarSprites();
    }

    public void createBarSprites(){
        Rokon rokon = Rokon.getRokon();
        barSprite = new Sprite(x, y, barTexture);
        barBackgroundSprite = new Sprite(x, y, barBackgroundTexture);
        // Both background sprites are shifted left by half of the bar's unscaled width, so they
        // line up with the bar as it stretches.
        barBackgroundSprite.setOffset(-barSprite.getWidth()/2f, 0);
        barBackground2Sprite = new Sprite(x, y, barBackground2Texture);
        barBackground2Sprite.setOffset(-barSprite.getWidth()/2f, 0);
        // Layers 3, 4 and 5 stack the second background under the bar and the first background
        // over it.
        rokon.addSprite(barBackground2Sprite, 3);
        rokon.addSprite(barSprite,4);
        rokon.addSprite(barBackgroundSprite, 5);
        updateHealthBar();
    }

    public void updateHealthBar(){
        // Scale grows as health falls. With 30 of 100 health it is 10 - 3 = 7. At full health it
        // is 0, which is clamped to 1, and negative health pushes it past 10, where it is capped.
        // A value between 0 and 1, such as 0.5 at 95 health, is left as it is.
        float scaleValue = 10f - (currHealth / maxHealth) * 10;
        if (scaleValue <= 0) scaleValue = 1;
        if (scaleValue > 10) scaleValue = 10;

        barSprite.setXY(x, y);
        barSprite.setScale(scaleValue, 1);
        // Bands of width 2 pick the tile: 8 and above gives tile 5, 6 up to 8 gives 4, 4 up to 6
        // gives 3, 2 up to 4 gives 2, and anything lower gives 1. The scale of 7 from the example
        // above selects tile 4.
        if (scaleValue >= 8){
            barSprite.setTileIndex(5);
        } else if (scaleValue >= 6){
            barSprite.setTileIndex(4);
        } else if (scaleValue >= 4){
            barSprite.setTileIndex(3);
        } else if (scaleValue >= 2){
            barSprite.setTileIndex(2);
        } else {
            barSprite.setTileIndex(1);
        }
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
    }

    public float getCurrHealth() {
        return currHealth;
    }

    /**
     * Stores the value only; the bar on screen keeps its old size until updateHealthBar runs.
     */
    public void setCurrHealth(float currHealth) {
        this.currHealth = currHealth;
    }
}
