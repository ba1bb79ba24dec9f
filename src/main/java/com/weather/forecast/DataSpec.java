/*
 * Describes one data item. The short constructor passes null action and component, and zero detail
 * length and trace depth, to the full one.
 */
package com.weather.forecast;

public class DataSpec {

    public DataSpec(String version,
                    String context, String event, String feature,
                    boolean initiator) {
        this(version, context, event, feature, null, null, initiator, 0, 0);
    }

    public DataSpec(String version,
                    String context, String event, String feature, String action,
                    String component, boolean initiator,
                    int componentDetailLength, int stackTraceDepth) {
    }
}
