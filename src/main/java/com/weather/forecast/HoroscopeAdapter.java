/*
 * Binds one page of horoscope items into a grid and sizes each cell to an equal share of the grid
 * width. A click turns the page-relative position into an absolute index using six items per page,
 * saves it to preferences and forwards it to the listener.
 */
package com.weather.forecast;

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

public class HoroscopeAdapter extends RecyclerView.Adapter<HoroscopeAdapter.HoroscopeViewHolder> {


    public List<HoroscopeItem2> horoscopes;
    public RecyclerView recyclerView;
    public int pageIndex;

    public HoroscopeAdapter(List<HoroscopeItem2> horoscopes, RecyclerView recyclerView, int pageIndex) {
        this.horoscopes = horoscopes;
        this.recyclerView = recyclerView;
        this.pageIndex = pageIndex;
    }


    @NonNull
    @Override
    public HoroscopeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ce, parent, false);
        // The RecyclerView's layout manager must be a GridLayoutManager or this cast throws; with
        // none set, the inflated width is kept. Example: 1080 px over 3 spans gives cells 360 px
        // wide.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int spanCount = layoutManager.getSpanCount();
            int recyclerViewWidth = layoutManager.getWidth();
            view.setLayoutParams(new ViewGroup.LayoutParams(recyclerViewWidth / spanCount, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new HoroscopeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero items.
        return horoscopes == null ? 0 : horoscopes.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Optional; clicks still save the position when no listener is set.
     */
    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public void onBindViewHolder(@NonNull HoroscopeViewHolder holder, int position) {
        HoroscopeItem2 item = horoscopes.get(position);
        int icon = item.getHoroscopeIcon();
        String date = item.getHoroscopeDate();
        String name = item.getHoroscopeName();
        HoroscopeViewHolder.getDateView(holder).setText(date);
        HoroscopeViewHolder.getNameView(holder).setText(name);
        HoroscopeViewHolder.getIconView(holder).setImageResource(icon);
        // The lambda captures the position as it was at bind time.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    private void onItemClicked(int position, View v) {
        // Page 1, cell 2 gives 2 + 6 = 8; page 0 keeps the cell index unchanged.
        int pos = position + (pageIndex * 6);
        // Saved before the listener is notified; HoroscopeCardPresenter.setupData reads this key
        // to decide which face to show.
        PrefsStore.putIntAsync("KEY_HOROSCOPE_POSITION", pos);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(pos);
        }
    }

    /**
     * Holds the icon, name and date views, looked up once per inflated cell.
     */
    public static class HoroscopeViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;

        public final TextView dateView;

        public HoroscopeViewHolder(@NonNull final View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.a0w);
            nameView = itemView.findViewById(R.id.pw);
            dateView = itemView.findViewById(R.id.fr);
        }

        public static TextView getNameView(HoroscopeViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getDateView(HoroscopeViewHolder holder) {
            return holder.dateView;
        }

        public static ImageView getIconView(HoroscopeViewHolder holder) {
            return holder.iconView;
        }
    }
}
