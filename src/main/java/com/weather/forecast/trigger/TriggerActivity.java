/*
 * Shows a reminder screen: an optional ad behind a loading animation, then a one-pass SVGA reveal
 * with a star overlay, a date line and two texts picked from string arrays. Playback waits on two
 * flags: loadingDone (ad-free path, finishLoading or the loading animation ending) and bigLoaded
 * (big animation file loaded). Whichever is set second starts bigView and starView.
 * TRIGGER_SHOW_DATE, written when the reveal finishes, makes a repeat visit on the same day of
 * month jump to frame 79 and reuse the saved texts. onCreate also updates open counters and logs
 * bucketed analytics events.
 */
package com.weather.forecast.trigger;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.weather.forecast.AdEventAdapter;
import com.weather.forecast.AdHolder;
import com.weather.forecast.AdLoader2;
import com.weather.forecast.BaseActivity;
import com.weather.forecast.CancellableAdHolder;
import com.weather.forecast.Destroyable;
import com.weather.forecast.JsonParser;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.ScreenUtil;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.SvgaCallback;
import com.weather.forecast.SvgaLoader;
import com.weather.forecast.SvgaVideoItem;
import com.weather.forecast.TimeUtils;
import com.weather.forecast.UnitConverter;
import com.weather.forecast.campweather.R;
import com.weather.forecast.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Trigger 提醒 Activity
 * 负责加载动画、展示提醒文本、处理广告及埋点逻辑
 */
public class TriggerActivity extends BaseActivity {

    /* ---------------------------------------------------------------------
     * Views
     * --------------------------------------------------------------------- */
    public SVGAImageView loadingView;
    /**
     * The reveal animation. It plays once and stays on its last frame.
     */
    public SVGAImageView bigView;
    /**
     * Overlay animation started together with bigView.
     */
    public SVGAImageView starView;

    /**
     * Tapping it closes the activity.
     */
    public ImageView clickView;
    public RelativeLayout rootLayout;

    public TextView dateText;
    public TextView textOne;
    public TextView textTwo;

    /* ---------------------------------------------------------------------
     * Data & state
     * --------------------------------------------------------------------- */

    public List<Integer> oneIndexes = LocaleUtils.getTextOneList();
    /**
     * Histories of shown indexes, loaded through LocaleUtils when the activity is constructed:
     * oneIndexes for R.array.b and twoIndexes for R.array.c. pickRandomTexts appends to them and
     * saves them, and restoreTexts reads their last entries.
     */
    public List<Integer> twoIndexes = LocaleUtils.getTextTwoList();

    public String[] textOneArray;
    public String[] textTwoArray;

    /**
     * Set once the wait for the ad or loading animation is over. The big-animation load callback
     * checks it before starting playback itself.
     */
    public boolean loadingDone;
    /**
     * Set once bigView has its video item. finishLoading and LoadingCallback check it so playback
     * starts only after the reveal exists.
     */
    public boolean bigLoaded;

    public ObjectAnimator fadeAnimator;

    /**
     * The shown ad, kept so releaseResources can cancel it.
     */
    public CancellableAdHolder adObject;
    public Destroyable adRequest;

    /* ---------------------------------------------------------------------
     * Lifecycle
     * --------------------------------------------------------------------- */

    @Override
    public int getLayoutResId() {
        return R.layout.ao;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The counters are updated on every creation, subject to the once-a-day guard inside
        // recordOpen.
        recordOpen();
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.nh);
        clickView = findViewById(R.id.cu);
        bigView = findViewById(R.id.yk);
        starView = findViewById(R.id.vj);

        dateText = findViewById(R.id.y5);
        textOne = findViewById(R.id.xk);
        textTwo = findViewById(R.id.xl);

