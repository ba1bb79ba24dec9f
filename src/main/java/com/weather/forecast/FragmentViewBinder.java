/*
 * Base for objects that bind a fragment's root view. The constructor stores both references, then
 * calls initViews, setupData and setupListeners in that order.
 */
package com.weather.forecast;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class FragmentViewBinder {
    public final Fragment fragment;
    public final View rootView;

    public FragmentViewBinder(final Fragment fragment, final View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
        // These hooks run inside this constructor, before a subclass's own field initializers and
        // constructor body. Subclass fields assigned there still hold their defaults inside the
        // hooks.
        this.initViews(rootView);
        this.setupData();
        this.setupListeners();
    }

    public Fragment getFragment() {
        return this.fragment;
    }

    public View getRootView() {
        return this.rootView;
    }

    public abstract void initViews(final View p0);

    public abstract void setupData();

    public abstract void setupListeners();
}
