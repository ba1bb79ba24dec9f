package com.weather.forecast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per city fragment, over the main screen's own list. A fragment keeps its item id when
 * the list is reordered, so notifyDataSetChanged moves pages instead of rebuilding them; a
 * fragment no longer in the list is dropped.
 */
public class CityPagerAdapter extends FragmentPagerAdapter {
    public final List<WeatherPlaceFragment> fragments;

    public CityPagerAdapter(FragmentManager fm, List<WeatherPlaceFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
