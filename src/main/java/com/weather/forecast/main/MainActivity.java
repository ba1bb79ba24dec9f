/*
 * Hosts a swipeable pager of per-city weather pages, with a row of indicator dots and a header
 * that show the selected city's name, colour and current conditions. The cities list, the
 * cityFragments list and the dots in indicatorLayout are kept in step by index, and every add,
 * delete, swap or promote event from the EventBus changes all of them before refreshPager and
 * showPage run. On the first run with no stored places, onPermissionGranted starts three things at
 * once: the looping loading animation, an interstitial ad load and a current-location request.
 * Whichever settles first stops the animation, and ContentCallback.onFinished then posts a
 * BoundCard that onLocationEvent turns into the first page. A single-thread scheduler checks
 * stored ad preferences every second and may open a purchase dialog on the main thread, and
 * releaseResources tears down the scheduler, ads, animator and header.
 */
package com.weather.forecast.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.opensource.svgaplayer.SVGAImageView;
import com.weather.forecast.AdEventAdapter;
import com.weather.forecast.AdHolder;
import com.weather.forecast.AdLoader2;
import com.weather.forecast.BannerAdHelper;
import com.weather.forecast.BaseActivity;
import com.weather.forecast.BoundCard;
import com.weather.forecast.CancellableAdHolder;
import com.weather.forecast.CityItemListener;
import com.weather.forecast.CityPagerAdapter;
import com.weather.forecast.CityWeatherInfo;
import com.weather.forecast.CurrentConditions;
import com.weather.forecast.Destroyable;
import com.weather.forecast.Dimension;
import com.weather.forecast.DialogHelper;
import com.weather.forecast.ForecastConfig;
import com.weather.forecast.HttpClient;
import com.weather.forecast.IntentUtils;
import com.weather.forecast.JsonParser;
import com.weather.forecast.ListAction;
import com.weather.forecast.LoadState;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.MainThreadHandler;
import com.weather.forecast.NavDrawerController;
import com.weather.forecast.Placeholder;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.ReservedStubThree;
import com.weather.forecast.StateHolder;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.StatusBarUtils;
import com.weather.forecast.SvgaCallback;
import com.weather.forecast.SvgaLoader;
import com.weather.forecast.SvgaVideoItem;
import com.weather.forecast.TaskManager;
import com.weather.forecast.TimeUtils;
import com.weather.forecast.UnitConverter;
import com.weather.forecast.ViewAdHolder;
import com.weather.forecast.WeatherLocation;
import com.weather.forecast.WeatherNotification;
import com.weather.forecast.WeatherPlaceFragment;
import com.weather.forecast.WeatherRequests;
import com.weather.forecast.WidgetBroadcaster;
import com.weather.forecast.WidgetState;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.campweather.R;
import com.weather.forecast.game.GameActivity;
import com.weather.forecast.EventBus;
import com.weather.forecast.Subscribe;
import com.weather.forecast.search.SearchLoadingActivity;
import com.weather.forecast.trigger.TriggerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself with the ViewPager as the page-change listener, so onPageSelected serves both
 * real swipes and the manual calls from showPage and selectPage.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Created by startScheduler and set to null by stopScheduler; checkAdRefresh and
     * releaseAdHelper treat "non-null and not shut down" as meaning the scheduler is still active.
     */
    public ScheduledExecutorService scrollExecutor;
    public ImageView settingsButton;
    public TextView cityNameText;
    public TextView headerText;
    public ViewPager viewPager;
    public ImageView addCityButton;
    public Button autoLocateButton;
    public RelativeLayout loadingLayout;
    public SVGAImageView loadingAnimation;
    public SVGAImageView addAnimation;
    public LinearLayout indicatorLayout;
    public RelativeLayout emptyLayout;
    public RelativeLayout adContainer;
    public View triggerView;
    public ImageView gameIcon;
    public ImageView triggerIcon;
    public View overlayView;
    public ConstraintLayout rootLayout;
    public View gameEntry;
    /**
     * Set by CityLoadListener.onResult together with currentLocation, and read by
     * ContentCallback.onFinished when it posts the BoundCard that builds the first page.
     */
    public CityWeatherInfo selectedCity;
    /**
     * True once a location result has arrived; the ad and animation callbacks only stop the
     * loading animation when this is set, or when loadError is.
     */
    public boolean locationPending;
    public WeatherLocation currentLocation;
    public boolean loadError;
    /**
     * Stops checkAdRefresh from showing the purchase dialog on every tick; only a
     * ReservedStubThree event clears it.
     */
    public boolean dialogShown;
    /**
     * Starts true, is set false by showLoading and onAutoLocateClick, and is set true again by
     * ContentCallback.onFinished; the interstitial is shown only while it is false, that is,
     * during the loading sequence.
     */
    public boolean firstRun = true;
    /**
     * Static height of rootLayout, measured in observeLayout; initDefaults and onSubEvent reset it
     * to 0.
     */
    public static int topOffset;
    /**
     * Set by bindAds once the banner is delivered; ContentCallback.onFinished uses it to reveal
     * adContainer a single time and then clears it.
     */
    public boolean locationResolved = false;
    public long lastBackPressTime;
    /**
     * Counts the loops of the loading animation, not ad requests; ContentCallback acts from the
     * second loop on.
     */
    public int adRequestCount = 0;
    /**
     * Marks that the interstitial path has settled: it failed, no loader came back, it was shown,
     * or two animation loops passed without one. CityLoadListener.onResult stops the animation
     * only when this is set.
     */
    public boolean adFallback;
    /**
     * Blocks a second interstitial show until the shown ad reports a click.
     */
    public boolean adPending;
    public CancellableAdHolder interstitialAd;
    public ViewAdHolder adView;
    /**
     * Static flag: false while the one-shot animation from playBirdAdAnimation is playing, true
     * once it finishes or once a non-loading state arrives.
     */
    public static boolean birdAdReady;
    /**
     * Static, so it is computed when the class loads and outlives any instance; initDefaults
     * resets it on each onCreate, and applyThemeColor overwrites it.
     */
    public static int themeColor = ContextCompat.getColor(NewWeatherApp.getAppContext(), R.color.c1);
    public ObjectAnimator fadeAnimator;
    /**
     * Parallel to cityFragments and to the children of indicatorLayout: index i in each refers to
     * the same city, so every change must touch all of them before refreshPager.
     */
    public List<CityWeatherInfo> cities;
    public List<WeatherPlaceFragment> cityFragments;
    public CityPagerAdapter pagerAdapter;
    public NavDrawerController weatherHeader;
    public Destroyable splashAd;
    public Destroyable bannerAd;

    /**
     * Held in a final field so the one Runnable instance is the one passed to scheduleAtFixedRate.
     */
    public final Runnable refreshTask = this::checkAdRefresh;

    public static int getThemeColor() {
        return themeColor;
    }

    public static int getTopOffset() {
        return topOffset;
    }

    public static boolean isBirdAdReady() {
        return birdAdReady;
    }

    /**
     * Runs on the scheduler thread once per second. It reads AD_CRITICAL as a JSON integer array
     * and checks whether it contains AD_NUMBER. For example, with AD_CRITICAL "[3,5]" and
     * AD_NUMBER 5, the purchase dialog is posted once and dialogShown blocks any repeat.
     */
    private void checkAdRefresh() {
        // 检查调度器是否存在且正常运行
        if (scrollExecutor == null || scrollExecutor.isShutdown()) {
            return;
        }

        String criticalStrategies = PrefsStore.getStringOrEmpty("AD_CRITICAL");
        List<Integer> levels = JsonParser.parseArray(criticalStrategies, Integer.class);
        boolean shouldShowDialog = levels.contains(PrefsStore.getInt("AD_NUMBER", 0));

        if (shouldShowDialog && !dialogShown) {
            // The dialog must be shown on the main thread, so it is posted; releaseAdHelper checks
            // the scheduler again when the posted call actually runs.
            MainThreadHandler.runOnMainThread(this::releaseAdHelper);
            dialogShown = true;
        }
    }

    // 初始化布局
    @Override
    public void initViews() {

        // Binds every view field before the flags below toggle visibility; the listeners in
        // initListeners depend on these references.
        loadingLayout = findViewById(R.id.mk);
        headerText = findViewById(R.id.z5);
        gameEntry = findViewById(R.id.j_);
        gameIcon =  findViewById(R.id.j9);
        overlayView =  findViewById(R.id.mn);
        adContainer =  findViewById(R.id.nq);
        weatherHeader =  new NavDrawerController(this);
        rootLayout =  findViewById(R.id.mo);
        settingsButton = findViewById(R.id.ok);
        addCityButton = findViewById(R.id.bp);
        viewPager = findViewById(R.id.zo);
        indicatorLayout = findViewById(R.id.gn);
        cityNameText = findViewById(R.id.ej);
        triggerView = findViewById(R.id.bg);
        triggerIcon = findViewById(R.id.gm);
        emptyLayout = findViewById(R.id.nj);
        autoLocateButton = findViewById(R.id.cs);
        loadingAnimation =  findViewById(R.id.nh);
        addAnimation = findViewById(R.id.bq);

        // The add, trigger and game badges stay hidden for the rest of the day once clicked: the
        // click handler stores the day of the month, so a click on the 12th hides the badge while
        // dayOfMonthNow still returns 12.
        if (PrefsStore.getInt("ADD_CLICK_DATE", -1) == TimeUtils.dayOfMonthNow()){
            addAnimation.setVisibility(View.GONE);
        }

        if (PrefsStore.getInt("TRIGGER_CLICK_DATE", 0) == TimeUtils.dayOfMonthNow()) {
            triggerIcon.setVisibility(View.GONE);
        }

        // The banner's visibility is only decided here until the user taps auto-locate, because
        // onAutoLocateClick stores KEY_IS_SHOW_AD as true; after that the layout's own visibility
        // is left as it is.
        if (!PrefsStore.getBoolean("KEY_IS_SHOW_AD", false)) {

            if (ForecastConfig.isBottomBannerAppear()){
                adContainer.setVisibility(View.GONE);
            }else {
                adContainer.setVisibility(View.VISIBLE);
            }


        }


        // When the game entry is shown, the dots and the city name are shifted 80dp instead of
        // 40dp to leave room for it.
        if (ForecastConfig.isFlagVisible()) {
            gameEntry.setVisibility(View.VISIBLE);
            indicatorLayout.setPadding(UnitConverter.dpToPx(this, 80f), 0, 0, 0);
            cityNameText.setPadding(UnitConverter.dpToPx(this, 80f), 0, 0, 0);
        } else {
            indicatorLayout.setPadding(UnitConverter.dpToPx(this, 40f), 0, 0, 0);
            cityNameText.setPadding(UnitConverter.dpToPx(this, 40f), 0, 0, 0);
        }

        if (PrefsStore.getInt("GAME_CLICK_DATE", 0) == TimeUtils.dayOfMonthNow()) {
            gameIcon.setVisibility(View.GONE);
        }

        // Status-bar padding is applied before the layout observer is registered, so the root
        // height it measures already includes that padding.
        applyStatusBarPadding();
        observeLayout();


    }


    /**
     * Used after a deletion to pick the page to show. For index 0 it calls onPageSelected
     * directly, since the pager may already be on page 0 and would not fire the callback.
     * Otherwise it moves one page back, so deleting index 3 selects page 2.
     */
    public final void selectPage(int index) {
        if (index == 0) {
            onPageSelected(index);
        } else {
            viewPager.setCurrentItem(index - 1);
        }
    }


    public final void onCityClicked(WidgetState event) {
        // For CLICK events the list index travels in the icon-code field.
        int index = event.getIconCode();
        showPage(index);
    }

    /**
     * Adds one dot per city in list order; createTabDot gives position 0 the selected drawable and
     * every other position the plain one.
     */
    public final void addCityTabs() {

        if (cities != null && !cities.isEmpty()) {
            for (int i = 0; i < cities.size(); i++) {
                indicatorLayout.addView(createTabDot(i));
            }
        }
    }

    // 隐藏提示信息
    public final void fadeOutOverlay() {
        // Starts from the current alpha instead of 1, so cutting off a fade-in part way fades out
        // smoothly from where it stopped.
        fadeAnimator = ObjectAnimator.ofFloat(overlayView, "alpha", overlayView.getAlpha(), 0);
        fadeAnimator.setDuration(1000);
        fadeAnimator.start();
        // The listener is added after start but still gets the end callback, because the animation
        // finishes on later frames; setting the view to GONE at the end stops the invisible
        // overlay from taking clicks.
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
            }
        });
    }
    // 删除城市
    public final void onCityDeleted(WidgetState event) {
        // For DELETE events the index comes from the icon-code field; the same position is removed
        // from the city list, the dots and the fragments before the pager is told about the
        // change.
        int index = event.getIconCode();
        cities.remove(index);
        indicatorLayout.removeViewAt(index);
        cityFragments.remove(index);
        refreshPager();
        selectPage(index);
    }

    /**
     * Registers a one-shot layout listener that measures the header and places the pager below it.
     * For example, with a root height of 300px at a density of 2, the pager's top margin becomes
     * 300 - 8 = 292px and the overlay's top padding becomes 300 - 28 = 272px. The listener removes
     * itself after the first pass, so onCityAdded and onLocationEvent register it again when they
     * need a fresh measurement.
     */
    public final void observeLayout() {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (viewPager != null) {
                    topOffset = rootLayout.getHeight();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                    layoutParams.topMargin = topOffset - UnitConverter.dpToPx(MainActivity.this, 4f);
                    viewPager.setLayoutParams(layoutParams);
                    overlayView.setPadding(0, topOffset - UnitConverter.dpToPx(MainActivity.this, 14f), 0, 0);
                }
                try {
                    // A listener can only be removed while the observer is still alive; any
                    // exception here is logged and ignored.
                    if (rootLayout.getViewTreeObserver().isAlive()) {
                        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles an ADD event. The city list is reloaded from stored places, which already contain
     * the new city, and one fragment and one dot are inserted at position 0 or 1. The page is then
     * chosen by the new city's index in the reloaded list.
     */
    public final void onCityAdded(WidgetState event) {

        emptyLayout.setVisibility(View.GONE);
        CityWeatherInfo city = event.getSource();

        WeatherPlaceFragment fragment;
        if (event.hasPrecipitationFlag()) {
            // When the event's precipitation flag is set, the header layout is measured again.
            observeLayout();
        }
        cities = LocaleUtils.getPlaces();
        if (cityFragments == null) {
            cityFragments = new ArrayList<>();
        }
        // With no pages yet, the new page is the only one; its second newInstance argument follows
        // the native-type setting, matching what appendCities does for page 0.
        if (cityFragments.isEmpty()) {

            if (ForecastConfig.getNativeTypeAppear() == 1L) {
                fragment = WeatherPlaceFragment.newInstance(city, true);
            } else {

                fragment = WeatherPlaceFragment.newInstance(city, false);
            }
            fragment.setForecastListener(new CityItemCallback());
            cityFragments.add(0, fragment);
            indicatorLayout.addView(createTabDot(0), 0);
        } else {

            // The stored list already holds the new city: after a main city it is the second page,
            // otherwise the first.
            if (cities != null && !cities.isEmpty()) {
                CityWeatherInfo firstCity = cities.get(0);
                fragment = WeatherPlaceFragment.newInstance(city, true);
                fragment.setForecastListener(new CityItemCallback()); // 设置城市切换监听器
                // A stored main city stays first, so a different new city goes after it at
                // position 1; otherwise the new city becomes the first page.
                if (firstCity.isMain() && !firstCity.equals(city)) {
                    indicatorLayout.addView(createTabDot(1), 1);
                    cityFragments.add(1, fragment);
                } else {
                    cityFragments.add(0, fragment);
                    indicatorLayout.addView(createTabDot(1), 0);
                }
            }
        }
        refreshPager();
        // The index lookup relies on CityWeatherInfo.equals matching the event's source against
        // the reloaded list.
        int index = cities.indexOf(event.getSource());
        showPage(index);
    }


    /**
     * Called from onCreate when the home type does not need location, and from onPermissionGranted
     * when places are already stored. With no places it shows the empty layout and placeholder
     * text instead of pages.
     */
    public void loadCachedCities() {
        List<CityWeatherInfo> places = LocaleUtils.getPlaces();
        if (places != null && !places.isEmpty()) {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
            appendCities(places);
            addCityTabs();
        } else {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            cityNameText.setText(R.string.h1);
        }
    }

    /**
     * Builds the fragments from cities.get(i) for i below places.size(), which lines up with
     * places when cities started empty, as onCreate leaves it. The pager is refreshed once after
     * the loop, not once per page.
     */
    public final void appendCities(List<CityWeatherInfo> places) {
        if (places == null || places.isEmpty()) return;

        if (cities == null) {
            cities = new ArrayList<>();
        }

        cities.addAll(places);
        int size = places.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {

                WeatherPlaceFragment fragment;

                // Only page 0 depends on the native-type setting; later pages always get true. For
                // example, three places with type 0 produce false, true, true, and with type 1
                // they produce true, true, true.
                if (ForecastConfig.getNativeTypeAppear() == 1L) {
                    fragment = WeatherPlaceFragment.newInstance(cities.get(i), true);
                } else {

                    if (i > 0) {
                        fragment = WeatherPlaceFragment.newInstance(cities.get(i), true);
                    } else {
                        fragment = WeatherPlaceFragment.newInstance(cities.get(i), false);
                    }
                }
                fragment.setForecastListener(new CityItemCallback());
                cityFragments.add(fragment);
            }
            refreshPager();

        }
    }

    /**
     * The lk drawable marks the selected dot and lj an unselected one, the same choice selectTab
     * makes; the 7dp left padding spaces the dots apart.
     */
    public final ImageView createTabDot(int position) {
        ImageView dot = new ImageView(this);
        if (position == 0) {
            dot.setImageResource(R.drawable.lk);
        } else {
            dot.setImageResource(R.drawable.lj);
        }
        dot.setPadding(UnitConverter.dpToPx(this, 7f), 0, 0, 0);
        return dot;
    }
    public final void selectTab(int index) {
        // Casts every child to ImageView, so indicatorLayout must hold nothing but the dots made
        // by createTabDot.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView dot = (ImageView) indicatorLayout.getChildAt(i);
            if (i == index) {
                dot.setImageResource(R.drawable.lk);
            } else {
                dot.setImageResource(R.drawable.lj);
            }
        }
    }

    // 初始化控件监听事件
    @Override
    public void initListeners() {

        gameEntry.setOnClickListener(this::onGameClick);
        overlayView.setOnClickListener(this::onOverlayClick);
        settingsButton.setOnClickListener(this::onSettingsClick);
        addCityButton.setOnClickListener(this::onAddCityClick);
        viewPager.addOnPageChangeListener(this);
        autoLocateButton.setOnClickListener(this::onAutoLocateClick);
        addAnimation.setOnClickListener(this::onAutoLocateHintClick);
        triggerView.setOnClickListener(this::onTriggerClick);
    }

    @Override
    public void initData() {

        // firstRun is passed as it stands when data loads; bindAds receives the banner holder and
        // its destroy handle for later cleanup.
        BannerAdHelper.loadBanner(this, adContainer, firstRun, this::bindAds);

        WeatherRequests.cacheHotCities();
    }

    /**
     * Keeps both ad references for releaseResources, and raises the flag that lets
     * ContentCallback.onFinished show the banner container once.
     */
    private void bindAds(ViewAdHolder ad, Destroyable banner) {
        locationResolved = true;
        adView = ad;
        bannerAd = banner;
    }

    // 覆写父类回调
    @Override
    public void onPermissionGranted() {
        // With places already stored it only rebuilds the pages. Otherwise it starts the
        // first-location flow: it clears both status flags, shows the looping animation, loads the
        // interstitial and requests the current location, all together.
        super.onPermissionGranted();
        if (LocaleUtils.getPlaces() != null && !LocaleUtils.getPlaces().isEmpty()) {
            loadCachedCities();
        } else {
            locationPending = false;
            loadError = false;
            showLoading();
            loadAd();
            LocaleUtils.showToastRes(R.string.g_);
            WeatherRequests.requestCurrentLocation(this, new CityLoadListener());

            // The banner stays hidden during the loading sequence; ContentCallback.onFinished
            // shows it again if bindAds has already run.
            adContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Receives the current-location result; both callbacks return early once the activity is
     * finishing, because the views may already be released.
     */
    public class CityLoadListener implements WeatherRequests.ResultCallback<WeatherLocation> {
        @Override
        public void onError(Exception error) {
            if (isFinishing()) {
                return;
            }

            LocaleUtils.showToastRes(R.string.h1);
            // Setting loadError stops ContentCallback from fading in the overlay and lets it stop
            // the animation once the second loop has completed.
            loadError = true;
            // The loading animation loops without end, so it has to be stopped explicitly for
            // ContentCallback.onFinished to run.
            loadingAnimation.stopAnimation(true);
            cityNameText.setText(R.string.h1);
        }

        @Override
        public void onResult(WeatherLocation location) {
            if (isFinishing()) {
                return;
            }

            CityWeatherInfo currentCity = new CityWeatherInfo();
            currentCity.setMain(true);
            currentCity.setCityName(LocaleUtils.getDisplayName(location));

            try {
                currentCity.setSummary(location.getAdministrativearea().getLocalizedname());
            } catch (Exception e) {
                currentCity.setSummary("NaN");
            }

            try {
                currentCity.setAlias(location.getCountry().getLocalizedname());
            } catch (Exception e) {
                currentCity.setAlias("NaN");
            }

            currentCity.setLocationKey(location.getKey());

            try {
                currentCity.setLatitude(location.getGeoposition().getLatitude());
            } catch (Exception e) {
                currentCity.setLatitude(-1);
            }

            try {
                currentCity.setLongitude(location.getGeoposition().getLongitude());
            } catch (Exception e) {
                currentCity.setLongitude(-1);
            }

            try {
                currentCity.setCountryId(location.getCountry().getId());
            } catch (Exception e) {
                currentCity.setCountryId("NaN");
            }

            // Stores the city only when it is not already among the stored places, so the same
            // location is never added twice.
            if (!LocaleUtils.containsPlace(currentCity, LocaleUtils.getPlaces())) {
                LocaleUtils.addPlace(currentCity);
            }

            // The location and city are stored for ContentCallback.onFinished, which posts them
            // once the animation ends.
            locationPending = true;
            loadError = false;
            currentLocation = location;
            selectedCity = currentCity;

            // The animation is stopped here only if the interstitial path has already settled;
            // otherwise the ad callbacks or the loop counter stop it later.
            if (adFallback && loadingAnimation != null) {
                loadingAnimation.stopAnimation(true);
            }
        }
    }

    // 停止调度任务
    @Override
    public void releaseResources() {
        // The scheduler is stopped first so no tick can post a dialog during teardown. Each ad,
        // the header and the animator are then cancelled or destroyed and set to null, so later
        // callbacks that check for null do nothing.
        super.releaseResources();
        stopScheduler();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (interstitialAd != null) {
            interstitialAd.cancel();
            interstitialAd = null;
        }
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        if (weatherHeader != null) {
            weatherHeader.destroy();
            weatherHeader = null;
        }

        // cancel lets the current listeners see the animation end; the listeners are removed only
        // after that, and then the animator is dropped.
        if (fadeAnimator != null) {
            if (fadeAnimator.isRunning()) {
                fadeAnimator.cancel();
            }
            fadeAnimator.removeAllListeners();
            fadeAnimator = null;
        }

        if (adView != null) {
            adView.clear();
            adView = null;
        }

        // adContainer becomes null here, which is why onSubEvent and ContentCallback.onFinished
        // check it before use.
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }

        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        if (weatherHeader != null) {
            weatherHeader.destroy();
            weatherHeader = null;
        }

    }


    // 事件处理
    @Override
    public void onBackPressed() {
        // Exits only on a second press within 2000ms. For example, a press at 10000ms shows the
        // toast, a press at 11500ms exits, and a press at 12500ms would show the toast again and
        // start a new window.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime;
            LocaleUtils.showToastRes(R.string.ap);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onBirdAdEvent(StateHolder event) {
        // A LOADING state plays the one-shot animation; any other state hides the view and marks
        // it ready straight away.
        if (event.getState() == LoadState.LOADING) {
            playBirdAdAnimation();
        } else {
            loadingAnimation.setVisibility(View.GONE);
            birdAdReady = true;
        }
    }

    @Subscribe
    public void onCityChangeEvent(WidgetState event) {
        if (event.getIndex() == ListAction.ADD.ordinal()) {
            onCityAdded(event);
        } else if (event.getIndex() == ListAction.DELETE.ordinal()) {
            onCityDeleted(event);
        } else if (event.getIndex() == ListAction.SWAP.ordinal()) {
            onCitySwapped(event);
        } else if (event.getIndex() == ListAction.MAIN.ordinal()) {
            onCityMainSelected(event);
        } else if (event.getIndex() == ListAction.CLICK.ordinal()) {
            onCityClicked(event);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The statics are reset before super.onCreate, because they live on from any earlier
        // instance of this activity.
        initDefaults();
        super.onCreate(savedInstanceState);
        StatisticsTracker.getInstance(this).logEvent("Open Main");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // ForecastConfig.getWeakTime is a number of hours: with a value of 2, GET_DATA_TIME
        // becomes the updated use time plus 7,200,000 ms.
        long weakTime = LocaleUtils.updateUseTime() + 3600000L * ForecastConfig.getWeakTime();

        PrefsStore.putLongAsync("GET_DATA_TIME", weakTime);

        // Both lists start empty, which appendCities and the empty-page checks in the event
        // handlers depend on.
        cities = new ArrayList<>();
        cityFragments = new ArrayList<>();

        // The home type asks for location permission, and a grant continues in
        // onPermissionGranted; the other type shows stored cities at once.
        if (ForecastConfig.isHomeType()) {
            requestLocationPermission();

        } else {
            loadCachedCities();
        }


        // The purchase-dialog poller runs only for users who are not ad-free.
        if (!NewWeatherApp.isAdFree()) {
            startScheduler();
        }


    }

    @Subscribe
    public void onDialogEvent(ReservedStubThree event) {
        // Clearing the flag lets the next matching scheduler tick show the dialog again.
        dialogShown = false;
    }

    @Subscribe
    public void onLocationEvent(BoundCard event) {
        WeatherLocation location = event.getCard();
        CityWeatherInfo city = event.getModel();

        if (location != null) {
            WeatherPlaceFragment fragment;
            int index = 0;

            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }

            observeLayout();
            // Without a country id the default unit is left unset, as CityLoadListener tolerates it.
            if (location.getCountry() != null && location.getCountry().getId() != null) {
                setDefaultUnit(location.getCountry().getId());
            }
            if (cities == null) {
                cities = new ArrayList<>();
            }

            if (cityFragments == null) {
                cityFragments = new ArrayList<>();
            }

            // With no pages yet, the city becomes page 0, and its city entry and dot are added
            // alongside the fragment.
            if (cityFragments.isEmpty()) {

                if (ForecastConfig.getNativeTypeAppear() == 1L) {
                    fragment = WeatherPlaceFragment.newInstance(city, true);
                } else {
                    fragment = WeatherPlaceFragment.newInstance(city, false);
                }

                fragment.setForecastListener(new CityItemCallback());
                cityFragments.add(fragment);

                cities.add(city);
                indicatorLayout.addView(createTabDot(0), 0);
                index = 0;
            } else {

                // A city that is already listed gets no new page; its existing index, found by
                // location key, is selected instead.
                if (LocaleUtils.containsPlace(city, cities)) {
                    index = LocaleUtils.indexOfPlace(city.getLocationKey(), cities);
                } else if (!cities.isEmpty()) {
                    fragment = WeatherPlaceFragment.newInstance(city, true);
                    fragment.setForecastListener(new CityItemCallback());

                    CityWeatherInfo firstCity = cities.get(0);
                    // The main city keeps the first slot, so the new city goes to position 1 in
                    // all three structures; otherwise it goes to position 0.
                    if (firstCity.isMain()) {

                        cityFragments.add(1, fragment);
                        indicatorLayout.addView(createTabDot(1), 1);
                        index = 1;
                        cities.add(1, city);

                    } else {
                        cityFragments.add(0, fragment);
                        indicatorLayout.addView(createTabDot(0), 0);
                        index = 0;
                        cities.add(0, city);
                    }

                } else {
                    // Pages without any cities leave nothing to insert against, so the handler
                    // stops without refreshing.
                    return;
                }
            }

            refreshPager();
            showPage(index);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Guards against positions past the fragment list, since the pager and the manual calls
        // can run before or after the list changes.
        if (cityFragments == null || cityFragments.isEmpty() || position >= cityFragments.size()) {
            return;
        }

        WeatherPlaceFragment fragment = cityFragments.get(position);

        // A page that has not yet requested its ad retries when it becomes visible.
        if (!fragment.isAdRequested()) {
            fragment.retryAd();
        }

        // Brings the dots, the title and the root background in line with the page now shown.
        selectTab(position);

        String displayName = fragment.getPlaceCode();
        cityNameText.setText(displayName);
        rootLayout.setBackgroundColor(fragment.getBackgroundColor());


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.af;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to this screen resets the weather notification and asks widgets to refresh
        // their data.
        WeatherNotification notification = WeatherNotification.getInstance(this);
        notification.resetTemperatureView();
        notification.setTitle("");
        notification.initView();
        WidgetBroadcaster.getInstance(this).sendRefreshDataBroadcast();
    }

    @Subscribe
    public void onSubEvent(Dimension event) {
        topOffset = 0;
        weatherHeader.refreshMenu();
        if (triggerView != null) {
            triggerView.setVisibility(View.INVISIBLE);
        }

        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }

        stopScheduler();
    }

    @Subscribe
    public void onTipsEvent(Placeholder event) {
        fadeInOverlay();
    }

    /**
     * The first check runs after 5 seconds and then every second on a single background thread.
     */
    public final void startScheduler() {
        scrollExecutor = Executors.newScheduledThreadPool(1);
        scrollExecutor.scheduleAtFixedRate(refreshTask, 5, 1, TimeUnit.SECONDS);
    }

    /**
     * The adapter is built once over the cityFragments list itself, so that list must be changed
     * in place and never replaced afterwards. The offscreen limit equals the page count, which
     * keeps every city page alive.
     */
    public final void refreshPager() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            viewPager.setOffscreenPageLimit(cityFragments.size());
        } else {
            pagerAdapter = new CityPagerAdapter(getSupportFragmentManager(), cityFragments);
            viewPager.setOffscreenPageLimit(cityFragments.size());
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * setCurrentItem fires onPageSelected only when the page actually changes, so when the pager
     * is already on the target or holds a single child, the callback is run by hand. For example,
     * with one page and index 0 it is called directly.
     */
    public final void showPage(int index) {
        int currentItem = viewPager.getCurrentItem();
        int currentShowChildCount = viewPager.getChildCount();
        if (currentItem != index && currentShowChildCount != 1) {
            viewPager.setCurrentItem(index, false);
        } else {
            onPageSelected(index); // 手动触发
        }
    }

    /**
     * For MAIN events the chosen city and its fragment swap places with position 0; the dots are
     * not swapped, because selectTab redraws them all by position.
     */
    public final void onCityMainSelected(WidgetState event) {
        int index = event.getIconCode();
        Collections.swap(cities, index, 0);
        Collections.swap(cityFragments, index, 0);
        refreshPager();
        showPage(0);
    }

    public final void applyStatusBarPadding() {
        // The content is pushed below the status bar only on versions above LOLLIPOP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            rootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
        }
    }


    // 展示加载动画
    public final void showLoading() {
        // Clearing firstRun opens the window in which loadAd's bind may show the interstitial.
        firstRun = false;
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.setVisibility(View.VISIBLE);
        SvgaLoader.Companion.getShared().load("loading/loading.svga", new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SvgaVideoItem videoItem) {
                if (isFinishing()) {
                    return;
                }

                if (loadingAnimation == null) {
                    return;
                }

                // Zero loops makes the animation repeat without end; ContentCallback counts the
                // loops and the other callbacks stop it.
                loadingAnimation.setLoops(0);
                loadingAnimation.setVideoItem(videoItem);
                loadingAnimation.setCallback(new ContentCallback());
                loadingAnimation.startAnimation();
            }

            @Override
            public void onFailed() {
                if (isFinishing()) {
                    return;
                }

                if (loadingAnimation == null) {
                    return;
                }

                // When the animation fails to load only its view is hidden, and the loading layout
                // stays visible.
                loadingAnimation.setVisibility(View.GONE);
            }
        });
    }

    public final void applyThemeColor(int color) {
        // The static colour is updated even after teardown; the views are painted only while the
        // header still exists.
        themeColor = color;
        if (weatherHeader != null) {
            weatherHeader.setHeaderBackgroundColor(color);
            rootLayout.setBackgroundColor(color);
        }
    }

    /**
     * Resets the static state that would otherwise carry over from an earlier instance, and clears
     * the storm-dialog choice.
     */
    public final void initDefaults() {
        PrefsStore.putBooleanAsync("STORM_DIALOG_SELECTED", false);
        themeColor = ContextCompat.getColor(NewWeatherApp.getAppContext(), R.color.c1);
        topOffset = 0;
    }


    public final void applyWeather(@Nullable CurrentConditions weather) {
        if (weather != null) {
            // Reads the imperial values through nested getters, so the weather object must carry
            // temperature and precipitation summaries.
            double temperature = weather.getTemperature().getImperial().getValue();

            String condition = weather.getWeathertext();

            int icon = weather.getWeathericon();

            double precipitation = weather.getPrecipitationsummary().getPrecipitation().getImperial().getValue();

            if (weatherHeader != null) {
                weatherHeader.updateHeader(
                        temperature,
                        condition,
                        icon,
                        precipitation,
                        weather.isIsdaytime()
                );
            }
        }
    }

    private void onOverlayClick(View v) {
        fadeOutOverlay();
    }

    private void onGameClick(View v) {
        // The badge hides at once on click, unlike the add badge, which also stores the day it was
        // clicked.
        gameIcon.setVisibility(View.GONE);
        IntentUtils.launchActivityFromActivity(this, GameActivity.class);
        StatisticsTracker.getInstance(this).logEvent("H5 Click 1");
    }

    private void onSettingsClick(View v) {
        weatherHeader.openDrawer();
    }

    private void onAddCityClick(View v) {
        IntentUtils.launchActivityFromActivity(this, SearchLoadingActivity.class);

        // Storing today's day of the month keeps the add badge hidden for the rest of the day, as
        // checked in initViews.
        PrefsStore.putIntAsync("ADD_CLICK_DATE", TimeUtils.dayOfMonthNow());
        addAnimation.setVisibility(View.GONE);
    }

    private void onAutoLocateClick(View v) {
        // Once this is stored, initViews stops deciding the banner's visibility.
        PrefsStore.putBooleanAsync("KEY_IS_SHOW_AD", true);
        // Locate type 0 asks for location permission; any other type opens city search through the
        // add button, which also records the add-click date.
        if (ForecastConfig.getLocateType() == 0L) {
            requestLocationPermission();
            firstRun = false;
        } else {
            addCityButton.performClick();
        }

        StatisticsTracker.getInstance(this).logEvent("Auto Locate Home");
    }

    private void onAutoLocateHintClick(View v) {
        addCityButton.performClick();
    }

    private void onTriggerClick(View v) {
        triggerIcon.setVisibility(View.GONE);
        // The event is logged under one of two names, and logEventConditional chooses which.
        StatisticsTracker.getInstance(this).logEventConditional(String.format("Trigger Click %1$s", "new"), String.format("Trigger Click %1$s", "old"));
        IntentUtils.launchActivityFromActivity(this, TriggerActivity.class);
    }

    public final void onCitySwapped(WidgetState event) {
        // For SWAP events the two positions travel in the min and max temperature fields; the
        // current page is left as it is.
        int from = event.getMinTemp();
        int to = event.getMaxTemp();
        Collections.swap(cities, from, to);
        Collections.swap(cityFragments, from, to);
        refreshPager();
    }

    // 加载广告
    public final void loadAd() {
        // Ad-free users skip the interstitial completely, so the animation is then stopped only by
        // the loop counter or the location callbacks.
        if (!NewWeatherApp.isAdFree()) {
            splashAd = AdLoader2.load(this, 600009, 1, new AdEventAdapter() {
                @Override
                public void onClicked() {
                    super.onClicked();
                    adPending = false;
                }

                @Override
                public void bind(AdHolder ad) {
                    if (ad instanceof CancellableAdHolder) {
                        interstitialAd = (CancellableAdHolder) ad;

                        // The interstitial shows only when none is pending, the activity is alive,
                        // location has not failed, the holder is not cancelled and the loading
                        // sequence is running.
                        if (!adPending && !isFinishing() && !loadError && !interstitialAd.isCancelled() && !firstRun) {
                            if (interstitialAd != null) {
                                interstitialAd.show(MainActivity.this);
                                adFallback = true;
                                adPending = true;
                            }
                        }
                    }
                }

                @Override
                public void onLoaded() {
                    super.onLoaded();
                    // Half a second after the ad loads, the animation is stopped if a location is
                    // already waiting; otherwise the header text is shown.
                    MainThreadHandler.postDelayed(() -> {
                        showBirdOrFallback();
                    }, 500);
                }

                @Override
                public void onFailed() {
                    super.onFailed();
                    // A failed ad still settles the path, so a location arriving later can stop
                    // the animation in onResult.
                    adFallback = true;
                    if (loadingAnimation != null && loadingAnimation.isAnimating() && locationPending) {
                        loadingAnimation.stopAnimation(true);
                    }
                }

                private void showBirdOrFallback() {
                    if (loadingAnimation != null && loadingAnimation.isAnimating() && locationPending) {
                        loadingAnimation.stopAnimation(true);
                    } else {
                        headerText.setVisibility(View.VISIBLE);
                    }
                }
            });

            // When the loader returns no handle, the path is treated as failed at once.
            if (splashAd == null) {
                adFallback = true;
                if (loadingAnimation != null && loadingAnimation.isAnimating() && locationPending) {
                    loadingAnimation.stopAnimation(true);
                }
            }
        }
    }


    public final void setDefaultUnit(String countryId) {
        // The unit is chosen only once: after the first call stores KEY_SET_DEFAULT_UNIT, later
        // countries are ignored.
        if (PrefsStore.getBoolean("KEY_SET_DEFAULT_UNIT", false)) {
            return;
        }
        // Matching ignores case, so "us" and "US" both store unit value 1; any other id stores 0.
        if ("US".equals(countryId.toUpperCase()) || "MM".equals(countryId.toUpperCase()) || "LY".equals(countryId.toUpperCase()) || "BZ".equals(countryId.toUpperCase()) || "BS".equals(countryId.toUpperCase())) {
            PrefsStore.putIntAsync("UNIT_TEMPERATURE", 1);
        } else {
            PrefsStore.putIntAsync("UNIT_TEMPERATURE", 0);
        }
        PrefsStore.putBooleanAsync("KEY_SET_DEFAULT_UNIT", true);
    }


    /**
     * 展示提示信息
     */

    public final void fadeInOverlay() {
        fadeAnimator = ObjectAnimator.ofFloat(overlayView, "alpha", 0f, 1f);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                if (overlayView != null) {
                    overlayView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (overlayView != null) {
                    overlayView.postDelayed(() -> {
                        fadeOutOverlay();
                    }, 4000);
                }

            }
        });
        fadeAnimator.setDuration(1000);
        fadeAnimator.start();
    }

    public final void applySelectedCity(@Nullable CityWeatherInfo city) {
        if (city != null) {
            String currentCity = city.getCityName();
            cityNameText.setText(currentCity);
            if (weatherHeader != null) {
                weatherHeader.setHeaderTitle(currentCity);
            }
        }
    }

    @Override
    public void onFinishing() {
        super.onFinishing();
        // Cancels background tasks, HTTP calls and pending main-thread posts so none of them
        // reaches this activity after it finishes.
        TaskManager.getInstance().cancelAll();
        HttpClient.getInstance().cancelAll();
        MainThreadHandler.cancelAll();
    }

    public final void stopScheduler() {

        // 提前判断，避免重复关闭，
        if (scrollExecutor != null && !scrollExecutor.isShutdown()) {
            // shutdown lets a tick that is already running finish but starts no new ones; the
            // field is then set to null so later checks see the scheduler as stopped.
            scrollExecutor.shutdown();
            scrollExecutor = null;
        }
    }

    public final void playBirdAdAnimation() {
        // The flag stays false until LoadingCallback.onFinished runs after the single loop.
        birdAdReady = false;
        loadingAnimation.setVisibility(View.VISIBLE);
        SvgaLoader.Companion.getShared().load("loading/loading.svga", new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SvgaVideoItem videoItem) {
                if (isFinishing()) {
                    return;
                }
                loadingAnimation.setVideoItem(videoItem);
                loadingAnimation.setLoops(1);
                loadingAnimation.setCallback(new LoadingCallback());
                loadingAnimation.startAnimation();

            }

            @Override
            public void onFailed() {

            }
        });

    }

    /**
     * Only the end of the one-shot animation matters: it marks the animation ready and hides the
     * view.
     */
    public class LoadingCallback implements SvgaCallback {
        @Override
        public void onPause() {

        }

        @Override
        public void onProgress(int loopCount, double progress) {

        }

        @Override
        public void onLoopCompleted() {

        }

        @Override
        public void onFinished() {
            birdAdReady = true;
            loadingAnimation.setVisibility(View.GONE);
        }
    }

    public class ContentCallback implements SvgaCallback {
        @Override
        public void onPause() {

        }

        @Override
        public void onProgress(int loopCount, double progress) {
        }

        @Override
        public void onLoopCompleted() {

            // From the second completed loop on, if no interstitial has been bound, the ad path is
            // treated as settled. For example, on loop 2 with interstitialAd null and a location
            // already received, the animation is stopped.
            adRequestCount++;
            if (adRequestCount >= 2) {

                if (interstitialAd == null) {
                    adFallback = true;

                    if (locationPending || loadError) {
                        if (loadingAnimation == null) {
                            return;
                        }
                        loadingAnimation.stopAnimation(true);
                    }
                }
            }

        }

        @Override
        public void onFinished() {
            if (isFinishing()) {
                return;
            }

            // Sends the location and city stored by CityLoadListener.onResult.
            EventBus.getDefault().post(new BoundCard(currentLocation, selectedCity));

            // Setting firstRun closes the interstitial window, so an ad bound after this point is
            // not shown.
            firstRun = true;

            if (loadingAnimation == null) {
                return;
            }

            loadingAnimation.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);

            // The overlay tip fades in only when the location request did not fail.
            if (loadingAnimation.getVisibility() == View.GONE && !loadError) {
                fadeInOverlay();
            }


            // The banner is revealed only when bindAds has already delivered one, and the flag is
            // cleared so this happens a single time.
            if (locationResolved) {
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
                locationResolved = false;
            }

        }
    }

    /**
     * Routes each page's callbacks to the shared header: colour, conditions and city name.
     */
    public class CityItemCallback implements CityItemListener {
        @Override
        public void onPlaceLoaded(CityWeatherInfo city) {
            applySelectedCity(city);
        }

        @Override
        public void onCurrentWeatherUpdated(CurrentConditions weather) {
            applyWeather(weather);
        }

        @Override
        public void onBackgroundColorChanged(int color) {
            applyThemeColor(color);
        }

        @Override
        public void onPageShown(int color, CurrentConditions weather, CityWeatherInfo city) {
            applyThemeColor(color);
            applyWeather(weather);
            applySelectedCity(city);
        }
    }

    private void releaseAdHelper() {
        // Checked again on the main thread because the scheduler may have stopped between the tick
        // that posted this call and the moment it runs.
        if (scrollExecutor != null && !scrollExecutor.isShutdown()) {
            DialogHelper.showPurchaseDialog(this);
        }

    }
}
