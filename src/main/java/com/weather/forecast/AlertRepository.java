package com.weather.forecast;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's store of the weather alerts that the alert list request brings in, kept per place
 * under its location key. The city page's banner reads a place's alerts with getAlerts, the alert
 * details screen (which gets the same key in its intent) with parseAlerts.
 */
public class AlertRepository {

    /** Gets the first alert's title and the key its place's alerts are stored under; both null when there are none. */
    public interface AlertCallback {
        void onAlerts(String title, String key);
    }

    private static volatile AlertRepository instance;

    private final Map<String, List<IndexItem>> alerts = new ConcurrentHashMap<>();

    public static AlertRepository getInstance() {
        if (instance == null) {
            synchronized (AlertRepository.class) {
                if (instance == null) {
                    instance = new AlertRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Requests the alerts of a place and stores them under its key. A failed request keeps what
     * was stored before and answers with nulls, as an empty list does.
     */
    public void loadAlerts(final String locationKey, final AlertCallback callback, Object... tags) {
        if (TextUtils.isEmpty(locationKey)) {
            callback.onAlerts(null, null);
            return;
        }
        WeatherRequests.fetchIndexList(locationKey, new WeatherRequests.ResultCallback<List<IndexItem>>() {
            @Override
            public void onResult(List<IndexItem> list) {
                alerts.put(locationKey, list);
                if (list.isEmpty()) {
                    callback.onAlerts(null, null);
                } else {
                    callback.onAlerts(titleOf(list.get(0)), locationKey);
                }
            }

            @Override
            public void onError(Exception e) {
                callback.onAlerts(null, null);
            }
        }, tags);
    }

    /** The background updater's form of loadAlerts. */
    public void fetchAlert(String locationKey, AlertCallback callback) {
        loadAlerts(locationKey, callback);
    }

    /** The banner items of the alerts stored under the key: null when none were loaded for it. */
    public List<ForecastItem> getAlerts(String key) {
        List<IndexItem> list = key == null ? null : alerts.get(key);
        if (list == null) {
            return null;
        }
        List<ForecastItem> items = new ArrayList<>();
        for (IndexItem alert : list) {
            ForecastItem item = new ForecastItem();
            item.setTitle(titleOf(alert));
            // The alert list carries no picture, so the banner shows its own icon.
            item.setTimestamp(alert.getAlertid());
            items.add(item);
        }
        return items;
    }

    /** The full alerts stored under the key, for the details list; empty when there are none. */
    public List<IndexItem> parseAlerts(String key) {
        List<IndexItem> list = key == null ? null : alerts.get(key);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** The alert's localized description, else its English one. */
    public static String titleOf(IndexItem alert) {
        IndexItem.Description description = alert.getDescription();
        if (description == null) {
            return null;
        }
        return TextUtils.isEmpty(description.getLocalized()) ? description.getEnglish() : description.getLocalized();
    }
}
