/*
 * Groups app-wide helpers, most of which read or write JSON strings and longs through PrefsStore.
 * The saved places list under "PLACE" is read by getPlaces, which first passes it through
 * migrateOldPlaces, and is written back by addPlace and updatePlace; sign-in days and usage time
 * are kept the same way through the async put methods. Other helpers pick which hourly item to
 * show first, request home-screen widget pinning, switch the app-wide resource locale and show
 * toasts through the NewWeatherApp instance.
 */
package com.weather.forecast;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.opensource.svgaplayer.SVGAImageView;
import com.weather.forecast.appwidget.AppWidgetTeachActivity;
import com.weather.forecast.campweather.R;
import com.weather.forecast.receiver.WidgetReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocaleUtils {
    /**
     * Values are days of the month as saved by addSignDate; callers here treat a null result as no
     * entries.
     */
    public static List<Integer> getSignDateList() {
        return JsonParser.parseArray(PrefsStore.getStringOrEmpty("SIGN_DATE_LIST"), Integer.class);
    }

    /**
     * True when any one of the six widget kinds checked through WidgetChecker is present, or when
     * the launcher cannot pin widgets at all.
     */
    public static boolean needsWidgetTeach(){
        boolean hasOneLeftTemperWidget = WidgetChecker.hasOneLeftTemperWidget();
        boolean hasOneRightTemperWidget = WidgetChecker.hasOneRightTemperWidget();
        boolean hasTwoMiddleWidget = WidgetChecker.hasTwoMiddleIconWidget();
        boolean hasTwoRightWidget = WidgetChecker.hasTwoRightIconWidget();
        boolean hasThreeMergeWidget = WidgetChecker.hasThreeMergeWidget();
        boolean hasThreeSplitWidget = WidgetChecker.hasThreeSplitWidget();
        return hasThreeSplitWidget || hasThreeMergeWidget || hasTwoMiddleWidget || hasTwoRightWidget || hasOneLeftTemperWidget || hasOneRightTemperWidget || !isPinWidgetSupported();
    }

    // Stops at the first match; without a match -1 is returned
    public  static int indexOfPlace(String key, List<CityWeatherInfo> places){
        int index = -1;
        if(places == null || places.isEmpty()){
            return index;
        }

        for(CityWeatherInfo cityWeatherInfo : places){
            index++;
            if(key.equals(cityWeatherInfo.getLocationKey())){
                return index;
            }
        }

        return -1;
    }
    /**
     * Matches on location key only, so two entries with the same key count as the same place;
     * place and its key must be non-null.
     */
    public  static boolean containsPlace(CityWeatherInfo place, List<CityWeatherInfo> places){
        if(places == null){
            return false;
        }

        boolean contains = false;
        for(CityWeatherInfo cityWeatherInfo : places){
            if(place.getLocationKey().equals(cityWeatherInfo.getLocationKey())){
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. Each call goes through updateUseTime, so it
     * also adds the time since the previous call to the stored total and restarts the clock.
     */
    public static boolean isUsageUnderDay(){
        return updateUseTime() <= 24 * 60 * 60 * 1000;
    }


    /**
     * Linear scan over ForecastType for the first constant whose id equals value, returning that
     * constant's code; -1 when no id matches.
     */
    public static int getCodeFromValue(int value){
        for(ForecastType weatherCode : ForecastType.values()){
            if(weatherCode.getId() == value){
                return weatherCode.getCode();
            }
        }
        return -1;
    }

    /**
     * 0 means no earlier stamp, so a refresh is due at once. Otherwise the stamp must come from
     * elapsedRealtime, and a refresh is due strictly after five minutes (300,000 ms): a stamp of
     * 1,000,000 is due from 1,300,001.
     */
    public static boolean isRefreshDue(long alertMoudle) {
        return alertMoudle == 0 || SystemClock.elapsedRealtime() > alertMoudle + 1000 * 60 * 5;
    }

    public static String extractHost(String origin){
        Pattern pattern = Pattern.compile("http[s]?://([a-z.]+)/");
        Matcher matcher = pattern.matcher(origin);
        if(matcher.find()){
            return matcher.group(1);
        }else {
            return origin;
        }

    }

    /**
     * toggleSoftInput hides the keyboard when it is shown and shows it when it is hidden; a null
     * manager leaves it alone.
     */
    public static void toggleKeyboard(Context context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * A running animation is only stopped, with the clear flag passed, and the view keeps its
     * visibility; only a view that is not animating is set to GONE.
     */
    public static void hideSvgaView(SVGAImageView skyView){
        if(skyView == null){
            return;
        }
        if(skyView.isAnimating()){
            skyView.stopAnimation(true);
        }else {
            skyView.setVisibility(View.GONE);
        }
    }
    public static List<Integer> getTextOneList() {
        return JsonParser.parseArray(PrefsStore.getString("TEXT_ONE_LIST", ""), Integer.class);
    }

    public static List<Integer> getTextTwoList() {
        return JsonParser.parseArray(PrefsStore.getString("TEXT_TWO_LIST", ""), Integer.class);
    }

    /**
     * Picks a random int in [start, end) that is not in used, which must be sorted ascending and
     * hold only values in that range. It draws from the end - start - used.size() free slots, then
     * steps past each used value not above the draw. Example: start 0, end 5, used [1, 3]; a draw
     * of 1 steps past 1 to 2, stops at 3 and returns 2. nextInt throws when no slot is free, since
     * it needs a positive bound.
     */
    public static int randomUnusedInt(List<Integer> used, int start, int end){
        int len = used == null ? 0 : used.size();
        int value = start + new Random().nextInt(end - start - len);
        if(used == null || used.isEmpty()){
            return value;
        }

        for (Integer old : used){
            if(value < old){
                break;
            }else {
                value++;
            }
        }

        return value;
    }

    /**
     * A null class or context does nothing. On the two device brands checked through BrandUtils,
     * and wherever pinning is unsupported, the widget teaching screen opens instead. Otherwise the
     * system pin dialog is shown, and once the widget is added, WidgetReceiver gets a broadcast
     * with action package name + ".ADD_WIDGET_FINISH" and extra "type" set to from.
     */
    public static void requestAddWidget(Context context, Class<? extends AppWidgetProvider> cls, int from){
        if(cls == null){
            return;
        }
        if(context == null){
            return;
        }
        if(BrandUtils.isXiaomi() || BrandUtils.isVivo()){
            IntentUtils.launchFromContext(context, AppWidgetTeachActivity.class);
        }else {
            if(isPinWidgetSupported()){
                ComponentName myProvider = new ComponentName(context, cls);
                if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
                    Intent successIntent = new Intent(context, WidgetReceiver.class);
                    successIntent.setAction(context.getPackageName() + ".ADD_WIDGET_FINISH");
                    successIntent.putExtra("type", from);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a newer
                    // request overwrites the "type" extra of an earlier one still pending.
                    PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, successIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.FLAG_IMMUTABLE_COMPAT);
                    AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
                    mAppWidgetManager.requestPinAppWidget(myProvider, null, successCallback);
                }
            }else {
                IntentUtils.launchFromContext(context, AppWidgetTeachActivity.class);
            }

        }
    }

    /**
     * Appends without a duplicate check, so signing twice on one day stores that day twice.
     */
    public static void addSignDate(int currentDayOfMonth) {
        List<Integer> signDateList = getSignDateList();
        if(signDateList == null){
            signDateList = new ArrayList<>();
        }
        signDateList.add(currentDayOfMonth);
        PrefsStore.putStringAsync("SIGN_DATE_LIST", JsonParser.toJson(signDateList));
    }

    public static boolean isPinWidgetSupported(){
        if(Build.VERSION_CODES.O <=Build.VERSION.SDK_INT) {
            return AppWidgetManager.getInstance(NewWeatherApp.getInstance()).isRequestPinAppWidgetSupported();
        }else {
            return false;
        }
    }

    /**
     * dateStr must be a plain integer ("07" parses to 7), or parseInt throws
     * NumberFormatException. Only the day of the month is compared, so a stored 7 matches the 7th
     * of any month.
     */
    public static boolean isSignedDate(String dateStr) {
        List<Integer> signDateList = getSignDateList();
        if(signDateList == null || signDateList.isEmpty()){
            return false;
        }
        int currentDayOfMonth = Integer.parseInt(dateStr);
        return signDateList.contains(currentDayOfMonth);
    }

    /**
     * A new place goes in front of every place but the main one: with [Main, A], adding B gives
     * [Main, B, A]; with [A], it gives [B, A]. No duplicate check is made.
     */
    public static void addPlace(CityWeatherInfo cityWeatherInfo) {
        List<CityWeatherInfo> places = getPlaces();
        if(places == null){
            places = new ArrayList<>();
        }

        if(places.isEmpty()){
            places.add(0, cityWeatherInfo);
        }else {
            // the main place stays first
            CityWeatherInfo first = places.get(0);
            if(first.isMain()){
                places.add(1, cityWeatherInfo);
            }else{
                places.add(0, cityWeatherInfo);
            }
        }

        PrefsStore.putStringAsync("PLACE", JsonParser.toJson(places));

    }

    /**
     * index must be valid for the stored list, or set throws IndexOutOfBoundsException.
     */
    public static void updatePlace(int index, CityWeatherInfo cityWeatherInfo) {
        List<CityWeatherInfo> places = getPlaces();
        if(places != null){
            places.set(index, cityWeatherInfo);
        }
        PrefsStore.putStringAsync("PLACE", JsonParser.toJson(places));
    }

    /**
     * Adds the wall-clock time since the last call to the stored total and restarts the clock from
     * now. With start 1,000, total 500 and now 4,000, the result is 3,500 and start becomes 4,000.
     * On the first call no start is stored, the default is now, and nothing is added.
     */
    public static long updateUseTime(){
        long startTime = PrefsStore.getLong("APP_START_TIME", System.currentTimeMillis());
        long useTime = PrefsStore.getLong("APP_USE_TIME", 0);
        long currentTime = System.currentTimeMillis();
        long totalUseTime = useTime + (currentTime - startTime);
        PrefsStore.putLongAsync("APP_USE_TIME", totalUseTime);
        PrefsStore.putLongAsync("APP_START_TIME", currentTime);
        return totalUseTime;
    }


    /**
     * Picks a label by the last letter of minutely, ignoring case: y, m, d or w, checked in that
     * order. Anything else, including an empty string, gets the same label as m. getPeriodLabel
     * below follows the same rules with its own strings. minutely must be non-null.
     */
    public static String getPeriodLabelAlt(Context context, String minutely) {
        if(minutely.toLowerCase().endsWith("y")){
            return context.getString(R.string.k7);
        }else if(minutely.toLowerCase().endsWith("m")){
            return context.getString(R.string.k8);
        }else if(minutely.toLowerCase().endsWith("d")){
            return context.getString(R.string.jo);
        }else if(minutely.toLowerCase().endsWith("w")){
            return context.getString(R.string.k9);
        }
        return context.getString(R.string.k8);
    }
    public static String getPeriodLabel(Context context, String minutely) {
        if(minutely.toLowerCase().endsWith("y")){
            return context.getString(R.string.jy);
        }else if(minutely.toLowerCase().endsWith("m")){
            return context.getString(R.string.jw);
        }else if(minutely.toLowerCase().endsWith("d")){
            return context.getString(R.string.jv);
        }else if(minutely.toLowerCase().endsWith("w")){
            return context.getString(R.string.jx);
        }
        return context.getString(R.string.jw);
    }

    public static List<Long> getAlertLookIds() {
        return JsonParser.parseArray(PrefsStore.getStringOrEmpty("ALERT_LOOK_ID"), Long.class);
    }


    /**
     * Returns without a toast when the app instance is null; the toast is created with empty text
     * and then filled by setText.
     */
    public static void showToastRes(@StringRes int toastRes) {
        Context context = NewWeatherApp.getInstance();
        if(context == null){
            return;
        }
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setText(toastRes);
        toast.show();
    }

    public static void showToast(@NonNull String title) {
        Context context = NewWeatherApp.getInstance();
        if(context == null){
            return;
        }
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setText(title);
        toast.show();
    }

    /**
     * Zero change duration and disabled change animations make updated items redraw in place
     * instead of cross-fading. The animator must be a SimpleItemAnimator, as the default one is,
     * or the cast throws ClassCastException.
     */
    public static void disableChangeAnimation(RecyclerView recyclerView){
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Returns a start index that leaves six items from it inside the list. With 24 hours and the
     * current hour at index 20, 20 + 6 exceeds 24 by 2, so 18 is returned. With 4 hours and index
     * 0, the shift gives -2, which is raised to 0. A null list gives 0.
     */
    public static int getCurrentHourIndex(List<HourlyItem> hours) {
        int currentHourIndex = hours == null ? 0 : findCurrentHourIndex(hours);

        if(hours != null && !hours.isEmpty()){
            if(currentHourIndex + 6 > hours.size()){
                int sub = currentHourIndex + 6 - hours.size();
                currentHourIndex -= sub;
            }
            if(currentHourIndex < 0){
                currentHourIndex = 0;
            }
        }

        return currentHourIndex;
    }

    /**
     * Finds the first item whose hour and day of month equal the current ones; the month is not
     * compared. 0 is returned when nothing matches, the same as a match at the first item.
     */
    public static int findCurrentHourIndex(List<HourlyItem> hours){
        int currentHourIndex = 0;
        for(int i = 0; i < hours.size(); i++){
            HourlyItem hourlyItem = hours.get(i);
            long epochDateTime = hourlyItem.getEpochdatetime();
            int hour = TimeUtils.hourOf(epochDateTime);
            int dayOfMonth = TimeUtils.dayOfMonth(epochDateTime);
            if(hour == TimeUtils.currentHour() && dayOfMonth == TimeUtils.dayOfMonthNow()){
                currentHourIndex = i;
                break;
            }
        }

        return currentHourIndex;

    }

    /**
     * True for the current hour or the one after it, as TimeUtils reports them; hasTodayHour pairs
     * it with a day-of-month check.
     */
    public  static  boolean isTodayOrTomorrow(int hour){
        return hour == TimeUtils.currentHour() || (hour == TimeUtils.currentHour() + 1);
    }

    public static boolean hasTodayHour(List<HourlyItem> hours){
        boolean hasToday = false;
        if(hours == null || hours.isEmpty()){
            return false;
        }
        for(int i = 0; i < hours.size(); i++) {
            HourlyItem hourlyItem = hours.get(i);
            long epochDateTime = hourlyItem.getEpochdatetime();
            int hour = TimeUtils.hourOf(epochDateTime);
            int dayOfMonth = TimeUtils.dayOfMonth(epochDateTime);
            if(isTodayOrTomorrow(hour) && dayOfMonth == TimeUtils.dayOfMonthNow()){
                hasToday = true;
                break;
            }
        }
        return hasToday;
    }

    /**
     * Replaces each "{i}" with args[i]: "{0} of {1}" with 3 and 7 gives "3 of 7". Every occurrence
     * is replaced, and placeholders with no matching argument stay as they are.
     */
    public static String formatIndexed(String template, int...args){
        if(args.length == 0){
            return template;
        }
        String result = template;
        for(int i = 0; i < args.length; i++){
            String indexStr = "{" + i + "}";
            result = result.replace(indexStr, String.valueOf(args[i]));
        }
        return result;
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that is mapped
     * to false.
     */
    public static boolean isFacebookInstalled(){
        PackageManager pm = NewWeatherApp.getInstance().getPackageManager();
        if(pm == null){
            return false;
        }
        try {
            pm.getPackageInfo("com.facebook.katana", 0);
            return true;
        }catch (PackageManager.NameNotFoundException e){
            return false;
        }

    }

    public static void toggleKeyboardFromContext(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Only the process whose name equals the package name counts, and only importance FOREGROUND
     * makes the result true; if no such process is listed, the result is false.
     */
    public static boolean isAppInForeground(Context context) {
        boolean isInForeground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if(processes == null || processes.isEmpty()){
            return false;
        }
        for(ActivityManager.RunningAppProcessInfo aProcess : processes){
            if(context.getPackageName().equals(aProcess.processName)){
                isInForeground = aProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                break;
            }
        }
        return isInForeground;
    }

    /**
     * Every read runs migration first. On success, the migrated JSON is parsed, and it has already
     * been saved back; otherwise the stored string is parsed as is.
     */
    public static  List<CityWeatherInfo> getPlaces(){
        String placesToUse = PrefsStore.getStringOrEmpty("PLACE");
        String fixed = migrateOldPlaces(placesToUse);
        if(fixed == null){
            return JsonParser.parseArray(placesToUse, CityWeatherInfo.class);
        }else {
            return JsonParser.parseArray(fixed, CityWeatherInfo.class);
        }
    }

    // Rebuilds places stored with single-letter keys and saves them again; null if the JSON is not in that form
    public static String migrateOldPlaces(String placeJson) {
        List<CityWeatherInfo> cityWeatherInfos = new ArrayList<>();
        try {
            // Text that is not a JSON array, such as an empty string, throws here and ends in
            // null. An empty array converts to an empty list, which is saved.
            JSONArray array = new JSONArray(placeJson);
            for(int i = 0; i < array.length(); i++){
                CityWeatherInfo cityWeatherInfo = new CityWeatherInfo();
                JSONObject jsonObject = array.getJSONObject(i);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()){
                    String key = keys.next();
                    switch (key){
                        case "u":
                            cityWeatherInfo.setAlias(jsonObject.getString(key));
                            break;
                        case "i":
                            cityWeatherInfo.setMain(jsonObject.getBoolean(key));
                            break;
                        case "n":
                            cityWeatherInfo.setIconId(jsonObject.getInt(key));
                            break;
                        case "e":
                            cityWeatherInfo.setCityName(jsonObject.getString(key));
                            break;
                        case "d":
                            cityWeatherInfo.setSummary(jsonObject.getString(key));
                            break;
                        case "k":
                            cityWeatherInfo.setLocationKey(jsonObject.getString(key));
                            break;
                        case "s":
                            cityWeatherInfo.setTemperature(jsonObject.getDouble(key));
                            break;
                        case "j":
                            cityWeatherInfo.setValue24(jsonObject.getDouble(key));
                            break;
                        case "t":
                            cityWeatherInfo.setWeather(jsonObject.getString(key));
                            break;
                    }

                }

                // One element without "k" means the list is not in the old form: null is returned
                // and nothing is saved, even if earlier elements converted.
                if(cityWeatherInfo.getLocationKey() == null){
                    return null;
                }
                cityWeatherInfos.add(cityWeatherInfo);
            }
            String fixed = JsonParser.toJson(cityWeatherInfos);
            PrefsStore.putStringAsync("PLACE", fixed);
            return fixed;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Changes the shared Configuration of the app's resources in place and applies it, so every
     * later resource lookup uses this locale until it is set again. sendFeedbackEmail relies on
     * this to read one string in English.
     */
    public static void setLocale(Locale locale){
        Configuration config = NewWeatherApp.getInstance().getResources().getConfiguration();
        config.locale = locale;
        NewWeatherApp.getInstance().getResources().updateConfiguration(config, NewWeatherApp.getInstance().getResources().getDisplayMetrics());
    }

    public static void setEnglishLocale() {
        setLocale(Locale.ENGLISH);
    }

    public static String getLocaleTag(){
        return getLanguageTag(false, true);
    }

    /**
     * A country can be added only when force is set or the language is "zh", and only when full is
     * set and a country exists. "zh" with "TW" gives "zh-TW" when full and "zh" otherwise; "en"
     * with "US" gives "en" unless forced.
     */
    public static String getLanguageTag(boolean force, boolean full) {
        Locale language = NewWeatherApp.getInstance().getResources().getConfiguration().locale;
        String lang = language.getLanguage();
        String country = language.getCountry();
        if(force || "zh".equals(lang)){
            if(!TextUtils.isEmpty(country)){
                return full ? lang + "-" + language.getCountry() : lang;
            }else {
                return lang;
            }
        }
        return lang;
    }

    /**
     * Falls back to the English name only when the localized name is empty; a null localized name
     * is returned as null.
     */
    public static String getDisplayName(WeatherLocation currentWeather) {
        String name = currentWeather.getLocalizedname();
        if("".equals(name)){
            name = currentWeather.getEnglishname();
        }
        return name;
    }
}
