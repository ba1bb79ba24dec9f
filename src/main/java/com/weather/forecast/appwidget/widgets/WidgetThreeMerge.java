/*
 * Builds on the 5×3 split widget, changing its layout, route suffix and the dot position it
 * answers to (2). It also changes the alert hook, which here draws an image from a drawable
 * rotated to the current hour's wind direction in degrees.
 */
package com.weather.forecast.appwidget.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.widget.RemoteViews;

import com.weather.forecast.HourlyItem;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.WeatherCache;
import com.weather.forecast.campweather.R;

import java.util.List;

/**
 * <pre>
 *     desc   : 3*5合并
 * </pre>
 */
public class WidgetThreeMerge extends WidgetThreeSplit {


    /**
     * Decodes the drawable, rotates it about its centre into a new bitmap of the same size and
     * config, and returns that copy.
     */
    private Bitmap createRotatedBitmap(Context context, double angle) {
        Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.k0);

        // 创建矩阵Matrix对象并设置旋转角度
        Matrix matrix = new Matrix();

        // Subtracting a full turn does not change the drawn orientation: 90 degrees becomes -270,
        // which points the same way.
        angle -= 360;

        // The pivot uses integer halves; for example, a 45-pixel width pivots at 22.
        matrix.setRotate((float) angle, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2);

        // 根据矩阵Matrix对象创建新的图片
        Bitmap rotatedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());

        Canvas canvas = new Canvas(rotatedBitmap);

        canvas.drawBitmap(originalBitmap, matrix, new Paint());

        return rotatedBitmap;
    }

    @Override
    public void setAlertViews(Context context, RemoteViews remoteViews) {
        // Reads hourly data from WeatherCache directly rather than through getForecasts.
        List<HourlyItem> data = WeatherCache.getHourlyForecasts();

        if (data == null || data.isEmpty()) {
            return;
        }

        double angle = 0;

        // If any step of the wind lookup throws, angle stays 0 and the image is drawn unrotated.
        try {
            angle = data.get(LocaleUtils.findCurrentHourIndex(data)).getWind().getDirection().getDegrees();
        } catch (Exception e) {

        }


        Bitmap rotatedBitmap = createRotatedBitmap(context, angle);

        remoteViews.setImageViewBitmap(R.id.ih, rotatedBitmap);
    }

    @Override
    public void onDotShown(Context context, int position) {
        // Answers only to dot position 2; onUpdateData hides the dot first for subscribed users.
        if (position == 2) {
            RemoteViews remoteViews = buildRemoteViews(context);

            remoteViews.setViewVisibility(R.id.gm, View.VISIBLE);

            updateWidget(context, remoteViews);
        }
    }

    @Override
    public void onDotHidden(Context context, int position) {
        if (position == 2) {
            RemoteViews remoteViews = buildRemoteViews(context);

            remoteViews.setViewVisibility(R.id.gm, View.GONE);

            updateWidget(context, remoteViews);
        }
    }

    @Override
    public void onUpdateData(Context context) {
        RemoteViews remoteViews = buildRemoteViews(context);

        if (NewWeatherApp.isSubscribed()) {
            onDotHidden(context, 2);
        }

        updateViews(context, remoteViews);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gm;
    }

    @Override
    public String getRouteSuffix() {
        return ".MERGE_WIDGET_START";
    }

}
