/*
 * Shows CityWeatherInfo rows and lets the user open, delete, promote or drag them, changing the
 * shared list in place. Binding chooses which of the move, delete and drag controls a row shows,
 * based on the edit-mode flag and whether the city is the main one. It also attaches handlers that
 * capture the row's position at bind time. Every change is saved as JSON under the "PLACE" key and
 * announced as a WidgetState on EventBus, after which all rows are rebound so their captured
 * positions match the list again. Reordering during a drag is done by PlaceTouchCallback on the
 * same list.
 */
package com.weather.forecast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

import java.util.Collections;
import java.util.List;

/**
 * 地点列表适配器。
 * 管理城市条目的展示、点击、删除、移动、排序及拖动触发。
 */
public class PlaceListAdapter extends RecyclerView.Adapter {

    /**
     * 城市条目点击回调。
     */
    public interface OnPlaceClickListener {
        void onPlaceClick(int position);
    }

    /**
     * 拖动开始回调。
     */
    public interface OnDragStartListener {
        void onDragStart(RecyclerView.ViewHolder holder);
    }

    public static class PlaceViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleText;
        public final ImageView iconView;
        public final TextView subtitleText;
        public final TextView detailText;
        public final ImageView moveButton;
        public final ImageView dragHandle;
        public final ImageView deleteButton;

