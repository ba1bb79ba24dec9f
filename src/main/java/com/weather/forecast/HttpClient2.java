/*
 * Singleton wrapper around one OkHttpClient that sends GET and POST requests. Each request builds
 * its URL with UrlBuilder2 from the path plus the httpParams map. The caller's params, merged with
 * device fields from RequestParams, become a JSON string that DesEncryptor encrypts into a data
 * header. GET results reach the RequestCallback through HttpCallback and MainThreadHandler, while
 * POST results are delivered directly on OkHttp's callback thread. IO failures go through
 * notifyFailure, which maps the exception type to a negative NetworkException code.
 */
package com.weather.forecast;

import android.text.TextUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient2 {

    /**
     * Built once in the constructor and shared by every request, so OkHttp's connection pool and
     * dispatcher are reused.
     */
    public OkHttpClient client;

    public static volatile HttpClient2 instance;

    public HttpClient2() {
        //ssl hostname 验证
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The host names are read from HostConfig again on each verification, so hosts set
                // after this client was built still apply. fallbackHost is never accepted.
                String visitHost1 = extractHost(HostConfig.primaryHost);
                String visitHost2 = extractHost(HostConfig.secondaryHost);
                String visitHost3 = extractHost(HostConfig.tertiaryHost);
                // Both checks must pass: the host must equal one of the three configured hosts and
                // must also pass the platform's default certificate hostname check.
                return (visitHost1.equals(hostname) || visitHost2.equals(hostname)
                        || visitHost3.equals(hostname))
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connecting, reading and writing each have their own 20-second limit.
        client = builder.connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .hostnameVerifier(hostnameVerifier).build();
    }

    public static HttpClient2 getInstance() {
        if (instance == null) {
            synchronized (HttpClient2.class) {
                if (instance == null) {
                    instance = new HttpClient2();
                }
            }
        }
        return instance;
    }

    public void sendGet(String path, Map<String, String> params,
                        Map<String, String> httpParams, final RequestCallback callback) {
        // An empty path sends nothing and never calls the callback.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (httpParams == null) {
            httpParams = new HashMap<>();
        }
        UrlBuilder2 urlBuilder = new UrlBuilder2();
        urlBuilder.setUrl(path);
        // httpParams become URL query parameters. UrlBuilder2 lowercases their keys, and they
        // replace same-named keys already present in the path's query.
        Iterator<Entry<String, String>> iterator = httpParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            urlBuilder.addParam(entry.getKey(), entry.getValue());
        }
        if (params == null) {
            params = new HashMap<>();
        }
        RequestParams requestParams = new RequestParams();
        // Caller params are merged with the common device fields here; see RequestParams for which
        // value wins on a shared key.
        String paramsJS = requestParams.toJsonString(params);
        Request.Builder builder = new Request.Builder();
        String url = urlBuilder.toString();
        builder.url(url);
        // Asks the server to close the connection after this response instead of keeping it alive.
        builder.header("Connection", "close");
        String data = DesEncryptor.encrypt(paramsJS);
        // A failed encryption sends an empty data header rather than omitting the header.
        if (data == null) {
            data = "";
        }
        builder.header("data", data);
        Request request = builder.build();
        // Asynchronous: the call returns at once and HttpCallback receives the outcome.
        client.newCall(request).enqueue(new HttpCallback(this, callback));
    }

    public void sendPost(String path, Map<String, String> params,
                         Map<String, String> httpParams, String data, final RequestCallback callback) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (httpParams == null) {
            httpParams = new HashMap<>();
        }
        UrlBuilder2 urlBuilder = new UrlBuilder2();
        urlBuilder.setUrl(path);
        Iterator<Entry<String, String>> iterator = httpParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            urlBuilder.addParam(entry.getKey(), entry.getValue());
        }
        if (params == null) {
            params = new HashMap<>();
        }
        Request.Builder builder = new Request.Builder();
        builder.url(urlBuilder.toString());
        RequestParams requestParams = new RequestParams();
        String paramsJS = requestParams.toJsonString(params);
        builder.header("Connection", "close");
        String des = DesEncryptor.encrypt(paramsJS);
        if (des == null) {
            des = "";
        }
        builder.header("data", des);
        // The body is the raw bytes of data in the platform default charset, with no content type.
        Request request = builder.post(RequestBody.create(null, data.getBytes())).build();
        // Unlike sendGet, this callback is not routed through MainThreadHandler, so the
        // RequestCallback runs on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().string());
                } else {
                    response.close();
                    callback.onFailure(new NetworkException(response.code()));
                }
            }
        });
    }

    /**
     * Codes: -2 for ConnectException, -3 for timeout, -4 for unknown host and -1 for any other IO
     * error. The exception is passed along with each code.
     */
    public final void notifyFailure(final RequestCallback callback, IOException e) {
        if (e instanceof ConnectException) {
            callback.onFailure(new NetworkException(-2, e));
        } else if (e instanceof SocketTimeoutException) {
            callback.onFailure(new NetworkException(-3, e));
        } else if (e instanceof UnknownHostException) {
            callback.onFailure(new NetworkException(-4, e));
        } else {
            callback.onFailure(new NetworkException(-1, e));
        }
    }

    public final String extractHost(String url) {
        Pattern pattern = Pattern.compile("http[s]+://([a-z.]+)/");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return url;
    }
}
