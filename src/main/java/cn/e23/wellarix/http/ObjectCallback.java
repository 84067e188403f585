/*
 * Base for OkHttpUtils callbacks that turn a JSON body into an object with Gson. The target type
 * comes from getResponseType, which subclasses such as ListCallback may override.
 */
package cn.e23.wellarix.http;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the response body with Gson into the type argument the subclass gives, e.g.
 * {@code new ObjectCallback<NewsListResponse>() {...}}.
 */
public abstract class ObjectCallback<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // body().string() consumes the whole body, so it cannot be read again after parsing.
        return new Gson().fromJson(response.body().string(), getResponseType());
    }

    /**
     * The first type argument of the nearest parameterized superclass of this callback's class.
     */
    protected Type getResponseType() {
        Class<?> c = getClass();
        // Walks up from the subclass until a superclass is written with type arguments; for new
        // ObjectCallback<Result>(){} it stops at once and yields Result.
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
