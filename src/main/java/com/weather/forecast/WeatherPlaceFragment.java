/*
 * Shows the weather for one saved place as a scrollable page of cards inside a pull-to-refresh
 * container, and feeds each card holder that the configured type list enables. bindView does the
 * setup: it looks up views, inflates the card layouts in config order, reads the place from the
 * arguments, sizes the header once the first layout pass is done, and then builds the holders.
 * loadAllData starts every loader. Most loaders are gated by a per-source timestamp that goes to
 * LocaleUtils.isRefreshDue and is stamped in the matching callback. The inner callback classes
 * share the fragment's fields and check isRemoving before they touch views. When the place is
 * first in the saved list, its results are also written to the widget cache. EventBus registration
 * in onCreateView is paired with unregistration, request cancellation and holder release in
 * onDestroyView.
 */
package com.weather.forecast;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.weather.forecast.campweather.R;
import com.weather.forecast.main.MainActivity;
import com.weather.forecast.main.fragments.widget.ObservableScrollView;
import com.weather.forecast.vip.VipActivity;

import java.util.ArrayList;
import java.util.List;

public class WeatherPlaceFragment extends LazyFragment implements View.OnClickListener {

    public SwipeRefreshLayout refreshLayout;
    public ObservableScrollView scrollView;
    public FrameLayout adContainer;
    public LinearLayout contentLayout;
    public SVGAImageView sunAnimation;
    public RelativeLayout headerContainer;
    public View headerPlaceholder;
    public View backgroundView;

    public BirdWidget sunCard;
    public WeatherCardHolder menuCard;
    public AlertBannerView mainCard;
    public HourlyPresenter hourlyCard;
    public DailyForecastCard dailyForecastCard;
    public DetailsPresenter detailsCard;
    public WeatherListHolder indicesCard;
    public SunCardHolder warningCard;
    public ViewAdHolder nativeAd;
    public ViewAdHolder secondaryNativeAd;
    public Destroyable nativeAdView;
    public Destroyable secondaryAdView;
    /**
     * Set once the scroll listener has snapped to the header while the ad is showing; nothing here
     * clears it, so the snap happens at most once per fragment instance.
     */
    public boolean autoScrolled;
    public RadarWebHolder radarCard;
    public HoroscopeCardPresenter horoscopeCard;
    public SignEntryHolder headerCard;
    public View vipButton;
    public WidgetConfigPanel widgetCard;
    /**
     * Stamped by updateRadarIfNeeded and checked by loadRadar, so it gates the radar refresh
     * rather than the current-conditions request.
     */
    public long lastCurrentLoadTime;
    /**
     * Holds the epoch time reported with the last current conditions; no loader is gated by it.
     */
    public long lastGeoLookupTime;
    /**
     * Gates loadDate's horoscope request and is stamped only when that request succeeds.
     */
    public long lastAirQualityTime;
    public long lastIndexLoadTime;
    public long lastDailyLoadTime;
    /**
     * Gates the storm list request in loadCityList; stamped when CityListCallback gets a result.
     */
    public long lastLocationListTime;
    public long lastHourlyLoadTime;
    /**
     * Zero means not measured yet; computeHeaderOffsetValue fills both heights lazily, one from
     * the placeholder and the other 160dp away from it.
     */
    public int expandedHeight;
    public int collapsedHeight;
    public List<Integer> cardLayoutIds;
    public StormPanel hurricaneCard;
    public boolean showLocationPrompt;
    /**
     * Gates loadCityAlerts; stamped in refreshLocationUi only when both an alert name and key
     * arrive.
     */
    public long lastLoadTime;
    public CityWeatherInfo place;
    public String placeId;
    /**
     * Counts native ad failures; once it reaches 2, maybeShowNative and retryAd stop requesting.
     */
    public int impressionCount;
    public CityItemListener forecastListener;
    /**
     * Overwritten with the weather icon id from each current-conditions result.
     */
    public int pageIndex = 1;
    public String placeCode;
    /**
     * Set when the daily forecast arrives and cleared on pull-to-refresh; refreshLocationUi
     * requests the headline only while it is true.
     */
    public boolean adPending;
    public String temperatureText = "NaN";
    public double currentTemperature = 0D;
    /**
     * loadedCount, itemCount and forecastItems track one pass of the per-basin storm requests
     * started by CityListCallback.
     */
    public int loadedCount;
    public int itemCount;
    public List<StormTrack> forecastItems;
    public double precipitation = 0D;
    /**
     * Works out 50dp in pixels once, when the class loads, from the application context.
     */
    public static final int tabBarHeight = UnitConverter.dpToPx(NewWeatherApp.getAppContext(), 50.0F);
    public int backgroundColor = ContextCompat.getColor(NewWeatherApp.getAppContext(), R.color.c1);

    /**
     * -1 marks an unknown coordinate; loadRadar uses it to choose between a radar update and a
     * geolocation lookup.
     */
    public double longitude = -1;
    public double latitude = -1;
    public String locationName;
    public String locationKey;
    public CurrentConditions currentWeather;

    /**
     * Starts from the "load_ad" argument and is forced true by pull-to-refresh and retryAd.
     */
    public boolean adRequested = false;

