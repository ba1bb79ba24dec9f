/*
 * Receives attribution conversion data and, when AppSettings allows campaign tracking, reads the
 * "campaign" value to find the channel and group that follow this app's id. It saves the channel
 * and reports a query string built by buildUtmUrl through ReferrerTracker. The other three
 * callbacks do nothing.
 */
package com.weather.forecast;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;
import java.util.UUID;

public class AppsFlyerListener implements AppsFlyerConversionListener {

    @Override
    public void onConversionDataSuccess(Map<String, String> conversionData) {
        if (AppSettings.getInstance().shouldTrackCampaign()) {
            if (conversionData.containsKey("campaign")) {
                String campaign = conversionData.get("campaign");
                handleCampaign(campaign);
            }
        }
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {

    }

    @Override
    public void onConversionDataFail(String errorMessage) {

    }

    @Override
    public void onAttributionFailure(String errorMessage) {

    }

    /**
     * Splits on "_" and stops at the first token equal to the app id; the next token is the
     * channel and the one after it the group, defaulting to "unknown". Example: with app id "A",
     * "x_A_ch1" gives channel "ch1" and group "unknown". If the id is the last token, nothing is
     * saved or reported.
     */
    public final void handleCampaign(String campaign) {
        if (campaign == null || !campaign.contains("_")) {
            return;
        }
        String[] split = campaign.split("_");
        for (int i = 0; i < split.length; i++) {
            String item = split[i];
            if (DeviceInfo.getAppId().equals(item)) {
                // 根据渠道和组下标获取渠道和组信息
                if (i + 1 < split.length) {
                    String channel = split[i + 1];
                    String group = "unknown";
                    if (i + 2 < split.length) {
                        group = split[i + 2];
                    }
                    // 保存渠道号
                    AppSettings.getInstance().setChannel(channel);
                    // 拼接链接并上报
                    String url = buildUtmUrl(channel, group);
                    ReferrerTracker.getInstance().reportReferrer(url);

                }
                break;
            }
        }
    }

    public static String buildUtmUrl(String channel, String group) {
        // Placeholders are replaced in order; utm_content gets a fresh random UUID on every call,
        // and the app id becomes a parameter name whose value is the channel.
        String url = "utm_source=[utm_source]&utm_content=[utm_content]&[app_id]=[channel]";
        url = url.replace("[utm_source]", group);
        url = url.replace("[utm_content]", UUID.randomUUID().toString());
        url = url.replace("[app_id]", DeviceInfo.getAppId());
        url = url.replace("[channel]", channel);
        return url;
    }
}
