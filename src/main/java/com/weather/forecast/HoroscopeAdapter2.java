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

/** The sign list of the horoscope details panel, three signs a row; a tap picks the sign. */
public class HoroscopeAdapter2 extends RecyclerView.Adapter<HoroscopeAdapter2.SignHolder> {

    public final List<HoroscopeItem2> items;
    public ItemClickListener listener;

    public HoroscopeAdapter2(RecyclerView recyclerView, List<HoroscopeItem2> items) {
        this.items = items;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SignHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SignHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ce, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SignHolder holder, int position) {
        HoroscopeItem2 item = items.get(position);
        holder.iconView.setImageResource(item.getHoroscopeIcon());
        holder.nameView.setText(item.getHoroscopeName());
        holder.dateView.setText(item.getHoroscopeDate());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public static class SignHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView dateView;

        public SignHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.a0w);
            nameView = itemView.findViewById(R.id.pw);
            dateView = itemView.findViewById(R.id.fr);
        }
    }
}
