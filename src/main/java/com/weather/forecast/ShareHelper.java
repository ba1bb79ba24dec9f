/*
 * Builds share text from the app name and this package's store listing, and sends it as plain text
 * through a system chooser with the given title.
 */
package com.weather.forecast;

import android.content.Context;
import android.content.Intent;

import com.weather.forecast.campweather.R;

/**
 * Shares the app through the system chooser (the drawer's share entry).
 */
public class ShareHelper {

    public static String getShareText(Context context) {
        return context.getString(R.string.share_text, context.getString(R.string.app_name),
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    public static void share(Context context, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, title);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
