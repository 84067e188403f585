/*
 * Sends a form POST whose params are the caller's map merged over the stored token by
 * RequestParams.buildCommonParams, and hands the outcome to callback.
 */
package cn.e23.wellarix.http;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * Posts params, together with the common params, as a form to url.
 */
public class PostFormHelper {

    public static void postForm(String url, Map<String, String> params, Callback callback) {
        OkHttpUtils.post().url(url).params(RequestParams.buildCommonParams(params)).build().execute(callback);
    }
}
