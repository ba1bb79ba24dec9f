/*
 * Base fragment that inflates its layout once, keeps that view across view destruction, and calls
 * loadData a single time. The load happens once the view exists and the fragment is marked
 * visible. Subclasses supply the layout id, bindView, initViews and loadData. Visibility comes
 * from setUserVisibleHint or direct calls to markVisible and markHidden. Either onCreateView or
 * markVisible can trigger the load, whichever completes the condition last.
 */
package com.weather.forecast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class LazyFragment extends Fragment {
    /**
     * Reset to false only when a fresh view is inflated, so a reused cached view does not load
     * again.
     */
    public boolean dataLoaded;
    public View view;
    public boolean viewCreated;
    public boolean visible;

    public abstract void bindView(@NonNull View view);

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void loadData();

    public void markVisible() {
        this.visible = true;
        loadIfReady();
    }

    public boolean isVisibleState() {
        return this.visible;
    }

    public void markHidden() {
        this.visible = false;
    }

    public boolean isViewCreated() {
        return this.viewCreated;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.view == null) {
            this.dataLoaded = false;
            View inflate = inflater.inflate(getLayoutId(), container, false);
            this.view = inflate;
            bindView(inflate);
            initViews();
        } else {
            // A reused view may still be attached to its previous container; it is detached so the
            // returned view can be added again.
            ViewParent parent = this.view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.view);
            }
            initViews();
        }
        this.viewCreated = true;
        loadIfReady();
        return this.view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view is kept here, so the next onCreateView reuses it instead of inflating.
        this.viewCreated = false;
    }

    public boolean isDataLoaded() {
        return this.dataLoaded;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            markVisible();
        } else {
            markHidden();
        }
    }

    public void loadIfReady() {
        if (isViewCreated() && isVisibleState() && !isDataLoaded()) {
            // Set before loadData so that a loadIfReady call made from inside loadData cannot
            // start a second load.
            this.dataLoaded = true;
            loadData();
        }
    }
}
