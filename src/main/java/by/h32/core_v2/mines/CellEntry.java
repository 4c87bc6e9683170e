/*
 * One board cell, holding its grid position, its bomb and revealed flags, and the set of adjacent
 * cells that CellBoard links in. nearBombs recounts bombs across that set on every call.
 */
package by.h32.core_v2.mines;

import java.util.HashSet;
import java.util.Set;

public class CellEntry {
    public int row;
    public int col;
    public boolean haveBomb;
    public boolean revealed;
    public Set<CellEntry> neighbors = new HashSet<>();

    public CellEntry() {
    }

    public CellEntry(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public int nearBombs() {
        int count = 0;
        for (CellEntry entry : neighbors) {
            if (entry.haveBomb) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String toString() {
        return "[" + row + "," + col + "]";
    }
}
