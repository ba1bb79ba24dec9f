/*
 * Runs a daily check-in screen with a three-step streak that grants radar free days. initData
 * reads whether today is already signed and the stored streak count (SIGN_CONTINUOUS_DAY, default
 * 2), and from these sets the button, a highlighted day icon and the days-remaining text. doSign
 * records today and compares the time of the last sign (SIGN_PREVIOUS_TIME) to either restart the
 * streak at 1 or advance it. Reaching 3 posts SignRewardEvent, adds three radar free days, unlocks
 * the radar and resets the count to 0. Icon changes go through fadeIn and fadeOut, and fading in
 * the third icon starts an SVGA animation whose end fades that icon out again. A Dimension event
 * on EventBus closes the screen.
 */
package com.weather.forecast.sign;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.weather.forecast.BaseActivity;
import com.weather.forecast.Dimension;
import com.weather.forecast.EventBus;
import com.weather.forecast.Subscribe;
import com.weather.forecast.JsonParser;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.ProductCatalog;
import com.weather.forecast.ReservedStubFour;
import com.weather.forecast.SignRewardEvent;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.SubscriptionPlan;
import com.weather.forecast.SvgaCallback;
import com.weather.forecast.SvgaLoader;
import com.weather.forecast.SvgaVideoItem;
import com.weather.forecast.TimeUtils;
import com.weather.forecast.campweather.R;
import com.weather.forecast.sign.widget.SignCalendarView;

import java.util.List;
import java.util.Map;

public class SignActivity extends BaseActivity {
   public TextView titleView;
   public ImageView backView;
   public TextView dateView;
   public Button signButton;
   public SignCalendarView calendarView;
   public Button repairButton;
   public ImageView dayOneView;
   public ImageView dayTwoView;
   public ImageView dayThreeView;
   public SVGAImageView finishAnimView;
   /**
    * Holds the animator most recently started by fadeIn or fadeOut. Each call overwrites it, and
    * releaseResources cancels whatever it holds at that moment.
    */
   public ObjectAnimator fadeAnimator;
   public TextView radarTipView;
   public TextView remainingDaysView;

   @Override
   public int getLayoutResId() {
      return R.layout.am;
   }

   @Override
   public void initViews() {
      this.titleView = this.findViewById(R.id.yj);
      this.backView = this.findViewById(R.id.cu);
      this.dateView = this.findViewById(R.id.fr);
      this.signButton = this.findViewById(R.id.ul);
      this.calendarView = this.findViewById(R.id.um);
      this.repairButton = this.findViewById(R.id.j2);
      this.dayOneView = this.findViewById(R.id.s_);
      this.dayTwoView = this.findViewById(R.id.sa);
      this.dayThreeView = this.findViewById(R.id.sb);
      this.finishAnimView = this.findViewById(R.id.uo);
      this.radarTipView = this.findViewById(R.id.sc);
      this.remainingDaysView = this.findViewById(R.id.ut);
   }

   @Override
   public void initListeners() {
      this.backView.setOnClickListener(view -> this.onBackClicked(view));
      this.signButton.setOnClickListener(view -> this.onSignClicked(view));
      this.repairButton.setOnClickListener(view -> this.onRepairClicked(view));
   }

   @Override
   public void initData() {
      this.titleView.setText(R.string.m4);
      this.dateView.setText(TimeUtils.formatCurrentTime(this) + "," + TimeUtils.currentYear());
      // Only the day-of-month number is checked, passed as a string. If today is already in the
      // list, the button is disabled and shows its signed text.
      if (LocaleUtils.isSignedDate(String.valueOf(TimeUtils.dayOfMonthNow()))) {
         this.signButton.setEnabled(false);
         this.signButton.setText(R.string.lc);
      }

      // With no stored value the default 2 applies: day two is highlighted and 3 - 2 = 1 day
      // remains. A stored 0, written after a reward, highlights no icon and shows 3.
      int continuousDay = PrefsStore.getInt("SIGN_CONTINUOUS_DAY", 2);
      if (continuousDay == 1) {
         if (this.dayOneView != null) {
            this.dayOneView.setAlpha(1.0F);
         }
      } else if (continuousDay == 2 && this.dayTwoView != null) {
         this.dayTwoView.setAlpha(1.0F);
      }

      this.remainingDaysView.setText(this.getString(R.string.fa, 3 - continuousDay));
      this.updateRadarCountdown();
   }

