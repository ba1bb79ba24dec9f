/*
 * Hosts a web game page inside a GameWebView and counts daily opens for analytics. onCreate sets
 * the toolbar state and calls recordOpen, and initData loads the start URL. The view's
 * ProgressListener callbacks set the flags pageLoaded and loadFinished. updateUI, onBackPressed
 * and onRefreshClicked all read these flags. While pageLoaded is false the app toolbar is shown;
 * after a game resource loads, the toolbar hides and a floating back button takes its place.
 * recordOpen keeps a per-day counter and a total counter in PrefsStore and reports them through
 * two bucketed event methods.
 */
package com.weather.forecast.game;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weather.forecast.BaseActivity;
import com.weather.forecast.ForecastConfig;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.TimeUtils;
import com.weather.forecast.campweather.R;
import com.weather.forecast.game.widget.GameWebView;

public class GameActivity extends BaseActivity {

	public View toolbarView;
	public TextView titleText;
	public ImageView backButton;
	/**
	 * Time of the last back press that showed the exit toast, checked against a 2000 ms window in
	 * onBackPressed. It is 0 until first set, so the first in-game press always shows the toast.
	 */
	public long lastBackTime;
	public ProgressBar progressBar;
	/**
	 * Set when progress reaches 100 and cleared when a new page starts; refresh clicks are ignored
	 * while it is false.
	 */
	public boolean loadFinished;
	public GameWebView webView;
	/**
	 * True once a game resource has been seen. It is reset on every page start, so each navigation
	 * goes back to the toolbar layout until a game URL loads again.
	 */
	public boolean pageLoaded;
	public ObjectAnimator refreshAnimator;

	public ImageView refreshButton;

	public ImageView gameBackButton;

	/**
	 * Steps back in web history; onBackPressed also reaches this through performClick.
	 */
	private void onWebBackClicked(View v) {
		webView.goBack();
	}

	@Override
	public void initViews() {
		toolbarView = findViewById(R.id.mo);
		titleText = findViewById(R.id.yj);
		backButton = findViewById(R.id.cu);
		backButton.setImageResource(R.drawable.jl);
		progressBar = findViewById(R.id.a02);
		webView = findViewById(R.id.ja);
		refreshButton = findViewById(R.id.oj);
		gameBackButton = findViewById(R.id.er);
		refreshButton.setImageResource(R.drawable.lq);
		refreshButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void initListeners() {
		gameBackButton.setOnClickListener(v -> onWebBackClicked(v));
		titleText.setText(R.string.m0);
		backButton.setOnClickListener(v -> onCloseClicked(v));
		webView.setOnProgressChangedListener(new GameWebView.ProgressListener() {
			@Override
			public void onGameReady() {
				pageLoaded = true;
				updateUI();
			}

			@Override
			public void onProgress(int progress) {
				progressBar.setProgress(progress);
			}

			@Override
			public void onLoadFinished() {
				progressBar.setVisibility(View.GONE);
				loadFinished = true;
				// The animator exists only after a refresh click, so the first load has nothing to
				// cancel. Cancelling stops the endless spin that startRefreshAnimation started.
				if (refreshAnimator!=null) {
					refreshAnimator.cancel();
				}
			}

			@Override
			public void onLoadStarted() {
				pageLoaded = false;
				updateUI();
				// The close button shows a second icon when there is web history, because
				// onBackPressed then goes back instead of closing.
				backButton.setImageResource(webView.canGoBack()?R.drawable.lo:R.drawable.jl);
				progressBar.setVisibility(View.VISIBLE);
				loadFinished = false;
			}
		});
		refreshButton.setOnClickListener(v -> onRefreshClicked(v));
	}

	@Override
	public void initData() {
		// The start URL is the value returned by ForecastConfig.getToken().
		webView.loadUrl(ForecastConfig.getToken());
	}

	/**
	 * Shows either the app toolbar or the in-game back button based on pageLoaded; after each call
	 * exactly one of the two is visible.
	 */
	public final void updateUI() {
		if (pageLoaded) {
			toolbarView.setVisibility(View.GONE);
			gameBackButton.setVisibility(View.VISIBLE);
		} else {
			toolbarView.setVisibility(View.VISIBLE);
			gameBackButton.setVisibility(View.GONE);
		}
	}

	private void onCloseClicked(View v) {
		onBackPressed();
	}

	/**
	 * A new animator is made for each refresh and stored so onLoadFinished and releaseResources
	 * can cancel it.
	 */
	public final void startRefreshAnimation() {
		refreshAnimator = ObjectAnimator.ofFloat(refreshButton, "rotation", 0f, 360f);
		refreshAnimator.setDuration(1000L);
		// Spin until the page finishes loading
		refreshAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		refreshAnimator.start();
	}

	@Override
	public void releaseResources() {
		super.releaseResources();
		// Listeners are detached before destroy so late WebView callbacks cannot reach this
		// activity's views. Setting webView to null makes this block run only once.
		if (webView != null) {
			webView.setOnProgressChangedListener(null);
			webView.setOnScrollChangedListener(null);
			webView.destroy();
			webView = null;
		}
		// Only a running animator is cancelled and cleared here.
		if (refreshAnimator != null && refreshAnimator.isRunning()) {
			refreshAnimator.cancel();
			refreshAnimator = null;
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.aa;
	}

	@Override
	public void onBackPressed() {
		// Before the game shows, back walks the web history and closes the screen only when there
		// is no history left.
		if (!pageLoaded) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				super.onBackPressed();
			}
			return;
		}
		// In the game, back needs a double press. Presses at t and t+1500 ms give a toast, then a
		// history step. Presses at t and t+2500 ms give two toasts, since the gap is over 2000 ms.
		if (System.currentTimeMillis() - lastBackTime>2000L) {
			LocaleUtils.showToastRes(R.string.fd);
			lastBackTime = System.currentTimeMillis();
		} else if (webView.canGoBack()) {
			// Goes through the floating button's click handler, which calls webView.goBack.
			gameBackButton.performClick();
		} else {
			super.onBackPressed();
		}
	}

