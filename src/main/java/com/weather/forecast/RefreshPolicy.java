/*
 * Keeps fetch and alert bookkeeping in preferences. It stores the hourly forecast as JSON, and the
 * day of month and time-of-day slot of the last fetch. It also decides whether each alert type is
 * due and whether today's alert count allows another.
 */
package com.weather.forecast;

import java.util.List;

public class RefreshPolicy {
	public static List<HourlyItem> loadLocalHourly() {
		String localHourly = PrefsStore.getString("LOCAL_HOURLY", "");
		return JsonParser.parseArray(localHourly, HourlyItem.class);
	}

	public static void saveLocalHourly(List<HourlyItem> forecasts) {
		String hourlyStr = JsonParser.toJson(forecasts);
		PrefsStore.putStringAsync("LOCAL_HOURLY",hourlyStr);
	}

	public static void saveDataDate() {
		PrefsStore.putIntAsync("GET_DATA_DATE", TimeUtils.dayOfMonthNow());
	}

	/**
	 * Only the day of month is compared, and a missing key reads as 0, which never matches.
	 */
	public static boolean isDataFetchedToday() {
		int fetchDate = PrefsStore.getInt("GET_DATA_DATE", 0);
		return fetchDate == TimeUtils.dayOfMonthNow();
	}

	/**
	 * On a new day all three slot flags are cleared before the current slot is read. The slots are
	 * 6–11, 12–17 and 18–23. Hours 0–5 fall in no slot and return true, so no fetch counts as
	 * pending then.
	 */
	public static boolean isCurrentSlotFetched() {
		if (!isDataFetchedToday()) {
			PrefsStore.putBooleanAsync("GET_MORNING", false);
			PrefsStore.putBooleanAsync("GET_AFTERNOON", false);
			PrefsStore.putBooleanAsync("GET_NIGHT", false);
		}
		int hour = TimeUtils.currentHour();
		if (6 <= hour && hour < 12) {
			return PrefsStore.getBoolean("GET_MORNING", false);
		} else if (12 <= hour && hour < 18) {
			return PrefsStore.getBoolean("GET_AFTERNOON", false);
		} else if (18 <= hour && hour < 24) {
			return PrefsStore.getBoolean("GET_NIGHT", false);
		}
		return true;
	}

	/**
	 * Marks only the current slot as fetched. Between 0 and 5 nothing is written.
	 */
	public static void setTimeSlotFlags() {
		int hour = TimeUtils.currentHour();
		if (6 <= hour && hour < 12) {
			PrefsStore.putBooleanAsync("GET_MORNING", true);
			PrefsStore.putBooleanAsync("GET_AFTERNOON", false);
			PrefsStore.putBooleanAsync("GET_NIGHT", false);
		} else if (12 <= hour && hour < 18) {
			PrefsStore.putBooleanAsync("GET_MORNING", false);
			PrefsStore.putBooleanAsync("GET_AFTERNOON", true);
			PrefsStore.putBooleanAsync("GET_NIGHT", false);
		} else if (18 <= hour && hour < 24) {
			PrefsStore.putBooleanAsync("GET_MORNING", false);
			PrefsStore.putBooleanAsync("GET_AFTERNOON", false);
			PrefsStore.putBooleanAsync("GET_NIGHT", true);
		}
	}

	/**
	 * The stored day count becomes milliseconds, e.g. 3 days is 259,200,000 ms. The alert is due
	 * once updateUseTime exceeds that. An unset key gives 0, so any positive value is due.
	 */
	public static boolean isStrongUvDue() {
		int dayNum = PrefsStore.getInt("STRONG_UV_SHOW_TIME", 0);
		long time = dayNum * 86400000L;
		long lastUpdateTime = LocaleUtils.updateUseTime();
		return lastUpdateTime > time;
	}

	public static boolean isLowRealTempDue() {
		int dayNum = PrefsStore.getInt("LOW_REAL_TEMPER_SHOW_TIME", 0);
		long time = dayNum * 86400000L;
		long lastUpdateTime = LocaleUtils.updateUseTime();
		return lastUpdateTime > time;
	}

	public static boolean isLowVisibilityDue() {
		int dayNum = PrefsStore.getInt("LOW_VISIBILITY_SHOW_TIME", 0);
		long time = dayNum * 86400000L;
		long lastUpdateTime = LocaleUtils.updateUseTime();
		return lastUpdateTime > time;
	}

	/**
	 * With no stored fetch time, the default is the current value itself, so the comparison is
	 * false.
	 */
	public static boolean isDataFetchTimeDue() {
		long time = LocaleUtils.updateUseTime();
		long localHourlyTime = PrefsStore.getLong("GET_DATA_TIME", time);
		return time > localHourlyTime;
	}

	/**
	 * On the first call of a new day the counter resets to 0 and the date is stored. The check is
	 * inclusive: a tips limit of 2 still allows the count of 2.
	 */
	public static boolean shouldAlertToday() {
		int date = PrefsStore.getInt("ALERT_DATE", 0);
		if (TimeUtils.dayOfMonthNow() != date) {
			PrefsStore.putIntAsync("ALERT_NUMBER", 0);
			PrefsStore.putIntAsync("ALERT_DATE", TimeUtils.dayOfMonthNow());
		}
		int number = PrefsStore.getInt("ALERT_NUMBER", 0);
		return number <= ForecastConfig.getTipsTimes();
	}

}
