/*
 * Mutable holder for a score, label, title, rank and count; its natural ordering is by rank alone,
 * ascending.
 */
package com.weather.forecast;

public class HoroscopeItem implements Comparable<HoroscopeItem> {


    public double score;

    public String label;
    public String title;

    public int rank;

    public int count;


    public void setScore(double score) {
        this.score = score;
    }

    public String getLabel() {
        return label;
    }

    public int getRank() {
        return rank;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int compareTo(HoroscopeItem o) {
        // Rank 2 against rank 5 returns -3, so the rank-2 item sorts first. Score, label and count
        // play no part, and equal ranks compare as 0.
        return getRank() - o.getRank();
    }

    public double getScore() {
        return score;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
