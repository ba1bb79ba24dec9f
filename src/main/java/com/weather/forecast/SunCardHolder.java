/*
 * Shows the first daily forecast's sunrise and sunset on a SunView card. setForecasts stores the
 * list and calls updateSunView. That method sets the arc's total length to the daylight seconds,
 * sets the seconds elapsed since sunrise, and sets the formatted rise and set labels. initViews
 * must run before any setter, because each setter writes to sunView without a null check. Errors
 * while reading the sun data are caught and printed, so the card keeps its earlier values.
 */
package com.weather.forecast;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.weather.forecast.campweather.R;
import com.weather.forecast.widget.SunView;

import java.util.List;

public class SunCardHolder extends FragmentViewBinder {
    public SunView sunView;
    public List<DailyForecast> forecasts;

    public SunCardHolder (Fragment fragment, View rootView) {
        super (fragment, rootView);
    }

    public final void updateCurrentTime (int time) {
        sunView.setCurrentTime (time);
    }

    public final void setSunsetText (String sunset) {
        sunView.setSunset (sunset);
    }

    public final void updateSunTimes (long epochSet, long epochRise) {
        // A stored value of 1, which is also the default, selects formatFullDateTime. Any other
        // value selects formatDateLong.
        final int timeUnit = PrefsStore.getInt ("UNIT_TIME", 1);
        if (timeUnit == 1) {
            setSunriseText (TimeUtils.formatFullDateTime (getRootView ().getContext (), epochRise));
            setSunsetText (TimeUtils.formatFullDateTime (getRootView ().getContext (), epochSet));
        } else {
            setSunriseText (TimeUtils.formatDateLong (getRootView ().getContext (), epochRise));
            setSunsetText (TimeUtils.formatDateLong (getRootView ().getContext (), epochSet));
        }
    }

    /**
     * Redraws only the two labels and leaves the total and current time unchanged.
     */
    public void refreshSunTimes () {
        if (forecasts != null && !forecasts.isEmpty ()) {
            DailyForecast forecast = forecasts.get (0);
            try {
                updateSunTimes (forecast.getSun ().getEpochset (),
                        forecast.getSun ().getEpochrise ());
            } catch (Exception e) {
                e.printStackTrace ();
            }
        }
    }

    public void setForecasts (List<DailyForecast> forecasts) {
        this.forecasts = forecasts;
        updateSunView ();
    }

    @Override
    public void initViews (View sunCardView) {
        sunView = sunCardView.findViewById (R.id.w7);
    }

    @Override
    public void setupData () {

    }

    @Override
    public void setupListeners () {

    }

    /**
     * After this, initViews must run again before any setter is called, because each setter
     * dereferences sunView.
     */
    public void release () {
        if (sunView != null) {
            sunView.releaseResources ();
            sunView = null;
        }
    }

    public final void updateSunView () {
        if (forecasts != null && !forecasts.isEmpty ()) {
            DailyForecast forecast = forecasts.get (0);
            try {
                long epochSet = forecast.getSun ().getEpochset ();
                long epochRise = forecast.getSun ().getEpochrise ();
                // Epochs are in seconds, so this is the number of seconds since sunrise. It is
                // negative before sunrise and exceeds the total after sunset. Example: rise 1000,
                // set 44200 and now 22600 give a total of 43200 and a current time of 21600, which
                // is halfway along.
                int currentTime = (int) ((System.currentTimeMillis () / 1000) - epochRise);

                // The daylight length in seconds sets the scale for the current time.
                setTotalTime ((int) (epochSet - epochRise));
                updateCurrentTime (currentTime);
                updateSunTimes (epochSet, epochRise);
            } catch (Exception e) {
                e.printStackTrace ();
            }
        }
    }

    public final void setTotalTime (int totalTime) {
        sunView.setTotalTime (totalTime);
    }

    public final void setSunriseText (String sunrise) {
        sunView.setSunrise (sunrise);
    }
}
