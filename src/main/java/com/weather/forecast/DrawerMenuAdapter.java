/*
 * Feeds the drawer list from DrawerMenuItem objects and uses each item's type as the view type:
 * type 0 inflates a FlipTextViewHolder row and type 1 a PlaceholderHolder separator. Binding
 * attaches a click handler that reports the item's id, not its adapter position, to the single
 * registered listener. The adapter also remembers the last bound FlipTextViewHolder so that
 * destroy can stop its rotation and scrolling.
 */
package com.weather.forecast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

import java.util.List;

/**
 * 抽屉菜单适配器。
 * 支持两种视图类型：正常菜单项（FlipTextViewHolder）和分割线占位项（PlaceholderHolder）。
 * 分发菜单项点击事件。
 */
public class DrawerMenuAdapter extends RecyclerView.Adapter {
    public final List<DrawerMenuItem> items;
    /**
     * Holds only the most recently bound menu row; earlier rows are not tracked.
     */
    public FlipTextViewHolder activeHolder;
    public OnMenuItemClickListener itemClickListener;

    public DrawerMenuAdapter(List<DrawerMenuItem> items) {
        this.items = items;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(RecyclerView.ViewHolder holder, int position);
    }

    public void setItemClickListener(OnMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 处理菜单项点击事件，委托给点击监听器。
     */
    private void onItemClicked(RecyclerView.ViewHolder holder, DrawerMenuItem item, View view) {
        if (itemClickListener != null) {
            // The id goes in the position argument, so listeners switch on ids, which stay stable
            // when optional rows are left out.
            itemClickListener.onMenuItemClick(holder, item.getId());
        }
    }

    /**
     * 停止最后绑定的菜单项的动画。
     */
    public void destroy() {
        if (activeHolder != null) {
            activeHolder.stopRotation();
            activeHolder.stopScroll();
        }
    }

    @Override
    public int getItemViewType(int position) {
        DrawerMenuItem item = items.get(position);
        return item.getType();
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DrawerMenuItem item = items.get(position);

        if (holder instanceof FlipTextViewHolder) {
            // Overwritten on every menu-row bind, so after a full bind it points at the last bound
            // menu row.
            activeHolder = (FlipTextViewHolder) holder;
            activeHolder.bindText(item.getTitleRes(), item.getId());
            activeHolder.bindIcon(item.getIconRes(), item.getId());
        }

        // Separator rows also get a click handler, so their id reaches the listener too.
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, item, view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.c_, parent, false);
                return new FlipTextViewHolder(v);
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.c9, parent, false);
                return new PlaceholderHolder(v);
            default:
                break;
        }
        // Any view type other than 0 or 1 yields null.
        return null;
    }
}
