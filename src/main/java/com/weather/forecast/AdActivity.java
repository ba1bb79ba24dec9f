/*
 * Full-screen host for an ad view prepared elsewhere. start() launches it with a key in the
 * "n_key" extra. onCreate locks the orientation and calls showAd, which looks the key up through
 * AdManager, moves the holder's view into the container and fires the holder's show callback. A
 * missing intent, key, holder or view finishes the activity at once. The holder stays in adHolder
 * so onDestroy can report the close and clear it, and backBlocked lets onCreate ignore the back
 * key for a short time.
 */
package com.weather.forecast;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class AdActivity extends BaseActivity {

    /**
     * Main-thread handler used only to reset backBlocked after a delay.
     */
    public Handler handler = new Handler();
    /**
     * While true, onBackPressed does nothing; onCreate sets it for one ad id and resets it 2000 ms
     * later.
     */
    public boolean backBlocked = false;


    /**
     * Set by showAd and read by onCreate and onDestroy; it stays null if showAd returned before
     * the AdManager lookup.
     */
    public AdHolder adHolder;

    public static void start(Context context, String key) {

        Intent intent = new Intent(context, ActivityRouter.getAdActivityClass());
        // NEW_TASK is needed because the caller may pass a non-Activity context, which cannot
        // start an activity without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("n_key", key);
        context.startActivity(intent);

    }

    public void closeAd() {
        finish();
    }

    /**
     * 按当前屏幕角度锁定方向
     */
    public final void lockOrientation() {

        // Fixes the orientation to match how the device is held when the ad opens, e.g.
        // ROTATION_90 gives LANDSCAPE and ROTATION_270 gives REVERSE_LANDSCAPE; an unknown
        // rotation falls back to portrait.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int orientation;
        switch (rotation) {
            case Surface.ROTATION_0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Surface.ROTATION_270:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        setRequestedOrientation(orientation);
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds2.adActivity;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onBackPressed() {

        if (backBlocked) return;

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds2.adActivity);

        //Android 8.0/8.1 上不锁定屏幕方向
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O || android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            lockOrientation();
        }

        initViews();

        Intent intent = getIntent();

        // showAd may already have called finish(), but onCreate keeps running, so the code below
        // null-checks the holder and its ad.
        showAd(intent);

        if (adHolder != null) {
            if (adHolder.getAd() != null) {

                String keyword = adHolder.getAd().getAdId();
                // Only for this ad id is back ignored, for 2000 ms after creation; other ads can
                // be dismissed with back at once.
                if ("800006".equals(keyword)) {
                    backBlocked = true;

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            backBlocked = false;
                        }
                    }, 2000);
                }
            }
        }



    }



    public final void showAd(Intent intent) {

        if (intent == null) {
            closeAd();
            return;
        }

        String key = intent.getStringExtra("n_key");

        if (TextUtils.isEmpty(key)) {
            closeAd();
            return;
        }


        //得到广告持有者holder
        adHolder = AdManager.getInstance().getAdHolder(key);

        // A holder without a view has nothing to display, so the activity closes instead of
        // showing an empty container.
        if (adHolder == null || adHolder.getView() == null) {
            closeAd();
            return;
        }

        View v = adHolder.getView();

        if (v instanceof BaseAdView) {

            BaseAdView ad = (BaseAdView) v;
            // Lets the ad view's own close control finish the activity.
            ad.setOnClickCloseListener(new CloseListener() {
                @Override
                public void onClose() {
                    closeAd();
                }
            });


        }

        // Every key event the view receives calls closeAd, for both press and release, and
        // returning true consumes it.
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                closeAd();
                return true;
            }
        });

        ViewGroup container = findViewById(ViewIds.container);

        // Removes views left from an earlier ad so only this one is shown.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        // A view can have only one parent, and addView throws IllegalStateException if it is still
        // attached elsewhere, so it is detached first.
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }

        container.addView(v);

        // The show callback fires only after the view is in the container.
        if (adHolder.getListener() != null) {
            adHolder.getListener().onAdShow();
        }

        // If the ad view reports touch as not blocked, the activity finishes right after attaching
        // it; FeedAdView always returns false here.
        if (v instanceof BaseAdView) {
            BaseAdView baseAdView = (BaseAdView) v;
            if (!baseAdView.isTouchBlocked()) {
                finish();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The close is reported before clear(), because clear() drops the listener; the ad config
        // itself is kept.
        if (adHolder != null) {
            AdListener2 listener = adHolder.getListener();
            if (listener != null) {
                listener.onAdClose();
            }
            adHolder.clear();
        }


    }
}
