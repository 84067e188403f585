/*
 * Robolectric tests of the main screen: bottom-bar switching and the unread badge, the first-start
 * terms dialog and what agreeing starts, and push notifications. A pushed article opens either
 * over a running main screen or through the launch screen on a cold start. Results are read from
 * recorded state: Robolectric shadows for started activities and dialogs, the static calls list on
 * StatService and registered flag on CloudPushService, LitePal tables through DataSupport, and an
 * EventBus subscriber that collects Marker events. Tests reset the statics they read before
 * acting, so leftovers from other tests cannot satisfy an assertion.
 */
package cn.e23.wellarix.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cn.e23.wellarix.R;
import cn.e23.wellarix.TestApi;
import cn.e23.wellarix.activity.MainActivity;
import cn.e23.wellarix.activity.SplashActivity;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.event.Marker;
import cn.e23.wellarix.fragment.first_page.FirstPageMainFragment;
import cn.e23.wellarix.fragment.service.ServiceMainFragment;
import cn.e23.wellarix.model.CateListCache;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.NewsData;
import cn.e23.wellarix.receiver.NotificationReceiver;
import cn.e23.wellarix.views.BottomBar;
import cn.e23.wellarix.views.ServiceDialog;
import cn.wellarix.utils.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void settle() {
        // Lets pending layout frames run while this test's app is still up.
        TestApi.settle();
    }

    @Before
    public void setUp() {
        TestApi.start();
    }

    /** A2: five tabs; a tap shows that tab's page; the mine tab carries the unread count. */
    @Test
    public void fiveTabsSwitchPagesAndMineShowsUnreadBadge() {
        // A logged-in user is needed for the mine tab to carry an unread count.
        TestApi.login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApi.idle(200);
        BottomBar bar = main.findViewById(R.id.home_bottom_bar);
        // The five labels in bar order, each followed by a newline.
        assertEquals("首页\n民声\n服务\n商城\n我的\n", TestApi.texts(bar));
        // The home header's report button opens the citizen reports (TAG 38).
        View breakNews = main.findFragment(FirstPageMainFragment.class).getView().findViewById(R.id.fragment_header)
                .findViewById(R.id.toolbar_break_news);
        assertTrue(breakNews.isShown());
        breakNews.performClick();
        // Robolectric records the start instead of running it, so only the intent's TAG is
        // checked.
        assertEquals(38, Shadows.shadowOf(main).getNextStartedActivity().getIntExtra("TAG", 0));

        // Tab 2 is 服务. The pages are shown and hidden rather than replaced, so home stays attached
        // and reports isHidden.
        bar.getTab(2).performClick();
        TestApi.idle(200);
        ServiceMainFragment service = main.findFragment(ServiceMainFragment.class);
        FirstPageMainFragment home = main.findFragment(FirstPageMainFragment.class);
        assertFalse(service.isHidden());
        assertEquals(View.VISIBLE, service.getView().getVisibility());
        assertTrue(home.isHidden());

        bar.getTab(4).performClick();
        // A new user has one unread message: the welcome.
        TestApi.waitFor(() -> TestApi.texts(bar.getTab(4)).equals("我的\n1\n") || TestApi.texts(bar.getTab(4)).equals("1\n我的\n"));
    }

    /** A6: the first start asks for the terms; agreeing stores them, starts statistics, posts Marker, and caches. */
    @Test
    public void acceptingTheServiceTermsStartsStatisticsAndCaching() {
        MarkerSubscriber subscriber = new MarkerSubscriber();
        // Clears the static recorders so calls made by earlier tests cannot count here.
        StatService.calls.clear();
        CloudPushService.registered = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApi.waitFor(() -> TestApi.texts(main).contains("要闻"));
        // Gives the terms dialog time to appear after the first channel shows.
        TestApi.idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ServiceDialog && dialog.isShowing());
        // Nothing is cached before the terms are accepted.
        assertEquals(0, DataSupport.findAll(CateListCache.class, false).size());
        assertEquals(0, DataSupport.findAll(NewsData.class, false).size());

        TextView text = dialog.findViewById(R.id.tv_content);
        Spanned content = (Spanned) text.getText();
        // The first clickable span in the terms text must cover the user-agreement title.
        ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
        assertEquals("《用户协议》", content.subSequence(content.getSpanStart(links[0]), content.getSpanEnd(links[0])).toString());
        // Calling onClick directly stands in for a tap on the link. It must start the web page
        // (TAG 1) with the agreement address.
        links[0].onClick(text);
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(1, page.getIntExtra("TAG", 0));
        assertEquals("https://portal.example/htmlinc/userTerms/agreement.html", page.getStringExtra("URL"));

        // The subscriber listens only around the confirm click, so only a Marker posted by that
        // click is counted. finally unregisters it even if the click throws, so the default bus
        // keeps no reference into later tests.
        EventBus.getDefault().register(subscriber);
        try {
            dialog.findViewById(R.id.tv_confirm).performClick();
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertFalse(dialog.isShowing());
        assertTrue(PrefsUtils.getBoolean("acceptService2", false));
        assertTrue(StatService.calls.contains("start"));
        assertTrue(CloudPushService.registered);
        assertEquals(1, subscriber.markers.size());
        // Caching completes after the click, so the test polls for both the category cache and
        // news stored under catid 2.
        TestApi.waitFor(() -> !DataSupport.findAll(CateListCache.class, true).isEmpty()
                && !DataSupport.where("catid = ?", "2").find(NewsData.class).isEmpty());
        // The first cached category list starts with 要闻, the first home channel.
        assertEquals("要闻", DataSupport.findAll(CateListCache.class, true).get(0).getList().get(0).getCatname());
    }

    public static class MarkerSubscriber {
        final List<Marker> markers = new ArrayList<>();

        @Subscribe
        public void onMarker(Marker marker) {
            markers.add(marker);
        }
    }

    /** A4: the app registers for push once the terms are accepted; a pushed article opens over the main screen. */
    @Test
    public void pushedArticleOpensOverTheMainScreen() {
        // The accept flag is set before the app's onCreate runs again, so registration for push
        // happens during creation.
        PrefsUtils.putBoolean("acceptService2", true);
        CloudPushService.registered = false;
        App.getInstance().onCreate();
        TestApi.start();
        assertTrue(CloudPushService.registered);

        NewsBean news = new NewsBean();
        news.setNewsId("1014");
        news.setCatid("2");
        news.setType(1);
        news.setTitle("海产品价格平稳");
        news.setAllow_comment(1);
        news.setUrl("https://portal.example/index.php?m=api&c=content&a=show&catid=2&id=1014");
        // Delivers the article to NotificationReceiver under "PUSH", as a tapped notification
        // would.
        App.getInstance().sendBroadcast(new Intent(App.getInstance(), NotificationReceiver.class).putExtra("PUSH", news));
        TestApi.idle(100);
        // Robolectric hands started activities back last first.
        Intent second = Shadows.shadowOf(App.getInstance()).getNextStartedActivity();
        Intent first = Shadows.shadowOf(App.getInstance()).getNextStartedActivity();
        // The receiver starts MainActivity first and the article page (TAG 3) second, carrying the
        // news title.
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(SwipeBackCommonActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(3, second.getIntExtra("TAG", 0));
        assertEquals("海产品价格平稳", second.getStringExtra("TITLE"));

        // Main is built first, so the article page opens over it.
        Robolectric.buildActivity(MainActivity.class, first).setup();
        SwipeBackCommonActivity article = Robolectric.buildActivity(SwipeBackCommonActivity.class, second).setup().get();
        TestApi.waitFor(() -> TestApi.texts(article).contains("要闻"));
        assertTrue(SplashTest.loadedUrl(article.getWindow().getDecorView()).contains("id=1014"));

        // Tapped while the process is not running: the launch screen hands the article on to the main screen.
        ActivityManager manager = (ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // An empty process list makes the receiver treat the app as not running, so it starts the
        // launch screen instead.
        Shadows.shadowOf(manager).setProcesses(new ArrayList<>());
        App.getInstance().sendBroadcast(new Intent(App.getInstance(), NotificationReceiver.class).putExtra("PUSH", news));
        TestApi.idle(100);
        Intent launch = Shadows.shadowOf(App.getInstance()).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Polls until the launch screen, after its delay, starts the next activity.
        TestApi.waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        // The main screen built from the launch screen's intent then opens the article (TAG 3)
        // itself, with the pushed NewsBean.
        MainActivity cold = Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent page = Shadows.shadowOf(cold).getNextStartedActivity();
        assertEquals(3, page.getIntExtra("TAG", 0));
        assertEquals("1014", ((NewsBean) page.getSerializableExtra("SERIALIZABLE")).getNewsId());
    }
}
