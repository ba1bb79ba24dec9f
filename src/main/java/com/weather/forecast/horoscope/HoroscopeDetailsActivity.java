/*
 * Shows one zodiac sign's reading with star ratings, a date pager and a slide-in list for choosing
 * another sign. The shared index position picks both the sign entry in signs and the reading in
 * details. It is set from the launch intent or a list click, and sent out on EventBus when
 * leaving. Picking a date in the CalendarAdapter asks HoroscopeLoader for new data; the callbacks
 * parse it on the main thread and refresh the views. The sign list panel slides in and out through
 * animatePanel, and panelIdle blocks a second animation until the first ends.
 */
package com.weather.forecast.horoscope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.AdHelper;
import com.weather.forecast.BaseActivity;
import com.weather.forecast.CalendarAdapter;
import com.weather.forecast.EventBus;
import com.weather.forecast.HoroscopeAdapter2;
import com.weather.forecast.HoroscopeItem2;
import com.weather.forecast.HoroscopeLoader;
import com.weather.forecast.HoroscopeRating;
import com.weather.forecast.IntBox;
import com.weather.forecast.JsonParser;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.MainThreadHandler;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.TimeUtils;
import com.weather.forecast.UnitConverter;
import com.weather.forecast.ViewAdHolder;
import com.weather.forecast.campweather.R;

import java.util.List;

public class HoroscopeDetailsActivity extends BaseActivity implements HoroscopeAdapter2.ItemClickListener, CalendarAdapter.DateChangeListener, View.OnClickListener {

	public List<HoroscopeItem2> signs;
	public RecyclerView pagerView;
	public CalendarAdapter pagerAdapter;
	public ImageView prevButton;
	public ImageView nextButton;
	public ImageView backButton;
	public TextView titleText;
	public TextView dateText;
	public RecyclerView listView;
	public HoroscopeAdapter2 listAdapter;
	/**
	 * Used as the index into both signs and details.
	 */
	public int position;
	public ImageView signIcon;
	public TextView signName;
	public RelativeLayout panel;
	public View contentView;
	public ObjectAnimator alphaAnimator;
	public RelativeLayout detailPanel;
	public AnimatorSet animatorSet;
	/**
	 * False while a panel animation runs; expandPanel and collapsePanel do nothing until
	 * onAnimationEnd sets it back to true.
	 */
	public boolean panelIdle = true;
	public ObjectAnimator translationAnimator;
	public ViewAdHolder adHandle;
	public RelativeLayout adContainer;
	public RatingBar loveRating;
	public RatingBar overallRating;
	public TextView generalText;
	public List<HoroscopeRating> details;

	public ImageView expandButton;
	public ImageView collapseButton;
	public RatingBar financeRating;
	public RatingBar healthRating;
	public ProgressBar loadingBar;

	private void onBackClicked(View v) {
		onBackPressed();
	}

	private void onExpandClicked(View v) {
		expandPanel();
	}

	private void onPanelClicked(View v) {
		collapsePanel();
	}

	private void onCollapseClicked(View v) {
		collapsePanel();
	}

	@Override
	public void initViews() {
		prevButton = findViewById(R.id.n0);
		nextButton = findViewById(R.id.sx);
		pagerView = findViewById(R.id.kd);
		backButton = findViewById(R.id.cu);
		titleText = findViewById(R.id.yj);
		dateText = findViewById(R.id.fr);
		signName = findViewById(R.id.pw);
		signIcon = findViewById(R.id.a0w);
		expandButton = findViewById(R.id.e9);
		collapseButton = findViewById(R.id.go);
		contentView = findViewById(R.id.ma);
		listView = findViewById(R.id.kb);
		generalText = findViewById(R.id.k8);
		loveRating = findViewById(R.id.np);
		overallRating = findViewById(R.id.kv);
		financeRating = findViewById(R.id.io);
		healthRating = findViewById(R.id.ju);
		panel = findViewById(R.id.ke);
		detailPanel = findViewById(R.id.m_);
		loadingBar = findViewById(R.id.ng);
		adContainer = findViewById(R.id.da);
	}

