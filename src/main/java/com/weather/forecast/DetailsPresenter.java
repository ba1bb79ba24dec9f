/*
 * Presents a six-cell grid of current weather details in a fragment: it builds placeholder items,
 * hands them to a DetailGridAdapter, and later replaces cell texts as current conditions and daily
 * forecasts arrive. The gridItems list is shared with the adapter, so updates change the item in
 * the list and then notify the adapter. Cell positions are fixed: 0 humidity, 1 UV text, 2
 * visibility, 3 pressure, 4 air quality category, 5 real-feel temperature.
 */
package com.weather.forecast;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

import java.util.ArrayList;
import java.util.List;

public class DetailsPresenter extends FragmentViewBinder {
	public RecyclerView recyclerView;
	public List<ItemInfo> gridItems;
	public CurrentConditions currentConditions;
	public List<DailyForecast> dailyForecasts;
	public DetailGridAdapter adapter;
	
	public DetailsPresenter(Fragment target, View target2) {
		super(target, target2);
	} 

	@Override 
	public void initViews(View target2) {
		// initViews must run before setupData, which uses this RecyclerView to build the adapter.
		recyclerView = target2.findViewById(R.id.g7);
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
	}
	@Override
	public void setupListeners() {
	}

	@Override 
	public void setupData() {
		// Items are created before the adapter so that it receives the filled list.
		initGridItems();
		adapter = new DetailGridAdapter(gridItems, recyclerView);
		recyclerView.addItemDecoration(new SpacingDecoration(15));
		LocaleUtils.disableChangeAnimation(recyclerView);
		recyclerView.setAdapter(adapter);
	}
	
	public void setCurrentConditions(CurrentConditions conditions) {
		this.currentConditions = conditions;
		bindCurrentConditions();
		
	}
	/**
	 * Does nothing until conditions are set; a humidity of 65.0 becomes the text "65.0%".
	 */
	public final void bindCurrentConditions() {
	if (currentConditions != null) {
	double humidity = currentConditions.getRelativehumidity();
	String uv = currentConditions.getUvindextext();
	updateGridItem(0, humidity + "%");
	updateGridItem(1, uv);
	// Visibility, pressure and real-feel are formatted through the same path refresh uses.
	formatConditionValues();
	}
	}
	
	public void setDailyForecasts(List<DailyForecast> data) {
		this.dailyForecasts = data;
		setAirQualityText();
		
	}
	public final void setAirQualityText() {
		// Only the first forecast's first air-and-pollen entry is used; an empty entry list throws
		// inside the try and is only logged.
		boolean empty = dailyForecasts == null || dailyForecasts.isEmpty();
		if (!empty) {
		DailyForecast firstItem = dailyForecasts.get(0);
		try {
		DailyForecast.AirAndPollen p = firstItem.getAirandpollen().get(0);
		String airQualityVal = p.getCategory();
		updateGridItem(4, airQualityVal);
		} catch (Exception e) {
		e.printStackTrace();
		}
}
	}
	
	/**
	 * Re-formats only the visibility, pressure and real-feel cells, leaving humidity, UV and air
	 * quality unchanged.
	 */
	public void refresh() {
		formatConditionValues();
	}
	
	public final void initGridItems() {
		Context c = getFragment().getContext();
		// Without a context no items are created, so gridItems stays null and later updates return
		// early.
		if (c == null) {
			return;
		}
		// Each cell starts with the same placeholder string until real data replaces it.
		addGridItem(R.drawable.ku, R.string.cp, c.getString(R.string.m_));
		addGridItem(R.drawable.l9, R.string.cs, c.getString(R.string.m_));
		addGridItem(R.drawable.ki, R.string.ct, c.getString(R.string.m_));
		addGridItem(R.drawable.kt, R.string.cq, c.getString(R.string.m_));
		addGridItem(R.drawable.kd, R.string.co, c.getString(R.string.m_));
		addGridItem(R.drawable.l1, R.string.cr, c.getString(R.string.m_));
	}
	
	/**
	 * Creates the list on first use, so items accumulate in call order and that order defines each
	 * cell's index.
	 */
	public final void addGridItem(int icon, int label, String text) {
	if (gridItems == null) {
		gridItems = new ArrayList<>();
		}
		ItemInfo item = new ItemInfo(icon, label, text);
		gridItems.add(item);
	}
	
	public final void updateGridItem(int index, String text) {
		// Updates arriving before the items exist are dropped, not queued.
		boolean empty = gridItems == null || gridItems.isEmpty();
		if (empty) {
			return;
		}
		// index must be below the list size, otherwise get throws.
		ItemInfo item = gridItems.get(index);
		item.setText(text);
		gridItems.set(index, item);
		// Before setupData the adapter is null, so only the item is updated; the new text is shown
		// once the adapter binds the same list.
		if (adapter != null) {
			adapter.notifyItemChanged(index);
		}
	}
	
	private void setVisibilityText(String text) {
		updateGridItem(2, text);
	}
	
	private void setPressureText(String text) {
		updateGridItem(3, text);
	}
	
	private void setRealFeelText(String text) {
		updateGridItem(5, text);
	}
	
	public final void formatConditionValues() {
		if (currentConditions != null) {
			// Each value is read from its imperial reading in a separate try, so one missing
			// reading does not stop the others from updating.
			try {
				double visibility = currentConditions.getVisibility().getImperial().getValue();
				UnitConverter.formatDistanceSetting(visibility, text -> setVisibilityText(text));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				double pressure = currentConditions.getPressure().getImperial().getValue();
				UnitConverter.formatPressureSetting(pressure, text -> setPressureText(text));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				double realFeel = currentConditions.getRealfeeltemperature().getImperial().getValue();
				UnitConverter.formatTemperatureSetting(realFeel, text -> setRealFeelText(text));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
