/*
 * Shows an hourly forecast list for one city that another screen passes in through intent extras.
 * start packs the list and the city name, initViews and initListeners wire the back arrow, and
 * initData reads the extras into a ForecastAdapter3 and loads a banner ad. releaseResources clears
 * that banner.
 */
package com.weather.forecast.hourlyweather;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.AdHelper;
import com.weather.forecast.BaseActivity;
import com.weather.forecast.ForecastAdapter3;
import com.weather.forecast.HourlyItem;
import com.weather.forecast.IntentUtils;
import com.weather.forecast.SpacingDecoration;
import com.weather.forecast.ViewAdHolder;
import com.weather.forecast.campweather.R;

import java.io.Serializable;
import java.util.List;

public class HourlyWeatherActivity extends BaseActivity {

    public ImageView backButton;
    public RecyclerView forecastList;
    public TextView titleView;
    public ForecastAdapter3 adapter;
    public RelativeLayout adContainer;
    public ViewAdHolder adHelper;
    /**
     * Both fields are filled from the launching intent in initData and stay null if there is no
     * intent.
     */
    public List<HourlyItem> hourlyItems;
    public String city;

    /**
     * The caller's list must implement Serializable, or the cast below throws ClassCastException;
     * initData reads it back under the same "LIST" and "CITY" keys.
     */
    public static void start(Activity activity, List<HourlyItem> list, String city) {
        Intent intent = new Intent(activity, HourlyWeatherActivity.class);
        intent.putExtra("CITY", city);
        intent.putExtra("LIST", (Serializable) list);
        IntentUtils.startIntent(activity, intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac;
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void initViews() {
        forecastList = findViewById(R.id.kg);
        backButton = findViewById(R.id.cu);
        titleView = findViewById(R.id.yj);
        adContainer = findViewById(R.id.da);
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this::onBackClick);
    }

    @Override
    public void initData() {
        titleView.setText(R.string.m1);
        Intent intent = getIntent();
        if (intent != null) {
            hourlyItems = (List<HourlyItem>) intent.getSerializableExtra("LIST");
            city = intent.getStringExtra("CITY");
        }
        // With no intent, the adapter is given a null list and a null city.
        adapter = new ForecastAdapter3(hourlyItems, city);
        // Adds the same spacing of 10 between rows each time initData runs.
        forecastList.addItemDecoration(new SpacingDecoration(10));
        forecastList.setAdapter(adapter);
        // The returned holder is kept so releaseResources can clear the banner and drop the
        // reference.
        adHelper = AdHelper.loadBanner(this, adContainer);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (adHelper != null) {
            adHelper.clear();
            adHelper = null;
        }
    }
}
