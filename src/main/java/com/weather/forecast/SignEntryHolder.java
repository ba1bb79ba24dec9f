package com.weather.forecast;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.opensource.svgaplayer.SVGAImageView;
import com.weather.forecast.campweather.R;
import com.weather.forecast.sign.SignActivity;

/**
 * Handles the sign entry view on the weather screen.
 * <p>
 * Shows its images depending on whether today is already signed
 * and opens the sign screen when clicked.
 */

public class SignEntryHolder extends FragmentViewBinder {

    private SVGAImageView svgaView;
    private ImageView promoImage, closeImage;
    private View container;

    public SignEntryHolder(Fragment fragment, View rootView) {
        super(fragment, rootView);
    }

    @Override
    public void setupData() {
        // Container visibility comes first. The branches below only hide images, so each image's
        // shown state comes from the layout.
        updateVisibility();

        // Only the day of the month, for example "7", is passed to the signed-date check.
        String currentDay = String.valueOf(TimeUtils.dayOfMonthNow());

        if (LocaleUtils.isSignedDate(currentDay)) {
            closeImage.setVisibility(View.GONE);
            svgaView.setVisibility(View.GONE);
        } else {
            promoImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupListeners() {
        container.setOnClickListener(this::onSignClicked);
    }

    @Override
    public void initViews(View rootView) {
        container = rootView.findViewById(R.id.ur);
        promoImage = rootView.findViewById(R.id.uq);
        svgaView = rootView.findViewById(R.id.us);
        closeImage = rootView.findViewById(R.id.un);
    }

    public void updateVisibility() {
        // Premium always hides the entry. Otherwise promotionsEnabled decides.
        if (NewWeatherApp.isPremium()) {
            container.setVisibility(View.GONE);
        } else if (NewWeatherApp.promotionsEnabled) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }


    /**
     * Handles clicks on the sign button.
     * Opens the sign activity screen.
     *
     * @param v The view that was clicked.
     */
    private void onSignClicked(View v) {
        IntentUtils.launchActivityFromActivity(getFragment().getActivity(), SignActivity.class);
    }

    /**
     * Shows the promo image and hides the animation and the close image.
     */
    public void showPromo() {
        svgaView.setVisibility(View.GONE);
        promoImage.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.GONE);
    }
}
