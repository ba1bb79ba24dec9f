/*
 * Hosts a radar web page whose address comes from the "URL" extra, adds a bottom banner, and
 * either shows a guide overlay that blocks touches on the map or requests an ad behind an SVGA
 * loading animation. The overlay appears only when the radar guide flag is on, the user is not
 * premium, promotions are enabled and a stored suppression time has passed; otherwise the ad is
 * requested at once. Several paths end in hideLoading, which removes both the animation and the
 * overlay and makes the map touchable: ad click or failure, the animation finishing with no ad
 * while the guide flag is on, and any Dimension event from the EventBus. releaseResources tears
 * down the web view, ad holders, banner and bus registration.
 */
package com.weather.forecast.radar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.weather.forecast.AdEventAdapter;
import com.weather.forecast.AdHelper;
import com.weather.forecast.AdHolder;
import com.weather.forecast.AdLoader2;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.BaseActivity;
import com.weather.forecast.CancellableAdHolder;
import com.weather.forecast.Destroyable;
import com.weather.forecast.Dimension;
import com.weather.forecast.EventBus;
import com.weather.forecast.ForecastConfig;
import com.weather.forecast.IntentUtils;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.ProductCatalog;
import com.weather.forecast.RadarWebView;
import com.weather.forecast.SubscriptionPlan;
import com.weather.forecast.SvgaCallback;
import com.weather.forecast.SvgaLoader;
import com.weather.forecast.SvgaVideoItem;
import com.weather.forecast.Subscribe;
import com.weather.forecast.ViewAdHolder;
import com.weather.forecast.campweather.R;
import com.weather.forecast.main.MainActivity;
import com.weather.forecast.widget.WebViewLayout;

// Shows the radar map in a WebView, with an optional guide overlay and reward ad.
public class RadarActivity extends BaseActivity {
    private WebViewLayout webViewLayout;
    private RadarWebView webView;
    private ImageView logoView;
    private Button reloadButton;
    private Button adButton;
    private Button subscribeButton;
    private View guideView;
    SVGAImageView loadingView;

    private ProgressBar progressBar;
    private RelativeLayout bannerContainer;
    private ViewAdHolder bannerHandle;
    private Destroyable interstitialAd;
    private String pageUrl;
    private CancellableAdHolder rewardAd;
    private boolean adShown;


    /**
     * The address travels in the "URL" extra, which initData reads back into pageUrl.
     */
    public static void openRadar(Activity context, String url) {
        Intent intent = new Intent(context, RadarActivity.class);
        intent.putExtra("URL", url);
        IntentUtils.startIntent(context, intent);
    }


    /**
     * Reloads the address from the launch intent; it does nothing if the web view was never
     * created or has been released.
     */
    private void reloadPage(View view) {
        if (webView == null) {
            return;
        }
        webView.loadUrl(pageUrl);
    }

    /**
     * Nothing happens until the product map is loaded and not empty; the plan is looked up under
     * key 4, a toast appears if launchPurchase returns false, and subscribeSource is set to 2 even
     * when no plan is found.
     */
    private void onSubscribeClick(View view) {
        if (ProductCatalog.productsById != null && !ProductCatalog.productsById.isEmpty()) {
            StatisticsTracker.getInstance(this).logEvent("Radar1 Sub");
            SubscriptionPlan product = ProductCatalog.productsById.get(4);
            if (product != null) {
                if (!ProductCatalog.launchPurchase(this, product.getId())) {
                    LocaleUtils.showToastRes(R.string.jh);
                }
            }
            NewWeatherApp.subscribeSource = 2;
        }
    }

    private void onAdClick(View view) {
        requestAd();
    }

    @Override
    public void initViews() {
        logoView = findViewById(R.id.kz);
        logoView.setImageResource(R.drawable.o0);
        webViewLayout = findViewById(R.id.mv);
        progressBar = findViewById(R.id.ng);
        reloadButton = findViewById(R.id.sp);
        guideView = findViewById(R.id.m9);
        adButton = findViewById(R.id.jq);
        subscribeButton = findViewById(R.id.jp);
        bannerContainer = findViewById(R.id.da);
        loadingView = findViewById(R.id.nh);
    }

