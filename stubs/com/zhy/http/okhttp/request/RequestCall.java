// Stand-in for okhttputils (com.zhy.http.okhttp): sends a built request on OkHttp's threads and
// hands each step to the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final OkHttpRequestBuilder<?> builder;

    public RequestCall(OkHttpRequestBuilder<?> builder) {
        this.builder = builder;
    }

    /**
     * Runs onBefore, then onResponse with what parseNetworkResponse made of the body (or onError for a
     * failed call, a non-2xx status or a parse error), then onAfter.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // Always 0 here, since these builders have no way to set an id.
        final int id = 0;
        final Request request;
        final Call call;
        try {
            request = builder.buildRequest();
            call = utils.getOkHttpClient().newCall(request);
        } catch (final RuntimeException e) {
            utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, e, id);
                    callback.onAfter(id);
                }
            });
            return;
        }
        // onBefore is posted here, so it runs after execute returns and may run after sending has
        // begun; okhttputils calls it directly, before sending.
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        });
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                utils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                        callback.onAfter(id);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                Object result = null;
                Exception error = null;
                try {
                    if (response.isSuccessful()) {
                        result = callback.parseNetworkResponse(response, id);
                    } else {
                        error = new IOException("HTTP " + response.code());
                    }
                } catch (Exception e) {
                    error = e;
                } finally {
                    response.close();
                }
                final Object parsed = result;
                final Exception failure = error;
                utils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onError(call, failure, id);
                        } else {
                            callback.onResponse(parsed, id);
                        }
                        callback.onAfter(id);
                    }
                });
            }
        });
    }
}
