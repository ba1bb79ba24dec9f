/*
 * Wraps the app's weather and location HTTP requests. Most methods build a URL with UrlBuilder,
 * issue it through HttpClient.get2 with the caller's tags, parse the body with JsonParser, and
 * pass either the result or an Exception to a callback. Location lookups chain:
 * requestCurrentLocation tries the device position and falls back to an IP lookup, and both paths
 * finish in fetchLocationByCoords. loadDailyForecast also stores the response's Headline in a
 * static field, which loadHeadline hands out once. cacheHotCities saves the hot-city list under
 * "HOT_CITY" in PrefsStore, and fetchLocations reads it back.
 */
package com.weather.forecast;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import okhttp3.Call;

public class WeatherRequests {
    /**
     * Set by each daily forecast response to whatever parseObjectAs returns and consumed by
     * loadHeadline. Being static, it holds only the last forecast's headline.
     */
    public static Headline headline;
    public static void loadHeadline(ResultCallback<Headline> callback) {
        // Reports an error when no headline is held or its text is empty. A non-empty headline is
        // delivered once and then cleared, so a second call reports an error until another daily
        // forecast arrives. A headline with empty text is kept, not cleared.
        if (headline == null) {
            callback.onError(new Exception());
            return;
        }
        if (TextUtils.isEmpty(headline.getText())) {
            callback.onError(new Exception());
        } else {
            callback.onResult(headline);
            headline = null;
        }
    }

