/*
 * Has no remove(), unlike the SDK's Polyline, so a line stays in its map's polyline list.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Google Maps polyline: keeps its points, caps, width and colour. */
public final class Polyline {
    private List<LatLng> points;
    private Cap startCap, endCap;
    private float width = 10f;
    private int color = 0xff000000;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> list) { points = new ArrayList<>(list); }
    public Cap getStartCap() { return startCap; }
    public void setStartCap(Cap cap) { startCap = cap; }
    public Cap getEndCap() { return endCap; }
    public void setEndCap(Cap cap) { endCap = cap; }
    public float getWidth() { return width; }
    public void setWidth(float w) { width = w; }
    public int getColor() { return color; }
    public void setColor(int c) { color = c; }
}
