/*
 * Reads string and number values from PrefsManager and applies them to ForecastConfig, PrefsStore,
 * ProductCatalog, AdLoader2 and NewWeatherApp. The constructor installs defaults from an XML
 * resource and a minimum fetch interval of 3600. initialize starts an asynchronous fetch and at
 * once applies whatever values PrefsManager already holds through loadAllConfigs. When the fetch
 * finishes, onFetchComplete runs initAlertsAndAnalytics, which seeds alert values, resets the log
 * URLs and reloads subscriptions. The five loaders that parse strings each catch and print their
 * own exceptions, so a malformed value leaves the earlier setting in place and lets the other
 * loaders run.
 */
package com.weather.forecast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.tasks.Task;
import com.weather.forecast.campweather.R;

import java.util.ArrayList;
import java.util.List;

public class ConfigManager
{
    /**
     * Shared instance, built on first use by getInstance.
     */
    public static ConfigManager instance;

    public ConfigManager() {
        final PrefsManager config = PrefsManager.getInstance();
        config.setDefaultsResource(R.xml.e);
        final ConfigSettings.Builder builder = new ConfigSettings.Builder();
        builder.setMinimumFetchInterval(3600L);
        final ConfigSettings configSettings = builder.build();
        config.setConfigSettings(configSettings);
    }