	@Override
	public void onPositionChanged(int position) {
		// Disables prev on the first date page and next on the last one; every page in between
		// enables both.
		if (position == 0) {
			prevButton.setEnabled(false);
			nextButton.setEnabled(true);
		} else if (position == pagerAdapter.getItemCount() - 1) {
			nextButton.setEnabled(false);
			prevButton.setEnabled(true);
		} else {
			nextButton.setEnabled(true);
			prevButton.setEnabled(true);
		}
	}

	@Override
	public void initListeners() {
		backButton.setOnClickListener(v -> onBackClicked(v));
		expandButton.setOnClickListener(v -> onExpandClicked(v));
		collapseButton.setOnClickListener(v -> onCollapseClicked(v));
		panel.setOnClickListener(v -> onPanelClicked(v));
		// pagerAdapter is created in initData, so this line needs initData to have run first.
		pagerAdapter.setListener(this);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The header icon and name come from this alternate item list, while the list the user
		// picks from uses the default items.
		signs = HoroscopeLoader.getInstance().getAltItems(this);
		// Falls back to the first sign when the caller passes no index.
		position = getIntent().getIntExtra("KEY_HOROSCOPE_DETAILS", 0);
		pagerAdapter = new CalendarAdapter(pagerView);
		LocaleUtils.disableChangeAnimation(pagerView);
		pagerView.setAdapter(pagerAdapter);
		titleText.setText(R.string.lz);
		// Shows today's formatted date followed by the current year.
		dateText.setText(TimeUtils.formatCurrentTime(this) + "," + TimeUtils.currentYear());
		setupListAdapter();
		// Starts from the stored reading JSON, so content shows before any date is picked.
		String jsonData = PrefsStore.getStringOrEmpty("KEY_TOTAL_HOROSCOPE_DATA");
		parseDetails(jsonData);
		initAd();
	}

	@Override
	public void onItemClick(int position) {
		this.position = position;
		refreshContent();
		// Updates the content first, then slides the list away.
		collapsePanel();
		PrefsStore.putIntAsync("KEY_HOROSCOPE_POSITION", this.position);
	}

	public final void parseDetails(String jsonData) {
		details = JsonParser.parseArray(jsonData, HoroscopeRating.class);
		refreshContent();
	}

	public final void refreshContent() {
		if (signs != null && !signs.isEmpty()) {
			signIcon.setImageResource(signs.get(position).getHoroscopeIcon());
			signName.setText(signs.get(position).getHoroscopeName());
		}

		if (details != null && !details.isEmpty() && position != -1) {
			generalText.setText(details.get(position).getGeneral());

			// Each rating arrives as a string and is read with Integer.parseInt, which throws
			// NumberFormatException on a non-numeric value.
			int loveRatingValue = Integer.parseInt(details.get(position).getStarLove());
			loveRating.setRating(loveRatingValue);
			int businessRatingValue = Integer.parseInt(details.get(position).getStarFinance());
			financeRating.setRating(businessRatingValue);
			int healthRatingValue = Integer.parseInt(details.get(position).getStarHealth());
			healthRating.setRating(healthRatingValue);

			// The overall rating is the mean of the three, rounded to the nearest star. For
			// example 4, 4 and 3 give 11 / 3 = 3.67, shown as 4.
			int overall = Math.round((loveRatingValue + businessRatingValue + healthRatingValue) / 3f);
			overallRating.setRating(overall);
		}
	}

	public final void setupListAdapter() {
		listAdapter = new HoroscopeAdapter2(listView, HoroscopeLoader.getInstance().getDefaultItems(this));
		listAdapter.setListener(this);
		listView.setAdapter(listAdapter);
	}

	public final void expandPanel() {
		if (panelIdle) {
			panelIdle = false;
			// Fades the panel in and slides the content up from 377 dp to 0; detailPanel becomes
			// visible at once, before the slide ends.
			animatePanel(0, 1, UnitConverter.dpToPx(this, 377f), 0, false);
			detailPanel.setVisibility(View.VISIBLE);
		}
	}

	public final void initAd() {
		adHandle = AdHelper.loadBanner(this, adContainer);
	}

