/*
 * Shows a feed ad as a large-image card. initView looks up the child views, loads the ad logo,
 * sizes the main image, binds the ad and then loads the first valid image. bindAd registers the
 * card with the ad for clicks and shows, forwards those to the listener, fills the text and icon,
 * and labels the CTA by interaction type. bindDislike makes the dislike view open the ad's dislike
 * dialog. bindAd reads the view fields, so initView must have assigned them first.
 */
package com.weather.forecast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Large image native ad view.
 */
public class NativeAdBannerView extends BaseAdView {
    // Main promotional image
    public ImageView mainImage;
    // CTA button
    public Button ctaButton;
    // Ad title
    public TextView titleText;
    // Ad description
    public TextView descriptionText;
    // advertiser name
    public TextView sourceText;
    // advertiser icon
    public ImageView iconView;
    // View that opens the dislike dialog
    public ImageView creativeView;
    // ad logo image
    public ImageView logoView;
    /**
     * Assigned by initView and used for image loading and the dislike dialog. It is null before
     * initView runs.
     */
    public Activity activity;

    public NativeAdBannerView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        // The layout must contain every ViewIds id looked up in initView.
        return LayoutIds2.nativeBanner;
    }

    @Override
    public boolean isTouchBlocked() {
        // Always false for this view.
        return false;
    }

    @Override
    public void setupViews() {

    }

    /**
     * Initialize the view with the given TTFeedAd.
     *
     * @param ad       The TTFeedAd to be displayed
     * @param activity The activity to use imageloader
     */
    public void initView(TTFeedAd ad, Activity activity, AdListener2 listener) {
        // Stored first because bindDislike and every image load read this field.
        this.activity = activity;
        // findViewById returns null when the layout lacks an id, and the later setText or load
        // calls on that view would then fail.
        titleText = findViewById(ViewIds.titleId);
        descriptionText = findViewById(ViewIds.descriptionId);
        sourceText = findViewById(ViewIds.sourceId);
        mainImage = findViewById(ViewIds.mainImageId);
        iconView = findViewById(ViewIds.iconId);
        creativeView = findViewById(ViewIds.creativeId);
        logoView = findViewById(ViewIds.logoId);
        ctaButton = findViewById(ViewIds.ctaId);
        //Binding ad logo
        Bitmap adLogo = ad.getAdLogo();
        if (adLogo != null) {
            ImageLoader.with(this.activity).loadBitmap(adLogo).into(this.logoView);
        }
        // Screen width minus 20dp, width: height is 1.91:1
        ViewGroup.LayoutParams layoutParams = mainImage.getLayoutParams();
        // If screenWidth gives 1080 and dpToPx(20) gives 60, the width is 1020 and the height is
        // 1020 / 1.91 = 534 after truncation to int.
        int screenWidth = (int) (Dimens.screenWidth(this.activity) - Dimens.dpToPx(this.activity, 20));
        layoutParams.width = screenWidth;
        layoutParams.height = (int) ((screenWidth / 1.91f));
        bindAd(ad, listener);
        // Only the first image is used. A null or empty list, or an invalid first image, leaves
        // mainImage without a loaded picture.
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
        // The dislike view is wired first, and creativeView is also passed to
        // registerViewForInteraction as its fifth argument.
        bindDislike(creativeView, ad);
        List<View> clickViewList = new ArrayList<>();
        // The whole card is the click view and the CTA button is the creative view. mainImage goes
        // in the first list.
        clickViewList.add(this);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(ctaButton);
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(mainImage);
        //Register the view to the bind view
        ad.registerViewForInteraction(this, clickableViews, clickViewList, creativeViewList, creativeView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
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

        //Binding ad text
        titleText.setText(ad.getTitle());
        descriptionText.setText(ad.getDescription());
        // Falls back to the literal "Ad Source" when the ad has no source.
        sourceText.setText(ad.getSource() == null ? "Ad Source" : ad.getSource());
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            ImageLoader.with(activity).load(icon.getImageUrl()).into(iconView);
        }
        Button button = ctaButton;
        int triggerViewInteractionType = ad.getInteractionType();
        //CTA button content display according to different native advertising types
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
        // If the ad returns no dialog, no callback is set and clicks on the dislike view do
        // nothing.
        TTAdDislike dislikeDialog = ad.getDislikeDialog(activity);
        if (dislikeDialog != null) {
            // All three callback methods are empty, so a dislike choice, cancel or refuse triggers
            // no action in this class.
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
        // The listener is attached even when there is no dialog, and the click is then ignored.
        dislikeView.setOnClickListener(view -> {
            if (dislikeDialog != null) {
                dislikeDialog.showDislikeDialog();
            }
        });
    }
}
