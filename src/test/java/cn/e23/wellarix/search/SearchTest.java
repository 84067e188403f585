/*
 * Robolectric tests that drive the channel-management and search screens with real touch events,
 * then check the home tabs, lists, toasts and started intents. Activities opened through open are
 * recorded in opened, so tearDown can take each one down the lifecycle. The channel test also
 * calls tearDown itself to simulate a restart. tap and drag build MotionEvent sequences aimed at
 * row centres. tabs flattens the home TabLayout into one comma-joined string, so a whole tab order
 * can be checked in a single assertion.
 */
package cn.e23.wellarix.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.TestApi;
import cn.e23.wellarix.activity.MainActivity;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.model.NewsBean;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Holds every controller built by open, so tearDown can destroy it. The restart in the channel
     * test clears it by hand, so old controllers are not torn down a second time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void settle() {
        // Lets pending layout frames run while this test's app is still up.
        TestApi.settle();
    }

    @Before
    public void setUp() {
        TestApi.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // Pause, then stop, then destroy follows the lifecycle order the controller expects;
            // activities left resumed would keep running work after the test.
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() creates, starts and resumes the activity and makes it visible. The 100 ms idle
        // then lets posted work run before the caller reads any views.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        TestApi.idle(100);
        return c.get();
    }

    /** Taps the row at position of the list, as a finger does. */
    static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be on screen or this line throws NullPointerException.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Aims at the row's centre in the list's coordinates; for example, a row at left 0, width
        // 400, top 120, height 80 gives (200, 160).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, read as a click rather than a scroll or
        // a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private SwipeBackCommonActivity openSearch() {
        // The TAG extra picks the page the shared activity shows; 5 is the value every search test
        // here relies on.
        return open(SwipeBackCommonActivity.class, new Intent(App.getInstance(), SwipeBackCommonActivity.class).putExtra("TAG", 5));
    }

    /** The home channel tabs, in order. */
    static String tabs(Activity main) {
        TabLayout layout = main.findViewById(R.id.fragment_viewpager_program);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < layout.getTabCount(); i++) {
            // Puts a comma before every tab but the first, so tabs A, B, C give "A,B,C".
            sb.append(i == 0 ? "" : ",").append(layout.getTabAt(i).getText());
        }
        return sb.toString();
    }

    /** Drags the row at from onto the row at to with a finger, through the list's ItemTouchHelper. */
    static void drag(RecyclerView list, int from, int to) {
        ItemTouchHelper helper = null;
        // The helper is found among the item decorations, and the last match wins; with no match
        // helper stays null and startDrag below throws.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = (ItemTouchHelper) list.getItemDecorationAt(i);
            }
        }
        View a = list.findViewHolderForAdapterPosition(from).itemView, b = list.findViewHolderForAdapterPosition(to).itemView;
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        // The horizontal offset overshoots the target by a quarter row width in the direction of
        // travel, so the row goes past the target's edge. For example, a target 300 to the right
        // of a row 300 wide gives dx = 300 + 75 = 375. A target in the same column gives 0,
        // because signum(0) is 0.
        float dx = b.getLeft() - a.getLeft() + Math.signum(b.getLeft() - a.getLeft()) * a.getWidth() / 4f;
        float dy = b.getTop() - a.getTop();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Starting the drag by hand right after ACTION_DOWN means no long press is needed before
        // the helper captures the row.
        helper.startDrag(list.findViewHolderForAdapterPosition(from));
        // Nine moves (steps 0 to 8) reach the full offset at step 8, 20 ms apart in event time.
        // Idling between them lets the helper swap rows as the finger crosses them.
        for (int step = 0; step <= 8; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, x + dx * step / 8, y + dy * step / 8, 0));
            TestApi.idle(20);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Gives the drop animation and the move callbacks time to finish before the caller asserts
        // on the tabs.
        TestApi.idle(600);
    }

    @Test
    public void channelsAddedRemovedAndMovedReachTheHomeTabsNowAndAfterARestart() {
        // Marks the service terms as accepted, so the terms dialog does not cover the main screen
        // during this test.
        App.getInstance().getSharedPreferences("cn.e23.wellarix", 0).edit().putBoolean("acceptService2", true).commit();
        MainActivity main = open(MainActivity.class, null);
        // Polls until the seven default channels have arrived and become tabs.
        TestApi.waitFor(() -> tabs(main).equals("要闻,快报,专题,区市,视频,部门,香海"));

        main.findViewById(R.id.fragment_viewpager_program_management).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        // The management button starts TAG 2. Robolectric only records the start, so the test
        // opens that intent itself.
        assertEquals(2, intent.getIntExtra("TAG", 0));
        SwipeBackCommonActivity manage = open(SwipeBackCommonActivity.class, intent);
        RecyclerView selected = manage.findViewById(R.id.fragment_program_management_selected);
        RecyclerView unselected = manage.findViewById(R.id.fragment_program_management_unselected);
        TestApi.waitFor(() -> selected.getAdapter().getItemCount() == 7);
        // The first selected channel hides its delete button, so it cannot be removed.
        assertEquals(View.GONE, selected.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.program_management_btn_del).getVisibility());

        // Deleting row 1 removes 快报 from the live home tabs without reopening main, and moves it
        // into the unselected list.
        selected.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.program_management_btn_del).performClick();
        TestApi.idle(200);
        assertEquals("要闻,专题,区市,视频,部门,香海", tabs(main));
        assertTrue(TestApi.texts(unselected).contains("快报"));

        // Moving 专题 from row 1 to row 3 shifts 区市 and 视频 up one place, and the home tabs follow at
        // once.
        drag(selected, 1, 3);
        assertEquals("要闻,区市,视频,专题,部门,香海", tabs(main));

        // Row 0 cannot be deleted but can still be reordered. Dragging 专题 to the front checks that
        // moves work upward too.
        drag(selected, 3, 0);
        assertEquals("专题,要闻,区市,视频,部门,香海", tabs(main));

        // Tapping the only unselected channel appends it after the last selected one.
        tap(unselected, 0);
        TestApi.idle(200);
        assertEquals("专题,要闻,区市,视频,部门,香海,快报", tabs(main));
        // After the moves, row 2 holds 区市, which is the one deleted here.
        selected.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.program_management_btn_del).performClick();
        TestApi.idle(500);
        assertEquals("专题,要闻,视频,部门,香海,快报", tabs(main));

        // Destroys every open activity and then forgets the old controllers, so the fresh
        // MainActivity below reads the channel order from a cold start.
        tearDown();
        opened.clear();
        MainActivity again = open(MainActivity.class, null);
        TestApi.waitFor(() -> tabs(again).contains("香海"));
        // The extra idle lets any late reload land before the check, so a passing assertion means
        // the order survived the restart.
        TestApi.idle(1000);
        assertEquals("专题,要闻,视频,部门,香海,快报", tabs(again));
    }

    @Test
    public void hotWordShowsResultsAndAResultOpensItsArticle() {
        SwipeBackCommonActivity activity = openSearch();
        RecyclerView words = activity.findViewById(R.id.fragment_search_keyword);
        // Before any search the page lists hot words, and 天鹅湖 is among them.
        TestApi.waitFor(() -> TestApi.texts(activity).contains("天鹅湖"));
        // Tapping the hot word at position 1 runs a search. Its results replace the hot words,
        // which is why 天鹅湖 must be gone.
        tap(words, 1);
        TestApi.waitFor(() -> TestApi.texts(activity).contains("市区新增三条公交线路"));
        assertFalse(TestApi.texts(activity).contains("天鹅湖"));

        RecyclerView results = activity.findViewById(R.id.fragment_base_list);
        tap(results, 0);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        // The first result opens the article page (TAG 3) with its NewsBean under "SERIALIZABLE".
        assertEquals(3, started.getIntExtra("TAG", 0));
        assertEquals("1001", ((NewsBean) started.getSerializableExtra("SERIALIZABLE")).getNewsId());
    }

    @Test
    public void typedKeywordSearchesAndAnEmptyOneToasts() {
        SwipeBackCommonActivity activity = openSearch();
        EditText field = activity.findViewById(R.id.toolbar_search_edt);
        // 3 is EditorInfo.IME_ACTION_SEARCH. With an empty field the page only toasts and does not
        // search.
        field.onEditorAction(3);
        assertEquals("请输入关键词！", ShadowToast.getTextOfLatestToast());

        field.setText("步道");
        field.onEditorAction(3);
        TestApi.waitFor(() -> TestApi.texts(activity).contains("海滨步道全线贯通"));
        // A new keyword replaces the earlier results rather than adding to them.
        assertFalse(TestApi.texts(activity).contains("市区新增三条公交线路"));

        // A search without results whose answer carries a null news list shows the empty view.
        TestApi.startWithNull("newsSearch", "news");
        // This search runs after the null-list response has been set up just above, so the empty
        // view is what must appear.
        field.setText("潜水艇");
        field.onEditorAction(3);
        TestApi.waitFor(() -> TestApi.texts(activity).contains("暂无数据，点击刷新"));
        assertFalse(TestApi.texts(activity).contains("海滨步道全线贯通"));
    }
}
