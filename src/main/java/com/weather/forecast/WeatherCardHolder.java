/*
 * Fills a fragment's weather card with current conditions, the day's temperature range and a storm
 * shortcut. setCurrentConditions triggers bindWeather, which sets the text and icon, fills
 * temperature and wind through UnitConverter callbacks, and loads an SVGA animation. bindWeather
 * then passes a text colour and icon to the IconStyleListener, choosing between two styles by
 * whether the weather is sunny. setForecastList fills the min~max range from the first daily
 * forecast. setStormEvents supplies the tracks that the storm icon opens in HurricaneActivity.
 * initViews must run before the setters, and setupData and setupListeners use the views it finds.
 */
package com.weather.forecast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.opensource.svgaplayer.SVGAImageView;
import com.weather.forecast.campweather.R;
import com.weather.forecast.hurricane.HurricaneActivity;

import java.util.List;

public class WeatherCardHolder extends FragmentViewBinder {
    public TextView temperatureRangeView;
    public TextView temperatureImperialView;
    public TextView temperatureMetricView;
    public TextView windView;
    public TextView weatherTextView;
    public ImageView weatherIconView;
    public FrameLayout stormIconContainer;
    public ImageView stormIconView;
    public SVGAImageView svgaView;
    /**
     * Null until setCurrentConditions is called. While it is null, bindWeather and
     * bindCurrentConditions do nothing.
     */
    public CurrentConditions conditions;
    public List<DailyForecast> forecasts;
    /**
     * While this is null or empty, tapping the storm icon neither logs an event nor opens
     * anything.
     */
    public List<StormTrack> stormEvents;

    /**
     * May be null. When set, it receives the chosen style after each bindWeather with conditions.
     */
    public IconStyleListener listener;

    public WeatherCardHolder (Fragment fragment, View rootView) {
        super (fragment, rootView);
    }

    public final void setTemperatureRange (String min, String max) {
        // Example: a min of "12" and a max of "20" display as "12~20".
        temperatureRangeView.setText (min + "~" + max);
    }

    public final void setWeatherIcon (int iconRes) {
        weatherIconView.setImageResource (iconRes);
    }

    public final void setWeatherText (String weatherText) {
        weatherTextView.setText (weatherText);
    }

    public final void bindCurrentConditions () {
        if (conditions != null) {
            try {
                // The callback passes the imperial and metric strings to bindTemperature. Because
                // temperature and wind use separate try blocks, a missing temperature does not
                // stop the wind from binding.
                UnitConverter.formatTemperatureSettingUnits (conditions.getTemperature ().getImperial ().getValue (), this::bindTemperature);
            } catch (Exception e) {
                e.printStackTrace ();
            }

            try {
                String windDirection = conditions.getWind ().getDirection ().getLocalized ();
                // The localized direction is read first so the callback can capture it and join it
                // with the formatted speed as "direction speed".
                UnitConverter.formatWindSetting (conditions.getWind ().getSpeed ().getImperial ().getValue (), windSpeedFormatted -> bindWind (windDirection, windSpeedFormatted));
            } catch (Exception e) {
                e.printStackTrace ();
            }
        }
    }

    public void showStormIcon () {
        stormIconContainer.setVisibility (View.VISIBLE);
        StatisticsTracker.getInstance (getFragment ().getContext ()).logEvent ("Storm Icon Appear");
    }

    public final void setTemperatureImperial (String temperatureImperial) {
        temperatureImperialView.setText (temperatureImperial);
    }

    public final void setTemperatureMetric (String temperatureMetric) {
        temperatureMetricView.setText (temperatureMetric);
    }

    public void setStormEvents (List<StormTrack> stormEvents) {
        this.stormEvents = stormEvents;
    }

    public void setCurrentConditions (CurrentConditions currentConditions) {
        this.conditions = currentConditions;
        bindWeather ();
    }

    public void setListener (IconStyleListener listener) {
        this.listener = listener;
    }

    public void startAnimation () {
        if (svgaView != null) {
            svgaView.startAnimation ();
        }
    }

    @Override
    public void initViews (View weatherCardView) {
        svgaView = weatherCardView.findViewById (R.id.wa);
        temperatureRangeView = weatherCardView.findViewById (R.id.x2);
        temperatureImperialView = weatherCardView.findViewById (R.id.x3);
        windView = weatherCardView.findViewById (R.id.a0n);
        temperatureMetricView = weatherCardView.findViewById (R.id.zb);
        weatherTextView = weatherCardView.findViewById (R.id.a0a);
        weatherIconView = weatherCardView.findViewById (R.id.a09);
        stormIconView = weatherCardView.findViewById (R.id.vt);
        stormIconContainer = weatherCardView.findViewById (R.id.vw);
    }

