package com.weather.forecast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.List;

/**
 * JSON parsing utility — wraps fastjson for serialisation/deserialisation
 * and wraps {@link JSONObject} field access with a null-safe API.
 */
public class JsonParser {

    /**
     * Parses a JSON array into a list of typed objects. Returns null on failure.
     */
    public static <T> List<T> parseArray(String jsonString, Class<T> elementType) {
        // Any exception thrown by fastjson is swallowed and returned as null.
        try {
            return JSON.parseArray(jsonString, elementType);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads an integer field from {@code obj}. Returns -1 when the object is null.
     */
    public static int getIntValue(JSONObject obj, String fieldName) {
        // -1 marks only a null object. A missing field on a non-null object gives fastjson's
        // default of 0, and a stored -1 looks the same as a null object.
        if (obj == null) return -1;
        return obj.getIntValue(fieldName);
    }

    /**
     * Parses a JSON object from a string. Returns null on failure.
     */
    public static JSONObject parseObject(String jsonString) {
        try {
            return JSON.parseObject(jsonString);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns true when {@code obj} contains {@code fieldName}.
     */
    public static boolean hasKey(JSONObject obj, String fieldName) {
        if (obj == null) return false;
        return obj.containsKey(fieldName);
    }

    /**
     * Parses a JSON object into the given target class. Returns null on failure.
     */
    public static <T> T parseObjectAs(String jsonString, Class<T> targetType) {
        try {
            return JSON.parseObject(jsonString, targetType);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Serialises {@code obj} to JSON using default fastjson settings.
     */
    public static String toJson(Object obj) {
        // A null feature selects the one-argument fastjson overload.
        return toJsonWithFeature(obj, null);
    }

    /**
     * Serialises {@code obj} to JSON with the given feature. If the feature
     * is null, default fastjson settings are used.
     */
    public static String toJsonWithFeature(Object obj, SerializerFeature feature) {
        if (feature == null) {
            return JSON.toJSONString(obj);
        }
        return JSON.toJSONString(obj, feature);
    }

    /**
     * Reads a string field from {@code obj}. Returns null when the object is null.
     */
    public static String getString(JSONObject obj, String fieldName) {
        if (obj == null) return null;
        return obj.getString(fieldName);
    }
}
