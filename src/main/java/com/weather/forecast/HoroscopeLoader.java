package com.weather.forecast;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.weather.forecast.campweather.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Loads the day's horoscope of the twelve signs from the weather service and keeps it per date.
 * The reply is a JSON array of HoroscopeRating in sign order (Aries first), the same order as the
 * item lists below, so one position indexes both.
 */
public class HoroscopeLoader {

    public static HoroscopeLoader instance;

    public static HoroscopeLoader getInstance() {
        if (instance == null) {
            synchronized (HoroscopeLoader.class) {
                if (instance == null) {
                    instance = new HoroscopeLoader();
                }
            }
        }
        return instance;
    }

    /** Signs for the selection grid. */
    public List<HoroscopeItem2> getDefaultItems(Context context) {
        return buildItems(context, R.array.horoscope_icons);
    }

    /** Signs for the card's front face. */
    public List<HoroscopeItem2> getCompactItems(Context context) {
        return buildItems(context, R.array.horoscope_icons);
    }

    /** Signs for the details screen. */
    public List<HoroscopeItem2> getAltItems(Context context) {
        return buildItems(context, R.array.horoscope_icons);
    }

    public final List<HoroscopeItem2> buildItems(Context context, int iconsRes) {
        List<HoroscopeItem2> items = new ArrayList<>();
        if (context == null) {
            return items;
        }
        String[] names = context.getResources().getStringArray(R.array.horoscope_names);
        String[] dates = context.getResources().getStringArray(R.array.horoscope_dates);
        TypedArray icons = context.getResources().obtainTypedArray(iconsRes);
        for (int i = 0; i < names.length; i++) {
            items.add(new HoroscopeItem2(icons.getResourceId(i, 0), names[i], dates[i]));
        }
        icons.recycle();
        return items;
    }

    /**
     * date is "yyyyMMdd". A reply already stored for the date goes to onCached, a new one to
     * onSuccess; a failed or empty load goes to onEmpty. With today set, the reply is also kept as
     * the current data that the details screen opens with.
     */
    public void loadHoroscope(final String date, final boolean today, final HoroscopeCallback callback) {
        final String cacheKey = "HOROSCOPE_DATA_" + date;
        String cached = PrefsStore.getStringOrEmpty(cacheKey);
        if (!TextUtils.isEmpty(cached)) {
            if (today) {
                PrefsStore.putStringAsync("KEY_TOTAL_HOROSCOPE_DATA", cached);
            }
            callback.onCached(cached);
            return;
        }
        HttpClient.getInstance().get2(UrlBuilder.build("horoscope", "date", date), new HttpClient.HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                List<HoroscopeRating> list = JsonParser.parseArray(response, HoroscopeRating.class);
                if (list == null || list.isEmpty()) {
                    callback.onEmpty();
                    return;
                }
                PrefsStore.putStringAsync(cacheKey, response);
                if (today) {
                    PrefsStore.putStringAsync("KEY_TOTAL_HOROSCOPE_DATA", response);
                }
                callback.onSuccess(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onEmpty();
            }
        });
    }

    public interface HoroscopeCallback {
        void onEmpty();

        void onSuccess(String data);

        void onCached(String data);
    }
}