    private void onFetchComplete(final Task task) {
        initAlertsAndAnalytics();
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from building two instances.
     */
    public static ConfigManager getInstance() {
        if (ConfigManager.instance == null) {
            synchronized (ConfigManager.class) {
                if (ConfigManager.instance == null) {
                    ConfigManager.instance = new ConfigManager();
                }
            }
        }
        return ConfigManager.instance;
    }

    /**
     * Visibility turns on only when the "Fortune_apear" JSON parses to a HoroscopeFilter whose
     * language list holds the upper-cased locale tag exactly. For example, a tag "en-us" becomes
     * "EN-US" and must appear in that form. A null filter or an empty list sets it off. An
     * exception, such as unparsable JSON, skips setActive, so the previous value stays.
     */
    public final void loadFortuneVisibility() {
        try {
            final PrefsManager config = PrefsManager.getInstance();
            final String fortune_apear = config.getString("Fortune_apear");
            final String locale_region = LocaleUtils.getLocaleTag().toUpperCase();
            final HoroscopeFilter horoscopeFilter = JSON.parseObject(fortune_apear, HoroscopeFilter.class);
            if (horoscopeFilter == null) {
                ForecastConfig.setActive(false);
            }
            else {
                final List<String> languageIds = horoscopeFilter.getLanguage();
                if (languageIds == null || languageIds.isEmpty()) {
                    ForecastConfig.setActive(false);
                }
                else {
                    final boolean contains = languageIds.contains(locale_region);
                    ForecastConfig.setActive(contains);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects comma-separated integers, for example "3,1,2", which becomes [3, 1, 2] in that
     * order. A token Integer.valueOf rejects, such as " 2" with a space or the single empty token
     * from an empty string, throws before setTypeIds, so the previous order is kept.
     */
    public final void loadFeatureSort() {
        try {
            final PrefsManager config = PrefsManager.getInstance();
            final String sortStr = config.getString("Features_sort_1_8_6");
            final String[] sorts = sortStr.split(",");
            final List<Integer> result = new ArrayList<>();
            for (final String sort : sorts) {
                result.add(Integer.valueOf(sort));
            }
            ForecastConfig.setTypeIds(result);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies three fields of the parsed NavigationItem: url to the token, drawer to the ready flag
     * and main to visibility. A null parse changes none of them.
     */
    public final void loadH5Link() {
        try {
            final PrefsManager config = PrefsManager.getInstance();
            final String h5Link = config.getString("H5_Link");
            final NavigationItem navigationLink = JSON.parseObject(h5Link, NavigationItem.class);
            if (navigationLink != null) {
                ForecastConfig.setToken(navigationLink.getUrl());
                ForecastConfig.setFlagReady(navigationLink.isDrawer());
                ForecastConfig.setVisible(navigationLink.isMain());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies only cached values, with no fetch. checkRadarFreeDay runs outside any try block, so
     * an exception from it stops the loaders after it.
     */
    public final void loadAllConfigs() {
        checkRadarFreeDay();
        loadAutoSubscribe();
        loadH5Link();
        loadFortuneVisibility();
        reportSubTimes();
        loadFeatureSort();
    }

    /**
     * The completion listener does not look at the task, so onFetchComplete runs after both a
     * successful and a failed fetch.
     */
    public void fetchConfig() {
        final PrefsManager config = PrefsManager.getInstance();
        config.fetch().addOnCompleteListener(task -> onFetchComplete(task));
    }

    /**
     * "Sub_times" must be a JSON object whose "time" field holds an integer array. For example,
     * {"time":[1,3,5]} is stored under "AD_CRITICAL" as the text "[1,3,5]". A missing value makes
     * parseObject return null, and the resulting exception is caught before anything is stored.
     */
    public final void reportSubTimes() {
        try {
            final PrefsManager config = PrefsManager.getInstance();
            final String s = config.getString("Sub_times");
            final JSONObject subTimes = JSON.parseObject(s);
            final String s2 = subTimes.getString("time");
            final List<Integer> times = JSON.parseArray(s2, Integer.class);
            final String s3 = JSON.toJSONString(times);
            PrefsStore.putStringAsync("AD_CRITICAL", s3);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each plan is stored in ProductCatalog.productsById under its placeid, so a later plan with
     * the same id replaces an earlier one. SKU ids are then collected from the catalog and
     * queried. The details are kept only when the response code is zero. This loader runs from
     * loadAllConfigs and again after each fetch.
     */
    public final void loadAutoSubscribe() {
        try {
            final PrefsManager config = PrefsManager.getInstance();
            final String autoSub = config.getString("Auto_Sub");
            final List<SubscriptionPlan> subscriptionInfos = JSON.parseArray(autoSub, SubscriptionPlan.class);
            if (subscriptionInfos == null || subscriptionInfos.isEmpty()) {
                return;
            }
            for (final SubscriptionPlan plan : subscriptionInfos) {
                ProductCatalog.productsById.put(plan.getPlaceid(), plan);
            }
            ProductCatalog.collectSkuIds();
            BillingFacade.querySkuDetails(ProductCatalog.skuIds, (result, skuDetails) -> {
                if (result.getResponseCode() == 0) {
                    ProductCatalog.setSkuDetails(skuDetails);
                }
            }, true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initAlertsAndAnalytics() {
        // Each alert value is written only while the stored int is still 0, so the first non-zero
        // value stays and later fetched values do not replace it. The double is truncated by the
        // cast, so 2.9 is stored as 2.
        if (PrefsStore.getInt("LOW_REAL_TEMPER_SHOW_TIME", 0) == 0) {
            PrefsStore.putIntAsync("LOW_REAL_TEMPER_SHOW_TIME", (int) PrefsManager.getInstance().getDouble("Alert_BTemp"));
        }
        if (PrefsStore.getInt("LOW_VISIBILITY_SHOW_TIME", 0) == 0) {
            PrefsStore.putIntAsync("LOW_VISIBILITY_SHOW_TIME", (int) PrefsManager.getInstance().getDouble("Alert_Visib"));
        }
        if (PrefsStore.getInt("STRONG_UV_SHOW_TIME", 0) == 0) {
            PrefsStore.putIntAsync("STRONG_UV_SHOW_TIME", (int) PrefsManager.getInstance().getDouble("Alert_UV"));
        }
        final DomainConfig domainConfig = DomainConfig.INSTANCE;
        // The domain config is cleared before the three lookups. Each lookup passes its key along
        // with a literal URL, and the three results are handed to AdLoader2 in the order referrer,
        // config, log.
        domainConfig.clearDomainConfig();
        AdLoader2.setUrls(domainConfig.getDomain("referrer_url", "https://log.forecast.example/callback/dt/app/"),
                domainConfig.getDomain("config_url", "https://log.forecast.example/config/dt/app/"), domainConfig.getDomain("log_url", "https://log.forecast.example/event/dt/app/"));
        loadAutoSubscribe();
    }

    /**
     * The fetch is asynchronous, so loadAllConfigs here works on the values held before this fetch
     * completes.
     */
    public void initialize() {
        fetchConfig();
        loadAllConfigs();
    }

    /**
     * "RADAR_FREE_DAY" is seeded from ForecastConfig only while it is 0, and the long is cast to
     * int. The radar locks once the use time reaches days × 86,400,000. For example, 3 days gives
     * a threshold of 259,200,000. If the stored value stays 0, the threshold is 0 and any
     * non-negative use time locks it.
     */
    public final void checkRadarFreeDay() {
        final long radarFreeTime = ForecastConfig.getRadarFreeTime();
        if (PrefsStore.getInt("RADAR_FREE_DAY", 0) == 0) {
            PrefsStore.putIntAsync("RADAR_FREE_DAY", (int)radarFreeTime);
        }
        final int radarFreeDays = PrefsStore.getInt("RADAR_FREE_DAY", 0);
        final long useTime = LocaleUtils.updateUseTime();
        // free days converted to milliseconds
        if (useTime >= radarFreeDays * 86400000L) {
            NewWeatherApp.radarLocked = true;
        }
    }
}
