package com.weather.forecast;

/**
 * A loaded ad's data as the ad manager hands it back: the request handle it came from. release
 * frees that handle once; later calls do nothing.
 */
public class AdData {
    private Destroyable handle;

    public AdData(Destroyable handle) {
        this.handle = handle;
    }

    public void release() {
        if (handle != null) {
            handle.destroy();
            handle = null;
        }
    }
}
