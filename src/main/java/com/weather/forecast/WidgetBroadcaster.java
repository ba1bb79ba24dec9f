/*
 * Sends broadcasts whose action is the package name plus a suffix, and registers their receivers
 * at runtime. registerAll attaches a clock and screen receiver and six widget providers to the
 * application context, and each provider listens for all six widget actions. The send methods post
 * refresh, no-data, dot, setting and subscribe events to them.
 */
package com.weather.forecast;

import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.weather.forecast.appwidget.widgets.WidgetOneLeftTemper;
import com.weather.forecast.appwidget.widgets.WidgetOneRightTemper;
import com.weather.forecast.appwidget.widgets.WidgetThreeMerge;
import com.weather.forecast.appwidget.widgets.WidgetThreeSplit;
import com.weather.forecast.appwidget.widgets.WidgetTwoMiddleIcon;
import com.weather.forecast.appwidget.widgets.WidgetTwoRightIcon;

public class WidgetBroadcaster {
	public static WidgetBroadcaster instance;

	/**
	 * Double-checked creation under the class lock. Only the application context is kept.
	 */
	public static WidgetBroadcaster getInstance(Context context) {
		if (instance == null) {
			synchronized (WidgetBroadcaster.class) {
				if (instance == null) {
					instance = new WidgetBroadcaster(context);
				}
			}
		}
		return instance;
	}

	public Context context;

	public WidgetBroadcaster(Context context) {
		this.context = context.getApplicationContext();
	}

	public void sendSubscribeBroadcast() {
		Intent intent = new Intent();
		intent.setAction(context.getPackageName() + ".SUB");
		context.sendBroadcast(intent);
	}

	public void sendRefreshDataBroadcast() {
		// Skipped when the cache holds no hourly data, so widgets refresh only with something to
		// show.
		if (WeatherCache.getHourlyForecasts() == null || WeatherCache.getHourlyForecasts().isEmpty()) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction(context.getPackageName() + ".REFRESH_DATA");
		context.sendBroadcast(intent);
	}

	public void sendNoDataBroadcast() {
		Intent intent = new Intent();
		intent.setAction(context.getPackageName() + ".NO_DATA");
		context.sendBroadcast(intent);
	}

	public void sendRefreshDotBroadcast(int index) {
		Intent intent = new Intent();
		intent.setAction(context.getPackageName() + ".REFRESH_DOT");
		// STATE is always true, and TYPE carries the caller's index.
		intent.putExtra("STATE", true);
		intent.putExtra("TYPE", index);
		context.sendBroadcast(intent);
	}

	public void registerAll() {
		// Each call registers new receiver instances, so calling it twice duplicates delivery.
		registerTimeReceiver();
		registerWidgets();
	}


	public final void registerTimeReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		// TIME_TICK is delivered only to receivers registered at runtime, which is why it is
		// registered here.
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		BroadcastReceiver broadcastReceiver = new TimeTickReceiver();
		context.registerReceiver(broadcastReceiver, intentFilter);
	}

	public final void registerWidgets() {
		registerWidget(new WidgetOneRightTemper());
		registerWidget(new WidgetOneLeftTemper());
		registerWidget(new WidgetThreeSplit());
		registerWidget(new WidgetThreeMerge());
		registerWidget(new WidgetTwoMiddleIcon());
		registerWidget(new WidgetTwoRightIcon());
	}

	/**
	 * The provider is registered as an ordinary receiver, so it gets these six actions directly
	 * while the app process lives.
	 */
	public final void registerWidget(AppWidgetProvider appWidgetProvider) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(context.getPackageName() + ".NO_DATA");
		intentFilter.addAction(context.getPackageName() + ".REFRESH_DOT");
		intentFilter.addAction(context.getPackageName() + ".REFRESH_DATA");
		intentFilter.addAction(context.getPackageName() + ".SETTING_CHANGED");
		intentFilter.addAction(context.getPackageName() + ".SETTING_RESET");
		intentFilter.addAction(context.getPackageName() + ".SUB");
		context.registerReceiver(appWidgetProvider, intentFilter);
	}

	public void sendSettingChangedBroadcast(SettingPosition position, int type) {
		Intent intent = new Intent();
		intent.setAction(context.getPackageName() + ".SETTING_CHANGED");
		// Receivers read the unit position and type from these extras.
		intent.putExtra("UNIT_POSITION", position);
		intent.putExtra("UNIT_TYPE", type);
		context.sendBroadcast(intent);
	}

	public void sendSettingResetBroadcast() {
		Intent intent = new Intent();
		intent.setAction(context.getPackageName() + ".SETTING_RESET");
		context.sendBroadcast(intent);
	}

}
