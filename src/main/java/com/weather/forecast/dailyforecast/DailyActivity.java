/*
 * Shows a list of daily forecasts handed in through an Intent, with a chart of each day's high and
 * low drawn by TemperatureView. launch puts the list into the "LIST" extra. initData reads it
 * back, sets the title, fills the list and chart through setupTemperatureData, and loads a banner
 * into adContainer. releaseResources clears that banner. initData uses the views found in
 * initViews, so initViews has to run first.
 */
package com.weather.forecast.dailyforecast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.AdHelper;
import com.weather.forecast.BaseActivity;
import com.weather.forecast.DailyForecast;
import com.weather.forecast.DailyForecastAdapter;
import com.weather.forecast.IntentUtils;
import com.weather.forecast.RankedLabel;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.UnitConverter;
import com.weather.forecast.ViewAdHolder;
import com.weather.forecast.campweather.R;
import com.weather.forecast.dailyforecast.widget.TemperatureView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DailyActivity extends BaseActivity {

    public RecyclerView forecastList;
    public List<DailyForecast> forecasts;
    public TextView titleView;
    public ImageView backButton;
    public RelativeLayout adContainer;
    public TemperatureView temperatureView;
    public com.weather.forecast.DailyForecastAdapter adapter;
    public ViewAdHolder adBanner;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The list is cast to Serializable to fit putExtra, so the caller must pass a List
     * implementation that is Serializable, or the cast throws ClassCastException.
     */
    public static void launch(Activity activity, List<DailyForecast> list) {
        Intent intent = new Intent(activity, DailyActivity.class);
        intent.putExtra("LIST", (Serializable) list);
        IntentUtils.startIntent(activity, intent);
    }

    @Override
    public void initViews() {
        forecastList = findViewById(R.id.fm);
        titleView = findViewById(R.id.yj);
        backButton = findViewById(R.id.cu);
        temperatureView = findViewById(R.id.fn);

        // The list is looked up by the same id inside TemperatureView, so it is a descendant of
        // that HorizontalScrollView. Turning off nested scrolling leaves scrolling to the outer
        // view.
        forecastList.setHasFixedSize(true);
        forecastList.setNestedScrollingEnabled(false);
        adContainer = findViewById(R.id.da);
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    public void initData() {
        Intent incoming = getIntent();
        if (incoming != null) {
            // The cast is unchecked. forecasts stays null when there is no intent or no such
            // extra, and setupTemperatureData copes with that.
            forecasts = (List<DailyForecast>) incoming.getSerializableExtra("LIST");
        }
        titleView.setText(R.string.ly);
        setupTemperatureData();
        adBanner = AdHelper.loadBanner(this, adContainer);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // The banner may never have been loaded. Nulling it after clear() keeps a second call from
        // clearing it again.
        if (adBanner != null) {
            adBanner.clear();
            adBanner = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsTracker.getInstance(this).logEvent("Open DailyForecast");
    }

    public final void setupTemperatureData() {
        // The adapter is built even when forecasts is null or empty. Only the chart is skipped in
        // that case.
        adapter = new DailyForecastAdapter(forecasts);
        forecastList.setAdapter(adapter);

        List<RankedLabel> topLabels = new ArrayList<>();
        List<RankedLabel> bottomLabels = new ArrayList<>();
        // The chart setters call Collections.max/min, which throw on an empty list, so they run
        // only when there is at least one forecast.
        if (forecasts != null && !forecasts.isEmpty()) {
            for (DailyForecast forecast : forecasts) {
                try {
                    // The callback gives the formatted number and its unit. For number "23" and
                    // unit "°", the label is "23°" and the rank is 23. parseInt runs before the
                    // add, so a non-integer number such as "21.5" or a missing temperature throws
                    // before anything is added. The catch then adds a "NaN" placeholder with rank
                    // 0, so the failing day still has an entry at its position.
                    UnitConverter.formatTemperatureSettingUnits(
                            forecast.getTemperature().getMaximum().getValue(),
                            (number, unit) -> topLabels.add(new RankedLabel(number + unit, Integer.parseInt(number)))
                    );
                } catch (Exception e) {
                    topLabels.add(new RankedLabel("NaN", 0));
                }

                try {
                    UnitConverter.formatTemperatureSettingUnits(
                            forecast.getTemperature().getMinimum().getValue(),
                            (number, unit) -> bottomLabels.add(new RankedLabel(number + unit, Integer.parseInt(number)))
                    );
                } catch (Exception e) {
                    bottomLabels.add(new RankedLabel("NaN", 0));
                }
            }
            temperatureView.setMaxTemperList(topLabels);
            temperatureView.setMinTemperList(bottomLabels);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a7;
    }
}
