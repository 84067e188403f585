/*
 * Exercises the settings screen opened as TAG 25, and the screens it links to: cache clearing, the
 * push switch, the terms links, voice choice, logout, account cancellation, About us with sharing,
 * and the my-centre entry from home. Tests drive real views, accept the app's confirm dialogs
 * through confirm, and then read PrefsUtils, view state or toasts. The logout test also checks
 * that a MainActivity opened earlier updates in place. It then checks that a new login in the same
 * process brings the clock-in button back in its first state.
 */
package cn.e23.wellarix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.e23.wellarix.R;
import cn.e23.wellarix.TestApi;
import cn.e23.wellarix.activity.MainActivity;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.views.BottomBar;
import cn.e23.wellarix.views.ShareDialog;
import cn.wellarix.utils.PrefsUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void settle() {
        // Lets pending layout frames run while this test's app is still up.
        TestApi.settle();
    }

    @Before
    public void setUp() {
        TestApi.start();
    }

    private static SwipeBackCommonActivity open(Intent intent) {
        SwipeBackCommonActivity activity = Robolectric.buildActivity(SwipeBackCommonActivity.class, intent).setup().get();
        TestApi.idle(100);
        return activity;
    }

    private static MainActivity openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApi.idle(300);
        ((BottomBar) main.findViewById(R.id.home_bottom_bar)).getTab(4).performClick();
        TestApi.idle(300);
        return main;
    }

    /**
     * Reads the decor view, so the dialog's title and both button labels are all in the text.
     */
    private static String dialogText(Dialog dialog) {
        return TestApi.texts(dialog.getWindow().getDecorView());
    }

    private static GridView grid(View view) {
        return (GridView) TestApi.find(view, v -> v instanceof GridView);
    }

    /**
     * Taps tv_confirm in the most recent dialog, then idles so the action's first work runs before
     * the caller checks.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestApi.idle(100);
    }

    @Test
    public void clearingTheCacheShowsTheNewSize() throws Exception {
        File dir = new File(App.getInstance().getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        // A 4096-byte file in the image cache makes sure the shown size is not "0B" before
        // clearing.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "picture.0"))) {
            out.write(new byte[4096]);
        }
        SwipeBackCommonActivity a = TestApi.openTag(25, null);
        TextView size = a.findViewById(R.id.fragment_mime_set_tv_clearCache);
        assertNotEquals("0B", size.getText().toString());

        a.findViewById(R.id.fragment_mime_set_rl_clearCache).performClick();
        assertEquals("确定清除缓存吗？\n取消\n确定\n", dialogText(ShadowDialog.getLatestDialog()));
        confirm();
        // After the label reaches "0B", a further idle and a second check make sure no late size
        // update puts it back. The cache directory must also be gone.
        TestApi.waitFor(() -> "0B".equals(size.getText().toString()));
        TestApi.idle(500);
        assertEquals("0B", size.getText().toString());
        assertFalse(dir.exists());
    }

    @Test
    public void voiceTermsAndPushSwitchKeepTheUsersChoices() {
        // The preference is set before the screen opens, so the switch starts checked, and one tap
        // must store false.
        PrefsUtils.putBoolean("is_push_open", true);
        SwipeBackCommonActivity a = TestApi.openTag(25, null);
        ToggleButton push = a.findViewById(R.id.fragment_mine_tgb_switch);
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(PrefsUtils.getBoolean("is_push_open", true));

        int[] rows = {R.id.fragment_mime_set_rl_service, R.id.fragment_mime_set_rl_service2, R.id.fragment_mime_set_rl_service3};
        String[] pages = {"agreement.html", "index3.html", "sdk.html"};
        // The rows and page names are paired by index. Each row starts TAG 1 with its own terms
        // page URL.
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            Intent terms = Shadows.shadowOf(a).getNextStartedActivity();
            assertEquals(1, terms.getIntExtra("TAG", 0));
            assertEquals("https://portal.example/htmlinc/userTerms/" + pages[i], terms.getStringExtra("URL"));
        }

        a.findViewById(R.id.fragment_mime_set_rl_voicer).performClick();
        TestApi.idle(300);
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_voicer_seleect_xiaoyu).getVisibility());
        // Each row names the voice that its tap picks and greets with.
        assertEquals("许久\n小婧\n小萍\n", TestApi.texts(a.findViewById(R.id.framgnt_mine_voicer_xiaoyu))
                + TestApi.texts(a.findViewById(R.id.framgnt_mine_voicer_xiaoqi)) + TestApi.texts(a.findViewById(R.id.framgnt_mine_voicer_xiaofeng)));
        a.findViewById(R.id.framgnt_mine_voicer_xiaoqi).performClick();
        // The two-second idle lets the greeting and the save finish. Only then is the stored
        // voicer and the moved tick checked.
        TestApi.idle(2000);
        assertEquals("aisjinger", PrefsUtils.getString("voicer", ""));
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_voicer_seleect_xiaoqi).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_voicer_seleect_xiaoyu).getVisibility());
    }

    @Test
    public void loggingOutClearsTheAccountAndTheMinePageShowsLoggedOut() {
        TestApi.login("13900000201");
        MainActivity main = openMine();
        TestApi.waitFor(() -> TestApi.texts(main.findViewById(R.id.fl_mine_container)).contains("用户0201"));
        TextView daka = main.findViewById(R.id.fragment_mine_tv_daka);
        daka.performClick();
        // The user clocks in first, so the later check that the button reads "签到" and is enabled
        // shows the clock-in state was reset for the new user.
        TestApi.waitFor(() -> "已签到".equals(daka.getText().toString()));
        main.findViewById(R.id.fragment_mine_rl_set).performClick();
        SwipeBackCommonActivity settings = open(Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.mine_btn_quit).getVisibility());

        settings.findViewById(R.id.mine_btn_quit).performClick();
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).startsWith("确定退出登录吗？"));
        confirm();
        // The account values are cleared straight after the confirm, the settings screen finishes,
        // and the mine page opened earlier already shows the logged-out state.
        assertFalse(PrefsUtils.getBoolean("is_logined", true));
        assertEquals("", PrefsUtils.getString("token", ""));
        assertEquals("", PrefsUtils.getString("user_id", ""));
        assertEquals("", PrefsUtils.getString("nick_name", ""));
        assertTrue(settings.isFinishing());
        String mine = TestApi.texts(main.findViewById(R.id.fl_mine_container));
        assertTrue(mine.contains("点击登录\n"));
        assertFalse(mine.contains("用户0201"));
        assertFalse(mine.contains("编辑资料"));
        assertEquals(View.GONE, daka.getVisibility());
        // A new login in the same run shows the clock-in button again, ready for the new user.
        SwipeBackCommonActivity login = TestApi.openTag(21, null);
        login.findViewById(R.id.check_agreement).performClick();
        ((EditText) login.findViewById(R.id.fragment_mine_login_et_phoneno)).setText("13900000203");
        login.findViewById(R.id.fragment_mine_login_tv_postyzm).performClick();
        // No toast is awaited here, so the test waits until the server has recorded a code for the
        // new number.
        TestApi.waitFor(() -> TestApi.lastSmsCode("13900000203") != null);
        ((EditText) login.findViewById(R.id.fragment_mine_login_et_yanzhengma)).setText(TestApi.lastSmsCode("13900000203"));
        login.findViewById(R.id.fragment_mine_login_btn_login).performClick();
        TestApi.waitFor(() -> daka.getVisibility() == View.VISIBLE);
        assertEquals("签到", daka.getText().toString());
        assertTrue(daka.isEnabled());
    }

    @Test
    public void cancellingTheAccountNeedsALoginThenEndsTheAccount() {
        SwipeBackCommonActivity a = TestApi.openTag(25, null);
        a.findViewById(R.id.rl_cancel_account).performClick();
        // Logged out, the cancel row starts the login screen instead of asking to cancel.
        assertEquals(21, Shadows.shadowOf(a).getNextStartedActivity().getIntExtra("TAG", 0));

        TestApi.login("13900000202");
        SwipeBackCommonActivity b = TestApi.openTag(25, null);
        b.findViewById(R.id.rl_cancel_account).performClick();
        // Cancelling needs two steps: the positive button of a platform AlertDialog, then, after
        // the result toast, the app's own confirm dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApi.waitFor(() -> "账号已注销".equals(ShadowToast.getTextOfLatestToast()));
        confirm();
        assertFalse(PrefsUtils.getBoolean("is_logined", true));
        assertEquals("", PrefsUtils.getString("token", ""));
    }

    @Test
    public void aboutUsShowsItsPageAndShares() {
        SwipeBackCommonActivity a = TestApi.openTag(30, null);
        assertEquals("关于我们\n", TestApi.texts(a));
        String url = Shadows.shadowOf((WebView) a.findViewById(R.id.fragment_detail_web)).getLastLoadedUrl();
        // The loaded URL must begin with the About page and end with the app's version name as its
        // last query value.
        assertTrue(url, url.startsWith("http://main.portal.example/about/index.html?") && url.endsWith("&version=" + App.getInstance().getVersionName()));
        a.findViewById(R.id.toolbar_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        GridView targets = grid(share.getWindow().getDecorView());
        // Picks the first share target by position. The toast is then read through its view rather
        // than through getTextOfLatestToast, and the share dialog must be closed.
        targets.performItemClick(null, 0, 0);
        TestApi.waitFor(() -> ShadowToast.getLatestToast() != null
                && TestApi.texts(ShadowToast.getLatestToast().getView()).equals("分享成功\n"));
        assertFalse(share.isShowing());
    }

    @Test
    public void myCentreOpensTheMinePageFromHome() {
        // commit writes the flag before MainActivity is built, so the activity starts with
        // acceptService2 already set.
        App.getInstance().getSharedPreferences("cn.e23.wellarix", 0).edit().putBoolean("acceptService2", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApi.idle(500);
        main.findViewById(R.id.mycenter).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(57, next.getIntExtra("TAG", 0));
        SwipeBackCommonActivity centre = open(next);
        TestApi.idle(500);
        String texts = TestApi.texts(centre);
        // My centre is the mine page as its own screen, with its title first and, while logged
        // out, the login prompt.
        assertTrue(texts, texts.startsWith("我的\n") && texts.contains("点击登录\n"));
    }
}