	@Override
	public void releaseResources() {
		super.releaseResources();
		// Clears the banner handle created in initAd and drops the reference.
		if (adHandle != null) {
			adHandle.clear();
			adHandle = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Posts the current index before closing so the screen that receives it can pick up the
		// sign chosen here.
		EventBus.getInstance().post(new IntBox(position));
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Only the prev and next buttons are registered with this listener; any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.n0:
			pagerAdapter.selectPrevious();
			break;
		case R.id.sx:
			pagerAdapter.selectNext();
			break;
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.ab;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs an open event each time the activity is created.
		StatisticsTracker.getInstance(this).logEvent("Fortune Open");
	}

	@Override
	public void onDateSelected(String date, String zodiac) {
		// The bar stays visible until one of the callbacks below hides it.
		loadingBar.setVisibility(View.VISIBLE);
		dateText.setText(date + "," + TimeUtils.currentYear());
		HoroscopeLoader.HoroscopeCallback callback = new HoroscopeLoader.HoroscopeCallback() {
			@Override
			public void onEmpty() {
				MainThreadHandler.runOnMainThread(()->hideLoading());
			}

			@Override
			public void onSuccess(String resultData) {
				// Results are dropped once the activity is finishing; otherwise parsing and view
				// updates are posted through MainThreadHandler.
				if (!isFinishing()) {
					MainThreadHandler.runOnMainThread(()-> showDetails(resultData));
				}
			}

			@Override
			public void onCached(String resultData) {
				// The cached path hides the bar here right away and again in showCached.
				loadingBar.setVisibility(View.GONE);
				if (!isFinishing()) {
					MainThreadHandler.runOnMainThread(()-> showCached(resultData));
				}
			}

			private void showCached(String resultData) {
				loadingBar.setVisibility(View.GONE);
				parseDetails(resultData);
			}

			private void hideLoading() {
				loadingBar.setVisibility(View.GONE);
			}

			private void showDetails(String resultData) {
				loadingBar.setVisibility(View.GONE);
				parseDetails(resultData);
			}
		};

		// New data replaces details through parseDetails, which redraws using the position current
		// at that moment.
		HoroscopeLoader.getInstance().loadHoroscope(zodiac, false, callback);
	}

	/**
	 * Plays the translation and the alpha together for 300 ms. hideAnd makes the end callback also
	 * hide detailPanel; collapse needs this and expand does not.
	 */
	public final void animatePanel(float fromAlpha, float toAlpha, float fromTranslate, float toTranslate, boolean hideAnd) {
		translationAnimator = ObjectAnimator.ofFloat(contentView, "translationY", fromTranslate, toTranslate);
		alphaAnimator = ObjectAnimator.ofFloat(panel, "alpha", fromAlpha, toAlpha);
		animatorSet = new AnimatorSet();
		animatorSet.playTogether(translationAnimator, alphaAnimator);
		animatorSet.setDuration(300L);
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// onAnimationEnd also runs when the set is cancelled, so the guard is freed either
				// way.
				panelIdle = true;
				if (hideAnd) {
					detailPanel.setVisibility(View.GONE);
				}
			}
		});
		animatorSet.start();
	}

	@Override
	public void onFinishing() {
		super.onFinishing();
		if (translationAnimator != null && translationAnimator.isRunning()) {
			translationAnimator.cancel();
			translationAnimator = null;
		}
		if (alphaAnimator != null && alphaAnimator.isRunning()) {
			alphaAnimator.cancel();
			alphaAnimator = null;
		}
		// The set's listeners are removed after cancel, so the end callback can still run during
		// the cancel.
		if (animatorSet != null && animatorSet.isRunning()) {
			animatorSet.cancel();
			animatorSet.removeAllListeners();
			animatorSet = null;
		}
	}

	public final void collapsePanel() {
		if (panelIdle) {
			panelIdle = false;
			// The reverse of expandPanel: fades out and slides the content down 377 dp, and hides
			// detailPanel when the animation ends.
			animatePanel(1, 0, 0, UnitConverter.dpToPx(this, 377f), true);
		}
	}
}
