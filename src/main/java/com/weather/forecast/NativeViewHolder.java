package com.weather.forecast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.VisibleForTesting;
import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.ViewBinder;

/**
 * Holder for the views that a {@link ViewBinder} describes.
 * May be used to obtain views from ViewBinder for convenience.
 */
public class NativeViewHolder {
    /**
     * ImageView that contains ads main image.
     */
    @Nullable
    public ImageView mainImageView;

    /**
     * TextView that contains ad main title.
     */
    @Nullable
    public TextView titleView;

    /**
     * TextView that contains ad text data.
     */
    @Nullable
    public TextView textView;

    /**
     * TextView that contains the call to action text from the ad.
     */
    @Nullable
    public TextView callToActionView;

    /**
     * ImageView that contains ad icon.
     */
    @Nullable
    public ImageView iconImageView;

    /**
     * ImageView displaying ad privacy information icon.
     */
    @Nullable
    public ImageView privacyIconView;

    /**
     * The root View shared by all other views in this holder.
     */
    @Nullable
    public View containerView;

    /**
     * Sponsored or Promoted text
     */
    @Nullable
    public TextView sponsoredTextView;


    /**
     * Shared fallback returned when a view lookup fails. All of its fields stay null, so callers
     * get a non-null holder with no views in it. Because every failure returns this same instance,
     * callers must not assign its fields.
     */
    @VisibleForTesting
    public final static NativeViewHolder emptyHolder = new NativeViewHolder();

    /**
     * Generate a view holder using an instance of {@link ViewBinder} describing the native ad layout,
     * and the view representing the native ad.
     *
     * @param parentView The view representing the native ad.
     * @param viewBinder An instance of {@link ViewBinder} describing the native ad layout.
     * @return Returns a {@link NativeViewHolder} instance that can be empty if parent view is not compatible with passed view
     *                  binder.
     */
    @NonNull
    public static NativeViewHolder fromViewBinder(@NonNull final View parentView, @NonNull ViewBinder viewBinder) {
        final NativeViewHolder nativeViewHolder = new NativeViewHolder();
        nativeViewHolder.containerView = parentView;
        // findViewById is generic, so the cast to each field's type happens at assignment. An id
        // that points at a view of a different class throws ClassCastException here. An id missing
        // from the layout only leaves that field null.
        try {
            nativeViewHolder.titleView = parentView.findViewById(viewBinder.e);
            nativeViewHolder.textView = parentView.findViewById(viewBinder.u);
            nativeViewHolder.callToActionView = parentView.findViewById(viewBinder.d);
            nativeViewHolder.mainImageView = parentView.findViewById(viewBinder.i);
            nativeViewHolder.iconImageView = parentView.findViewById(viewBinder.n);
            nativeViewHolder.privacyIconView = parentView.findViewById(viewBinder.s);
            nativeViewHolder.sponsoredTextView = parentView.findViewById(viewBinder.t);
            return nativeViewHolder;
        } catch (ClassCastException exception) {
            MoPubLog.log(MoPubLog.SdkLogEvent.ERROR_WITH_THROWABLE, "Could not cast from id in ViewBinder to expected View type",
                    exception);
            // The partly filled holder is dropped, so even containerView is null in what the
            // caller receives.
            return emptyHolder;
        }
    }
}
