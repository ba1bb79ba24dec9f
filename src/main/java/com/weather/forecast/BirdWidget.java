/*
 * Runs a bird-raising mini game inside a weather fragment, with the bird's level and experience
 * stored in PrefsStore and cached in fields. Tapping the home bird opens a bubble popup with nest,
 * feed and water actions. Each action either plays a one-loop clip or opens a countdown ad dialog,
 * and the clip's BirdPlayCallback then awards experience and may raise the level. A level-up plays
 * a light clip whose BirdLevelCallback redraws the level scene, which from level 5 adds a front
 * bird and at level 10 a feed-button bird that can fly out and back. The actionBusy flag allows
 * only one action at a time, and guide hands are faded out by callbacks posted through
 * MainThreadHandler. initViews must fill the view fields before setupListeners, setupData or
 * refreshOnShow run, since those dereference them.
 */
package com.weather.forecast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.opensource.svgaplayer.SVGAImageView;
import com.weather.forecast.campweather.R;
import com.weather.forecast.main.fragments.bird.widget.ExperienceView;

public class BirdWidget extends FragmentViewBinder implements DialogHelper.AdCallback {

    public SVGAImageView svgaFinger;

    public SVGAImageView svgaGuideHand;
    public SVGAImageView svgaFlower;

    public ExperienceView experienceView;

    public ImageView ivAnchor;

    public SVGAImageView svgaBirdCenter;
    public SVGAImageView svgaBirdHome;

    public SVGAImageView svgaBirdFront;
    public SVGAImageView svgaFeedButton;
    public SVGAImageView svgaBubbleOne;

    public ImageView ivHint;

    public ImageView ivFlowerIcon;

    public ImageView ivWaterFlag;

    public ImageView ivLeftIcon;
    public SVGAImageView svgaNestB;

    public SVGAImageView svgaNestA;
    public SVGAImageView svgaWaterDrop;

    public View homeContainer;

    public PopupWindow levelPopup;

    public PopupWindow bubblePopup;

    /**
     * Nest action mode written by bindLevelState: 0 plays the nest clip, 1 opens the ad dialog,
     * and any other value does nothing; feedState and waterState follow the same scheme.
     */
    public int nestState;

    public int feedState;

    public int waterState;

    /**
     * Cached copies of the persisted BIRD_EXPERIENCE and BIRD_LEVEL values; loadProgress reloads
     * both and derives maxExperience from the level.
     */
    public int experience;

    public int level;

    /**
     * Set when the feed-button bird starts its fly-out, and cleared when animateFlyOut ends, so
     * taps during the flight are ignored.
     */
    public boolean isFlying;

    /**
     * Plays the same role as isFlying for the front bird (index 0): set on its tap and reset when
     * its fly-out ends, so the bird can be tapped again after it returns.
     */
    public boolean guideFinished;

    public int maxExperience;

    /**
     * Last chosen action: 0 nest, 1 feed, 2 water. gainExperience gives 3 points for 0 and 1 point
     * otherwise.
     */
    public int actionType;

    /**
     * Lock for the bubble actions. dismissBubble sets it; the clip's onFinished, onAdFailed or an
     * action with nothing to do clears it.
     */
    public boolean actionBusy;

    /**
     * Set once the light clip has loaded; at level 10 it decides between fading the home views out
     * and hiding them at once.
     */
    public boolean lightOn;

    /**
     * Time in the elapsedRealtime clock of the last home tap that was accepted; 0 means none yet,
     * which skips the debounce.
     */
    public long lastClickTime;

    public boolean guideOneDone;
    public boolean guideTwoDone;
    public boolean guideThreeDone;

    public boolean isHomePage;

    /**
     * Hold only the most recently started fade and move animations, because each new one
     * overwrites the field; cancelAnimators can stop only these.
     */
    public ValueAnimator fadeAnimator;

    public AnimatorSet animSet;

    public BirdWidget(Fragment fragment, View rootView) {
        super(fragment, rootView);
    }

    /**
     * The flight itself starts in loadStateAnimation's load callback, which checks isFlying again
     * before hiding the bird and flying it out.
     */
    private void onFlyClick(View view) {
        if (isFlying) {
            return;
        }
        isFlying = true;
        loadStateAnimation(1);
        StatisticsTracker.getInstance(NewWeatherApp.getAppContext()).logEvent("Bird FlyClick");
    }

    private void onWaterClick(View view) {
        onWaterAction();
    }

    private void onNestClick(View view) {
        onNestAction();
    }

    private void onFeedClick(View view) {
        doFeed();
    }

    /**
     * Tap on the front bird: stores the finish flag so loadBirdMainSvga stops offering the finger
     * prompt, then flies the front bird (index 0) out.
     */
    private void onGuideFinishClick(View view) {
        if (guideFinished) {
            return;
        }
        guideFinished = true;
        PrefsStore.putBooleanAsync("BIRD_GUIDE_STEP_FINISH", true);
        svgaFinger.setVisibility(View.GONE);
        loadStateAnimation(0);
        StatisticsTracker.getInstance(NewWeatherApp.getAppContext()).logEvent("Bird FlyClick");
    }

    /**
     * Listener for the one-loop action clip played by playSvga; its end releases the action lock
     * and turns the action into experience.
     */
    public class BirdPlayCallback implements SvgaCallback {

