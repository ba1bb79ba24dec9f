/*
 * Guide page fragment built by newInstance from a number, a title string resource and an icon
 * drawable. onCreateView inflates layout c4. onViewCreated then looks up the three views, and
 * bindArguments copies the Bundle values into them.
 */
package com.weather.forecast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weather.forecast.campweather.R;

public class GuideFragment extends Fragment
{
    public ImageView iconView;
    public TextView numberView;
    public TextView titleView;

    /**
     * Runs only after onViewCreated has assigned the three view fields. Without an arguments
     * Bundle the views keep their layout defaults.
     */
    public final void bindArguments() {
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            final int int1 = arguments.getInt("num");
            // The title is stored as a resource id and resolved here, so the text follows the
            // current resources.
            final String s = this.getString(arguments.getInt("title"));
            final int int2 = arguments.getInt("icon");
            // The number is shown between dashes; for example, 3 becomes "-3-".
            this.numberView.setText("-" + int1 + "-");
            this.titleView.setText(s);
            this.iconView.setImageResource(int2);
        }
    }

    /**
     * Values travel in the arguments Bundle, so they survive fragment recreation. number is the
     * displayed number, titleRes a string resource id and iconRes a drawable resource id.
     */
    public static GuideFragment newInstance(final int number, final int titleRes, final int iconRes) {
        final GuideFragment guideFragment = new GuideFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("num", number);
        arguments.putInt("title", titleRes);
        arguments.putInt("icon", iconRes);
        guideFragment.setArguments(arguments);
        return guideFragment;
    }

    @Nullable
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.c4, viewGroup, false);
    }

    public void onViewCreated(@NonNull final View view, @Nullable final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.numberView = view.findViewById(R.id.r2);
        this.titleView = view.findViewById(R.id.yj);
        this.iconView = view.findViewById(R.id.kz);
        // Binding comes after the lookups so the view fields are non-null when bindArguments
        // dereferences them.
        this.bindArguments();
    }
}
