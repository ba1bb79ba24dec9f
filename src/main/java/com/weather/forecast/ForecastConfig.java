/*
 * Keeps app-wide settings in two forms: static fields that live only for the process (visibility,
 * active and ready flags, a token, a list of type ids), and getters that read named keys from
 * PrefsManager on every call. The type id list is built lazily from the forecast type enum and
 * cached, so later calls return the same list object. Other code reads these values to gate
 * features; the floating window launcher, for one, treats a tips mode of zero as off and two as
 * daytime-only.
 */
package com.weather.forecast;

import java.util.ArrayList;
import java.util.List;

public class ForecastConfig {

    /**
     * Public, so callers may also write these flags directly instead of through the setters.
     */
    public static boolean flagVisible = false;
    public static boolean flagActive = false;
    public static List<Integer> typeIds;
    public static String token;
    public static boolean flagReady = false;

    /**
     * Collects each enum constant's id in declaration order; for example, three types with ids 1,
     * 2 and 3 give [1, 2, 3]. Changes a caller makes to the returned list stay in the cache.
     */
    public static List<Integer> getTypeIds() {
        if (ForecastConfig.typeIds == null) {
            ForecastConfig.typeIds = new ArrayList<>();
            ForecastType[] types = ForecastType.values();
            for (ForecastType type : types) {
                int id = type.getId();
                ForecastConfig.typeIds.add(id);
            }
        }
        return ForecastConfig.typeIds;
    }
    public static boolean isStormSubApear() {
            return PrefsManager.getInstance().getBoolean("Storm_Sub_apear");
    }
    public static boolean isStormSubguide(){
        return PrefsManager.getInstance().getBoolean( "Storm_subguide");
    }
    public static void setToken (String token){
        ForecastConfig.token = token;
    }
    public static String getToken () {
        return ForecastConfig.token;
    }

    public static boolean isFlagVisible() {
        return flagVisible;
    }

    public static void setVisible(boolean flagVisible) {
        ForecastConfig.flagVisible = flagVisible;
    }

    public static boolean isActive() {
        return flagActive;
    }

    public static void setActive(boolean flagActive) {
        ForecastConfig.flagActive = flagActive;
    }

    /**
     * Replaces the cached list outright; passing null makes the next getTypeIds call rebuild it
     * from the enum.
     */
    public static void setTypeIds(List<Integer> typeIds) {
        ForecastConfig.typeIds = typeIds;
    }

    public static boolean isFlagReady() {
        return flagReady;
    }

    public static void setFlagReady(boolean flagReady) {
        ForecastConfig.flagReady = flagReady;
    }


    public static String getRadarJs() {
        return PrefsManager.getInstance().getString("radar_js");
    }
    public static String getRadarJsFull() {
        return PrefsManager.getInstance().getString("radar_js_full");
    }
    /**
     * Each getter from here on reads its key afresh, so a value PrefsManager stores later is seen
     * by the next call.
     */
    public static long getTipsBird() {
        return  PrefsManager.getInstance().getLong("Tips_bird");
    }
    public static  long getSetReturn() {
        return PrefsManager.getInstance().getLong("Set_Return");
    }
    public static  long getRadarFreeTime() {
        return PrefsManager.getInstance().getLong("Radar_FreeTime");
    }
    public static boolean isRadarSubguide () {
        return PrefsManager.getInstance().getBoolean("Radar_subguide");
    }
    public static  long getLocateType() {
        return PrefsManager.getInstance().getLong("LocateType");
    }
    public static  long getIntSubguide() {
        return PrefsManager.getInstance().getLong("Int_subguide");
    }
    public static  long getTipsTimes() {
        return PrefsManager.getInstance().getLong("Tips_times");
    }
    public static  long getTipsCreate() {
        return PrefsManager.getInstance().getLong("Tips_Create");
    }
    public static  long getWeakTime() {
        return PrefsManager.getInstance().getLong("Request_weaktime");
    }
    public static  long getWeakType() {
        return PrefsManager.getInstance().getLong("Request_weaktype");
    }  
        
        public static  boolean isHomeType() {
        return PrefsManager.getInstance().getBoolean("HomeType");
    }
     public static  boolean isNativeShow() {
       return PrefsManager.getInstance().getBoolean("Native_Show");
    }
    public static long getNativeTypeAppear() {
        return  PrefsManager.getInstance().getLong("Native_type_apear");
    }
    public static  boolean isBottomBannerAppear(){
        return PrefsManager.getInstance().getBoolean("Bottom_Banner_apear");
    }
}
