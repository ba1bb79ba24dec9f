/*
 * Binds a navigation entry from JSON through fastjson: a url string plus drawer and main flags,
 * both of which read as false when their keys are absent.
 */
package com.weather.forecast;

import com.alibaba.fastjson.annotation.JSONField;

public class NavigationItem {
    @JSONField(name = "drawer")
    public boolean drawer;
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "main")
    public boolean main;

    public String getUrl() {
        return this.url;
    }

    public boolean isDrawer() {
        return this.drawer;
    }

    public boolean isMain() {
        return this.main;
    }

    public void setDrawer(boolean drawer) {
        this.drawer = drawer;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