    @Override
    public void initListeners() {
        if (webView != null) {
            webView.setListener(new WebViewListener());
        }
        reloadButton.setOnClickListener(this::reloadPage);

        adButton.setOnClickListener(this::onAdClick);
        subscribeButton.setOnClickListener(this::onSubscribeClick);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        // pageUrl stays null when there is no launch intent.
        Intent intent = getIntent();
        if (intent != null) {
            pageUrl = intent.getStringExtra("URL");
        }
        // If any step throws, the exception message is shown as a title in the layout; webView
        // stays null only when the constructor itself threw, which the later null checks cover.
        try {
            webView = new RadarWebView(this);
            webView.setJsText(ForecastConfig.getRadarJsFull());
            webView.loadUrl(pageUrl);
            webViewLayout.setWebView(webView);
        } catch (Exception e) {
            webViewLayout.addTitle(e.getMessage());
        }

        // The default of 0 lets the guide show on first use; an ad click in requestAd moves this
        // time forward.
        long lastShowSubTime = PrefsStore.getLong("RADAR_GUIDE_TIME", 0L);
        if (ForecastConfig.isRadarSubguide()) {
            // The guide shows only for non-premium users with promotionsEnabled set, and only once the
            // stored suppression time has passed.
            if (!NewWeatherApp.isPremium() && NewWeatherApp.promotionsEnabled && LocaleUtils.updateUseTime() > lastShowSubTime) {
                guideView.setVisibility(View.VISIBLE);
                if (webView != null) {
                    // 展示引导页蒙层时，雷达不可点击
                    webView.setOnTouchListener((v, event) -> true);
                }
            } else {
                guideView.setVisibility(View.GONE);
                if (webView != null) {
                    // 不展示引导页时页面可点击
                    webView.setOnTouchListener((v, event) -> {
                        return false;
                    });
                }
            }
        } else {
            guideView.setVisibility(View.GONE);
            if (webView != null) {
                // 不展示引导页时页面可点击
                webView.setOnTouchListener((v, event) -> {
                    return false;
                });
            }
            // With the guide flag off, the ad is requested as soon as the screen opens; with it
            // on, only the ad button requests it.
            requestAd();
        }
        // The banner is loaded on every path; its handle is kept so releaseResources can clear it.
        bindBanner();
    }

    /**
     * Covers the screen in the theme colour and loads the animation asynchronously; it plays once
     * and then RewardListener.onFinished runs. If loading fails, the view stays visible with only
     * its background.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setBackgroundColor(MainActivity.getThemeColor());
        SvgaLoader.Companion.getShared().load("loading/loading.svga", new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SvgaVideoItem videoItem) {
                // The load may complete after the activity starts finishing, so no views are
                // touched then.
                if (RadarActivity.this.isFinishing()) {
                    return;
                }
                loadingView.setVideoItem(videoItem);
                loadingView.setCallback(new RewardListener());
                loadingView.setLoops(1);
                loadingView.startAnimation();
            }

            @Override
            public void onFailed() {
            }
        });
    }

    private void bindBanner() {
        bannerHandle = AdHelper.loadBanner(this, bannerContainer);
    }

    /**
     * Hides the guide overlay and restores touches on the map as well, so one call ends both the
     * loading state and the guide state.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void hideLoading() {
        if (RadarActivity.this.isFinishing()) {
            return;
        }
        LocaleUtils.hideSvgaView(loadingView);
        guideView.setVisibility(View.GONE);
        if (webView != null) {
            webView.setOnTouchListener((v, event) -> {
                return false;
            });
        }
    }

    /**
     * Premium users get neither the animation nor an ad. showLoading runs before the request so
     * the animation covers the wait.
     */
    private void requestAd() {
        if (NewWeatherApp.isPremium()) {
            return;
        }
        showLoading();
        interstitialAd = AdLoader2.loadInterstitial(this, 600010, 1, new AdEventAdapter() {
            @Override
            public void bind(AdHolder adHolder) {
                // Only cancellable holders are kept and shown, and not once the animation has
                // already finished (adShown) or the activity is finishing.
                if (adHolder instanceof CancellableAdHolder) {
                    rewardAd = (CancellableAdHolder) adHolder;
                    if (!isFinishing() && !adShown) {
                        rewardAd.show(RadarActivity.this);
                    }
                }
            }

            @Override
            public void onClicked() {
                super.onClicked();
                // Clicking the ad postpones the guide: it stores the current use time plus
                // getIntSubguide() scaled by 1000, which the check in initData compares against.
                PrefsStore.putLongAsync("RADAR_GUIDE_TIME", LocaleUtils.updateUseTime() + ForecastConfig.getIntSubguide() * 1000L);
                onAdClosedStatic(RadarActivity.this);
            }

            @Override
            public void onFailed() {
                super.onFailed();
                onAdClosedStatic(RadarActivity.this);
            }
        });
        // 广告加载失败, 直接隐藏
        if (interstitialAd == null) {
            hideLoading();
        }
    }

