/*
 * Shows a settings list and handles leaving the screen, either directly or after a loading
 * animation and an interstitial ad. addSettingItems fills settingItems, and initData hands that
 * list to a WeatherSettingsAdapter shown in the RecyclerView. When the user goes back and the
 * adapter reports changes, a restart dialog is shown; otherwise the screen closes. A LoadEvent
 * received over EventBus sets loadingStarted, plays a one-loop loading animation and requests an
 * ad at the same time. The screen then closes when the animation ends or when the ad is clicked,
 * fails or cannot be requested, and releaseResources unregisters and tears down the ad objects.
 */
package com.weather.forecast.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.weather.forecast.AdEventAdapter;
import com.weather.forecast.AdHolder;
import com.weather.forecast.AdLoader2;
import com.weather.forecast.BaseActivity;
import com.weather.forecast.CancellableAdHolder;
import com.weather.forecast.Destroyable;
import com.weather.forecast.DialogHelper;
import com.weather.forecast.EventBus;
import com.weather.forecast.Subscribe;
import com.weather.forecast.ForecastConfig;
import com.weather.forecast.LoadEvent;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.SettingItem;
import com.weather.forecast.SettingPosition;
import com.weather.forecast.SpacingItemDecoration;
import com.weather.forecast.SvgaCallback;
import com.weather.forecast.SvgaLoader;
import com.weather.forecast.SvgaVideoItem;
import com.weather.forecast.WeatherSettingsAdapter;
import com.weather.forecast.campweather.R;
import com.weather.forecast.main.MainActivity;
import com.weather.forecast.widget.FixedLinearManager;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {
   public TextView titleView;
   public RecyclerView recyclerView;
   public ImageView backView;
   public WeatherSettingsAdapter adapter;
   public List<SettingItem> settingItems;
   public SVGAImageView loadingView;
   /**
    * Set only when the ad loader binds a CancellableAdHolder; it is cancelled and cleared in
    * releaseResources.
    */
   public CancellableAdHolder adHolder;
   /**
    * Handle returned by AdLoader2.load; it is destroyed and set to null in releaseResources.
    */
   public Destroyable adRequest;
   /**
    * Becomes true on the first LoadEvent. From then on onBackPressed ignores the system back
    * unless the adapter has changes, in which case the dialog still appears.
    */
   public boolean loadingStarted;

   @Override
   public int getLayoutResId() {
      return R.layout.al;
   }

   @Override
   public void initViews() {
      this.titleView = this.findViewById(R.id.yj);
      this.recyclerView = this.findViewById(R.id.uc);
      this.backView = this.findViewById(R.id.cu);
      this.loadingView = this.findViewById(R.id.nh);
   }

   @Override
   public void initListeners() {
      // The on-screen back button goes to onBackClicked, which, unlike onBackPressed, does not
      // look at loadingStarted.
      this.backView.setOnClickListener(view -> this.onBackClicked(view));
   }

   @Override
   public void initData() {
      // Must run before the adapter is built, because settingItems stays null until the first
      // addItem call creates it.
      this.addSettingItems();
      this.titleView.setText(R.string.m3);
      this.adapter = new WeatherSettingsAdapter(this, this.settingItems);
      this.recyclerView.addItemDecoration(new SpacingItemDecoration(5));
      this.recyclerView.setLayoutManager(new FixedLinearManager(this, 1, false));
      LocaleUtils.disableChangeAnimation(this.recyclerView);
      this.recyclerView.setAdapter(this.adapter);
   }

   private void onBackClicked(View view) {
      // Before initData has created the adapter, the back button does nothing.
      if (this.adapter != null) {
         if (this.adapter.hasChanges()) {
            DialogHelper.showRestartDialog(this, this.adapter, ForecastConfig.getSetReturn());
         } else {
            this.finish();
         }
      }
   }

   /**
    * Rows appear in the order of these calls. Only the type 1 rows are given an option array from
    * resources; the others pass no options, so addItem builds them with the three-argument
    * SettingItem constructor.
    */
   public final void addSettingItems() {
      this.addItem(R.string.la, 0, SettingPosition.POSITION_UNIT_SETTINGS);
      this.addItem(R.string.l8, 1, SettingPosition.POSITION_TEMPERATURE, this.getResources().getStringArray(R.array.j));
      this.addItem(R.string.l_, 1, SettingPosition.POSITION_SPEED, this.getResources().getStringArray(R.array.i));
      this.addItem(R.string.l7, 1, SettingPosition.POSITION_PRESSURE, this.getResources().getStringArray(R.array.h));
      this.addItem(R.string.l5, 1, SettingPosition.POSITION_DISTANCE, this.getResources().getStringArray(R.array.f));
      this.addItem(R.string.l9, 1, SettingPosition.POSITION_TIME, this.getResources().getStringArray(R.array.k));
      this.addItem(R.string.l4, 1, SettingPosition.POSITION_DATE, this.getResources().getStringArray(R.array.e));
      this.addItem(R.string.l6, 1, SettingPosition.POSITION_PRECIPITATION, this.getResources().getStringArray(R.array.g));
      this.addItem(R.string.ky, 0, SettingPosition.POSITION_PET_SETTING);
      this.addItem(R.string.kz, 2, SettingPosition.POSITION_PET_HOME_PAGE);
      this.addItem(R.string.l0, 2, SettingPosition.POSITION_PET_PUSH);
      this.addItem(R.string.l1, 0, SettingPosition.POSITION_TIP_SETTING);
      this.addItem(R.string.l2, 2, SettingPosition.POSITION_TIP_TODAY);
      this.addItem(R.string.l3, 2, SettingPosition.POSITION_TIP_TOMORROW);
      this.addItem(R.string.kv, 0, SettingPosition.POSITION_NOTIFICATION_STYLE);
      this.addItem(R.string.ku, 3, SettingPosition.POSITION_NOTIFICATION_TYPE);
      this.addItem(R.string.ai, 0, SettingPosition.POSITION_NOTIFICATION_ALERT_TYPE);
      this.addItem(R.string.eq, 2, SettingPosition.POSITION_EXTREME_WEATHER);
      this.addItem(R.string.ka, 2, SettingPosition.POSITION_RAIN_SNOW_REMINDER);
      this.addItem(R.string.fo, 2, SettingPosition.POSITION_HIGH_TEMPERATURE);
      this.addItem(R.string.gg, 2, SettingPosition.POSITION_LOW_TEMPERATURE);
      this.addItem(R.string.ks, 0, SettingPosition.POSITION_NOTIFICATION_SETTINGS);
      this.addItem(R.string.kw, 2, SettingPosition.POSITION_NOTIFICATION_PUSH);
   }

   @Override
   public void releaseResources() {
      // The base class releases its own resources first, then this screen drops its bus
      // registration and ad objects.
      super.releaseResources();
      // Guarded so that a repeated call, or a call on an instance that never registered, leaves
      // the bus untouched.
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }

      if (this.adRequest != null) {
         this.adRequest.destroy();
         this.adRequest = null;
      }

      // A holder that is already cancelled is neither cancelled again nor cleared.
      if (this.adHolder != null && !this.adHolder.isCancelled()) {
         this.adHolder.cancel();
         this.adHolder = null;
      }
   }

   @Override
   public void onBackPressed() {
      // A pending restart dialog takes priority over the loading lock, so changes are never
      // dropped silently by the system back.
      if (this.adapter != null && this.adapter.hasChanges()) {
         DialogHelper.showRestartDialog(this, this.adapter, ForecastConfig.getSetReturn());
      } else if (!this.loadingStarted) {
         super.onBackPressed();
      }
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Registration lets onLoadEvent receive LoadEvent posts; the matching unregister happens in
      // releaseResources.
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }
   }

   @Subscribe
   public void onLoadEvent(LoadEvent event) {
      // The animation and the ad request start together, and whichever path reaches finish() first
      // ends the screen.
      this.loadingStarted = true;
      this.showLoadingAnimation();
      this.loadInterstitialAd();
   }

   public final void showLoadingAnimation() {
      // Ad-free users leave at once without the animation, and loadInterstitialAd also does
      // nothing for them.
      if (NewWeatherApp.isAdFree()) {
         this.finish();
      } else {
         this.loadingView.setVisibility(View.VISIBLE);
         this.loadingView.setBackgroundColor(MainActivity.getThemeColor());
         SvgaLoader.Companion.getShared().load("loading/loading.svga", new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SvgaVideoItem item) {
               // The asset loads asynchronously, so the screen may already be closing or the view
               // gone by the time this callback runs.
               if (!SettingActivity.this.isFinishing()) {
                  if (SettingActivity.this.loadingView == null) {
                     return;
                  }

                  SettingActivity.this.loadingView.setVideoItem(item);
                  // A single loop makes SettingAdCallback.onFinished fire after one pass, and that
                  // callback closes the screen.
                  SettingActivity.this.loadingView.setLoops(1);
                  SettingActivity.this.loadingView.setCallback(new SettingAdCallback());
                  SettingActivity.this.loadingView.startAnimation();
               }
            }

            @Override
            public void onFailed() {
            }
         });
      }
   }

   public final void loadInterstitialAd() {
      if (!NewWeatherApp.isAdFree()) {
         // The numeric arguments are passed to the loader exactly as given.
         this.adRequest = AdLoader2.load(this, 600011, 1, new AdEventAdapter() {
            @Override
            public void bind(AdHolder holder) {
               // Holders of any other type are ignored. The ad is shown only if the screen is
               // still open and releaseResources has not cancelled the holder.
               if (holder instanceof CancellableAdHolder) {
                  SettingActivity.this.adHolder = (CancellableAdHolder)holder;
                  if (!SettingActivity.this.isFinishing() && !SettingActivity.this.adHolder.isCancelled()) {
                     SettingActivity.this.adHolder.show(SettingActivity.this);
                  }
               }
            }

            @Override
            public void onClicked() {
               super.onClicked();
               SettingActivity.this.finish();
            }

            @Override
            public void onFailed() {
               super.onFailed();
               SettingActivity.this.finish();
            }
         });
         // A null handle means no request was made, so nothing would ever close the screen; it
         // finishes here instead.
         if (this.adRequest == null) {
            this.finish();
         }
      }
   }

   /**
    * Builds one SettingItem and appends it, creating the list on the first call. Duplicates are
    * not checked. For example, addItem(R.string.la, 0, POSITION_UNIT_SETTINGS) has options.length
    * 0 and uses the three-argument constructor, while the temperature row passes its array and
    * uses the four-argument one.
    */
   public final void addItem(int titleRes, int type, SettingPosition position, String... options) {
      if (this.settingItems == null) {
         this.settingItems = new ArrayList<>();
      }

      SettingItem item;
      if (options.length == 0) {
         item = new SettingItem(titleRes, type, position);
      } else {
         item = new SettingItem(titleRes, type, position, options);
      }

      this.settingItems.add(item);
   }

   // Closes the screen once the loading animation has played through.
   public class SettingAdCallback implements SvgaCallback {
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
         // Guarded so the screen is not finished a second time if the ad path has already closed
         // it.
         if (!SettingActivity.this.isFinishing()) {
            SettingActivity.this.finish();
         }
      }
   }
}
