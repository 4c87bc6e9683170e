/*
 * Screen that plays the staggered minesweeper board: it builds a board with 20 bombs and wraps
 * each cell in a holder that carries its on-screen rectangle. Each frame, every cell is drawn with
 * a texture chosen from its revealed and bomb flags. Touch down and touch up are both mapped to a
 * cell through the camera and a per-pixel test on the cell image. A cell is revealed only when
 * both touches land on the same cell. Revealing goes through CellBoard.reveal, so the whole
 * flood-filled region appears on the next frame.
 */
package by.h32.core_v2.mines;

import by.h32.core_v2.DrDroidGame;
import by.h32.core_v2.util.BaseInputProcessor;
import by.h32.core_v2.util.BaseScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.HashMap;
import java.util.Map;

public class MinesGame extends BaseScreen {

	private Map<CellEntry, EntryHolder> entryHolders;
	private CellEntry touchedEntry;
	private final Vector3 touchPoint = new Vector3();

	// The board is staggered: every second row has one cell less and is shifted by half a cell, e.g.:
	// <.....>
	//  <....>
	// <.....>
	private final Texture entryImage = prepareTexture("data/mine_cell.png");
	/**
	 * Pixels of the unrevealed cell image are used by findEntry to tell apart cells whose
	 * rectangles overlap.
	 */
	private final Pixmap hitTest = entryImage.getTextureData().consumePixmap();
	private final Texture entryRevealedImage = prepareTexture("data/mine_cell_revealed.png");
	private final Texture entryBombImage = prepareTexture("data/mine_cell_bomb.png");

	private final OrthographicCamera camera;
	private final float density;

	private final CellBoard board;

	public MinesGame(DrDroidGame game) {
        super(game);
		camera = new OrthographicCamera();
		camera.setToOrtho(false);

		density = Gdx.graphics.getDensity();

		// 9 rows of 10 plus 9 rows of 9 give 171 cells, enough room for 20 bombs.
		board = CellBoard.create(18, 10, 20);
		createEntryHolders();

		Gdx.input.setInputProcessor(new BaseInputProcessor() {
			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				camera.unproject(touchPoint.set(x, y, 0));
				touchedEntry = findEntry(touchPoint);
				return true;
			}

			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				camera.unproject(touchPoint.set(x, y, 0));
				CellEntry entry = findEntry(touchPoint);
				// CellEntry does not override equals, so this is an identity check. Lifting the
				// finger over a different cell, or over no cell, cancels the reveal.
				if (touchedEntry != null && touchedEntry.equals(entry)) {
					revealEntry(entry);
				}
				return true;
			}
		});
	}

	private void createEntryHolders() {
		entryHolders = new HashMap<>();
		for (CellEntry[] row : board.cells) {
			for (CellEntry entry: row) {
				if (entry != null) {
					entryHolders.put(entry, new EntryHolder(entry));
				}
			}
		}
	}

	private void revealEntry(CellEntry entry) {
		if (entry.revealed) {
			// nothing to do
			return;
		}
		if (entry.haveBomb) {
			explode();
		}
		board.reveal(entry);
	}

	private void explode() {
	}

	private CellEntry findEntry(Vector3 point) {
		for(EntryHolder holder : entryHolders.values()) {
			// The point is scaled from the 120 by 80 rectangle to image pixels, with the row
			// flipped because pixmap rows run from the top. With a 60-pixel-wide image, a point 30
			// units right of the rectangle's left edge maps to pixel column 15.
			if (holder.rectangle.contains(point.x, point.y)) {
				// find appropriate pixel and compare with hitTest
				int col  = (int) ((int)(point.x - holder.rectangle.x) / (holder.rectangle.width / entryImage.getWidth()));
				// pixmap rows run down from the top of the image
				int row  = (int) ((int)(holder.rectangle.y + holder.rectangle.height - point.y) / (holder.rectangle.height / entryImage.getHeight()));
				// getPixel returns RGBA8888, so the low byte is alpha. A point over a fully
				// transparent pixel falls through to the next holder or to null.
				if ((hitTest.getPixel(col, row) & 0x000000ff) != 0) {
					return holder.entry;
				}
			}
		}
		return null;
	}

	@Override
	public void renderBatch(float delta) {
		for (EntryHolder holder : entryHolders.values()) {
			CellEntry entry = holder.entry;
			Rectangle rectangle = holder.rectangle;

			Texture image = entryImage;
			if (entry.revealed) {
				if (entry.haveBomb) {
					image = entryBombImage;
				}
				else {
					image = entryRevealedImage;
				}
			}
			game.batch.draw(image, rectangle.x, rectangle.y, rectangle.width, rectangle.height);

			// Only revealed, bomb-free cells with at least one bomb nearby get a number drawn over
			// them.
			if (entry.revealed && !entry.haveBomb && entry.nearBombs() > 0) {
				game.font.getData().setScale(density);
				game.font.setColor(Color.WHITE);
				game.font.draw(game.batch, "" + entry.nearBombs(), rectangle.x + rectangle.width / 2, rectangle.y + rectangle.height / 2);
			}
		}
	}

	private class EntryHolder {
		// setup some parameters to visualise everything
		final static int sWidth = 120;
		final static int sHeight = 80;
		final static int sHorizontalOffset = 80;
		final static int sVerticalOffset = 40;
		final static int sHorizontalSpacing = 40;

		CellEntry entry;
		Rectangle rectangle;

		EntryHolder(CellEntry entry) {
			this.entry = entry;
			this.rectangle = new Rectangle();

			rectangle.width = sWidth;
			rectangle.height = sHeight;
			// Columns are 160 units apart, and odd rows shift right by 80 so they sit between two
			// cells of the row above. For example, cell (1,2) gets x = 2 * 160 + 80 = 400 and y =
			// screen height - 140.
			rectangle.x = entry.col * (sWidth + sHorizontalSpacing)
					+ (entry.row % 2 == 0? 0: sHorizontalOffset); //shifted row
			rectangle.y = Gdx.graphics.getHeight() - 100 - entry.row * (sVerticalOffset);
		}
	}

	@Override
	public void dispose () {
		super.dispose();
		// The pixmap consumed for hit testing is released here along with whatever
		// BaseScreen.dispose releases.
		hitTest.dispose();
	}

}
