package com.weather.forecast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Reads a text file from the app's assets; missing or unreadable files give "". */
public final class AssetReader {
    public static String readAsset(String name) {
        if (AdConfigManager.appContext == null || name == null) {
            return "";
        }
        try (InputStream in = AdConfigManager.appContext.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