    /**
     * Packs the place and the ad flag into the arguments; readArguments unpacks them during
     * bindView under the same keys.
     */
    public static WeatherPlaceFragment newInstance(CityWeatherInfo place, boolean z) {
        WeatherPlaceFragment fragment = new WeatherPlaceFragment();
        Bundle args = new Bundle();
        args.putBoolean("load_ad", z);
        args.putSerializable("place_list", place);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.br;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        // The scroll and refresh listeners are only attached here, so this must run after
        // bindViews has filled scrollView and refreshLayout.
        scrollView.setOnScrollChangedListener((view, x, y, oldX, oldY) -> onScrolled(view, x, y, oldX, oldY));
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(() -> onRefresh());
        }
        vipButton.setOnClickListener(view -> onVipClick(view));
    }

    private void onVipClick(View view) {
        StatisticsTracker.getInstance(getActivity()).logEvent("Native Remove Click");
        IntentUtils.launchActivityFromActivity(getActivity(), VipActivity.class);
    }

    /**
     * Clears both headline flags so refreshLocationUi and the daily callback pair up afresh, and
     * forces adRequested so maybeShowNative can request an ad again. The spinner is stopped after
     * 2000 ms whether or not the requests have finished.
     */
    private void onRefresh() {
        showLocationPrompt = false;
        adPending = false;
        adRequested = true;
        loadAllData();
        refreshLayout.postDelayed(() -> stopRefreshing(), 2000);
    }

    /**
     * Receives the alert result from AlertRepository and ignores it once the fragment is detached.
     */
    private void onLocationChanged(String locationKey, String locationName) {
        if (getContext() == null) return;
        this.locationKey = locationKey;
        this.locationName = locationName;
        refreshLocationUi();
    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * value2 is the usable screen height, less the navigation bar when there is one.
     */
    private void onScrolled(ObservableScrollView view, int x, int y, int oldX, int oldY) {
        int value2;
        if (ScreenUtil.hasNavigationBar(getActivity())) {
            value2 = ScreenUtil.getScreenHeight(getContext()) - ScreenUtil.getNavigationBarHeight(getContext());
        } else {
            value2 = ScreenUtil.getScreenHeight(getContext());
        }
        // When the ad is visible and the user scrolls down past the header's top, the view is
        // smooth-scrolled to the header top, only the first time.
        if (adContainer != null && adContainer.isShown() && y >= headerContainer.getTop() &&
                y - oldY > 0) {
            if(!autoScrolled) {
                scrollView.smoothScrollTo(0, headerContainer.getTop());
                autoScrolled = true;
            }
        }

        try {
            // The animation is hidden once the scroll passes the last child's top less the visible
            // height, plus offsets. Example: top 3000, visible 2000, top offset 100, tab bar 150
            // gives a threshold of 1250, so y=1200 shows it and y=1300 hides it. An empty content
            // layout makes getChildAt return null; the exception is logged and visibility is left
            // as it was.
            int height = contentLayout.getChildAt(contentLayout.getChildCount() - 1).getTop() - value2 + MainActivity.getTopOffset() + tabBarHeight;
            if (y < height) {
                sunAnimation.setVisibility(View.VISIBLE);
            } else {
                sunAnimation.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: bindViews fills contentLayout, which collectCardIds and inflateCards
     * need. readArguments sets placeCode, which initCards passes to the hourly and widget holders.
     * observeLayout registers a listener that later reads the inflated children.
     */
    @Override
    public void bindView(View view) {
        bindViews(view);
        collectCardIds();
        inflateCards();
        readArguments();
        observeLayout();
        if (getContext() != null) {
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.
                            c1),
                    ContextCompat.getColor(getContext(), R.color.c0));
        }

        initCards(view);
    }

    public final void bindViews(View view) {
        contentLayout = view.findViewById(R.id.rt);
        scrollView = view.findViewById(R.id.tl);
        refreshLayout = view.findViewById(R.id.sq);
        // The ad container id comes from a different R class than the other views.
        adContainer = view.findViewById(com.ironsource.adapters.facebook.R.id.ad_container);
        sunAnimation = view.findViewById(R.id.gp);
        headerContainer = view.findViewById(R.id.m1);
        headerPlaceholder = view.findViewById(R.id.mu);
        backgroundView = view.findViewById(R.id.ml);
    }

    /**
     * Four holders are always built; the rest only when ForecastConfig lists their type id. Their
     * fields otherwise stay null, which is why most uses below check them first.
     */
    public final void initCards(View view) {
        sunCard = new BirdWidget(this, view);
        menuCard = new WeatherCardHolder(this, view);
        menuCard.setListener((i1, i2) -> updateBackground(i1, i2));
        mainCard = new AlertBannerView(this, view);
        headerCard = new SignEntryHolder(this, view);
        if (ForecastConfig.getTypeIds().contains(ForecastType.HOROSCOPE.getId())) {
            horoscopeCard = new HoroscopeCardPresenter(this, view);
        }
        if (ForecastConfig.getTypeIds().contains(ForecastType.DAILY_FORECAST.getId())) {
            dailyForecastCard = new DailyForecastCard(this, view);
        }
        if (ForecastConfig.getTypeIds().contains(ForecastType.DETAILS.getId())) {
            detailsCard = new DetailsPresenter(this, view);
        }
        if(ForecastConfig.getTypeIds().contains(ForecastType.INDICES.getId())) {
            indicesCard = new WeatherListHolder(this, view);
        }
        if(ForecastConfig.getTypeIds().contains(ForecastType.APP_WIDGET.getId())) {
            widgetCard = new WidgetConfigPanel(this, view);
            widgetCard.setLocation(placeCode);
        }

        if (ForecastConfig.getTypeIds().contains(ForecastType.HOURLY_FORECAST.getId())) {
            hourlyCard = new HourlyPresenter(this, view, placeCode);
        }
        if (ForecastConfig.getTypeIds().contains(ForecastType.RADAR.getId())) {
            radarCard = new RadarWebHolder(this, view);
        }
        if(ForecastConfig.getTypeIds().contains(ForecastType.SUN_VIEW.getId())) {
            warningCard = new SunCardHolder(this, view);
        }
        if (ForecastConfig.getTypeIds().contains(ForecastType.HURRICANE_TRACKER.getId())) {
            hurricaneCard = new StormPanel(this, view);
        }
    }

    /**
     * Maps each configured type id, in config order, to a layout resource through
     * LocaleUtils.getCodeFromValue; inflateCards skips entries of -1.
     */
    public final void collectCardIds() {
        cardLayoutIds = new ArrayList<>();
        for (int i = 0; i < ForecastConfig.getTypeIds().size(); i++) {
            int type = (Integer) ForecastConfig.getTypeIds().get(i);
            cardLayoutIds.add(LocaleUtils.getCodeFromValue(type));
        }
    }

    /**
     * Cards go after the children already in contentLayout, each wrapped in its own LinearLayout.
     * count moves only for inflated entries, so positions stay contiguous. Example: 2 existing
     * children and ids [a, -1, b] put a at 2 and b at 3. With an empty list the method returns
     * before the extra view is added, and vipButton stays null.
     */
    public final void inflateCards() {
        int index = contentLayout.getChildCount();
        if (cardLayoutIds == null || cardLayoutIds.isEmpty()) return;
        int count = 0;
        for (int i = 0; i < cardLayoutIds.size(); i++) {
            int layoutId = cardLayoutIds.get(i);
            if(layoutId != -1) {
            LinearLayout layout = new LinearLayout(getContext());
            View view = LayoutInflater.from(getContext()).inflate(layoutId, layout,
                    false);
            layout.addView(view);
            contentLayout.addView(layout, count + index);
            count++;
            }
        }

        // The extra view goes at index 2, or at index 1 when the layout holds fewer than two
        // children, so it sits near the top whatever the count.
        int total = contentLayout.getChildCount();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.as,
                null);
        if(total < 2) {
            contentLayout.addView(view, 1);
        } else {
            contentLayout.addView(view, 2);
        }
        vipButton = contentLayout.findViewById(R.id.k2);
    }

    /**
     * Without arguments, nothing is read and placeId stays null, which makes loadData do nothing.
     * The listener hears about the place only if it is already set and this page is visible.
     */
    public final void readArguments() {
        Bundle args = getArguments();
        if (args == null) return;
        place = (CityWeatherInfo) args.getSerializable("place_list");
        applyPlace(place);
        adRequested = args.getBoolean("load_ad", false);
        if (forecastListener != null && getUserVisibleHint()) forecastListener.onPlaceLoaded(place);
    }

    /**
     * placeId is the key that every weather request and saved-list lookup uses; placeCode, the
     * city name, goes only to the hourly and widget holders.
     */
    public final void applyPlace(CityWeatherInfo place) {
        placeId = place.getLocationKey();
        latitude = place.getLatitude();
        longitude = place.getLongitude();
        place.getCountryId();
        placeCode = place.getCityName();
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isAdRequested() {
        return adRequested;
    }

    public void setForecastListener(CityItemListener forecastListener) {
        this.forecastListener = forecastListener;
    }

    /**
     * The loaders run on their own and their results come back in any order. That is why callbacks
     * cross-check shared fields, such as hourlyForecasts in CurrentWeatherCallback and
     * showLocationPrompt in DailyForecastCallback.
     */
    public final void loadAllData() {
        loadCurrentWeather();
        loadDailyForecast();
        loadDate();
        maybeShowNative();
        loadIndices();
        loadCityList();
        loadRadar();
        loadHourlyForecast();
        loadCityAlerts();
    }

    /**
     * The lazy-load hook does nothing for a fragment whose arguments gave no place key.
     */
    @Override
    public void loadData() {
        if(placeId != null) {
            loadAllData();
        }
    }

    /**
     * Unlike the other loaders, it has no timestamp gate and runs on every pass.
     */
    public final void loadCurrentWeather() {
        WeatherRequests.loadCurrentConditions(placeId, new CurrentWeatherCallback(), this);
    }

    public final void loadDailyForecast() {
        if (!LocaleUtils.isRefreshDue(lastDailyLoadTime)) return;
        WeatherRequests.loadDailyForecast(placeId, new DailyForecastCallback(), this);
    }

    /**
     * Needs both an ad request flag and fewer than two recorded failures.
     */
    public final void maybeShowNative() {
        if (impressionCount < 2 && adRequested) {
            showNativeAd();
        }
    }

    /**
     * Skips the adRequested check, then sets it so later loadAllData passes request ads too.
     */
    public void retryAd() {
        if(impressionCount < 2) {
            showNativeAd();
            adRequested = true;
        }
    }

    public final void loadIndices() {
        if (!LocaleUtils.isRefreshDue(lastIndexLoadTime)) return;
        WeatherRequests.loadIndices(placeId, new IndicesCallback(), this);
    }

    public final void loadCityList() {
        if (!LocaleUtils.isRefreshDue(lastLocationListTime)) return;
        WeatherRequests.loadProvinces(new CityListCallback(), this);
    }

    /**
     * mainCard is null after onDestroyView, so late alert results stop at the first check.
     */
    public final void refreshLocationUi() {
        if (mainCard == null) return;
        if (getContext() == null) return;

        // A full result stamps lastLoadTime, so loadCityAlerts waits for the next due interval.
        if(!TextUtils.isEmpty(locationName) && !TextUtils.isEmpty(locationKey)) {
            lastLoadTime = SystemClock.elapsedRealtime();
            mainCard.bindAlerts(locationName);
            mainCard.showContent();
            mainCard.hideTitle();
        } else {
            mainCard.hideContent();
            showLocationPrompt = true;
            if(adPending) {
                WeatherRequests.loadHeadline(new MainCardCallback());
            }
        }
    }

    /**
     * The result goes through onLocationChanged into refreshLocationUi.
     */
    public final void loadCityAlerts() {
        if (!LocaleUtils.isRefreshDue(lastLoadTime)) return;
        AlertRepository.getInstance().loadAlerts(placeId, (s1, s2) -> onLocationChanged(s1, s2), this
        );
    }

    /**
     * When the radar is locked for a non-VIP user without the subguide flag, it returns without
     * stamping lastCurrentLoadTime, so loadRadar tries again on the next pass.
     */
    public final void updateRadarIfNeeded() {
        if (!ForecastConfig.isRadarSubguide()
                && !NewWeatherApp.isVip() && NewWeatherApp.radarLocked) {
            return;
        }
        if (isRemoving()) return;
        lastCurrentLoadTime = SystemClock.elapsedRealtime();
        if (radarCard != null) {
            radarCard.setLocation(latitude, longitude);
        }
    }

    /**
     * Requests the horoscope for today's date as yyyyMMdd. Only onSuccess stamps
     * lastAirQualityTime, so empty or cached results leave the request due.
     */
    public final void loadDate() {
        if (!LocaleUtils.isRefreshDue(lastAirQualityTime)) return;
        HoroscopeLoader.getInstance().loadHoroscope(DateUtils2.formatNow("yyyyMMdd"), true,
                new HoroscopeLoader.HoroscopeCallback() {
                    @Override
                    public void onEmpty() {
                        if (isRemoving()) {
                            return;
                        }
                        // onEmpty and onSuccess post their view work to the main thread; onCached
                        // below applies the data directly, without posting.
                        MainThreadHandler.runOnMainThread(() -> hideHoroscopeBanner());
                    }

                    private void hideHoroscopeBanner() {
                        if (horoscopeCard != null) {
                            horoscopeCard.hideBanner();
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        if (isRemoving()) {
                            return;
                        }
                        lastAirQualityTime = SystemClock.elapsedRealtime();
                        MainThreadHandler.runOnMainThread(() -> showHoroscope(data));
                    }

                    private void showHoroscope(String data) {
                        if (horoscopeCard != null) {
                            horoscopeCard.parseDetails(data);
                        }
                    }

                    @Override
                    public void onCached(String data) {
                        if (isRemoving()) {
                            return;
                        }
                        if (horoscopeCard != null) {
                            horoscopeCard.parseDetails(data);
                        }
                    }
                });
    }

    /**
     * With both coordinates known the radar is updated straight away. Otherwise GeoCallback looks
     * them up, stores them and then calls updateRadarIfNeeded.
     */
    public final void loadRadar() {
        if (!LocaleUtils.isRefreshDue(lastCurrentLoadTime)) return;
        if (longitude != -1 && latitude != -1) {
            updateRadarIfNeeded();
        } else {
            WeatherRequests.loadLocation(placeId, new GeoCallback(), this);
        }
    }

    public final void loadHourlyForecast() {
        if (!LocaleUtils.isRefreshDue(lastHourlyLoadTime)) return;
        WeatherRequests.fetchHourly(placeId, new HourlyCallback(), this);
    }

    /**
     * Gives the visible page height below the top offset and the tab bar. Example: screen 2000,
     * top offset 120, tab bar 150, navigation bar 130 gives 1600 with a navigation bar and 1730
     * without. Below API 21 the status bar and navigation bar heights are always subtracted.
     */
    public final int computeListHeight() {
        int screenHeight = ScreenUtil.getScreenHeight(getContext());
        int headerHeight = ScreenUtil.getNavigationBarHeight(getContext());
        int statusBar = StatusBarUtils.getStatusBarHeight();
        int topOffset = MainActivity.getTopOffset();
        if (Build.VERSION.SDK_INT < 21) {
            return screenHeight - statusBar - topOffset - tabBarHeight - headerHeight;
        }
        if (!ScreenUtil.hasNavigationBar(getActivity())) {
            return screenHeight - topOffset - tabBarHeight;
        }
        return screenHeight - topOffset - tabBarHeight - headerHeight;
    }

    /**
     * Waits for a layout pass so measured heights exist, sizes the header placeholder, then
     * removes itself so it runs once per registration. If an exception is thrown first, the
     * removal is skipped and the listener tries again on the next layout. onLayoutEvent registers
     * it again.
     */
    public final void observeLayout() {
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            int listHeight = computeListHeight();
                            int contentHeight = computeSecondRowOffset();
                            // Subtracts the second row only if the space still covers the header
                            // value plus that row. Example: 1600, header 1200, row 300 gives 1300;
                            // with a row of 500, 1700 > 1600, so it stays 1600.
                            if (listHeight >= computeHeaderOffsetValue() + contentHeight) {
                                listHeight -= contentHeight;
                            }
                            applyHeaderHeight(listHeight);
                            if (scrollView.getViewTreeObserver().isAlive()) {
                                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads whatever child sits at index 1 after inflateCards; with fewer than two children it
     * throws, which the layout listener catches.
     */
    public final int computeSecondRowOffset() {
        return contentLayout.getChildAt(1).getMeasuredHeight();
    }

    /**
     * BIRD_HOME_PAGE (default 1) picks which height is measured and returned. With 1, expanded is
     * measured and collapsed is 160dp less. Example: 1200 px at density 3 gives 1200-480=720.
     * Otherwise collapsed is measured and expanded is 160dp more. Stored values are nonzero once
     * set and are never measured again, even after applyHeaderHeight resizes the placeholder.
     */
    public final int computeHeaderOffsetValue() {
        boolean birdHome = PrefsStore.getInt("BIRD_HOME_PAGE", 1) ==
                1;
        if (birdHome) {
            if (expandedHeight == 0) {
                expandedHeight = headerPlaceholder.getMeasuredHeight();
            }
            if (collapsedHeight == 0) {
                collapsedHeight = expandedHeight - UnitConverter.dpToPx(
                        NewWeatherApp.getAppContext(), 160f);
            }
            return expandedHeight;
        }
        if (collapsedHeight == 0) {
            collapsedHeight = headerPlaceholder.getMeasuredHeight();
        }
        if (expandedHeight == 0) {
            expandedHeight = collapsedHeight + UnitConverter.dpToPx(NewWeatherApp.getAppContext(),
                    160f);
        }
        return collapsedHeight;
    }

    /**
     * Setting the params back on the view makes it lay out again at the new height.
     */
    public final void applyHeaderHeight(int listHeight) {
        ViewGroup.LayoutParams layoutParams = headerPlaceholder.getLayoutParams();
        layoutParams.height = listHeight;
        headerPlaceholder.setLayoutParams(layoutParams);
    }

    /**
     * Returns for VIP users or when the config flag is set. Any previous request and holder are
     * released first, so at most one first-slot ad is held.
     */
    public void showNativeAd() {
        if (NewWeatherApp.isVip() || ForecastConfig.isNativeShow())
            return;
        releaseNativeAd();
        nativeAdView = AdLoader2.loadNative(getActivity(), 600003,
                2, new AdEventAdapter() {
                    @Override
                    public void bind(AdHolder holder) {
                        StatisticsTracker.getInstance(getContext()).logEvent("Show Native");
                        if (holder instanceof ViewAdHolder) {
                            nativeAd = (ViewAdHolder) holder;
                            if (adContainer != null && !isRemoving()) {
                                adContainer.setVisibility(View.VISIBLE);
                                vipButton.setVisibility(View.VISIBLE);
                                nativeAd.attachTo(adContainer);
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        super.onFailed();
                        impressionCount++;
                        if (adContainer != null && !isRemoving()) {
                            adContainer.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Shows the loading state, then passes whatever coordinates are held, including -1 if they are
     * unknown.
     */
    public final void refreshRadarData() {
        if (radarCard != null) {
            radarCard.showLoading();
        }
        if (radarCard != null) {
            radarCard.setLocation(latitude, longitude);
        }
    }

    /**
     * Each coordinate is read on its own; a failure leaves it at -1. haversineKm gets both
     * longitudes first, then both latitudes.
     */
    public final double distanceTo(StormForecast station, double latitude, double longitude) {
        double lat = -1D;
        double lon = -1D;
        try {
            lon = station.getPosition().getLongitude();
        } catch (Exception ignored) {
        }
        try {
            lat = station.getPosition().getLatitude();
        } catch (Exception ignored) {
        }

        return UnitConverter.haversineKm(lon, longitude,
                lat, latitude);
    }

    /**
     * Called by the menu card's listener. The color is cached for getBackgroundColor and
     * setUserVisibleHint, and the listener is told only while this page is the visible one.
     */
    private void updateBackground(int color, int resId) {
        backgroundColor = color;
        if (getUserVisibleHint() && forecastListener != null) {
            forecastListener.onBackgroundColorChanged(color);
        }
        if (backgroundView != null) {
            backgroundView.setBackgroundResource(resId);
        }
    }

    /**
     * On becoming visible, pushes the cached color, the last current conditions (null before the
     * first result) and the place.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && forecastListener != null) {
            forecastListener.onPageShown(backgroundColor, currentWeather, place);
        }
    }

    /**
     * Cancels the HTTP requests tagged with this fragment, stops events, then releases holders and
     * ads. Callbacks that still arrive find null fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HttpClient.getInstance().cancelByTag(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        releaseViews();
        releaseNativeAds();
    }

    /**
     * Each released holder is also nulled so late callbacks and events skip it; nulling
     * adContainer does the same for ad callbacks.
     */
    public final void releaseViews() {
        if (mainCard != null) {
            mainCard.stopAnimations();
            mainCard = null;
        }
        if (hourlyCard != null) {
            hourlyCard.releaseHourlyView();
            hourlyCard = null;
        }
        if (warningCard != null) {
            warningCard.release();
            warningCard = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }

        if (radarCard != null) {
            radarCard.destroyWebView();
            radarCard = null;
        }
        if (horoscopeCard != null) {
            horoscopeCard.cancelAnimations();
            horoscopeCard = null;
        }

        if (sunCard != null) {
            sunCard.cancelAnimators();
            sunCard = null;
        }
    }

    /**
     * Releases the first ad slot, then the secondary request and holder.
     */
    public final void releaseNativeAds() {
        releaseNativeAd();
        if (secondaryAdView != null) {
            secondaryAdView.destroy();
            secondaryAdView = null;
        }
        if (secondaryNativeAd != null) {
            secondaryNativeAd.clear();
            secondaryNativeAd = null;
        }
    }

    /** Releases the first native ad: its pending request and the holder it bound. */
    private void releaseNativeAd() {
        if (nativeAdView != null) {
            nativeAdView.destroy();
            nativeAdView = null;
        }
        if (nativeAd != null) {
            nativeAd.clear();
            nativeAd = null;
        }
    }

    /**
     * The menu card's animation runs only while the page is marked visible.
     */
    @Override
    public void markVisible() {
        super.markVisible();
        if (menuCard != null) {
            menuCard.startAnimation();
        }
    }

    @Override
    public void markHidden() {
        super.markHidden();
        if (menuCard != null) {
            menuCard.stopAnimation();
        }
    }

    /**
     * The widget card is shown only when no widget teaching is needed and the user has not closed
     * it (WIDGET_CLOSE).
     */
    @Override
    public void onResume() {
        super.onResume();
        if (menuCard != null) {
            menuCard.hideStormIconIfShownToday();
        }
        if(headerCard != null) {
            headerCard.updateVisibility();
        }
        if(widgetCard == null) return;
        if (!LocaleUtils.needsWidgetTeach() && !PrefsStore.getBoolean("WIDGET_CLOSE", false))
        {
            widgetCard.show();
        } else {
            widgetCard.hide();
        }
    }

    /**
     * Registration is guarded because the view can be created again for the same instance;
     * onDestroyView unregisters.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Subscribe
    public void onCloseEvent(WidgetCloseEvent event) {
        if (widgetCard == null) return;
        widgetCard.hide();
    }

    /**
     * Measures the header again; computeHeaderOffsetValue keeps its stored heights.
     */
    @Subscribe
    public void onLayoutEvent(ReservedStubOne event) {
        observeLayout();
    }

    @Subscribe
    public void refreshRadar(SignRewardEvent event) {
        refreshRadarData();
    }

    /**
     * Asks each card holder that exists to redraw from data it already holds.
     */
    @Subscribe
    public void onSettingChangedEvent(ResumeEvent event) {
        if (menuCard != null) {
            menuCard.refresh();
        }
        if (hourlyCard != null) {
            hourlyCard.refreshHourly();
        }
        if (detailsCard != null) {
            detailsCard.refresh();
        }
        if (dailyForecastCard != null) {
            dailyForecastCard.refresh();
        }
        if (warningCard != null) {
            warningCard.refreshSunTimes();
        }
        if (hurricaneCard != null) {
            hurricaneCard.refresh();
        }
        if (widgetCard != null) {
            widgetCard.refresh();
        }
        if (sunCard != null) {
            sunCard.refreshOnShow();
        }
    }

    /**
     * Empties and hides the ad container, refreshes the radar with the current coordinates and
     * updates the header card.
     */
    @Subscribe
    public void onSubEvent(Dimension event) {
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
        refreshRadarData();
        if (headerCard != null) {
            headerCard.updateVisibility();
        }
    }

    /**
     * A MAIN event saves the caches again if it names this place. A DELETE event with code 0
     * checks the first saved place and saves again if this fragment shows it, so the widget
     * follows the new first place.
     */
    @Subscribe
    public void onPlaceEvent(WidgetState event) {
        if (event.getIndex() == ListAction.MAIN.ordinal()) {
            CityWeatherInfo cityWeatherInfo = event.getSource();
            if(cityWeatherInfo.equals(place)) {
                refreshPlace(cityWeatherInfo);
            }
        } else if (event.getIndex() == ListAction.DELETE.ordinal()) {
            int code = event.getIconCode();
            if(code == 0) {
                List<CityWeatherInfo> places = LocaleUtils.getPlaces();
                if(places == null || places.isEmpty()) return;
                CityWeatherInfo place = places.get(code);
                if(place.equals(this.place)) {
                    refreshPlace(place);
                }
            }
        }
    }

    /**
     * Writes whichever hourly and daily data have already arrived; a null field is skipped.
     */
    public final void refreshPlace(CityWeatherInfo place) {
        if(hourlyForecasts != null) {
            saveLocalData(place, hourlyForecasts);
        }
        if(dailyForecast != null) {
            saveLocalData(place, dailyForecast);
        }
    }

    /**
     * Looks up the list position by this fragment's placeId, not by the info argument.
     */
    public final void saveLocalData(CityWeatherInfo info, Object data) {
        if (getContext() == null) return;
        if (isRemoving()) return;
        String placeKey = placeId;
        List<CityWeatherInfo> places = LocaleUtils.getPlaces();
        int index = LocaleUtils.indexOfPlace(placeKey, places);
        // Only the first place in the list feeds the widget cache
        if (index != 0) return;
        WeatherCache.setLocation(info);
        // An ArrayList is saved as hourly JSON and cached; a DailyForecast gives the max and min
        // temperature. Any other data only updates the location before the broadcast.
        if (data instanceof ArrayList) {
            PrefsStore.putStringAsync("LOCAL_HOURLY", JsonParser.toJson(data));
            WeatherCache.setHourlyForecasts((List) data);
        } else if (data instanceof DailyForecast) {
            DailyForecast forecast = (DailyForecast) data;
            WeatherCache.setMaxTemperature(forecast.getTemperature().getMaximum().getValue());
            WeatherCache.setMinTemperature(forecast.getTemperature().getMinimum().getValue());
        }
        WidgetBroadcaster.getInstance(getContext()).sendRefreshDataBroadcast();
    }

    @Subscribe
    public void onSignEvent(ReservedStubFour event) {
        headerCard.showPromo();
    }

    /**
     * Selects the given position and parses the stored total horoscope data again.
     */
    @Subscribe
    public void onHoroscopeEvent(IntBox event) {
        int position = event.getValue();
        horoscopeCard.setSelectedPosition(position);
        horoscopeCard.parseDetails(PrefsStore.getStringOrEmpty(
                "KEY_TOTAL_HOROSCOPE_DATA"));
    }

    /**
     * Only expanded events are handled; a matching place saves its caches again.
     */
    @Subscribe
    public void onLocationEvent(BoundCard event) {
        if (!event.isExpanded()) return;
        CityWeatherInfo cityWeatherInfo = event.getModel();
        if (cityWeatherInfo.equals(place)) {
            refreshPlace(cityWeatherInfo);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Hourly results go into hourlyForecasts before the removal check, so the data stays for later
     * saves.
     */
    public class HourlyCallback implements WeatherRequests.ResultCallback<List<HourlyItem>> {

        @Override
        public void onResult(List<HourlyItem> forecasts) {
            hourlyForecasts = forecasts;
            if (isRemoving()) return;
            lastHourlyLoadTime = SystemClock.elapsedRealtime();
            if (hourlyCard != null) {
                hourlyCard.setHourlyForecasts(forecasts);
            }
            // Saves only once current conditions exist; CurrentWeatherCallback saves when hourly
            // data exists, so whichever result comes second writes the cache. The holder's list is
            // saved, not the raw one.
            if (hourlyCard != null && currentWeather != null) {
                saveLocalData(place, hourlyCard.getHourlyForecasts());
            }
            if (widgetCard != null) {
                widgetCard.setHourlyItems(forecasts);
            }
        }

        /**
         * Errors leave lastHourlyLoadTime unstamped, so the next pass requests again.
         */
        @Override
        public void onError(Exception error) {
        }
    }

    public class GeoCallback implements WeatherRequests.ResultCallback<WeatherLocation> {

        /**
         * On failure the radar card leaves its loading state.
         */
        @Override
        public void onError(Exception error) {
            if (radarCard != null) {
                radarCard.showContent();
            }
        }

        @Override
        public void onResult(WeatherLocation currentWeather) {
            if (isRemoving()) return;
            // Each coordinate falls back to -1 on its own if it is missing.
            try {
                longitude = currentWeather.getGeoposition().getLongitude();
            } catch (Exception e) {
                longitude = -1;
            }
            try {
                latitude = currentWeather.getGeoposition().getLatitude();
            } catch (Exception e) {
                latitude = -1;
            }
            // Writes the coordinates into the saved place list when this place is in it.
            List<CityWeatherInfo> places = LocaleUtils.getPlaces();
            int i = LocaleUtils.indexOfPlace(placeId, places);
            if (i != -1) {
                CityWeatherInfo cityWeatherInfo = places.get(i);
                cityWeatherInfo.setLongitude(longitude);
                cityWeatherInfo.setLatitude(latitude);
                LocaleUtils.updatePlace(i, cityWeatherInfo);
            }
            if (radarCard != null) {
                updateRadarIfNeeded();
            }
        }
    }

    /**
     * One instance per basin request. Every result or error advances loadedCount, and the storms
     * are shown when it reaches itemCount. Example: 3 basins, 2 results and 1 error show 2 tracks
     * after the third reply.
     */
    public class DailyItemCallback implements WeatherRequests.DetailCallback<List<StormForecast>> {

        @Override
        public void onResult(List<StormForecast> stations, StormTrack basin) {
            if (isRemoving()) return;
            loadedCount++;
            basin.setForecasts(stations);
            // A basin's priority is the distance from its first station to this place.
            double priority = distanceTo(stations.get(0), latitude, longitude);
            basin.setPriority(priority);
            forecastItems.add(basin);
            // Show the storms once every requested basin has answered
            if (loadedCount == itemCount && hurricaneCard != null) {
                hurricaneCard.showStorms(forecastItems, new HurricaneListener());
            }
        }

        @Override
        public void onError(Exception e) {
            loadedCount++;
            if (loadedCount == itemCount && hurricaneCard != null) {
                hurricaneCard.showStorms(forecastItems, new HurricaneListener());
            }
        }
    }

    /**
     * Conditions are stored before the removal check so HourlyCallback can see them.
     */
    public class CurrentWeatherCallback implements WeatherRequests.ResultCallback<CurrentConditions> {

        @Override
        public void onResult(CurrentConditions response) {
            currentWeather = response;
            if (isRemoving()) return;
            if (menuCard != null) {
                menuCard.setCurrentConditions(currentWeather);
            }
            if (hourlyCard != null) {
                hourlyCard.setCurrentConditions(currentWeather);
            }
            if (detailsCard != null) {
                detailsCard.setCurrentConditions(currentWeather);
            }
            // When hourly data is already there, the current-condition item is added to it and the
            // holder's list is saved.
            if (hourlyForecasts != null && hourlyCard != null) {
                hourlyCard.addCurrentConditionItem();
            }
            if (hourlyCard != null && hourlyForecasts != null) {
                saveLocalData(place, hourlyCard.getHourlyForecasts());
            }
            if (widgetCard != null) {
                widgetCard.setCurrentWeather(response);
            }
            saveWeatherToPlace(response);
        }

        /**
         * Copies the imperial temperature, text, icon, epoch time, day flag and imperial
         * precipitation into both the fields and the saved place. It then formats the temperature
         * for the unit setting before telling the listener.
         */
        public final void saveWeatherToPlace(CurrentConditions response) {
            List<CityWeatherInfo> places = LocaleUtils.getPlaces();
            if (places == null) return;
            int i = LocaleUtils.indexOfPlace(placeId, places);
            if (i == -1) return;
            CityWeatherInfo cityWeatherInfo = places.get(i);
            currentTemperature = response.getTemperature().getImperial().getValue();
            cityWeatherInfo.setTemperature(currentTemperature);
            temperatureText = response.getWeathertext();
            cityWeatherInfo.setWeather(temperatureText);
            pageIndex = response.getWeathericon();
            cityWeatherInfo.setIconId(pageIndex);
            lastGeoLookupTime = response.getEpochtime();
            cityWeatherInfo.setDayTime(response.isIsdaytime());
            precipitation = response.getPrecipitationsummary().getPrecipitation().getImperial().getValue();
            cityWeatherInfo.setValue24(precipitation);
            LocaleUtils.updatePlace(i, cityWeatherInfo);
            UnitConverter.formatTemperatureSetting(currentTemperature, s -> notifyForecastListener(response, s));
        }

        /**
         * Only the visible page notifies the listener.
         */
        private void notifyForecastListener(CurrentConditions response, String s) {
            if (getUserVisibleHint() && forecastListener != null) {
                forecastListener.onCurrentWeatherUpdated(response);
            }
        }

        @Override
        public void onError(Exception error) {
        }
    }

    /**
     * Only the first day is kept, for the cache and the widget.
     */
    public class DailyForecastCallback implements WeatherRequests.ResultCallback<List<DailyForecast>> {

        @Override
        public void onResult(List<DailyForecast> forecasts) {
            dailyForecast = forecasts.get(0);
            // These lines run before the removal check, so the headline pairing and the refresh
            // gate stay updated even while the fragment is being removed.
            adPending = true;
            lastDailyLoadTime = SystemClock.elapsedRealtime();
            if (isRemoving()) return;
            if (menuCard != null) {
                menuCard.setForecastList(forecasts);
            }
            if (dailyForecastCard != null) {
                dailyForecastCard.setDays(forecasts);
            }
            if (detailsCard != null) {
                detailsCard.setDailyForecasts(forecasts);
            }
            if (warningCard != null) {
                warningCard.setForecasts(forecasts);
            }
            // A pending location prompt means the alert came back empty earlier, so the headline
            // is requested now.
            if (showLocationPrompt) {
                WeatherRequests.loadHeadline(new MainCardCallback());
            }
            if (widgetCard != null) {
                widgetCard.setDailyForecast(forecasts.get(0));
            }

            saveLocalData(place, dailyForecast);
        }

        @Override
        public void onError(Exception error) {
        }
    }

    /**
     * Both are null until their first result and are shared by the callbacks and refreshPlace.
     */
    public DailyForecast dailyForecast;
    public List<HourlyItem> hourlyForecasts;

    /**
     * Puts the headline on the main card, or hides the title on error.
     */
    public class MainCardCallback implements WeatherRequests.ResultCallback<Headline> {

        @Override
        public void onError(Exception error) {
            if (mainCard != null) {
                mainCard.hideTitle();
            }
        }

        @Override
        public void onResult(Headline headline) {
            if (isRemoving()) return;
            if (mainCard != null) {
                mainCard.setAlertText(headline);
            }
        }
    }

    /**
     * Resets the counter and list before starting the requests, so replies from one pass are not
     * mixed with an earlier list. itemCount is set first so each DailyItemCallback compares
     * against this pass's total. An empty list starts no requests and shows nothing.
     */
    public class CityListCallback implements WeatherRequests.ResultCallback<List<CycloneRecord>> {

        @Override
        public void onResult(List<CycloneRecord> provinces) {
            if (isRemoving()) return;
            lastLocationListTime = SystemClock.elapsedRealtime();
            loadedCount = 0;
            if (forecastItems == null) {
                forecastItems = new ArrayList<>();
            }
            if (!forecastItems.isEmpty()) {
                forecastItems.clear();
            }
            itemCount = provinces.size();
            for (CycloneRecord province : provinces) {
                StormTrack region = new StormTrack();
                region.setLabel(province.getName());
                WeatherRequests.loadStormDetails(province, region, new DailyItemCallback());
            }
        }

        @Override
        public void onError(Exception error) {
            if (hurricaneCard != null) {
                hurricaneCard.showEmpty(new HurricaneListener());
            }
        }
    }

    /**
     * Passed to the storm panel; it shows or hides the menu card's storm icon as the panel
     * reports.
     */
    public class HurricaneListener implements StormPanel.StormListener {

        @Override
        public void onStormsLoaded(List<StormTrack> regions) {
            if (isRemoving()) return;
            if (menuCard != null) {
                menuCard.setStormEvents(regions);
                menuCard.showStormIcon();
            }
        }

        @Override
        public void onHide() {
            if (isRemoving()) return;
            if (menuCard != null) {
                menuCard.hideStormIcon();
            }
        }
    }

    /**
     * A result stamps lastIndexLoadTime and goes to the indices card; errors leave the gate due.
     */
    public class IndicesCallback implements WeatherRequests.ResultCallback<List<AirQuality>> {

        @Override
        public void onResult(List<AirQuality> indexes) {
            if (isRemoving()) return;
            lastIndexLoadTime = SystemClock.elapsedRealtime();
            if (indicesCard != null) {
                indicesCard.applyUpdates(indexes);
            }
        }

        @Override
        public void onError(Exception error) {
        }
    }
}
