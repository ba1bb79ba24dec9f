/*
 * Wires the activity's navigation drawer: it finds the header and list views, builds the menu
 * rows, attaches a DrawerMenuAdapter and routes row clicks by item id to activities, the rating
 * dialog or sharing. The constructor's order matters, because the adapter needs the bound
 * RecyclerView and the click listener needs the adapter. updateHeader shows the current weather
 * icon, condition and formatted temperature in the header. An analytics event is logged each time
 * the drawer opens, and destroy detaches the click listener and stops the adapter's animations.
 */
package com.weather.forecast;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.about.AboutActivity;
import com.weather.forecast.appwidget.AppWidgetActivity;
import com.weather.forecast.campweather.R;
import com.weather.forecast.game.GameActivity;
import com.weather.forecast.location.LocationActivity;
import com.weather.forecast.settings.SettingActivity;
import com.weather.forecast.vip.VipActivity;
import com.weather.forecast.widget.FixedLinearManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑抽屉导航控制器。
 * 管理导航菜单列表显示、头部天气信息更新、菜单项点击路由与数据统计上报。
 */
public class NavDrawerController {

    public final AppCompatActivity activity;
    public DrawerLayout drawerLayout;
    public TextView descriptionText;
    public TextView conditionText;
    public TextView headerTitle;
    public ImageView headerIcon;
    public View headerView;
    public DrawerMenuAdapter adapter;
    /**
     * Created lazily by addMenuItem and shared by reference with the adapter, so later changes
     * appear after notify calls.
     */
    public List<DrawerMenuItem> menuItems;
    public RecyclerView recyclerView;

    public NavDrawerController(AppCompatActivity activity) {
        this.activity = activity;
        bindViews();
        setupRecyclerView();
        setupDrawerListener();
    }

    public final void bindViews() {
        drawerLayout = activity.findViewById(R.id.h1);
        recyclerView = activity.findViewById(R.id.h2);
        descriptionText = activity.findViewById(R.id.x3);
        conditionText = activity.findViewById(R.id.a0a);
        headerIcon = activity.findViewById(R.id.a09);
        headerTitle = activity.findViewById(R.id.gy);
        headerView = activity.findViewById(R.id.gz);
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        headerView.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
    }

    public final void setupRecyclerView() {
        buildMenuItems();
        adapter = new DrawerMenuAdapter(menuItems);
        recyclerView.setLayoutManager(new FixedLinearManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public final void setupDrawerListener() {
        adapter.setItemClickListener(new DrawerItemClickListener());
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Logged on every full open, not while sliding.
                StatisticsTracker.getInstance(activity).logEvent("Left Appear");
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    public final void buildMenuItems() {
        addMenuItem(R.drawable.m3, R.string.df, 0, MENU_LOCATION);
        // The VIP row appears only for non-VIP users and the game row only when the config flag is
        // ready. Later rows shift position because of this, which is why clicks are routed by id
        // rather than position.
        if (!NewWeatherApp.isVip())
            addMenuItem(R.drawable.m8, R.string.dj, 0, MENU_VIP);
        if (ForecastConfig.isFlagReady()) {
            addMenuItem(R.drawable.ln, R.string.de, 0, MENU_GAME);
        }
        addMenuItem(R.drawable.m9, R.string.dk, 0, MENU_WIDGET);
        // A separator row (type 1) with id 4, which no click case handles, so clicking it only
        // closes the drawer. Example: for a VIP user with the flag off the list has seven rows:
        // location, widget, separator, rate, about, share, settings.
        addMenuItem(-1, -1, 1, 4);
        addMenuItem(R.drawable.m4, R.string.dg, 0, MENU_RATE);
        addMenuItem(R.drawable.m2, R.string.dd, 0, MENU_ABOUT);
        addMenuItem(R.drawable.m6, R.string.di, 0, MENU_SHARE);
        addMenuItem(R.drawable.m5, R.string.dh, 0, MENU_SETTINGS);
    }

    public final void addMenuItem(int iconRes, int titleRes, int type, int id) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        DrawerMenuItem item = new DrawerMenuItem(iconRes, titleRes, type, id);
        menuItems.add(item);
    }

    public void updateHeader(double temperature, String condition, int weatherCode, double value24, boolean isDayTime) {
        // The icon is looked up from the weather code, the 24-hour value, the condition text and
        // day or night.
        headerIcon.setImageResource(WeatherIcons.getIconResIdByType(weatherCode, value24, 2,
                condition, isDayTime));
        conditionText.setText(condition);
        // The formatter delivers the unit-converted temperature text through a callback that
        // writes descriptionText.
        UnitConverter.formatTemperatureSetting(temperature, s1 -> setDescription(s1));
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void closeMenu() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    public void refreshMenu() {
        // MenuItemRemover removes a row from the shared list and records its position, which is
        // then reported as removed. Every remaining row is rebound afterwards so the rows after it
        // show their new places.
        MenuItemRemover.removeItem(menuItems);
        adapter.notifyItemRemoved(MenuItemRemover.removedPosition);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    public class DrawerItemClickListener implements DrawerMenuAdapter.OnMenuItemClickListener {
        public DrawerItemClickListener() {
        }

        @Override
        public void onMenuItemClick(RecyclerView.ViewHolder holder, int position) {
            // The drawer is closed first, whatever the id.
            drawerLayout.closeDrawer(Gravity.START);
            switch (position) {
                case MENU_LOCATION:
                    IntentUtils.launchActivityFromActivity(activity, LocationActivity.class);
                    break;
                case MENU_SETTINGS:
                    IntentUtils.launchActivityFromActivity(activity, SettingActivity.class);
                    break;
                case MENU_GAME:
                    // Game clicks log an event before the activity launches.
                    StatisticsTracker.getInstance(activity).logEvent("H5 Click 2");
                    IntentUtils.launchActivityFromActivity(activity, GameActivity.class);
                    break;
                case MENU_WIDGET:
                    IntentUtils.launchActivityFromActivity(activity, AppWidgetActivity.class);
                    break;
                case MENU_RATE:
                    DialogHelper.showRatingDialog(activity);
                    break;
                case MENU_ABOUT:
                    IntentUtils.launchActivityFromActivity(activity, AboutActivity.class);
                    break;
                case MENU_SHARE:
                    // Reuses the share row's title string as the last argument.
                    ShareHelper.share(activity, ShareHelper.getShareText(activity), activity.getString(R.string.di));
                    break;
                case MENU_VIP:
                    IntentUtils.launchActivityFromActivity(activity, VipActivity.class);
                    break;
            }
            if (position != 0) {
                closeMenu();
            }
        }
    }

    public void destroy() {
        if (adapter != null) {
            adapter.setItemClickListener(null);
            // Stops the animations of the last bound menu row only.
            adapter.destroy();
            // After this, refreshMenu and the other adapter calls can no longer be used.
            adapter = null;
        }
    }

    private void setDescription(String description) {
        descriptionText.setText(description);
    }

    public void setHeaderTitle(String title) {
        headerTitle.setText(title);
    }

    /**
     * These are item ids, not list positions; id 4 belongs to the separator row.
     */
    private static final int MENU_LOCATION = 0;
    private static final int MENU_VIP = 1;
    private static final int MENU_GAME = 2;
    private static final int MENU_WIDGET = 3;

    private static final int MENU_RATE = 5;
    private static final int MENU_ABOUT = 6;
    private static final int MENU_SHARE = 7;
    private static final int MENU_SETTINGS = 8;

    public void setHeaderBackgroundColor(int color) {
        headerView.setBackgroundColor(color);
    }
}
