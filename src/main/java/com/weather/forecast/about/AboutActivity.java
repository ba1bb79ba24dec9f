/*
 * Shows the app's name and version and closes when the view with id de is clicked.
 */
package com.weather.forecast.about;

import android.widget.TextView;

import com.weather.forecast.BaseActivity;
import com.weather.forecast.DeviceInfo;
import com.weather.forecast.campweather.R;

/**
 * The about screen that the drawer opens: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        TextView nameText = findViewById(R.id.about_name);
        TextView versionText = findViewById(R.id.about_version);
        nameText.setText(R.string.app_name);
        // The version name is inserted into the about_version format string.
        versionText.setText(getString(R.string.about_version, DeviceInfo.getVersionName()));
    }

    @Override
    public void initListeners() {
        // Finishing returns to whichever screen opened this one.
        findViewById(R.id.de).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
    }
}
