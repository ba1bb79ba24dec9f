/*
 * Base holder that pairs an ad config with the view it rendered and the listener to notify;
 * subclasses implement load to fill them in. clear drops the view and listener but keeps the ad,
 * so getAd still works afterwards.
 */
package com.weather.forecast;

import android.app.Activity;
import android.view.View;

/**
 * 广告持有者的基类
 */
public abstract class AdHolder {

    //广告数据
    public AdConfig ad;
    public AdListener2 listener;

    public View view;

    public AdListener2 getListener() {
        return listener;
    }

    public AdHolder(AdConfig ad) {
        this.ad = ad;
    }


    public AdConfig getAd() {
        return ad;
    }

    public abstract void load(Activity activity);

    /**
     * Maps the config's numeric type to a network label, e.g. type 2 gives "facebook" and type 7
     * gives "admob_bidding". A null ad or an unlisted type gives an empty string.
     */
    public String getAdTypeName() {

        String name = "";

        if (ad != null) {

            switch (ad.getType()) {

                case 1:
                    name = "admob";
                    break;
                case 2:
                    name = "facebook";
                    break;
                case 3:
                    name = "adx";
                    break;
                case 4:
                    name = "mopub";
                    break;
                case 5:
                    name = "tt";
                    break;
                case 6:
                    name = "irs";
                    break;
                case 7:
                    name = "admob_bidding";
                    break;
            }
        }

        return name;
    }

    public void clear() {

        view = null;
        listener = null;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }
}
