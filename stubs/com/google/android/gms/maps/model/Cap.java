package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps line cap type. */
public class Cap {
}
