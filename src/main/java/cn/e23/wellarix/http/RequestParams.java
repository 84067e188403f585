/*
 * Builds the form params that PostFormHelper sends with every request.
 */
package cn.e23.wellarix.http;

import cn.wellarix.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The params every request carries.
 */
public class RequestParams {

    /**
     * A new map with the stored token and then every entry of params (params may be null).
     */
    public static Map<String, String> buildCommonParams(Map<String, String> params) {
        Map<String, String> result = new HashMap<>();
        // The token goes in first, so a token key in params replaces it; with none stored it is
        // the empty string.
        result.put("token", PrefsUtils.getString("token", ""));
        if (params != null) {
            result.putAll(params);
        }
        return result;
    }
}
