package com.weather.forecast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The sign list of the horoscope details panel: HoroscopeAdapter's grid holding all twelve signs on
 * one page, three a row; a tap picks the sign.
 */
public class HoroscopeAdapter2 extends HoroscopeAdapter {

    public HoroscopeAdapter2(RecyclerView recyclerView, List<HoroscopeItem2> items) {
        super(items, recyclerView, 0);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        }
    }

    public void setListener(ItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public interface ItemClickListener extends OnItemClickListener {
    }
}
