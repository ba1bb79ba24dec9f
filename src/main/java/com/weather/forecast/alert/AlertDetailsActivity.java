/*
 * Shows a list of weather alerts passed in through the launching intent and logs an analytics
 * event when opened. onCreate logs "AlertOpen", initViews finds the list and close button and
 * fills the list, and initListeners makes the close button finish the activity.
 */
package com.weather.forecast.alert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.AlertRepository;
import com.weather.forecast.BaseActivity;
import com.weather.forecast.ForecastAdapter2;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.campweather.R;

public class AlertDetailsActivity extends BaseActivity {


    public ImageView closeButton;

    private void onCloseClicked(View v) {
        finish();
    }

    @Override
    public void initViews() {
        RecyclerView alertList = findViewById(R.id.bz);

        closeButton = findViewById(R.id.by);

        setupRecyclerView(alertList);
    }

    @Override
    public void initListeners() {
        // closeButton is only assigned in initViews, so initViews must run before this or the call
        // fails on null.
        closeButton.setOnClickListener(v -> onCloseClicked(v));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatisticsTracker.getInstance(this).logEvent("AlertOpen");
    }

    @Override
    public void initData() {
    }



    public final void setupRecyclerView(RecyclerView view) {
        view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        Intent intent = getIntent();

        // The alert text comes from the "KEY_ALERT_DATA" extra; getStringExtra returns null when
        // the extra is absent, and that value goes to parseAlerts unchanged.
        String alertData = intent.getStringExtra("KEY_ALERT_DATA");

        view.setAdapter(new ForecastAdapter2(this, AlertRepository.getInstance().parseAlerts(alertData)));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a3;
    }
}
