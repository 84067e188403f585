/*
 * Wraps one shared Gson instance for converting objects to and from JSON.
 */
package cn.wellarix.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class JsonUtils {
    private static Gson gson = new Gson();


    public static String toJson(Object object) {
        if (gson != null) {
            return gson.toJson(object);
        }
        return null;
    }


    public static <T> T fromJson(String line, Class<T> clazz) {
        if (gson != null) {
            return gson.fromJson(line, clazz);
        }
        return null;
    }


    /**
     * Parses the text as a JSON array and converts each element to clazz on its own, which works
     * around the erasure of T. An empty array gives an empty list, and input that is not an array
     * throws.
     */
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        ArrayList<T> mList = new ArrayList<T>();
        if (gson != null) {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement elem : array) {
                mList.add(gson.fromJson(elem, clazz));
            }
        }
        return mList;
    }
}
