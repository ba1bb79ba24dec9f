package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.weather.forecast.main.MainActivity;
import com.weather.forecast.service.WeatherServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test support: the app started as a launcher starts it, against the weather service stand-in. */
public final class RunningApp {
    public final WeatherServer server;
    public final Context context = RuntimeEnvironment.getApplication();

    public RunningApp() throws Exception {
        resetStatics();
        server = ScreenTests.server(51.5074, -0.1278);
    }

    /**
     * Statics outlive the Application that Robolectric makes anew for each test: the launcher holds
     * the old context, and so do the app settings and the screen event store.
     */
    public static void resetStatics() {
        FloatWindowLauncher._i = null;
        AppSettings.instance = null;
        AppEventDatabase.instance = null;
    }

    /** Runs the main looper for steps x 100 ms of its clock, letting loopback replies arrive. */
    public void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
    }

    /**
     * Follows the launcher intent (welcome screen, then main) until the weather page has loaded.
     * The page lists the hourly, radar and storm cards, as the Features_sort config can set (the
     * other cards' layouts belong to other issues).
     */
    public MainActivity launch() throws Exception {
        List<Integer> ids = new ArrayList<>();
        ids.add(ForecastType.HOURLY_FORECAST.getId());
        ids.add(ForecastType.RADAR.getId());
        ids.add(ForecastType.HURRICANE_TRACKER.getId());
        ForecastConfig.setTypeIds(ids);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5074);
        location.setLongitude(-0.1278);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // A place stored before, as the search screen stores it: the service's London.
        CityWeatherInfo london = ScreenTests.place("1001", "London");
        london.setLatitude(51.5074);
        london.setLongitude(-0.1278);
        london.setCountryId("GB");
        london.setMain(true);
        LocaleUtils.addPlace(london);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            for (int i = 0; i < 60 && (intent = shadowOf(activity).getNextStartedActivity()) == null; i++) {
                idle(1);
                if (activity instanceof MainActivity && ((MainActivity) activity).cityFragments != null
                        && !((MainActivity) activity).cityFragments.isEmpty()) break;
            }
        }
        MainActivity main = (MainActivity) activity;
        assertFalse("no weather page", main.cityFragments.isEmpty());
        idle(30);
        return (MainActivity) activity;
    }

    /** Starts the activity the given one has just asked for (or the application, when from is null). */
    public <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = from != null ? shadowOf(from).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(20);
        return activity;
    }

    /** The first view of the given class under root, depth first. */
    public static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The body the stand-in serves at url. */
    public static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public void stop() {
        server.stop();
    }
}