        @Override
        public void onFinished() {
            // The clip can end after the fragment has gone or is being removed, so the UI work is
            // skipped in that case.
            if (getFragment() == null) {
                return;
            }
            if (getFragment().isRemoving()) {
                return;
            }
            actionBusy = false;
            if (!guideThreeDone) {
                // The level popup only appears while the third guide step is still pending.
                showLevelPopup();
            }
            gainExperience();
        }

        @Override
        public void onProgress(int progress, double value) {
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onLoopCompleted() {

        }
    }

    /**
     * Listener for the light clip: the level scene is redrawn part way through the clip for most
     * levels, and after it ends for level 10.
     */
    public class BirdLevelCallback implements SvgaCallback {

        @Override
        public void onProgress(int progress, double value) {
            if (getFragment() == null) {
                return;
            }
            if (getFragment().isRemoving()) {
                return;
            }
            // progress 20 is the frame at which the new scene replaces the old one; level 10 is
            // left out here and handled in onFinished so its fade starts after the light ends.
            if (progress == 20 && level != 10) {
                refreshLevelUi();
                EventBus.getDefault().post(new ConfigWrapper((WeatherPlaceFragment) getFragment()));
            }
        }

        @Override
        public void onFinished() {
            if (level == 10) {
                refreshLevelUi();
                EventBus.getDefault().post(new ConfigWrapper((WeatherPlaceFragment) getFragment()));
            }
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onLoopCompleted() {

        }
    }
    /**
     * Posted 5 s after checkGuide when step one is done and step two is not; it records step two
     * and fades the guide hand away.
     */
    private void onGuideStepTwo() {
        PrefsStore.putBooleanAsync("BIRD_GUIDE_STEP_TWO", true);
        fadeOutView(svgaGuideHand);
        guideTwoDone = true;
    }

    /**
     * Driven by fadeOutBirds from 1 to 0: the home views fade out while the feed-button bird fades
     * in, so at alpha 0.25 the home views are at 0.25 and the feed button is at 0.75.
     */
    private void updateFade(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        svgaBirdHome.setAlpha(alpha);
        ivAnchor.setAlpha(alpha);
        ivFlowerIcon.setAlpha(alpha);
        experienceView.setAlpha(alpha);
        svgaFeedButton.setAlpha(1.0f - alpha);
    }

    /**
     * Tap on the hint icon: raises the stored level by one and zeroes the stored experience, then
     * plays the light clip, whose callback redraws the scene for the new level.
     */
    private void onLevelUpClick(View view) {
        PrefsStore.putIntAsync("BIRD_LEVEL", PrefsStore.getInt("BIRD_LEVEL", 0) + 1);
        PrefsStore.putIntAsync("BIRD_EXPERIENCE",0);
        ivHint.setVisibility(View.GONE);
        loadLightSvga();
        // The first use also completes guide step one; checkGuide then re-reads the stored steps
        // and schedules the next hand.
        if (!guideOneDone) {
            guideOneDone = true;
            StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Step 1");
            PrefsStore.putBooleanAsync("BIRD_GUIDE_STEP_ONE", true);
        }
        checkGuide();
    }


    @Override
    public void onAdFailed() {
        // No clip will play after a failed ad, so the lock is released here to let another action
        // start.
        actionBusy = false;
    }

    @Override
    public void onAdClose() {
        // After the ad closes, the nest clip plays; its BirdPlayCallback awards experience
        // according to the actionType set when the dialog was opened.
        playSvga("bird/zhuchao.svga");
        PrefsStore.putBooleanAsync("BIRD_NEST_AD", false);
    }

    /**
     * Posted 3 s after the bubble opens; it fades the finger inside the bubble and marks step
     * three as done in memory only, while the stored flag is written by onGuideStepThree.
     */
    private void hideGuideHand(SVGAImageView svgaImageView) {
        fadeOutView(svgaImageView);
        guideThreeDone = true;
    }

    private void onGuideStepOne() {
        // The step is stored even when it was already done, but the hand is faded only on the
        // first time so a hand that is already hidden is not animated again.
        PrefsStore.putBooleanAsync("BIRD_GUIDE_STEP_ONE", true);
        if (!guideOneDone) {
            fadeOutView(svgaGuideHand);
        }
        guideOneDone = true;
    }

    /**
     * Runs whenever the bubble is dismissed. actionBusy is true only when the dismissal came from
     * dismissBubble at the start of an action, so the finish event is logged only when the guide
     * ends with a real action.
     */
    private void onGuideStepThree() {
        PrefsStore.putBooleanAsync("BIRD_GUIDE_STEP_THREE", true);
        if (!guideThreeDone && actionBusy) {
            StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Step Finish");
        }
    }

    private void onHomeClick(View view) {
        // Debounce of 800 ms: after an accepted tap at 10000 ms, a tap at 10500 is ignored (500 <
        // 800) and one at 10900 is accepted. Ignored taps do not move lastClickTime.
        if (lastClickTime != 0L) {
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - lastClickTime < 800L) {
                return;
            }
        }
        lastClickTime = SystemClock.elapsedRealtime();
        showBubble();
        if (!guideTwoDone) {
            StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Step 2");
            guideTwoDone = true;
            PrefsStore.putBooleanAsync("BIRD_GUIDE_STEP_TWO", true);
        }
        checkGuide();
    }

    @Override
    public void setupData() {

        // A missing BIRD_HOME_PAGE value counts as 1, so the bird is shown unless another value
        // was stored.
        isHomePage = PrefsStore.getInt("BIRD_HOME_PAGE", 1) == 1;
        homeContainer.setVisibility(isHomePage ? View.VISIBLE : View.GONE);

        // When the bird is off, no clips or guide callbacks are started; refreshOnShow starts them
        // later if the setting turns on.
        if (isHomePage) {
            checkGuide();
            loadBirdMainSvga();
            onLevelLoaded();
        }
    }

