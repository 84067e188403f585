// Stand-in for okhttputils (com.zhy.http.okhttp): what the GET and POST builders share.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {
    protected String url;
    protected Object tag;
    protected Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public B url(String url) {
        this.url = url;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B tag(Object tag) {
        this.tag = tag;
        return (B) this;
    }

    /**
     * Adds every entry of params (a null map adds nothing).
     */
    @SuppressWarnings("unchecked")
    public B params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B addParams(String key, String value) {
        params.put(key, value);
        return (B) this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * The OkHttp request these settings describe.
     */
    public abstract Request buildRequest();
}
