/*
 * Drives drag-to-reorder for PlaceListAdapter's list through ItemTouchHelper. The movement flags
 * decide which rows can be dragged. onMove swaps the shared list one step at a time, posts a SWAP
 * event for each step and saves the new order. The grey highlight set when a drag starts is
 * cleared when the row is released. Swiping by gesture is turned off, and onSwiped does nothing.
 */
package com.weather.forecast;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

import java.util.Collections;
import java.util.List;

/**
 * RecyclerView 地点列表的触摸回调实现。
 * 支持上下拖动重新排序，非编辑模式下主城市条目不可拖动。
 * 编辑模式下禁用长按拖动。
 */
public class PlaceTouchCallback extends ItemTouchHelper.Callback {

    public final PlaceListAdapter adapter;

    public PlaceTouchCallback(PlaceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(0);
        // Resets the drag highlight to transparent and rebinds all rows, so their handlers capture
        // the positions after the drop.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Uses the move button's visibility as a test. Outside edit mode that button shows only on
        // the main city, so the main row gets no flags and cannot be dragged, while every other
        // row can move up or down.
        if (adapter.isEditMode() || viewHolder.itemView.findViewById(R.id.nr).getVisibility() != View.VISIBLE) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
        }
        return makeMovementFlags(0, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press starts a drag only outside edit mode.
        return !adapter.isEditMode();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        int fromPos = source.getAdapterPosition();
        int toPos = target.getAdapterPosition();

        // In edit mode nothing may be dropped into the top slot.
        if (adapter.isEditMode() && toPos == 0) {
            return false;
        }

        List<CityWeatherInfo> items = adapter.getItems();
        if (items == null || items.isEmpty()) {
            return false;
        }

        // No row may be dropped onto the main city's slot.
        if (items.get(toPos).isMain()) {
            return false;
        }

        // Example: dragging from 1 to 3 swaps 1 with 2, then 2 with 3, and posts two SWAP events
        // carrying (1, 2) and (2, 3) in their min and max temperature fields.
        if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; i++) {
                Collections.swap(items, i, i + 1);
                WidgetState state = new WidgetState(new CityWeatherInfo(), ListAction.SWAP.ordinal());
                state.setMinTemp(i);
                state.setMaxTemp(i + 1);
                EventBus.getDefault().post(state);
            }
        } else {
            for (int i = fromPos; i > toPos; i--) {
                Collections.swap(items, i, i - 1);
                WidgetState state = new WidgetState(new CityWeatherInfo(), ListAction.SWAP.ordinal());
                state.setMinTemp(i);
                state.setMaxTemp(i - 1);
                EventBus.getDefault().post(state);
            }
        }
        // Notified once for the whole move after the list already holds the new order, and only
        // then is the order saved.
        adapter.notifyItemMoved(fromPos, toPos);
        PrefsStore.putStringAsync("PLACE", JsonParser.toJson(items));
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            // Grey while dragging; clearView resets it.
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
    }
}
