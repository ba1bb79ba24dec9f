/*
 * Base for the app's screens. onCreate fixes the setup order: status bar color, content view, then
 * the subclass hooks initViews, initData and initListeners, and applyTheme last. Subclasses
 * therefore only supply a layout id and those hooks. applyTheme swaps the background of the view
 * with id layout and the image of view de, depending on MainActivity's theme color. Location
 * permission passes through requestLocationPermission, the system callback and
 * onPermissionGranted, with permissionRequested carrying state between them. The empty hooks
 * onFinishing and releaseResources are driven by onPause and onDestroy.
 */
package com.weather.forecast;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.R;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.weather.forecast.main.MainActivity;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * True only between showing the system permission dialog and handling its outcome.
     * onPermissionGranted clears it after logging, so a later call with the permission already
     * held logs nothing.
     */
    public boolean permissionRequested;

    /**
     * Each view is optional: a layout lacking either id skips that part rather than failing. Both
     * checks use the same themeColor, read once, so the background and the image always take the
     * same branch.
     */
    public final void applyTheme() {
        final View viewById = this.findViewById(R.id.layout);
        final int themeColor = MainActivity.getThemeColor();
        if (viewById != null) {
            if (this.isDayColor(themeColor)) {
                viewById.setBackgroundResource(com.weather.forecast.campweather.R.drawable.as);
            } else {
                viewById.setBackgroundResource(com.weather.forecast.campweather.R.drawable.b_);
            }
        }
        final ImageView imageView = this.findViewById(com.weather.forecast.campweather.R.id.de);
        if (imageView != null) {
            if (this.isDayColor(themeColor)) {
                imageView.setImageResource(com.weather.forecast.campweather.R.drawable.j9);
            } else {
                imageView.setImageResource(com.weather.forecast.campweather.R.drawable.j8);
            }
        }
    }

    /**
     * Exact int comparison against the resolved color resource; any other value, even a near
     * match, selects the second resource in applyTheme.
     */
    public final boolean isDayColor(final int n) {
        return n == ContextCompat.getColor(this, com.weather.forecast.campweather.R.color.b1);
    }

    public abstract void initData();

    public abstract void initListeners();

    public abstract void initViews();

    public abstract int getLayoutResId();

    public void requestLocationPermission() {
        // Request code 200 must match the check in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            this.permissionRequested = true;
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 200);
        } else {
            // Permission already held: go straight to the hook. permissionRequested stays false,
            // so nothing is logged.
            this.onPermissionGranted();
        }
    }

    public void onPermissionGranted() {
        if (this.permissionRequested) {
            StatisticsTracker.getInstance(this).logEvent("Permission Granted");
            this.permissionRequested = false;
        }
    }

    /**
     * setContentView must come before initViews so subclass findViewById calls see the inflated
     * layout. applyTheme runs last so the views it styles already exist.
     */
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setStatusBarColor(this, this.getThemeResId());
        this.setContentView(this.getLayoutResId());
        this.initViews();
        this.initData();
        this.initListeners();
        this.applyTheme();
    }

    public void onDestroy() {
        super.onDestroy();
        this.releaseResources();
    }

    public void onPause() {
        super.onPause();
        // isFinishing separates a real exit from an ordinary pause, so onFinishing runs only when
        // the activity is going away.
        if (this.isFinishing()) {
            this.onFinishing();
        }
    }

    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This branch runs for request 200 whatever the grant results contain, so a denial still
        // goes on to the hook's location lookup, but only a grant is logged as granted.
        if (requestCode == 200) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                this.permissionRequested = false;
            }
            this.onPermissionGranted();
        }
    }

    public void onResume() {
        super.onResume();
        AdLoader2.onResume(this);
    }

    /**
     * The default 0 is what onCreate hands to StatusBarUtils; subclasses override this to supply
     * their own value.
     */
    public int getThemeResId() {
        return 0;
    }

    public void onFinishing() {
    }

    public void releaseResources() {
    }
}
