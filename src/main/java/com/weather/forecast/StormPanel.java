/*
 * Shows nearby storms in a list and tells a listener whether the storm panel should appear.
 * setupData must run before showStorms, since it creates the storms list that the adapter shares
 * by reference. showStorms then clears and refills that list, asks the listener to show or hide,
 * and refreshes the adapter. The action button opens the storm screen or a dialog, depending on a
 * saved preference, premium status and config flags.
 */
package com.weather.forecast;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;
import com.weather.forecast.hurricane.HurricaneActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StormPanel extends FragmentViewBinder {


    public RecyclerView recyclerView;
    public Button actionButton;
    public TextView emptyText;
    public List<StormTrack> storms;
    public HurricaneAdapter stormAdapter;

    public StormPanel(Fragment fragment, View itemView) {
        super(fragment, itemView);
    }

    private void onActionClick(View v) {
        if (storms == null || storms.isEmpty()) {
            return;
        }
        boolean show = PrefsStore.getBoolean("STORM_DIALOG_SELECTED", false);
        // The dialog appears only when the preference is unset, the user is not premium,
        // isStormSubApear is true and isStormSubguide is false; every other path opens the storm
        // screen directly.
        if (show || NewWeatherApp.isPremium()) {
            HurricaneActivity.start(getFragment().getActivity(), storms);
        } else if (ForecastConfig.isStormSubApear()) {
            if (ForecastConfig.isStormSubguide()) {
                HurricaneActivity.start(getFragment().getActivity(), storms);
            } else {
                DialogHelper.showStormDialog(getFragment().getActivity(), storms);
            }
        } else {
            HurricaneActivity.start(getFragment().getActivity(), storms);
        }
    }
    public final void refreshAdapter() {
        // An empty list is not redrawn here; showEmpty notifies the adapter itself.
        if (storms == null || storms.isEmpty()) {
            return;
        }
        stormAdapter.notifyDataSetChanged();
    }

    public void showStorms(List<StormTrack> storms, StormListener listener) {
        if (storms == null || storms.isEmpty()) {
            showEmpty(listener);
            return;
        }
        emptyText.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        // this.storms must already exist from setupRecycler.
        if (!this.storms.isEmpty()) {
            this.storms.clear();
        }

        // Sorts the caller's list in place by StormTrack's natural order, which decides which
        // storms survive the filter below.
        Collections.sort(storms);

        // Keep every storm closer than 1000 km, plus up to three farther ones
        List<StormTrack> filteredStorms = new ArrayList<>();
        for (StormTrack basin : storms) {
            double miles = basin.getPriority();
            double km = UnitConverter.milesToKm(miles);
            if (km < 1000) {
                filteredStorms.add(basin);  // 添加到最终列表
            } else {
                // The size check counts near storms too: with two near storms only one far storm
                // is kept, and with three or more near storms none are.
                if (filteredStorms.size() < 3) {
                    filteredStorms.add(basin);
                }
            }
        }
        this.storms.addAll(filteredStorms);

        notifyStormListener(listener);
        refreshAdapter();
    }


    @Override
    public void setupData() {
        setupRecycler();
        showLoadingText();

    }

    /**
     * Clears the shared list and redraws it directly, since refreshAdapter skips empty lists; any
     * listener given is asked to hide.
     */
    public void showEmpty(StormListener listener) {
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.gu);
        actionButton.setVisibility(View.GONE);
        if (storms != null) {
            storms.clear();
            stormAdapter.notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onHide();
        }
    }


    @Override
    public void setupListeners() {
        actionButton.setOnClickListener(this::onActionClick);
    }

    public final void showLoadingText() {
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.gs);
    }

    public void refresh() {
        refreshAdapter();
    }

    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.kn);
        actionButton = view.findViewById(R.id.kk);
        emptyText = view.findViewById(R.id.kq);

    }

    public final void notifyStormListener(StormListener listener) {
        if (storms != null && !storms.isEmpty()) {
            // Only the first storm after sorting decides. Within 4000 km the listener receives the
            // list; beyond that, or with no storms, it is asked to hide.
            StormTrack basin = storms.get(0);
            double miles = basin.getPriority();
            double km = UnitConverter.milesToKm(miles);
            if (km <= 4000) {
                if (listener != null) {
                    listener.onStormsLoaded(storms);
                }
            } else if (listener != null) {
                listener.onHide();
            }
        } else {
            if (listener != null) {
                listener.onHide();
            }
        }
    }


    public final void setupRecycler() {
        storms = new ArrayList<>();
        stormAdapter = new HurricaneAdapter(storms);
        LocaleUtils.disableChangeAnimation(recyclerView);
        // Turned off so the list does not scroll on its own inside a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(stormAdapter);
    }


    /**
     * Callbacks that tell the host whether to display the storm list or hide the panel.
     */
    public interface StormListener {
        void onStormsLoaded(List<StormTrack> storms);

        void onHide();
    }

}
