/*
 * Supplies a two-page, snap-scrolling preview of widget layouts. Each page puts a widget-specific
 * content layout inside a shared frame titled with the app name and a size. The position decides
 * the view type, and the view type decides which content layout and holder are built.
 * onBindViewHolder casts the holder by position, so getItemViewType and onBindViewHolder must stay
 * in step. Every holder binds from the same WeatherData model.
 */
package com.weather.forecast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.weather.forecast.campweather.R;

public class WidgetPagerAdapter extends RecyclerView.Adapter {
    public WeatherData model;

    public WidgetPagerAdapter(WeatherData model, RecyclerView recyclerView) {
        this.model = model;
        attachSnapHelper(recyclerView);
    }

    public final void attachSnapHelper(RecyclerView recyclerView) {
        SnapHelper helper = new PagerSnapHelper();
        // PagerSnapHelper.attachToRecyclerView throws if a fling listener is already set. Clearing
        // it first lets each new adapter attach its own helper to the same recycler.
        recyclerView.setOnFlingListener(null);
        helper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With no model, the row stays as it was inflated.
        if (model == null) {
            return;
        }
        // Position 0 has view type 1 and gets a DailyItemViewHolder; position 1 has type 0 and
        // gets a HourlyForecastViewHolder. The casts here rely on that mapping.
        if (position == 0) {
            DailyItemViewHolder dailyItemViewHolder = (DailyItemViewHolder) holder;
            dailyItemViewHolder.bind(model);
        } else if (position == 1) {
            HourlyForecastViewHolder itemViewHolder = (HourlyForecastViewHolder) holder;
            itemViewHolder.bind(model);
        } else {
            SimpleDailyViewHolder dailyViewHolder = (SimpleDailyViewHolder) holder;
            dailyViewHolder.bind(model);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View itemView = inflater.inflate(R.layout.cm, parent, false);
        LinearLayout titleContainer = itemView.findViewById(R.id.a0g);
        TextView textView = itemView.findViewById(R.id.lb);
        // Type 0 adds layout gl with a 5×1 title, type 2 adds go with a 5×2 title, and any other
        // type adds gp with a 5×1 title.
        if (viewType == 0) {
            View content = inflater.inflate(R.layout.gl, parent, false);
            textView.setText(parent.getContext().getString(R.string.app_name) + "(5×1)");
            titleContainer.addView(content);
            return new HourlyForecastViewHolder(itemView);
        } else if (viewType == 2) {
            View content = inflater.inflate(R.layout.go, parent, false);
            textView.setText(parent.getContext().getString(R.string.app_name) + "(5×2)");
            titleContainer.addView(content);
            return new SimpleDailyViewHolder(itemView);
        } else {
            View content = inflater.inflate(R.layout.gp, parent, false);
            textView.setText(parent.getContext().getString(R.string.app_name) + "(5×1)");
            titleContainer.addView(content);
            return new DailyItemViewHolder(itemView);
        }

    }

    @Override
    public int getItemCount() {
        // Fixed at two pages, whatever the model holds.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 0;
        } else {
            return 2;
        }
    }
}
