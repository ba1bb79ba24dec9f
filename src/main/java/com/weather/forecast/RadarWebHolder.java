package com.weather.forecast;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.weather.forecast.campweather.R;
import com.weather.forecast.radar.RadarActivity;
import com.weather.forecast.widget.WebViewLayout;

import java.util.Map;

/**
 * Encapsulates all logic for the weather radar WebView section shown in the weather
 * screen. Manages loading the radar map, releasing the WebView and displaying
 * overlay controls (such as progress indicators and error/retry buttons).
 */

public class RadarWebHolder extends FragmentViewBinder {
    private WebViewLayout webContainer;
    private ImageView previewImage, radarIcon;
    private RadarWebView webView;
    private ProgressBar progress;
    private Button retryButton, subscribeButton;
    private View  placeholder;
    /**
     * Set after the first finished load. It is never reset, even when loadMap builds a new
     * WebView.
     */
    private boolean pageLoaded;
    /**
     * Both are 0 until setLocation runs. A value of -1 in either coordinate counts as unset.
     */
    private double longitude, latitude;

    public RadarWebHolder(Fragment fragment, View rootView) {
        super(fragment, rootView);
    }

    /**
     * Each call with valid coordinates builds a new RadarWebView, and destroyWebView releases only
     * the latest one.
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        loadMap();
    }

    /**
     * Initializes the WebView only when valid coordinates are available.
     * If required coordinates were not set, no further initialization is performed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void loadMap() {

        // Validate coordinates
        if ((longitude == -1) || (latitude == -1)) return;

        String radarUrl = UrlBuilder.buildRadarUrl(longitude, latitude);
        try {
            webView = new RadarWebView(getFragment().getContext());
            webView.setJsText(ForecastConfig.getRadarJs());
            // Load the radar URL
            webView.loadUrl(radarUrl);
            // Disable user interaction with WebView (touch drag/scroll)
            webView.setOnTouchListener((v, event) -> true);

            webView.setListener(new RadarWebView.WebViewCallback() {
                @Override
                public void onLoadError() {
                    // ui() returns a new instance with no state of its own, so each callback acts
                    // on the holder's current views.
                    ui().showError();
                }

                @Override
                public void onLoadFinished() {
                    ui().showReady();
                    // The first finished load triggers one more load of the same URL. pageLoaded
                    // stops this from looping, since that load finishes too.
                    if (!pageLoaded){
                        if (webView != null){
                            webView.loadUrl(radarUrl);
                        }
                        pageLoaded = true;
                    }
                }

                @Override
                public void onLoadStarted() {
                    ui().showLoading();
                }
            });

            // Attach the WebView to its container
            webContainer.setWebView(webView);

        } catch (Exception e) {
            // Display error and adjust UI visibility in case of exception
            webContainer.addTitle(e.getMessage());
            // After a build failure only the message is shown. Progress, preview, retry and the
            // radar icon are all hidden.
            progress.setVisibility(View.GONE);
            previewImage.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            radarIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews(View root) {
        webContainer = root.findViewById(R.id.mv);
        subscribeButton = root.findViewById(R.id.ze);
        placeholder = root.findViewById(R.id.sd);

        retryButton = root.findViewById(R.id.sp);
        previewImage = root.findViewById(R.id.ix);
        progress = root.findViewById(R.id.ng);
        radarIcon = root.findViewById(R.id.j5);
    }

    @Override
    public void setupData() {
        // A radar subguide always hides the placeholder. Otherwise it shows only for non-premium
        // users with promotions enabled.
        if (ForecastConfig.isRadarSubguide()) {
            placeholder.setVisibility(View.GONE);
            previewImage.setVisibility(View.GONE);
        } else {
            if (!NewWeatherApp.isPremium() && NewWeatherApp.promotionsEnabled) {
                placeholder.setVisibility(View.VISIBLE);
                previewImage.setVisibility(View.VISIBLE);
            } else {
                placeholder.setVisibility(View.GONE);
                previewImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setupListeners() {
        radarIcon.setOnClickListener(this::openRadar);
        retryButton.setOnClickListener(this::reloadWebView);
        subscribeButton.setOnClickListener(this::onSubscribeClicked);
    }

    /**
     * Opens the full-screen radar view for the currently loaded WebView content.
     * The WebView URL is passed to {@link RadarActivity} so it can display the same map.
     *
     * @param v The view that triggered the action, typically the radar icon.
     */
    private void openRadar(View v) {
        if (webView == null) return;
        // Nothing opens when the WebView has no URL yet.
        String url = webView.getUrl();
        if (url != null) {
            RadarActivity.openRadar(getFragment().getActivity(), url);
        }
    }

    /**
     * Reloads the current radar WebView content using the last known URL.
     *
     * @param v The view that triggered the reload
     */
    private void reloadWebView(View v) {
        if (webView == null) return;
        String url = webView.getUrl();
        if (url != null && webView != null) {
            webView.loadUrl(url);
        }
    }

    private void onSubscribeClicked(View v) {
        StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Radar0 Sub");
        Map<Integer, SubscriptionPlan> products = ProductCatalog.productsById;

        if (products == null || products.isEmpty()) {
            return;
        }

        // Only the plan under key 4 is launched. If it is missing, nothing happens apart from the
        // source flag below.
        SubscriptionPlan plan = products.get(4);

        if (plan != null) {
            String id = plan.getId();
            boolean launched = ProductCatalog.launchPurchase(getFragment().getActivity(), id);
            if (!launched) {
                LocaleUtils.showToastRes(R.string.jh);
            }
        }

        // Set even when no purchase screen launched, but not when the catalog is empty.
        NewWeatherApp.subscribeSource = 1;

    }

    public void destroyWebView() {
        if (webView != null) {
            webView.setListener(null);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Hides the placeholder and shows the progress indicator.
     */
    public void showLoading() {
        placeholder.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the radar error state and hides progress and readiness views.
     */
    public void showContent() {
        retryButton.setVisibility(View.VISIBLE);
        previewImage.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        radarIcon.setVisibility(View.GONE);
    }

    /**
     * A new instance per call. It holds only references to the holder's views.
     */
    private RadarUi ui() {
        return new RadarUi() {
            @Override
            public void showLoading() {
                progress.setVisibility(View.VISIBLE);
                previewImage.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
                radarIcon.setVisibility(View.GONE);
            }

            @Override
            public void showError() {
                showContent();
            }

            @Override
            public void showReady() {
                radarIcon.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                previewImage.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
            }
        };
    }

    private interface RadarUi {
        void showLoading();

        void showError();

        void showReady();
    }
}