   private void onBackClicked(View view) {
      this.finish();
   }

   private void onSignClicked(View view) {
      this.doSign();
   }

   @SuppressLint({"StringFormatInvalid"})
   public final void doSign() {
      StatisticsTracker.getInstance(this).logEvent("Sign");
      // The sign list stores this day-of-month number, not a full date.
      int today = TimeUtils.dayOfMonthNow();
      long currentTimeMillis = System.currentTimeMillis();
      List<Integer> signDates = LocaleUtils.getSignDateList();
      // When the list holds exactly 14 entries, it is emptied and the empty list is saved before
      // today is added, so that sign starts a fresh list.
      if (signDates != null && signDates.size() == 14) {
         signDates.clear();
         PrefsStore.putStringAsync("SIGN_DATE_LIST", JsonParser.toJson(signDates));
      }

      LocaleUtils.addSignDate(today);
      this.calendarView.refresh();
      this.signButton.setEnabled(false);
      // When no earlier sign time is stored, the current time is used, so the check compares
      // against the present moment.
      long previousTime = PrefsStore.getLong("SIGN_PREVIOUS_TIME", currentTimeMillis);
      if (TimeUtils.isPastDay(previousTime)) {
         // The streak was broken, so it starts over at day one.
         PrefsStore.putIntAsync("SIGN_CONTINUOUS_DAY", 1);
         LocaleUtils.showToastRes(R.string.lh);
         this.fadeOut(this.dayTwoView);
         this.fadeIn(this.dayOneView);
         this.remainingDaysView.setText(this.getString(R.string.fa, 2));
      } else {
         // Worked case: a stored 1 becomes 2, which shows the day-two toast, fades in day two,
         // stores 2 and shows 3 - 2 = 1 remaining. A stored 2 becomes 3 and takes the reward
         // branch.
         int continuousDay = PrefsStore.getInt("SIGN_CONTINUOUS_DAY", 2) + 1;
         this.showRewardTip(continuousDay);
         if (continuousDay == 3) {
            EventBus.getDefault().post(new SignRewardEvent());
            // This flag separates the first reward from later ones, so each is logged under its
            // own event name.
            if (!PrefsStore.getBoolean("KEY_IS_FIRST_REWARD_SIGN", false)) {
               PrefsStore.putBooleanAsync("KEY_IS_FIRST_REWARD_SIGN", true);
               StatisticsTracker.getInstance(this).logEvent("Sign Reward1");
            } else {
               StatisticsTracker.getInstance(this).logEvent("Sign Reward2");
            }

            // Resetting to 0 means the next consecutive sign yields 1, restarting the three-step
            // cycle, so the remaining text shows 3.
            PrefsStore.putIntAsync("SIGN_CONTINUOUS_DAY", 0);
            this.grantRadarFreeDay(currentTimeMillis);
            this.remainingDaysView.setText(this.getString(R.string.fa, 3));
         } else {
            PrefsStore.putIntAsync("SIGN_CONTINUOUS_DAY", continuousDay);
            this.remainingDaysView.setText(this.getString(R.string.fa, 3 - continuousDay));
         }
      }

      this.signButton.setText(R.string.lc);
      // Saved only after the comparison above, so the next sign measures the gap from this one.
      PrefsStore.putLongAsync("SIGN_PREVIOUS_TIME", currentTimeMillis);
      EventBus.getDefault().post(new ReservedStubFour());
   }

