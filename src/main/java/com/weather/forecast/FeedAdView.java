/*
 * Card view that renders a TTFeedAd and forwards its events to an AdListener2. bindView must run
 * first: it stores the activity, finds the child views, loads the ad logo and makes the image
 * square, then calls bindAd and finally loads the first image. bindAd wires the dislike dialog and
 * registers the views with the SDK so clicks and impressions reach the listener. It also fills in
 * the title, description, source, icon and call-to-action button. isTouchBlocked returns false, so
 * AdActivity finishes right after attaching this view.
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
 * 信息流广告的自定义View
 */
public class FeedAdView extends BaseAdView {

    /**
     * Set by bindView and used by the image loader and the dislike dialog, so bindAd must not run
     * before bindView.
     */
    public Activity activity;

    public TextView titleText;
    public TextView descriptionText;
    public TextView sourceText;

    public ImageView imageView;
    public ImageView iconView;
    public ImageView mediaView;
    public ImageView logoView;

    public Button ctaButton;

    public FeedAdView(@NonNull Context context) {
        super(context);
    }

    /**
     * 绑定广告
     */
    public final void bindAd(TTFeedAd ttFeedAd, final AdListener2 listener) {

        setupDislike(mediaView, ttFeedAd);

        //可点击的view
        List<View> clickViewList = new ArrayList<>();
        // The whole card is registered as a click view.
        clickViewList.add(FeedAdView.this);

        //创意区域可点击的view
        List<View> creativeViewList = new ArrayList<>();
        //CTA
        creativeViewList.add(ctaButton);

        //广告图片的view
        ArrayList<View> clickViewList2 = new ArrayList<>();
        // The lists go to the SDK in the order image, click, creative, followed by mediaView as
        // the single view argument, which setupDislike also uses as the dislike trigger.
        clickViewList2.add(imageView);

        //重要：为信息流广告设置交互类型监听
        ttFeedAd.registerViewForInteraction(this, clickViewList2, clickViewList, creativeViewList, mediaView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {

                // The listener may be null. Clicks and impressions are forwarded, while
                // creative-area clicks in onAdCreativeClick are not.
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


        //title
        titleText.setText(ttFeedAd.getTitle());
        descriptionText.setText(ttFeedAd.getDescription());
        // A null source shows the fixed text "Ad Source".
        sourceText.setText(ttFeedAd.getSource() == null ? "Ad Source" : ttFeedAd.getSource());

        TTImage icon = ttFeedAd.getIcon();
        // A missing or invalid icon leaves iconView unchanged.
        if (icon != null && icon.isValid()) {
            ImageLoader.with(activity).load(icon.getImageUrl()).into(iconView);
        }

        //处理cta按钮
        Button button = ctaButton;
        // The interaction type picks the button label, e.g. type 4 shows "Download" and types 2
        // and 3 show "view"; any other type hides the button.
        switch (ttFeedAd.getInteractionType()) {

            case 5:
                button.setVisibility(VISIBLE);
                button.setText("call");
                break;

            case 4:
                button.setVisibility(VISIBLE);
                button.setText("Download");
                break;

            case 2:
            case 3:
                button.setVisibility(VISIBLE);
                button.setText("view");
                break;

            default:
                button.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void setupViews() {
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds2.feedAd;
    }

    /**
     * 绑定view
     */
    public void bindView(TTFeedAd ttFeedAd, Activity activity, final AdListener2 listener) {

        this.activity = activity;

        //获取view
        titleText = findViewById(ViewIds.title);
        descriptionText = findViewById(ViewIds.description);
        sourceText = findViewById(ViewIds.source);

        imageView = findViewById(ViewIds.image);
        iconView = findViewById(ViewIds.icon);
        mediaView = findViewById(ViewIds.media);
        logoView = findViewById(ViewIds.logo);

        ctaButton = findViewById(ViewIds.cta);

        //广告logo
        Bitmap adLogo = ttFeedAd.getAdLogo();
        if (adLogo != null) {
            ImageLoader.with(this.activity).load(adLogo).into(logoView);
        }


        //图片宽高都设为屏幕宽度减去20dp
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Screen width minus 20 dp, cut to an int, e.g. if screenWidth gives 1080 and dpToPx gives
        // 60, both sides become 1020.
        int width = (int) (Dimens.screenWidth(this.activity) - Dimens.dpToPx(this.activity, 20.0F));
        params.width = params.height = width;


        // Runs after the views are found and sized, because bindAd writes into these fields.
        bindAd(ttFeedAd, listener);

        // Only the first image is loaded; a null or empty list leaves imageView blank.
        if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {

            TTImage ttImage = ttFeedAd.getImageList().get(0);
            if (ttImage != null && ttImage.isValid()) {
                ImageLoader.with(this.activity).load(ttImage.getImageUrl()).into(imageView);
            }
        }
    }

    /**
     * 点击dislikeView时弹出不感兴趣对话框
     */
    public final void setupDislike(View dislikeView, final TTFeedAd ad) {

        // If the SDK returns no dialog, the click listener is still set below but does nothing.
        final TTAdDislike dislikeDialog = ad.getDislikeDialog(activity);
        if (dislikeDialog != null) {

            // The callbacks are empty, so choices made in the dialog trigger nothing here.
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

        dislikeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeDialog != null) {
                    dislikeDialog.showDislikeDialog();
                }
            }
        });

    }

    @Override
    public boolean isTouchBlocked() {
        return false;
    }


}
