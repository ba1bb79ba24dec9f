package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps marker icon handle: it keeps the drawable resource it names. */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
