/*
 * Reacts to screen and clock broadcasts. Minute ticks are handled only while interactive is set,
 * which happens on unlock and is cleared when the screen turns off. On the hour, caches refresh
 * and daily tips are checked. Unless timed refresh is disabled, views refresh at 6, 12 and 18, and
 * the display reloads at 11 and 20.
 */
package com.weather.forecast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class TimeTickReceiver extends BroadcastReceiver {

	public boolean interactive;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
			if (!interactive) {
				return;
			}
			int hour = TimeUtils.currentHour();
			int minuteNow = TimeUtils.minuteNow();
			// Runs at minute 0 of every hour, before the timed-refresh switch is checked.
			if (minuteNow == 0) {
				WeatherActions.getInstance(context).refreshCache();
				WeatherActions.getInstance(context).forceUpdate();
				AlertNotifier.getInstance(context).checkDailyTips();
			}

			if (NewWeatherApp.isTimedRefreshDisabled()) {
				return;
			}
			if ((hour == 6 || hour == 12 || hour == 18) && minuteNow == 0) {
				WeatherActions.getInstance(context).refreshAllViews();
			}
			if ((hour == 11 || hour == 20) && minuteNow == 0) {
				WeatherActions.getInstance(context).reloadDisplay();
			}
		} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			ConfigManager.getInstance().fetchConfig();
			interactive = true;
			// The remaining steps need cached hourly data and stop without it.
			WeatherActions.getInstance(context).updateIfNeeded();
			List<HourlyItem> forecasts = WeatherCache.getHourlyForecasts();
			if (forecasts == null || forecasts.isEmpty()) {
				return;
			}
			long lastUseTime = LocaleUtils.updateUseTime();
			// 24 * 3600 * 1000 is 86,400,000 ms, one day. The float window opens only when that is
			// exceeded and the app is not in the foreground.
			if (lastUseTime > 24 * 3600 * 1000 && !LocaleUtils.isAppInForeground(context)) {
				FloatWindowLauncher.getInstance(context).launchFloatWindow();
			}
		} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			interactive = false;
		}
	}
}
