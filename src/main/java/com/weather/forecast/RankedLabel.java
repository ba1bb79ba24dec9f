/*
 * Pairs a label with an integer rank. Natural ordering sorts by ascending rank, so sorting puts
 * rank 1 before rank 3.
 */
package com.weather.forecast;

public class RankedLabel implements Comparable<RankedLabel> {
    public final int rank;
    public final String label;

    public RankedLabel(String label, int rank) {
        this.rank = rank;
        this.label = label;
    }

    public int getRank() {
        return rank;
    }

    @Override
    public int compareTo(RankedLabel o) {
        return this.getRank() - o.getRank();
    }

    public String getLabel() {
        return label;
    }
}
