/*
 * Posts weather alerts through a single lazily created instance bound to the application context.
 * Each notify method checks a preference or due rule, then a condition read from the inherited
 * forecast list. It returns true only when it posted. Posting always goes through
 * updateNotification (text layout) or showNotificationWithIcon (icon layout). These rebuild the
 * RemoteViews, set the type that picks the launch action, set the title and text, then call
 * refreshUi to replace the visible alert.
 */
package com.weather.forecast;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.weather.forecast.campweather.R;
import com.weather.forecast.receiver.RouteActivity;

import java.util.ArrayList;
import java.util.List;

public class WeatherAlertNotifier extends WidgetBase {

	public static WeatherAlertNotifier instance;

	/**
	 * Double-checked creation under the class lock. Later context arguments are ignored.
	 */
	public static WeatherAlertNotifier getInstance(Context context) {
		if (instance == null) {
			synchronized (WeatherAlertNotifier.class) {
				if (instance == null) {
					instance = new WeatherAlertNotifier(context);
				}
			}
		}
		return instance;
	}

	public Context context;
	public RemoteViews remoteViews;

	public int notificationType;
	public NotificationBuilder builder;

	/**
	 * Posts only when RefreshPolicy says the UV alert is due and the current hour's UV index is at
	 * least 6.
	 */
	public boolean notifyStrongUv(int id, String title) {
		boolean notified = false;
		if (RefreshPolicy.isStrongUvDue()) {
			if (hasStrongUv()) {
				showNotificationWithIcon(id, R.drawable.j1, title,
						context.getString(R.string.ls));
				notified = true;
			}
		}
		return notified;
	}

	public boolean notifyLowRealTemp(int id, String title) {
		boolean notified = false;
		if (RefreshPolicy.isLowRealTempDue()) {
			if (isRealFeelLow()) {
				showNotificationWithIcon(id, R.drawable.j0, title,
						context.getString(R.string.ge));
				notified = true;
			}
		}
		return notified;
	}

	public boolean notifyLowVisibility(int id, String title) {
		boolean notified = false;
		if (RefreshPolicy.isLowVisibilityDue()) {
			if (isVisibilityLow()) {
				showNotificationWithIcon(id, R.drawable.iz, title,
						context.getString(R.string.gi));
				notified = true;
			}
		}
		return notified;
	}

	/**
	 * The three bird alerts are all gated by the shared reminder switch, then by their own
	 * BirdSettings check.
	 */
	public boolean notifyBirdNest(int id, String title) {
		boolean notified = false;
		if (BirdSettings.isReminderEnabled()) {
			if (BirdSettings.shouldNotifyNest()) {
				showNotificationWithIcon(id, R.drawable.nt, title,
						context.getString(R.string.ar));
				notified = true;
			}
		}
		return notified;
	}

	public boolean notifyStrongWind(int id, String title) {
		boolean notified = false;
		if (BirdSettings.isReminderEnabled()) {
			if (BirdSettings.shouldNotifyStrongWind()) {
				showNotificationWithIcon(id, R.drawable.nu, title,
						context.getString(R.string.az));
				notified = true;
			}
		}
		return notified;
	}

	public boolean notifyHeavyRain(int id, String title) {
		boolean notified = false;
		if (BirdSettings.isReminderEnabled()) {
			if (BirdSettings.shouldNotifyHeavyRain()) {
				showNotificationWithIcon(id, R.drawable.ns, title,
						context.getString(R.string.at));
				notified = true;
			}
		}
		return notified;
	}

	/**
	 * The preference defaults to enabled when unset. The message holds the icon phrase, the hour
	 * count, and a singular or plural word chosen by hours == 1.
	 */
	public boolean notifyRainAndSnow(int id, String title) {
		boolean result = false;

		HourlyItem item = findBirdForecast();
		if (PrefsStore.getBoolean("RAIN_AND_SNOW_REMINDER", true)) {
			if (item != null) {
				result = true;
				// The item's epoch seconds are taken to milliseconds, and the hours from now to the
				// item are rounded up.
				long hours = TimeUtils.hoursBetween(TimeUtils.toMillis(item.getEpochdatetime()), System.currentTimeMillis());

				String view = context.getString(R.string.kb,
						item.getIconphrase(),
						"" + hours, hours == 1 ? context.getString(R.string.fq) : context.getString(R.string.fs));
				updateNotification(id, title, view);
			}
		}

		return result;
	}

	/**
	 * Uses the first of the next six hourly items whose weather icon is 30. The preference
	 * defaults to enabled.
	 */
	public boolean notifyHighTemperature(int id, String title) {

		boolean result = false;
		HourlyItem item = findIcon30Forecast();
		if (PrefsStore.getBoolean("HIGH_TEMPERATURE", true)) {
			if (item != null) {
				result = true;
				long hours = TimeUtils.hoursBetween(TimeUtils.toMillis(item.getEpochdatetime()), System.currentTimeMillis());


				String view = context.getString(R.string.fn,
						"" + hours, hours == 1 ? context.getString(R.string.fq) : context.getString(R.string.fs));
				updateNotification(id, title, view);
			}
		}
		return result;
	}

