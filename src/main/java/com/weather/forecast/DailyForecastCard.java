/*
 * A card inside a fragment that lists daily forecasts in a RecyclerView and shows two summary
 * lines: the number of rainy days, and the coldest day with its date and temperature.
 * FragmentViewBinder drives it: initViews finds the views, setupData creates the list and adapter,
 * and setupListeners wires the detail button. setDays refills the list that was given to the
 * adapter instead of replacing it, then redraws the rows and recomputes both summaries. setupData
 * assigns a new empty list, so days set before it runs are dropped.
 */
package com.weather.forecast;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;
import com.weather.forecast.dailyforecast.DailyActivity;

import java.util.ArrayList;
import java.util.List;

public class DailyForecastCard extends FragmentViewBinder
{
    public RecyclerView recyclerView;
    public View detailButton;
    public TextView headerText;
    public DailyForecastAdapter2 adapter;
    public List<DailyForecast> days;
    /**
     * Starts at 1000.0, a sentinel above any real reading, so the first readable minimum replaces
     * it.
     */
    public double minTemperature;
    public long minEpochDate;
    public TextView rainCountText;
    public int rainDayCount;

    public DailyForecastCard(final Fragment fragment, final View parentView) {
        super(fragment, parentView);
        this.minTemperature = 1000.0;
    }

    private void setHeaderText(final String date, final String temperature) {
        this.headerText.setText(NewWeatherApp.getInstance().getString(R.string.gn, date, temperature));
    }

    /**
     * Opens the detail screen only when there is at least one day to pass.
     */
    private void openDailyDetail(final View view) {
        if (this.days != null && !this.days.isEmpty()) {
            DailyActivity.launch(this.getFragment().getActivity(), this.days);
        }
    }

    /**
     * The reset means an earlier list cannot win. An unreadable minimum is skipped and cannot
     * become the lowest. A tie keeps the earlier day. An empty list leaves 1000.0 and the old
     * date.
     */
    public final void updateMinTemperature() {
        this.minTemperature = 1000.0;
        for (final DailyForecast dailyForecast : this.days) {
            // NaN compares false with every number, which is how an unreadable day is kept out of
            // the comparison below.
            double value = Double.NaN;
            try {
                value = dailyForecast.getTemperature().getMinimum().getValue();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            if (value < this.minTemperature) {
                this.minTemperature = value;
                this.minEpochDate = dailyForecast.getEpochdate();
            }
        }
        // The date comes from the winning day. With "UNIT_DATE" 1 (the default) it reads
        // month/day, otherwise day/month, without padding: July 4 gives "7/4" or "4/7".
        final int month = TimeUtils.monthOf(this.minEpochDate);
        final int day = TimeUtils.dayOfMonth(this.minEpochDate);
        final boolean monthFirst = 1 == PrefsStore.getInt("UNIT_DATE", 1);
        String date;
        if (monthFirst) {
            date = month + "/" + day;
        }
        else {
            date = day + "/" + month;
        }
        // The header is written from the formatter callback, which receives the temperature as
        // text in the user's unit setting.
        UnitConverter.formatTemperatureSetting(this.minTemperature, settingValue -> this.setHeaderText(date, settingValue));
    }

    /**
     * Redraws the rows and the coldest-day header from the current list. The rain count is not
     * recomputed here.
     */
    public void refresh() {
        this.notifyAdapterChanged();
        this.updateMinTemperature();
    }

    @Override
    public void setupData() {
        this.days = new ArrayList<DailyForecast>();
        this.adapter = new DailyForecastAdapter2(this.days);
        this.recyclerView.addItemDecoration(new DashedDividerDecoration(this.getFragment().getContext(), 0));
        LocaleUtils.disableChangeAnimation(this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void setupListeners() {
        this.detailButton.setOnClickListener(view -> this.openDailyDetail(view));
    }

    /**
     * Notifies a change on every existing row rather than an insert or a removal. The null check
     * covers setDays running before setupData has built the adapter.
     */
    public final void notifyAdapterChanged() {
        if (this.adapter != null) {
            this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount());
        }
    }

    @Override
    public void initViews(final View view) {
        this.recyclerView = view.findViewById(R.id.fm);
        this.detailButton = view.findViewById(R.id.p5);
        this.headerText = view.findViewById(R.id.or);
        this.rainCountText = view.findViewById(R.id.rz);
        // Nested scrolling is turned off, so the list moves with its scrolling parent instead of
        // scrolling on its own.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The order matters: the list is refilled first, then the rows, the rain count and the coldest
     * day are all computed from the new contents.
     */
    public void setDays(final List<DailyForecast> newDays) {
        if (this.days == null) {
            this.days = new ArrayList<DailyForecast>();
        }
        if (!this.days.isEmpty()) {
            this.days.clear();
        }
        this.days.addAll(newDays);
        this.notifyAdapterChanged();
        this.updateRainCount();
        this.updateMinTemperature();
    }

    /**
     * A day whose precipitation flag cannot be read counts as dry. A count above 1 uses the plural
     * string; 0 and 1 use the other string.
     */
    public final void updateRainCount() {
        this.rainDayCount = 0;
        for (final DailyForecast dailyForecast : this.days) {
            boolean hasprecipitation = false;
            try {
                hasprecipitation = dailyForecast.getDay().isHasprecipitation();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            if (hasprecipitation) {
                ++this.rainDayCount;
            }
        }
        if (this.rainDayCount > 1) {
            this.rainCountText.setText(NewWeatherApp.getInstance().getString(R.string.gl, this.rainDayCount));
        }
        else {
            this.rainCountText.setText(NewWeatherApp.getInstance().getString(R.string.gk, this.rainDayCount));
        }
    }
}
