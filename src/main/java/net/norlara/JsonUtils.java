package net.norlara;

import com.google.gson.Gson;

/**
 * JSON to and from the app's beans.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * Null for null or malformed input.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return json == null ? null : GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
