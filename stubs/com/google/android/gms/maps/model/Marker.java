/*
 * Position, icon, title, zIndex and flatness are fixed here, unlike the SDK's Marker, which has a
 * setter for each.
 */
package com.google.android.gms.maps.model;

/** Stand-in for a Google Maps marker: the state a map added from its options, nothing drawn. */
public final class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private final float zIndex;
    private final boolean flat;
    private float rotation;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        title = options.title;
        zIndex = options.zIndex;
        flat = options.flat;
        rotation = options.rotation;
    }

    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
    public String getTitle() { return title; }
    public float getZIndex() { return zIndex; }
    public boolean isFlat() { return flat; }
    public float getRotation() { return rotation; }
    public void setRotation(float degrees) { rotation = degrees; }
    public Object getTag() { return tag; }
    public void setTag(Object object) { tag = object; }
    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
}
