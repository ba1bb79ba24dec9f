package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps round line cap. */
public final class RoundCap extends Cap {
}
