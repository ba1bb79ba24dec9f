package com.weather.forecast;

/**
 * Read-only pairing of a data part and a payload part.
 */
public abstract interface Sample {

    /**
     * Returns the {@link SampleData} of this {@link Sample}.
     *
     * @return The data.
     */
    public abstract SampleData getData();

    /**
     * Returns the {@link SamplePayload} of this {@link Sample}.
     *
     * @return The payload.
     */
    public abstract SamplePayload getPayload();
}
