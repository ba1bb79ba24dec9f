package com.weather.forecast;

import java.util.List;

/**
 * The whole ad config: one model per code position.
 */
public class AdConfig2 {
    public List<ForecastModel> models;

    public List<ForecastModel> getAds() { return models; }

    public void setModels(List<ForecastModel> models) { this.models = models; }

    public boolean isEmpty() { return models == null || models.isEmpty(); }
}