   /**
    * Fades a view from transparent to opaque over one second. Only when the view is dayThreeView
    * does the end of the fade start playFinishAnimation.
    */
   public final void fadeIn(ImageView view) {
      this.fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F});
      this.fadeAnimator.setDuration(1000L);
      this.fadeAnimator.setRepeatCount(0);
      this.fadeAnimator.start();
      this.fadeAnimator.addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            if (view == SignActivity.this.dayThreeView) {
               SignActivity.this.playFinishAnimation();
            }
         }
      });
   }

   public final void fadeOut(ImageView view) {
      this.fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F});
      this.fadeAnimator.setDuration(1000L);
      this.fadeAnimator.setRepeatCount(0);
      this.fadeAnimator.start();
   }

   /**
    * Values 1 to 3 each show their own toast and fade. Any other value shows nothing. On 3, day
    * two fades out while day three fades in.
    */
   public final void showRewardTip(int continuousDay) {
      if (continuousDay == 1) {
         LocaleUtils.showToastRes(R.string.li);
         this.fadeIn(this.dayOneView);
      } else if (continuousDay == 2) {
         LocaleUtils.showToastRes(R.string.lk);
         this.fadeIn(this.dayTwoView);
      } else if (continuousDay == 3) {
         LocaleUtils.showToastRes(R.string.lj);
         this.fadeOut(this.dayTwoView);
         this.fadeIn(this.dayThreeView);
      }
   }

   public final void updateRadarCountdown() {
      // While the radar is locked, the locked text is shown. Otherwise the text shows the date
      // three days ahead, formatted with its weekday, and that date's day of month as the two
      // format arguments.
      if (NewWeatherApp.radarLocked) {
         this.radarTipView.setText(R.string.lf);
      } else {
         long time = System.currentTimeMillis();
         // Three days from now, added in milliseconds.
         time = TimeUtils.addToDate(time, 14, 259200000);
         String dateText = TimeUtils.formatDateTimeWeekday(this, time);
         int day = TimeUtils.dayOfMonth(time);
         this.radarTipView.setText(this.getString(R.string.f_, new Object[]{dateText, day}));
      }
   }

   /**
    * Chain: fadeIn(dayThreeView) ends, this loads the asset, one loop plays, then
    * SignAdCallback.onFinished fades dayThreeView out again. Nothing happens if the view is
    * missing or the screen is closing.
    */
   public final void playFinishAnimation() {
      if (this.finishAnimView != null) {
         SvgaLoader.Companion.getShared().load("sign/radar_sign_finish.svga", new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SvgaVideoItem item) {
               if (SignActivity.this.finishAnimView != null) {
                  if (!SignActivity.this.isFinishing()) {
                     SignActivity.this.finishAnimView.setVideoItem(item);
                     SignActivity.this.finishAnimView.setCallback(new SignAdCallback());
                     SignActivity.this.finishAnimView.setLoops(1);
                     SignActivity.this.finishAnimView.startAnimation();
                  }
               }
            }

            @Override
            public void onFailed() {
            }
         });
      }
   }

   /**
    * Adds three to the stored free-day count; for example, 2 becomes 5. It then clears radarLocked
    * and refreshes the tip, so the date replaces the locked text at once.
    */
   public final void grantRadarFreeDay(long currentTimeMillis) {
      int freeDays = PrefsStore.getInt("RADAR_FREE_DAY", 0);
      freeDays += 3;
      PrefsStore.putIntAsync("RADAR_FREE_DAY", freeDays);
      NewWeatherApp.radarLocked = false;
      this.updateRadarCountdown();
   }

   @Override
   public void releaseResources() {
      super.releaseResources();
      // Cancelling and removing listeners stops a pending fadeIn listener from starting the finish
      // animation after release.
      if (this.fadeAnimator != null) {
         if (this.fadeAnimator.isRunning()) {
            this.fadeAnimator.cancel();
         }

         this.fadeAnimator.removeAllListeners();
         this.fadeAnimator = null;
      }
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      StatisticsTracker.getInstance(this).logEvent("Sign Open");
      // The bus registration made here is removed in onDestroy.
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }
   }

   @Subscribe
   public void onSubEvent(Dimension event) {
      this.finish();
   }

   private void onRepairClicked(View view) {
      // Products are looked up by integer key. Nothing happens if the catalog is null or empty or
      // has no entry under 4; a toast appears only when launchPurchase returns false.
      Map<Integer, SubscriptionPlan> products = ProductCatalog.productsById;
      if (products != null && !products.isEmpty()) {
         SubscriptionPlan plan = ProductCatalog.productsById.get(4);
         if (plan != null && !ProductCatalog.launchPurchase(this, plan.getId())) {
            LocaleUtils.showToastRes(R.string.jh);
         }
      }
   }

   // Fades out the third day icon once the finish animation has played.
   public class SignAdCallback implements SvgaCallback {
      @Override
      public void onProgress(int frame, double percentage) {
      }

      @Override
      public void onPause() {
      }

      @Override
      public void onLoopCompleted() {
      }

      @Override
      public void onFinished() {
         // The check skips the fade when the screen is already closing.
         if (!SignActivity.this.isFinishing()) {
            SignActivity.this.fadeOut(SignActivity.this.dayThreeView);
         }
      }
   }
}
