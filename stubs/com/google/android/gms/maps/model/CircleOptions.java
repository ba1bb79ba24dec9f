/*
 * Reads back only center, radius and fill colour; the SDK has a getter for each option.
 */
package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps circle options: a builder that keeps what it is given. */
public final class CircleOptions {
    LatLng center;
    double radius;
    int fillColor, strokeColor = 0xff000000;
    float strokeWidth = 10f, zIndex;
    boolean clickable;

    public CircleOptions center(LatLng latLng) { center = latLng; return this; }
    public CircleOptions radius(double meters) { radius = meters; return this; }
    public CircleOptions fillColor(int color) { fillColor = color; return this; }
    public CircleOptions strokeColor(int color) { strokeColor = color; return this; }
    public CircleOptions strokeWidth(float width) { strokeWidth = width; return this; }
    public CircleOptions zIndex(float z) { zIndex = z; return this; }
    public CircleOptions clickable(boolean click) { clickable = click; return this; }

    public LatLng getCenter() { return center; }
    public double getRadius() { return radius; }
    public int getFillColor() { return fillColor; }
}
