/*
 * Builds and shows the app's custom pop-up dialogs (welcome, restart, widget close, rating, storm,
 * purchase and ad countdown) and drives the interstitial ad flow that the countdown dialog starts.
 * Each dialog method follows one sequence: inflate a layout, create the AlertDialog, attach click
 * listeners that log to StatisticsTracker and post EventBus events, show it, swap in the custom
 * view, then size the window to 320dp wide. The two static ad fields are the state shared between
 * loadInterstitialAd, its listener callbacks and destroyAds. AdCallback carries ad results back to
 * the caller of showCountdownAdDialog or loadInterstitialAd.
 */
package com.weather.forecast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.weather.forecast.campweather.R;
import com.weather.forecast.hurricane.HurricaneActivity;
import com.weather.forecast.vip.VipActivity;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class DialogHelper {
    /**
     * Interstitial holder most recently passed to setInterstitialAd, kept so it can be shown and
     * later cancelled by destroyAds.
     */
    public static CancellableAdHolder interstitialAd;
    /**
     * Handle returned by AdLoader2.load in loadInterstitialAd; destroyAds destroys it and sets it
     * back to null.
     */
    public static Destroyable bannerAd;

    /**
     * A holder that is already cancelled is left in interstitialAd rather than cleared; a banner
     * handle is always destroyed and cleared.
     */
    public static void destroyAds() {
        if (interstitialAd != null && !interstitialAd.isCancelled()) {
            interstitialAd.cancel();
            interstitialAd = null;
        }
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    /**
     * Returns its argument so the caller can store the holder and use it in one expression.
     */
    public static CancellableAdHolder setInterstitialAd(CancellableAdHolder interstitialAd) {
        DialogHelper.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    public static CancellableAdHolder getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Blocking first-run dialog; the Yes and detail actions both close it after a 2-second
     * spinner, or at once for VIP users, and every close posts WelcomeDismissedEvent.
     */
    public static void showWelcomeDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        View v = LayoutInflater.from(activity).inflate(R.layout.d7, null, false);
        TextView textTitle = v.findViewById(R.id.yj);
        TextView textDesc = v.findViewById(R.id.lb);
        TextView textDetail = v.findViewById(R.id.r8);
        TextView textYes = v.findViewById(R.id.a0x);
        ProgressBar progressBar = v.findViewById(R.id.a0y);
        ProgressBar progress = v.findViewById(R.id.dn);
        final AlertDialog d = builder.create();
        textTitle.setText(activity.getString(R.string.f1,
            activity.getString(com.ironsource.sdk.mediation.R.string.app_name)));
        String text = activity.getString(R.string.f0,
            "web://campweather?url=https://privacy.example/policy&title=" + activity.getString(R.string.js),
            "web://campweather?url=https://terms.example/terms&title=" + activity.getString(R.string.m9));
        // LinkMovementMethod is what makes the anchors in the HTML text respond to taps.
        textDesc.setMovementMethod(LinkMovementMethod.getInstance());
        textDesc.setText(Html.fromHtml(text));
        textYes.setOnClickListener(view -> {
            StatisticsTracker.getInstance(activity).logEvent("Welcome Yes Click");
            // The WELCOME_DIALOG flag is saved before the VIP check, so both paths record that the
            // user accepted.
            PrefsStore.putBooleanAsync("WELCOME_DIALOG", true);
            if (NewWeatherApp.isVip) {
                d.dismiss();
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            textYes.setText("");
            // The dialog is not cancelable, so this delayed dismiss is what closes it for non-VIP
            // users.
            progressBar.postDelayed(d::dismiss, 2000);
        });
        textDetail.setOnClickListener(view -> {
            StatisticsTracker.getInstance(activity).logEvent("Welcome Browser Click");
            if (NewWeatherApp.isVip) {
                d.dismiss();
                return;
            }
            textDetail.setText("");
            progress.setVisibility(View.VISIBLE);
            progress.postDelayed(d::dismiss, 2000);
        });
        d.setOnDismissListener(dialog -> {
            EventBus.getDefault().post(new WelcomeDismissedEvent());
        });
        if (activity != null && !activity.isFinishing()) {
            // setContentView is called after show because the AlertDialog sets up its own layout
            // on first show; calling it afterwards replaces that layout with the custom view.
            d.show();
            d.setContentView(v);
        }
        Window window = d.getWindow();
        if (window != null) {
            // A ColorDrawable with no color set is transparent, which lets the inflated layout's
            // own background and corners show through.
            window.setBackgroundDrawable(new ColorDrawable());
            window.setLayout(UnitConverter.dpToPx(activity, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * dialogType 0 gives title d7 and a full restart through WelcomeActivity; 1 gives title d6 and
     * an in-place reload through events; any other value keeps the layout's default title and also
     * takes the reload path.
     */
    public static void showRestartDialog(Activity activity, WeatherSettingsAdapter settingsAdapter, long dialogType) {
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        View v = LayoutInflater.from(activity).inflate(R.layout.d5, null, false);
        ImageView imgViewClose = v.findViewById(R.id.er);
        Button restartBtn = v.findViewById(R.id.a0x);
        Button cancelBtn = v.findViewById(R.id.qp);
        TextView titleText = v.findViewById(R.id.yj);
        if (dialogType == 0L) {
            titleText.setText(R.string.d7);
        } else if (dialogType == 1L) {
            titleText.setText(R.string.d6);
        }
        final AlertDialog d = builder.create();
        cancelBtn.setOnClickListener(view -> {
            // Clicking the close icon runs its listener, which dismisses the dialog before the
            // rest of this handler runs.
            imgViewClose.performClick();
            StatisticsTracker.getInstance(activity).logEvent("Setting Canceled");
            EventBus.getDefault().post(new SettingCanceledEvent());
            WidgetBroadcaster.getInstance(activity).sendSettingResetBroadcast();
            // Cancel discards the pending settings: it posts SettingCanceledEvent, broadcasts a
            // reset to the widgets and finishes the settings screen.
            activity.finish();
        });
        restartBtn.setOnClickListener(view -> {
            imgViewClose.performClick();
            if (settingsAdapter != null) {
                // Settings are committed before the restart or reload so that the new start reads
                // the new values.
                settingsAdapter.commitChanges();
            }
            StatisticsTracker.getInstance(activity).logEvent("Setting Restart");
            if (dialogType == 0L) {
                WelcomeActivity.isRestart = true;
                Intent intent = new Intent(activity, WelcomeActivity.class);
                // CLEAR_TASK removes the existing activities, so WelcomeActivity starts a fresh
                // task with isRestart already set.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                IntentUtils.launchIntent(activity, intent, true);
            } else {
                EventBus.getDefault().post(new LoadEvent());
                EventBus.getDefault().post(new ResumeEvent());
            }
        });
        imgViewClose.setOnClickListener(view -> d.dismiss());
        if (!activity.isFinishing()) {
            d.show();
            d.setContentView(v);
        }
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable());
            window.setLayout(UnitConverter.dpToPx(activity, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The dialog stays cancelable here, so back or an outside tap closes it without saving
     * WIDGET_CLOSE or logging either event.
     */
    public static void showWidgetCloseDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = LayoutInflater.from(activity).inflate(R.layout.d8, null, false);
        Button okButton = v.findViewById(R.id.r4);
        TextView cancelButton = v.findViewById(R.id.dz);
        final AlertDialog d = builder.create();
        okButton.setOnClickListener(view -> {
            d.dismiss();
            PrefsStore.putBooleanAsync("WIDGET_CLOSE", true);
            EventBus.getDefault().post(new WidgetCloseEvent());
            StatisticsTracker.getInstance(activity).logEvent("Widget Close Finish");
        });
        cancelButton.setOnClickListener(view -> {
            d.dismiss();
            StatisticsTracker.getInstance(activity).logEvent("Widget Close Cancel");
        });
        if (activity != null && !activity.isFinishing()) {
            d.show();
            d.setContentView(v);
        }
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable());
            window.setLayout(UnitConverter.dpToPx(activity, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Star ratings above 4 and up to 5 open the store listing; anything lower opens a feedback
     * e-mail. For example, 4.5 goes to the store, while 4.0 goes to e-mail.
     */
    public static void showRatingDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.d4, null, false);
        RatingBar ratingBar = view.findViewById(R.id.sj);
        TextView submitText = view.findViewById(R.id.si);
        TextView closeText = view.findViewById(R.id.lz);
        try {
            // The rating bar's height is set to the height of drawable na so the stars are not
            // clipped or stretched; any exception, such as a null bitmap from decodeResource,
            // leaves the layout as it was.
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.na);
            int height = bitmap.getHeight();
            ViewGroup.LayoutParams lp = ratingBar.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = height;
            ratingBar.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final AlertDialog d = builder.create();
        submitText.setOnClickListener(v -> {
            float rating = ratingBar.getRating();
            // Top ratings go to the store listing, everything else to feedback e-mail
            if (rating > 4 && rating <= 5) {
                IntentUtils.openStoreListing(activity);
            } else {
                IntentUtils.sendFeedbackEmail("feedback@support.example");
            }
            // Submitting closes the dialog by running the close text's dismiss listener.
            closeText.performClick();
        });
        closeText.setOnClickListener(v -> d.dismiss());
        if (activity != null && !activity.isFinishing()) {
            d.show();
            d.setContentView(view);
        }
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable());
            window.setLayout(UnitConverter.dpToPx(activity, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * basinList is not read here; it is passed on to HurricaneActivity when the user picks the ad
     * option.
     */
    public static void showStormDialog(Activity activity, List<StormTrack> basinList) {
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        View v = LayoutInflater.from(activity).inflate(R.layout.d6, null, false);
        View viewSub = v.findViewById(R.id.mr);
        View viewAd = v.findViewById(R.id.ms);
        ImageView imgViewClose = v.findViewById(R.id.er);
        final AlertDialog d = builder.create();
        viewSub.setOnClickListener(view -> {
            // A tap does nothing until the product catalog has loaded, and the dialog stays open
            // after a purchase is started.
            if (ProductCatalog.productsById == null || ProductCatalog.productsById.isEmpty()) {
                return;
            }
            StatisticsTracker.getInstance(activity).logEvent("Storm0 Sub");
            PrefsStore.putBooleanAsync("STORM_DIALOG_SELECTED", true);
            // The product stored under key 4 is the one offered; if that key is missing, the tap
            // only logs the event and saves the flag.
            SubscriptionPlan skuDetails = ProductCatalog.productsById.get(4);
            // A toast is shown only when the purchase flow cannot be launched.
            if (skuDetails != null && !ProductCatalog.launchPurchase(activity, skuDetails.getId())) {
                LocaleUtils.showToastRes(R.string.jh);
            }
        });
        viewAd.setOnClickListener(view -> {
            d.dismiss();
            StatisticsTracker.getInstance(activity).logEvent("Storm0 Ad");
            PrefsStore.putBooleanAsync("STORM_DIALOG_SELECTED", true);
            HurricaneActivity.start(activity, basinList);
        });
        imgViewClose.setOnClickListener(view -> d.dismiss());
        if (activity != null && !activity.isFinishing()) {
            d.show();
            d.setContentView(v);
        }
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable());
            window.setLayout(UnitConverter.dpToPx(activity, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Both choices close the dialog; only Try goes on to open VipActivity.
     */
    public static void showPurchaseDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.d3, null, false);
        final AlertDialog alertDialog = builder.create();
        TextView thanksView = view.findViewById(R.id.xu);
        Button tryVipBtn = view.findViewById(R.id.yy);
        thanksView.setOnClickListener(v -> {
            StatisticsTracker.getInstance(activity).logEvent("Purchase Thanks Click");
            alertDialog.dismiss();
        });
        tryVipBtn.setOnClickListener(v -> {
            StatisticsTracker.getInstance(activity).logEvent("Purchase Try Click");
            alertDialog.dismiss();
            IntentUtils.launchActivityFromActivity(activity, VipActivity.class);
        });
        if (activity != null && !activity.isFinishing()) {
            alertDialog.show();
            alertDialog.setContentView(view);
        }
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable());
            window.setLayout(UnitConverter.dpToPx(activity, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Posts LOADING at once, then CLOSE or FAILED as the load ends, so subscribers can follow the
     * ad state alongside the callback.
     */
    public static void loadInterstitialAd(final Activity activity, final AdCallback callback) {
        EventBus.getDefault().post(new StateHolder(LoadState.LOADING));
        bannerAd = AdLoader2.load(activity, 600016, 1, new AdEventAdapter() {
            @Override
            public void bind(AdHolder holder) {
                // Only holders that are CancellableAdHolder are kept and shown, and only while the
                // app is in the foreground and the activity is alive; otherwise the holder is
                // stored but not shown.
                if (holder instanceof CancellableAdHolder) {
                    setInterstitialAd((CancellableAdHolder) holder);
                    if (LocaleUtils.isAppInForeground(activity) && !activity.isFinishing()) {
                        getInterstitialAd().show(activity);
                    }
                }
            }

            @Override
            public void onClosed() {
                super.onClosed();
                // Both ad fields are cleared before the callback runs, so code started from the
                // callback sees no leftover ad.
                resetAds();
                callback.onAdClose();
                EventBus.getDefault().post(new StateHolder(LoadState.CLOSE));
            }

            @Override
            public void onFailed() {
                super.onFailed();
                resetAds();
                callback.onAdFailed();
                EventBus.getDefault().post(new StateHolder(LoadState.FAILED));
            }
        });
        // A null handle means the load could not start, so failure is reported right away instead
        // of through onFailed.
        if (bannerAd == null) {
            callback.onAdFailed();
            EventBus.getDefault().post(new StateHolder(LoadState.FAILED));
        }
    }

    public static void resetAds() {
        destroyAds();
    }

    /**
     * The countdown dialog shows an icon and a timer for adType 0, 1 or 2; Start dismisses it and
     * loads the interstitial, while Skip only dismisses it.
     */
    public static void showCountdownAdDialog(final Activity activity, int adType, final AdCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Each dialog gets its own single-thread scheduler, which drives the timer and is shut
        // down when the dialog closes.
        final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.d2, null);
        ImageView ivAdType = view.findViewById(R.id.nn);
        TextView tvCountdown = view.findViewById(R.id.y5);
        TextView tvSkip = view.findViewById(R.id.es);
        View tvStart = view.findViewById(R.id.an);
        final AlertDialog d = builder.create();
        // AtomicLong because the scheduler thread decrements the value while the UI thread sets
        // its start value.
        AtomicLong countdownTime = new AtomicLong();
        switch (adType) {
            case 0:
                ivAdType.setImageResource(R.drawable.mf);
                countdownTime.set(BirdSettings.getFirstCountdownMillis());
                break;
            case 1:
                ivAdType.setImageResource(R.drawable.mh);
                countdownTime.set(BirdSettings.getSecondCountdownMillis());
                break;
            case 2:
                ivAdType.setImageResource(R.drawable.mj);
                countdownTime.set(BirdSettings.getThirdCountdownMillis());
                break;
            // An unknown adType leaves the countdown at 0 and keeps the layout's default icon.
            default:
                break;
        }
        tvStart.setOnClickListener(v -> {
            d.dismiss();
            loadInterstitialAd(activity, callback);
        });
        tvSkip.setOnClickListener(v -> d.dismiss());
        // Every dismissal, whether from Skip or Start, reports onAdFailed to the callback and
        // shuts down the scheduler so the timer stops.
        d.setOnDismissListener(dialog -> {
            callback.onAdFailed();
            if (executorService != null && !executorService.isShutdown()) {
                executorService.shutdown();
            }
        });
        if (activity != null && !activity.isFinishing()) {
            d.show();
            d.setContentView(view);
            // Tick the countdown once per second; the text itself is updated on the UI thread
            executorService.scheduleAtFixedRate(() -> {
                countdownTime.addAndGet(-1000);
                String countdownText = activity.getString(R.string.cw, TimeUtils.formatDuration(countdownTime.get()));
                // The text is computed on the scheduler thread but set through post, because views
                // may only be changed on the UI thread.
                tvCountdown.post(() -> tvCountdown.setText(countdownText));
            }, 0, 1, TimeUnit.SECONDS);
        }
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable());
            window.setLayout(UnitConverter.dpToPx(activity, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * onAdFailed covers a load that cannot start, an ad that fails and every close of the
     * countdown dialog; onAdClose follows a shown ad being closed.
     */
    public interface AdCallback {
        void onAdFailed();

        void onAdClose();
    }
}
