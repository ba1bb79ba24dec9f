/*
 * Shows a feed ad by placing the ad's own view into a container, with title, description, source,
 * icon, logo and CTA around it. initView looks up the child views, loads the logo, binds the ad
 * and then moves the ad's view into the container. Any exception along the way is printed and
 * swallowed, which can leave the view partly bound. bindAd registers this view for clicks and
 * shows, forwards those to the listener, fills text and icon and labels the CTA by interaction
 * type. bindDislike opens the ad's dislike dialog from the dislike view.
 */
package com.weather.forecast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad view that puts the ad's own view into a container.
 */

public class NativeAdExpressView extends BaseAdView {
    // 广告与用户交互的view
    public FrameLayout adContainer;
    // ctabutton
    public Button ctaButton;
    //广告标题(用于和用户交互的部分)
    public TextView titleText;
    /**
     * Description text
     */
    public TextView descriptionText;
    /**
     * advertiser name
     */
    public TextView sourceText;
    /**
     * advertiser icon
     */
    public ImageView iconView;
    /**
     * View that opens the dislike dialog
     */
    public ImageView creativeView;
    /**
     * ad logo image
     */
    public ImageView logoView;

    /**
     * Assigned at the start of initView, before bindAd reads it for the icon load and the dislike
     * dialog.
     */
    public Activity activity;

    public NativeAdExpressView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        // The layout must contain adContainerId and the other ViewIds looked up in initView.
        return LayoutIds2.nativeExpress;
    }

    @Override
    public boolean isTouchBlocked() {
        return false;
    }

    @Override
    public void setupViews() {

    }

    /**
     * Initialize the view with the given TTFeedAd.
     *
     * @param ad       the ad to be rendered
     * @param activity the activity
     */
    public void initView(TTFeedAd ad, final Activity activity, AdListener2 uiManagerData) {
        // The try covers the lookups, binding and container insertion, so a missing view or an SDK
        // exception is printed instead of propagating.
        try {
            this.activity = activity;
            titleText = findViewById(ViewIds.titleId);
            descriptionText = findViewById(ViewIds.descriptionId);
            sourceText = findViewById(ViewIds.sourceId);
            adContainer = findViewById(ViewIds.adContainerId);
            iconView = findViewById(ViewIds.iconId);
            creativeView = findViewById(ViewIds.creativeId);
            logoView = findViewById(ViewIds.logoId);
            ctaButton = findViewById(ViewIds.ctaId);
            Bitmap adLogo = ad.getAdLogo();
            if (adLogo != null) {
                ImageLoader.with(this.activity).loadBitmap(adLogo).into(this.logoView);
            }
            // Runs before the ad view is inserted, so the container is registered as clickable
            // while it is still empty.
            bindAd(ad, uiManagerData);
            // Put the ad's own view into the container
            if (adContainer != null) {
                View expressView = ad.getAdView();
                // Only a view with no parent is moved in. If getAdView returns a view already
                // attached elsewhere, it stays there and the container keeps its old children.
                if (expressView != null && expressView.getParent() == null) {
                    // Clearing first leaves exactly one ad view in the container when initView is
                    // called again.
                    adContainer.removeAllViews();
                    adContainer.addView(expressView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binding ad title, description, image, clicking on the ad to download or other operations
     *
     * @param ad   ＃TTFeedAd
     * @param listener receives click and show events
     */
    public final void bindAd(TTFeedAd ad, AdListener2 listener) {
        //处理dislike的关闭或不关闭
        bindDislike(creativeView, ad);
        List<View> clickViewList = new ArrayList<>();
        // This whole view is the click view and the CTA button is the creative view.
        clickViewList.add(this);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(ctaButton);

        ArrayList<View> clickables = new ArrayList<>();
        // Here the container, not an image, is the clickable view. If the lookup found no
        // container, the list holds null.
        clickables.add(adContainer);
        //Register the view to the bind view
        ad.registerViewForInteraction(this, clickables, clickViewList, creativeViewList, creativeView , new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Only clicks and shows are forwarded, and a null listener is skipped.
                // onAdCreativeClick does nothing.
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });

        //binding ad text
        titleText.setText(ad.getTitle());
        descriptionText.setText(ad.getDescription());
        // Uses the literal "Ad Source" when the ad has no source.
        sourceText.setText(ad.getSource() == null ? "Ad Source" : ad.getSource());
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            ImageLoader.with(activity).load(icon.getImageUrl()).into(iconView);
        }


        //ctaButton content is displayed according to different native advertising types
        Button button = ctaButton;
        int triggerViewInteractionType = ad.getInteractionType();
        // Types 4 and 5 show "Download" and "call", and types 2 and 3 show "view". Every other
        // type hides the button with GONE.
        switch (triggerViewInteractionType) {
            case 4:
                button.setVisibility(VISIBLE);
                button.setText("Download");
                break;
            case 5:
                button.setVisibility(VISIBLE);
                button.setText("call");
                break;
            case 2:
            case 3:
                button.setVisibility(VISIBLE);
                button.setText("view");
                break;
            default:
                button.setVisibility(GONE);
        }
    }


    /**
     * Binding dislike
     */
    public final void bindDislike(View dislikeView, TTFeedAd ad) {
        // With no dialog from the ad, the callback is skipped and dislike clicks do nothing.
        TTAdDislike dislikeDialog = ad.getDislikeDialog(activity);
        if (dislikeDialog != null) {
            // The callback methods are empty, so dislike selections are not handled in this class.
            ad.getDislikeDialog(activity).setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s) {
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onRefuse() {

                }
            });
        }
        // The listener is set even without a dialog, and the click is then ignored.
        dislikeView.setOnClickListener(view -> {
            if (dislikeDialog != null) {
                dislikeDialog.showDislikeDialog();
            }
        });
    }
}
