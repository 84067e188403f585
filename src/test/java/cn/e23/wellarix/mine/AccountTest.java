/*
 * Drives the account flows of the mine area end to end under Robolectric: phone and WeChat login,
 * the mine page's counts, clock-in and point exchange, invite codes, the header background, and
 * nickname and avatar edits. Each test builds real activities, clicks views by id, and then waits
 * on toasts, view text or the values left in PrefsUtils, so every result comes from the app's own
 * handling of its requests. Navigation is replayed by hand: a click only records the started
 * intent, and open or TestApi.openTag turns that intent into a running SwipeBackCommonActivity.
 * Teardown puts back the process-wide state that single tests change.
 */
package cn.e23.wellarix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.TestApi;
import cn.e23.wellarix.activity.MainActivity;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.views.BottomBar;
import cn.e23.wellarix.views.ProgressWebView;
import cn.sharesdk.framework.ShareSDK;
import cn.wellarix.utils.PrefsUtils;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void settle() {
        // Lets pending layout frames run while this test's app is still up.
        TestApi.settle();
    }

    @Before
    public void setUp() {
        TestApi.start();
        // Context-registered receivers must say whether they are exported (target 34 on SDK 35).
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
    }

    @After
    public void tearDown() {
        // Both values outlive a test. The system property would stay set for later test classes,
        // and a ShareSDK.outcome left at cancel would make the next WeChat login in the run fail.
        System.clearProperty("robolectric.validateReceiverExportFlags");
        ShareSDK.outcome = ShareSDK.OUTCOME_COMPLETE;
    }

    /**
     * setup() takes MainActivity through create, start and resume. The idles let queued work and
     * layout run before the fifth bottom-bar tab (index 4) is tapped and before callers read
     * fl_mine_container.
     */
    private static MainActivity openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApi.idle(300);
        ((BottomBar) main.findViewById(R.id.home_bottom_bar)).getTab(4).performClick();
        TestApi.idle(300);
        return main;
    }

    /**
     * The mine page fills in after its requests answer, so tests poll this text through
     * TestApi.waitFor instead of reading it once.
     */
    private static String mineTexts(Activity main) {
        return TestApi.texts(main.findViewById(R.id.fl_mine_container));
    }

    /**
     * Robolectric records a started intent but launches nothing, so a test passes the recorded
     * intent here to bring the next screen up, then idles so its first layout and loads begin.
     */
    private static SwipeBackCommonActivity open(Intent intent) {
        SwipeBackCommonActivity activity = Robolectric.buildActivity(SwipeBackCommonActivity.class, intent).setup().get();
        TestApi.idle(100);
        return activity;
    }

    /**
     * Looks only in the most recent dialog, so it must be called before anything else shows a
     * dialog.
     */
    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Only the latest toast is compared, so an expected toast already replaced by a newer one is
     * never seen. An identical toast left over from earlier steps passes at once.
     */
    private static void waitToast(String text) {
        TestApi.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Answers the picker the screen opened with one picture file. */
    private static void pick(Activity activity) throws Exception {
        // The peek leaves the intent queued, and the assert makes sure the screen really started
        // the image grid before a result is sent back to that request.
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent started = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), started.getComponent().getClassName());
        // The few bytes only make a non-empty file. Its .png suffix is what the upload tests later
        // find at the end of the stored paths.
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Sends the list under "extra_result_items" as the picker's result with request code 1004,
        // and it reaches the activity's onActivityResult as if the user had chosen the file.
        shadow.receiveResult(started, 1004, new Intent().putExtra("extra_result_items", items));
    }

    @Test
    public void phoneLoginFromTheMinePageStoresTheAccount() {
        MainActivity main = openMine();
        // Logged out, the mine page shows the login prompt and no edit-profile link.
        assertTrue(mineTexts(main).contains("点击登录"));
        assertFalse(mineTexts(main).contains("编辑资料"));
        // While logged out, a tap on the name starts a TAG 21 intent, and the test opens it as the
        // login screen.
        main.findViewById(R.id.fragment_mine_name).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(21, next.getIntExtra("TAG", 0));
        SwipeBackCommonActivity login = open(next);

        login.findViewById(R.id.fragment_mine_login_btn_accept).performClick();
        Intent terms = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(1, terms.getIntExtra("TAG", 0));
        assertEquals("https://news.portal.example/htmlinc/userTerms/agreement.html", terms.getStringExtra("URL"));

        // A login tap before the terms box is ticked stops at a toast, so the box is ticked before
        // anything else is tried.
        login.findViewById(R.id.fragment_mine_login_btn_login).performClick();
        assertEquals("请先勾选用户服务条款", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.check_agreement).performClick();
        ((EditText) login.findViewById(R.id.fragment_mine_login_et_phoneno)).setText("13912340001");
        TextView send = login.findViewById(R.id.fragment_mine_login_tv_postyzm);
        // After a successful send, the button is disabled and its label ends in the countdown
        // suffix until the countdown runs out.
        send.performClick();
        waitToast("验证码已发送");
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("秒后重发"));

        ((EditText) login.findViewById(R.id.fragment_mine_login_et_yanzhengma)).setText(TestApi.lastSmsCode("13912340001"));
        login.findViewById(R.id.fragment_mine_login_btn_login).performClick();
        TestApi.waitFor(login::isFinishing);
        assertTrue(PrefsUtils.getBoolean("is_logined", false));
        assertEquals("13912340001", PrefsUtils.getString("user_name", ""));
        // The nickname is built from the last four digits of the phone. For 13912340001 it is
        // "用户0001", and for 13912340003 it is "用户0003".
        assertEquals("用户0001", PrefsUtils.getString("nick_name", ""));
        assertFalse(PrefsUtils.getString("user_id", "").isEmpty());
        assertFalse(PrefsUtils.getString("token", "").isEmpty());
        assertFalse(PrefsUtils.getString("user_avatar", "").isEmpty());
        assertFalse(PrefsUtils.getString("shop_url", "").isEmpty());
        // The Slot event brings the mine page up to date.
        TestApi.waitFor(() -> mineTexts(main).contains("用户0001") && mineTexts(main).contains("编辑资料"));
    }

    @Test
    public void codeFailuresShowTheirMessagesAndTheCountdownEnds() {
        // TestApi.openTag(21, null) opens the login screen directly, without going through the
        // mine page.
        SwipeBackCommonActivity login = TestApi.openTag(21, null);
        TextView send = login.findViewById(R.id.fragment_mine_login_tv_postyzm);
        EditText phone = login.findViewById(R.id.fragment_mine_login_et_phoneno);
        // A three-digit number fails the send. The button must come back enabled with its first
        // label, so no countdown was started.
        phone.setText("123");
        send.performClick();
        waitToast("验证码发送失败");
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        phone.setText("13912340002");
        send.performClick();
        waitToast("验证码已发送");
        // Moves the clock 61 seconds ahead, past the countdown. The button is then enabled again,
        // with the retry label instead of the first one.
        TestApi.idle(61000);
        assertTrue(send.isEnabled());
        assertEquals("重新获取", send.getText().toString());

        login.findViewById(R.id.check_agreement).performClick();
        ((EditText) login.findViewById(R.id.fragment_mine_login_et_yanzhengma)).setText("000000x");
        login.findViewById(R.id.fragment_mine_login_btn_login).performClick();
        waitToast("验证码错误");
        assertFalse(login.isFinishing());
        assertFalse(PrefsUtils.getBoolean("is_logined", false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void weChatSignInMustBindThePhoneBeforeExchanging() {
        SwipeBackCommonActivity login = TestApi.openTag(21, null);
        login.findViewById(R.id.check_agreement).performClick();
        // ShareSDK.outcome is static and decides how the next authorisation ends. Cancel must end
        // in the toast and leave the user logged out.
        ShareSDK.outcome = ShareSDK.OUTCOME_CANCEL;
        login.findViewById(R.id.fragment_mine_login_ll_wechat).performClick();
        waitToast("授权已取消");
        assertFalse(PrefsUtils.getBoolean("is_logined", false));

        ShareSDK.outcome = ShareSDK.OUTCOME_COMPLETE;
        login.findViewById(R.id.fragment_mine_login_ll_wechat).performClick();
        TestApi.waitFor(login::isFinishing);
        assertTrue(PrefsUtils.getBoolean("is_logined", false));
        assertTrue(PrefsUtils.getString("nick_name", "").startsWith("Wechat_"));
        // The default "x" tells a stored empty shop_url apart from a missing one. A WeChat account
        // is stored with an empty value.
        assertEquals("", PrefsUtils.getString("shop_url", "x"));

        MainActivity main = openMine();
        // With no bound phone, the exchange row starts a TAG 53 screen instead of showing the
        // exchange dialog.
        main.findViewById(R.id.fragment_mine_rl_exchange).performClick();
        assertEquals(53, Shadows.shadowOf(main).getNextStartedActivity().getIntExtra("TAG", 0));
    }

    @Test
    public void minePageShowsCountsClocksInAndExchangesPoints() {
        TestApi.login("13912340003");
        MainActivity main = openMine();
        // Points show as "0分" once the user's data has loaded, so waiting for it shows that
        // loading has finished.
        TestApi.waitFor(() -> mineTexts(main).contains("用户0003") && mineTexts(main).contains("0分"));
        // The welcome message is unread: a badge on the system messages row and on the mine tab.
        View sysRow = main.findViewById(R.id.fragment_mine_sys_message);
        assertTrue(TestApi.texts(sysRow).contains("1"));
        assertTrue(TestApi.texts(((BottomBar) main.findViewById(R.id.home_bottom_bar)).getTab(4)).contains("1"));

        TextView daka = main.findViewById(R.id.fragment_mine_tv_daka);
        // A clock-in gives one point and its toast. The button then reads as signed in and stays
        // disabled for the day.
        daka.performClick();
        waitToast("打卡成功+1分");
        assertEquals("已签到", daka.getText().toString());
        assertFalse(daka.isEnabled());

        // The exchange row is used twice. First it is confirmed straight away, then again after
        // exhangepoint_dialog_check_agreement2 is ticked, and each path ends in its own toast.
        main.findViewById(R.id.fragment_mine_rl_exchange).performClick();
        dialogView(R.id.message_dialog_layout_btn_update).performClick();
        waitToast("成功兑换1积分到商城");
        main.findViewById(R.id.fragment_mine_rl_exchange).performClick();
        dialogView(R.id.exhangepoint_dialog_check_agreement2).performClick();
        dialogView(R.id.message_dialog_layout_btn_update).performClick();
        waitToast("兑换成功");
        // The "point" broadcast makes the page reload the points.
        TestApi.waitFor(() -> mineTexts(main).contains("1分"));
    }

    @Test
    public void myCentreClosedBeforeItsAnswersCameStillClocksInAndKeepsTheTabBadge() {
        TestApi.login("13912340008");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApi.idle(300);
        // The my-centre button starts a TAG 57 intent. The held requests are made by the screen
        // built from that intent.
        main.findViewById(R.id.mycenter).performClick();
        // The user clocks in and leaves my centre (TAG 57) before userinfo, viewmessagecount and daka answer.
        Semaphore gate = TestApi.holdRequests();
        ActivityController<SwipeBackCommonActivity> centre = Robolectric.buildActivity(SwipeBackCommonActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup();
        centre.get().findViewById(R.id.fragment_mine_tv_daka).performClick();
        // Goes through the lifecycle in order, so the screen is fully destroyed before any answer
        // comes.
        centre.pause().stop().destroy();
        gate.release();
        waitToast("打卡成功+1分");
        // Even with its screen gone, the clock-in still ends in its toast, and MainActivity's mine
        // tab still gets its unread badge.
        TestApi.waitFor(() -> TestApi.texts(((BottomBar) main.findViewById(R.id.home_bottom_bar)).getTab(4)).contains("1"));
    }

    @Test
    public void headerBackgroundIsUploadedAndSaved() throws Exception {
        TestApi.login("13912340004");
        MainActivity main = openMine();
        main.findViewById(R.id.fragment_mine_rl_head).performClick();
        // The background choice comes up as a sheet dialog. Its decor view is searched so the
        // option can be found by its text.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestApi.texts(sheet).contains("更换背景"));
        TestApi.byText(sheet, "从相册选择").performClick();
        pick(main);
        // The stored background path must end in .png and lie under a "/files/" directory.
        TestApi.waitFor(() -> PrefsUtils.getString("mine_head_bgimg", "").endsWith(".png"));
        assertTrue(PrefsUtils.getString("mine_head_bgimg", "").contains("/files/"));
    }

    @Test
    public void inviteCodeOfOneUserIsEnteredByAnother() throws Exception {
        TestApi.login("13912340005");
        MainActivity first = openMine();
        TestApi.waitFor(() -> mineTexts(first).contains("0分"));
        // The invite row starts TAG 24 and passes the user's code as "yqm", which must be present.
        first.findViewById(R.id.fragment_mine_ll_yqm).performClick();
        Intent invite = Shadows.shadowOf(first).getNextStartedActivity();
        assertEquals(24, invite.getIntExtra("TAG", 0));
        String code = invite.getStringExtra("yqm");
        assertNotNull(code);
        SwipeBackCommonActivity page = open(invite);
        String url = ((ProgressWebView) page.findViewById(R.id.fragment_web_h_web)).url;
        // The five characters of "?vip=" are skipped, so the rest of the URL is taken as the
        // value. For user 13912340005 with code C, the URL-decoded value Base64-decodes to
        // "13912340005:#:C".
        String vip = URLDecoder.decode(url.substring(url.indexOf("?vip=") + 5), "UTF-8");
        assertEquals("13912340005:#:" + code, new String(Base64.decode(vip, Base64.DEFAULT), "UTF-8"));

        TestApi.login("13912340006");
        MainActivity second = openMine();
        TestApi.waitFor(() -> mineTexts(second).contains("0分"));
        second.findViewById(R.id.fragment_mine_tv_inputyqm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_loginname);
        // The box keeps its layout's 280dp, and its buttons show their whole labels.
        TestApi.idle(100);
        Button cancel = dialog.findViewById(R.id.cancel);
        // Allows one pixel for rounding: at density 2 the input's parent must be 560 ± 1 px wide.
        // The cancel button's width without padding must hold the whole measured label.
        assertEquals(280 * dialog.getContext().getResources().getDisplayMetrics().density, ((View) input.getParent()).getWidth(), 1);
        assertTrue(cancel.getWidth() - cancel.getTotalPaddingLeft() - cancel.getTotalPaddingRight() >= cancel.getPaint().measureText("取消"));
        input.setText("1");
        // An unknown code gives its toast and leaves the dialog open for another try. A valid code
        // closes it.
        dialog.findViewById(R.id.confirm).performClick();
        waitToast("邀请码无效");
        assertTrue(dialog.isShowing());
        input.setText(code);
        dialog.findViewById(R.id.confirm).performClick();
        waitToast("邀请码填写成功");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editedNicknameAndAvatarReachTheMinePage() throws Exception {
        TestApi.login("13912340007");
        MainActivity main = openMine();
        // TAG 22 opens the profile editor, which must already show the logged-in nickname.
        SwipeBackCommonActivity edit = TestApi.openTag(22, null);
        assertTrue(TestApi.texts(edit).contains("用户0007"));

        edit.findViewById(R.id.fragment_mine_editme_rl_nickname).performClick();
        ((EditText) dialogView(R.id.fragment_mine_editme_et_nickname)).setText(" 海边的人 ");
        dialogView(R.id.fragment_mine_editme_btn_confirm).performClick();
        TestApi.waitFor(() -> "海边的人".equals(PrefsUtils.getString("nick_name", "")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("海边的人", ((TextView) edit.findViewById(R.id.fragment_mine_editme_tv_nickname)).getText().toString());
        // The main activity opened earlier must pick up the new nickname while it is still
        // running.
        TestApi.waitFor(() -> mineTexts(main).contains("海边的人"));

        // The old avatar is kept so the test can check that the upload replaced it.
        String avatar = PrefsUtils.getString("user_avatar", "");
        edit.findViewById(R.id.fragment_mine_editme_rl_avatar).performClick();
        pick(edit);
        waitToast("上传成功");
        assertTrue(PrefsUtils.getString("user_avatar", "").endsWith(".png"));
        assertFalse(avatar.equals(PrefsUtils.getString("user_avatar", "")));
    }
}
