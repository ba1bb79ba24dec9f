/*
 * Wraps one shared OkHttp client that fetches JSON over GET, checks the envelope, decrypts its
 * data field and hands the plain text to a callback on the main thread. get2 builds each call
 * through buildRequest, which adds the data header and an optional tag. It then routes the
 * response through hasData and parseResponse, retrying once in English when the requested language
 * has no data. Tags let cancelByTag stop one caller's calls, while cancelAll stops every call on
 * the shared client.
 */
package com.weather.forecast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClient {
    public static volatile HttpClient instance;
    public final OkHttpClient client;

    public HttpClient() {
        // The configured weather domain is read again on every check. A host is accepted only if
        // it equals the host taken from that domain and the platform default verifier also accepts
        // it.
        HostnameVerifier hostnameVerifier = (hostname, session) -> {
            String domain = DomainConfig.INSTANCE.getDomain("weather_domain", "https://api.forecast.example/v1/");
            String host = LocaleUtils.extractHost(domain);
            return host.equals(hostname)
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        };

        // The pool keeps at most 5 idle connections for 1 second, and failed connections are not
        // retried automatically.
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
                .hostnameVerifier(hostnameVerifier)
                .retryOnConnectionFailure(false)
                .build();

        // Allows up to 10 concurrent calls to one host, instead of OkHttp's default of 5.
        client.dispatcher().setMaxRequestsPerHost(10);
    }

    /**
     * Double-checked locking: the volatile field makes a fully built client visible to threads
     * that skip the lock.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Tags are compared by reference, so pass the very object given to get2. An equal but
     * distinct object cancels nothing. Cancelled calls report through onFailure.
     */
    public void cancelByTag(Object tag) {
        for (Call call : client.dispatcher().runningCalls()) {
            if (call.request().tag() == tag) call.cancel();
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (call.request().tag() == tag) call.cancel();
        }
    }

    public void get2(@NonNull String url, HttpCallback<String> callback, Object... args) {
        // An empty URL, or one not starting with http, is dropped without the callback ever being
        // called.
        if (!"".equals(url) && url.startsWith("http")) {
            buildRequest(url, args).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MainThreadHandler.runOnMainThread(() -> callback.onError(call, e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        if (responseBody == null) {
                            MainThreadHandler.runOnMainThread(() -> callback.onError(call, new Exception()));
                        } else {
                            // string() reads the whole body and closes it, so only the non-success
                            // branch below has to call close itself.
                            String bodyString = responseBody.string();
                            // A body with a data key, or any URL that already asks for English,
                            // goes to parseResponse. A fallback URL always contains lan=en, so the
                            // English retry ends here and the request cannot loop.
                            if (hasData(bodyString) || url.contains("lan=en")) {
                                if (parseResponse(bodyString) == null) {
                                    MainThreadHandler.runOnMainThread(() -> callback.onError(call, new Exception()));
                                } else {
                                    MainThreadHandler.runOnMainThread(() -> callback.onSuccess(call, parseResponse(bodyString)));
                                }
                                return;
                            }
                            // No data for the requested language: retry the same URL in English.
                            Pattern regex = Pattern.compile("lan=([a-zA-z]+)");
                            Matcher matcher = regex.matcher(url);
                            if (matcher.find()) {
                                String currentLang = matcher.group(1);
                                // For example ...?lan=zh&city=5 becomes ...?lan=en&city=5, and
                                // every occurrence of lan=zh is replaced.
                                String fallbackUrl = url.replace("lan=" + currentLang, "lan=en");
                                HttpClient.this.get2(fallbackUrl, callback);
                            } else {
                                // With no lan parameter there is nothing to fall back to, so the
                                // caller gets an error.
                                MainThreadHandler.runOnMainThread(() -> callback.onError(call, new Exception()));
                            }
                        }
                    } else {
                        response.close();
                        MainThreadHandler.runOnMainThread(() -> callback.onError(call, new Exception()));
                    }
                }
            });
        }
    }

    public final boolean hasData(@NonNull String json) {
        JSONObject jsonObj = JsonParser.parseObject(json);
        return JsonParser.hasKey(jsonObj, "data");
    }

    public Call buildRequest(String url, Object... args) {
        Request request;
        String token = RequestHeaders.getInstance().getDataHeader();
        // The first extra argument becomes the request tag that cancelByTag matches; any further
        // arguments are ignored.
        if (args.length > 0) {
            request = new Request.Builder().tag(args[0]).header("data", token).get().url(url).build();
        } else {
            request = new Request.Builder().header("data", token).get().url(url).build();
        }
        return client.newCall(request);
    }

    public final String parseResponse(@NonNull String json) {
        JSONObject jsonObj = JsonParser.parseObject(json);
        int code = JsonParser.getIntValue(jsonObj, "code");
        // Only code 0 gets decrypted. Any other code, a decrypt exception, or a decrypted text of
        // null or [] returns null, which get2 reports as an error.
        if (code == 0) {
            String data = jsonObj.getString("data");
            try {
                String decrypted = Crypto.getInstance().decrypt(data);
                if ("null".equals(decrypted) || "[]".equals(decrypted)) return null;
                return decrypted;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Cancels every queued and running call on the shared client, not only those of one caller.
     */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }

    public interface HttpCallback<T> {
        void onSuccess(Call p0, T p1);

        void onError(Call p0, Exception p1);
    }
}
