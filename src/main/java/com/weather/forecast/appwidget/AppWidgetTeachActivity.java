/*
 * Runs a four-page widget tutorial in a ViewPager with dot indicators and a next button, plus a
 * native ad for users who are not subscribed. initData loads the ad, then builds the pages, the
 * adapter and the indicators. Page changes go through onPageSelected, which keeps currentPage, the
 * dots and the button label in step. releaseResources destroys the ad view and clears the native
 * ad.
 */
package com.weather.forecast.appwidget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.weather.forecast.AdEventAdapter;
import com.weather.forecast.AdHolder;
import com.weather.forecast.AdLoader2;
import com.weather.forecast.BaseActivity;
import com.weather.forecast.Destroyable;
import com.weather.forecast.FragmentPageAdapter;
import com.weather.forecast.GuideFragment;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.UnitConverter;
import com.weather.forecast.ViewAdHolder;
import com.weather.forecast.campweather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 桌面小组件教程页面
 * </pre>
 */
public class AppWidgetTeachActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public ImageView backButton;
    public TextView titleView;
    public ViewAdHolder nativeAd;
    public List<GuideFragment> teachPages;
    public ViewPager viewPager;
    public FragmentPageAdapter pagerAdapter;
    public LinearLayout indicatorLayout;
    public TextView nextButton;
    public int currentPage = 0;
    public Destroyable adView;
    public FrameLayout adContainer;

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Static accessors let the anonymous ad callback in loadNativeAd read and set the ad holder
     * and container of the enclosing activity.
     */
    public static ViewAdHolder setNativeAd(AppWidgetTeachActivity activity, ViewAdHolder nativeAd) {
        activity.nativeAd = nativeAd;
        return nativeAd;
    }

    public static FrameLayout getAdContainer(AppWidgetTeachActivity activity) {
        return activity.adContainer;
    }

    public static ViewAdHolder getNativeAd(AppWidgetTeachActivity activity) {
        return activity.nativeAd;
    }

    private void onNextClicked(View v) {
        // Page 3 is the last of the four pages added by initPages, so next there closes the
        // screen. Otherwise the pre-incremented index moves the pager, and onPageSelected then
        // sets currentPage to the same value.
        if (currentPage == 3) {
            finish();
        } else {
            viewPager.setCurrentItem(++currentPage);
        }
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.yj);
        backButton = findViewById(R.id.cu);
        adContainer = findViewById(R.id.db);
        viewPager = findViewById(R.id.wq);
        indicatorLayout = findViewById(R.id.gn);
        nextButton = findViewById(R.id.dt);

        // Styles the button for the first page before any page-change callback has fired.
        updateNextButton(0);
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(v -> onBackClicked(v));
    }

    @Override
    public void initData() {
        titleView.setText(R.string.m5);

        loadNativeAd();

        setupPager();
    }


    /**
     * Creates the fragment list on first use and appends one GuideFragment. In initPages the first
     * argument is the page number 1 to 4, the second a string resource and the third a drawable
     * resource.
     */
    public final void addPage(int illus, int text, int button) {
        if (teachPages == null) {
            teachPages = new ArrayList<>();
        }

        GuideFragment fragment = GuideFragment.newInstance(illus, text, button);
        teachPages.add(fragment);
    }


    public final void initPages() {
        addPage(1, R.string.mj, R.drawable.m_);
        addPage(2, R.string.ml, R.drawable.ma);
        addPage(3, R.string.mk, R.drawable.mb);
        addPage(4, R.string.mi, R.drawable.mc);
    }

    public final void addIndicators() {
        // teachPages must already be filled by initPages, otherwise size() is called on null; one
        // dot is added per page.
        for (int index = 0; index < teachPages.size(); index++) {
            ImageView indicator = createIndicator(index);

            indicatorLayout.addView(indicator);
        }
    }

    public final ImageView createIndicator(int index) {
        ImageView indicator = new ImageView(this);

        // The first dot starts in the selected drawable and the rest in the unselected one,
        // matching the pager's initial page 0; each dot gets a 7 dp left padding.
        if (index == 0) {
            indicator.setImageResource(R.drawable.k6);
        } else {
            indicator.setImageResource(R.drawable.k7);
        }

        indicator.setPadding(UnitConverter.dpToPx(this, 7.0F), 0, 0, 0);

        return indicator;
    }

    public final void setupPager() {
        // Order matters: pages first, then the adapter that takes the list, then the indicators
        // that count it, and the listener last so onPageSelected has everything it updates.
        initPages();

        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), teachPages);

        viewPager.setAdapter(pagerAdapter);

        addIndicators();

        nextButton.setOnClickListener(v -> onNextClicked(v));

        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public final void updateIndicators(int position) {
        int childCount = indicatorLayout.getChildCount();

        // Exactly one dot, the one at position, gets the selected drawable; for example, moving to
        // page 2 marks index 2 and resets 0, 1 and 3.
        for (int index = 0; index < childCount; index++) {
            ImageView indicator = (ImageView) indicatorLayout.getChildAt(index);

            if (index == position) {
                indicator.setImageResource(R.drawable.k6);
            } else {
                indicator.setImageResource(R.drawable.k7);
            }
        }
    }

    public final void updateNextButton(int position) {
        // Position 3 is the final page: the button gets a filled background and the finishing
        // label, while earlier pages show plain text with no background.
        if (position == 3) {
            nextButton.setTextColor(ContextCompat.getColor(this, R.color.dl));
            nextButton.setBackgroundResource(R.drawable.cd);

            nextButton.setText(R.string.mh);
        } else {
            nextButton.setTextColor(ContextCompat.getColor(this, R.color.dx));
            nextButton.setBackground(null);

            nextButton.setText(R.string.mg);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;

        updateIndicators(position);

        updateNextButton(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.a5;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();

        // Each reference is nulled after release, so a second call skips both blocks.
        if (adView != null) {
            adView.destroy();

            adView = null;
        }

        if (nativeAd != null) {
            nativeAd.clear();

            nativeAd = null;
        }
    }

    public final void loadNativeAd() {
        // Subscribed users get no ad request, so adView stays null.
        if (!NewWeatherApp.isSubscribed()) {
            int adSize = 2;

            adView = AdLoader2.loadAd(this, 600012, adSize, new AdEventAdapter() {
                @Override
                public void bind(AdHolder nativeAd) {
                    // The result is ignored unless it is a ViewAdHolder and the activity is not
                    // finishing, so a late callback does not attach a view to a closing screen.
                    if (!(nativeAd instanceof ViewAdHolder)) {
                        return;
                    }

                    if (isFinishing()) {
                        return;
                    }

                    setNativeAd(AppWidgetTeachActivity.this, (ViewAdHolder) nativeAd);

                    getNativeAd(AppWidgetTeachActivity.this).attachTo(getAdContainer(AppWidgetTeachActivity.this));

                    getAdContainer(AppWidgetTeachActivity.this).setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed() {
                    super.onFailed();
                }
            });
        }
    }


}
