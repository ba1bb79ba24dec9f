/*
 * Center, colours, stroke width and clickable are fixed at creation here, unlike the SDK's Circle,
 * which has setters for them.
 */
package com.google.android.gms.maps.model;

/** Stand-in for a Google Maps circle: the state a map added from its options, nothing drawn. */
public final class Circle {
    private final LatLng center;
    private final int fillColor, strokeColor;
    private final float strokeWidth;
    private final boolean clickable;
    private double radius;
    private float zIndex;
    private Object tag;

    public Circle(CircleOptions options) {
        center = options.center;
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
        clickable = options.clickable;
        radius = options.radius;
        zIndex = options.zIndex;
    }

    public LatLng getCenter() { return center; }
    public int getFillColor() { return fillColor; }
    public int getStrokeColor() { return strokeColor; }
    public float getStrokeWidth() { return strokeWidth; }
    public boolean isClickable() { return clickable; }
    public double getRadius() { return radius; }
    public void setRadius(double meters) { radius = meters; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float z) { zIndex = z; }
    public Object getTag() { return tag; }
    public void setTag(Object object) { tag = object; }
}
