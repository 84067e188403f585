package cn.e23.wellarix;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import server.ApiServer;

/**
 * Starts the API stand-in (server.ApiServer) once per JVM and points the app's HTTP client (okhttputils) at it:
 * every request keeps its path and query but goes to http://127.0.0.1:port.
 */
public class TestApi {
    private static int port;

    public static synchronized int start() {
        if (port == 0) {
            port = ApiServer.start(0);
        }
        final int p = port;
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(p).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build());
        return port;
    }

    /** The SMS code the stand-in issued last for the phone. */
    public static String lastSmsCode(String phone) {
        return ApiServer.lastSmsCode(phone);
    }
}