        rootLayout = findViewById(R.id.xj);
    }

    @Override
    public void initListeners() {
        clickView.setOnClickListener(this::onCloseClick);
    }

    @Override
    public void initData() {
        // loadAd runs first so that in the ad-free case loadingDone is already true when the
        // asynchronous big and star loads complete; those callbacks can then start playback
        // themselves.
        loadAd();
        loadBigAnimation();
        loadStarAnimation();
        setupTexts();
        adjustLayout();
    }

    /* ---------------------------------------------------------------------
     * Animation loading
     * --------------------------------------------------------------------- */

    public final void loadLoadingAnimation() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setBackgroundColor(MainActivity.getThemeColor());

        SvgaLoader.Companion.getShared().load(
                "loading/loading.svga",
                new SvgaLoader.LoadCallback() {
                    @Override
                    public void onLoaded(SvgaVideoItem videoItem) {
                        // Loads complete asynchronously, so an activity that is already finishing
                        // gets no further view work.
                        if (isFinishing()) {
                            return;
                        }
                        loadingView.setVideoItem(videoItem);
                        // One loop so LoadingCallback.onFinished fires after a single pass.
                        loadingView.setLoops(1);
                        loadingView.setCallback(new LoadingCallback());
                        loadingView.startAnimation();
                    }

                    @Override
                    public void onFailed() {

                    }
                }
        );
    }

    public final void loadBigAnimation() {

        SvgaLoader.Companion.getShared().load(
                "pocker/tlp_big.svga",
                new SvgaLoader.LoadCallback() {
                    @Override
                    public void onLoaded(SvgaVideoItem videoItem) {
                        if (isFinishing()) {
                            return;
                        }

                        bigView.setVideoItem(videoItem);
                        bigView.setLoops(1);
                        // Keeps the last frame drawn after stopping, so the reveal stays visible
                        // after its single loop.
                        bigView.setClearsAfterStop(false);
                        // After the single loop, ShowCallback fades the root in and records today
                        // in TRIGGER_SHOW_DATE.
                        bigView.setCallback(new ShowCallback());
                        bigLoaded = true;
                        // This is the same choice as playAnimations, acting only if loadingDone is
                        // set. If not, bigLoaded is now true, so finishLoading or LoadingCallback
                        // will start playback later.
                        if (PrefsStore.getInt("TRIGGER_SHOW_DATE", 0) == TimeUtils.dayOfMonthNow()) {
                            if (loadingDone) {
                                bigView.stepToFrame(79, true);
                                starView.startAnimation();
                            }
                        } else {
                            if (loadingDone) {
                                bigView.startAnimation();
                                starView.startAnimation();

                            }
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                }
        );
    }

    public final void loadStarAnimation() {
        SvgaLoader.Companion.getShared().load(
                "pocker/tlp_star.svga",
                new SvgaLoader.LoadCallback() {
                    @Override
                    public void onLoaded(SvgaVideoItem videoItem) {
                        if (isFinishing()) {
                            return;
                        }

                        starView.setVideoItem(videoItem);
                        starView.setClearsAfterStop(false);
                        // Starts here only if both flags already hold; otherwise playAnimations
                        // starts it together with bigView.
                        if (loadingDone && bigLoaded) {
                            starView.startAnimation();
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                }
        );
    }

    /* ---------------------------------------------------------------------
     * Text & state restore
     * --------------------------------------------------------------------- */

    public final void setupTexts() {
        dateText.setText(TimeUtils.formatCurrentDateTime(this));

        // Both arrays are read before any text is chosen, since pickRandomTexts and restoreTexts
        // index into them.
        textOneArray = getResources().getStringArray(R.array.b);
        textTwoArray = getResources().getStringArray(R.array.c);

        // A match means the reveal already completed today, so the last saved picks are shown
        // again instead of new ones.
        int showDate = PrefsStore.getInt("TRIGGER_SHOW_DATE", 0);
        if (showDate == TimeUtils.dayOfMonthNow()) {
            restoreTexts();
        } else {
            pickRandomTexts();
        }
    }

    public final void pickRandomTexts() {
        // Once every index of an array has been used (list size equals array length), the history
        // is cleared so the cycle starts over. With 10 texts and 10 saved indexes, the list
        // empties before the next pick.
        if (oneIndexes != null && oneIndexes.size() == textOneArray.length) {
            oneIndexes.clear();
        }
        if (twoIndexes != null && twoIndexes.size() == textTwoArray.length) {
            twoIndexes.clear();
        }

        // randomUnusedInt gets the history and the range 0 to array length, and its result indexes
        // the array directly.
        int oneIndex = LocaleUtils.randomUnusedInt(
                oneIndexes, 0, textOneArray.length
        );
        int twoIndex = LocaleUtils.randomUnusedInt(
                twoIndexes, 0, textTwoArray.length
        );

        textOne.setText(textOneArray[oneIndex]);
        textTwo.setText(textTwoArray[twoIndex]);

        // A null history is created only here, after the pick, so the new index can still be
        // recorded.
        if (oneIndexes == null) {
            oneIndexes = new ArrayList<>();
        }
        if (twoIndexes == null) {
            twoIndexes = new ArrayList<>();
        }

        oneIndexes.add(oneIndex);
        twoIndexes.add(twoIndex);

        // Both histories are saved as JSON, asynchronously, after the new picks are appended.
        PrefsStore.putStringAsync(
                "TEXT_ONE_LIST",
                JsonParser.toJson(oneIndexes)
        );
        PrefsStore.putStringAsync(
                "TEXT_TWO_LIST",
                JsonParser.toJson(twoIndexes)
        );
    }

    /**
     * The last entry of each history is the most recent pick. A null or empty history leaves that
     * text as the layout set it.
     */
    public final void restoreTexts() {
        if (oneIndexes != null && !oneIndexes.isEmpty()) {
            textOne.setText(
                    textOneArray[oneIndexes.get(oneIndexes.size() - 1)]
            );
        }
        if (twoIndexes != null && !twoIndexes.isEmpty()) {
            textTwo.setText(
                    textTwoArray[twoIndexes.get(twoIndexes.size() - 1)]
            );
        }
    }

    /* ---------------------------------------------------------------------
     * Animations & layout
     * --------------------------------------------------------------------- */

    public final void adjustLayout() {
        // The listener needs measured sizes, which exist only after layout, and removes itself
        // after its first pass.
        TriggerActivity activity = this;
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        double screenWidth = ScreenUtil.getScreenWidth(activity);
                        int bigHeight = bigView.getMeasuredHeight();

                        bigView.getMeasuredWidth();

                        // artwork is laid out on a 720x1130 design, scaled to the screen width
                        double vS = screenWidth / 720d * 1130d;

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dateText.getLayoutParams();
                        layoutParams.topMargin = bigHeight / 2 - UnitConverter.dpToPx(activity, 18f);
                        dateText.setLayoutParams(layoutParams);

                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) textTwo.getLayoutParams();
                        // Example: screen width 1080 gives vS = 1080 / 720 * 1130 = 1695 and a
                        // ratio of 1.5, so textTop = 1200. With bigHeight 1800, topMargin = (1800
                        // - 1695) / 2 + 1200 = 1252 and height = 1.5 * 980 - 1200 = 270. That is
                        // the 800 to 980 design band, shifted by half of bigView's spare height.
                        double textTwoRatio = vS / 1130d;
                        double textTop = 800d * textTwoRatio;
                        layoutParams2.topMargin = (int) ((bigHeight - vS) / 2d + textTop);
                        layoutParams2.height = (int) (textTwoRatio * 980d - textTop);
                        textTwo.setLayoutParams(layoutParams2);

                        ViewGroup.LayoutParams textOneLayoutParams = textOne.getLayoutParams();
                        textOne.setLayoutParams(textOneLayoutParams);
                        // Removal uses rootLayout's observer, the one the listener was added to.
                        // The isAlive check avoids the IllegalStateException a dead observer
                        // throws.
                        if (getRootLayout(TriggerActivity.this).getViewTreeObserver().isAlive()) {
                            getRootLayout(TriggerActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
        );
    }

    /**
     * Called once both flags hold. If the reveal was shown earlier today, stepToFrame jumps
     * bigView to frame 79 and plays from there; otherwise both animations run from the start.
     */
    public final void playAnimations() {
        int showDate = PrefsStore.getInt("TRIGGER_SHOW_DATE", 0);
        if (showDate == TimeUtils.dayOfMonthNow()) {
            if (loadingDone) {
                bigView.stepToFrame(79, true);
                starView.startAnimation();
            }
        } else {
            bigView.startAnimation();
            starView.startAnimation();
        }
    }

    /**
     * Runs from ShowCallback after the reveal's loop. The animator is kept so releaseResources can
     * cancel it mid-run.
     */
    public final void fadeIn() {
        fadeAnimator = ObjectAnimator.ofFloat(
                rootLayout, "alpha", 0f, 1f
        );
        fadeAnimator.setDuration(500L);
        fadeAnimator.start();
    }

    /* ---------------------------------------------------------------------
     * Interaction
     * --------------------------------------------------------------------- */

    private void onCloseClick(View view) {
        finish();
    }

    /* ---------------------------------------------------------------------
     * Ads
     * --------------------------------------------------------------------- */

    public final void loadAd() {
        // Ad-free users skip both the ad and the loading animation, so loadingDone is true at
        // once. Otherwise the loading animation plays while the ad is requested, and a click or a
        // failure hands control to finishLoading.
        if (NewWeatherApp.isAdFree()) {
            loadingDone = true;
            return;
        }

        loadLoadingAnimation();

        adRequest = AdLoader2.loadAd(
                this,
                600002,
                1,
                new AdEventAdapter() {

                    @Override
                    public void onClicked() {
                        super.onClicked();
                        finishLoading();
                    }

                    @Override
                    public void bind(AdHolder holder) {
                        // Only a cancellable holder is kept and shown, and only while the activity
                        // is not finishing.
                        if (holder instanceof CancellableAdHolder) {
                            adObject = (CancellableAdHolder) holder;
                            if (!TriggerActivity.this.isFinishing()) {
                                adObject.show(TriggerActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        super.onFailed();
                        finishLoading();
                    }
                }
        );

        // A null request is treated as no ad, so loading ends at once instead of waiting for a
        // callback.
        if (adRequest == null) {
            finishLoading();
        }
    }

    /**
     * Hides the loading overlay, marks loading done and starts playback if bigView is ready. If it
     * is not, loadBigAnimation's callback starts playback once the file loads.
     */
    public final void finishLoading() {
        if (isFinishing()) {
            return;
        }
        LocaleUtils.hideSvgaView(loadingView);
        loadingDone = true;
        if (bigLoaded) {
            playAnimations();
        }
    }

    /* ---------------------------------------------------------------------
     * Analytics
     * --------------------------------------------------------------------- */

    public static void recordOpen() {
        // Returns early when today's day of month is already the stored click date and the last
        // open time is zero days ago, so a second open on the same day changes nothing.
        int clickDate = PrefsStore.getInt("TRIGGER_CLICK_DATE", 0);
        if (clickDate == TimeUtils.dayOfMonthNow()
                && TimeUtils.daysSince(PrefsStore.getLong("TRIGGER_OPEN_TIME", 0L)) == 0) {
            return;
        }

        int openDay = PrefsStore.getInt("TRIGGER_OPEN_DAY", 0);
        int openAllDay = PrefsStore.getInt("TRIGGER_OPEN_ALL_DAY", 0);

        // Defaults to now when no time is stored, so a first open is checked against the current
        // moment.
        long lastOpenTime = PrefsStore.getLong(
                "TRIGGER_OPEN_TIME", System.currentTimeMillis()
        );

        // A past-day last open resets the streak counter to 0. Otherwise it grows by one, so 2
        // becomes 3 and "Trigger Click 3day" is logged.
        if (TimeUtils.isPastDay(lastOpenTime)) {
            openDay = 0;
            PrefsStore.putIntAsync("TRIGGER_OPEN_DAY", openDay);
        } else {
            openDay++;
            PrefsStore.putIntAsync("TRIGGER_OPEN_DAY", openDay);
        }

        // The total counter grows on every counted open, whatever the streak.
        openAllDay++;
        PrefsStore.putIntAsync("TRIGGER_OPEN_ALL_DAY", openAllDay);

        trackClickDays(openDay);
        trackOpenAllDays(openAllDay);

        // The open time and click date are written last; together they form the once-a-day guard
        // at the top.
        PrefsStore.putLongAsync(
                "TRIGGER_OPEN_TIME",
                System.currentTimeMillis()
        );

        PrefsStore.putIntAsync(
                "TRIGGER_CLICK_DATE",
                TimeUtils.dayOfMonthNow()
        );
    }

    /**
     * 0 and 1 log nothing; 6 and above share one event.
     */
    public static void trackClickDays(int day) {
        if (day == 2) {
            StatisticsTracker.getInstance(NewWeatherApp.getAppContext())
                    .logEvent("Trigger Click 2day");
        } else if (day == 3) {
            StatisticsTracker.getInstance(NewWeatherApp.getAppContext())
                    .logEvent("Trigger Click 3day");
        } else if (day == 4) {
            StatisticsTracker.getInstance(NewWeatherApp.getAppContext())
                    .logEvent("Trigger Click 4day");
        } else if (day == 5) {
            StatisticsTracker.getInstance(NewWeatherApp.getAppContext())
                    .logEvent("Trigger Click 5day");
        } else if (day >= 6) {
            StatisticsTracker.getInstance(NewWeatherApp.getAppContext())
                    .logEvent("Trigger Click 6+day");
        }
    }

    /**
     * Buckets the total as 1 to 2, 3 to 5, 6 to 10, 11 to 20, or above 20. A total of 7 logs
     * "Trigger All 6-10day" and 21 logs "Trigger All 20-day".
     */
    public static void trackOpenAllDays(int day) {
        if (1 <= day && day <= 2) {
            StatisticsTracker.getInstance(NewWeatherApp.getAppContext())
                    .logEvent("Trigger All 1-2day");
        } else if (day <= 5) {
            StatisticsTracker.getInstance(NewWeatherApp.getAppContext())
                    .logEvent("Trigger All 3-5day");
        } else if (day <= 10) {
            StatisticsTracker.getInstance(NewWeatherApp.getAppContext())
                    .logEvent("Trigger All 6-10day");
        } else if (day <= 20) {
            StatisticsTracker.getInstance(NewWeatherApp.getAppContext())
                    .logEvent("Trigger All 11-20day");
        } else {
            StatisticsTracker.getInstance(NewWeatherApp.getAppContext())
                    .logEvent("Trigger All 20-day");
        }
    }

    /* ---------------------------------------------------------------------
     * SVGA callbacks
     * --------------------------------------------------------------------- */

    public class LoadingCallback implements SvgaCallback {

        @Override
        public void onPause() {
        }

        @Override
        public void onLoopCompleted() {

        }

        @Override
        public void onProgress(int i, double v) {

        }

        /**
         * Fires after the loading animation's single loop. If finishLoading already set
         * loadingDone it returns at once; otherwise it marks loading done, hides the overlay and
         * starts playback when bigView is ready.
         */
        @Override
        public void onFinished() {
            if (isFinishing() || isLoadingDone(TriggerActivity.this)) {
                return;
            }
            setLoadingDone(TriggerActivity.this, true);
            loadingView.setVisibility(View.GONE);

            if (isBigLoaded(TriggerActivity.this)) {
                startAnimations(TriggerActivity.this);
            }
        }
    }

    public class ShowCallback implements SvgaCallback {

        @Override
        public void onPause() {
        }

        @Override
        public void onLoopCompleted() {

        }

        @Override
        public void onProgress(int i, double v) {

        }

        /**
         * Today is recorded only after the reveal plays through, so a visit closed earlier gets
         * the full reveal again next time.
         */
        @Override
        public void onFinished() {
            if (isFinishing()) {
                return;
            }
            fadeInRoot(TriggerActivity.this);
            PrefsStore.putIntAsync(
                    "TRIGGER_SHOW_DATE",
                    TimeUtils.dayOfMonthNow()
            );
        }
    }

    /* ---------------------------------------------------------------------
     * Cleanup
     * --------------------------------------------------------------------- */

    @Override
    public void releaseResources() {
        // The ad is cancelled only if not already cancelled, and the fade only if it is still
        // running.
        super.releaseResources();
        if (adObject != null && !adObject.isCancelled()) {
            adObject.cancel();
            adObject = null;
        }
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }

    }

    /**
     * These static accessors take the activity explicitly, and the inner callbacks reach its state
     * through them. The setters return the value just stored.
     */
    public static boolean setBigLoaded(TriggerActivity activity, boolean bigLoaded) {
        activity.bigLoaded = bigLoaded;
        return activity.bigLoaded;
    }

    public static boolean setLoadingDone(TriggerActivity activity, boolean loadingDone) {
        activity.loadingDone = loadingDone;
        return activity.loadingDone;
    }

    public static boolean isLoadingDone(TriggerActivity activity) {
        return activity.loadingDone;
    }

    public static boolean isBigLoaded(TriggerActivity activity) {
        return activity.bigLoaded;
    }

    public static TextView getTextTwo(TriggerActivity activity) {
        return activity.textTwo;
    }

    public static void startAnimations(TriggerActivity activity) {
        activity.playAnimations();
    }

    public static RelativeLayout getRootLayout(TriggerActivity activity) {
        return activity.rootLayout;
    }

    public static void fadeInRoot(TriggerActivity activity) {
        activity.fadeIn();
    }
    public static void onAdDone(TriggerActivity activity) {
        activity.finishLoading();
    }

    public static SVGAImageView getLoadingView(TriggerActivity activity) {
        return activity.loadingView;
    }

    public static SVGAImageView getStarView(TriggerActivity activity) {
        return activity.starView;
    }

    public static SVGAImageView getBigView(TriggerActivity activity) {
        return activity.bigView;
    }


    public static CancellableAdHolder getAdObject(TriggerActivity activity) {
        return activity.adObject;
    }

    public static CancellableAdHolder setAdObject(TriggerActivity activity,CancellableAdHolder adObject) {
        activity.adObject = adObject;
        return activity.adObject;
    }

    public static TextView getTextOne(TriggerActivity activity) {
        return activity.textOne;
    }

    public static TextView getDateText(TriggerActivity activity) {
        return activity.dateText;
    }
}
