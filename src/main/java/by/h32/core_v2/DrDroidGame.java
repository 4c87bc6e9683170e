package by.h32.core_v2;

import by.h32.core_v2.menu.HomeWorldMenu;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The libGDX game: owns the batch and font every screen draws with and opens on HomeWorldMenu.
 */
public class DrDroidGame extends Game {

    public SpriteBatch batch;
    public BitmapFont font;

    @Override
    public void create() {
        batch = new SpriteBatch();
        font = new BitmapFont();
        setScreen(new HomeWorldMenu(this));
    }

    @Override
    public void dispose() {
        super.dispose();
        font.dispose();
        batch.dispose();
    }
}
