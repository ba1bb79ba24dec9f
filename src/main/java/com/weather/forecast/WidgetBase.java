/*
 * Base for widget helpers that react to refresh broadcasts and event bus messages. The constructor
 * registers the instance on the default EventBus and registers a RefreshReceiver with the
 * application. Both routes end in overridable hooks that do nothing by default. applyLayout picks
 * one of the apply...Layout hooks from the layout id of a RemoteViews. The temperature and city
 * getters read WeatherCache, using 1000.0 in place of a zero minimum or maximum.
 */
package com.weather.forecast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RemoteViews;

import com.weather.forecast.campweather.R;

import java.util.List;

public abstract class WidgetBase {
    /**
     * Created by registerRefreshReceiver; unregisterRefreshReceiver passes it to the system only
     * while registered is true.
     */
    public RefreshReceiver receiver;
    public boolean registered;

    /**
     * Each instance registers a receiver with the application context at construction. It stays
     * registered until unregisterRefreshReceiver is called. The bus registration is guarded by its isRegistered check
     * for this instance.
     */
    public WidgetBase() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.registerRefreshReceiver();
    }

    /**
     * Layouts c6, cw, co/cp and cq/cr map to the default, standard, mini and compact hooks; any
     * other id changes nothing. Returns this so calls can be chained.
     */
    public WidgetBase applyLayout(final RemoteViews remoteViews) {
        switch (remoteViews.getLayoutId()) {
            case R.layout.c6: {
                this.applyDefaultLayout(remoteViews);
                break;
            }
            case R.layout.cw: {
                this.applyStandardLayout(remoteViews);
                break;
            }
            case R.layout.co:
            case R.layout.cp: {
                this.applyMiniLayout(remoteViews);
                break;
            }
            case R.layout.cq:
            case R.layout.cr: {
                this.applyCompactLayout(remoteViews);
                break;
            }
        }
        return this;
    }

    public void applyCompactLayout(final RemoteViews views) {
    }

    public void applyDefaultLayout(final RemoteViews views) {
    }

    public void applyMiniLayout(final RemoteViews views) {
    }

    public void applyStandardLayout(final RemoteViews views) {
    }

    public abstract void initView();

    public abstract void loadData();

    public abstract void refreshUi();

    public List<HourlyItem> getForecastList() {
        return WeatherCache.getHourlyForecasts();
    }

    /**
     * For example, 18.0 from WeatherCache returns 18.0, while 0.0 returns 1000.0.
     */
    public double getLatestTemp() {
        double maxTemperature = WeatherCache.getMaxTemperature();
        // 1000.0 marks a missing value
        if (maxTemperature == 0.0) {
            maxTemperature = 1000.0;
        }
        return maxTemperature;
    }

    /**
     * Listens for the package-prefixed REFRESH_DATA and REFRESH_DOT actions on the application
     * context, not an activity's. The registered flag stops a repeat call from registering with
     * the system again.
     */
    public final void registerRefreshReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        this.receiver = new RefreshReceiver();
        intentFilter.addAction(NewWeatherApp.getInstance().getPackageName() + ".REFRESH_DATA");
        intentFilter.addAction(NewWeatherApp.getInstance().getPackageName() + ".REFRESH_DOT");
        if (!this.registered) {
            NewWeatherApp.getInstance().registerReceiver(this.receiver, intentFilter);
        }
        this.registered = true;
    }

    /**
     * Does nothing if the receiver was never registered or is already unregistered, so a second
     * call makes no system call.
     */
    public void unregisterRefreshReceiver() {
        if (this.receiver != null && this.registered) {
            NewWeatherApp.getInstance().unregisterReceiver(this.receiver);
            this.registered = false;
        }
    }

    /**
     * Minimum-temperature counterpart of getLatestTemp: -3.0 stays -3.0 and 0.0 becomes 1000.0.
     */
    public double getSecondaryValue() {
        double n = WeatherCache.getMinTemperature();
        if (n == 0.0) {
            n = 1000.0;
        }
        return n;
    }

    public String getCurrentCity() {
        return WeatherCache.getLocationName();
    }

    public void onDotHidden(final Context context, final int n) {
    }

    public void onDotShown(final Context context, final int n) {
    }

    public void onRefreshData(final Context context) {
    }

    public void onResetData() {
    }

    /**
     * The bus calls this when a ReservedStubTwo is posted; the event's content is not read, and
     * only onResetData runs.
     */
    @Subscribe
    public void onResetEvent(final ReservedStubTwo reservedStubTwo) {
        this.onResetData();
    }

    public void onSettingChanged(final SettingPosition settingPosition, final int n) {
    }

    /**
     * Passes the record's item as the SettingPosition and its position as the int argument of
     * onSettingChanged.
     */
    @Subscribe
    public void onSettingEvent(final TaggedRecord taggedRecord) {
        this.onSettingChanged(taggedRecord.getItem(), taggedRecord.getPosition());
    }

    public void onSubscribed() {
    }

    /**
     * Bus trigger for onSubscribed; the Dimension payload is not read.
     */
    @Subscribe
    public void onSubEvent(final Dimension dimension) {
        this.onSubscribed();
    }

    /**
     * An inner class, so its callbacks reach the outer instance's hooks through WidgetBase.this.
     */
    public class RefreshReceiver extends BroadcastReceiver
    {
        public RefreshReceiver() {
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if ((context.getPackageName() + ".REFRESH_DOT").equals(action)) {
                final boolean state = intent.getBooleanExtra("STATE", false);
                // TYPE defaults to 6 here, whereas WeatherWidgetProvider.onReceive defaults it to
                // 0.
                final int type = intent.getIntExtra("TYPE", 6);
                if (state) {
                    WidgetBase.this.onDotShown(context, type);
                } else {
                    WidgetBase.this.onDotHidden(context, type);
                }
            } else if ((context.getPackageName() + ".REFRESH_DATA").equals(action)) {
                WidgetBase.this.onRefreshData(context);
            }
        }
    }
}
