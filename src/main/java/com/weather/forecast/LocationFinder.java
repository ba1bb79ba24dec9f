/*
 * Runs a one-shot location lookup. startLocating requests a single update from every enabled
 * provider and starts a five-second timeout thread. The first fix is sent to the callback as
 * {latitude, longitude}, and then updates are removed and the timer is interrupted. A disabled
 * provider or the timeout reports onFailed instead. The volatile found flag, shared between the
 * location callback and the timer, stops later fixes and the timeout from acting once a fix has
 * been delivered. stopUpdates nulls the manager and the thread, so each instance supports one
 * startLocating call.
 */
package com.weather.forecast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;

public class LocationFinder implements LocationListener {

    public interface LocationCallback {
        void onLocation(double[] coordinates);
        void onFailed();
    }

    private LocationCallback listener;
    public LocationManager locationManager;
    /**
     * Volatile because it is written on the callback thread and read on the timeout thread.
     */
    private volatile boolean found;
    public TimeoutThread timeoutThread;

    public LocationFinder(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        timeoutThread = new TimeoutThread();
    }

    /**
     * Nulling both fields makes repeat calls no-ops and makes requestUpdate ignore later calls.
     */
    private void stopUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        if (timeoutThread != null) {
            timeoutThread.interrupt();
            timeoutThread = null;
        }
    }

    public List<String> getProviders() {
        if (locationManager == null) {
            return null;
        }
        // Only enabled providers are returned; an empty list is not null, so with none enabled the
        // lookup ends only through the timeout.
        return locationManager.getProviders(true);
    }

    public void startLocating(LocationCallback locationCallback) {
        listener = locationCallback;
        List<String> providers = getProviders();
        if (providers == null) {
            if (listener != null) {
                listener.onFailed();
                stopUpdates();
            }
            return;
        }
        // The timer starts before any request, so failure is still reported if no provider ever
        // calls back.
        timeoutThread.start();
        for (String provider : providers) {
            requestUpdate(provider);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (found) {
            return;
        }
        try {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            double[] coordinates = {latitude, longitude};
            // Set before the callback runs, so a fix arriving during onLocation is ignored.
            found = true;
            listener.onLocation(coordinates);
        } catch (Exception e) {
            listener.onFailed();
        }
        stopUpdates();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Any single provider being disabled ends the whole lookup, even if other providers are
        // still running.
        if (listener != null) {
            listener.onFailed();
        }
        stopUpdates();
    }

    @SuppressLint("MissingPermission")
    public void requestUpdate(String provider) {
        if (locationManager == null) {
            return;
        }
        // A null Looper delivers the callback on the calling thread's looper, so this must be
        // called from a thread that has one.
        locationManager.requestSingleUpdate(provider, this, null);
    }

    // Reports failure if no location arrived within five seconds
    private class TimeoutThread extends Thread {
        @Override
        public void run() {
            // Thread.run with no Runnable does nothing.
            super.run();
            try {
                Thread.sleep(5000L);
                // An interrupt during the sleep throws instead; this catches an interrupt that
                // arrives just after the sleep ends.
                if (isInterrupted()) {
                    return;
                }
                if (!found) {
                    // found is checked again on the main thread because a fix may arrive between
                    // the check above and this posted block.
                    MainThreadHandler.runOnMainThread(() -> {
                        if (found) {
                            return;
                        }
                        if (LocationFinder.this.listener != null) {
                            listener.onFailed();
                        }
                        stopUpdates();
                    });
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