        public PlaceViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.ej);
            iconView = itemView.findViewById(R.id.a09);
            subtitleText = itemView.findViewById(R.id.a0a);
            detailText = itemView.findViewById(R.id.x3);
            moveButton = itemView.findViewById(R.id.nr);
            dragHandle = itemView.findViewById(R.id.p7);
            deleteButton = itemView.findViewById(R.id.fw);
        }

        public void setTitle(String title) {
            titleText.setText(title);
        }

        public void setIcon(int iconRes) {
            iconView.setImageResource(iconRes);
        }

        public void setSubtitle(String subtitle) {
            subtitleText.setText(subtitle);
        }

        public void setDetail(String detail) {
            detailText.setText(detail);
        }

        public ImageView getMoveButton() {
            return moveButton;
        }

        public ImageView getDragHandle() {
            return dragHandle;
        }

        public ImageView getDeleteButton() {
            return deleteButton;
        }
    }

    /**
     * Shared by reference with PlaceTouchCallback, which reorders it during drags; the adapter
     * works on it in place.
     */
    public final List<CityWeatherInfo> items;
    public OnPlaceClickListener itemClickListener;
    public boolean editMode;
    public OnDragStartListener dragListener;
    /**
     * Uptime of the last accepted move-to-top click, used for the 400 ms debounce.
     */
    public long lastClickTime;

    public PlaceListAdapter(List<CityWeatherInfo> items) {
        this.items = items;
    }

    /**
     * 设置编辑模式，控制是否显示删除按钮。
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 返回是否处于编辑模式。
     */
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return items == null ? 0 : items.size();
    }

    public List<CityWeatherInfo> getItems() {
        return items;
    }

    public void setItemClickListener(OnPlaceClickListener listener) {
        itemClickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CityWeatherInfo city = items.get(position);
        PlaceViewHolder placeHolder = (PlaceViewHolder) holder;

        placeHolder.setTitle(city.getCityName());
        placeHolder.setIcon(WeatherIcons.getIconResIdByType(city.getIconId(), city.getValue24(), 1,
                city.getWeather(), city.isDayTime()));
        // The temperature text arrives through the formatter's callback into the detail view.
        UnitConverter.formatTemperatureSetting(city.getTemperature(), placeHolder::setDetail);
        placeHolder.setSubtitle(city.getWeather());

        boolean isMain = city.isMain();

        // In edit mode the main city shows no controls, and other cities show the move and delete
        // buttons. Outside edit mode the main city shows the move button as a marker with no
        // handler, and other cities show the drag handle.
        if (editMode) {
            if (isMain) {
                placeHolder.getMoveButton().setVisibility(View.GONE);
                placeHolder.getDeleteButton().setVisibility(View.GONE);
                placeHolder.getDragHandle().setVisibility(View.GONE);
            } else {
                placeHolder.getMoveButton().setVisibility(View.VISIBLE);
                placeHolder.getDeleteButton().setVisibility(View.VISIBLE);
                placeHolder.getDragHandle().setVisibility(View.GONE);
            }
            // Both handlers capture this bind's position, which is why every list change rebinds
            // all rows.
            placeHolder.getMoveButton().setOnClickListener(view -> moveToTop(city, position, view));
            placeHolder.getDeleteButton().setOnClickListener(view -> deleteItem(position, view));
        } else {
            if (isMain) {
                placeHolder.getMoveButton().setVisibility(View.VISIBLE);
                // Cleared so a handler left over from an edit-mode bind cannot fire on the main
                // city's marker.
                placeHolder.getMoveButton().setOnClickListener(null);
                placeHolder.getDragHandle().setVisibility(View.GONE);
                placeHolder.getDeleteButton().setVisibility(View.GONE);
            } else {
                placeHolder.getMoveButton().setVisibility(View.GONE);
                placeHolder.getDragHandle().setVisibility(View.VISIBLE);
                placeHolder.getDeleteButton().setVisibility(View.GONE);
            }
        }

        // Set on every row, even when the handle is hidden.
        placeHolder.getDragHandle().setOnTouchListener((view, event) ->
                onDragTouch(placeHolder, view, event));

        placeHolder.itemView.setOnClickListener(view -> handleItemClick(position, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView;
        itemView = LayoutInflater.from(context).inflate(R.layout.ck, parent, false);
        return new PlaceViewHolder(itemView);
    }

    public void setDragListener(OnDragStartListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * 处理拖动手柄的触摸事件。
     * 按下时触发拖动开始回调。
     */
    private boolean onDragTouch(PlaceViewHolder holder, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && dragListener != null) {
            dragListener.onDragStart(holder);
        }
        // Always consumes the touch, so touching the handle does not fire the row's click.
        return true;
    }

    /**
     * 处理条目点击事件，委托给点击监听器。
     */
    private void handleItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onPlaceClick(position);
        }
    }

    private static final long MOVE_DEBOUNCE_MS = 400;

    /**
     * 将指定城市移动到列表顶部，并设为主城市。
     * 带防抖控制，避免快速重复点击。
     */
    private void moveToTop(CityWeatherInfo city, int position, View view) {
        long now = SystemClock.uptimeMillis();
        // Example: after a click at uptime 10000 ms, a click at 10300 ms is ignored because 300 <
        // 400, while one at 10400 ms goes through.
        if (now - lastClickTime < MOVE_DEBOUNCE_MS) {
            return;
        }
        lastClickTime = now;

        // Compares by identity, marking the tapped city main and every other city not main.
        for (CityWeatherInfo item : items) {
            if (item == city) {
                city.setMain(true);
            } else {
                item.setMain(false);
            }
        }
        // Guards against a position captured before the list shrank.
        if (position >= items.size()) {
            return;
        }
        // Built from the city before the swap, with its icon code field carrying the original
        // position.
        WidgetState state = new WidgetState(items.get(position), ListAction.MAIN.ordinal());
        state.setIconCode(position);
        // Swaps rather than shifts. Example: promoting the city at 3 sends the old top city to 3,
        // while the cities at 1 and 2 stay put.
        Collections.swap(items, position, 0);
        PrefsStore.putStringAsync("PLACE", JsonParser.toJson(items));
        EventBus.getDefault().post(state);
        // Rebinds every row so flags, controls and captured positions match the new order.
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * 删除指定位置的城市条目。
     * 删除前检查剩余城市数量，至少保留一个。
     */
    private void deleteItem(int position, View view) {
        if (position >= items.size()) {
            return;
        }
        // The last remaining city is never deleted; the other toast is shown instead.
        if (items.size() > 1) {
            WidgetState state = new WidgetState(items.get(position), ListAction.DELETE.ordinal());
            state.setIconCode(position);
            items.remove(position);
            PrefsStore.putStringAsync("PLACE", JsonParser.toJson(items));
            EventBus.getDefault().post(state);
            // Example: deleting position 2 of 4 removes that row, then rows 0 to 2 are rebound so
            // the former row 3 now reports position 2.
            notifyItemRemoved(position);
            notifyItemRangeChanged(0, getItemCount());
            if (items.isEmpty()) {
                editMode = false;
            }
            // Shown only after the list, the stored JSON and the event have been updated.
            LocaleUtils.showToastRes(R.string.cn);
        } else {
            LocaleUtils.showToastRes(R.string.cm);
        }
    }
}
