package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps icon factory: an icon is the drawable resource it comes from. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
