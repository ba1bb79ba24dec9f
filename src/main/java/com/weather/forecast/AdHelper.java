package com.weather.forecast;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** The banner at the bottom of the detail screens. */
public final class AdHelper {

    private AdHelper() {
    }

    /**
     * Requests a banner for container. Returns the banner when one is bound before this returns,
     * else null (also for premium users, who get no request); a banner bound later is still shown.
     */
    public static ViewAdHolder loadBanner(final Activity activity, final ViewGroup container) {
        if (NewWeatherApp.isPremium() || container == null) {
            return null;
        }
        final ViewAdHolder[] bound = new ViewAdHolder[1];
        AdLoader2.load(activity, 600012, 2, new AdEventAdapter() {
            @Override
            public void bind(AdHolder ad) {
                if (!(ad instanceof ViewAdHolder) || activity.isFinishing()) {
                    return;
                }
                bound[0] = (ViewAdHolder) ad;
                container.setVisibility(View.VISIBLE);
                bound[0].attachTo(container);
            }
        });
        return bound[0];
    }
}
