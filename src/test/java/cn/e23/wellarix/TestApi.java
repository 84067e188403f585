/*
 * Shared helpers for Robolectric tests and the launcher. They start the local ApiServer once,
 * reroute the app's OkHttpUtils client to it, and advance the main looper so asynchronous answers
 * are delivered. start must run before startWithNull or holdRequests, which each wrap the current
 * client with one more interceptor. Every call to start installs a fresh client, dropping those
 * extra interceptors. The view helpers walk a view tree depth first to read texts or find views.
 */
package cn.e23.wellarix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.news.LoginPresenter;
import cn.wellarix.utils.PrefsUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import server.ApiServer;

/**
 * Starts the API stand-in (server.ApiServer) once per JVM and points the app's HTTP client (okhttputils) at it:
 * every request keeps its path and query but goes to http://127.0.0.1:port.
 */
public class TestApi {
    /**
     * Zero until the first start; the server then listens on the port it picked for start(0), kept
     * for the life of the JVM.
     */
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

    /** Like start(), but the answers to API action a carry data.field as null, as the news API sends a list it lacks. */
    public static void startWithNull(String a, String field) {
        start();
        // Builds on the current client, so start's rerouting stays and runs first. This
        // interceptor therefore sees the rerouted request and edits only answers whose "a" query
        // parameter equals a.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            Response res = chain.proceed(chain.request());
            if (!a.equals(chain.request().url().queryParameter("a"))) {
                return res;
            }
            // Reading the body consumes it, so a new body is built from the edited JSON.
            // serializeNulls is needed or Gson would drop the null field again. The answer must be
            // a JSON object with a data object.
            JsonObject body = JsonParser.parseString(res.body().string()).getAsJsonObject();
            body.getAsJsonObject("data").add(field, JsonNull.INSTANCE);
            String json = new GsonBuilder().serializeNulls().create().toJson(body);
            return res.newBuilder().body(ResponseBody.create(res.body().contentType(), json)).build();
        }).build());
    }

    /** Holds every later request until the returned gate is released; then all go through. */
    public static Semaphore holdRequests() {
        Semaphore gate = new Semaphore(0);
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            // The gate starts with no permits, so each request blocks here. After one release,
            // each request takes the permit and hands it straight back, so all pass.
            gate.acquireUninterruptibly();
            gate.release();
            return chain.proceed(chain.request());
        }).build());
        return gate;
    }

    /** The SMS code the stand-in issued last for the phone. */
    public static String lastSmsCode(String phone) {
        return ApiServer.lastSmsCode(phone);
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is wall-clock time, not looper time, because idle also sleeps briefly, giving
        // network threads real time to answer.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            idle(50);
        }
    }

    /** Lets the main looper's clock run ms milliseconds, giving the stand-in's answers time to arrive. */
    public static void idle(long ms) {
        // Advances the main looper clock by ms, sleeps 10 ms of real time for background threads,
        // then runs whatever they posted in the meantime.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ends a test: lets pending frames run while its app is still up, then closes the activity windows it left
     * (dialogs stay, as the app keeps some), so an image that loads late lays out no screen after the test.
     */
    public static void settle() {
        idle(1000);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Only activity windows are removed; dialog windows have another type and stay.
            if (((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                WindowManagerGlobal.getInstance().removeView(root, true);
            }
        }
        // Runs the tasks the removals posted.
        idle(0);
    }

    /** Opens SwipeBackCommonActivity with TAG and the given extras, as the app does. */
    public static SwipeBackCommonActivity openTag(int tag, Bundle extras) {
        Intent intent = new Intent(App.getInstance(), SwipeBackCommonActivity.class).putExtra("TAG", tag);
        if (extras != null) {
            intent.putExtras(extras);
        }
        SwipeBackCommonActivity activity = Robolectric.buildActivity(SwipeBackCommonActivity.class, intent).setup().get();
        // A short idle runs the work posted during setup before the caller inspects the activity.
        idle(100);
        return activity;
    }

    /** Logs in through the app's own LoginPresenter with the SMS code the stand-in issued. */
    public static void login(String phone) {
        LoginPresenter presenter = new LoginPresenter();
        presenter.sendSmsCode(phone);
        // Waits until the server has recorded a code before registering with it, then waits until
        // the is_logined preference turns true.
        waitFor(() -> lastSmsCode(phone) != null);
        presenter.register(phone, lastSmsCode(phone));
        waitFor(() -> PrefsUtils.getBoolean("is_logined", false));
    }

    /** All visible texts under the view, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Hidden subtrees are skipped whole, so texts under a GONE or INVISIBLE parent never
        // appear; empty TextViews add no line.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** The first view under view, depth first, that the test accepts; null when none does. */
    public static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View byText(View view, String text) {
        // contentEquals compares the CharSequence, so styled text matches by its characters.
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
