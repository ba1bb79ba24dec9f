/*
 * Renders one TTFeedAd into a native ad layout. setAd looks up the child views, loads the ad logo,
 * makes the media area square, and binds text, icon, click handling and the call-to-action button
 * before attaching the ad's own media view. bindAd and bindDislike read the view fields and the
 * activity that setAd assigns, so setAd must run first. Clicks and impressions reported by the SDK
 * are forwarded to the optional AdListener2. Any exception in setAd is printed and leaves the view
 * partly bound.
 */
package com.weather.forecast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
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

public class NativeAdView2 extends BaseAdView {
    public TextView titleView;
    public TextView descriptionView;
    public TextView sourceView;
    public FrameLayout mediaContainer;
    public Button actionButton;
    public ImageView iconView, creativeImage, adLogoView;
    public Activity activity;

    public NativeAdView2(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        // setAd looks up children of this layout by id. A missing id leaves its field null, and
        // the resulting exception ends setAd.
        return LayoutIds2.nativeAdLayout;
    }

    /**
     * This is empty because every view lookup happens in setAd.
     */
    @Override
    public void setupViews() {

    }

    public void setAd(TTFeedAd ad, final Activity activity, final AdListener2 listener) {
        try {
            this.activity = activity;
            titleView = findViewById(ViewIds.titleId);
            descriptionView = findViewById(ViewIds.descriptionId);
            sourceView = findViewById(ViewIds.sourceId);
            mediaContainer = findViewById(ViewIds.mediaContainerId);
            iconView = findViewById(ViewIds.iconId);
            creativeImage = findViewById(ViewIds.creativeImageId);
            adLogoView = findViewById(ViewIds.adLogoId);
            actionButton = findViewById(ViewIds.actionButtonId);
            Bitmap adLogo = ad.getAdLogo();
            if (adLogo != null) {
                ImageLoader.with(this.activity).load(adLogo).into(adLogoView);
            }
            // Square media area: screen width minus 20dp.
            ViewGroup.LayoutParams layoutParams = mediaContainer.getLayoutParams();
            // The side length is screen width minus 20dp: if screenWidth gives 1080 and dpToPx
            // gives 60, each side is 1020 px.
            int px = (int) (Dimens.screenWidth(this.activity) - Dimens.dpToPx(this.activity, 20.0F));
            layoutParams.height = layoutParams.width = px;
            bindAd(ad, listener);
            if (mediaContainer != null) {
                View adView = ad.getAdView();
                if (adView != null) {
                    // The SDK view is attached only if it has no parent; a view already attached
                    // elsewhere stays where it is, and the container keeps its old children.
                    if (adView.getParent() == null) {
                        mediaContainer.removeAllViews();
                        mediaContainer.addView(adView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindDislike(View view, final TTFeedAd ad) {
        // This relies on activity having been set by setAd.
        final TTAdDislike dislikeDialog = ad.getDislikeDialog(activity);
        if (dislikeDialog != null) {
            ad.getDislikeDialog(activity).setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {

                }
                @Override
                public void onCancel() {
                }

                @Override
                public void onRefuse() {

                }
            });
        }
        // Clicking the creative image shows the dislike dialog when the SDK supplied one;
        // otherwise the click does nothing.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dislikeDialog != null) {
                    dislikeDialog.showDislikeDialog();
                }
            }
        });
    }

    public final void bindAd(TTFeedAd ad, final AdListener2 listener) {
        bindDislike(creativeImage, ad);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(this);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(actionButton);
        ArrayList<View> views = new ArrayList<>();
        views.add(mediaContainer);
        // The whole view is registered as the click area, the button as the creative view and
        // mediaContainer as the container. SDK clicks and shows reach the listener only when it is
        // non-null, and creative clicks are not forwarded.
        ad.registerViewForInteraction(this, views, clickViews,
                creativeViews, creativeImage, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {

                    }
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }
                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }
                });
        titleView.setText(ad.getTitle());
        descriptionView.setText(ad.getDescription());
        // A fixed label is shown when the SDK gives no source.
        sourceView.setText(ad.getSource() == null ? "Ad Source" : ad.getSource());
        TTImage icon = ad.getIcon();
        // The icon is loaded only when it is present and valid; otherwise iconView keeps its
        // current image.
        if (icon != null && icon.isValid()) {
            ImageLoader.with(activity).load(icon.getImageUrl()).into(iconView);
        }
        Button callToActionView = actionButton;
        // Interaction types map to labels: 4 shows Download, 2 or 3 show view, 5 shows call, and
        // any other value hides the button.
        switch (ad.getInteractionType()) {
            case 4:
                callToActionView.setVisibility(View.VISIBLE);
                callToActionView.setText("Download");
                break;
            case 2:
            case 3:
                callToActionView.setVisibility(View.VISIBLE);
                callToActionView.setText("view");
                break;
            case 5:
                callToActionView.setVisibility(View.VISIBLE);
                callToActionView.setText("call");
                break;
            default:
                callToActionView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isTouchBlocked() {
        // Touch is always reported as not blocked for this view.
        return false;
    }
}
