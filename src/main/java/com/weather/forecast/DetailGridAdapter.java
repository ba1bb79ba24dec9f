/*
 * Fills a grid of square detail cells from a list of ItemInfo entries, each showing an icon, a
 * text label and a string-resource value. Cell size is computed when each holder is created from
 * the width of the RecyclerView's GridLayoutManager and its span count.
 */
package com.weather.forecast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

import java.util.List;

public class DetailGridAdapter extends RecyclerView.Adapter {
    public final List<ItemInfo> items;
    public Context context;
    /**
     * Held so that onCreateViewHolder can read the layout manager's width and span count.
     */
    public final RecyclerView recyclerView;

    public DetailGridAdapter(List<ItemInfo> items, RecyclerView recyclerView) {
        this.items = items;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // items must hold at least six entries, since getItemCount always reports six and
        // positions 0 to 5 are read here.
        ItemInfo item = items.get(position);
        DetailGridViewHolder detailGridViewHolder = (DetailGridViewHolder) holder;
        detailGridViewHolder.setIcon(item.getTypeCode());
        // The label view shows the item's text, while the value view shows the string resource
        // returned by getLevel.
        detailGridViewHolder.setLabel(item.getText());
        detailGridViewHolder.setValue(item.getLevel());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc, parent, false);
        // The layout manager must be a GridLayoutManager when set, because it is cast without a
        // check; when none is set the row keeps its inflated layout size.
        if (recyclerView.getLayoutManager() != null) {
            int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();

            // Three 15 dp gaps are removed from the width before splitting it; at a width of 1080
            // px and 45 px per gap this leaves 945 px, which with 3 spans gives 315 px square
            // cells.
            int totalWidth = recyclerView.getLayoutManager().getWidth()
                    - 3 * UnitConverter.dpToPx(context, 15.0F);
            int itemSize = totalWidth / spanCount;
            v.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        }
        return new DetailGridViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return 6;
    }

    public static class DetailGridViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;
        public final TextView value;

        public DetailGridViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.g5);
            icon = itemView.findViewById(R.id.g6);
            value = itemView.findViewById(R.id.g8);
        }

        public void setLabel(String text) {
            label.setText(text);
        }

        public void setIcon(int resId) {
            icon.setImageResource(resId);
        }

        /**
         * Takes a string resource id, not a literal text.
         */
        public void setValue(int resId) {
            value.setText(resId);
        }
    }
}
