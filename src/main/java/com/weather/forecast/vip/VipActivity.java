/*
 * Shows a subscription offer screen with a looping background video, three plan buttons and a
 * close button that fades in after a delay. The text views start with fixed placeholder prices and
 * are then refilled from ProductCatalog's SKU list and plan map in loadPrices. Each plan button
 * logs a click event and starts a purchase for plan 1, 2 or 3 through handlePlanClick. The
 * activity registers on the EventBus in onCreate and unregisters in releaseResources; any
 * Dimension event it receives closes it, and the back key only closes it once the close button is
 * fully shown.
 */
package com.weather.forecast.vip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.android.billingclient.api.SkuDetails;
import com.weather.forecast.BaseActivity;
import com.weather.forecast.Dimension;
import com.weather.forecast.Subscribe;
import com.weather.forecast.EventBus;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.ProductCatalog;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.SubscriptionPlan;
import com.weather.forecast.campweather.R;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VipActivity extends BaseActivity {
    public ImageView closeButton;
    public View firstPlanButton;
    public View secondPlanButton;
    public VideoView videoView;
    public View thirdPlanButton;
    public TextView yearTitle;
    public TextView promoText;
    public TextView yearPrice;
    public TextView monthPrice;
    public TextView monthTitle;

    @Override
    public int getLayoutResId() {
        return R.layout.ap;
    }

    @Override
    public void initViews() {
        // findViewById returns null for an id missing from the layout, so each id here must exist
        // in R.layout.ap or the later setText and listener calls fail.
        closeButton = findViewById(R.id.er);
        firstPlanButton = findViewById(R.id.mj);
        secondPlanButton = findViewById(R.id.mm);
        thirdPlanButton = findViewById(R.id.m5);
        yearTitle = findViewById(R.id.n3);
        yearPrice = findViewById(R.id.t1);
        promoText = findViewById(R.id.dg);
        videoView = findViewById(R.id.zl);

        monthPrice = findViewById(R.id.n5);
        monthTitle = findViewById(R.id.t4);
        // Runs last because it reads videoView, which is assigned just above.
        setupVideo();
    }

    @Override
    public void initListeners() {
        // The close click finishes the activity; onKeyDown and onSubEvent reach the same path
        // through performClick.
        closeButton.setOnClickListener(this::onCloseClicked);
        firstPlanButton.setOnClickListener(this::onFirstPlanClicked);
        thirdPlanButton.setOnClickListener(this::onThirdPlanClicked);
        secondPlanButton.setOnClickListener(this::onSecondPlanClicked);
    }

    @Override
    public void initData() {
        // These are placeholders with fixed dollar amounts. loadPrices overwrites each pair of
        // views only when it finds a plan in the catalog, so these texts stay if it returns early.
        monthPrice.setText(getString(R.string.f9, getString(R.string.k8)));
        yearTitle.setText(getString(R.string.f8, "$4.99", getString(R.string.jw)));
        monthTitle.setText(getString(R.string.f9, getString(R.string.k7)));
        yearPrice.setText(getString(R.string.f8, "$11.49", getString(R.string.jy)));
        promoText.setText(getString(R.string.f7, "3", getString(R.string.jv), "$11.49", getString(R.string.jy)));
    }

    /**
     * Maps plans 1, 2 and 3 from productsById onto the three pairs of text views, using indexOfSku
     * to find each plan's entry in skuDetails. It relies on the views being bound before onCreate
     * calls it.
     */
    public final void loadPrices() {
        List<SkuDetails> skuList = ProductCatalog.skuDetails;
        String tmpPrice;
        String tmpPeriod;
        // With no SKU data or no plans, every placeholder from initData is kept.
        if (skuList == null || skuList.isEmpty()) return;
        Map<Integer, SubscriptionPlan> productMap = ProductCatalog.productsById;
        if (productMap == null || productMap.isEmpty()) return;
        SubscriptionPlan monthProduct = productMap.get(1);
        // Gives -1 when plan 1 is absent or indexOfSku does not find its id, which skips the first
        // pair.
        int skuIdx = monthProduct != null ? ProductCatalog.indexOfSku(monthProduct.getId()) : -1;
        boolean skuFound = skuIdx != -1;
        if (skuFound) {
            // For plan 1, i() is passed to both period-label helpers and e() is shown in
            // yearTitle; monthPrice gets only the alternate label.
            tmpPeriod = skuList.get(skuIdx).i();
            tmpPrice = skuList.get(skuIdx).e();
            monthPrice.setText(getString(R.string.f9, LocaleUtils.getPeriodLabelAlt(this, tmpPeriod)));
            yearTitle.setText(getString(R.string.f8, tmpPrice, LocaleUtils.getPeriodLabel(this, tmpPeriod)));
        }
        // a missing plan keeps the previous index
        SubscriptionPlan quarterProduct = productMap.get(2);
        // If plan 2 is absent and plan 1 was found at index 0, quarterIdx becomes 0 and the second
        // pair repeats plan 1's values.
        int quarterIdx = quarterProduct != null ? ProductCatalog.indexOfSku(quarterProduct.getId()) : skuIdx;
        boolean quarterFound = quarterIdx != -1;
        if (quarterFound) {
            tmpPeriod = skuList.get(quarterIdx).i();
            tmpPrice = skuList.get(quarterIdx).e();
            monthTitle.setText(getString(R.string.f9, LocaleUtils.getPeriodLabelAlt(this, tmpPeriod)));
            yearPrice.setText(getString(R.string.f8, tmpPrice, LocaleUtils.getPeriodLabel(this, tmpPeriod)));
        }
        SubscriptionPlan promoProduct = productMap.get(3);
        int promoIdx = promoProduct != null ? ProductCatalog.indexOfSku(promoProduct.getId()) : quarterIdx;
        boolean promoFound = promoIdx != -1;
        if (promoFound) {
            tmpPeriod = skuList.get(promoIdx).i();
            tmpPrice = skuList.get(promoIdx).e();
            // The number shown in the promo text is read from k() rather than from i().
            String periodCode = skuList.get(promoIdx).k();
            Pattern localePattern = Pattern.compile("\\d+");
            Matcher localeMatcher = localePattern.matcher(periodCode);
            // The first run of digits is used, so a value containing "12" gives "12"; a value with
            // no digits falls back to "3".
            String localeNum = localeMatcher.find() ? localeMatcher.group() : "3";
            promoText.setText(getString(R.string.f7, localeNum, LocaleUtils.getPeriodLabel(this, periodCode), tmpPrice, LocaleUtils.getPeriodLabel(this, tmpPeriod)));
        }
    }

    public final void setupVideo() {
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131689472"));
        videoView.start();
        // The player starts again once prepared and is set to loop, so the video repeats for as
        // long as the screen is open.
        videoView.setOnPreparedListener(vp -> {
            vp.start();
            vp.setLooping(true);
        });
    }

    private void onFirstPlanClicked(View v) {
        trackFirstPlan();
    }

    private void onThirdPlanClicked(View v) {
        trackThirdPlan();
    }

    /**
     * Looks up the plan by number (1, 2 or 3) and quietly does nothing if the map or the plan is
     * missing. A toast is shown only when launchPurchase reports false.
     */
    public final void handlePlanClick(int ptype) {
        Map<Integer, SubscriptionPlan> productMap = ProductCatalog.productsById;
        if (productMap == null || productMap.isEmpty()) return;
        SubscriptionPlan desiredPlan = productMap.get(ptype);
        if (desiredPlan == null) return;
        if (!ProductCatalog.launchPurchase(this, desiredPlan.getId())) {
            LocaleUtils.showToastRes(R.string.jh);
        }
    }

    private void onSecondPlanClicked(View v) {
        trackSecondPlan();
    }

    private void onCloseClicked(View v) {
        finish();
    }

    public final void trackFirstPlan() {
        // The format gives "PlaceId1 Click"; the second and third buttons log "PlaceId2 Click" and
        // "PlaceId3 Click".
        StatisticsTracker.getInstance(VipActivity.this).logEvent(String.format("PlaceId%1$s Click", 1));
        handlePlanClick(1);
    }

    public final void trackSecondPlan() {
        StatisticsTracker.getInstance(VipActivity.this).logEvent(String.format("PlaceId%1$s Click", 2));
        handlePlanClick(2);
    }

    /**
     * Runs on every frame of the fade, so setting VISIBLE again after the first frame changes
     * nothing.
     */
    private void showCloseButton(ValueAnimator valAnim) {
        closeButton.setVisibility(View.VISIBLE);
    }

    public final void trackThirdPlan() {
        StatisticsTracker.getInstance(VipActivity.this).logEvent(String.format("PlaceId%1$s Click", 3));
        handlePlanClick(3);
    }

    public final void scheduleFadeIn() {
        // The button becomes clickable 3000 ms after onCreate and reaches full alpha after 1000 ms
        // more, so about 4 seconds after the screen opens.
        closeButton.postDelayed(() -> startFadeIn(), 3000);
    }

    private void startFadeIn() {
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(closeButton, "alpha", 0f, 1f).setDuration(1000);
        fadeAnim.addUpdateListener(anim1 -> showCloseButton(anim1));
        fadeAnim.start();
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Pairs with the registration in onCreate so this activity stops receiving Dimension
        // events once released.
        if (EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().unregister(this);
        }
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            // The field is cleared, so a second call skips playback cleanup.
            videoView = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsTracker.getInstance(this).logEvent("Open Vip");
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        // Resets the shared counter on NewWeatherApp each time this screen is created.
        NewWeatherApp.counter = 0;
        scheduleFadeIn();
        loadPrices();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // back only closes once the close button has fully faded in
        if (closeButton.getVisibility() == View.VISIBLE && closeButton.getAlpha() == 1) {
            closeButton.performClick();
        }
        // Returning true consumes back in every case, so back never leaves the screen while the
        // close button is hidden or still fading.
        return true;
    }

    @Subscribe
    public void onSubEvent(Dimension dim) {
        closeButton.performClick();
    }
}
