/*
 * Anchors are stored but have no getters and Marker ignores them; the SDK's options expose them
 * through getters.
 */
package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps marker options: a builder that keeps what it is given. */
public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f, anchorV = 1f, infoU = 0.5f, infoV = 0f;
    float rotation, zIndex;
    boolean flat;
    String title;

    public MarkerOptions position(LatLng latLng) { position = latLng; return this; }
    public MarkerOptions icon(BitmapDescriptor descriptor) { icon = descriptor; return this; }
    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public MarkerOptions infoWindowAnchor(float u, float v) { infoU = u; infoV = v; return this; }
    public MarkerOptions rotation(float degrees) { rotation = degrees; return this; }
    public MarkerOptions flat(boolean isFlat) { flat = isFlat; return this; }
    public MarkerOptions zIndex(float z) { zIndex = z; return this; }
    public MarkerOptions title(String text) { title = text; return this; }

    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
    public float getRotation() { return rotation; }
    public float getZIndex() { return zIndex; }
    public boolean isFlat() { return flat; }
    public String getTitle() { return title; }
}
