/*
 * Checks that ImageLoader.loadAlertIcon puts a downloaded image into its ImageView and, when the
 * download fails, hides that view and shows the fallback view. A JDK HttpServer on loopback serves
 * a red 4x4 PNG at /storm.png and answers 404 for any other path. NATIVE graphics mode lets the
 * test encode that bitmap and read its pixels back.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void alertIconShowsDownloadedImageOrFallsBackWhenMissing() throws Exception {
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, and base is then built from the port actually
        // bound.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/storm.png");
            // A length of -1 sends the 404 with no body, which is why only the found case writes
            // bytes.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    png.writeTo(out);
                }
            }
            // The exchange is closed for both paths; for the 404 this is what ends the response.
            exchange.close();
        });
        server.start();
        String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        try {
            ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
            ImageView fallback = new ImageView(RuntimeEnvironment.getApplication());
            fallback.setVisibility(View.GONE);
            ImageLoader.loadAlertIcon(base + "/storm.png", icon, fallback);
            ScreenTests.idleUntil(() -> icon.getDrawable() != null);
            assertNotNull(icon.getDrawable());
            // A red pixel at (1, 1) proves that the downloaded PNG was decoded and shown.
            assertEquals(0xFFFF0000, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(1, 1));
            assertEquals(View.GONE, fallback.getVisibility());

            ImageView other = new ImageView(RuntimeEnvironment.getApplication());
            // Reuses the fallback view, which is still GONE, so it turning VISIBLE can only come
            // from the failed /gone.png load.
            ImageLoader.loadAlertIcon(base + "/gone.png", other, fallback);
            ScreenTests.idleUntil(() -> fallback.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, other.getVisibility());
            assertEquals(View.VISIBLE, fallback.getVisibility());
        } finally {
            server.stop(0);
        }
    }
}
