/*
 * Reuses all of WidgetTwoRightIcon's content logic with its own layout and route suffix, and owns
 * dot index 4, hiding it for subscribers on each update.
 */
package com.weather.forecast.appwidget.widgets;

import android.content.Context;
import android.widget.RemoteViews;

import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.campweather.R;

public class WidgetTwoMiddleIcon extends WidgetTwoRightIcon {
    @Override
    public int getLayoutId() {
        return R.layout.gn;
    }

    @Override
    public String getRouteSuffix() {
        return ".MIDDLE_ICON_WIDGET_START";
    }

    @Override
    public void onDotShown(final Context context, final int n) {
        // Only index 4 shows the gm dot (0 is View.VISIBLE); other indexes leave the views alone.
        switch (n) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            case 4:
                final RemoteViews remoteViews = buildRemoteViews(context);
                remoteViews.setViewVisibility(R.id.gm, 0);
                this.updateWidget(context, remoteViews);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDotHidden(final Context context, final int n) {
        switch (n) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            case 4:
                final RemoteViews remoteViews = buildRemoteViews(context);
                // 8 is View.GONE; the change is pushed at once on its own built views.
                remoteViews.setViewVisibility(R.id.gm, 8);
                this.updateWidget(context, remoteViews);
                break;
            default:
                break;
        }
    }


    @Override
    public void onUpdateData(final Context context) {
        RemoteViews remoteViews = buildRemoteViews(context);
        // Subscribers lose dot 4 before the regular update, which runs on a separate RemoteViews.
        if (NewWeatherApp.isSubscribed()) {
            onDotHidden(context, 4);
        }
        updateViews(context, remoteViews);
    }

    @Override
    public void onNoData(final Context context) {
        // Builds with the application context but shows with the caller's, and is skipped when no
        // views are built.
        Context context2 = NewWeatherApp.getAppContext();
        RemoteViews remoteViews = buildRemoteViews(context2);
        if (remoteViews != null) {
            showContent(context, remoteViews);
        }
    }
}
