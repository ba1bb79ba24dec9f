package com.weather.forecast;

/** An ad unit as an ad platform sees it: its kind (2 = rewarded) and its unit id. */
public class AdUnitConfig {
    public int type;
    public String unitId;

    public AdUnitConfig(int type, String unitId) {
        this.type = type;
        this.unitId = unitId;
    }

    public int getType() { return type; }

    public String getUnitId() { return unitId; }
}
