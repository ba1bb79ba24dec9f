/*
 * Renders a three-image feed ad from the ad SDK. setupAd finds the title, source, description,
 * icon, image, dislike and call-to-action views, binds the ad through bindAd, then loads the three
 * images. bindAd registers the views for click and show tracking, fills the texts and icon, and
 * labels or hides the call-to-action button by interaction type. The dislike view opens the SDK
 * dislike dialog when one is available, and ad clicks and shows go to the optional AdListener2.
 */
package com.weather.forecast;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends BaseAdView {
    public Activity activity;

    public TextView titleView;

    public TextView sourceView;

    public TextView descriptionView;

    public ImageView imageViewOne;

    public ImageView imageViewTwo;

    public ImageView imageViewThree;

    public ImageView iconView;

    public ImageView clickableView;

    public Button ctaButton;

    public NativeAdView(@NonNull Context context) {
        super(context);
    }

    /**
     * Needs the fields set by setupAd, including activity, which setupDislike and the image loader
     * use; calling it first would leave those fields null.
     */
    public final void bindAd(TTFeedAd ad, AdListener2 listener) {
        setupDislike(clickableView, ad);
        List<View> scrollViews = new ArrayList<>();
        scrollViews.add(this);
        List<View> list = new ArrayList<>();

        list.add(ctaButton);
        ArrayList<View> imagesList = new ArrayList<>();
        imagesList.add(imageViewOne);
        imagesList.add(imageViewTwo);
        imagesList.add(imageViewThree);
        // This view and the call-to-action button go in separate lists, alongside the three image
        // views and the dislike view, so the SDK reports clicks and shows through the listener
        // below.
        ad.registerViewForInteraction(this, imagesList, scrollViews, list, clickableView,
                new TTNativeAd.AdInteractionListener() {
                    // Only general ad clicks and shows reach the listener; creative clicks are not
                    // forwarded.
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (listener != null) listener.onAdClicked();
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (listener != null) listener.onAdShow();
                    }
                });
        titleView.setText(ad.getTitle());
        descriptionView.setText(ad.getDescription());
        // A null source shows the fixed text Ad Source.
        sourceView.setText(ad.getSource() == null ? "Ad Source" : ad.getSource());
        TTImage image = ad.getIcon();
        // The icon loads only when the SDK returns a valid image; otherwise iconView keeps what
        // the layout gave it.
        if (image != null && image.isValid()) {
            ImageLoader.with(activity).load(image.getImageUrl()).into(iconView);
        }
        Button textView = ctaButton;
        // Interaction types 2 and 3 show view, 4 shows Download and 5 shows call. Any other value
        // hides the button.
        switch (ad.getInteractionType()) {
            case 2:
            case 3:
                textView.setVisibility(View.VISIBLE);
                textView.setText("view");
                break;
            case 4:
                textView.setVisibility(View.VISIBLE);
                textView.setText("Download");
                break;
            case 5:
                textView.setVisibility(View.VISIBLE);
                textView.setText("call");
                break;
            default:
                textView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return AdLayouts.feedThreeImageAd;
    }

    @Override
    public void setupViews() {
    }

    @Override
    public boolean isTouchBlocked() {
        return false;
    }

    public void setupAd(TTFeedAd ad, Activity activity, AdListener2 listener) {
        // activity is stored first because setupDislike, called from bindAd, asks the ad for a
        // dislike dialog bound to it.
        this.activity = activity;
        titleView = findViewById(AdViewIds.titleText);
        sourceView = findViewById(AdViewIds.sourceText);
        descriptionView = findViewById(AdViewIds.descriptionText);
        imageViewOne = findViewById(AdViewIds.imageOne);
        imageViewTwo = findViewById(AdViewIds.imageTwo);
        imageViewThree = findViewById(AdViewIds.imageThree);
        iconView = findViewById(AdViewIds.iconImage);
        clickableView = findViewById(AdViewIds.dislikeButton);
        ImageView closeButton = findViewById(AdViewIds.closeButton);
        ctaButton = findViewById(AdViewIds.creativeButton);
        RelativeLayout sourceContainer = findViewById(AdViewIds.sourceContainer);
        bindAd(ad, listener);
        // Images load only when the list has at least three entries. Extra entries are ignored,
        // and each null or invalid entry leaves its view unchanged.
        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            TTImage imageOne = ad.getImageList().get(0);
            TTImage imageTwo = ad.getImageList().get(1);
            TTImage imageThree = ad.getImageList().get(2);
            if (imageOne != null && imageOne.isValid()) {
                ImageLoader.with(activity).load(imageOne.getImageUrl()).into(imageViewOne);
            }
            if (imageTwo != null && imageTwo.isValid()) {
                ImageLoader.with(activity).load(imageTwo.getImageUrl()).into(imageViewTwo);
            }
            if (imageThree != null && imageThree.isValid()) {
                ImageLoader.with(activity).load(imageThree.getImageUrl()).into(imageViewThree);
            }
        }
    }

    public final void setupDislike(View view, final TTFeedAd ad) {
        // When the ad offers no dislike dialog, the click listener is still set but does nothing.
        final TTAdDislike dislikeDialog = ad.getDislikeDialog(activity);
        if (dislikeDialog != null) {
            ad.getDislikeDialog(activity)
                    .setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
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
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeDialog != null) {
                    dislikeDialog.showDislikeDialog();
                }
            }
        });
    }
}
