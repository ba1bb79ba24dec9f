/*
 * RecyclerView adapter for the widget guide list. Each WidgetItem becomes a row showing its name
 * and two images. Tapping a row logs an event and asks LocaleUtils to add that item's provider
 * class as a widget. The context is captured from the parent in onCreateViewHolder and reused by
 * the click handler. When the list has a GridLayoutManager, each row's width is set to an equal
 * share of the list width.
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

public class WidgetGuideAdapter extends RecyclerView.Adapter {
    public List<WidgetItem> items;
    public RecyclerView recyclerView;
    /**
     * Assigned in onCreateViewHolder, so it is set by the time any row exists to be clicked.
     */
    public Context context;

    public WidgetGuideAdapter(List<WidgetItem> list, RecyclerView recyclerView) {
        this.items = list;
        this.recyclerView = recyclerView;
    }

    /**
     * Only the item's provider class is passed on, together with the fixed value 1.
     */
    private void onGuideClick(final WidgetItem widgetItem, final View view) {
        StatisticsTracker.getInstance(this.context).logEvent("Widget Guide Add");
        LocaleUtils.requestAddWidget(this.context, widgetItem.getProviderClass(), 1);
    }

    public int getItemCount() {
        // A null list shows no rows.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int n) {
        final GuideViewHolder guideViewHolder = (GuideViewHolder) viewHolder;
        final WidgetItem widgetItem = this.items.get(n);
        final String name = widgetItem.getName();
        final int iconRes = widgetItem.getIconRes();
        final int titleRes = widgetItem.getTitleRes();
        guideViewHolder.setTitleText(name);
        guideViewHolder.setPreviewImage(iconRes);
        guideViewHolder.setIconImage(titleRes);
        // A listener is set on every bind and replaces the previous item's listener when a view is
        // recycled, so a tap always refers to the item now shown.
        guideViewHolder.itemView.setOnClickListener(view -> onGuideClick(widgetItem, view));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int n) {
        final View inflate = LayoutInflater.from(this.context = viewGroup.getContext()).inflate(R.layout.cx, viewGroup, false);
        final GridLayoutManager gridLayoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
        if (gridLayoutManager != null) {
            // The width is the manager's width divided by spanCount with integer division; for
            // example, 1000 px over 3 spans gives 333 px per row. The height is passed as -2.
            final int spanCount = gridLayoutManager.getSpanCount();
            inflate.setLayoutParams(new ViewGroup.LayoutParams(gridLayoutManager.getWidth() / spanCount, -2));
        }
        return new GuideViewHolder(inflate);
    }

    /**
     * Finds the three child views once per inflated row, so binding only sets content.
     */
    public static class GuideViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconImage;
        public final ImageView previewImage;
        public final TextView titleText;

        public GuideViewHolder(@NonNull final View view) {
            super(view);
            this.previewImage = view.findViewById(R.id.uv);
            this.titleText = view.findViewById(R.id.uw);
            this.iconImage = view.findViewById(R.id.vz);
        }

        public void setIconImage(final int imageResource) {
            this.iconImage.setImageResource(imageResource);
        }

        public void setPreviewImage(final int imageResource) {
            this.previewImage.setImageResource(imageResource);
        }

        public void setTitleText(final String text) {
            this.titleText.setText(text);
        }
    }
}
