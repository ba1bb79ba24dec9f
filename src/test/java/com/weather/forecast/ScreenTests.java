package com.weather.forecast;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import com.weather.forecast.service.WeatherServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Test support for the screen tests: the service stand-in, idling, starting a caller's intent, texts and PNGs. */
public final class ScreenTests {
    private ScreenTests() {
    }

    /**
     * Pauses the choreographer (endless animations) and points the app at a new service stand-in: its
     * weather service, referrer callback, ad config and event log addresses.
     */
    public static WeatherServer server(double lat, double lon) throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        WeatherServer server = WeatherServer.start(lat, lon);
        RuntimeEnvironment.getApplication().getSharedPreferences("domain_config", Context.MODE_PRIVATE).edit()
                .putString("weather_domain", server.baseUrl()).putString("referrer_url", server.baseUrl() + "callback/")
                .putString("config_url", server.baseUrl() + "adconfig/").putString("log_url", server.baseUrl() + "event/").commit();
        return server;
    }

    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Idles until done holds (a screen's or request's answer), at most 100 rounds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Idles until the reference is set (a request's answer), at most about 10 s. */
    public static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            idle(1);
            Thread.sleep(30);
        }
        return ref.get();
    }

    /** A plain activity that plays the caller which starts a screen. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Creates the activity that the host's last startActivity named, with that intent. */
    public static <A extends Activity> A startNext(Activity host, Class<A> type) throws InterruptedException {
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getName() + " (got " + intent + ")");
        }
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(10);
        return activity;
    }

    /** The visible texts under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A stored place as the search screen saves it: the service's location key and the city's name. */
    public static CityWeatherInfo place(String key, String name) {
        CityWeatherInfo place = new CityWeatherInfo();
        place.setLocationKey(key);
        place.setCityName(name);
        return place;
    }

    /** Draws the view into target/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static void png(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A request's reply: await idles the main looper until it arrives and fails on an error or none. */
    public static class Result<T> implements WeatherRequests.ResultCallback<T>, WeatherRequests.DetailCallback<T> {
        T data;
        Exception error;

        public void onResult(T d) {
            data = d;
        }

        public void onResult(T d, StormTrack basin) {
            data = d;
        }

        public void onError(Exception e) {
            error = e;
        }

        public T await() throws InterruptedException {
            for (int i = 0; i < 400 && data == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertNull("error", error);
            assertNotNull("no reply", data);
            return data;
        }
    }
}
