/*
 * Base for libGDX screens. render clears the screen with clearColor and runs the subclass's
 * renderBatch between begin and end on the game's shared batch. Textures loaded by file name are
 * cached per screen and released in dispose. drawSprite treats the given point as the sprite's
 * centre and applies its scale.
 */
package by.h32.core_v2.util;

import by.h32.core_v2.DrDroidGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseScreen implements Screen {

    protected final DrDroidGame game;
    /**
     * Screen density is read once, when the screen is created.
     */
    protected final float density;
    protected Color clearColor;
    /**
     * Cache of internal file path to texture. This screen owns these textures and disposes of
     * them.
     */
    private Map<String, Texture> textureMap = new HashMap<>();

    public BaseScreen(final DrDroidGame game) {
        this.game = game;
        this.density = Gdx.graphics.getDensity();
        this.clearColor = Color.BLACK;
    }

    @Override
    public void render(float delta) {
        // Clearing happens before begin, so anything a subclass draws in renderBatch lands on a
        // cleared frame.
        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.batch.begin();
        renderBatch(delta);
        game.batch.end();
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void dispose() {
        // Textures handed out by prepareTexture are no longer valid after this runs.
        for (final Texture t: textureMap.values()) {
            t.dispose();
        }
        textureMap.clear();
    }

    public abstract void renderBatch(float delta);

    /**
     * A name is loaded from internal files only the first time it is asked for; later calls return
     * the same cached instance.
     */
    public Texture prepareTexture(final String textureName) {
        Texture t = textureMap.get(textureName);
        if (t == null) {
            t = new Texture(Gdx.files.internal(textureName));
            t.getTextureData().prepare();
            textureMap.put(textureName, t);
        }
        return t;
    }

    public void drawSprite(final BaseSprite bs) {
        drawSprite(bs, bs.getX(), bs.getY());
    }

    public void drawSprite(final BaseSprite bs, final float x, final float y) {
        final float width = bs.getScaledWidth();
        final float height = bs.getScaledHeight();
        // The point given is the centre: a 64-pixel-wide sprite with scale 2 is drawn 128 wide,
        // starting at x - 64.
        game.batch.draw(bs, x - width / 2, y - height / 2, width, height);
    }


}
