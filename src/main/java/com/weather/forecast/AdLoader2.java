package com.weather.forecast;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Loads the ad of a code position (600002, 600012, ...): finds the position in the ad config,
 * picks one of its groups by weight and tries the group's units in order until one loads. The
 * caller's AdEventAdapter gets bind(holder) with the loaded holder, then the show, click and close
 * events. Returns null when no load begins (paying user, unknown position, daily limit reached),
 * otherwise a handle whose destroy() drops the ad.
 */
public class AdLoader2 {
    public static final Random random = new Random();

    public static Destroyable load(Activity activity, int id, int adSize, AdEventAdapter adapter) {
        if (activity == null || NewWeatherApp.isAdFree()) {
            return null;
        }
        if (AdConfigManager.appContext == null) {
            AdConfigManager.init(activity.getApplicationContext());
        }
        ForecastModel model = AdConfigManager.getAdById(id);
        if (model == null) {
            return null;
        }
        String key = String.valueOf(id);
        AdTracker tracker = AdTracker.getInstance();
        if (model.getLevel() > 0 && tracker.getShowCount(key) >= model.getLevel()) {
            return null;
        }
        if (model.getTotal() > 0 && tracker.getClickCount(key) >= model.getTotal()) {
            return null;
        }
        AdGroup group = pickGroup(model.getItems());
        if (group == null) {
            group = pickGroup(model.getExtras());
        }
        if (group == null || group.getAds() == null || group.getAds().isEmpty()) {
            return null;
        }
        Request request = new Request(activity, adSize, group.getAds(), adapter);
        request.next();
        return request;
    }

    public static Destroyable loadAd(Activity activity, int id, int adSize, AdEventAdapter adapter) {
        return load(activity, id, adSize, adapter);
    }

    public static Destroyable loadNative(Activity activity, int id, int adSize, AdEventAdapter adapter) {
        return load(activity, id, adSize, adapter);
    }

    public static Destroyable loadInterstitial(Activity activity, int id, int adSize, AdEventAdapter adapter) {
        return load(activity, id, adSize, adapter);
    }

    /** Refreshes the ad config when it is older than two hours. */
    public static void onResume(Activity activity) {
        if (AdConfigManager.appContext != null) {
            AdConfigManager.refreshIfStale(false);
        }
    }

    /** Referrer, ad config and event log addresses. */
    public static void setUrls(String referrerUrl, String configUrl, String logUrl) {
        HostConfig.setHosts(referrerUrl, configUrl, logUrl);
    }

    /** Weighted choice; groups with weight 0 are skipped unless all weigh 0. */
    public static AdGroup pickGroup(List<AdGroup> groups) {
        if (groups == null || groups.isEmpty()) {
            return null;
        }
        int total = 0;
        for (AdGroup g : groups) {
            total += Math.max(0, g.getWeight());
        }
        if (total == 0) {
            return groups.get(0);
        }
        int r = random.nextInt(total);
        for (AdGroup g : groups) {
            r -= Math.max(0, g.getWeight());
            if (r < 0) {
                return g;
            }
        }
        return groups.get(groups.size() - 1);
    }

    /**
     * The holder class for a unit: the network (type) and whether the screen wants a view
     * (adSize 2) or a full-screen ad (adSize 1).
     */
    public static AdHolder createHolder(AdConfig unit, int adSize) {
        boolean view = adSize == 2;
        boolean isNative = "native".equalsIgnoreCase(unit.getFormat());
        switch (unit.getType()) {
            case 2:
                return view ? null : new InterstitialAdWrapper(unit);
            case 4:
                if (isNative) {
                    return view ? new MoPubNativeAdController(unit) : new NativeAdLoader(unit);
                }
                return view ? new MoPubBannerAd(unit) : new InterstitialAd2(unit);
            case 5:
                return view ? new FeedAdLoader(unit) : new FullScreenVideoAdapter(unit);
            case 6:
                return view ? new IronSourceBannerController(unit) : null;
            default:
                return null;
        }
    }

    public static class Request implements Destroyable {
        public final Activity activity;
        public final int adSize;
        public final List<AdConfig> units;
        public final AdEventAdapter adapter;
        public int index;
        public AdHolder holder;
        public boolean destroyed;

        public Request(Activity activity, int adSize, List<AdConfig> units, AdEventAdapter adapter) {
            this.activity = activity;
            this.adSize = adSize;
            this.units = new ArrayList<>(units);
            this.adapter = adapter;
        }

        /** Loads the next unit that has a holder; when none is left the adapter gets onFailed. */
        public void next() {
            while (!destroyed && index < units.size()) {
                final AdHolder h = createHolder(units.get(index++), adSize);
                if (h == null) {
                    continue;
                }
                holder = h;
                h.setListener(new AdListener2() {
                    @Override
                    public void onAdLoaded() {
                        if (destroyed || holder != h) return;
                        adapter.onLoaded();
                        adapter.bind(h);
                    }

                    @Override
                    public void onAdFailed(int code, String message) {
                        if (destroyed || holder != h) return;
                        h.clear();
                        holder = null;
                        next();
                    }

                    @Override
                    public void onAdShow() {
                        if (!(h instanceof BaseAdController) && h.getAd() != null) {
                            AdTracker.getInstance().trackShow(h.getAd().getAdId());
                        }
                        adapter.onShown();
                    }

                    @Override
                    public void onAdClicked() {
                        if (!(h instanceof BaseAdController) && h.getAd() != null) {
                            AdTracker.getInstance().trackClick(h.getAd().getAdId());
                        }
                        adapter.onClicked();
                    }

                    @Override
                    public void onAdClose() {
                        adapter.onClosed();
                    }
                });
                h.load(activity);
                return;
            }
            if (!destroyed) {
                adapter.onFailed();
            }
        }

        @Override
        public void destroy() {
            destroyed = true;
            if (holder != null) {
                holder.clear();
                holder = null;
            }
        }
    }
}
