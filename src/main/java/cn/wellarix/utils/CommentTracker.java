/*
 * Gathers the parameters for tracking user actions. buildParams fills a map with the user id, the
 * target id and url, and fixed organization and application fields, and sendComment adds the
 * comment text.
 */
package cn.wellarix.utils;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

/**
 * Description: 统计用户行为
 */

public class CommentTracker {

    public static void sendComment(String sourceId, String url, String comment) {
        SimpleArrayMap paramsNew = buildParams(sourceId, url);
        // For a comment, the url ends up under both "url" and "targetURL", because buildParams
        // stores its second argument as "url".
        paramsNew.put("targetURL", url);
        paramsNew.put("comment", comment);

    }

    public static void trackPageView(String sourceId, String url) {
    }

    public static void trackEvent(String sourceId, String url) {
    }

    public static void trackLogin(String sourceId, String url) {
    }

    public static void trackShare(String sourceId, String url) {
    }


    private static ArrayMap<String, String> buildParams(String articleId, String articleTitle) {
        // When the user is not logged in, or no user id was saved, userid is an empty string; sex,
        // profession, age and ip are always empty strings.
        String user_id = PrefsUtils.getBoolean("is_logined", false) ? PrefsUtils.getString("user_id", "") : "";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userid", user_id);
        params.put("sex", "");
        params.put("profession", "");
        params.put("age", "");
        params.put("ip", "");
        params.put("targetID", articleId);
        params.put("url", articleTitle);
        params.put("organization", "YOUR_ORGANIZATION_ID");
        params.put("applicationID", "YOUR_APPLICATION_ID");
        return params;
    }


}
