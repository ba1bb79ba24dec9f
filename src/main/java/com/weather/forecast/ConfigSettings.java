/*
 * A Builder collects the interval, and build() copies it into an immutable ConfigSettings; the
 * builder stays mutable and can be reused.
 */
package com.weather.forecast;

/** Settings of the remote config: how long fetched values stay fresh, in seconds. */
public class ConfigSettings {
    public final long minimumFetchInterval;

    public ConfigSettings(long minimumFetchInterval) {
        this.minimumFetchInterval = minimumFetchInterval;
    }

    public long getMinimumFetchInterval() {
        return minimumFetchInterval;
    }

    public static class Builder {
        /**
         * Stays 0 unless setMinimumFetchInterval is called, so build() alone gives an interval of
         * zero.
         */
        public long minimumFetchInterval;

        public Builder setMinimumFetchInterval(long seconds) {
            this.minimumFetchInterval = seconds;
            return this;
        }

        public ConfigSettings build() {
            return new ConfigSettings(minimumFetchInterval);
        }
    }
}
