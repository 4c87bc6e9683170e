/*
 * Checks CellBoard's staggered grid, in which even rows hold cols cells and odd rows one fewer,
 * through its layout, neighbour links, bomb placement, bomb counting and flood reveal. Most tests
 * create boards with no bombs and set haveBomb by hand, so each layout of bombs is known. The
 * helpers turn cells into sets of their [row,col] names or whole rows, so results compare without
 * regard to order.
 */
package by.h32.core_v2.mines;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CellBoardTest {

    @Test
    public void rowsAlternateColsAndColsMinusOne() {
        // Five rows of four give row widths 4, 3, 4, 3, 4, and bounds gives the 5 rows and 4
        // columns.
        CellBoard board = CellBoard.create(5, 4, 0);
        assertEquals(5, board.cells.length);
        for (int i = 0; i < board.cells.length; i++) {
            assertEquals(i % 2 == 0 ? 4 : 3, board.cells[i].length);
            for (int j = 0; j < board.cells[i].length; j++) {
                assertEquals("[" + i + "," + j + "]", board.cells[i][j].toString());
            }
        }
        assertArrayEquals(new int[]{5, 4}, board.bounds());
        // With one column the odd rows are empty and bounds does not count them.
        assertArrayEquals(new int[]{1, 1}, CellBoard.create(2, 1, 0).bounds());
    }

    @Test
    public void neighboursLieAcrossTheStagger() {
        CellBoard board = CellBoard.create(7, 4, 0);
        // interior: two rows up and down, plus the diagonals, which depend on the row's parity
        assertEquals(names("[0,1]", "[4,1]", "[1,0]", "[1,1]", "[3,0]", "[3,1]"),
                names(board.cells[2][1].neighbors));
        assertEquals(names("[1,1]", "[5,1]", "[2,1]", "[2,2]", "[4,1]", "[4,2]"),
                names(board.cells[3][1].neighbors));
        // edges: corners and the end of a long row, whose diagonals miss the shorter odd rows
        assertEquals(names("[2,0]", "[1,0]"), names(board.cells[0][0].neighbors));
        assertEquals(names("[4,0]", "[5,0]"), names(board.cells[6][0].neighbors));
        assertEquals(names("[0,3]", "[4,3]", "[1,2]", "[3,2]"), names(board.cells[2][3].neighbors));
        // the relation is symmetric
        for (CellEntry[] row : board.cells) {
            for (CellEntry entry : row) {
                for (CellEntry neighbor : entry.neighbors) {
                    assertTrue(entry + " <- " + neighbor, neighbor.neighbors.contains(entry));
                }
            }
        }
    }

    @Test
    public void createPlacesExactlyTheAskedBombs() {
        // Eighteen rows of ten hold 9 times 10 plus 9 times 9, that is 171 cells, of which exactly
        // 20 must carry a bomb and none may start revealed.
        CellBoard board = CellBoard.create(18, 10, 20);
        int bombs = 0;
        for (CellEntry[] row : board.cells) {
            for (CellEntry entry : row) {
                if (entry.haveBomb) {
                    bombs++;
                }
                assertFalse(entry.revealed);
            }
        }
        assertEquals(20, bombs);
    }

    @Test
    public void nearBombsIsRecountedFromTheFlags() {
        CellBoard board = CellBoard.create(7, 4, 0);
        CellEntry entry = board.cells[2][1];
        // The count is taken from the neighbours' flags at each call, so clearing a flag lowers it
        // right away.
        assertEquals(0, entry.nearBombs());
        board.cells[0][1].haveBomb = true;
        board.cells[3][1].haveBomb = true;
        board.cells[2][2].haveBomb = true; // same row: not a neighbour
        assertEquals(2, entry.nearBombs());
        board.cells[0][1].haveBomb = false;
        assertEquals(1, entry.nearBombs());
    }

    @Test
    public void revealFloodsFromEmptyCellsAndStopsAtNumberedOnes() {
        CellBoard board = CellBoard.create(11, 4, 0);
        // Bombs fill row 5, so rows 3, 4, 6 and 7 are numbered and split the empty rest in two.
        for (CellEntry entry : board.cells[5]) {
            entry.haveBomb = true;
        }

        // Starting from [0,0] the flood covers rows 0 to 4, and each cell's revealed flag must
        // match membership of the returned set.
        Set<CellEntry> top = board.reveal(board.cells[0][0]);
        assertEquals(rows(board, 0, 1, 2, 3, 4), top);
        for (CellEntry[] row : board.cells) {
            for (CellEntry entry : row) {
                assertEquals(entry.toString(), top.contains(entry), entry.revealed);
            }
        }

        // a numbered cell shows only itself
        assertEquals(new HashSet<>(Arrays.asList(board.cells[6][0])), board.reveal(board.cells[6][0]));
        // the flood skips cells already revealed
        Set<CellEntry> bottom = rows(board, 6, 7, 8, 9, 10);
        bottom.remove(board.cells[6][0]);
        // From [10,3] rows 6 to 10 open except [6,0], which the earlier reveal already showed, so
        // the result holds only newly revealed cells.
        assertEquals(bottom, board.reveal(board.cells[10][3]));
    }

    @Test
    public void revealOfABombShowsItAloneAndRevealingAgainGivesNothing() {
        CellBoard board = CellBoard.create(7, 4, 0);
        CellEntry bomb = board.cells[2][1];
        bomb.haveBomb = true;
        // A bomb is returned alone with no flood; the second reveal of the same cell returns an
        // empty set.
        assertEquals(new HashSet<>(Arrays.asList(bomb)), board.reveal(bomb));
        assertTrue(bomb.revealed);
        assertTrue(board.reveal(bomb).isEmpty());
        assertFalse(board.cells[0][0].revealed);
    }

    private static Set<String> names(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    private static Set<String> names(Collection<CellEntry> entries) {
        Set<String> result = new HashSet<>();
        for (CellEntry entry : entries) {
            result.add(entry.toString());
        }
        return result;
    }

    /**
     * Collects every cell of the given rows, short odd rows included.
     */
    private static Set<CellEntry> rows(CellBoard board, int... rows) {
        Set<CellEntry> result = new HashSet<>();
        for (int row : rows) {
            result.addAll(Arrays.asList(board.cells[row]));
        }
        return result;
    }
}
