/*
 * Shows an animated loading screen with an optional ad, then opens SearchActivity. initData starts
 * the SVGA animation and the ad load together, and the search screen opens through whichever path
 * comes first: an ad click or close, the animation ending or failing to load while the ad view or
 * the interstitial is missing, no ad view at all, or, for ad-free users, at once. bind shows an
 * interstitial only while the screen is not finishing, and releaseResources cancels it and
 * destroys the ad view.
 */
package com.weather.forecast.search;

import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;
import com.weather.forecast.AdEventAdapter;
import com.weather.forecast.AdHolder;
import com.weather.forecast.AdLoader2;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.BaseActivity;
import com.weather.forecast.CancellableAdHolder;
import com.weather.forecast.Destroyable;
import com.weather.forecast.EventBus;
import com.weather.forecast.IntentUtils;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.ReservedStubThree;
import com.weather.forecast.SvgaCallback;
import com.weather.forecast.SvgaLoader;
import com.weather.forecast.SvgaVideoItem;
import com.weather.forecast.campweather.R;
import com.weather.forecast.main.MainActivity;

public class SearchLoadingActivity extends BaseActivity {


  private SVGAImageView splashView;

  private CancellableAdHolder interstitialAd;
  private Destroyable adView;

  private boolean loadingFinished = false;

  @Override
  public int getLayoutResId() {
    return R.layout.ak;
  }

  @Override
  public void initViews() {
    splashView = findViewById(R.id.nh);
  }

  @Override
  public void initListeners() {
  }

  @Override
  public void initData() {
    playLoadingAnimation();
    loadAd();
  }

  @Override
  public void releaseResources() {
    super.releaseResources();
    // An interstitial that is already cancelled is left as it is; the ad view is destroyed
    // whenever it exists.
    if (interstitialAd != null && !interstitialAd.isCancelled()) {
      interstitialAd.cancel();
      interstitialAd = null;
    }
    if (adView != null) {
      adView.destroy();
      adView = null;
    }
  }

  public final void playLoadingAnimation() {
    // Ad-free users get no animation; loadAd opens the search for them.
    if (NewWeatherApp.isAdFree()) {
      return;
    }
    splashView.setVisibility(View.VISIBLE);
    splashView.setBackgroundColor(MainActivity.getThemeColor());
    SvgaLoader.Companion.getShared().load("loading/loading.svga", new SvgaLoader.LoadCallback() {
      @Override
      public void onLoaded(SvgaVideoItem videoItem) {
        if (!isFinishing()) {
          splashView.setVideoItem(videoItem);
          // A single loop makes onFinished fire once, after one play of the animation.
          splashView.setLoops(1);
          splashView.setCallback(new LoadingAnimationCallback());
          splashView.startAnimation();
        }
      }

      @Override
      public void onFailed() {
        // If the animation cannot load, the search opens unless both an ad view and an
        // interstitial are present, in which case the ad callbacks open it.
        if (!isFinishing() && (adView == null || interstitialAd == null)) {
          openSearchActivity();
        }
      }
    });
  }

  public final void loadAd() {
    if (NewWeatherApp.isAdFree()) {
      // No animation and no ad for a paying user: the search opens at once.
      openSearchActivity();
      return;
    }
    // The search screen opens when the ad is clicked or closed, or, when no ad view is returned,
    // straight away.
    adView = AdLoader2.load(this, 600006, 1, new AdEventAdapter() {
      @Override
      public void onClicked() {
        super.onClicked();
        openSearchActivity();
      }

      @Override
      public void onClosed() {
        super.onClosed();
        // A click has already opened the search and finished this screen.
        if (!isFinishing()) {
          openSearchActivity();
        }
      }

      @Override
      public void bind(AdHolder holder) {
        if (holder instanceof CancellableAdHolder) {
          interstitialAd = (CancellableAdHolder) holder;
          // The interstitial is shown only if the screen is not finishing and the holder has not
          // been cancelled.
          if (!isFinishing() && !interstitialAd.isCancelled() && !loadingFinished) {
            interstitialAd.show(SearchLoadingActivity.this);
          }
        }
      }

      @Override
      public void onLoaded() {
        super.onLoaded();
        // The stored counter is read now and written back one higher in the background on each
        // loaded ad; then a ReservedStubThree event is posted.
        PrefsStore.putIntAsync("AD_NUMBER", PrefsStore.getInt("AD_NUMBER", 0) + 1);
        EventBus.getInstance().post(new ReservedStubThree());
      }
    });
    if (adView == null) {
      openSearchActivity();
    }
  }

  public final void openSearchActivity() {
    IntentUtils.launchActivityMaybeFinish(this, SearchActivity.class, true);
  }

  private class LoadingAnimationCallback implements SvgaCallback {
    @Override
    public void onFinished() {
      if (!isFinishing()) {
        // Without the splash view nothing happens, not even the logging below.
        if (splashView == null) {
          return;
        }
        // The search opens here unless both an ad view and an interstitial exist; the event below
        // is logged either way.
        if (adView == null || interstitialAd == null) {
          openSearchActivity();
        }
        StatisticsTracker.getInstance(SearchLoadingActivity.this).logEvent("Show Location UI");
      }
    }

    @Override
    public void onProgress(int frame, double v) {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onLoopCompleted() {
    }
  }
}
