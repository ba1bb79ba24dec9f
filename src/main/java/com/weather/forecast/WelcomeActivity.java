package com.weather.forecast;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weather.forecast.campweather.R;

/**
 * The launcher screen. Notifications, widgets and the restart dialog open it too ("flag" extra,
 * isRestart).
 */
public class WelcomeActivity extends AppCompatActivity {

    /** Set by the settings' restart dialog before it relaunches the app. */
    public static boolean isRestart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        isRestart = false;
    }
}
