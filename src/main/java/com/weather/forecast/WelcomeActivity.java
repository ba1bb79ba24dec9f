package com.weather.forecast;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.weather.forecast.campweather.R;
import com.weather.forecast.main.MainActivity;

/**
 * The launcher screen. Notifications, widgets and the restart dialog open it too ("flag" extra,
 * isRestart). After a short pause it hands on to the main screen.
 */
public class WelcomeActivity extends BaseActivity {

    /** Set by the settings' restart dialog before it relaunches the app. */
    public static boolean isRestart;

    /** How long the welcome screen stays before the main screen opens. */
    public static final long WELCOME_DELAY_MS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable openMain = this::openMain;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initViews() {
        isRestart = false;
    }

    @Override
    public void initData() {
        handler.postDelayed(openMain, WELCOME_DELAY_MS);
    }

    @Override
    public void initListeners() {
    }

    private void openMain() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
        finish();
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        handler.removeCallbacks(openMain);
    }
}
