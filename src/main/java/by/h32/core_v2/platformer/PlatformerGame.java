/*
 * Screen with a white background that shows only the player sprite, loaded from its texture and
 * scaled three times. The sprite is placed half its scaled width from the left and at half the
 * screen height. Each frame it is simply drawn.
 */
package by.h32.core_v2.platformer;

import by.h32.core_v2.DrDroidGame;
import by.h32.core_v2.util.BaseScreen;
import by.h32.core_v2.util.BaseSprite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class PlatformerGame extends BaseScreen {

    private final BaseSprite playerSprite;

    public PlatformerGame(DrDroidGame game) {
        super(game);
        clearColor = Color.WHITE;
        playerSprite = new BaseSprite(prepareTexture("data/platformer/player.png"));
        playerSprite.setScale(3.0f);
        playerSprite.setPosition(playerSprite.getScaledWidth() / 2.0f, Gdx.graphics.getHeight() / 2);
    }

    @Override
    public void renderBatch(float delta) {
        drawSprite(playerSprite);
    }
}
