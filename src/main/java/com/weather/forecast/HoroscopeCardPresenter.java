/*
 * Runs a two-faced horoscope card. The back face is a two-tab grid of twelve signs, six per tab;
 * the front face shows the chosen sign with love, finance, health and overall star ratings.
 * initViews must run first, since every other method uses the views it looks up. Picking a sign in
 * the grid sets selectedPosition, fills the front from pageSource and the parsed details, and
 * cross-fades to the front; the share button fades back to the grid. The animating flag, set by
 * both fades, gates share clicks and repeated selections.
 */
package com.weather.forecast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.weather.forecast.campweather.R;
import com.weather.forecast.horoscope.HoroscopeDetailsActivity;
import com.weather.forecast.widget.RoundImageView;

import java.util.List;

public class HoroscopeCardPresenter extends FragmentViewBinder {
    public RecyclerView gridRecycler;
    /**
     * Absolute sign index from 0 to 11, or -1 when none has been saved or chosen.
     */
    public int selectedPosition;
    public View leftTab, rightTab;
    public int tabIndex = 0;
    public ImageView shareButton;
    public TextView nameText, dateText;
    public ImageView leftIcon, rightIcon;
    public View detailsButton;
    /**
     * Set once a tab has been clicked and never cleared; updateTabs uses them to restore the other
     * tab's static icon.
     */
    public boolean leftSelected, rightSelected;
    public List<HoroscopeItem2> firstPage;
    public List<HoroscopeItem2> secondPage;
    /**
     * Source for the front face, indexed by selectedPosition; allHoroscopes feeds the grid pages.
     */
    public List<HoroscopeItem2> pageSource;
    public List<HoroscopeItem2> allHoroscopes;
    public ObjectAnimator frontAnimator, backAnimator;
    public AnimatorSet animatorSet;
    public View frontView, backView;
    public boolean animating;
    public RelativeLayout bannerLayout;
    public ImageView iconImage;
    public RatingBar loveRating, financeRating, healthRating, overallRating;
    /**
     * True only after showDetails has filled the front face; it gates opening the details screen.
     */
    public boolean hasSelection;
    public List<HoroscopeRating> details;

    public SVGAImageView leftAnimView, rightAnimView;

    public HoroscopeCardPresenter(Fragment fragment, View itemView) {
        super(fragment, itemView);
    }

