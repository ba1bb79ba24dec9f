/*
 * Pairs a timestamp and its data spec with sample data and a payload, and exposes them through the
 * Sample interface; all fields are fixed at construction.
 */
package com.weather.forecast;

public class TimedSample implements Sample {

    public final long timestamp;
    public final DataSpec meta;
    public final SampleData sampleData;
    public final SamplePayload payload;

    public TimedSample(long timestamp, DataSpec meta, SampleData data, SamplePayload payload, int highMask, int lowMask) {
        this.timestamp = timestamp;
        this.meta = meta;
        this.sampleData = data;
        this.payload = payload;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public SampleData getData() {
        return sampleData;
    }

    public boolean isBefore(long otherTimestamp) {
        // Strictly earlier only: 100 before 200 gives true, while 200 before 200 gives false.
        return timestamp < otherTimestamp;
    }

    @Override
    public SamplePayload getPayload() {
        return payload;
    }

    public DataSpec getMeta() {
        return meta;
    }
}
