package com.weather.forecast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.weather.forecast.alert.AlertDetailsActivity;
import com.weather.forecast.campweather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the alert banner: one flipper page per alert, an unread marker on each page, and a looping
 * pulse on each page's add icon. initViews must run before the other methods, which use its views
 * without null checks.
 */
public class AlertBannerView extends FragmentViewBinder {

    private ViewFlipper alertFlipper;
    private View container;
    private TextView titleView;
    private Headline alertContent;
    private AnimatorSet pulseAnimator;
    private final List<AnimatorSet> pulseAnimators = new ArrayList<>();
    private List<ForecastItem> alerts;
    private String alertKey;
    private List<Long> readAlertIds;

    public AlertBannerView(Fragment fragment, View rootView) {
        super(fragment, rootView);
    }

    /**
     * Entry method: loads the alerts stored under the given key and fills the ViewFlipper.
     */

    public void bindAlerts(String alertKey) {
        this.alertKey = alertKey;
        // A null result leaves the flipper and its existing pages untouched.
        alerts = AlertRepository.getInstance().getAlerts(alertKey);
        readAlertIds = LocaleUtils.getAlertLookIds();

        if (alerts != null) {

            // Pages are rebuilt on every bind, so titles and read markers follow the current
            // alerts.
            cancelPulses();
            alertFlipper.removeAllViews();
            for (ForecastItem item : alerts) {

                View core = LayoutInflater.from(getFragment().getContext())
                        .inflate(R.layout.cy, null);

                TextView text = core.findViewById(R.id.bx);
                text.setText(item.getTitle());

                ImageView add = core.findViewById(R.id.c1);
                ImageView icon = core.findViewById(R.id.c0);

                ImageView check = core.findViewById(R.id.gm);

                // Timestamps serve as alert ids. A stored id hides the unread marker on that
                // page.
                if (readAlertIds != null && readAlertIds.contains(item.getTimestamp())) {
                    check.setVisibility(View.GONE);
                } else {
                    check.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadAlertIcon(item.getImageUrl(), icon, add);

                alertFlipper.addView(core);

                // Each page's animator is also kept in pulseAnimators, so all of them can be
                // stopped.
                startPulse(add);
            }

            // Flip between alerts when there is more than one.
            if (alertFlipper.getChildCount() > 1) {
                // Each alert shows for 4500 ms. A single page never flips.
                alertFlipper.setFlipInterval(4500);

                alertFlipper.setInAnimation(getRootView().getContext(), R.anim.a4);
                alertFlipper.setOutAnimation(getRootView().getContext(), R.anim.a5);

                alertFlipper.startFlipping();
            }
        }
    }

    /**
     * Hide entire alert container from view.
     */
    public void hideContent() {
        container.setVisibility(View.GONE);
    }

    /**
     * Shows the alert banner container.
     */
    public void showContent() {
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Hide only the title view.
     */
    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }


    @Override
    public void initViews(View root) {
        alertFlipper = root.findViewById(R.id.c8);
        container = root.findViewById(R.id.m2);
        titleView = root.findViewById(R.id.y9);
    }

    @Override
    public void setupData() {

    }

    @Override
    public void setupListeners() {
        alertFlipper.setOnClickListener(this::onDetailsClicked);

    }

    /**
     * Stop all running animations and clear references to prevent leaks.
     */
    public void stopAnimations() {
        // The current pulse is one of pulseAnimators, so this stops it as well.
        cancelPulses();
        pulseAnimator = null;

        // Stop page flipping in the alert banner, if active
        if (alertFlipper != null && alertFlipper.isFlipping()) {
            alertFlipper.stopFlipping();
            alertFlipper = null;
        }
    }

    private void onDetailsClicked(View v) {
        StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Alert Details Open");
        // The displayed page index doubles as the index into alerts. This holds while the pages
        // were built from the same list.
        int displayedIndex = alertFlipper.getDisplayedChild();

        if (alerts != null
                && !alerts.isEmpty()
                && displayedIndex < alerts.size()) {

            long alertId = alerts.get(displayedIndex).getTimestamp();

            if (readAlertIds == null) {
                readAlertIds = new ArrayList<>();
            }

            // Added without a membership check, so repeated clicks store the same id again.
            readAlertIds.add(alertId);

            // Persists the whole id list as JSON, without waiting for the write to finish.
            PrefsStore.putStringAsync("ALERT_LOOK_ID", JsonParser.toJson(readAlertIds));

            View currentView = alertFlipper.getChildAt(displayedIndex);

            ImageView closeIcon = currentView.findViewById(R.id.gm);

            closeIcon.setVisibility(View.GONE);
        }

        // Details open even when no alert could be marked, for example when the list is null.
        IntentUtils.launchWithExtra(
                getFragment().getActivity(),
                AlertDetailsActivity.class,
                "KEY_ALERT_DATA",
                alertKey);
    }

    /**
     * Starts a pulsing animation on a given ImageView using scale and alpha.
     * Animation repeats indefinitely until manually stopped.
     *
     * @param logoImg the ImageView to animate
     */
    private void startPulse(ImageView logoImg) {
        // Create animators for scaling and fading the image
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(logoImg, "scaleX", 1.0f, 2.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(logoImg, "scaleY", 1.0f, 2.0f);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(logoImg, "alpha", 1.0f, 0.0f);

        // Waits 800 ms, then spends 800 ms growing to twice the size while fading out. The end
        // listener then starts a fresh set, so one cycle takes 1.6 s and repeats.
        pulseAnimator = new AnimatorSet();
        pulseAnimator.setDuration(800);
        pulseAnimator.setStartDelay(800);
        pulseAnimator.playTogether(scaleX, scaleY, fadeOut);

        pulseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                pulseAnimators.remove(animation);
                pulseImage(logoImg);
            }
        });

        pulseAnimators.add(pulseAnimator);
        pulseAnimator.start();
    }

    private void cancelPulses() {
        for (AnimatorSet pulse : pulseAnimators) {
            pulse.removeAllListeners();
            pulse.cancel();
        }
        pulseAnimators.clear();
    }

    private void pulseImage(ImageView logoImg) {

        startPulse(logoImg);

    }

    /**
     * Set the alert text and immediately show the text.
     *
     * @param text alert text to display
     */
    public void setAlertText(Headline text) {
        this.alertContent = text;
        refreshTitle();
    }

    /**
     * Refreshes the title view with stored alert text and makes it visible.
     */
    private void refreshTitle() {

        if (alertContent != null) {

            String text = alertContent.getText();
            titleView.setText(text);
            showTitleAndSelect();
        }
    }

    /**
     * Enables marquee scrolling by setting `selected` when layout is ready.
     */
    public void showTitleAndSelect() {
        titleView.setVisibility(View.VISIBLE);
        // Marquee scrolling only runs on a selected TextView, so selection waits for layout. The
        // listener removes itself after the first pass.
        titleView.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.
                        OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Enable marquee scrolling
                        titleView.setSelected(true);

                        // An observer that is no longer alive cannot take removals, so removal
                        // only happens on a live one.
                        if (titleView.getViewTreeObserver().isAlive()) {
                            titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });

    }

}
