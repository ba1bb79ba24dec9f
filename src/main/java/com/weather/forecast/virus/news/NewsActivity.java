/*
 * Shows a news page in a web view, chosen by the "CODE" intent extra, together with a popup of
 * related links, pull-to-refresh, a scroll-to-top button and a load progress bar. The web view
 * reports scroll and progress to this activity, which toggles the refresh layout, the button and
 * the bar in response. A banner and an interstitial are requested on every open, and a single-loop
 * loading animation covers the page until the interstitial closes or fails, or the animation ends.
 * initViews must run before initListeners and initData, because both use the views it finds.
 * releaseResources tears down the web view and the ad objects and nulls their fields.
 */
package com.weather.forecast.virus.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.opensource.svgaplayer.SVGAImageView;
import com.weather.forecast.Destroyable;
import com.weather.forecast.ViewAdHolder;
import com.weather.forecast.AdManager;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.BaseActivity;
import com.weather.forecast.NewsAdapter;
import com.weather.forecast.NewsItem;
import com.weather.forecast.NewsRepository;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.SvgaCallback;
import com.weather.forecast.ScreenUtil;
import com.weather.forecast.SvgaLoader;
import com.weather.forecast.SvgaVideoItem;
import com.weather.forecast.ViewHelper;
import com.weather.forecast.campweather.R;
import com.weather.forecast.main.MainActivity;
import com.weather.forecast.virus.news.widget.NewsWebView;

public class NewsActivity extends BaseActivity {

