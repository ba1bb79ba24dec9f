/*
 * Shows a feed ad as a compact row with a small image, title, description, source, icon and CTA.
 * initView looks up the child views, binds the ad and then loads the first valid image. bindAd
 * registers this view for clicks and shows, forwards them to the listener, fills text and icon and
 * labels the CTA by interaction type. bindDislike opens the ad's dislike dialog from the dislike
 * view. No logo is bound here.
 */
package com.weather.forecast;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdSmallView extends BaseAdView {
    public ImageView mainImage;
    public Button ctaButton;
    public TextView titleText;
    public TextView descriptionText;
    public TextView sourceText;
    public ImageView iconView;
    public ImageView creativeView;
    /**
     * Assigned by initView and read by bindAd for the icon load and the dislike dialog.
     */
    public Activity activity;

    public NativeAdSmallView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        // The layout must contain smallMainImageId and the other ViewIds used in initView.
        return LayoutIds2.nativeSmall;
    }

    @Override
    public boolean isTouchBlocked() {
        return false;
    }

    /**
     * Empty because the view lookups wait for initView.
     */
    @Override
    public void setupViews() {

    }

    /**
     * Initialize the view with the given TTFeedAd.
     *
     * @param ad       The TTFeedAd to be displayed
     * @param activity The activity to use imageloader
     */
    public void initView(TTFeedAd ad, Activity activity, AdListener2 uiManagerData) {
        // Set before bindAd because bindAd uses it for the icon and the dislike dialog.
        this.activity = activity;
        titleText = findViewById(ViewIds.titleId);
        sourceText = findViewById(ViewIds.sourceId);
        descriptionText = findViewById(ViewIds.descriptionId);
        // Looks up smallMainImageId, not the large-card mainImageId.
        mainImage = findViewById(ViewIds.smallMainImageId);
        iconView = findViewById(ViewIds.iconId);
        creativeView = findViewById(ViewIds.creativeId);
        ctaButton = findViewById(ViewIds.ctaId);
        bindAd(ad, uiManagerData);
        // Only the first image is loaded. A null or empty list, or an invalid first image, loads
        // nothing.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageLoader.with(this.activity).load(image.getImageUrl()).into(mainImage);
            }
        }
    }

    /**
     * Binding ad title, description, image,
     * clicking on the ad to download or other operations
     */
    public final void bindAd(TTFeedAd ad, AdListener2 listener) {
        // Wires the dislike view before registration, and creativeView is passed again as the
        // fifth argument below.
        bindDislike(creativeView, ad);
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(this);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(ctaButton);

        ArrayList<View> clickables = new ArrayList<>();
        // The small image is the clickable view, this whole row is the click view and the CTA is
        // the creative view.
        clickables.add(mainImage);
        //Register the view to the bind view
        ad.registerViewForInteraction(this, clickables, clickViewList, creativeViewList, creativeView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Clicks and shows reach the listener only if it is non-null. Creative clicks are
                // not forwarded.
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
        // Shows "Ad Source" when the ad has no source.
        sourceText.setText(ad.getSource() == null ? "Ad Source" : ad.getSource());
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            ImageLoader.with(activity).load(icon.getImageUrl()).into(iconView);
        }

        Button button = ctaButton;
        int triggerViewInteractionType = ad.getInteractionType();
        // Type 4 shows "Download", 5 shows "call", and 2 or 3 show "view". Any other value hides
        // the button with GONE.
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
        // If no dialog is returned, no callback is set and the click listener below ignores
        // clicks.
        TTAdDislike dislikeDialog = ad.getDislikeDialog(activity);
        if (dislikeDialog != null) {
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
        // The listener is attached whether or not a dialog exists.
        dislikeView.setOnClickListener(view -> {
            if (dislikeDialog != null) {
                dislikeDialog.showDislikeDialog();
            }
        });
    }
  }
