/*
 * Robolectric tests of the launch screen. They cover the 3-2-1 clock over a server cover logo, the
 * plain three-second wait when the logo is empty, Back cancelling the pending start, a tap on the
 * logo, and deep links handed on to the main screen. Each started activity is read from
 * Robolectric's shadow and built by hand to follow the chain. loadedUrl is shared with other test
 * classes to read what a page's web view loaded.
 */
package cn.e23.wellarix.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cn.e23.wellarix.R;
import cn.e23.wellarix.TestApi;
import cn.e23.wellarix.activity.MainActivity;
import cn.e23.wellarix.activity.SplashActivity;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.model.NewsBean;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @After
    public void settle() {
        // Lets pending layout frames run while this test's app is still up.
        TestApi.settle();
    }

    @Before
    public void setUp() {
        TestApi.start();
    }

    /** A1: with a cover logo the clock counts 3-2-1 and then MainActivity opens; without one it opens after 3 s. */
    @Test
    public void splashCountsDownOverTheLogoOrWaitsThreeSecondsWithoutOne() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(splash);
        ImageView clock = splash.findViewById(R.id.splash_time);
        // The clock images in the order they must appear.
        int[] clocks = {R.mipmap.clock1, R.mipmap.clock2, R.mipmap.clock3};
        List<Integer> shown = new ArrayList<>();
        // Each poll compares the clock's drawable with every clock image, recording a match only
        // when it differs from the last one recorded. A frame seen across many polls therefore
        // counts once: polls showing clock1, clock1, clock2, clock3 record [clock1, clock2,
        // clock3]. Polling stops once the splash starts another activity.
        TestApi.waitFor(() -> {
            for (int res : clocks) {
                Drawable d = ResourcesCompat.getDrawable(splash.getResources(), res, null);
                // Drawables loaded from the same resource share their constant state even though
                // the Drawable objects differ, so states are compared rather than drawables.
                if (clock.getVisibility() == View.VISIBLE && clock.getDrawable().getConstantState() == d.getConstantState()
                        && (shown.isEmpty() || shown.get(shown.size() - 1) != res)) {
                    shown.add(res);
                }
            }
            return shadow.peekNextStartedActivity() != null;
        });
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_img).getVisibility());
        assertEquals(List.of(R.mipmap.clock1, R.mipmap.clock2, R.mipmap.clock3), shown);
        Intent main = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // No OPENURL, because the logo was never tapped.
        assertNull(main.getStringExtra("OPENURL"));
        assertTrue(splash.isFinishing());

        // The same app run, now with no cover logo from the server.
        int port = TestApi.start();
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            if (chain.request().url().toString().contains("a=get_cover_img")) {
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.get("application/json"), "{\"code\":200,\"data\":{\"logo\":\"\",\"url\":\"\"}}"))
                        .build();
            }
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build());
        long start = System.currentTimeMillis();
        SplashActivity bare = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApi.waitFor(() -> Shadows.shadowOf(bare).peekNextStartedActivity() != null);
        // Checks that the screen waited about three seconds, with 100 ms of slack.
        assertTrue(System.currentTimeMillis() - start >= 2900);
        assertEquals(View.GONE, bare.findViewById(R.id.splash_img).getVisibility());
        // No logo, no clock.
        assertEquals(View.GONE, bare.findViewById(R.id.splash_time).getVisibility());
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(bare).getNextStartedActivity().getComponent().getClassName());

        // Left with Back before the 3 s are up: the main screen does not open later.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back and then destroy happen well before the 3 s delay ends.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        long leftAt = System.currentTimeMillis();
        // Idles for 3.5 s of wall-clock time, longer than the delay, so a start still pending
        // would have fired by now.
        while (System.currentTimeMillis() - leftAt < 3500) {
            TestApi.idle(50);
        }
        assertNull(Shadows.shadowOf(left.get()).peekNextStartedActivity());
    }

    /** A1: a tap on the logo opens MainActivity with the cover's link, which shows it as a web page (TAG 1). */
    @Test
    public void tapOnLogoOpensItsLinkOverTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View logo = splash.findViewById(R.id.splash_img);
        // The logo turns visible only once the cover has loaded, so it cannot be tapped before
        // that.
        TestApi.waitFor(() -> logo.getVisibility() == View.VISIBLE);
        logo.performClick();
        Intent main = Shadows.shadowOf(splash).getNextStartedActivity();
        String link = "https://portal.example/index.php?m=content&c=index&a=lists&catid=2";
        assertEquals(link, main.getStringExtra("OPENURL"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The main screen turns OPENURL into a web page (TAG 1) whose URL is the same link.
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(1, page.getIntExtra("TAG", 0));
        assertEquals(link, page.getStringExtra("URL"));
    }

    /** A3: a deep link into the splash ends on that article, opened over the main screen (TAG 3). */
    @Test
    public void deepLinkEndsOnTheArticle() {
        // The deep link carries the page type and the article's catid and id.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wellarix://open?type=newsDetail&catid=2&id=1013"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        TestApi.waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(3, page.getIntExtra("TAG", 0));
        NewsBean news = (NewsBean) page.getSerializableExtra("SERIALIZABLE");
        assertEquals("1013", news.getNewsId());
        assertEquals("2", news.getCatid());

        SwipeBackCommonActivity article = Robolectric.buildActivity(SwipeBackCommonActivity.class, page).setup().get();
        TestApi.waitFor(() -> TestApi.texts(article).contains("要闻"));
        assertTrue(loadedUrl(article.getWindow().getDecorView()).contains("catid=2&id=1013"));
        // Opened once: a later main screen does not open it again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
    }

    /** The address the page's web view loaded last (the first web view under the view that loaded one). */
    static String loadedUrl(View view) {
        // Only a WebView that has loaded something counts. One with no load is passed over and the
        // search goes on.
        if (view instanceof WebView && Shadows.shadowOf((WebView) view).getLastLoadedUrl() != null) {
            return Shadows.shadowOf((WebView) view).getLastLoadedUrl();
        }
        if (view instanceof android.view.ViewGroup) {
            // Depth-first over the children in order, so the first loaded web view found wins;
            // null comes back when none has loaded.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String found = loadedUrl(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
