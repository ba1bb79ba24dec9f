/*
 * Shows a horizontal row of icons, each with a badge that is visible only when its item is
 * selected. Each cell is sized to a fraction of the list's width when its view is created. Binding
 * sets the icon resource and the badge from the item at that position. A click on any cell
 * notifies a single registered listener without saying which item was tapped.
 */
package com.weather.forecast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

import java.util.List;

public class ForecastAdapter extends RecyclerView.Adapter {
    public List<SelectableItem> items;
    public RecyclerView recyclerView;
    public OnItemClickListener listener;

    public ForecastAdapter(List<SelectableItem> items, RecyclerView recyclerView) {
        this.items = items;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ca, parent, false);
        // Example: a list 720 pixels wide gives each cell 120 pixels; with no layout manager the
        // inflated width is kept.
        RecyclerView.LayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Six items fit across the list's width
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = layoutManager.getWidth() / 6;
            view.setLayoutParams(layoutParams);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The item's position value is used as the drawable resource id for the icon.
        int icon = items.get(position).getPosition();
        boolean isSelected = items.get(position).isSelected();
        itemHolder.getIcon().setImageResource(icon);
        if (isSelected) {
            itemHolder.showBadge();
        } else {
            itemHolder.hideBadge();
        }
        // The click handler is set again on every bind, and with no listener set clicks are
        // ignored.
        itemHolder.itemView.setOnClickListener(view -> notifyItemClick(view));
    }

    private void notifyItemClick (View view) {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list draws nothing.
        return items == null ? 0 : items.size();
    }
    public interface OnItemClickListener {
        void onClick();
    }
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the icon and badge views once per inflated cell, so binding does not search the
     * layout again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView badge;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.nn);
            badge = itemView.findViewById(R.id.hl);
        }

        public ImageView getIcon() {
            return icon;
        }

        public void hideBadge() {
            badge.setVisibility(View.GONE);
        }

        public void showBadge() {
            badge.setVisibility(View.VISIBLE);
        }
    }
}
