package com.weather.forecast;

import java.io.InputStream;

/** Reads a text file from the app's assets; missing or unreadable files give "". */
public final class AssetReader {
    public static String readAsset(String name) {
        if (AdConfigManager.appContext == null || name == null) {
            return "";
        }
        try (InputStream in = AdConfigManager.appContext.getAssets().open(name)) {
            return new String(SvgaVideoItem.readAll(in), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
