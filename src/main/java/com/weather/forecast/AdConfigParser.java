/*
 * Turns an encoded ad configuration string into an AdConfig2 that holds one ForecastModel per
 * element of its "result" array. Each model holds two lists of AdGroup, and each AdConfig unit in
 * those groups copies the parent entry's lock, in_lock, area and area_chance values. fetchConfig
 * decodes fresh content through decryptJson and parses it with parseConfigList. On success it
 * stores the still-encoded text under the preference key "c_c"; on any failure it falls back to
 * loadCachedConfig. loadCachedConfig reads that key, or an asset named after the app id, and runs
 * the same decode-and-parse path: entry, then groups, then units.
 */
package com.weather.forecast;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告配置解析工具类
 */
public class AdConfigParser {
    /**
     * Synchronized, so decodes started from fetchConfig and loadCachedConfig run one at a time;
     * the decoding itself is done by SignatureUtils.decodeWithAppHash.
     */
    public static synchronized String decryptJson(String str) {
        return SignatureUtils.decodeWithAppHash(str);
    }

    /**
     * 解析广告配置
     */
    public static ForecastModel parseAdConfig(JSONObject jSONObject) {
        // Missing keys do not fail here: optString gives an empty string, optInt gives 0 and
        // optDouble gives NaN, and those defaults are stored as they are.
        ForecastModel forecastModel = new ForecastModel();

        //代码位
        String id = jSONObject.optString("id");
        // The entry id becomes the model title, and it is also passed down as the ad id of every
        // unit in both group lists.
        forecastModel.setTitle(id);
        //起量组
        JSONArray groupArray = jSONObject.optJSONArray("group");
        //不起量组
        JSONArray noGroupArray = jSONObject.optJSONArray("n_group");
        //起量线
        int group_line = jSONObject.optInt("lock");
        //总展示次数
        int show_times = jSONObject.optInt("in_lock");
        //广告数据来源
        String group_datas = jSONObject.optString("area");
        int group_type = jSONObject.optInt("area_chance");
        int mis_guide_second = jSONObject.optInt("delay");
        int cacheTime = jSONObject.optInt("max");

        double splashRate = jSONObject.optDouble("interval");
        int max_show = jSONObject.optInt("max_show");
        //获取最大点击次数
        int max_clicks = jSONObject.optInt("max_click");


        // "group" fills items and "n_group" fills extras; when a key is absent, its setter is
        // skipped rather than given an empty list.
        if (groupArray != null) {
            // 分组集合
            List<AdGroup> groups = parseAdGroups(id, groupArray, group_line, show_times, group_datas, group_type);
            forecastModel.setItems(groups);
        }

        if (noGroupArray != null) {
            // 分组集合
            List<AdGroup> groups = parseAdGroups(id, noGroupArray, group_line, show_times, group_datas, group_type);
            forecastModel.setExtras(groups);
        }

        // Each value maps to one setter: max_show to level, max_click to total, delay to score,
        // max to count and interval to weight.
        forecastModel.setLevel(max_show);
        forecastModel.setTotal(max_clicks);
        // 起量线
        forecastModel.onCountChanged(group_line);
        // 总展示次数
        forecastModel.onTotalChanged(show_times);
        //广告数据来源
        forecastModel.onTitleChanged(group_datas);
        forecastModel.onUnitChanged(group_type);
        forecastModel.setScore(mis_guide_second);
        forecastModel.setCount(cacheTime);
        forecastModel.setWeight(splashRate);

        return forecastModel;
    }


    /**
     * Builds one AdConfig per element, combining the parent values passed in with the element's
     * type, platform, size, id and layout_style (0 when absent); a null array gives an empty list.
     */
    public static List<AdConfig> parseAdUnits(String modelId, JSONArray jarry, int lock, int total, String area, int unit) {
        List<AdConfig> config3s = new ArrayList<AdConfig>();
        if (jarry == null) {
            return config3s;
        }
        for (int a = 0; a < jarry.length(); a++) {
            AdConfig config3 = new AdConfig();
            // Elements must be JSON objects, because optJSONObject returns null otherwise and the
            // reads below would throw; parseConfigList's catch then turns the whole parse into
            // null.
            JSONObject jSONObject = jarry.optJSONObject(a);
            //代码位集合id
            config3.setAdId(modelId);
            //起量线
            config3.setCount(lock);
            //总次数
            config3.setMaxShows(total);
            // 广告数据来源
            config3.setAdSource(area);
            config3.setAdType(unit);
            config3.setFormat(jSONObject.optString("type"));
            //渠道类型
            config3.setType(jSONObject.optInt("platform"));
            //广告尺寸
            config3.setSizeType(jSONObject.optString("size"));
            //广告码位id
            config3.setPlacementId(jSONObject.optString("id"));
            //渲染方式
            config3.setLayoutStyle(jSONObject.optInt("layout_style",0));

            config3s.add(config3);
        }

        return config3s;
    }

