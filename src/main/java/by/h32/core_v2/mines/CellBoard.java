/*
 * Builds a staggered minesweeper board in which rows alternate between cols and cols - 1 cells.
 * Each cell is linked to up to six neighbours, and bombs are then placed at random. create is the
 * way to obtain a usable board: it allocates the jagged array, fills every slot, links neighbours
 * and then places bombs. reveal flood-fills outward from a cell through cells with no adjacent
 * bombs, marking each one revealed. bounds and print only read the finished board.
 */
package by.h32.core_v2.mines;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class CellBoard {
    public CellEntry[][] cells;

    public static CellBoard create(int rows, int cols, int bombs) {
        CellBoard board = new CellBoard();
        board.cells = new CellEntry[rows][];
        for (int i = 0; i < board.cells.length; i++) {
            // With cols = 10, rows 0, 2, 4 get 10 cells and rows 1, 3, 5 get 9.
            int count = i % 2 == 0? cols: cols - 1; // because in every 2nd row there is an extra cell
            board.cells[i] = new CellEntry[count];
        }

        // init cells
        for (int i = 0; i < board.cells.length; i++) {
            for (int j = 0; j < board.cells[i].length; j++) {
                board.cells[i][j] = new CellEntry(i, j);
            }
        }
        // Neighbour links must exist before play, since nearBombs and reveal both walk them.
        board.fillBoard(bombs);
        return board;
    }

    private void fillBoard(int bombs) {
        fillNeighbors();
        createBombs(bombs);
    }

    private void fillNeighbors() {
        // cleanup
        for (CellEntry[] row : cells) {
            for (CellEntry entry: row) {
                if (entry != null) {
                    entry.neighbors.clear();
                }
            }
        }
        for (int row = 0; row < cells.length; row ++) {
            for (int col = 0; col < cells[row].length; col++) {
                CellEntry entry = cells[row][col];
                if (entry == null) {
                    continue;
                }

                List<int[]> cellIndexes = new ArrayList<>();
                // Two array rows apart is the same column directly above or below, because each
                // odd row sits halfway between two even rows.
                int nextRow = row + 2;
                int prevRow = row - 2;
                cellIndexes.add(new int[]{prevRow, col});
                cellIndexes.add(new int[]{nextRow, col});
                if (row % 2 == 0) {
                    // odd rows are shifted right, so the adjacent cells there are col - 1 and col
                    cellIndexes.add(new int[]{row - 1, col - 1});
                    cellIndexes.add(new int[]{row - 1, col});
                    cellIndexes.add(new int[]{row + 1, col - 1});
                    cellIndexes.add(new int[]{row + 1, col});
                }
                else {
                    // using shifted row
                    cellIndexes.add(new int[]{row - 1, col});
                    // For odd cell (1,3) this adds (0,3), (0,4), (2,3) and (2,4); for even cell
                    // (2,3) the branch above adds (1,2), (1,3), (3,2) and (3,3).
                    cellIndexes.add(new int[]{row - 1, col + 1});
                    cellIndexes.add(new int[]{row + 1, col});
                    cellIndexes.add(new int[]{row + 1, col + 1});
                }

                for (int[] index : cellIndexes) {
                    int i = index[0];
                    int j = index[1];
                    // Out-of-range indices are dropped, so border cells get fewer links. Even cell
                    // (0,0) ends with only (2,0) and (1,0). Even cell (0,9) with cols = 10 loses
                    // (1,9), because odd rows have only 9 cells.
                    if (i < 0 || i >= cells.length || j < 0 || j >= cells[i].length) {
                        continue;
                    }
                    CellEntry neighbor = cells[i][j];
                    if (neighbor == null) {
                        continue;
                    }
                    entry.neighbors.add(neighbor);
                }
            }
        }
    }

    private void createBombs(int bombs) {
        // cleanup
        for (CellEntry[] row : cells) {
            for (CellEntry entry: row) {
                if (entry != null) {
                    entry.haveBomb = false;
                }
            }
        }

        // Draws random cells until exactly the requested number of distinct cells carry a bomb.
        // bombs must not exceed the cell count, or the loop never finishes.
        Random random = new Random(System.nanoTime());
        int count = 0;
        while (count < bombs) {
            int row = random.nextInt(cells.length);
            // The column is drawn within the chosen row's own length, so the shorter odd rows are
            // sampled in range.
            int col = random.nextInt(cells[row].length);
            CellEntry entry = cells[row][col];
            if (entry == null || entry.haveBomb) {
                continue;
            }
            entry.haveBomb = true;
            count++;
        }

    }

    /**
     * Returns {rows that hold at least one cell, widest row}; for create(18, 10, ...) this gives
     * {18, 10}.
     */
    public int[] bounds() {
        int rows = 0;
        int cols = 0;
        for (CellEntry[] row : cells) {
            int count = 0;
            for (CellEntry entry: row) {
                if (entry != null) {
                    count++;
                }
            }
            if (count > 0) {
                rows++;
            }
            cols = Math.max(cols, count);
        }
        return new int[]{rows, cols};
    }

    /**
     * Reveal current cell and find biggest neighbourhood recursively
     *
     * @param entry selected cell
     * @return revealed cells
     */
    public Set<CellEntry> reveal(CellEntry entry) {
        Set<CellEntry> result = new HashSet<>();
        // Stopping at cells that are already revealed keeps the recursion from bouncing between
        // cells that list each other as neighbours.
        if (entry.revealed) {
            return result;
        }
        result.add(entry);
        entry.revealed = true;
        // A bomb or numbered cell is revealed but does not spread. A zero cell recurses into every
        // neighbour, so the result is the connected zero region plus its numbered border.
        if (entry.haveBomb || entry.nearBombs() > 0) {
            return result;
        }
        else {
            for (CellEntry neighbor : entry.neighbors) {
                result.addAll(this.reveal(neighbor));
            }
        }
        return result;
    }

    /**
     * Writes one line per row, showing each cell as <*> for a bomb, <n> for its adjacent bomb
     * count, or a blank between brackets for a null slot.
     */
    public void print() {
        for (CellEntry[] row : cells) {
            String rowString = "";
            for (CellEntry cell : row) {
                rowString += "<";
                if (cell == null) {
                    rowString += " ";
                }
                else if (cell.haveBomb) {
                    rowString += "*";
                }
                else {
                    rowString += cell.nearBombs();
                }

                rowString += ">";
            }
            System.out.println(rowString);
        }
    }
}
