/*
 * Mutable holder for forecast values and two AdGroup lists, with plain getters and setters. The
 * setters only assign and do not call the matching on...Changed hooks. Those hooks are empty and
 * do anything only when overridden and called directly.
 */
package com.weather.forecast;

import java.util.List;

public class ForecastModel {

    public int total;
    public int level;
    public double weight;
    public List<AdGroup> items;
    public int count;
    public String title;
    public List<AdGroup> extras;
    public double score;

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * Empty hook; setTitle does not call it.
     */
    public void onTitleChanged(String title) {}

    public int getTotal() {
        return total;
    }

    public void setTotal(final int total) {
        this.total = total;
    }

    public void onTotalChanged(int total) {}

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void onCountChanged(int count) {}

    public int getLevel() {
        return level;
    }

    public void setLevel(final int level) {
        this.level = level;
    }

    public void onUnitChanged(int unit) {}

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public List<AdGroup> getItems() {
        return items;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getItems.
     */
    public void setItems(List<AdGroup> items) {
        this.items = items;
    }

    public List<AdGroup> getExtras() {
        return extras;
    }

    public void setExtras(List<AdGroup> extras) {
        this.extras = extras;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