    /**
     * Static helper that the anonymous ad callbacks use to reach hideLoading.
     */
    private static void onAdClosedStatic(RadarActivity detail) {
        detail.hideLoading();
    }

    /**
     * Each resource is null-checked and then cleared, so a second call does nothing; a reward ad
     * that was already cancelled is left as it is.
     */
    @Override
    public void releaseResources() {
        super.releaseResources();

        if (webView != null) {
            webView.setListener(null);
            webView.destroy();
            webView = null;
        }
        if (rewardAd != null && !rewardAd.isCancelled()) {
            rewardAd.cancel();
            rewardAd = null;
        }
        // Pairs with the registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (bannerHandle != null) {
            bannerHandle.clear();
            bannerHandle = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

    }

    /**
     * Only onFinished reacts. The other callbacks are left empty.
     */
    class RewardListener implements SvgaCallback {
        @Override
        public void onFinished() {
            if (RadarActivity.this.isFinishing()) {
                return;
            }
            adShown = true;
            loadingView.setVisibility(View.GONE);
            if (rewardAd == null) {
                if (ForecastConfig.isRadarSubguide()) {
                    // 关闭加载动画
                    onAdClosedStatic(RadarActivity.this);
                }
            }
        }

        @Override
        public void onProgress(int rewardAmount, double numRewardItems) {


        }

        @Override
        public void onPause() {

        }

        @Override
        public void onLoopCompleted() {

        }
    }
    /**
     * After a load, the progress bar stays visible while the guide overlay is showing; the reload
     * button appears after each finished load and is hidden again on error.
     */
    class WebViewListener implements RadarWebView.WebViewCallback {
        @Override
        public void onLoadFinished() {
            RadarActivity.getReloadButton(RadarActivity.this).setVisibility(View.VISIBLE);
            if (RadarActivity.getGuideView(RadarActivity.this).getVisibility() != View.VISIBLE) {
                RadarActivity.getProgressBar(RadarActivity.this).setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadStarted() {
            RadarActivity.getProgressBar(RadarActivity.this).setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadError() {
            RadarActivity.getProgressBar(RadarActivity.this).setVisibility(View.GONE);
            RadarActivity.getReloadButton(RadarActivity.this).setVisibility(View.GONE);
        }
    }

    /**
     * Static accessors that WebViewListener uses to reach the activity's private views.
     */
    private static ProgressBar getProgressBar(RadarActivity instance) {
        return instance.progressBar;
    }

    private static Button getReloadButton(RadarActivity instance) {
        return instance.reloadButton;
    }

    private static View getGuideView(RadarActivity instance) {
        return instance.guideView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsTracker.getInstance(this).logEvent("Radar Open");

        // The check prevents a second registration if onCreate runs on an instance that is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ai;
    }

    /**
     * Any Dimension event ends both the loading animation and the guide overlay.
     */
    @Subscribe
    public void onSubEvent(Dimension subEvent) {
        hideLoading();
    }
}