    private void onDetailsClick(View v) {
        // Clicks made before any sign has been shown on the front do nothing.
        if (hasSelection) {
            Activity activity = getFragment().getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, HoroscopeDetailsActivity.class);
            intent.putExtra("KEY_HOROSCOPE_DETAILS", selectedPosition);
            activity.startActivity(intent);
        }
    }


    private void onShareClick(View v) {
        // Ignored while either fade is running.
        if (animating) {
            return;
        }

        StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Fortune Click");
        // The tabs are refreshed from the current tabIndex before the grid is rebuilt for it.
        updateTabState();

        animateToBack();
        refreshGrid();
    }

    private void onFrontClick(View v) {
        // Reuses the details button's handler, so the same hasSelection check applies.
        detailsButton.performClick();
    }


    private void onRightTabClick(View v) {
        tabIndex = 1;
        updateTabState();
        updateTabs(v.getId());
        refreshGrid();
        // Set after updateTabs, so that call still sees the previous value of rightSelected.
        rightSelected = true;
    }

    private void onLeftTabClick(View v) {
        tabIndex = 0;
        updateTabState();
        updateTabs(v.getId());
        refreshGrid();
        leftSelected = true;
    }

    /**
     * For the tab with this id, shows its static icon disabled; if the other tab was clicked
     * before, also restores and enables that tab's static icon. Ids other than the two tabs change
     * nothing.
     */
    public final void updateTabs(int id) {
        if (id == R.id.n2) {
            leftAnimView.setVisibility(View.GONE);
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setEnabled(false);
            leftTab.setEnabled(false);
            if (rightSelected) {
                rightAnimView.setVisibility(View.GONE);
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setEnabled(true);
            }
        } else if (id == R.id.t0) {
            rightAnimView.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setEnabled(false);
            rightTab.setEnabled(false);
            if (leftSelected) {
                leftAnimView.setVisibility(View.GONE);
                leftIcon.setVisibility(View.VISIBLE);
                leftIcon.setEnabled(true);
            }
        }
    }


    @Override
    public void setupData() {
        // When the config is inactive, the banner is hidden and no data is loaded.
        if (ForecastConfig.isActive()) {
            selectedPosition = PrefsStore.getInt("KEY_HOROSCOPE_POSITION", -1);
            pageSource = HoroscopeLoader.getInstance().getCompactItems(getFragment().getContext());
            // With nothing saved, the grid face shows the default items. Otherwise the front face
            // shows, but it stays empty until parseDetails supplies ratings.
            if (selectedPosition == -1) {
                updateTabState();
                allHoroscopes = HoroscopeLoader.getInstance().getDefaultItems(getFragment().getContext());
                splitPages(allHoroscopes);
                backView.setVisibility(View.VISIBLE);
                frontView.setVisibility(View.INVISIBLE);
            } else {
                frontView.setVisibility(View.VISIBLE);
                backView.setVisibility(View.INVISIBLE);
            }
        } else {
            hideBanner();
        }
    }

    public final void updateTabState() {
        // The active tab shows a disabled static icon; the other tab shows its animation and stays
        // enabled.
        if (tabIndex == 0) {
            leftTab.setEnabled(false);
            rightTab.setEnabled(true);
            leftIcon.setEnabled(false);
            rightIcon.setEnabled(true);
            leftAnimView.setVisibility(View.GONE);
            rightAnimView.setVisibility(View.VISIBLE);
            leftIcon.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
        } else {
            leftTab.setEnabled(true);
            rightTab.setEnabled(false);
            leftIcon.setEnabled(true);
            rightIcon.setEnabled(false);
            leftAnimView.setVisibility(View.VISIBLE);
            rightAnimView.setVisibility(View.GONE);
            leftIcon.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupListeners() {
        detailsButton.setOnClickListener(this::onDetailsClick);
        frontView.setOnClickListener(this::onFrontClick);
        shareButton.setOnClickListener(this::onShareClick);
        leftTab.setOnClickListener(this::onLeftTabClick);
        rightTab.setOnClickListener(this::onRightTabClick);
    }

    public void showBanner() {
        bannerLayout.setVisibility(View.VISIBLE);
    }

    public final void splitPages(List<HoroscopeItem2> list) {
        // Needs at least twelve items, because subList throws IndexOutOfBoundsException otherwise.
        // The pages are views backed by the list, not copies.
        if (list == null || list.isEmpty()) {
            return;
        }
        firstPage = list.subList(0, 6);
        secondPage = list.subList(6, 12);
        refreshGrid();
    }

    public final void refreshGrid() {
        // When the pages are missing, splitPages calls refreshGrid itself, so the adapter is set
        // twice. If the defaults are null or empty, the pages stay null and the adapter shows zero
        // items.
        if (firstPage == null || secondPage == null) {
            allHoroscopes = HoroscopeLoader.getInstance().getDefaultItems(getFragment().getContext());
            splitPages(allHoroscopes);
        }
        // pageIndex equals tabIndex, so positions from the second tab come back offset by six.
        HoroscopeAdapter adapter = new HoroscopeAdapter(tabIndex == 0 ? firstPage : secondPage, gridRecycler, tabIndex);
        adapter.setOnItemClickListener(this::onHoroscopeSelected);
        gridRecycler.setAdapter(adapter);
    }

    private void onHoroscopeSelected(int position) {
        // A first selection goes through even mid-animation; later ones are dropped until the fade
        // ends.
        if (hasSelection && animating) {
            return;
        }
        StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Horo Choose");
        this.selectedPosition = position;
        showDetails(pageSource);
        animateToFront();
    }

    public void parseDetails(String horoscopeRating) {
        // The ratings list is indexed by the same sign position as pageSource.
        details = JsonParser.parseArray(horoscopeRating, HoroscopeRating.class);
        showDetails(pageSource);
        showBanner();
    }

    public final void animateToBack() {
        // A 1000 ms cross-fade to the grid. At the start it sets animating and makes the back
        // visible before its alpha rises; at the end it clears animating and removes the front
        // from layout with GONE.
        frontAnimator = ObjectAnimator.ofFloat(frontView, "alpha", 1f, 0f);
        backAnimator = ObjectAnimator.ofFloat(backView, "alpha", 0f, 1f);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(frontAnimator, backAnimator);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                frontView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
                backView.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    public final void showDetails(List<HoroscopeItem2> list) {
        // Returns without effect until both a position and the ratings exist; selectedPosition
        // must then be a valid index into both lists.
        if (list == null || list.isEmpty() || selectedPosition == -1) {
            return;
        }
        if (details == null || details.isEmpty()) {
            return;
        }
        hasSelection = true;
        iconImage.setImageResource(list.get(selectedPosition).getHoroscopeIcon());
        nameText.setText(list.get(selectedPosition).getHoroscopeName());
        dateText.setText(list.get(selectedPosition).getHoroscopeDate());

        // Ratings are numeric strings; a non-numeric one throws NumberFormatException.
        int starLove = Integer.parseInt(details.get(selectedPosition).getStarLove());
        loveRating.setRating(starLove);
        int starFinance = Integer.parseInt(details.get(selectedPosition).getStarFinance());
        financeRating.setRating(starFinance);
        int starHealth = Integer.parseInt(details.get(selectedPosition).getStarHealth());
        healthRating.setRating(starHealth);

        // Rounded mean: 4, 4 and 5 sum to 13, and 13/3 ≈ 4.33 gives 4; 5, 5 and 4 give 14/3 ≈
        // 4.67, which rounds to 5.
        int average = Math.round((starLove + starFinance + starHealth) / 3f);
        overallRating.setRating(average);
    }

    public final void animateToFront() {
        // Mirror of animateToBack: fades the front in and the back out, and leaves the back GONE
        // at the end.
        frontAnimator = ObjectAnimator.ofFloat(frontView, "alpha", 0f, 1f);
        backAnimator = ObjectAnimator.ofFloat(backView, "alpha", 1f, 0f);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(frontAnimator, backAnimator);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                backView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
                frontView.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; the front face is not redrawn until showDetails runs.
        this.selectedPosition = selectedPosition;
    }

    /**
     * Only animators that are still running are cancelled and cleared; finished ones keep their
     * references until the next fade replaces them.
     */
    public void cancelAnimations() {
        if (frontAnimator != null && frontAnimator.isRunning()) {
            frontAnimator.cancel();
            frontAnimator = null;
        }
        if (backAnimator != null && backAnimator.isRunning()) {
            backAnimator.cancel();
            backAnimator = null;
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
            animatorSet = null;
        }
    }

    @Override
    public void initViews(View view) {
        leftTab = view.findViewById(R.id.n2);
        rightTab = view.findViewById(R.id.t0);

        leftAnimView = view.findViewById(R.id.n4);
        rightAnimView = view.findViewById(R.id.t3);


        // Both tab animations are stopped here; updateTabState later decides which one is visible.
        leftAnimView.stopAnimation(true);
        rightAnimView.stopAnimation(true);


        shareButton = view.findViewById(R.id.e9);
        leftIcon = view.findViewById(R.id.n0);
        rightIcon = view.findViewById(R.id.sx);
        gridRecycler = view.findViewById(R.id.kd);
        frontView = view.findViewById(R.id.mc);
        backView = view.findViewById(R.id.mb);
        RoundImageView carImage = view.findViewById(R.id.k5);
        // A corner radius of 5 dp, converted to pixels for the current screen density.
        carImage.setRoundSize(UnitConverter.dpToPx(getFragment().getContext(), 5f));
        detailsButton = view.findViewById(R.id.k7);
        bannerLayout = view.findViewById(R.id.ka);
        iconImage = view.findViewById(R.id.k_);
        nameText = view.findViewById(R.id.kc);
        dateText = view.findViewById(R.id.k6);
        loveRating = view.findViewById(R.id.np);
        overallRating = view.findViewById(R.id.kv);
        financeRating = view.findViewById(R.id.io);
        healthRating = view.findViewById(R.id.ju);
    }

    public void hideBanner() {
        bannerLayout.setVisibility(View.GONE);
    }


}
