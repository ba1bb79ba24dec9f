/*
 * Binds a subscription plan from JSON through fastjson: a string id and period, a numeric place
 * id, and default and trial flags, each read under the key named in its @JSONField.
 */
package com.weather.forecast;

import com.alibaba.fastjson.annotation.JSONField;

public class SubscriptionPlan {
    /**
     * The JSON key is default, a Java keyword, so the field is named isDefault and its accessors
     * are isDefaultx and setDefaultx. A missing key leaves it false.
     */
    @JSONField(name = "default")
    public boolean isDefault;
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "period")
    public String period;
    @JSONField(name = "placeId")
    public int placeId;
    @JSONField(name = "trial")
    public boolean trial;

    public String getId() {
        return this.id;
    }

    public String getPeriod() {
        return this.period;
    }

    public int getPlaceid() {
        return this.placeId;
    }

    public boolean isDefaultx() {
        return this.isDefault;
    }

    public boolean isTrial() {
        return this.trial;
    }

    public void setDefaultx(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPlaceid(int placeId) {
        this.placeId = placeId;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }
}
