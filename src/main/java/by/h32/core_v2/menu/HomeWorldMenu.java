/*
 * Title screen that draws a fixed caption from the screen centre each frame. On any frame where
 * the screen is touched, it switches to a new platformer screen and disposes itself.
 */
package by.h32.core_v2.menu;

import by.h32.core_v2.DrDroidGame;
import by.h32.core_v2.platformer.PlatformerGame;
import by.h32.core_v2.util.BaseScreen;

import com.badlogic.gdx.Gdx;

public class HomeWorldMenu extends BaseScreen {

    public HomeWorldMenu(DrDroidGame game) {
        super(game);
    }

    @Override
    public void render (float delta) {
        super.render(delta);

        if (Gdx.input.isTouched()) {
            game.setScreen(new PlatformerGame(game));
            // Disposal comes after setScreen, so this screen has already been replaced when its
            // resources are released.
            dispose();
        }
    }

    @Override
    public void renderBatch(float delta) {
        game.font.getData().setScale(density);
        game.font.draw(game.batch, "Dr.Droid v2", Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
    }
}
