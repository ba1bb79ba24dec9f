package com.google.android.gms.maps;

/** Stand-in for the Google Maps gesture settings: it keeps the switches it is given. */
public final class UiSettings {
    private boolean scroll = true, zoom = true, tilt = true, rotate = true;

    public void setAllGesturesEnabled(boolean enabled) {
        scroll = zoom = tilt = rotate = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) { rotate = enabled; }
    public boolean isScrollGesturesEnabled() { return scroll; }
    public boolean isZoomGesturesEnabled() { return zoom; }
    public boolean isTiltGesturesEnabled() { return tilt; }
    public boolean isRotateGesturesEnabled() { return rotate; }
}