	/**
	 * Same as the high-temperature alert, but matches icon 31 under its own preference.
	 */
	public boolean notifyLowTemperature(int id, String title) {

		boolean result = false;
		HourlyItem item = findIcon31Forecast();
		if (PrefsStore.getBoolean("LOW_TEMPERATURE", true)) {
			if (item != null) {
				result = true;
				long hours = TimeUtils.hoursBetween(TimeUtils.toMillis(item.getEpochdatetime()), System.currentTimeMillis());

				String view = context.getString(R.string.gf,
						"" + hours, hours == 1 ? context.getString(R.string.fq) : context.getString(R.string.fs));
				updateNotification(id, title, view);
			}
		}
		return result;
	}

	/**
	 * Layout 0 is built first because it replaces remoteViews, and the title text is written into
	 * the new views.
	 */
	public final void updateNotification(int id, String title, String view) {
		setLayoutType(0);
		setNotificationType(id);
		setTitle(title);
		setTitleText(remoteViews, view);
		refreshUi();
	}

	/**
	 * Layout 1 adds an icon. setLayoutType must run before setIconResource, or the icon lands on
	 * the old views.
	 */
	public final void showNotificationWithIcon(int id, int iconRes, String title, String text) {
		setLayoutType(1);
		setNotificationType(id);
		setTitle(title);
		setIconResource(iconRes);
		setTitleText(remoteViews, text);
		refreshUi();
	}

	@Override
	public void applyStandardLayout(RemoteViews remoteViews) {

		// A null view set leaves the builder unchanged.
		if (remoteViews == null) {
			return;
		}

		builder.setCustomView(remoteViews);
	}

	@Override
	public void applyDefaultLayout(RemoteViews remoteViews) {
		if (remoteViews == null) {
			return;
		}
		// Besides attaching the views, this stamps the current time as HH:mm and the current city.
		builder.setCustomView(remoteViews);
		setTimeText(remoteViews);
		bindCityName(remoteViews);
	}

	public WeatherAlertNotifier(Context context) {
		// Only the application context is kept, so the instance does not hold an activity. The
		// icon lists must exist before any forecast lookup.
		this.context = context.getApplicationContext();
		initWeatherIconLists();
		builder = new NotificationBuilder(this.context);
		builder.setAutoCancel2(true);
		builder.setOngoing2(false);
		builder.setChannelName("weather_alert");
		builder.setChannelId("alert");
		builder.deleteChannel("alert");
	}

	public final void setIconResource(int iconRes) {
		remoteViews.setImageViewResource(R.id.c2, iconRes);
	}

	public final void setNotificationType(int type) {
		this.notificationType = type;
		// The type is stored before the intent is built because createPendingIntent reads it.
		builder.setContentIntent2(createPendingIntent());
	}

