package com.weather.forecast;

/**
 * The stored data time that RefreshPolicy.isDataFetchTimeDue compares with. 0 means the weather
 * data was never updated.
 */
public class UpdateTimeStore {

    public static long getLastUpdateTime() {
        return PrefsStore.getLong("GET_DATA_TIME", 0L);
    }
}
