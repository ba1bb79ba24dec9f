package com.weather.forecast;

import java.util.List;

/**
 * A weighted group of ad units inside one code position; units are tried in order.
 */
public class AdGroup {
    public List<AdConfig> ads;
    public int weight;

    public List<AdConfig> getAds() { return ads; }
    public void setAds(List<AdConfig> ads) { this.ads = ads; }
    public int getWeight() { return weight; }
    public void setWeight(int weight) { this.weight = weight; }
}
