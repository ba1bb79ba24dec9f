/*
 * Holds a mutable row and column pair whose equality and hash depend on the column alone.
 * Positions that share a column therefore count as one key in a map or set, whatever their rows.
 */
package com.weather.forecast;

import java.util.Objects;

public class GridPosition {

    public int row;
    public int column;

    public void setRow(int row) {
        this.row = row;
    }

    public int getRow() {
        return row;
    }

    // Only the column takes part in equality
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || GridPosition.class != o.getClass()) return false;
        GridPosition position1 = (GridPosition) o;
        return column == position1.column;
    }

    @Override
    public int hashCode() {
        // Hashing only the column keeps hashCode consistent with equals.
        return Objects.hash(new Object[]{Integer.valueOf(column)});
    }

    public int getColumn() {
        return this.column;
    }

    public void setColumn(int column) {
        this.column = column;
    }
}