    /**
     * Set to null in releaseResources after it is destroyed.
     */
    public NewsWebView webView;
    public RelativeLayout adContainer;
    public SVGAImageView loadingView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Filled by bindAds when the banner loads; cleared and nulled in releaseResources.
     */
    public ViewAdHolder adData;
    public Destroyable adBanner;
    /**
     * Null when no item matches the code, in which case no page, script or popup is set up.
     */
    public NewsItem newsItem;
    /**
     * Created only by setupPopup, so it stays null, and showPopup does nothing, when newsItem is
     * null.
     */
    public PopupWindow popupWindow;
    public RecyclerView popupList;
    public String code;
    public TextView titleView;
    public ImageView backButton, menuButton;
    public FloatingActionButton scrollTopButton;
    public ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsTracker.getInstance(this).logEvent("News Open");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aq;
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.yk);
        backButton = findViewById(R.id.cu);
        webView = findViewById(R.id.zw);
        menuButton = findViewById(R.id.oi);
        menuButton.setVisibility(View.VISIBLE);
        scrollTopButton = findViewById(R.id.yp);
        adContainer = findViewById(R.id.bg);
        loadingView = findViewById(R.id.qn);
        progressBar = findViewById(R.id.a04);

        refreshLayout = findViewById(R.id.mk);
        refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.c2),
                ContextCompat.getColor(this, R.color.c1));
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        menuButton.setOnClickListener(this::onMenuClicked);
        // Scroll events drive updateScrollState, which switches pull-to-refresh and the
        // scroll-to-top button.
        webView.setOnScrollChangedListener(this::updateScrollState);
        webView.setOnProgressChangedListener(new NewsWebView.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onLoadStarted() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFinished() {
                // Also stops the spinner of a pull-to-refresh started by reloadPage, since a
                // reload ends through this same callback.
                progressBar.setVisibility(View.GONE);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        scrollTopButton.setOnClickListener(this::onScrollTopClicked);
        refreshLayout.setOnRefreshListener(this::reloadPage);
    }

    @Override
    public void initData() {
        titleView.setText(R.string.j9);

        Intent intent = getIntent();
        if (intent != null) {
            // Stays null if there is no intent or no "CODE" extra, and in that case findByCode
            // receives null.
            code = intent.getStringExtra("CODE");
        }
        newsItem = NewsRepository.findByCode(code);
        if (newsItem != null) {
            // The script is stored right after the load is requested; NewsWebView runs it only
            // when progress reaches 100, so this order still injects it into this page.
            webView.loadUrl(newsItem.getUrl());
            webView.setJs(newsItem.getJs());
            setupPopup();
        }
        // The banner and the interstitial are requested whether or not a news item was found.
        initAdBanner();
        loadAd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the web history; only on the first page does it
        // fall through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void releaseResources() {
        // Each part is null-checked and then nulled, so a repeat call skips anything already
        // released. The listeners are cleared before destroy so no callback reaches this activity
        // during teardown.
        super.releaseResources();
        if (webView != null) {
            webView.setOnProgressChangedListener(null);
            webView.setOnScrollChangedListener(null);
            webView.destroy();
            webView = null;
        }
        if (adData != null) {
            adData.clear();
            adData = null;
        }
        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onMenuClicked(View view) {
        showPopup();
    }

    private void onScrollTopClicked(View view) {
        webView.scrollTo(0, 0);
    }

    // Pull-to-refresh only works at the top; the scroll-to-top button shows after three screens.
    private void updateScrollState(int scrollDistance) {
        refreshLayout.setEnabled(scrollDistance == 0);
        // With a screen height of 2000 px, a scroll of 6001 shows the button, while 6000 or less
        // hides it.
        if (scrollDistance > ScreenUtil.getScreenHeight(this) * 3) {
            scrollTopButton.setVisibility(View.VISIBLE);
        } else {
            scrollTopButton.setVisibility(View.GONE);
        }
    }

    public final void showPopup() {
        if (this.popupWindow != null) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // The popup flags are set again on every show; a non-null background lets outside
            // touches dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAsDropDown(menuButton);
        }
    }

    private void reloadPage() {
        // Reloads the current URL, and the load-finished callback then ends the refresh spinner.
        webView.loadUrl(webView.getUrl());
    }

    public final void setupPopup() {
        // The list shows the item's links; tapping one loads it in the web view and closes the
        // popup.
        NewsAdapter adapter = new NewsAdapter(newsItem.getLinks());
        adapter.setOnItemClickListener(this::loadUrlAndClosePopup);
        // Inflated with no parent, so the popup window's WRAP_CONTENT size decides the layout.
        View root = LayoutInflater.from(this).inflate(R.layout.di, null, false);
        RecyclerView popupList = root.findViewById(R.id.qm);
        this.popupList = popupList;
        popupList.setAdapter(adapter);
        this.popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void loadUrlAndClosePopup(String url) {
        webView.loadUrl(url);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public final void initAdBanner() {
        // The callback keeps the returned ad objects so releaseResources can free them.
        AdManager.loadBanner(this, adContainer, this::bindAds);
    }

    private void bindAds(ViewAdHolder adData, Destroyable adBanner) {
        this.adData = adData;
        this.adBanner = adBanner;
    }

    public final void loadAd() {
        // The overlay appears before the interstitial is requested. It is hidden when the ad fails
        // or closes, or by LoadingCallback after its one loop, whichever comes first.
        loadLoadingAnimation();
        AdManager adManager = new AdManager();
        adManager.showInterstitial(this, new AdManager.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
                ViewHelper.hide(loadingView);
            }

            @Override
            public void onClose() {
                ViewHelper.hide(loadingView);
            }
        });
    }

    public final void loadLoadingAnimation() {
        if (NewWeatherApp.isAdFree()) {
            // Ad-free users get no overlay, but loadAd still asks AdManager to show the
            // interstitial.
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setBackgroundColor(MainActivity.getThemeColor());
        SvgaLoader manager = SvgaLoader.Companion.getShared();
        manager.load("loading/loading.svga", new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SvgaVideoItem svgaVideoItem) {
                // The animation loads asynchronously and may finish after the activity has started
                // closing; in that case it is not shown.
                if (isFinishing()) {
                    return;
                }
                loadingView.setVideoItem(svgaVideoItem);
                loadingView.setCallback(new LoadingCallback());
                // One loop means onFinished fires after a single play, which hides the overlay.
                loadingView.setLoops(1);
                loadingView.startAnimation();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Only onFinished acts: it hides the overlay unless the activity is closing.
     */
    public class LoadingCallback implements SvgaCallback {

        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {
            if (isFinishing()) {
                return;
            }
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onLoopCompleted() {

        }

        @Override
        public void onProgress(int frame, double percentage) {

        }
    }

}
