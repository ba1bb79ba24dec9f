package com.weather.forecast;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows five fixed metric rows. initViews must run before setupData, and setupData before
 * applyUpdates, which uses the adapter without a null check.
 */
public class WeatherListHolder extends FragmentViewBinder {
    private RecyclerView list;
    // Text + icon data
    private List<LabeledPosition> items;
    // Adapter for RecyclerView
    private FlipTextAdapter adapter;

    public WeatherListHolder(Fragment fragment, View rootView) {
        super(fragment, rootView);
    }

    @Override
    public void setupData() {
        addDefaultItems();
        // Create the adapter with items
        adapter = new FlipTextAdapter(items);
        list.setAdapter(adapter);
    }

    // Update one item's text
    private void updateItemText(int index, String value) {
        // Check that list is valid
        if (items == null || items.isEmpty()) {
            return;
        }

        // Get the current item
        LabeledPosition item = items.get(index);

        // Update its text
        item.setLabel(value);
        // Put it back into the list
        items.set(index, item);

    }

    // Applies the texts of known metrics to their items
    public void applyUpdates(List<AirQuality> fields) {
        // Validate input data
        if (fields == null || fields.isEmpty()) return;

        // Update each item based on metric id
        for (AirQuality field : fields) {
            int metricId = field.getId();
            String metricValue = field.getText();
            // Ids map to rows in the order addDefaultItems adds them: 29→0, 25→1, -3→2, 40→3,
            // 13→4. Other ids are ignored. A later metric with the same id overwrites the earlier
            // text.
            if (metricId == 29) {
                updateItemText(0, metricValue);
            } else if (metricId == 25) {
                updateItemText(1, metricValue);
            } else if (metricId == -3) {
                updateItemText(2, metricValue);
            } else if (metricId == 40) {
                updateItemText(3, metricValue);
            } else if (metricId == 13) {
                updateItemText(4, metricValue);
            }
        }

        // Tell adapter to refresh all items
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }


    @Override
    public void setupListeners() {
    }

    @Override
    public void initViews(View root) {
        // Get RecyclerView
        list = root.findViewById(R.id.l8);

        LocaleUtils.disableChangeAnimation(list);
        // Improve performance when item size stays the same
        list.setHasFixedSize(true);
        // Scrolling is left to the parent.
        list.setNestedScrollingEnabled(false);


        // With a 0 dp inset the dashed dividers run the full padded width.
        DashedDividerDecoration2 divider = new DashedDividerDecoration2(getFragment().getContext(), 0);

        list.addItemDecoration(divider);
    }

    private void addDefaultItems() {
        addItem(R.drawable.kx);
        addItem(R.drawable.kc);
        addItem(R.drawable.ko);
        addItem(R.drawable.jy);
        addItem(R.drawable.k_);
    }

    // Add one item with placeholder text
    private void addItem(int iconId) {
        // Created lazily, so calling setupData again appends five more rows.
        if (items == null) {
            items = new ArrayList<>();
        }

        LabeledPosition item = new LabeledPosition(iconId);
        // Every row starts with the same placeholder label until applyUpdates replaces it.
        item.setLabel(getFragment().getString(R.string.mf));
        items.add(item);
    }
}