    public static void fetchIndexList(String locale, final ResultCallback<List<IndexItem>> callback, Object... tags) {
        String url = UrlBuilder.indexListUrl(locale);
        HttpClient.getInstance().get2(url, new HttpClient.HttpCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(Call call, String response) {
                // A null body is ignored and neither callback method runs. A null parse result is
                // routed through this handler's own onError, so the caller sees an error.
                if (response != null) {
                    List<IndexItem> list = JsonParser.parseArray(response, IndexItem.class);
                    if (list == null) {
                        onError(call, new Exception());
                        return;
                    }
                    callback.onResult(list);
                }

            }
        }, tags);
    }

    public static void fetchHourly(String locator, final ResultCallback<List<HourlyItem>> callback, Object... tags) {
        String url = UrlBuilder.hourlyUrl(locator);
        HttpClient.getInstance().get2(url, new HttpClient.HttpCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(Call call, String response) {
                if (response != null) {
                    List<HourlyItem> list = JsonParser.parseArray(response, HourlyItem.class);
                    if (list == null) {
                        onError(call, new Exception());
                        return;
                    }
                    callback.onResult(list);
                }

            }
        }, tags);
    }

    /**
     * Accepts a raw ResultCallback and passes it to locateByIp, so the compiler does not check its
     * result type.
     */
    public static void locate(final ResultCallback callback, Object[] tags) {
        locateByIp(callback, tags);
    }

    public static void loadLocation(String locator, final ResultCallback<WeatherLocation> callback, Object... tags) {
        String url = UrlBuilder.locationUrl(locator);
        HttpClient.getInstance().get2(url, new HttpClient.HttpCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(Call call, String response) {
                // The body goes to parseObjectAs without a null test, and a null parse result
                // becomes an error.
                WeatherLocation location = JsonParser.parseObjectAs(response, WeatherLocation.class);
                if (location == null) {
                    onError(call, new Exception());
                    return;
                }
                callback.onResult(location);
            }
        }, tags);
    }

    public static void loadCurrentConditions(String value, final ResultCallback<CurrentConditions> callback, Object... tags) {
        String url = UrlBuilder.singleItemUrl(value);
        HttpClient.getInstance().get2(url, new HttpClient.HttpCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(Call call, String response) {
                if (response != null) {
                    List<CurrentConditions> list = JsonParser.parseArray(response, CurrentConditions.class);
                    // An empty list is also an error. Only the first element is delivered.
                    if (list == null || list.isEmpty()) {
                        onError(call, new Exception());
                        return;
                    }
                    callback.onResult(list.get(0));
                }

            }
        }, tags);
    }

    public static void locateByIp(final ResultCallback<WeatherLocation> callback, Object... tags) {
        HttpClient.getInstance().get2(UrlBuilder.ipLocationUrl(), new HttpClient.HttpCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onError(e);
                // "IP Fail" is logged after the callback runs, including for parse failures that
                // onSuccess routes here.
                StatisticsTracker.getInstance(NewWeatherApp.getInstance()).logEvent("IP Fail");
            }

            @Override
            public void onSuccess(Call call, String response) {
                if (response != null) {
                    WeatherLocation location = JsonParser.parseObjectAs(response, WeatherLocation.class);
                    if (location == null) {
                        onError(call, new Exception());
                        return;
                    }

                    // The IP-derived location is not delivered itself. Only its latitude and
                    // longitude are used to look the place up again through locateAt, whose result
                    // reaches the callback. "IP Suc" is logged as soon as that second request is
                    // issued, before its outcome is known.
                    locateAt(new double[]{location.getGeoposition().getLatitude(), location.getGeoposition().getLongitude()}, callback,
                            tags);
                    StatisticsTracker.getInstance(NewWeatherApp.getInstance()).logEvent("IP Suc");
                }
            }
        }, tags);
    }

    public static void loadDailyForecast(String locator, final ResultCallback<List<DailyForecast>> callback, Object... tags) {
        String url = UrlBuilder.dailyForecastsUrl(locator);
        HttpClient.getInstance().get2(url, new HttpClient.HttpCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(Call call, String response) {
                if (response != null) {
                    // The body is parsed twice, once for "DailyForecasts" and once for "Headline".
                    // The stored headline is replaced before the list is checked, so it changes
                    // even when the forecast list fails to parse.
                    String array = JsonParser.getString(JsonParser.parseObject(response), "DailyForecasts");
                    List<DailyForecast> list = JsonParser.parseArray(array, DailyForecast.class);
                    setHeadline(JsonParser.parseObjectAs(JsonParser.getString(JsonParser.parseObject(response), "Headline"), Headline.class));
                    if (list == null) {
                        onError(call, new Exception());
                        return;
                    }
                    callback.onResult(list);
                }

            }
        }, tags);
    }

    public static void locateAt(final double[] coords, final ResultCallback callback, Object[] tags) {
        fetchLocationByCoords(coords, callback, tags);
    }

    public static void loadIndices(String locator, final ResultCallback<List<AirQuality>> callback, Object... tags) {
        String url = UrlBuilder.alertListUrl(locator);
        HttpClient.getInstance().get2(url, new HttpClient.HttpCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(Call call, String response) {
                if (response != null) {
                    // A parse failure calls the caller's onError directly rather than going
                    // through this handler's onError. The effect is the same, because that handler
                    // only forwards the error.
                    List<AirQuality> list = JsonParser.parseArray(response, AirQuality.class);
                    if (list == null) {
                        callback.onError(new Exception());
                        return;
                    }
                    callback.onResult(list);
                }
            }
        }, tags);
    }

    /**
     * Passes no tags and ignores failures. The raw body is stored under "HOT_CITY" as received, so
     * fetchLocations later parses whatever text was saved.
     */
    public static void cacheHotCities() {
        String url = UrlBuilder.hotCitiesUrl();
        HttpClient.getInstance().get2(url, new HttpClient.HttpCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onSuccess(Call call, String response) {
                if (response != null) {
                    PrefsStore.putStringAsync("HOT_CITY", response);
                    List<WeatherLocation> list = JsonParser.parseArray(response, WeatherLocation.class);
                    if (list == null) {

                    }
                }

            }
        });
    }

    public static void fetchLocationByCoords(double[] coords, final ResultCallback<WeatherLocation> callback, Object... tags) {
        // coords must hold latitude at index 0 and longitude at index 1, the order locateByIp
        // builds. A shorter array throws before any request is made.
        String url = UrlBuilder.geopositionUrl(coords[0], coords[1]);
        HttpClient.getInstance().get2(url, new HttpClient.HttpCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(Call call, String response) {
                if (response != null) {
                    WeatherLocation location = JsonParser.parseObjectAs(response, WeatherLocation.class);
                    if (location == null) {
                        onError(call, new Exception());
                        return;
                    }
                    callback.onResult(location);
                }

            }
        }, tags);
    }

    public static void requestCurrentLocation(final Context context, final ResultCallback<WeatherLocation> callback, Object... tags) {


        // Both outcomes end in a location request. Success passes the coordinates to locateAt, and
        // failure falls back to the IP lookup through locate. Each outcome is logged first.
        new LocationFinder(context).startLocating(new LocationFinder.LocationCallback() {
            @Override
            public void onLocation(double[] location) {
                StatisticsTracker.getInstance(NewWeatherApp.getInstance()).logEvent("GPS Suc");
                locateAt(location, callback, tags);
            }

            @Override
            public void onFailed() {
                StatisticsTracker.getInstance(context).logEvent("GPS Fail");
                locate(callback, tags);
            }
        });
    }

    public static void searchCities(String value, final ResultCallback<List<TrendItem>> callback, Object... tags) {

        String url = UrlBuilder.cityListUrl(value);
        HttpClient.getInstance().get2(url, new HttpClient.HttpCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(Call call, String response) {
                if (response != null) {
                    // When the locale tag contains "tw" or "hk" in any case, the whole body text
                    // goes through ChineseConverter.convert before it is parsed.
                    if (LocaleUtils.getLocaleTag().toLowerCase().contains("tw") || LocaleUtils.getLocaleTag().toLowerCase().contains("hk")) {
                        response = ChineseConverter.convert(response);
                    }
                    List<TrendItem> list = JsonParser.parseArray(response, TrendItem.class);
                    if (list == null) {
                        onError(call, new Exception());
                        return;
                    }
                    callback.onResult(list);
                }

            }
        }, tags);
    }

    public static void loadProvinces(final ResultCallback<List<CycloneRecord>> callback, Object... tags) {

        String url = UrlBuilder.basinListUrl();
        HttpClient.getInstance().get2(url, new HttpClient.HttpCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(Call call, String response) {
                if (response != null) {
                    List<CycloneRecord> list = JsonParser.parseArray(response, CycloneRecord.class);
                    if (list == null) {
                        onError(call, new Exception());
                        return;
                    }
                    callback.onResult(list);
                }

            }
        }, tags);
    }

    public static interface ResultCallback<T> {
        void onResult(T data);

        void onError(Exception e);
    }


    /**
     * Returns its argument. Passing null clears any headline not yet consumed.
     */
    public static Headline setHeadline(Headline headline) {
        WeatherRequests.headline = headline;
        return headline;
    }

    public static void loadStormDetails(CycloneRecord province, final StormTrack basin, final DetailCallback<List<StormForecast>> callback, Object... tags) {
        // A null province fails immediately without a request. The basin is not sent; it is handed
        // back unchanged together with the parsed list.
        if (province == null) {
            callback.onError(new Exception());
            return;
        }
        String url = UrlBuilder.stationsUrl(province.getBasinid(), province.getGovid());
        HttpClient.getInstance().get2(url, new HttpClient.HttpCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(Call call, String response) {
                if (response != null) {
                    List<StormForecast> list = JsonParser.parseArray(response, StormForecast.class);
                    if (list == null) {
                        onError(call, new Exception());
                        return;
                    }
                    callback.onResult(list, basin);
                }

            }
        }, tags);
    }


    public static interface DetailCallback<T> {
        void onResult(T data, StormTrack basin);

        void onError(Exception e);
    }

    public static void fetchLocations(final ResultCallback<List<WeatherLocation>> callback) {
        // Reads only the cache written by cacheHotCities and never the network. A missing or empty
        // cache reports an error, and so does a cache that fails to parse.
        String data = PrefsStore.getString("HOT_CITY", "");
        if (!TextUtils.isEmpty(data)) {
            List<WeatherLocation> list = JsonParser.parseArray(data, WeatherLocation.class);
            if (list == null) {
                callback.onError(new Exception());
                return;
            }
            callback.onResult(list);
        } else {
            callback.onError(new Exception());
        }
    }
}
