/*
 * Drives the main screen's service and shop tabs and the TAG 52 and TAG 53 shop screens under
 * Robolectric, and checks what the user sees, which screens they start and what ends up in prefs.
 * mainOnTab and tap are shared helpers. mainOnTab builds MainActivity and clicks a bottom-bar tab,
 * idling before and after the click. tap touches a list row with a real down and up. bind fills in
 * the TAG 53 phone form through sending a code and typing it, and the bind tests use it to check
 * success, the error texts, and answers that arrive after the screen is gone.
 */
package cn.e23.wellarix.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.TestApi;
import cn.e23.wellarix.activity.ImageShowActivity;
import cn.e23.wellarix.activity.MainActivity;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.views.BottomBar;
import cn.wellarix.utils.PrefsUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @After
    public void settle() {
        // Lets pending layout frames run while this test's app is still up.
        TestApi.settle();
    }

    @Before
    public void setUp() {
        TestApi.start();
    }

    /**
     * Idles 500 ms after setup and again after the tab click, so the tab's fragment can attach and
     * lay out before a test looks up its views. In these tests tab 2 is the service page and tab 3
     * the shop page.
     */
    static MainActivity mainOnTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApi.idle(500);
        ((BottomBar) main.findViewById(R.id.home_bottom_bar)).getTab(tab).performClick();
        TestApi.idle(500);
        return main;
    }

    /**
     * Taps through the list's own touch handling instead of performClick. The row must already be
     * laid out, because a position with no view holder gives null here.
     */
    static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // A row at left 0 with width 480, top 100 and height 60 is touched at (240, 130), its
        // centre.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart read as a tap, not as a long press or a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApi.idle(400); // past the double-tap timeout
    }

    @Test
    public void serviceTabShowsItsPageAndItsButtonsAskForLogin() {
        MainActivity main = mainOnTab(2);
        View page = main.findViewById(R.id.fl_service_container);
        WebView web = page.findViewById(R.id.fragment_service_web);
        // The service page's only visible text is its title, so the whole text dump is exactly
        // that one line.
        assertEquals("服务\n", TestApi.texts(page));
        assertEquals("https://api.portal-host.example/index.php?m=content&c=index&a=lists&catid=27",
                Shadows.shadowOf(web).getLastLoadedUrl());
        // A return of true means the page did not load the link itself. The next assertion shows
        // the link was opened as a new screen instead, with the link in its URL extra.
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://api.portal-host.example/p.html"));
        assertEquals("https://api.portal-host.example/p.html", Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("URL"));

        View search = page.findViewById(R.id.toolbar_search);
        assertTrue(search.isShown() && page.findViewById(R.id.toolbar_break_news).isShown());
        // Before login the search button starts TAG 21, the same screen the voices tests see for
        // actions that need a login.
        search.performClick();
        assertEquals(21, Shadows.shadowOf(main).getNextStartedActivity().getIntExtra("TAG", 0));
        // After login the break-news button starts TAG 1 with a page URL that carries the stored
        // user_id.
        TestApi.login("13900000061");
        page.findViewById(R.id.toolbar_break_news).performClick();
        Intent game = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(1, game.getIntExtra("TAG", 0));
        assertTrue(game.getStringExtra("URL").contains("gaifangzi/one.html?id=" + PrefsUtils.getString("user_id", "") + "&name="));
    }

    @Test
    public void shopTabListsItsChannelAndOpensAnItem() {
        MainActivity main = mainOnTab(3);
        View page = main.findViewById(R.id.fl_shopmall_container);
        // The list fills only once its request is answered, so the test waits for a later entry
        // before it checks the order of the first rows.
        TestApi.waitFor(() -> TestApi.texts(page).contains("积分兑换好礼"));
        assertTrue(TestApi.texts(page).startsWith("威海营商行\n本周特价海产\n"));
        tap(page.findViewById(R.id.fragment_base_list), 0);
        Intent item = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(3, item.getIntExtra("TAG", 0));
    }

    @Test
    public void shopTabKeepsOneListWhenTheScreenIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestApi.idle(500);
        controller.recreate();
        TestApi.idle(500);
        // After recreate the shop container must hold exactly one child, so no second list was
        // stacked on top of a restored one.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.fl_shopmall_container)).getChildCount());
    }

    /** Asks TAG 53 for a code for phone and types it (or a wrong one) before tapping bind. */
    static String bind(SwipeBackCommonActivity act, String phone, boolean rightCode) {
        ((EditText) act.findViewById(R.id.fragment_mine_login_et_phoneno)).setText(phone);
        act.findViewById(R.id.fragment_mine_login_tv_postyzm).performClick();
        // The code can be read back only after the send request has been answered, so this waits
        // until TestApi has one recorded for phone.
        TestApi.waitFor(() -> TestApi.lastSmsCode(phone) != null);
        String code = TestApi.lastSmsCode(phone);
        ((EditText) act.findViewById(R.id.fragment_mine_login_et_yanzhengma)).setText(rightCode ? code : code.equals("000000") ? "111111" : "000000");
        act.findViewById(R.id.fragment_mine_login_btn_login).performClick();
        return code;
    }

    @Test
    public void bindPhoneStoresTheShopUrl() {
        TestApi.login("13900000021");
        SwipeBackCommonActivity act = TestApi.openTag(53, null);
        bind(act, "13900000022", true);
        // Success finishes the screen, so waiting on isFinishing puts the toast and prefs checks
        // after the answer.
        TestApi.waitFor(act::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PrefsUtils.getString("shop_url", "").startsWith("https://mall.portal.example/index.php?uid="));
    }

    @Test
    public void bindPhoneErrorsShowTheirTexts() {
        // Logging in as 13900000071 and then as 13900000072 leaves the second account signed in.
        // Binding the first number later is refused, as the last toast shows.
        TestApi.login("13900000071");
        TestApi.login("13900000072");
        SwipeBackCommonActivity act = TestApi.openTag(53, null);
        TextView sendButton = act.findViewById(R.id.fragment_mine_login_tv_postyzm);
        ((EditText) act.findViewById(R.id.fragment_mine_login_et_phoneno)).setText("123");
        sendButton.performClick();
        TestApi.waitFor(() -> "验证码发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sendButton.isEnabled());
        assertEquals("获取验证码", sendButton.getText().toString());

        // A wrong code is reported in the inline error view on the form, not in a toast.
        String code = bind(act, "13900000071", false);
        TestApi.waitFor(() -> act.findViewById(R.id.fragment_shop_bindphone_txterror).isShown());
        assertTrue(TestApi.texts(act).contains("验证码错误，请重新输入"));

        ((EditText) act.findViewById(R.id.fragment_mine_login_et_yanzhengma)).setText(code);
        act.findViewById(R.id.fragment_mine_login_btn_login).performClick();
        TestApi.waitFor(() -> "该手机号已被其他Hi威海账号绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
    }

    @Test
    public void requestsAnsweredAfterTheUserLeftBindPhoneDoNotCrash() {
        TestApi.login("13900000073");
        ActivityController<SwipeBackCommonActivity> bind = Robolectric.buildActivity(SwipeBackCommonActivity.class,
                new Intent(App.getInstance(), SwipeBackCommonActivity.class).putExtra("TAG", 53)).setup();
        ((EditText) bind.get().findViewById(R.id.fragment_mine_login_et_phoneno)).setText("123");
        // The gate returned by holdRequests is released only after the screen is destroyed, so the
        // code request is answered for a screen that is gone.
        Semaphore gate = TestApi.holdRequests();
        bind.get().findViewById(R.id.fragment_mine_login_tv_postyzm).performClick();
        bind.pause().stop().destroy();
        gate.release();
        // The latest dialog must close once that late answer arrives, which shows it was handled
        // without a crash.
        TestApi.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // A binding the user left while it was sent still stores the shop address.
        PrefsUtils.remove("shop_url");
        // Reusing the first screen's intent opens TAG 53 again.
        bind = Robolectric.buildActivity(SwipeBackCommonActivity.class, bind.getIntent()).setup();
        ((EditText) bind.get().findViewById(R.id.fragment_mine_login_et_phoneno)).setText("13900000074");
        bind.get().findViewById(R.id.fragment_mine_login_tv_postyzm).performClick();
        TestApi.waitFor(() -> TestApi.lastSmsCode("13900000074") != null);
        ((EditText) bind.get().findViewById(R.id.fragment_mine_login_et_yanzhengma)).setText(TestApi.lastSmsCode("13900000074"));
        // A fresh gate holds back only the bind request. The code request before it was answered
        // as usual.
        gate = TestApi.holdRequests();
        bind.get().findViewById(R.id.fragment_mine_login_btn_login).performClick();
        bind.pause().stop().destroy();
        gate.release();
        TestApi.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // Even though the screen was destroyed before the answer, the shop address must still be
        // stored.
        assertTrue(PrefsUtils.getString("shop_url", "").startsWith("https://mall.portal.example/index.php?uid="));
    }

    @Test
    public void shopDetailGivesUserInfoToMallPagesDialsAndShowsImages() throws Exception {
        TestApi.login("13900000031");
        Bundle extras = new Bundle();
        extras.putString("URL", "https://mall.portal.example/index.php?uid=1");
        SwipeBackCommonActivity act = TestApi.openTag(52, extras);
        assertTrue(TestApi.texts(act).contains("Hi威海特产商城"));
        assertTrue(act.findViewById(R.id.toolbar_search_close).isShown());
        WebView web = act.findViewById(R.id.fragment_web_h_web);
        ShadowWebView sw = Shadows.shadowOf(web);
        String start = sw.getLastLoadedUrl();
        assertTrue(start.startsWith("https://mall.portal.example/index.php?uid=1"));
        // A finished page other than the start URL loads nothing, so the last loaded URL stays the
        // start one.
        sw.getWebViewClient().onPageFinished(web, "https://other.example/x.html");
        assertEquals(start, sw.getLastLoadedUrl());
        sw.getWebViewClient().onPageFinished(web, start);
        // Finishing the start URL runs userInfo in the page. Its first argument matches uid=1 of
        // the extras URL, and the next one is the stored user_id.
        assertTrue(sw.getLastLoadedUrl().startsWith("javascript:userInfo('1','" + PrefsUtils.getString("user_id", "") + "','"));

        // tel: links are taken out of the WebView and dialled through an ACTION_VIEW intent that
        // carries the same URI.
        assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "tel:06315550000"));
        Intent dial = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:06315550000", dial.getDataString());

        // The bridge registered as local_obj is reached by reflection. setAccessible lets the test
        // call its methods even if the bridge class is not public.
        Object bridge = sw.getJavascriptInterface("local_obj");
        Method show = bridge.getClass().getDeclaredMethod("showSource", String.class);
        Method open = bridge.getClass().getDeclaredMethod("openImage", String.class);
        show.setAccessible(true);
        open.setAccessible(true);
        show.invoke(bridge, "<p><img src=\"http://img.example/a.png\"><img src=\"http://img.example/b.png\"></p>");
        // The page sends its content again on a second load: the viewer still gets each image once.
        show.invoke(bridge, "<p><img src=\"http://img.example/a.png\"><img src=\"http://img.example/b.png\"></p>");
        open.invoke(bridge, "http://img.example/b.png");
        Intent viewer = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        // After two showSource calls the list still keeps page order with each src once, and cimg
        // is the image that was tapped.
        assertEquals(Arrays.asList("http://img.example/a.png", "http://img.example/b.png"), viewer.getStringArrayListExtra("imgs"));
        assertEquals("http://img.example/b.png", viewer.getStringExtra("cimg"));
    }
}