    public final void bindWeather () {
        if (conditions != null) {
            String text = conditions.getWeathertext ();
            setWeatherText (text);
            // If a read below throws, these defaults (condition 0, daytime, no precipitation) are
            // still used for the animation path and the style choice.
            int condition = 0;
            boolean isDayTime = true;
            double precipitationSummary = 0;

            try {
                condition = conditions.getWeathericon ();
                isDayTime = conditions.isIsdaytime ();
                // If this chain throws, the icon is left unchanged, but condition and isDayTime
                // may already hold real values.
                precipitationSummary = conditions.getPrecipitationsummary ().getPrecipitation ().getImperial ().getValue ();
                int weatherIcon = WeatherIcons.getIconResIdByType (condition, precipitationSummary, 0, text, isDayTime);
                setWeatherIcon (weatherIcon);
            } catch (Exception e) {
                e.printStackTrace ();
            }

            bindCurrentConditions ();

            // Chosen from the same inputs as the icon, then loaded asynchronously into the SVGA
            // view.
            String svgaAnimationPath = WeatherIcons.getSvgaPath (condition, precipitationSummary, text, isDayTime);
            loadStormAnimation (svgaAnimationPath);

            int iconRes;
            int textColor;
            // Sunny weather gets one drawable and colour pair. Every other case, including the
            // defaults after a failed read, gets the other pair.
            if (WeatherIcons.isSunny (condition, text, isDayTime)) {
                iconRes = R.drawable.as;
                textColor = ContextCompat.getColor (getRootView ().getContext (), R.color.b1);
            } else {
                iconRes = R.drawable.b_;
                textColor = ContextCompat.getColor (getRootView ().getContext (), R.color.c1);
            }

            if (listener != null) {
                listener.onStyleReady (textColor, iconRes);
            }
        }
    }

    private void bindWind (String direction, String speed) {
        setWindText (direction, speed);
    }

    private void bindTemperature (String imperial, String metric) {
        setTemperatureImperial (imperial);
        setTemperatureMetric (metric);
    }

    public final void setWindText (String direction, String speed) {
        windView.setText (direction + " " + speed);
    }

    /**
     * Holds the formatted minimum until setMaxTemperature pairs it with the maximum. This relies
     * on the minimum's callback arriving before the maximum's.
     */
    public String minTemperature;

    private void setMinTemperature (String minTemperature) {
        this.minTemperature = minTemperature;
    }

    private void setMaxTemperature (String maxTemperature) {
        setTemperatureRange (minTemperature, maxTemperature);
    }

    public void refresh () {
        bindCurrentConditions ();
        bindTemperatureRange ();
    }

    public void setForecastList (List<DailyForecast> forecasts) {
        this.forecasts = forecasts;
        updateTemperatureRange ();
    }

    public final void updateTemperatureRange () {
        bindTemperatureRange ();
    }

    public void hideStormIconIfShownToday () {
        // Compares a stored day of month with today's. The default of 0 never equals a real day,
        // so the icon stays visible until a click day has been stored. Only the icon is hidden;
        // its container keeps its visibility.
        int stormIconClickDate = PrefsStore.getInt ("STORM_ICON_CLICK_DATE", 0);
        int currentDate = TimeUtils.dayOfMonthNow ();
        if (stormIconClickDate == currentDate) {
            stormIconView.setVisibility (View.GONE);
        }
    }

    public final void bindTemperatureRange () {
        if (forecasts != null && !forecasts.isEmpty ()) {
            DailyForecast forecast = forecasts.get (0);
            try {
                double minTemp = forecast.getTemperature ().getMinimum ().getValue ();
                double maxTemp = forecast.getTemperature ().getMaximum ().getValue ();
                // The minimum is formatted first, so minTemperature is set before
                // setMaxTemperature writes "min~max".
                UnitConverter.formatTemperatureSetting (minTemp, this::setMinTemperature);
                UnitConverter.formatTemperatureSetting (maxTemp, this::setMaxTemperature);
            } catch (Exception e) {
                e.printStackTrace ();
            }
        }
    }

    private void onStormIconClick (View view) {
        // Hands the whole list to HurricaneActivity, unlike the row adapter, which passes a single
        // track.
        if (stormEvents != null && !stormEvents.isEmpty ()) {
            StatisticsTracker.getInstance (getFragment ().getContext ()).logEvent ("Storm Icon Click");
            HurricaneActivity.start (getFragment ().getActivity (), stormEvents);
        }
    }

    public final void loadStormAnimation (String path) {
        // The shared loader calls back later. On success, playback starts right away. On failure,
        // the view keeps whatever it already showed.
        SvgaLoader.Companion.getShared ().load (path, new SvgaLoader.LoadCallback () {

            @Override
            public void onLoaded (SvgaVideoItem videoItem) {
                if (svgaView != null) {
                    svgaView.setVideoItem (videoItem);
                    startAnimation ();
                }
            }

            @Override
            public void onFailed () {

            }
        });
    }

    public void stopAnimation () {
        // An idle view is left alone, so stopping is skipped when nothing is playing.
        if (svgaView != null && svgaView.isAnimating ()) {
            svgaView.stopAnimation ();
        }
    }

    @Override
    public void setupData () {
        adjustSvgaHeight ();
    }

    @Override
    public void setupListeners () {
        // Registered on the container, so a tap anywhere in it, including the icon, opens the
        // storm details.
        stormIconContainer.setOnClickListener (this::onStormIconClick);

    }

    public void hideStormIcon () {
        stormIconContainer.setVisibility (View.GONE);
    }

    /**
     * Stretches the animation view to the full screen height. This needs initViews to have run and
     * the fragment to have a context.
     */
    public final void adjustSvgaHeight () {
        ViewGroup.LayoutParams params = svgaView.getLayoutParams ();
        params.height = ScreenUtil.getScreenHeight (getFragment ().getContext ());
        svgaView.setLayoutParams (params);
    }

    /**
     * Lets the host restyle its own controls to match the card. color is a resolved colour int,
     * and iconRes is a drawable resource id.
     */
    public interface IconStyleListener {
        void onStyleReady (int color, int iconRes);
    }
}
