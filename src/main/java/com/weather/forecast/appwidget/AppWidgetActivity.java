/*
 * Lists the home-screen widget types the app offers, each with a size label, a size icon, a
 * preview image and its provider class. initViews finds the title, back button and list. initData
 * sets the title, builds the item list through loadWidgetItems and hands it to the adapter.
 * initListeners makes the back button close the screen.
 */
package com.weather.forecast.appwidget;

import android.appwidget.AppWidgetProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.BaseActivity;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.WidgetGuideAdapter;
import com.weather.forecast.WidgetItem;
import com.weather.forecast.appwidget.widgets.WidgetOneLeftTemper;
import com.weather.forecast.appwidget.widgets.WidgetOneRightTemper;
import com.weather.forecast.appwidget.widgets.WidgetThreeMerge;
import com.weather.forecast.appwidget.widgets.WidgetThreeSplit;
import com.weather.forecast.appwidget.widgets.WidgetTwoMiddleIcon;
import com.weather.forecast.appwidget.widgets.WidgetTwoRightIcon;
import com.weather.forecast.campweather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面小组件引导页面
 */
public class AppWidgetActivity extends BaseActivity {

    public ImageView backButton;
    public TextView titleView;
    public List<WidgetItem> widgetItems;
    public RecyclerView widgetList;
    public WidgetGuideAdapter widgetAdapter;

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.yj);
        backButton = findViewById(R.id.cu);
        widgetList = findViewById(R.id.a0j);
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(v -> onBackClicked(v));
    }

    @Override
    public void initData() {
        titleView.setText(R.string.m5);

        loadWidgetItems();

        // The list must be filled before this point, because the adapter is given the list built
        // just above.
        widgetAdapter = new WidgetGuideAdapter(widgetItems, widgetList);

        LocaleUtils.disableChangeAnimation(widgetList);

        widgetList.setAdapter(widgetAdapter);
    }


    /**
     * 添加widget
     */
    public final void addWidgetItem(String size, int sizeIcon, int iconResId, Class<? extends AppWidgetProvider> widgetClass) {
        // The list is created lazily, so a second loadWidgetItems call appends six more entries
        // instead of replacing the existing ones.
        if (widgetItems == null) {
            widgetItems = new ArrayList<>();
        }

        WidgetItem item = new WidgetItem(size, sizeIcon, iconResId, widgetClass);

        widgetItems.add(item);
    }


    /**
     * 加载Widgets
     */
    public final void loadWidgetItems() {
        // Six entries come in pairs, two per size (5×1, 5×2 and 5×3); each pair shares a size icon
        // and differs in preview image and provider class.
        addWidgetItem("5×1", R.drawable.ju, R.drawable.ng, WidgetOneRightTemper.class);
        addWidgetItem("5×1", R.drawable.ju, R.drawable.nh, WidgetOneLeftTemper.class);
        addWidgetItem("5×2", R.drawable.jv, R.drawable.ni, WidgetTwoMiddleIcon.class);
        addWidgetItem("5×2", R.drawable.jv, R.drawable.nj, WidgetTwoRightIcon.class);
        addWidgetItem("5×3", R.drawable.jw, R.drawable.nk, WidgetThreeMerge.class);
        addWidgetItem("5×3", R.drawable.jw, R.drawable.nl, WidgetThreeSplit.class);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a4;
    }
}