    /**
     * Plays an action clip once on the center bird. The BirdPlayCallback attached here is what
     * releases actionBusy, so if the load fails the lock stays set.
     */
    public final void playSvga(String path) {
        SvgaLoader.Companion.getShared().load(path, new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SvgaVideoItem videoItem) {
                if (getFragment() == null) {
                    return;
                }
                if (getFragment().isRemoving()) {
                    return;
                }
                svgaBirdCenter.setVideoItem(videoItem);
                svgaBirdCenter.setLoops(1);
                svgaBirdCenter.setCallback(new BirdPlayCallback());
                svgaBirdCenter.startAnimation();
                
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Index 0 loads the clip into svgaBubbleOne and index 1 into svgaNestB. The flag checks below
     * make a plain load, as from gainExperience at level 5, only prepare the view without starting
     * a flight.
     */
    public final void loadStateAnimation(final int index) {
        SvgaLoader.Companion.getShared().load("bird/bird_cemian.svga", new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SvgaVideoItem videoItem) {
                if (getFragment() == null) {
                    return;
                }
                if (getFragment().isRemoving()) {
                    return;
                }
                getStateSvgaByIndex(index).setVideoItem(videoItem);
                getStateSvgaByIndex(index).setLoops(0);
                getStateSvgaByIndex(index).startAnimation();
                // hide
                if (index == 0 && guideFinished) {
                    svgaBirdFront.setVisibility(View.INVISIBLE);
                    ivWaterFlag.setVisibility(View.INVISIBLE);
                    animateFlyOut(index);
                }
                if (index == 1 && isFlying) {
                    svgaFeedButton.setVisibility(View.INVISIBLE);
                    ivLeftIcon.setVisibility(View.INVISIBLE);
                    animateFlyOut(index);
                }

            }

            @Override
            public void onFailed() {

            }
        });
    }


    @Override
    public void initViews(View rootView) {
        svgaFinger = rootView.findViewById(R.id.d4);
        svgaGuideHand = rootView.findViewById(R.id.d5);
        svgaFlower = rootView.findViewById(R.id.n8);
        experienceView = rootView.findViewById(R.id.ia);
        ivAnchor = rootView.findViewById(R.id.qg);
        svgaBirdCenter = rootView.findViewById(R.id.b_);
        svgaBirdHome = rootView.findViewById(R.id.d6);
        ivHint = rootView.findViewById(R.id.hb);
        ivFlowerIcon = rootView.findViewById(R.id.j3);
        svgaBirdFront = rootView.findViewById(R.id.d3);
        svgaFeedButton = rootView.findViewById(R.id.u1);
        ivWaterFlag = rootView.findViewById(R.id.a0c);
        ivLeftIcon = rootView.findViewById(R.id.u3);
        svgaBubbleOne = rootView.findViewById(R.id.d2);
        svgaNestB = rootView.findViewById(R.id.u0);
        svgaNestA = rootView.findViewById(R.id.d7);
        svgaWaterDrop = rootView.findViewById(R.id.u2);
        homeContainer = rootView.findViewById(R.id.m4);
    }

    /**
     * Sizes a view to half the clip's own size in dp, so a 300 x 200 clip becomes 150 x 100 dp
     * before conversion to pixels. It changes and returns the view's current LayoutParams, so the
     * view must already have them.
     */
    public final ViewGroup.LayoutParams computeVideoLayout(SvgaVideoItem item, View view) {
        VideoSize size = item.getSize();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = UnitConverter.dpToPx(NewWeatherApp.getAppContext(), (float) (size.getHeight() / 2.0));
        layoutParams.width = UnitConverter.dpToPx(NewWeatherApp.getAppContext(), (float) (size.getWidth() / 2.0));
        return layoutParams;
    }

    /**
     * The four index helpers pair views into two groups. Index 0 is the front bird group
     * (svgaBirdFront, ivWaterFlag, svgaBubbleOne, svgaNestA), and any other index picks the
     * feed-button group (svgaFeedButton, ivLeftIcon, svgaNestB, svgaWaterDrop).
     */
    public final ImageView getStateIconByIndex(int index) {
        return index == 0 ? ivWaterFlag : ivLeftIcon;
    }

    public final SVGAImageView getBirdSvgaByIndex(int index) {
        return index == 0 ? svgaBirdFront : svgaFeedButton;
    }

    public void cancelAnimators() {
        // Only a running animator is cancelled and dropped; a finished one keeps its reference
        // until the next animation overwrites it.
        if (animSet != null && animSet.isRunning()) {
            animSet.cancel();
            animSet.removeAllListeners();
            animSet = null;
        }
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
            fadeAnimator.removeAllListeners();
            fadeAnimator = null;
        }
        // The delayed guide steps and bird returns are all posted through MainThreadHandler, so
        // they are cleared through it as well.
        MainThreadHandler.cancelAll();
    }

    @Override
    public void setupListeners() {
        // The bubble actions are not wired here: their listeners are attached to the popup views
        // that createBubbleView inflates each time.
        ivHint.setOnClickListener(this::onLevelUpClick);
        svgaBirdFront.setOnClickListener(this::onGuideFinishClick);
        svgaFeedButton.setOnClickListener(this::onFlyClick);
        svgaBirdHome.setOnClickListener(this::onHomeClick);
    }

