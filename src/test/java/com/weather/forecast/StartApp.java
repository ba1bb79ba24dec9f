package com.weather.forecast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;

import com.weather.forecast.service.WeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app in Robolectric as a launcher would start it, follows
 * the activities it opens, then saves the last screen to target/screen.png and prints its texts.
 * The weather service stand-in (stubs/) runs on loopback and the app's "weather_domain" setting
 * points at it; -Dlat/-Dlon place the device (and the service's IP lookup) at that coordinate.
 * Run with: mvn -q test -Dtest=StartApp [-Dlat=48.85 -Dlon=2.35]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String lat = System.getProperty("lat"), lon = System.getProperty("lon");
        // Also pauses the choreographer: frames run on the looper's clock, as on a device, so endless
        // animations don't stall idling.
        WeatherServer server = lat != null && lon != null
                ? ScreenTests.server(Double.parseDouble(lat), Double.parseDouble(lon)) : ScreenTests.server(51.5074, -0.1278);
        System.out.println("weather service: " + server.baseUrl());
        if (lat != null && lon != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // The start's config fetch completes; it points the referrer and event log addresses at the stand-in.
        ScreenTests.idle(10);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        boolean located = false;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start: " + type.getName());
            activity = Robolectric.buildActivity(type, intent).setup().get();
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(100);
            }
            intent = shadowOf(activity).getNextStartedActivity();
            // With a location and no stored city, the main screen locates on its auto-locate button.
            View locate = activity.findViewById(com.weather.forecast.campweather.R.id.cs);
            if (intent == null && lat != null && locate != null && locate.isShown() && !located) {
                located = locate.performClick();
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(lat));
                location.setLongitude(Double.parseDouble(lon));
                location.setTime(System.currentTimeMillis());
                shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
                for (int i = 0; i < 50; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                    Thread.sleep(100);
                }
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        printTexts(root);
        System.out.println("screen event uploads: " + server.eventUploads + "; referrer reports: " + server.referrerReports);
        server.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