	private void onRefreshClicked(View v) {
		// Ignored while a page is still loading, so reloads and spinning animators do not stack
		// up.
		if (!loadFinished) {
			return;
		}
		startRefreshAnimation();
		// Reloads the current URL; the spin stops when onLoadFinished cancels the animator.
		webView.loadUrl(webView.getUrl());
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// updateUI needs toolbarView and gameBackButton already bound. With pageLoaded still
		// false, the screen starts in toolbar mode.
		updateUI();
		recordOpen();
	}

	/**
	 * Runs at most once per calendar day; GAME_CLICK_DATE holds the last counted day of month.
	 */
	public static void recordOpen() {
		// The early return needs both tests to hold: the stored day-of-month equals today, and
		// TimeUtils.daysSince the last open time is 0. Checking the day-of-month alone would treat
		// the same date in a later month as today.
		int preClickDate = PrefsStore.getInt("GAME_CLICK_DATE", 0);
		int curDate = TimeUtils.dayOfMonthNow();
		if (preClickDate == curDate && TimeUtils.daysSince(PrefsStore.getLong("GAME_OPEN_TIME", 0L)) == 0) {
			return;
		}
		// openDay restarts at 0 when TimeUtils.isPastDay reports the last open time, and otherwise
		// grows by one per counted call; openAllDay always grows by one.
		int openDay = PrefsStore.getInt("GAME_OPEN_DAY", 0);
		int openAllDay = PrefsStore.getInt("GAME_OPEN_ALL_DAY", 0);
		// With no stored time the current time is used, so the first open is checked with
		// isPastDay against now.
		long lastTime = PrefsStore.getLong("GAME_OPEN_TIME", System.currentTimeMillis());
		if (TimeUtils.isPastDay(lastTime)) {
			openDay = 0;
			PrefsStore.putIntAsync("GAME_OPEN_DAY", openDay);
		} else {
			openDay++;
			PrefsStore.putIntAsync("GAME_OPEN_DAY", openDay);
		}
		openAllDay++;
		PrefsStore.putIntAsync("GAME_OPEN_ALL_DAY", openAllDay);
		// Both counters are reported after being stored. The open time and day-of-month are then
		// saved, so a second call on the same day returns early.
		reportDayUsage(openDay);
		reportTotalUsage(openAllDay);
		PrefsStore.putLongAsync("GAME_OPEN_TIME", System.currentTimeMillis());
		PrefsStore.putIntAsync("GAME_CLICK_DATE", TimeUtils.dayOfMonthNow());
	}

	/**
	 * Buckets the counter: 2 and 3 each log their own event, 4 or more share one event, and 0 or 1
	 * log nothing.
	 */
	public static void reportDayUsage(int openDay) {
		if (openDay == 2) {
			StatisticsTracker.getInstance(NewWeatherApp.getAppContext()).logEvent("H5 2day");
		} else if (openDay == 3) {
			StatisticsTracker.getInstance(NewWeatherApp.getAppContext()).logEvent("H5 3day");
		} else if (openDay >= 4) {
			StatisticsTracker.getInstance(NewWeatherApp.getAppContext()).logEvent("H5 4day");
		}
	}

	/**
	 * Buckets the total: 7 fails the first two tests and logs the 6-10 event, and 21 falls through
	 * to the last event. Only the first test has a lower bound, so a value below 1 lands in the
	 * 3-5 bucket.
	 */
	public static void reportTotalUsage(int openAllDay) {
		if (1 <= openAllDay && openAllDay <= 2) {
			StatisticsTracker.getInstance(NewWeatherApp.getAppContext()).logEvent("H5 All 1-2day");
		} else if (openAllDay <= 5) {
			StatisticsTracker.getInstance(NewWeatherApp.getAppContext()).logEvent("H5 All 3-5day");
		} else if (openAllDay <= 10) {
			StatisticsTracker.getInstance(NewWeatherApp.getAppContext()).logEvent("H5 All 6-10day");
		} else if (openAllDay <= 20) {
			StatisticsTracker.getInstance(NewWeatherApp.getAppContext()).logEvent("H5 All 11-20day");
		} else {
			StatisticsTracker.getInstance(NewWeatherApp.getAppContext()).logEvent("H5 All 20-day");
		}
	}
}