    /**
     * 加载本地广告配置并解析
     */
    public static AdConfig2 loadCachedConfig() {
        String json = getCachedConfigString();
        if (!TextUtils.isEmpty(json)) {
            try {
                String decode = decryptJson(json);
                JSONObject jSONObject = new JSONObject(decode);
                // getInt throws when "code" is missing, and the catch below turns that into null;
                // any code other than 200 also ends in null.
                int code = jSONObject.getInt("code");
                if (code == 200) {
                    JSONArray jarry = jSONObject.optJSONArray("result");
                    return parseConfigList(jarry);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 拼接全部代码位
     */
    public static AdConfig2 parseConfigList(JSONArray jarry) {
        // Any exception during parsing, including a null jarry, yields null instead of a partial
        // list; elements that are not objects are skipped.
        try {
            AdConfig2 adConfig2 = new AdConfig2();
            List<ForecastModel> data = new ArrayList<>();
            // 全部代码位集合
            for (int a = 0; a < jarry.length(); a++) {
                JSONObject jSONObject = jarry.optJSONObject(a);
                if (null != jSONObject) {
                    ForecastModel forecastModel = parseAdConfig(jSONObject);
                    data.add(forecastModel);
                }
            }
            adConfig2.setModels(data);
            return adConfig2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Only the stored or bundled configuration is used here; no fresh content is parsed.
     */
    public static AdConfig2 loadConfig() {
        AdConfig2 config2 = loadCachedConfig();
        return config2;
    }

    /**
     * 获取广告配置
     */
    public static AdConfig2 fetchConfig(String content) {
        AdConfig2 config2 = null;
        try {
            String json = content;
            json = decryptJson(json);
            JSONObject jSONObject = new JSONObject(json);
            // When the code is not 200, config2 stays null, so the cached copy is returned and the
            // new content is not stored.
            if (jSONObject.getInt("code") == 200) {
                config2 = parseConfigList(jSONObject.getJSONArray("result"));
            }
            if (config2 == null) {
                return loadCachedConfig();
            }
            //缓存配置
            PrefsStore.putStringAsync("c_c", content);
        } catch (Exception e) {
            // Reached on decode or JSON errors and when "code" or "result" is missing.
            e.printStackTrace();
            // 配置拉取失败时使用本地配置，若本地也没有配置则使用内置配置
            return loadCachedConfig();
        }
        return config2;
    }

    /**
     * 解析广告组
     */
    public static List<AdGroup> parseAdGroups(String modelId, JSONArray jarry, int group_line, int show_times, String group_datas, int group_type) {
        List<AdGroup> groups = new ArrayList<>();
        if (jarry == null) {
            return groups;
        }
        // 遍历组配置项
        for (int a = 0; a < jarry.length(); a++) {
            AdGroup forecastExtra = new AdGroup();
            JSONObject jSONObject = jarry.optJSONObject(a);
            // 组内代码位集合
            JSONArray jsonArray = jSONObject.optJSONArray("ads");
            // 某组内广告的权重
            int groupWeight = jSONObject.optInt("chance");

            if (jsonArray != null) {
                // 1个组内的全部代码位
                List<AdConfig> config3s = parseAdUnits(modelId, jsonArray, group_line, show_times, group_datas, group_type);
                forecastExtra.setAds(config3s);
            }
            // 设置组权重
            forecastExtra.setWeight(groupWeight);
            groups.add(forecastExtra);
        }
        return groups;
    }


    /**
     * Lookup order is the "c_c" preference first, then the asset named by the app id; an empty
     * asset result is returned as it is and not stored.
     */
    public static String getCachedConfigString() {
        //优先本地缓存
        String ss = PrefsStore.getStringOrEmpty("c_c");
        if (!TextUtils.isEmpty(ss)) {
            return ss;
        }
        ss = AssetReader.readAsset(DeviceInfo.getAppId());
        if (!TextUtils.isEmpty(ss)) {
            // Writing the asset text back means the next call finds it in the preferences.
            PrefsStore.putStringAsync("c_c", ss);
        }

        return ss;
    }
}