	public final void setLayoutType(int layout) {
		// Any value other than 0 or 1 keeps the previous views and reapplies them.
		if (layout == 0) {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.c6);
		} else if (1 == layout) {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.cw);
		}
		applyLayout(remoteViews);
	}

	public List<Integer> rainSnowIcons;
	public List<Integer> dryIcons;

	/**
	 * Fills the icon sets used by findBirdForecast. The first set holds 12–18, 26 and 39–42 (12
	 * codes). The second holds 19–23, 25, 29, 43 and 44 (9 codes).
	 */
	public final void initWeatherIconLists() {
		rainSnowIcons = new ArrayList<>();
		for (int i = 12; i < 19; i++) {
			rainSnowIcons.add(i);
		}
		rainSnowIcons.add(26);
		for (int i = 39; i < 43; i++) {
			rainSnowIcons.add(i);
		}

		dryIcons = new ArrayList<>();
		for (int i = 19; i < 24; i++) {
			dryIcons.add(i);
		}
		dryIcons.add(25);
		dryIcons.add(29);
		dryIcons.add(43);
		dryIcons.add(44);
	}

	public void postAlert(int id, String title, String view) {
		updateNotification(id, title, view);
	}

	public WeatherAlertNotifier setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	@Override
	public void initView() {
		// The builder's notification is shown under id 1214.
		builder.showNotification(1214);
	}

	@Override
	public void loadData() {
		NotificationUtils.clear(context);
		initView();
	}

	@Override
	public void refreshUi() {
		// Id 1 is cancelled first so a new alert replaces the last one. It is reposted only when
		// the builder returns a notification, and is then also shown under 1214.
		NotificationUtils.cancel(context, 1);
		Notification notification = builder.getNotification();
		if (notification != null) {
			NotificationUtils.show(context, notification, 1);
		}
		initView();
	}

	public final void bindCityName(RemoteViews remoteViews) {
		remoteViews.setTextViewText(R.id.ej, getCurrentCity());
	}

	public final void setTimeText(RemoteViews remoteViews) {
		remoteViews.setTextViewText(R.id.y5, DateUtils2.formatNow("HH:mm"));
	}

	public final void setTitleText(RemoteViews remoteViews, String text) {
		remoteViews.setTextViewText(R.id.c6, text);
	}

	public final PendingIntent createPendingIntent() {
		Intent intent = new Intent(context, RouteActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Types 0–9 map to distinct actions for RouteActivity. Any other type leaves the intent
		// without an action.
		switch (notificationType) {
			case 0:
				intent.setAction(context.getPackageName() + ".EXTREME_START");
				break;
			case 1:
				intent.setAction(context.getPackageName() + ".RAIN_AND_SNOW_START");
				break;
			case 2:
				intent.setAction(context.getPackageName() + ".HIGH_TEMPER_START");
				break;
			case 3:
				intent.setAction(context.getPackageName() + ".LOW_TEMPER_START");
				break;
			case 4:
				intent.setAction(context.getPackageName() + ".STRONG_UV_START");
				break;
			case 5:
				intent.setAction(context.getPackageName() + ".LOW_VISIBILITY_START");
				break;
			case 6:
				intent.setAction(context.getPackageName() + ".LOW_REAL_TEMPERATURE_START");
				break;
			case 7:
				intent.setAction(context.getPackageName() + ".BIRD_NEST_START");
				break;
			case 8:
				intent.setAction(context.getPackageName() + ".BIRD_FEED_START");
				break;
			case 9:
				intent.setAction(context.getPackageName() + ".BIRD_WATER_START");
				break;
		}
		// The current epoch second is the request code, so alerts posted in different seconds get
		// separate PendingIntents.
		return PendingIntent.getActivity(context, (int) (System.currentTimeMillis() / 1000), intent, PendingIntentFlags.FLAG_IMMUTABLE_COMPAT);
	}

	public HourlyItem findBirdForecast() {
		List<HourlyItem> forecasts = getForecastList();
		// Requires at least three items but inspects only the first two. For example, a list of 2
		// returns null.
		if (forecasts == null || forecasts.isEmpty() || forecasts.size() <= 2) {
			return null;
		}

		for (int i = 0; i < 2; i++) {
			HourlyItem hourly = forecasts.get(i);
			int icon = hourly.getWeathericon();
			if (rainSnowIcons.contains(icon) || dryIcons.contains(icon)) {
				return hourly;
			}
		}
		return null;
	}

	public HourlyItem findIcon31Forecast() {
		List<HourlyItem> forecasts = getForecastList();
		// At least six items are required because exactly the first six are scanned.
		if (forecasts == null || forecasts.isEmpty() || forecasts.size() < 6) {
			return null;
		}

		for (int i = 0; i < 6; i++) {
			HourlyItem hourly = forecasts.get(i);
			int icon = hourly.getWeathericon();
			if (icon == 31) {
				return hourly;
			}
		}
		return null;
	}

	public HourlyItem findIcon30Forecast() {
		List<HourlyItem> forecasts = getForecastList();
		if (forecasts == null || forecasts.isEmpty() || forecasts.size() < 6) {
			return null;
		}

		for (int i = 0; i < 6; i++) {
			HourlyItem hourly = forecasts.get(i);
			int icon = hourly.getWeathericon();
			if (icon == 30) {
				return hourly;
			}
		}
		return null;
	}

	public boolean hasStrongUv() {
		List<HourlyItem> forecasts = getForecastList();
		if (forecasts != null && !forecasts.isEmpty()) {
			// Reads the item at the index LocaleUtils picks for the current hour.
			HourlyItem hourly = forecasts.get(LocaleUtils.findCurrentHourIndex(forecasts));
			return hourly.getUvindex() >= 6;
		} else {
			return false;
		}
	}

	public boolean isRealFeelLow() {
		List<HourlyItem> forecasts = getForecastList();
		if (forecasts != null && !forecasts.isEmpty()) {
			HourlyItem hourly = forecasts.get(LocaleUtils.findCurrentHourIndex(forecasts));
			try {
				double fahrenheit = hourly.getRealfeeltemperature().getValue();
				// The stored value is Fahrenheit, and the threshold is inclusive. For example,
				// 41°F becomes 5°C, which counts as low. Any exception while reading yields false.
				double celsius = UnitConverter.fahrenheitToCelsius(fahrenheit);
				return celsius <= 5;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean isVisibilityLow() {
		List<HourlyItem> forecasts = getForecastList();
		if (forecasts != null && !forecasts.isEmpty()) {
			HourlyItem hourly = forecasts.get(LocaleUtils.findCurrentHourIndex(forecasts));
			try {
				double miles = hourly.getVisibility().getValue();
				// The stored value is miles. For example, 1.8 mi is about 2.9 km, which counts as
				// low.
				double km = UnitConverter.milesToKm(miles);
				return km <= 3;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else {
			return false;
		}
	}
}
