/*
 * Checks the people's-voices features under Robolectric: the voices tab and TAG 54 showing the
 * 12345 list, asking a question (TAG 9) and finding it in the user's own list (TAG 11), and the
 * department and ranking screen (TAG 10). Each test opens screens through TestApi and waits on
 * TestApi.waitFor wherever content comes from an answered request. tap sends a real touch to a
 * list row so the list's own click handling runs.
 */
package cn.e23.wellarix.voices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.e23.wellarix.R;
import cn.e23.wellarix.TestApi;
import cn.e23.wellarix.activity.MainActivity;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.MyVoicesPagerAdapter;
import cn.e23.wellarix.views.BottomBar;
import cn.e23.wellarix.views.ProgressWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoicesTest {
    /**
     * The 12345 list page that both the voices tab and TAG 54 must load, compared with
     * ProgressWebView.url.
     */
    private static final String LIST_12345 = "https://portal.example/htmlinc/api/12345/listnew.html";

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
     * Works like ShopTest.tap: a down and an up at the row's centre, then 400 ms of idle so the
     * next touch is not taken as a double tap.
     */
    static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApi.idle(400); // past the double-tap timeout
    }

    @Test
    public void voicesTabShowsThe12345ListAndTag54TheSamePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApi.idle(500);
        ((BottomBar) main.findViewById(R.id.home_bottom_bar)).getTab(1).performClick();
        TestApi.idle(500);
        View voices = main.findViewById(R.id.fl_people_voices_container);
        assertTrue(TestApi.texts(voices).contains("12345热线"));
        assertEquals(LIST_12345, ((ProgressWebView) voices.findViewById(R.id.fragment_web_h_web)).url);

        // The menu: its first item (at the bottom) opens the others; ranking opens TAG 10, publish asks for login.
        ViewGroup menu = voices.findViewById(R.id.fragment_people_voices_menu);
        // Children are counted from 0. Publish is child 0, ranking is child 1, and child 4 is the
        // toggle that reveals the rest, so ranking stays hidden until child 4 is clicked.
        View ranking = menu.getChildAt(1), publish = menu.getChildAt(0);
        assertFalse(ranking.isShown());
        menu.getChildAt(4).performClick();
        assertTrue(ranking.isShown());
        ranking.performClick();
        assertEquals(10, Shadows.shadowOf(main).getNextStartedActivity().getIntExtra("TAG", 0));
        publish.performClick();
        // Without login, publish starts TAG 21 instead of the question form.
        assertEquals(21, Shadows.shadowOf(main).getNextStartedActivity().getIntExtra("TAG", 0));

        SwipeBackCommonActivity tracking = TestApi.openTag(54, null);
        assertTrue(TestApi.texts(tracking).contains("民声追踪"));
        assertEquals(LIST_12345, ((ProgressWebView) tracking.findViewById(R.id.fragment_web_h_web)).url);
    }

    @Test
    public void askedQuestionShowsOnlyUnderNotRepliedAndOpensItsPage() {
        TestApi.login("13900000011");
        SwipeBackCommonActivity ask = TestApi.openTag(9, null);
        ((EditText) ask.findViewById(R.id.fragment_issue_question_et_title)).setText("路灯不亮");
        ((EditText) ask.findViewById(R.id.fragment_issue_question_et_content)).setText("海滨路路灯连续三晚不亮。");
        ask.findViewById(R.id.toolbar_right_title).performClick();
        TestApi.waitFor(ask::isFinishing);
        // The toast shows that a submitted question earns 5 points.
        assertEquals("提交成功 +5分", ShadowToast.getTextOfLatestToast());

        SwipeBackCommonActivity mine = TestApi.openTag(11, null);
        MyVoicesPagerAdapter pages = (MyVoicesPagerAdapter) ((ViewPager) mine.findViewById(R.id.fragment_my_voices_container)).getAdapter();
        // getItem(0) is the replied page and getItem(1) the not-replied page. Both fill from
        // requests, hence the waits below.
        View replied = pages.getItem(0).getView(), notReplied = pages.getItem(1).getView();
        TestApi.waitFor(() -> TestApi.texts(notReplied).contains("海滨路路灯连续三晚不亮。\n未回复"));
        TestApi.waitFor(() -> TestApi.texts(replied).contains("暂无数据"));
        // A new question has no reply yet, so it must appear only under not-replied.
        assertFalse(TestApi.texts(replied).contains("海滨路路灯"));

        RecyclerView list = notReplied.findViewById(R.id.fragment_base_list);
        tap(list, 0);
        Intent page = Shadows.shadowOf(mine).getNextStartedActivity();
        assertEquals(1, page.getIntExtra("TAG", 0));
        assertTrue(page.getStringExtra("URL").contains("a=show&catid=63"));
    }

    @Test
    public void askingNeedsLoginAndATitle() {
        SwipeBackCommonActivity ask = TestApi.openTag(9, null);
        ask.findViewById(R.id.toolbar_right_title).performClick();
        // Before login, submitting starts TAG 21 instead of sending the question.
        assertEquals(21, Shadows.shadowOf(ask).getNextStartedActivity().getIntExtra("TAG", 0));

        TestApi.login("13900000012");
        ((EditText) ask.findViewById(R.id.fragment_issue_question_et_content)).setText("内容");
        ((EditText) ask.findViewById(R.id.fragment_issue_question_et_title)).setText("  ");
        ask.findViewById(R.id.toolbar_right_title).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());
    }

    @Test
    public void departmentsShowHotAndAllByLetterAndOpenMessagesAndRankings() {
        SwipeBackCommonActivity act = TestApi.openTag(10, null);
        TestApi.waitFor(() -> TestApi.texts(act).contains("卫健委"));
        ViewGroup hot = act.findViewById(R.id.voice_ranking_hot_department);
        // The hot list shows exactly these three departments in this order.
        assertEquals("公安局\n交通运输局\n住建局\n", TestApi.texts(hot));
        RecyclerView all = act.findViewById(R.id.voice_ranking_recycler);
        assertTrue(TestApi.texts(all).startsWith("公安局\n交通运输局\n教育局\n卫健委\n"));

        // Position 1 of the full list is 交通运输局. Clicking its content opens that department's
        // messages, as the wait below checks.
        all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_department_content).performClick();
        TestApi.waitFor(() -> TestApi.texts(act).contains("站牌未更新新线路。\n交通运输局\n已回复"));

        // Back closes the message view and returns to the department screen, where the response
        // ranking is opened next.
        act.onBackPressed();
        TestApi.idle(300);
        act.findViewById(R.id.voice_ranking_response_layout).performClick();
        TestApi.waitFor(() -> TestApi.texts(act).contains("留言数"));
        String ranking = TestApi.texts(act);
        assertTrue(ranking, ranking.startsWith("回复率排行\n部门\n留言数\n已回复\n回复率\n"));
        // Each ranking row reads department, messages, replied and rate. 2 messages with 2 replied
        // give 100%, and 1 with 0 replied gives 0%.
        assertTrue(ranking.contains("交通运输局\n2\n2\n100%\n教育局\n1\n0\n0%"));
    }
}
