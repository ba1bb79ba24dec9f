// Stand-in for the weather service the app calls (the app reaches it through the "weather_domain"
// setting): a small HTTP server on loopback that computes places and weather from its city table
// (cities.csv beside this file), the place, the date and the hour, and answers in the service's
// envelope {"code":0,"data":"..."} with data encrypted by the app's own Crypto. It also stands in
// for the app's referrer callback, ad config and event log addresses (callback/, adconfig/, event/).
package com.weather.forecast.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.weather.forecast.Crypto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Start with {@code WeatherServer server = WeatherServer.start(lat, lon)}; {@link #baseUrl()} is the
 * value for the app's "weather_domain" setting. The given coordinate is where an IP lookup from this
 * machine places the caller. Replies to a request whose "data" token is not valid have code 401.
 */
public class WeatherServer {
    public static final String[] DIRECTIONS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    public final List<City> cities;
    public final double hereLat, hereLon;
    public final HttpServer server;
    /** The clock of the weather; a test may set it. */
    public volatile long nowMillis = -1;
    /** The remote config values that the config request serves (key to value); a test may set them. */
    public final Map<String, String> remoteConfig = new ConcurrentHashMap<>();
    /** The referrer reports (each one's parameters, the JSON of its "data") that reached callback/. */
    public final List<String> referrerReports = new CopyOnWriteArrayList<>();
    /** The event uploads (each one's JSON list of events) that reached event/. */
    public final List<String> eventUploads = new CopyOnWriteArrayList<>();
    /** The ad config that adconfig/ serves as is; none (404) unless a test sets it. */
    public volatile String adConfig;

    public static class City {
        public String key, name, countryId, country, adminId, admin, zone;
        public double lat, lon, elevation;
        public int rank;
    }

    public WeatherServer(double hereLat, double hereLon) throws IOException {
        this.cities = loadCities();
        this.hereLat = hereLat;
        this.hereLon = hereLon;
        Crypto.getInstance();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "weather-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts on 127.0.0.1 with a port the OS picks. */
    public static WeatherServer start(double hereLat, double hereLon) throws IOException {
        WeatherServer s = new WeatherServer(hereLat, hereLon);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    public long now() {
        return nowMillis >= 0 ? nowMillis : System.currentTimeMillis();
    }

    // ---- city table

    public static List<City> loadCities() throws IOException {
        InputStream in = WeatherServer.class.getResourceAsStream("cities.csv");
        if (in == null) in = new FileInputStream(new File("stubs/com/weather/forecast/service/cities.csv"));
        List<City> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split(",");
                City c = new City();
                c.key = f[0];
                c.name = f[1];
                c.countryId = f[2];
                c.country = f[3];
                c.adminId = f[4];
                c.admin = f[5];
                c.lat = Double.parseDouble(f[6]);
                c.lon = Double.parseDouble(f[7]);
                c.elevation = Double.parseDouble(f[8]);
                c.zone = f[9];
                c.rank = Integer.parseInt(f[10]);
                list.add(c);
            }
        }
        return list;
    }

    public City byKey(String key) {
        for (City c : cities) if (c.key.equals(key)) return c;
        return null;
    }

    public City nearest(double lat, double lon) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City c : cities) {
            double d = distanceKm(lat, lon, c.lat, c.lon);
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        return best;
    }

    public static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- HTTP

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/v1/radar")) {
                send(exchange, 200, "text/html", radarPage(query));
                return;
            }
            if (path.startsWith("/v1/config")) {
                send(exchange, 200, "application/json", JSON.toJSONString(remoteConfig));
                return;
            }
            if (path.contains("/news/") || path.contains("/games/")) {
                String page = path.contains("/news/") ? newsPage(path.substring(path.indexOf("/news/") + 6))
                        : gamePage(path.substring(path.indexOf("/games/") + 7));
                send(exchange, page == null ? 404 : 200, "text/html", page == null ? "<p>Not found</p>" : page);
                return;
            }
            if (path.startsWith("/v1/callback/") || path.startsWith("/v1/event/") || path.startsWith("/v1/adconfig/")) {
                report(path, exchange);
                return;
            }
            String body;
            if (!validToken(exchange.getRequestHeaders().getFirst("data"))) {
                body = "{\"code\":401,\"msg\":\"invalid token\"}";
            } else if (!query.getOrDefault("lan", "en").toLowerCase(Locale.ROOT).startsWith("en")) {
                // The city table is in English only: no "data" for other languages.
                body = "{\"code\":0,\"msg\":\"no data for language " + query.get("lan") + "\"}";
            } else {
                Object data = route(path.substring(path.indexOf("/v1/") + 4), query, exchange);
                if (data == null) {
                    send(exchange, 404, "application/json", "{\"code\":404,\"msg\":\"not found\"}");
                    return;
                }
                JSONObject envelope = new JSONObject(true);
                envelope.put("code", 0);
                envelope.put("data", Crypto.getInstance().encrypt(JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect)));
                body = envelope.toJSONString();
            }
            send(exchange, 200, "application/json", body);
        } catch (Exception e) {
            send(exchange, 500, "application/json", "{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    /** The token of this minute or the two before or after, as RequestHeaders builds it. */
    public boolean validToken(String header) {
        if (header == null || header.indexOf('_') < 0) return false;
        try {
            long minute = Long.parseLong(header.substring(0, header.indexOf('_')));
            long current = System.currentTimeMillis() / 60000L;
            return Math.abs(minute - current) <= 2
                    && Crypto.getInstance().makeToken(minute).equals(header.substring(header.indexOf('_') + 1));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public Object route(String path, Map<String, String> q, HttpExchange exchange) {
        String[] parts = path.split("/");
        switch (parts[0]) {
            case "locations":
                if (parts.length < 2) return null;
                switch (parts[1]) {
                    case "ipaddress":
                        return location(ipCity(exchange.getRemoteAddress().getAddress().getHostAddress()));
                    case "geoposition": {
                        String[] ll = q.getOrDefault("q", "").split(",");
                        if (ll.length != 2) return null;
                        return location(nearest(Double.parseDouble(ll[0]), Double.parseDouble(ll[1])));
                    }
                    case "topcities": {
                        JSONArray list = new JSONArray();
                        for (City c : cities) if (c.rank <= 10) list.add(location(c));
                        return list;
                    }
                    case "search": {
                        String text = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
                        JSONArray list = new JSONArray();
                        for (City c : cities) {
                            if (!text.isEmpty() && (c.name.toLowerCase(Locale.ROOT).contains(text)
                                    || c.country.toLowerCase(Locale.ROOT).contains(text)
                                    || c.admin.toLowerCase(Locale.ROOT).contains(text))) {
                                list.add(location(c));
                            }
                        }
                        return list;
                    }
                    default:
                        return location(byKey(parts[1]));
                }
            case "currentconditions": {
                City c = parts.length > 1 ? byKey(parts[1]) : null;
                if (c == null) return null;
                JSONArray list = new JSONArray();
                list.add(currentConditions(c));
                return list;
            }
            case "forecasts":
                if (parts.length < 3 || byKey(parts[2]) == null) return null;
                if ("hourly".equals(parts[1])) return hourly(byKey(parts[2]));
                if ("daily".equals(parts[1])) return daily(byKey(parts[2]));
                return null;
            case "indices":
                return parts.length > 1 && byKey(parts[1]) != null ? indices(byKey(parts[1])) : null;
            case "alerts":
                return parts.length > 1 && byKey(parts[1]) != null ? alerts(byKey(parts[1])) : null;
            case "horoscope":
                return horoscope(q.get("date"));
            case "tropical":
                if (parts.length > 1 && "storms".equals(parts[1])) return storms();
                if (parts.length > 1 && "forecasts".equals(parts[1])) return track(q.get("basin"), q.get("gov"));
                return null;
            default:
                return null;
        }
    }

    /** An address on this machine or a private network is placed at the server's own coordinate. */
    public City ipCity(String address) {
        boolean local = address.startsWith("127.") || address.startsWith("10.") || address.startsWith("192.168.")
                || address.equals("0:0:0:0:0:0:0:1") || address.startsWith("172.");
        if (local) return nearest(hereLat, hereLon);
        // A public address is not looked up as an IP location service would do it: the hash of its
        // text picks a table city, so the same address always gets the same city wherever it
        // really is.
        return cities.get(Math.floorMod(address.hashCode(), cities.size()));
    }

    public static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                map.put(pair.substring(0, eq).toLowerCase(Locale.ROOT), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
        return map;
    }

    public static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Records a referrer report or an event upload, or serves the ad config. */
    public void report(String path, HttpExchange exchange) throws Exception {
        if (path.startsWith("/v1/adconfig/")) {
            String config = adConfig;
            send(exchange, config != null ? 200 : 404, "text/plain", config != null ? config : "");
            return;
        }
        if (path.startsWith("/v1/callback/")) {
            referrerReports.add(desDecrypt(exchange.getRequestHeaders().getFirst("data")));
        } else {
            eventUploads.add(desDecrypt(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        send(exchange, 200, "application/json", "{\"code\":0}");
    }

    /** Reads what the app's DesEncryptor sent: Base64 of DES/ECB with the first 8 bytes of Crypto's key. */
    public static String desDecrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(Crypto.getInstance().getKeyBytes(), 8), "DES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    // ---- places

    public static JSONObject named(String id, String name) {
        JSONObject o = new JSONObject(true);
        o.put("ID", id);
        o.put("LocalizedName", name);
        o.put("EnglishName", name);
        return o;
    }

    public JSONObject location(City c) {
        if (c == null) return null;
        JSONObject o = new JSONObject(true);
        o.put("Version", 1);
        o.put("Key", c.key);
        o.put("Type", "City");
        o.put("Rank", c.rank);
        o.put("LocalizedName", c.name);
        o.put("EnglishName", c.name);
        o.put("Country", named(c.countryId, c.country));
        JSONObject admin = named(c.adminId, c.admin);
        admin.put("Level", 1);
        admin.put("CountryID", c.countryId);
        o.put("AdministrativeArea", admin);
        ZonedDateTime t = Instant.ofEpochMilli(now()).atZone(ZoneId.of(c.zone));
        JSONObject zone = new JSONObject(true);
        zone.put("Code", t.getZone().getRules().isDaylightSavings(t.toInstant()) ? "DST" : "STD");
        zone.put("Name", c.zone);
        zone.put("GmtOffset", t.getOffset().getTotalSeconds() / 3600.0);
        zone.put("IsDaylightSaving", t.getZone().getRules().isDaylightSavings(t.toInstant()));
        o.put("TimeZone", zone);
        JSONObject geo = new JSONObject(true);
        geo.put("Latitude", c.lat);
        geo.put("Longitude", c.lon);
        JSONObject elevation = new JSONObject(true);
        elevation.put("Metric", measure(c.elevation, "m", 5));
        elevation.put("Imperial", measure(Math.round(c.elevation * 3.281), "ft", 0));
        geo.put("Elevation", elevation);
        o.put("GeoPosition", geo);
        o.put("IsAlias", false);
        return o;
    }

    // ---- weather rules

    /** Temperature in C from latitude, season and hour, with a day offset from the place's seeded pattern. */
    public double temperature(City c, ZonedDateTime t) {
        double season = Math.cos(2 * Math.PI * (t.getDayOfYear() - 200) / 365.0) * (c.lat >= 0 ? 1 : -1);
        double mean = 30 - 0.0075 * c.lat * c.lat + season * 0.15 * Math.abs(c.lat) - c.elevation / 160.0;
        double hour = t.getHour() + t.getMinute() / 60.0;
        double daily = (4 + 3 * (1 - cloud(c, t) / 100.0)) * Math.cos(2 * Math.PI * (hour - 15) / 24);
        return round1(mean + daily + (seeded(c, t, 1) - 0.5) * 6);
    }

    /** A repeatable number in [0,1) for the place, the local date (and six-hour block) and a channel. */
    public static double seeded(City c, ZonedDateTime t, int channel) {
        // These numbers replace observations: as a pure function of place, local date and channel,
        // two requests on the same local day (or in the same six-hour block for channels from 10)
        // get the same weather, where a real service's values change as new data come in.
        long seed = (c.key.hashCode() * 31L + t.toLocalDate().toEpochDay()) * 31L + channel;
        if (channel >= 10) seed = seed * 31L + t.getHour() / 6;
        return new java.util.Random(seed).nextDouble();
    }

    public static int cloud(City c, ZonedDateTime t) {
        return (int) Math.round(100 * seeded(c, t, 10));
    }

    public static int precipitationProbability(City c, ZonedDateTime t) {
        return (int) Math.max(0, Math.min(100, Math.round(120 * seeded(c, t, 11) - 20 + (cloud(c, t) - 50) * 0.6)));
    }

    public static double windKmh(City c, ZonedDateTime t) {
        return round1(4 + 36 * seeded(c, t, 12) * seeded(c, t, 2));
    }

    /** Fog: a calm, humid hour without rain between midnight and mid-morning. */
    public static boolean isFog(City c, ZonedDateTime t) {
        return t.getHour() < 10 && precipitationProbability(c, t) < 60 && windKmh(c, t) < 12 && humidity(c, t) >= 70;
    }

    /** Visibility in km: under 1 in fog, 1 to 3 in the heaviest rain or snow (a quarter of the hours with a 95% chance), else 6 to 16. */
    public static double visibilityKm(City c, ZonedDateTime t) {
        int rain = precipitationProbability(c, t);
        double dense = seeded(c, t, 15);
        if (isFog(c, t)) return round1(0.2 + 0.7 * dense);
        return round1(rain >= 95 && dense < 0.25 ? 1 + 8 * dense : Math.max(1, 16 - rain / 10.0));
    }

    public static int windDegrees(City c, ZonedDateTime t) {
        return (int) (360 * seeded(c, t, 3)) + t.getHour() / 6 * 10 % 360;
    }

    /** Sunrise and sunset (local hours) from latitude, longitude, day of year and UTC offset. */
    public static double[] sunHours(City c, ZonedDateTime t) {
        double decl = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + t.getDayOfYear()) / 365.0);
        double x = -Math.tan(Math.toRadians(c.lat)) * Math.tan(decl);
        double omega = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, x))));
        double noon = 12 - c.lon / 15.0 + t.getOffset().getTotalSeconds() / 3600.0;
        return new double[]{noon - omega / 15.0, noon + omega / 15.0};
    }

    public static boolean isDay(City c, ZonedDateTime t) {
        double[] sun = sunHours(c, t);
        double hour = t.getHour() + t.getMinute() / 60.0;
        return hour >= sun[0] && hour < sun[1];
    }

    /** The service's icon number (1-44) and phrase for the sky, rain, temperature (hot from 35 C, cold to -10 C) and fog. */
    public Object[] sky(City c, ZonedDateTime t) {
        boolean day = isDay(c, t);
        int clouds = cloud(c, t);
        int rain = precipitationProbability(c, t);
        double temp = temperature(c, t);
        if (rain >= 60) {
            if (temp <= 0) return new Object[]{22, "Snow"};
            if (temp > 15 && seeded(c, t, 13) > 0.8) return new Object[]{15, "Thunderstorms"};
            return rain >= 80 ? new Object[]{18, "Rain"} : new Object[]{day ? 12 : 40, "Showers"};
        }
        if (temp >= 35) return new Object[]{30, "Hot"};
        if (temp <= -10) return new Object[]{31, "Cold"};
        if (isFog(c, t)) return new Object[]{11, "Fog"};
        if (clouds < 20) return day ? new Object[]{1, "Sunny"} : new Object[]{33, "Clear"};
        if (clouds < 50) return day ? new Object[]{3, "Partly sunny"} : new Object[]{35, "Partly cloudy"};
        if (clouds < 80) return day ? new Object[]{6, "Mostly cloudy"} : new Object[]{38, "Mostly cloudy"};
        return new Object[]{7, "Cloudy"};
    }

    public static int humidity(City c, ZonedDateTime t) {
        return (int) Math.min(100, 35 + cloud(c, t) * 0.4 + precipitationProbability(c, t) * 0.2 + 10 * seeded(c, t, 14));
    }

    public static int uvIndex(City c, ZonedDateTime t) {
        if (!isDay(c, t)) return 0;
        double[] sun = sunHours(c, t);
        double hour = t.getHour() + t.getMinute() / 60.0;
        double height = Math.sin(Math.PI * (hour - sun[0]) / (sun[1] - sun[0]));
        return (int) Math.round(Math.max(0, (12 - Math.abs(c.lat) / 7.5) * height * (1 - cloud(c, t) / 130.0)));
    }

    public static String uvText(int uv) {
        return uv <= 2 ? "Low" : uv <= 5 ? "Moderate" : uv <= 7 ? "High" : uv <= 10 ? "Very High" : "Extreme";
    }

    public static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    public static JSONObject measure(double value, String unit, int unitType) {
        JSONObject o = new JSONObject(true);
        o.put("Value", value);
        o.put("Unit", unit);
        o.put("UnitType", unitType);
        return o;
    }

    /** Forecasts answer in the service's default imperial units (the app asks for no metric), from metric values. */
    public static JSONObject fahrenheit(double c) {
        return measure(round1(c * 1.8 + 32), "F", 18);
    }

    public static JSONObject mph(double kmh) {
        return measure(round1(kmh / 1.609344), "mi/h", 9);
    }

    public static JSONObject inches(double mm) {
        return measure(Math.round(mm / 25.4 * 100) / 100.0, "in", 1);
    }

    public static JSONObject miles(double km) {
        return measure(round1(km / 1.609344), "mi", 2);
    }

    public static JSONObject both(double metric, String metricUnit, int metricType, double imperial, String imperialUnit, int imperialType) {
        JSONObject o = new JSONObject(true);
        o.put("Metric", measure(metric, metricUnit, metricType));
        o.put("Imperial", measure(imperial, imperialUnit, imperialType));
        return o;
    }

    public static double f(double celsius) {
        return round1(celsius * 9 / 5 + 32);
    }

    public static JSONObject temp(double c) {
        return both(c, "C", 17, f(c), "F", 18);
    }

    public static JSONObject direction(int degrees) {
        JSONObject o = new JSONObject(true);
        String name = DIRECTIONS[(int) Math.round(((degrees % 360) + 360) % 360 / 22.5) % 16];
        o.put("Degrees", degrees);
        o.put("Localized", name);
        o.put("English", name);
        return o;
    }

    public static double realFeel(double temp, double windKmh, int humidity) {
        if (temp <= 10) return round1(13.12 + 0.6215 * temp - 11.37 * Math.pow(windKmh, 0.16) + 0.3965 * temp * Math.pow(windKmh, 0.16));
        if (temp >= 27) return round1(temp + 0.1 * (humidity - 40) * (temp - 26) / 4);
        return round1(temp - windKmh / 20);
    }

    public JSONObject currentConditions(City c) {
        ZonedDateTime t = Instant.ofEpochMilli(now()).atZone(ZoneId.of(c.zone));
        Object[] sky = sky(c, t);
        double temp = temperature(c, t), wind = windKmh(c, t);
        int hum = humidity(c, t), uv = uvIndex(c, t), rain = precipitationProbability(c, t);
        JSONObject o = new JSONObject(true);
        o.put("LocalObservationDateTime", t.withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        o.put("EpochTime", t.toEpochSecond());
        o.put("WeatherText", sky[1]);
        o.put("WeatherIcon", sky[0]);
        o.put("HasPrecipitation", rain >= 60);
        o.put("PrecipitationType", rain >= 60 ? (temp <= 0 ? "Snow" : "Rain") : null);
        o.put("IsDayTime", isDay(c, t));
        o.put("Temperature", temp(temp));
        o.put("RealFeelTemperature", temp(realFeel(temp, wind, hum)));
        o.put("RealFeelTemperatureShade", temp(round1(realFeel(temp, wind, hum) - 2)));
        o.put("RelativeHumidity", hum);
        o.put("DewPoint", temp(round1(temp - (100 - hum) / 5.0)));
        JSONObject w = new JSONObject(true);
        w.put("Direction", direction(windDegrees(c, t)));
        w.put("Speed", both(wind, "km/h", 7, round1(wind / 1.609), "mi/h", 9));
        o.put("Wind", w);
        JSONObject gust = new JSONObject(true);
        gust.put("Speed", both(round1(wind * 1.5), "km/h", 7, round1(wind * 1.5 / 1.609), "mi/h", 9));
        o.put("WindGust", gust);
        o.put("UVIndex", uv);
        o.put("UVIndexText", uvText(uv));
        double visibility = visibilityKm(c, t);
        o.put("Visibility", both(visibility, "km", 6, round1(visibility / 1.609), "mi", 2));
        o.put("ObstructionsToVisibility", rain >= 60 ? "R" : "");
        o.put("CloudCover", cloud(c, t));
        double pressure = round1(1013 + (50 - cloud(c, t)) / 5.0 - c.elevation / 8.3);
        o.put("Pressure", both(pressure, "mb", 14, round1(pressure * 0.02953), "inHg", 12));
        double mm = rain >= 60 ? round1((rain - 55) / 10.0) : 0;
        JSONObject summary = new JSONObject(true);
        summary.put("PastHour", both(mm, "mm", 3, round1(mm / 25.4), "in", 1));
        summary.put("Past24Hours", both(round1(mm * 8), "mm", 3, round1(mm * 8 / 25.4), "in", 1));
        summary.put("Precipitation", both(mm, "mm", 3, round1(mm / 25.4), "in", 1));
        o.put("PrecipitationSummary", summary);
        // MobileLink and Link are always empty here, where a real weather service gives page
        // addresses.
        o.put("MobileLink", "");
        o.put("Link", "");
        return o;
    }

    public JSONArray hourly(City c) {
        ZonedDateTime start = Instant.ofEpochMilli(now()).atZone(ZoneId.of(c.zone)).withMinute(0).withSecond(0).withNano(0).plusHours(1);
        JSONArray list = new JSONArray();
        for (int i = 0; i < 24; i++) {
            ZonedDateTime t = start.plusHours(i);
            Object[] sky = sky(c, t);
            double temp = temperature(c, t), wind = windKmh(c, t);
            int hum = humidity(c, t), rain = precipitationProbability(c, t), uv = uvIndex(c, t);
            JSONObject o = new JSONObject(true);
            o.put("DateTime", t.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            o.put("EpochDateTime", t.toEpochSecond());
            o.put("WeatherIcon", sky[0]);
            o.put("IconPhrase", sky[1]);
            o.put("HasPrecipitation", rain >= 60);
            o.put("IsDaylight", isDay(c, t));
            o.put("Temperature", fahrenheit(temp));
            o.put("RealFeelTemperature", fahrenheit(realFeel(temp, wind, hum)));
            JSONObject w = new JSONObject(true);
            w.put("Speed", mph(wind));
            w.put("Direction", direction(windDegrees(c, t)));
            o.put("Wind", w);
            o.put("RelativeHumidity", hum);
            o.put("Visibility", miles(visibilityKm(c, t)));
            o.put("UVIndex", uv);
            o.put("UVIndexText", uvText(uv));
            o.put("PrecipitationProbability", rain);
            o.put("TotalLiquid", inches(rain >= 60 ? round1((rain - 55) / 10.0) : 0));
            list.add(o);
        }
        return list;
    }

    public JSONObject halfDay(City c, ZonedDateTime t) {
        Object[] sky = sky(c, t);
        int rain = precipitationProbability(c, t);
        double wind = windKmh(c, t);
        JSONObject o = new JSONObject(true);
        o.put("Icon", sky[0]);
        o.put("IconPhrase", sky[1]);
        o.put("HasPrecipitation", rain >= 60);
        o.put("ShortPhrase", sky[1]);
        o.put("LongPhrase", sky[1] + (rain >= 30 ? ", chance of rain " + rain + "%" : ""));
        o.put("PrecipitationProbability", rain);
        o.put("RainProbability", temperature(c, t) > 0 ? rain : 0);
        o.put("SnowProbability", temperature(c, t) <= 0 ? rain : 0);
        o.put("ThunderstormProbability", (int) (rain * seeded(c, t, 13)));
        o.put("CloudCover", cloud(c, t));
        double mm = rain >= 60 ? round1((rain - 55) / 3.0) : 0;
        o.put("TotalLiquid", inches(mm));
        o.put("Rain", inches(temperature(c, t) > 0 ? mm : 0));
        o.put("Snow", inches(temperature(c, t) <= 0 ? mm : 0));
        o.put("HoursOfPrecipitation", rain >= 60 ? round1(rain / 20.0) : 0);
        JSONObject w = new JSONObject(true);
        w.put("Speed", mph(wind));
        w.put("Direction", direction(windDegrees(c, t)));
        o.put("Wind", w);
        JSONObject gust = new JSONObject(true);
        gust.put("Speed", mph(round1(wind * 1.5)));
        gust.put("Direction", direction(windDegrees(c, t)));
        o.put("WindGust", gust);
        return o;
    }

    public JSONObject daily(City c) {
        ZonedDateTime today = Instant.ofEpochMilli(now()).atZone(ZoneId.of(c.zone)).toLocalDate().atStartOfDay(ZoneId.of(c.zone));
        JSONArray days = new JSONArray();
        String worst = null;
        int worstRain = -1;
        for (int i = 0; i < 15; i++) {
            ZonedDateTime d = today.plusDays(i);
            double max = -100, min = 100;
            for (int h = 0; h < 24; h += 3) {
                double v = temperature(c, d.withHour(h));
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
            double[] sun = sunHours(c, d);
            JSONObject o = new JSONObject(true);
            o.put("Date", d.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            o.put("EpochDate", d.toEpochSecond());
            JSONObject s = new JSONObject(true);
            s.put("Rise", d.plusMinutes(Math.round(sun[0] * 60)).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            s.put("EpochRise", d.plusMinutes(Math.round(sun[0] * 60)).toEpochSecond());
            s.put("Set", d.plusMinutes(Math.round(sun[1] * 60)).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            s.put("EpochSet", d.plusMinutes(Math.round(sun[1] * 60)).toEpochSecond());
            o.put("Sun", s);
            double age = ((d.toLocalDate().toEpochDay() - 10962) % 29.53 + 29.53) % 29.53; // days since the new moon of 2000-01-06
            JSONObject moon = new JSONObject(true);
            moon.put("Age", (int) age);
            moon.put("Phase", age < 1.8 ? "New" : age < 7.4 ? "WaxingCrescent" : age < 9.2 ? "First" : age < 14.8 ? "WaxingGibbous"
                    : age < 16.6 ? "Full" : age < 22.1 ? "WaningGibbous" : age < 23.9 ? "Last" : "WaningCrescent");
            o.put("Moon", moon);
            JSONObject range = new JSONObject(true);
            range.put("Minimum", fahrenheit(min));
            range.put("Maximum", fahrenheit(max));
            o.put("Temperature", range);
            JSONObject feel = new JSONObject(true);
            feel.put("Minimum", fahrenheit(realFeel(min, windKmh(c, d), humidity(c, d))));
            feel.put("Maximum", fahrenheit(realFeel(max, windKmh(c, d.withHour(15)), humidity(c, d.withHour(15)))));
            o.put("RealFeelTemperature", feel);
            o.put("RealFeelTemperatureShade", feel);
            o.put("HoursOfSun", round1((sun[1] - sun[0]) * (1 - cloud(c, d.withHour(12)) / 100.0)));
            o.put("Day", halfDay(c, d.withHour(13)));
            o.put("Night", halfDay(c, d.withHour(1).plusDays(1)));
            JSONArray air = new JSONArray();
            JSONObject uv = new JSONObject(true);
            int uvMax = uvIndex(c, d.withHour((int) ((sun[0] + sun[1]) / 2)));
            uv.put("Name", "UVIndex");
            uv.put("Value", uvMax);
            uv.put("Category", uvText(uvMax));
            uv.put("CategoryValue", uvMax <= 2 ? 1 : uvMax <= 5 ? 2 : uvMax <= 7 ? 3 : 4);
            air.add(uv);
            o.put("AirAndPollen", air);
            o.put("Sources", new JSONArray());
            days.add(o);
            int rain = precipitationProbability(c, d.withHour(13));
            if (i < 5 && rain > worstRain) {
                worstRain = rain;
                worst = rain >= 60 ? "Expect rain " + d.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH)
                        : "Mostly dry for the next few days, high " + Math.round(max) + "°";
            }
        }
        JSONObject headline = new JSONObject(true);
        headline.put("EffectiveDate", today.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        headline.put("EffectiveEpochDate", today.toEpochSecond());
        headline.put("Severity", worstRain >= 80 ? 3 : worstRain >= 60 ? 5 : 7);
        headline.put("Text", worst);
        headline.put("Category", worstRain >= 60 ? "rain" : "mild");
        headline.put("EndDate", today.plusDays(5).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        headline.put("EndEpochDate", today.plusDays(5).toEpochSecond());
        JSONObject o = new JSONObject(true);
        o.put("Headline", headline);
        o.put("DailyForecasts", days);
        return o;
    }

    public JSONArray indices(City c) {
        ZonedDateTime t = Instant.ofEpochMilli(now()).atZone(ZoneId.of(c.zone));
        double temp = temperature(c, t);
        int rain = precipitationProbability(c, t), uv = uvIndex(c, t), hum = humidity(c, t);
        double wind = windKmh(c, t);
        JSONArray list = new JSONArray();
        double comfort = Math.max(0, 10 - Math.abs(temp - 21) / 2 - Math.abs(hum - 50) / 15.0);
        // The service's index ids, as the app's indices card reads them.
        list.add(index(c, t, 29, "Outdoor Activity", round1(Math.max(0, comfort - rain / 25.0)), true));
        list.add(index(c, t, 25, "Common Cold", round1(Math.max(0, Math.min(10, (15 - temp) / 3 + hum / 30.0))), false));
        list.add(index(c, t, -3, "Flight Delays", round1(Math.max(0, Math.min(10, rain / 15.0 + wind / 12))), false));
        list.add(index(c, t, 40, "Driving", round1(Math.max(0, 10 - rain / 12.0 - wind / 20)), true));
        list.add(index(c, t, 13, "Fishing", round1(Math.max(0, comfort - wind / 10)), true));
        return list;
    }

    public JSONObject index(City c, ZonedDateTime t, int id, String name, double value, boolean ascending) {
        double v = Math.max(0, Math.min(10, value));
        int category = ascending ? (v < 2 ? 1 : v < 4 ? 2 : v < 6 ? 3 : v < 8 ? 4 : 5) : (v < 2 ? 5 : v < 4 ? 4 : v < 6 ? 3 : v < 8 ? 2 : 1);
        String[] names = {"", "Poor", "Fair", "Good", "Very Good", "Excellent"};
        JSONObject o = new JSONObject(true);
        o.put("Name", name);
        o.put("ID", id);
        o.put("Ascending", ascending);
        o.put("LocalDateTime", t.withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        o.put("EpochDateTime", t.toEpochSecond());
        o.put("Value", v);
        o.put("Category", names[category]);
        o.put("CategoryValue", category);
        o.put("Text", name + ": " + names[category].toLowerCase(Locale.ROOT));
        o.put("MobileLink", "");
        o.put("Link", "");
        return o;
    }

    /** Alerts from today's extremes: heat, frost and wind. An empty list when nothing applies. */
    public JSONArray alerts(City c) {
        ZonedDateTime t = Instant.ofEpochMilli(now()).atZone(ZoneId.of(c.zone));
        ZonedDateTime day = t.toLocalDate().atStartOfDay(t.getZone());
        double max = -100, min = 100, wind = 0;
        for (int h = 0; h < 24; h += 3) {
            max = Math.max(max, temperature(c, day.withHour(h)));
            min = Math.min(min, temperature(c, day.withHour(h)));
            wind = Math.max(wind, windKmh(c, day.withHour(h)));
        }
        JSONArray list = new JSONArray();
        if (max >= 33) list.add(alert(c, day, 1, "Heat", "Heat advisory", "Temperatures up to " + Math.round(max) + "°C", 255, 140, 0));
        if (min <= -5) list.add(alert(c, day, 2, "Cold", "Frost warning", "Temperatures down to " + Math.round(min) + "°C", 30, 144, 255));
        if (wind >= 35) list.add(alert(c, day, 3, "Wind", "Wind advisory", "Winds up to " + Math.round(wind * 1.5) + " km/h", 255, 215, 0));
        return list;
    }

    public JSONObject alert(City c, ZonedDateTime day, int kind, String category, String title, String text, int r, int g, int b) {
        JSONObject o = new JSONObject(true);
        o.put("CountryCode", c.countryId);
        o.put("AlertID", Long.parseLong(c.key) * 100000L + day.toLocalDate().toEpochDay() % 100000L * 10 + kind);
        JSONObject description = new JSONObject(true);
        description.put("Localized", title);
        description.put("English", title);
        o.put("Description", description);
        o.put("Category", category);
        o.put("Priority", kind);
        o.put("Type", category);
        // Every alert here has level Moderate and last action New, whatever its values; a real
        // alert feed sets both per alert.
        o.put("Level", "Moderate");
        JSONObject color = new JSONObject(true);
        color.put("Name", category);
        color.put("Red", r);
        color.put("Green", g);
        color.put("Blue", b);
        color.put("Hex", String.format("#%02X%02X%02X", r, g, b));
        o.put("Color", color);
        o.put("Source", "Weather service stand-in");
        o.put("SourceId", 1);
        JSONArray areas = new JSONArray();
        JSONObject area = new JSONObject(true);
        area.put("Name", c.name);
        area.put("StartTime", day.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        area.put("EpochStartTime", day.toEpochSecond());
        area.put("EndTime", day.plusDays(1).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        area.put("EpochEndTime", day.plusDays(1).toEpochSecond());
        JSONObject action = new JSONObject(true);
        action.put("Localized", "New");
        action.put("English", "New");
        area.put("LastAction", action);
        area.put("Text", text);
        area.put("Summary", title + " in effect for " + c.name);
        area.put("LanguageCode", "en");
        areas.add(area);
        o.put("Area", areas);
        o.put("HaveReadyStatements", false);
        o.put("MobileLink", "");
        o.put("Link", "");
        return o;
    }

    // ---- horoscope: the twelve signs (Aries first) for a date "yyyyMMdd", texts and 1-5 stars from the sign and the date

    public static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    public static final String[] ELEMENTS = {"fire", "earth", "air", "water"};
    public static final String[] MOODS = {"a slow start turns into a steady day", "an old plan asks for a second look",
            "a quiet talk clears the air", "small tasks add up to real progress", "a chance meeting brings good news", "patience pays more than speed"};
    public static final String[] ADVICE = {"keep your spending simple", "say yes to an invitation", "rest before you decide",
            "write down what matters", "trust a friend's advice", "finish what you started"};

    public JSONArray horoscope(String date) {
        java.time.LocalDate day;
        try {
            day = java.time.LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return null;
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < SIGNS.length; i++) {
            java.util.Random random = new java.util.Random(day.toEpochDay() * 31L + i);
            // Star ratings and texts come from a Random seeded by the date's epoch day and the
            // sign's index, so a date always gives the same twelve readings.
            int love = 1 + random.nextInt(5), finance = 1 + random.nextInt(5), health = 1 + random.nextInt(5);
            JSONObject o = new JSONObject(true);
            o.put("sign", SIGNS[i]);
            o.put("general", SIGNS[i] + ", " + day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH)
                    + " " + day.getDayOfMonth() + " " + day.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH)
                    + ": " + MOODS[random.nextInt(MOODS.length)] + ". With the " + ELEMENTS[i % 4] + " signs "
                    + (love + finance + health >= 9 ? "in your favour" : "asking for care") + ", " + ADVICE[random.nextInt(ADVICE.length)] + ".");
            o.put("starLove", String.valueOf(love));
            o.put("starFinance", String.valueOf(finance));
            o.put("starHealth", String.valueOf(health));
            list.add(o);
        }
        return list;
    }

    // ---- tropical storms: one per basin in its season, on weeks the seeded pattern picks

    public static final String[][] BASINS = {
            // id, name, genesis latitude, genesis longitude, first month, last month
            {"AL", "Atlantic", "14", "-45", "6", "11"},
            {"EP", "Eastern Pacific", "13", "-105", "5", "11"},
            {"NP", "Western Pacific", "15", "140", "1", "12"},
            {"NI", "North Indian", "14", "88", "4", "12"},
            {"SP", "South Pacific", "-15", "170", "11", "4"}};

    public static final String[] STORM_NAMES = {"Ana", "Bill", "Clara", "Danny", "Elsa", "Fred", "Grace", "Henri", "Ida", "Julian", "Kate", "Larry", "Mindy", "Nicholas", "Odette", "Peter", "Rose", "Sam", "Teresa", "Victor", "Wanda"};

    public static boolean inSeason(String[] basin, int month) {
        int first = Integer.parseInt(basin[4]), last = Integer.parseInt(basin[5]);
        return first <= last ? month >= first && month <= last : month >= first || month <= last;
    }

    public JSONArray storms() {
        ZonedDateTime t = Instant.ofEpochMilli(now()).atZone(ZoneId.of("UTC"));
        int week = (int) (t.toLocalDate().toEpochDay() / 7);
        JSONArray list = new JSONArray();
        for (int i = 0; i < BASINS.length; i++) {
            String[] basin = BASINS[i];
            java.util.Random random = new java.util.Random((week * 31L + i) * 0x9E3779B97F4A7C15L);
            // Storms here are invented, not taken from advisories: a basin in season shows one on
            // about 60% of weeks, skipped when its week-and-basin seeded draw is below 0.4.
            if (!inSeason(basin, t.getMonthValue()) || random.nextDouble() < 0.4) continue;
            int number = 1 + (int) ((t.getDayOfYear() / 7) * 0.4) + i;
            JSONObject o = new JSONObject(true);
            o.put("year", t.getYear());
            o.put("yeaer", t.getYear());
            o.put("basinId", basin[0]);
            o.put("govId", number);
            o.put("depressionNumber", number);
            o.put("name", STORM_NAMES[(week + i) % STORM_NAMES.length]);
            o.put("isActive", true);
            o.put("isSubtropical", false);
            o.put("atcfId", number);
            o.put("accuId", week * 10 + i);
            list.add(o);
        }
        return list;
    }

    /** The storm's track: positions every 12 hours from genesis at the start of the week, moving west and poleward. */
    public JSONArray track(String basinId, String govId) {
        int b = -1;
        for (int i = 0; i < BASINS.length; i++) if (BASINS[i][0].equals(basinId)) b = i;
        if (b < 0 || govId == null) return null;
        ZonedDateTime t = Instant.ofEpochMilli(now()).atZone(ZoneId.of("UTC"));
        long week = t.toLocalDate().toEpochDay() / 7;
        java.util.Random random = new java.util.Random(week * 31L + b + govId.hashCode());
        double lat = Double.parseDouble(BASINS[b][2]) + random.nextDouble() * 4 - 2;
        double lon = Double.parseDouble(BASINS[b][3]) + random.nextDouble() * 10 - 5;
        double pole = lat >= 0 ? 1 : -1;
        ZonedDateTime start = t.toLocalDate().minusDays(t.toLocalDate().toEpochDay() % 7).atStartOfDay(t.getZone());
        long stepsSoFar = (t.toEpochSecond() - start.toEpochSecond()) / (12 * 3600);
        JSONArray list = new JSONArray();
        // The track always has ten points from fixed curves, starting at the current 12-hour step
        // since the week's start; it is no forecast, and the same basin, id and week give the same
        // path.
        for (long step = stepsSoFar; step < stepsSoFar + 10; step++) {
            double la = lat + pole * 0.35 * step + pole * 0.02 * step * step;
            double lo = lon - (0.8 - 0.05 * step) * step;
            double wind = Math.max(30, 50 + 18 * step - 1.6 * step * step + random.nextDouble() * 10);
            JSONObject o = new JSONObject(true);
            ZonedDateTime when = start.plusHours(12 * step);
            o.put("validDateTime", when.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            o.put("validEpochDateTime", when.toEpochSecond());
            o.put("status", wind >= 119 ? "Hurricane" : wind >= 63 ? "Tropical Storm" : "Tropical Depression");
            JSONObject position = new JSONObject(true);
            position.put("latitude", round1(la));
            position.put("longitude", round1(lo));
            o.put("position", position);
            o.put("sustainedWind", lower(both(round1(wind), "km/h", 7, round1(wind / 1.609), "mi/h", 9)));
            o.put("maxWindGust", lower(both(round1(wind * 1.25), "km/h", 7, round1(wind * 1.25 / 1.609), "mi/h", 9)));
            double pressure = round1(1010 - (wind - 30) * 0.6);
            o.put("minimumPressure", lower(both(pressure, "mb", 14, round1(pressure * 0.02953), "inHg", 12)));
            JSONObject movement = new JSONObject(true);
            JSONObject direction = lower(direction((int) Math.round(Math.toDegrees(Math.atan2(-(0.8 - 0.05 * step), pole * (0.35 + 0.04 * step))) + 360) % 360));
            movement.put("direction", direction);
            movement.put("speed", lower(both(round1(20 + step), "km/h", 7, round1((20 + step) / 1.609), "mi/h", 9)));
            o.put("movement", movement);
            o.put("isSubtropical", false);
            o.put("isPostTropical", false);
            o.put("hasTropicalPotential", true);
            o.put("landmarkReferences", landmarks(round1(la), round1(lo)));
            list.add(o);
        }
        return list;
    }

    /** Where a storm point lies from the three nearest places of the city table, nearest first: bearing and distance. */
    public JSONArray landmarks(double lat, double lon) {
        List<City> near = new ArrayList<>(cities);
        near.sort(java.util.Comparator.comparingDouble(c -> distanceKm(lat, lon, c.lat, c.lon)));
        JSONArray list = new JSONArray();
        for (City c : near.subList(0, Math.min(3, near.size()))) {
            double km = distanceKm(c.lat, c.lon, lat, lon);
            double p1 = Math.toRadians(c.lat), p2 = Math.toRadians(lat), dl = Math.toRadians(lon - c.lon);
            double bearing = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(p2), Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl)));
            JSONObject o = new JSONObject(true);
            o.put("landmark", c.name + ", " + c.country);
            o.put("direction", lower(direction((int) Math.round(bearing + 360) % 360)));
            o.put("range", lower(both(Math.round(km), "km", 6, Math.round(km / 1.609344), "mi", 2)));
            list.add(o);
        }
        return list;
    }

    /** The tropical replies use lower-camel keys ("metric", "value", ...). */
    public static JSONObject lower(JSONObject o) {
        JSONObject out = new JSONObject(true);
        for (Map.Entry<String, Object> e : o.entrySet()) {
            String k = Character.toLowerCase(e.getKey().charAt(0)) + e.getKey().substring(1);
            out.put(k, e.getValue() instanceof JSONObject ? lower((JSONObject) e.getValue()) : e.getValue());
        }
        return out;
    }

    /** A small page with the precipitation chances on a grid around the point. */
    /** A news page (HostConfig.primaryHost + "/news/<code>"): today's headline of the home city. */
    public String newsPage(String code) {
        // Any lowercase code gets the same one-line page about the home city's rain chance; no
        // other news is served.
        if (!code.matches("[a-z]+")) return null;
        City c = nearest(hereLat, hereLon);
        ZonedDateTime t = Instant.ofEpochMilli(now()).atZone(ZoneId.of(c.zone));
        String title = Character.toUpperCase(code.charAt(0)) + code.substring(1) + " news";
        return "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + t.toLocalDate() + ", " + c.name + ": " + precipitationProbability(c, t) + "% chance of rain today.</p></body></html>";
    }

    /** The game portal ("games/") links to each game; "games/<name>/index.html" is that game. */
    public String gamePage(String rest) {
        String[] games = {"guess", "memory"};
        if (rest.isEmpty()) {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><body><h1>Games</h1>");
            for (String g : games) html.append("<p><a href=\"").append(g).append("/index.html\">").append(g).append("</a></p>");
            return html.append("</body></html>").toString();
        }
        for (String g : games) {
            if (rest.equals(g + "/index.html")) {
                return "<!DOCTYPE html><html><body><h1>" + g + "</h1><p id=\"n\"></p><script>var s=" + (now() / 60000 % 100)
                        + ";document.getElementById('n').textContent='Guess a number from 0 to 99';</script></body></html>";
            }
        }
        return null;
    }

    public String radarPage(Map<String, String> q) {
        double lat = Double.parseDouble(q.getOrDefault("lat", "0")), lon = Double.parseDouble(q.getOrDefault("lon", "0"));
        City c = nearest(lat, lon);
        ZonedDateTime t = Instant.ofEpochMilli(now()).atZone(ZoneId.of(c.zone));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"></head>"
                + "<body style=\"margin:0;background:#1b2a3a;color:#fff;font-family:sans-serif\"><p>Radar near " + c.name + "</p><table style=\"width:100%\">");
        for (int row = -2; row <= 2; row++) {
            html.append("<tr>");
            for (int col = -2; col <= 2; col++) {
                // No radar data exist here: each cell is a City with only a key, made from the
                // centre city's key and the row and column, and its precipitation chance is drawn
                // from that key and the time, so the grid is a repeatable pattern, not rain.
                City cell = new City();
                cell.key = c.key + row + "," + col;
                int rain = precipitationProbability(cell, t);
                html.append("<td style=\"height:40px;background:rgba(40,160,255,").append(rain / 100.0).append(")\"></td>");
            }
            html.append("</tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    /** Runs the server until stopped: java ... com.weather.forecast.service.WeatherServer [lat lon]. */
    public static void main(String[] args) throws Exception {
        WeatherServer s = start(args.length > 1 ? Double.parseDouble(args[0]) : 51.5074, args.length > 1 ? Double.parseDouble(args[1]) : -0.1278);
        System.out.println("weather service: " + s.baseUrl());
        Thread.currentThread().join();
    }
}
