package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.weather.forecast.appwidget.widgets.WidgetOneLeftTemper;
import com.weather.forecast.appwidget.widgets.WidgetOneRightTemper;
import com.weather.forecast.appwidget.widgets.WidgetThreeMerge;
import com.weather.forecast.appwidget.widgets.WidgetThreeSplit;
import com.weather.forecast.appwidget.widgets.WidgetTwoMiddleIcon;
import com.weather.forecast.appwidget.widgets.WidgetTwoRightIcon;
import com.weather.forecast.campweather.R;
import com.weather.forecast.receiver.RouteActivity;
import com.weather.forecast.service.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.function.BooleanSupplier;

/** Placed home-screen widgets show the cached weather of the first place, or their no-data state. */
@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetProviderTest {
    static final Class<?>[] PROVIDERS = {WidgetOneLeftTemper.class, WidgetOneRightTemper.class, WidgetTwoRightIcon.class,
            WidgetTwoMiddleIcon.class, WidgetThreeSplit.class, WidgetThreeMerge.class};
    static final int[] LAYOUTS = {R.layout.gl, R.layout.gp, R.layout.go, R.layout.gn, R.layout.gq, R.layout.gm};

    WeatherServer server;
    Context context;
    ShadowAppWidgetManager widgets;
    WeatherServer.City city;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = WeatherServer.start(51.5074, -0.1278);
        // Fetched within the last hour, the forecast starts at the current hour (at 23:xx a fresh one
        // starts tomorrow, which hasTodayHour counts as no data).
        server.nowMillis = System.currentTimeMillis() - 3600_000L;
        context.getSharedPreferences("domain_config", Context.MODE_PRIVATE).edit()
                .putString("weather_domain", server.baseUrl()).commit();
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        // The process-wide caches start empty, as in a new process.
        WeatherCache.setHourlyForecasts(null);
        WeatherCache.setLocation(null);
        WeatherCache.setMaxTemperature(1000);
        WeatherCache.setMinTemperature(1000);
        // NewWeatherApp.onCreate registered the tick and widget receivers; singletons left by another
        // test class hold that test's Application, so then the start's registration is redone for this one.
        if (WidgetBroadcaster.instance != null && WidgetBroadcaster.instance.context != context) {
            WidgetBroadcaster.instance = null;
            WeatherActions.instance = null;
            WeatherActions.getInstance(context).clearAll();
        }
        WeatherUpdater.instance = null;
        // The user's saved place: the stand-in's city at this point.
        city = server.nearest(51.5074, -0.1278);
        CityWeatherInfo place = ScreenTests.place(city.key, city.name);
        place.setMain(true);
        LocaleUtils.addPlace(place);
    }

    @After
    public void tearDown() {
        server.stop();
        // The next test's start then registers on its own Application.
        WidgetBroadcaster.instance = null;
        WeatherActions.instance = null;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        ScreenTests.idleUntil(done);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    int[] placeAll() {
        int[] ids = new int[PROVIDERS.length];
        for (int i = 0; i < PROVIDERS.length; i++) {
            ids[i] = widgets.createWidget(PROVIDERS[i].asSubclass(android.appwidget.AppWidgetProvider.class), LAYOUTS[i]);
        }
        return ids;
    }

    void loadWeather() throws InterruptedException {
        WeatherUpdater.getInstance(context).refreshAll();
        await(() -> WeatherCache.getHourlyForecasts() != null);
        assertNotNull("hourly weather cached", WeatherCache.getHourlyForecasts());
    }

    @Test
    public void appWidgetUpdateShowsCityAndTemperatureOrNoDataState() throws Exception {
        WeatherCache.loadLocation();
        int[] ids = placeAll();
        // Placed with a place known but no weather for this hour: the no-data view, not the content.
        for (int id : ids) {
            assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.y8).getVisibility());
            assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.ns).getVisibility());
        }
        loadWeather();
        for (int i = 0; i < PROVIDERS.length; i++) {
            Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(new ComponentName(context, PROVIDERS[i]))
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{ids[i]});
            context.sendBroadcast(update);
        }
        shadowOf(Looper.getMainLooper()).idle();
        HourlyItem hour = WeatherCache.getHourlyForecasts().get(LocaleUtils.findCurrentHourIndex(WeatherCache.getHourlyForecasts()));
        String celsius = String.valueOf(UnitConverter.fahrenheitToCelsius(hour.getTemperature().getValue()));
        for (int i = 0; i < PROVIDERS.length; i++) {
            View widget = widgets.getViewFor(ids[i]);
            String name = PROVIDERS[i].getSimpleName();
            assertEquals(name, View.VISIBLE, widget.findViewById(R.id.ns).getVisibility());
            assertEquals(name, View.GONE, widget.findViewById(R.id.y8).getVisibility());
            assertEquals(name, city.name, text(widget, R.id.ej));
            assertEquals(name, celsius, text(widget, R.id.x3));
            assertEquals(name, " ℃", text(widget, R.id.zb));
        }
        // The 5x1 left widget also shows the day's range, low first.
        assertEquals(UnitConverter.fahrenheitToCelsius(WeatherCache.getMinTemperature()) + " ℃~"
                + UnitConverter.fahrenheitToCelsius(WeatherCache.getMaxTemperature()) + " ℃", text(widgets.getViewFor(ids[0]), R.id.x2));
        // A tap on a widget opens RouteActivity with that widget's action.
        widgets.getViewFor(ids[0]).findViewById(R.id.layout).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(context.getPackageName() + ".LEFT_TEMPER_WIDGET_START", started.getAction());
    }

    @Test
    public void packageActionsReachProviderHooks() throws Exception {
        WeatherCache.loadLocation();
        int[] ids = placeAll();
        // The updater's result sends REFRESH_DATA: every placed widget fills in.
        loadWeather();
        for (int id : ids) {
            assertEquals(city.name, text(widgets.getViewFor(id), R.id.ej));
        }
        String celsius = text(widgets.getViewFor(ids[1]), R.id.x3);

        // A unit change in the settings redraws the temperature in that unit without a reload.
        WidgetBroadcaster.getInstance(context).sendSettingChangedBroadcast(SettingPosition.POSITION_TEMPERATURE, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" ℉", text(widgets.getViewFor(ids[1]), R.id.zb));
        assertTrue(!celsius.equals(text(widgets.getViewFor(ids[1]), R.id.x3)));

        // The red dot: shown for the widget's own index, hidden again by a subscription.
        WidgetBroadcaster.getInstance(context).sendRefreshDotBroadcast(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, widgets.getViewFor(ids[0]).findViewById(R.id.gm).getVisibility());
        WidgetBroadcaster.getInstance(context).sendSubscribeBroadcast();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, widgets.getViewFor(ids[0]).findViewById(R.id.gm).getVisibility());

        // NO_DATA switches every widget to its no-data view.
        WidgetBroadcaster.getInstance(context).sendNoDataBroadcast();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : ids) {
            assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.y8).getVisibility());
        }
        assertTrue(WidgetChecker.hasThreeSplitWidget() && WidgetChecker.hasOneLeftTemperWidget());
    }
}