    public final SVGAImageView getEggSvgaByIndex(int index) {
        return index == 0 ? svgaNestA : svgaWaterDrop;
    }

    /**
     * Loads the cached progress before refreshLevelUi reads level, experience and maxExperience.
     */
    public final void onLevelLoaded() {
        loadProgress();
        loadFingerSvga();
        // At level 0 and level 5 the hint is left as it is, since it is the level-up button there
        // (level 5 shows it after animateFlowerFade); at every other level it is hidden.
        if (level == 0) {
            StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird LV0");
        } else if (level != 5) {
            ivHint.setVisibility(View.GONE);
        }
        refreshLevelUi();
    }

    /**
     * dismissBubble sets actionBusy before the branch, so a second tap while the clip or ad is
     * pending returns at the guard above.
     */
    public final void doFeed() {
        if (actionBusy) {
            return;
        }
        actionType = 1;
        dismissBubble();
        if (feedState == 0) {
            playSvga("bird/siyang.svga");
            // The feed time is stored when the clip starts, not when it ends.
            PrefsStore.putLongAsync("BIRD_FEED_TIME", LocaleUtils.updateUseTime());
        } else if (1 == feedState) {
            DialogHelper.showCountdownAdDialog(getFragment().getActivity(), actionType, this);
        } else {
            // No clip and no dialog will follow this branch, so the lock just set by dismissBubble
            // is released right away.
            actionBusy = false;
        }
    }

    /**
     * Closing the popup fires its dismiss listener, onGuideStepThree, which then sees actionBusy
     * as true.
     */
    public final void dismissBubble() {
        actionBusy = true;
        if (bubblePopup != null) {
            bubblePopup.dismiss();
        }
    }

    public final SVGAImageView getStateSvgaByIndex(int index) {
        return index == 0 ? svgaBubbleOne : svgaNestB;
    }

