/*
 * Controls a panel that previews home-screen widget styles in a snapping horizontal list with page
 * dots, and lets the user add, configure or close widgets. Each incoming weather piece (location
 * name, current conditions, hourly items, daily forecast) is stored in its own field. refreshModel
 * then merges all of them into one WeatherData, and a new adapter is built around it. setupData
 * sets the closed flag, after which setLocation, setHourlyItems, setCurrentWeather and refresh
 * ignore new data. initViews must run before setupData and setupListeners, because both use the
 * views it finds.
 */
package com.weather.forecast;

import android.appwidget.AppWidgetProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.appwidget.AppWidgetActivity;
import com.weather.forecast.appwidget.widgets.WidgetOneLeftTemper;
import com.weather.forecast.appwidget.widgets.WidgetOneRightTemper;
import com.weather.forecast.appwidget.widgets.WidgetTwoRightIcon;
import com.weather.forecast.campweather.R;

import java.util.List;

public class WidgetConfigPanel extends FragmentViewBinder {
    public RecyclerView recyclerView;
    public ImageView closeButton;
    public Button configureButton;
    public Button addWidgetButton;
    public ConstraintLayout root;
    public String locationName;
    /**
     * Created on first use by refreshModel and then reused, so values from earlier updates persist
     * unless a later update overwrites them.
     */
    public WeatherData model;
    public CurrentConditions currentWeather;
    public List<HourlyItem> hourlyItems;
    public DailyForecast dailyForecast;
    public WidgetPagerAdapter adapter;
    public LinearLayout dotsContainer;
    /**
     * Set when LocaleUtils.needsWidgetTeach() is true or the WIDGET_CLOSE preference is true; no
     * dots are added in that case.
     */
    public boolean closed;
    /**
     * Starts as WidgetOneRightTemper and is replaced by the class for the visible page when the
     * add button is pressed.
     */
    public Class<? extends AppWidgetProvider> providerClass;

    public WidgetConfigPanel(Fragment f, View v) {
        super(f, v);
        providerClass = WidgetOneRightTemper.class;
    }

    @Override
    public void initViews(View containerView) {
        recyclerView = containerView.findViewById(R.id.a0h);
        root = containerView.findViewById(R.id.mw);
        closeButton = containerView.findViewById(R.id.er);
        configureButton = containerView.findViewById(R.id.p4);
        addWidgetButton = containerView.findViewById(R.id.bo);
        dotsContainer = containerView.findViewById(R.id.gn);
    }

    private void onCloseClick(View v) {
        // Shows the close dialog and logs Widget Close; the panel itself is not hidden here.
        DialogHelper.showWidgetCloseDialog(getFragment().getActivity());
        StatisticsTracker.getInstance(NewWeatherApp.getInstance()).logEvent("Widget Close");
    }

    private void onAddClick(View v) {
        StatisticsTracker.getInstance(getFragment().getContext()).logEvent("Widget Add");
        // The widget requested matches the first visible page, for example page 1 requests
        // WidgetOneLeftTemper.
        providerClass = widgetClassForIndex(getFirstVisiblePosition());
        LocaleUtils.requestAddWidget(getFragment().getContext(), providerClass, 0);
    }

    private void onConfigureClick(View v) {
        IntentUtils.launchFromContext(getFragment().getContext(), AppWidgetActivity.class);
    }

