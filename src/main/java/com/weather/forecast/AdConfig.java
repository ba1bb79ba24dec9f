package com.weather.forecast;

/**
 * One ad unit of a code position, as parsed from the ad config: which network serves it (type),
 * the unit id at that network, its size and render style, plus the position's limits.
 */
public class AdConfig {
    //代码位id
    public String adId;
    //起量线
    public int count;
    //总展示次数
    public int maxShows;
    //广告数据来源
    public String adSource;
    public int adType;
    //广告形式
    public String format;
    //渠道类型: 1 admob, 2 facebook, 3 adx, 4 mopub, 5 tt, 6 irs, 7 admob_bidding
    public int type;
    //广告尺寸
    public String sizeType;
    //广告码位id
    public String placementId;
    //渲染方式
    public int layoutStyle;

    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getMaxShows() { return maxShows; }
    public void setMaxShows(int maxShows) { this.maxShows = maxShows; }
    public String getAdSource() { return adSource; }
    public void setAdSource(String adSource) { this.adSource = adSource; }
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getSizeType() { return sizeType; }
    public void setSizeType(String sizeType) { this.sizeType = sizeType; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public int getLayoutStyle() { return layoutStyle; }
    public void setLayoutStyle(int layoutStyle) { this.layoutStyle = layoutStyle; }
}
