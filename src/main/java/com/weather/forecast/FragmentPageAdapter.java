/*
 * Pager adapter that serves a fixed list of GuideFragment pages. The pager reads getCount for the
 * number of pages and getItem for the fragment at each position.
 */
package com.weather.forecast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentPageAdapter extends FragmentPagerAdapter
{
    public final List<GuideFragment> pages;

    public FragmentPageAdapter(@NonNull final FragmentManager fragmentManager, final List<GuideFragment> pages) {
        super(fragmentManager);
        this.pages = pages;
    }

    public int getCount() {
        // A null list yields zero pages instead of failing.
        if (this.pages == null) {
            return 0;
        }
        return this.pages.size();
    }

    @NonNull
    public Fragment getItem(final int n) {
        // Positions come from the pager in the range 0 to getCount()-1.
        return this.pages.get(n);
    }
}