    public final void setupRecycler() {
        // Each update creates a new adapter, and its constructor attaches a PagerSnapHelper to the
        // recycler.
        adapter = new WidgetPagerAdapter(model, recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    public final ImageView createDot(int index) {
        ImageView imageView = new ImageView(getFragment().getContext());
        // The first dot starts selected (lk) and the others unselected (lj); 7dp of left padding
        // spaces them apart.
        if (index == 0) {
            imageView.setImageResource(R.drawable.lk);
        } else {
            imageView.setImageResource(R.drawable.lj);
        }
        imageView.setPadding(UnitConverter.dpToPx(getFragment().getContext(), 7.0f), 0, 0, 0);
        return imageView;
    }

    @Override
    public void setupData() {
        if (LocaleUtils.needsWidgetTeach() || PrefsStore.getBoolean("WIDGET_CLOSE", false)) {
            closed = true;
        } else {
            // Two dots are added, matching the adapter's two pages.
            for (int index = 0; index < 2; index++) {
                dotsContainer.addView(createDot(index));
            }
        }
    }

    /**
     * Any index other than 0 or 1 maps to WidgetTwoRightIcon, including -1, which the layout
     * manager reports when no item is visible.
     */
    public final Class<? extends AppWidgetProvider> widgetClassForIndex(int index) {
        if (index == 0) {
            return WidgetOneRightTemper.class;
        } else if (index == 1) {
            return WidgetOneLeftTemper.class;
        } else {
            return WidgetTwoRightIcon.class;
        }
    }

    /**
     * Unlike the other setters, this one does not check closed; it always rebuilds the model and
     * the adapter.
     */
    public void setDailyForecast(DailyForecast dailyForecast) {
        this.dailyForecast = dailyForecast;
        refreshModel();
        setupRecycler();
    }

    @Override
    public void setupListeners() {
        closeButton.setOnClickListener(source -> {
            onCloseClick(source);
        });
        configureButton.setOnClickListener(source -> {
            onConfigureClick(source);
        });
        addWidgetButton.setOnClickListener(source -> {
            onAddClick(source);
        });
        // When scrolling settles, the dot for the first visible page is selected; for example,
        // position 1 selects the second dot.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisiblePosition = getFirstVisiblePosition();
                    selectDot(firstVisiblePosition);
                }
            }
        });
    }

    /**
     * A position of -1 or one past the dot count leaves every dot unselected.
     */
    public final void selectDot(int position) {
        int childCount = dotsContainer.getChildCount();
        for (int index = 0; index < childCount; index++) {
            ImageView imageView = (ImageView) dotsContainer.getChildAt(index);
            if (position == index) {
                imageView.setImageResource(R.drawable.lk);
            } else {
                imageView.setImageResource(R.drawable.lj);
            }
        }
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
    }

    public final void refreshModel() {
        if (model == null) {
            model = new WeatherData();
        }
        // A null or empty name leaves any earlier name in place.
        if (!TextUtils.isEmpty(locationName)) {
            model.setName(locationName);
        }
        if (currentWeather != null) {
            model.setWeatherText(currentWeather.getWeathertext());
            try {
                // Missing precipitation data falls back to 0.
                model.setAverage15(currentWeather.getPrecipitationsummary().getPrecipitation().getImperial().getValue());
            } catch (Exception e) {
                model.setAverage15(0);
            }
            try {
                model.setTemperature(currentWeather.getTemperature().getImperial().getValue());
            } catch (Exception e) {
                // If any link in the temperature chain is missing, 1000 is written instead.
                model.setTemperature(1000);
            }
            model.setLoaded(currentWeather.isIsdaytime());
            model.setUpdateTime(currentWeather.getEpochtime());
            model.setWeatherCode(currentWeather.getWeathericon());
        }
        if (hourlyItems != null) {
            model.setDailyForecasts(hourlyItems);
        }
        if (dailyForecast != null) {
            // Max and min each keep 1000 if their own lookup throws, independently of each other.
            double temperatureMax = 1000;
            double temperatureMin = 1000;
            try {
                temperatureMax = dailyForecast.getTemperature().getMaximum().getValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                temperatureMin = dailyForecast.getTemperature().getMinimum().getValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.setTemperatureMin(temperatureMin);
            model.setTemperatureMax(temperatureMax);
        }
    }

    public final int getFirstVisiblePosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Reports position 0 when no layout manager is set.
        if (layoutManager == null) return 0;
        return layoutManager.findFirstVisibleItemPosition();
    }

    public WidgetConfigPanel setLocation(String location) {
        // When closed, the location is ignored, but the panel is still returned so calls can be
        // chained.
        if (closed) return this;
        locationName = location;
        refreshModel();
        setupRecycler();
        return this;
    }

    public void setHourlyItems(List<HourlyItem> hourlyItems) {
        if (closed) return;
        this.hourlyItems = hourlyItems;
        refreshModel();
        setupRecycler();
    }

    public void hide() {
        // GONE removes the panel from layout rather than only hiding it.
        root.setVisibility(View.GONE);
    }

    public void setCurrentWeather(CurrentConditions currentWeather) {
        if (closed) return;
        this.currentWeather = currentWeather;
        refreshModel();
        setupRecycler();
    }

    /**
     * Rebuilds the model and adapter from the stored pieces without new data; skipped when closed.
     */
    public void refresh() {
        if (closed) return;
        refreshModel();
        setupRecycler();
    }
}