    /**
     * Level-5 transition: svgaBubbleOne slides toward the front bird and fades over 1 s. A bird at
     * screen x 400 with width 200 gives an end translation of 300. The end listener then loads the
     * front bird and shows the level-up hint.
     */
    public final void animateFlowerFade() {
        int[] location = new int[2];
        svgaBirdFront.getLocationOnScreen(location);
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(svgaBubbleOne, "translationX", new float[]{0.0F, location[0] - svgaBirdFront.getWidth() / 2.0F});
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(svgaBubbleOne, "alpha", new float[]{1.0F, 0.0F});
        animSet = new AnimatorSet();
        animSet.playTogether(new Animator[]{moveAnim, fadeAnim});
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                loadBirdMainSvga();
                ivHint.setVisibility(View.VISIBLE);
            }
        });
        animSet.setDuration(1000L);
        animSet.start();
    }

    /**
     * The order matters for level 10, where playLevelAnimation hides experienceView and
     * updateProgress also keeps it hidden for that level.
     */
    public void refreshLevelUi() {
        playLevelAnimation();
        updateProgress(level, experience, maxExperience);
    }

    public final void checkGuide() {
        // The step-two check runs last, so it decides the hand's final visibility: visible
        // whenever step two is pending, and gone once step two is stored.
        guideOneDone = PrefsStore.getBoolean("BIRD_GUIDE_STEP_ONE", false);
        if (!guideOneDone) {
            svgaGuideHand.setVisibility(View.VISIBLE);
        } else {
            svgaGuideHand.setVisibility(View.GONE);
        }
        guideTwoDone = PrefsStore.getBoolean("BIRD_GUIDE_STEP_TWO", false);
        if (!guideTwoDone) {
            svgaGuideHand.setVisibility(View.VISIBLE);
            svgaGuideHand.setAlpha(1.0F);
        } else {
            svgaGuideHand.setVisibility(View.GONE);
        }
        // Only one delayed step is posted per call, step one first, so step two is scheduled by a
        // later checkGuide call, such as the one in onLevelUpClick.
        if (!guideOneDone) {
            MainThreadHandler.postDelayed(BirdWidget.this::onGuideStepOne, 5000L);
        } else if (!guideTwoDone) {
            MainThreadHandler.postDelayed(BirdWidget.this::onGuideStepTwo, 5000L);
        }
    }

    public final View createBubbleView() {
        // The layout is inflated without a parent, so the popup's WRAP_CONTENT size sets its
        // measurements.
        View contentView = LayoutInflater.from(getFragment().getContext()).inflate(R.layout.d0, null, false);
        SVGAImageView guideFinger = contentView.findViewById(R.id.jn);
        guideThreeDone = PrefsStore.getBoolean("BIRD_GUIDE_STEP_THREE", false);
        ImageView archorNest = contentView.findViewById(R.id.qg);
        ImageView archorWaterDrop = contentView.findViewById(R.id.zz);
        ImageView archorFlower = contentView.findViewById(R.id.zb);
        TextView textViewNest = contentView.findViewById(R.id.qh);
        TextView textViewFlower = contentView.findViewById(R.id.ig);
        TextView textViewDropWater = contentView.findViewById(R.id.a01);
        ImageView arrow = contentView.findViewById(R.id.qf);
        // bindLevelState sets nestState, feedState and waterState before any action listener can
        // read them, and it updates the icons and labels to match.
        bindLevelState(archorNest, archorFlower, archorWaterDrop, textViewNest, textViewFlower, textViewDropWater, arrow);
        archorNest.setOnClickListener(this::onNestClick);
        archorFlower.setOnClickListener(this::onFeedClick);
        archorWaterDrop.setOnClickListener(this::onWaterClick);
        // While guide step three is pending, the finger in the bubble shows for 3 s and then
        // hideGuideHand fades it.
        if (!guideThreeDone) {
            guideFinger.setVisibility(View.VISIBLE);
            MainThreadHandler.postDelayed(() -> hideGuideHand(guideFinger), 3000);
        }
        return contentView;
    }

    /**
     * Plays the looping finger prompt on svgaFinger for the front-bird guide; loadFingerSvga loads
     * the same asset into svgaGuideHand instead.
     */
    public final void playFingerClickSvga() {
        SvgaLoader.Companion.getShared().load("bird/finger_click.svga", new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SvgaVideoItem videoItem) {
                if (getFragment() == null) {
                    return;
                }
                if (getFragment().isRemoving()) {
                    return;
                }
                svgaFinger.setVideoItem(videoItem);
                svgaFinger.setLoops(0);
                svgaFinger.startAnimation();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    public final void playLevelSvga(String asset) {
        SvgaLoader.Companion.getShared().load(asset, new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SvgaVideoItem videoItem) {
                if (getFragment() == null) {
                    return;
                }
                if (getFragment().isRemoving()) {
                    return;
                }
                // The layout is resized before the item is set, so that the new clip appears at
                // half its native size.
                svgaBirdHome.setLayoutParams(computeVideoLayout(videoItem, svgaBirdHome));
                svgaBirdHome.setVideoItem(videoItem);
                svgaBirdHome.setLoops(0);
                svgaBirdHome.setVisibility(View.VISIBLE);
                svgaBirdHome.startAnimation();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Runs after each awarded action, but its body only runs when the stored day of month differs
     * from today's, so the counters change at most once per day value.
     */
    public final void recordClick() {
        int todayDay = PrefsStore.getInt("BIRD_OPEN_DAY", 0);
        int allDay = PrefsStore.getInt("BIRD_OPEN_ALL_DAY", 0);
        int dateDay = PrefsStore.getInt("BIRD_CLICK_DATE", 0);
        // With no stored time, the current time is used, and that value then takes the non-reset
        // branch.
        long dayDateTime = PrefsStore.getLong("BIRD_CLICK_TIME", System.currentTimeMillis());
        int now = TimeUtils.dayOfMonthNow();
        if (dateDay != now) {
            if (TimeUtils.isPastDay(dayDateTime)) {
                PrefsStore.putIntAsync("BIRD_OPEN_DAY", 0);
            } else {
                todayDay = todayDay + 1;
                PrefsStore.putIntAsync("BIRD_OPEN_DAY", todayDay);
            }
            if (todayDay == 1) {
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Click 1day");
            } else if (todayDay == 2) {
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Click 2day");
            } else if (todayDay == 3) {
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Click 3day");
            } else if (todayDay == 4) {
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Click 4day");
            } else if (todayDay == 5) {
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Click 5day");
            } else if (todayDay == 6) {
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Click 6day");
            } else if (todayDay >= 7) {
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Click 7-day");
            }
            allDay = allDay + 1;
            PrefsStore.putIntAsync("BIRD_OPEN_ALL_DAY", allDay);
            if (allDay == 1) {
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Click All 1day");
            } else if (allDay == 2) {
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Click All 2day");
            } else if (allDay == 3) {
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Click All 3day");
            } else if (allDay <= 6) {
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Click All 4-6day");
            } else if (allDay <= 10) {
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Click All 7-10day");
            } else {
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Click All 11-day");
            }
            // The date and time are stored last, so the next call on the same day of month skips
            // the whole block.
            PrefsStore.putIntAsync("BIRD_CLICK_DATE", TimeUtils.dayOfMonthNow());
            PrefsStore.putLongAsync("BIRD_CLICK_TIME", System.currentTimeMillis());
        }
    }

    /**
     * Fades one view from 1 to 0 over 500 ms and then removes it from the layout with GONE. It
     * replaces fadeAnimator, so an earlier fade that is still running can no longer be cancelled
     * through the field.
     */
    public final void fadeOutView(SVGAImageView svgaImageView) {
        fadeAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        fadeAnimator.setDuration(500L);
        fadeAnimator.addUpdateListener(animation -> svgaImageView.setAlpha((float) animation.getAnimatedValue()));
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                svgaImageView.setVisibility(View.GONE);
            }
        });
        fadeAnimator.start();
    }

    public final void gainExperience() {
        int pointsGain;
        // pointsGain is the raw new total before BirdSettings adjusts it; for example, 8 points
        // plus a nest action gives 11, and both addExperience and isLevelUp receive 11 with the
        // current maximum.
        if (actionType != 0) {
            pointsGain = experience + 1;
            experience = BirdSettings.addExperience(pointsGain, maxExperience);
            StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Exp 1");
        } else {
            pointsGain = experience + 3;
            experience = BirdSettings.addExperience(pointsGain, maxExperience);
            StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird Exp 3");
        }
        PrefsStore.putIntAsync("BIRD_EXPERIENCE", experience);
        if (BirdSettings.isLevelUp(pointsGain, maxExperience)) {
            // On a level-up the level is raised in memory and in storage. Reaching 5 prepares
            // svgaBubbleOne for animateFlowerFade. The light clip's BirdLevelCallback then redraws
            // the scene after loadLightSvga reloads progress.
            level += 1;
            PrefsStore.putIntAsync("BIRD_LEVEL", level);
            if (level == 5) {
                loadStateAnimation(0);
            }
            loadLightSvga();
        } else {
            // Without a level-up, the bar is updated in place from the stored values and the
            // ConfigWrapper event still announces the change.
            loadProgress();
            updateProgress(level, experience, maxExperience);
            EventBus.getDefault().post(new ConfigWrapper((WeatherPlaceFragment) getFragment()));
        }
        recordClick();
    }

    public final void loadFingerSvga() {
        SvgaLoader.Companion.getShared().load("bird/finger_click.svga", new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SvgaVideoItem videoItem) {
                if (getFragment() == null) {
                    return;
                }
                if (getFragment().isRemoving()) {
                    return;
                }
                svgaGuideHand.setVideoItem(videoItem);
                svgaGuideHand.setLoops(0);
                svgaGuideHand.startAnimation();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void refreshOnShow() {
        // Read fresh on every show so that a changed setting applies without a restart.
        boolean showHome = PrefsStore.getInt("BIRD_HOME_PAGE", 1) == 1;
        homeContainer.setVisibility(showHome ? View.VISIBLE : View.GONE);
        // The event is posted on every show, whether or not the bird is displayed.
        EventBus.getDefault().post(new ReservedStubOne());
        // Already loaded as home page: only remember the current setting
        if (isHomePage) {
            isHomePage = showHome;
            return;
        }
        // Only a change from hidden to shown reaches the loading below, which matches the
        // setupData path.
        isHomePage = showHome;
        if (!isHomePage) {
            return;
        }
        checkGuide();
        loadBirdMainSvga();
        onLevelLoaded();
    }

    /**
     * Loads the full-grown bird clip once and uses the same item for the front bird from level 5
     * up and for the feed-button bird at level 10.
     */
    public final void loadBirdMainSvga() {
        SvgaLoader.Companion.getShared().load("bird/bird5.svga", new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SvgaVideoItem videoItem) {
                if (getFragment() == null) {
                    return;
                }
                if (getFragment().isRemoving()) {
                    return;
                }
                if (level >= 5) {
                    // Until the finish flag is stored, a finger prompt plays over the front bird
                    // and is faded out 5 s later by finishGuide, which also stores the flag so it
                    // does not return.
                    if (!PrefsStore.getBoolean("BIRD_GUIDE_STEP_FINISH", false)) {
                        playFingerClickSvga();
                        MainThreadHandler.postDelayed(() -> finishGuide(), 5000L);
                    }
                    svgaBirdFront.setVideoItem(videoItem);
                    svgaBirdFront.setLoops(0);
                    svgaBirdFront.setVisibility(View.VISIBLE);
                    ivWaterFlag.setVisibility(View.VISIBLE);
                    svgaBirdFront.startAnimation();
                    
                }
                if (level == 10) {
                    svgaFeedButton.setVideoItem(videoItem);
                    svgaFeedButton.setLoops(0);
                    ivLeftIcon.setVisibility(View.VISIBLE);
                    svgaFeedButton.setVisibility(View.VISIBLE);
                    svgaFeedButton.startAnimation();
                }
            }

            @Override
            public void onFailed() {

            }

            private void finishGuide() {
                PrefsStore.putBooleanAsync("BIRD_GUIDE_STEP_FINISH", true);
                fadeOutView(svgaFinger);
            }
        });
    }

    /**
     * Shown after an action clip while guide step three is pending. It is placed at the anchor's
     * measured width on x and at the anchor's screen y minus 90 dp on y. For an anchor at y 600 px
     * where 90 dp is 270 px, that puts the popup at y 330.
     */
    public final void showLevelPopup() {
        levelPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(NewWeatherApp.getAppContext()).inflate(R.layout.d1, null, false);
        levelPopup.setContentView(contentView);
        levelPopup.setBackgroundDrawable(new ColorDrawable());
        // Outside-touchable plus focusable, with a background drawable set, lets a tap outside
        // close the popup.
        levelPopup.setOutsideTouchable(true);
        levelPopup.setFocusable(true);
        levelPopup.setTouchable(true);
        int[] location = new int[2];
        ivAnchor.getLocationOnScreen(location);
        int dp90 = UnitConverter.dpToPx(getFragment().getContext(), 90.0F);
        int xOff = ivAnchor.getMeasuredWidth();
        levelPopup.setAnimationStyle(R.style.gr);
        levelPopup.showAtLocation(ivAnchor, Gravity.START | Gravity.TOP, xOff, location[1] - dp90);
    }


    /**
     * The nest has three states: 0 when done, 1 when the hint is on, which shows the arrow and
     * leads to the ad dialog, and 2 otherwise. Feed and water only take 0 or 2. Selected icons
     * mark finished tasks, and unfinished ones show their label text.
     */
    public final void bindLevelState(ImageView iconNest, ImageView iconFlower, ImageView iconWaterDrop, TextView textViewNest, TextView textViewFlower, TextView textViewWaterDrop, ImageView arrowView) {
        if (BirdSettings.isNestDone()) {
            nestState = 0;
            iconNest.setSelected(true);
        } else {
            if (BirdSettings.hasNestHint()) {
                nestState = 1;
                arrowView.setVisibility(View.VISIBLE);
            } else {
                this.nestState = 2;
            }
            iconNest.setSelected(false);
            textViewNest.setText(BirdSettings.getNestText());
            textViewNest.setVisibility(View.VISIBLE);

        }

        if (BirdSettings.isFeedDone()) {
            feedState = 0;
            iconFlower.setSelected(true);
        } else {
            feedState = 2;
            iconFlower.setSelected(false);
            textViewFlower.setVisibility(View.VISIBLE);
            textViewFlower.setText(BirdSettings.getFeedText());
        }
        if (BirdSettings.isWaterDone()) {
            waterState = 0;
            iconWaterDrop.setSelected(true);
        } else {
            waterState = 2;
            iconWaterDrop.setSelected(false);
            textViewWaterDrop.setText(BirdSettings.getWaterText());
            textViewWaterDrop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Progress is reloaded before the clip starts, so BirdLevelCallback reads the stored level,
     * including a level just raised by onLevelUpClick.
     */
    public final void loadLightSvga() {
        loadProgress();
        SvgaLoader.Companion.getShared().load("bird/light.svga", new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SvgaVideoItem videoItem) {
                if (getFragment() == null) {
                    return;
                }
                if (getFragment().isRemoving()) {
                    return;
                }
                lightOn = true;
                svgaFlower.setVideoItem(videoItem);
                svgaFlower.setCallback(new BirdLevelCallback());
                svgaFlower.setLoops(1);
                svgaFlower.startAnimation();
                
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Level-10 fade over 500 ms. At the end, the home views are made INVISIBLE rather than GONE,
     * so the layout keeps their space.
     */
    public final void fadeOutBirds() {
        fadeAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        fadeAnimator.addUpdateListener(animation -> updateFade(animation));
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivAnchor.setVisibility(View.INVISIBLE);
                svgaBirdHome.setVisibility(View.INVISIBLE);
                ivFlowerIcon.setVisibility(View.INVISIBLE);
                experienceView.setVisibility(View.INVISIBLE);
            }
        });
        fadeAnimator.setDuration(500L);
        fadeAnimator.start();
    }

    /**
     * Same flow as doFeed, with the water clip and BIRD_WATER_TIME.
     */
    public final void onWaterAction() {
        if (actionBusy) {
            return;
        }
        actionType = 2;
        dismissBubble();
        if (waterState == 0) {
            playSvga("bird/heshui.svga");
            PrefsStore.putLongAsync("BIRD_WATER_TIME", LocaleUtils.updateUseTime());
        } else if (1 == waterState) {
            DialogHelper.showCountdownAdDialog(getFragment().getActivity(), actionType, this);
        } else {
            actionBusy = false;
        }
    }

    public final void playLevelAnimation() {
        // Levels 6 to 9 reuse the clips of levels 1 to 4. Level 0 and values outside 1 to 10 match
        // no case, so nothing is drawn here.
        switch (level) {
            case 1:
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird LV1");
                playLevelSvga("bird/bird1.svga");
                break;
            case 2:
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird LV2");
                playLevelSvga("bird/bird2.svga");
                break;
            case 3:
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird LV3");
                playLevelSvga("bird/bird3.svga");
                break;
            case 4:
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird LV4");
                playLevelSvga("bird/bird4.svga");
                break;
            case 5:
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird LV5");
                // At level 5 the home bird is hidden and the front bird appears at the end of
                // animateFlowerFade.
                svgaBirdHome.setVisibility(View.INVISIBLE);
                animateFlowerFade();
                break;

            case 6:
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird LV6");
                playLevelSvga("bird/bird1.svga");
                break;

            case 7:
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird LV7");
                playLevelSvga("bird/bird2.svga");
                break;

            case 8:
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird LV8");
                playLevelSvga("bird/bird3.svga");
                break;

            case 9:
                StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Bird LV9");
                playLevelSvga("bird/bird4.svga");
                break;

            case 10:
                // lightOn is true when the level was reached through the light clip, which gives a
                // fade; on a plain page load it is false, so the views are hidden at once.
                if (lightOn) {
                    fadeOutBirds();
                } else {
                    svgaBirdHome.setVisibility(View.INVISIBLE);
                    ivAnchor.setVisibility(View.INVISIBLE);
                    ivFlowerIcon.setVisibility(View.INVISIBLE);
                    experienceView.setVisibility(View.INVISIBLE);
                }
                loadBirdMainSvga();
                break;
        }
    }

    /**
     * Unlike feed and water, nest state 1 is reachable through bindLevelState, so this is where
     * the ad dialog comes from in practice; onAdClose then plays the nest clip.
     */
    public final void onNestAction() {
        if (actionBusy) {
            return;
        }
        actionType = 0;
        dismissBubble();
        if (nestState == 0) {
            playSvga("bird/zhuchao.svga");
            PrefsStore.putLongAsync("BIRD_NEST_TIME", LocaleUtils.updateUseTime());
        } else if (1 == nestState) {
            DialogHelper.showCountdownAdDialog(getFragment().getActivity(), actionType, this);
        } else {
            actionBusy = false;
        }
    }

    /**
     * maxExperience depends on the level, so this must run again after any level change before the
     * bar is drawn.
     */
    public final void loadProgress() {
        level = PrefsStore.getInt("BIRD_LEVEL", 0);
        experience = PrefsStore.getInt("BIRD_EXPERIENCE", 0);
        maxExperience = BirdSettings.getMaxExperience(level);
    }

    public final void loadZhenmianSvga(final int index) {
        SvgaLoader.Companion.getShared().load("bird/bird_zhenmian.svga", new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SvgaVideoItem videoItem) {
                if (getFragment() == null) {
                    return;
                }
                if (getFragment().isRemoving()) {
                    return;
                }
                getEggSvgaByIndex(index).setVideoItem(videoItem);
                getEggSvgaByIndex(index).setLoops(0);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Each accepted home tap builds a new popup; only the newest one is kept in bubblePopup, which
     * is what dismissBubble closes.
     */
    public final void showBubble() {
        if (getFragment() == null) {
            return;
        }
        if (getFragment().isRemoving()) {
            return;
        }
        bubblePopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bubblePopup.setContentView(createBubbleView());
        bubblePopup.setBackgroundDrawable(new ColorDrawable());
        bubblePopup.setOutsideTouchable(true);
        bubblePopup.setFocusable(true);
        bubblePopup.setTouchable(true);
        // The dismiss listener drives guide step three and its finish event; see onGuideStepThree.
        bubblePopup.setOnDismissListener(() -> onGuideStepThree());
        int[] location = new int[2];
        ivAnchor.getLocationOnScreen(location);
        int dp90 = UnitConverter.dpToPx(getFragment().getContext(), 90.0F);
        int xOff = ivAnchor.getMeasuredWidth();
        bubblePopup.setAnimationStyle(R.style.gr);
        bubblePopup.showAtLocation(ivAnchor, Gravity.START | Gravity.TOP, xOff, location[1] - dp90);
    }

    /**
     * Return flight over 3 s: the other view of the pair grows and fades in while it moves by the
     * bird's screen x and by the bird's y plus half its height. A bird at screen x 120, y 300 and
     * height 200 gives an end translation of (120, 400). At the end the resting bird and its icon
     * reappear, and the moving view is hidden.
     */
    public final void animateFlyIn(final int index) {
        int[] location = new int[2];
        getBirdSvgaByIndex(index).getLocationOnScreen(location);
        // show
        getEggSvgaByIndex(index).setVisibility(View.VISIBLE);
        getEggSvgaByIndex(index).startAnimation();
        float targetY = getBirdSvgaByIndex(index).getY() + getBirdSvgaByIndex(index).getMeasuredHeight() / 2.0F;

        ObjectAnimator animTranslateX = ObjectAnimator.ofFloat(getEggSvgaByIndex(index), "translationX", 0.0f, location[0]);
        ObjectAnimator animTranslateY = ObjectAnimator.ofFloat(getEggSvgaByIndex(index), "translationY", 0.0f, targetY);
        ObjectAnimator animFadeIn = ObjectAnimator.ofFloat(getEggSvgaByIndex(index), "alpha", new float[]{0.0F, 1.0F});
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(getEggSvgaByIndex(index), "scaleX", new float[]{0.0F, 1.0F});
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(getEggSvgaByIndex(index), "scaleY", new float[]{0.0F, 1.0F});
        animSet = new AnimatorSet();
        animSet.playTogether(animTranslateX, animTranslateY, animFadeIn, animScaleX, animScaleY);
        animSet.setDuration(3000L);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getBirdSvgaByIndex(index).setVisibility(View.VISIBLE);
                getStateIconByIndex(index).setVisibility(View.VISIBLE);
                getEggSvgaByIndex(index).setVisibility(View.INVISIBLE);
            }
        });
        animSet.start();
    }

    public final void updateProgress(int levelNow, int exp, int maxExp) {
        // Levels 0, 5 and 10 show no experience bar; at those levels progress moves through the
        // hint tap or the flights instead.
        if (levelNow == 0 || levelNow == 5 || levelNow == 10) {
            experienceView.setVisibility(View.GONE);
            return;
        }
        experienceView.setCurrentProgress(exp);
        experienceView.setMaxProgress(maxExp);
        // The custom view is invalidated so that it redraws with the new values.
        experienceView.invalidate();
        experienceView.setVisibility(View.VISIBLE);
    }

    /**
     * Flight over 3 s: the clip starts at the bird's screen x minus half its width and moves to
     * the screen width, rising 400 px while it shrinks and fades. A bird at x 300 with width 200
     * starts at 200 and, on a 1080 px screen, ends at 1080.
     */
    public final void animateFlyOut(final int index) {
        int[] location = new int[2];
        getBirdSvgaByIndex(index).getLocationOnScreen(location);
        ObjectAnimator animTranslateX = ObjectAnimator.ofFloat(getStateSvgaByIndex(index), "translationX",
                new float[]{location[0] - getBirdSvgaByIndex(index).getWidth() / 2.0F,
                        ScreenUtil.getScreenWidth(NewWeatherApp.getAppContext())});
        ObjectAnimator animTranslateY = ObjectAnimator.ofFloat(getStateSvgaByIndex(index), "translationY",
                new float[]{0.0F, -400.0F});
        ObjectAnimator animFadeOut = ObjectAnimator.ofFloat(getStateSvgaByIndex(index), "alpha", new float[]{1.0F, 0.0F});
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(getStateSvgaByIndex(index), "scaleX", new float[]{1.0F, 0.0F});
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(getStateSvgaByIndex(index), "scaleY", new float[]{1.0F, 0.0F});
        animSet = new AnimatorSet();
        animSet.playTogether(new Animator[]{animTranslateX, animTranslateY, animScaleX, animScaleY, animFadeOut});
        animSet.setDuration(3000L);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing the flag here rather than at the tap keeps further taps ignored until
                // the bird has fully left.
                if (index == 0) {
                    guideFinished = false;
                } else {
                    isFlying = false;
                }
                loadZhenmianSvga(index);
                // The bird comes back 5 s after leaving. loadZhenmianSvga only assigns the item,
                // and animateFlyIn shows the view and calls startAnimation() on it.
                MainThreadHandler.postDelayed(() -> animateFlyIn(index), 5000L);
            }
        });
        animSet.start();
    }
}
