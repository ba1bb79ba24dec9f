/*
 * Checks that HttpClient unwraps the service's JSON envelope, decrypts its data and reports
 * exactly one success or one error for each request. Each test starts a WeatherServer on loopback
 * and stores its base URL as "weather_domain" in the "domain_config" preferences, so the URLs that
 * UrlBuilder makes reach it. The Reply callback counts answers while its await pumps the main
 * looper. Tear-down clears any RequestHeaders override and stops the server. envelopeRules calls
 * parseResponse directly, with envelopes built from Crypto.encrypt.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.weather.forecast.service.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.Call;

/** HttpClient's envelope rules, {"code":0,"data":"<encrypted>"}, against the weather service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    WeatherServer server;

    /**
     * Keeps the call along with the counts, so a test can read the URL of the request that finally
     * answered, which shows a language retry.
     */
    static class Reply implements HttpClient.HttpCallback<String> {
        int successes, errors;
        String body;
        Call call;

        public void onSuccess(Call call, String body) {
            successes++;
            this.body = body;
            this.call = call;
        }

        public void onError(Call call, Exception e) {
            errors++;
            this.call = call;
        }

        /** Waits for one answer, then a little longer so that a second one would show. */
        Reply await() throws InterruptedException {
            // Runs at most 240 rounds of 25 ms, about 6 s. After an answer the loop goes on until
            // the next i with i % 40 == 39, so a second callback still gets counted. For example,
            // an answer seen at i = 5 keeps polling up to i = 39.
            for (int i = 0; i < 240 && (successes + errors == 0 || i % 40 != 39); i++) {
                // Runs the tasks posted to the main looper, where the callbacks are delivered; the
                // sleep gives OkHttp's threads time to work.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals("one answer", 1, successes + errors);
            return this;
        }
    }

    static Reply get(String url) throws InterruptedException {
        Reply reply = new Reply();
        HttpClient.getInstance().get2(url, reply);
        return reply.await();
    }

    @Before
    public void setUp() throws Exception {
        // Fixing nowMillis gives the server a fixed clock, so the data it serves does not depend
        // on when the test runs.
        server = WeatherServer.start(51.5074, -0.1278);
        server.nowMillis = java.time.Instant.parse("2025-07-15T10:00:00Z").toEpochMilli();
        // commit writes synchronously, so the address is stored before any URL is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("domain_config", Context.MODE_PRIVATE).edit()
                .putString("weather_domain", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        // Clears the header override that englishWithoutDataIsAnErrorNotAnotherRetry installs, so
        // it cannot leak into later tests.
        RequestHeaders.instance = null;
        server.stop();
    }

    @Test
    public void replyIsDecryptedBeforeTheCallbackSeesIt() throws Exception {
        Reply reply = get(UrlBuilder.locationUrl("1001"));
        assertEquals(1, reply.successes);
        assertEquals("London", JsonParser.parseObject(reply.body).getString("LocalizedName"));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void languageWithoutDataFallsBackToEnglish() throws Exception {
        // The fr-rFR qualifier puts lan=fr into the URL. The server has no French data, so the one
        // success must come from the call HttpClient retried with lan=en.
        String url = UrlBuilder.singleItemUrl("1001");
        assertTrue(url, url.contains("lan=fr"));
        Reply reply = get(url);
        assertEquals(1, reply.successes);
        assertTrue(reply.call.request().url().toString().contains("lan=en"));
        assertTrue(reply.body.contains("WeatherText"));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void englishWithoutDataIsAnErrorNotAnotherRetry() throws Exception {
        // A token from a clock ten minutes off: the service answers code 401 and no "data".
        RequestHeaders.instance = new RequestHeaders() {
            @Override
            public String getDataHeader() {
                // Takes a minute count ten minutes behind now and builds the token for it. If now
                // is minute 1000, the header is "990_" followed by the token for 990. The service
                // rejects it with code 401 both in French and on the English retry.
                long minute = System.currentTimeMillis() / 60000L - 10;
                return minute + "_" + Crypto.getInstance().makeToken(minute);
            }
        };
        Reply reply = get(UrlBuilder.singleItemUrl("1001"));
        assertEquals(1, reply.errors);
        assertTrue(reply.call.request().url().toString().contains("lan=en"));
    }

    @Test
    public void failuresOfTheServiceBecomeErrors() throws Exception {
        // Unknown place: HTTP 404.
        assertEquals(1, get(UrlBuilder.hourlyUrl("9999")).errors);
        // No alerts in London today: the data is "[]".
        assertEquals(1, get(UrlBuilder.indexListUrl("1001")).errors);
        // Service gone: the connection fails.
        server.stop();
        // With the server stopped, the connection fails, and that still produces one error and no
        // retry success.
        assertEquals(1, get(UrlBuilder.hourlyUrl("1001")).errors);
    }

    @Test
    public void envelopeRules() {
        HttpClient client = HttpClient.getInstance();
        Crypto crypto = Crypto.getInstance();
        String text = "[{\"LocalizedName\":\"Zürich\"}]";
        // Only an envelope with code 0 whose data decrypts to a non-empty result comes back as
        // text. Every other case here returns null.
        assertEquals(text, client.parseResponse("{\"code\":0,\"data\":\"" + crypto.encrypt(text) + "\"}"));
        assertNull("nonzero code", client.parseResponse("{\"code\":401,\"data\":\"" + crypto.encrypt(text) + "\"}"));
        assertNull("not decryptable", client.parseResponse("{\"code\":0,\"data\":\"bm90IGVuY3J5cHRlZA==\"}"));
        assertNull("empty list", client.parseResponse("{\"code\":0,\"data\":\"" + crypto.encrypt("[]") + "\"}"));
        assertNull("null", client.parseResponse("{\"code\":0,\"data\":\"" + crypto.encrypt("null") + "\"}"));
        assertNull("not JSON", client.parseResponse("<html>"));
        // hasData counts a null "data" field as present.
        assertTrue(client.hasData("{\"code\":0,\"data\":null}"));
    }
}
