/*
 * Checks the list screens of the mine area: collections, history, my comments, my replies, comment
 * and system messages, submissions and posts. Each test first makes its data through
 * NewsDetailPresenter or a submit form, then opens the screen by TAG through TestApi.openTag.
 * These screens are fragments inside SwipeBackCommonActivity, so top finds the fragment in sight,
 * texts reads it (screen title first), and list finds its RecyclerView. tap sends a real touch
 * down and up, so each row's own click handling runs as it would for a user.
 */
package cn.e23.wellarix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.TestApi;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.event.EmptyHolder;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.model.CollectionResponseModel;
import cn.e23.wellarix.model.CommentListResponseModel;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.news.NewsDetailPresenter;
import cn.e23.wellarix.views.ProgressWebView;
import cn.wellarix.utils.PrefsUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineListsTest {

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
     * Clears is_logined before TestApi.login, so switching users within one test always starts
     * from a logged-out flag.
     */
    private static void login(String phone) {
        PrefsUtils.putBoolean("is_logined", false);
        TestApi.login(phone);
    }

    /** The view of the fragment in sight (the last one not hidden). */
    private static View top(SwipeBackCommonActivity a) {
        // Later fragments come last in this list, so the search goes backwards. Hidden fragments,
        // and fragments with no view yet, are skipped.
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (!fragments.get(i).isHidden() && fragments.get(i).getView() != null) {
                return fragments.get(i).getView();
            }
        }
        throw new AssertionError("no fragment in sight");
    }

    private static String texts(SwipeBackCommonActivity a) {
        return TestApi.texts(top(a));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Returns the first visible view of the type. type.cast lets a null through unchanged.
        return type.cast(TestApi.find(view, v -> type.isInstance(v) && v.getVisibility() == View.VISIBLE));
    }

    private static RecyclerView list(SwipeBackCommonActivity a) {
        return find(top(a), RecyclerView.class);
    }

    private static void tap(RecyclerView list, int position) {
        // The row must be laid out before it is touched. Without the scroll and idle,
        // findViewHolderForAdapterPosition returns null and the next line fails.
        list.scrollToPosition(position);
        TestApi.idle(100);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's left and top are measured in the list's coordinates, so this point is the
        // row's centre as the list sees it.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, which makes a single tap
        // rather than a long press or a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApi.idle(400); // past the double-tap timeout
    }

    /** The comment the user sees first on the my-comments page. */
    private static CommentListResponseModel.CommentBean firstOwnComment(String content) {
        // Waiting for the text first means the adapter has loaded before item 0 is read. The
        // callers have each posted one comment, so item 0 is that comment.
        SwipeBackCommonActivity mine = TestApi.openTag(28, null);
        TestApi.waitFor(() -> texts(mine).contains(content));
        return (CommentListResponseModel.CommentBean) ((BaseQuickAdapter) list(mine).getAdapter()).getItem(0);
    }

    @Test
    public void collectionsListOpensTheArticleAndFollowsCollectionChanges() {
        login("13900000101");
        // Collects an article directly through the presenter, without a detail screen, and the
        // success toast shows the server has stored it.
        new NewsDetailPresenter("2", "1001").toggleCollect(true);
        TestApi.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        SwipeBackCommonActivity a = TestApi.openTag(26, null);
        TestApi.waitFor(() -> texts(a).contains("我的收藏\n市区新增三条公交线路"));

        tap(list(a), 0);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        // A tap on a row starts TAG 12 and passes the collection item, with its news id, as
        // "SERIALIZABLE".
        assertEquals(12, next.getIntExtra("TAG", 0));
        assertEquals("1001", ((CollectionResponseModel.DataBean) next.getSerializableExtra("SERIALIZABLE")).getNewsid());

        // The second collect shows the same toast, so the old one is cleared first. Otherwise the
        // wait would pass at once.
        ShadowToast.reset();
        new NewsDetailPresenter("2", "1013").toggleCollect(true);
        TestApi.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // An EmptyHolder posted on the screen's bus makes the list load again and show the newly
        // collected article.
        EventBusProvider.getEventBus(a).post(new EmptyHolder());
        TestApi.waitFor(() -> texts(a).contains("老城区改造进入第二阶段\n"));
    }

    @Test
    public void aListTheServerRefusesShowsTheErrorViewWhichReloadsWhenTapped() {
        // The screen is opened before any login, so the server refuses the list and the error view
        // is shown.
        SwipeBackCommonActivity a = TestApi.openTag(26, null);
        TestApi.waitFor(() -> texts(a).equals("我的收藏\n加载失败，点击重试\n"));
        login("13900000107");
        new NewsDetailPresenter("2", "1004").toggleCollect(true);
        TestApi.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        View view = find(list(a), TextView.class);
        assertEquals("加载失败，点击重试", ((TextView) view).getText().toString());
        // The error text may not be the view that takes the click, so the test climbs the parents
        // to the first one with a listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestApi.waitFor(() -> texts(a).startsWith("我的收藏\n今夏海水浴场开放时间公布\n") && !texts(a).contains("加载失败"));
    }

    @Test
    public void historyShowsEveryVisitedArticleOnceAcrossPages() {
        login("13900000102");
        String[] ids = {"1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008", "1009", "1010", "1011", "1012",
                "1013", "1014", "1015", "1016", "1017", "1018", "1019", "1020", "1021", "1022", "1023", "1031", "1032"};
        // Twenty-five visits are recorded, more than one page of the history list.
        for (String id : ids) {
            new NewsDetailPresenter("2", id).addVisit();
        }
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Waits until OkHttp has no running or queued calls, so every visit is stored before the
        // history is read.
        TestApi.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        SwipeBackCommonActivity a = TestApi.openTag(27, null);
        TestApi.waitFor(() -> texts(a).startsWith("浏览足迹\n"));
        RecyclerView list = list(a);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The first page holds twenty items.
        TestApi.waitFor(() -> adapter.getData().size() == 20);

        // The next page fails once; the adapter's retry asks for that page again.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestApi.waitFor(() -> TestApi.byText(list, "Loading failed, tap to retry") != null);
        // TestApi.start is called again before the retry is tapped, so the retried request gets an
        // answer.
        TestApi.start();
        TestApi.byText(list, "Loading failed, tap to retry").performClick();
        TestApi.waitFor(() -> adapter.getData().size() >= 25);
        // The extra idle gives a second, late load time to land before the count is checked.
        // Exactly 25 items and 25 distinct ids show the failed page was neither skipped nor added
        // twice.
        TestApi.idle(500);
        assertEquals(25, adapter.getData().size());
        Set<String> shown = new HashSet<>();
        for (Object item : adapter.getData()) {
            shown.add(((NewsBean) item).getNewsId());
        }
        assertEquals(25, shown.size());

        tap(list, 0);
        // A tap on a history row starts TAG 3, not the TAG 12 used by the collections list.
        assertEquals(3, Shadows.shadowOf(a).getNextStartedActivity().getIntExtra("TAG", 0));
    }

    /** A screen rebuilt after a configuration change keeps its one restored list, with no second one loaded. */
    @Test
    public void historyRecreatedKeepsItsOneList() {
        Intent intent = new Intent(App.getInstance(), SwipeBackCommonActivity.class).putExtra("TAG", 27);
        ActivityController<SwipeBackCommonActivity> c = Robolectric.buildActivity(SwipeBackCommonActivity.class, intent).setup();
        // recreate destroys the activity and builds it again from its saved state. A count of one
        // shows the restored fragment was not joined by a newly added one.
        c.recreate();
        TestApi.idle(100);
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        assertTrue(texts(c.get()).startsWith("浏览足迹\n"));
    }

    @Test
    public void myCommentsShowTheCommentWithItsReplyAndMyRepliesShowTheReply() {
        login("13900000103");
        new NewsDetailPresenter("2", "1013").postComment("老城区变漂亮了");
        TestApi.waitFor(() -> "评论成功 +3分".equals(ShadowToast.getTextOfLatestToast()));
        NewsDetailPresenter reply = new NewsDetailPresenter("2", "1013");
        // The reply is attached to the comment as the server lists it, so it is linked to the real
        // stored comment.
        reply.replyTarget = firstOwnComment("老城区变漂亮了");
        // The reply shows the same toast as the comment, so the old one is cleared first.
        ShadowToast.reset();
        reply.postReply("补充一句：街道也宽了");
        TestApi.waitFor(() -> "评论成功 +3分".equals(ShadowToast.getTextOfLatestToast()));

        SwipeBackCommonActivity comments = TestApi.openTag(28, null);
        TestApi.waitFor(() -> texts(comments).contains("老城区变漂亮了") && texts(comments).contains("街道也宽了"));
        SwipeBackCommonActivity replies = TestApi.openTag(34, null);
        TestApi.waitFor(() -> texts(replies).startsWith("我的回复\n") && texts(replies).contains("补充一句：街道也宽了"));
        // The replies page lists only replies, never the comment they answer.
        assertFalse(texts(replies).contains("老城区变漂亮了"));
    }

    @Test
    public void commentMessagesTellOfRepliesAndSystemMessagesShowTheWelcome() {
        login("13900000104");
        new NewsDetailPresenter("2", "1014").postComment("价格确实稳了");
        TestApi.waitFor(() -> "评论成功 +3分".equals(ShadowToast.getTextOfLatestToast()));
        CommentListResponseModel.CommentBean target = firstOwnComment("价格确实稳了");

        // A second user replies to the first user's comment, and the test then logs back in as the
        // first user to read the message.
        login("13900000105");
        NewsDetailPresenter reply = new NewsDetailPresenter("2", "1014");
        reply.replyTarget = target;
        ShadowToast.reset();
        reply.postReply("菜市场也是这样");
        TestApi.waitFor(() -> "评论成功 +3分".equals(ShadowToast.getTextOfLatestToast()));

        login("13900000104");
        SwipeBackCommonActivity messages = TestApi.openTag(29, null);
        // The message names the replier by the nickname built from their number, followed by the
        // reply.
        TestApi.waitFor(() -> texts(messages).startsWith("我的消息\n") && texts(messages).contains("用户0105：菜市场也是这样"));
        SwipeBackCommonActivity system = TestApi.openTag(51, null);
        // The system messages page greets the user by nickname.
        TestApi.waitFor(() -> texts(system).startsWith("系统消息\n") && texts(system).contains("欢迎加入，用户0104！"));
    }

    @Test
    public void submissionsAndPostsShowWhatTheUserSent() {
        login("13900000106");
        SwipeBackCommonActivity none = TestApi.openTag(33, null);
        // A user with no posts sees the empty text on the posts page.
        TestApi.waitFor(() -> texts(none).equals("我的爆料\n暂无数据，点击刷新\n"));
        SwipeBackCommonActivity a = TestApi.openTag(31, null);
        // The submissions menu is compared exactly: title, then its four rows in order.
        assertEquals("我的稿件\n投稿须知\n我要投稿\n我的稿件\n已选稿件\n", texts(a));

        a.findViewById(R.id.framgnt_mine_myarticle_rl_tougaoxuzhi).performClick();
        TestApi.idle(300);
        assertEquals("投稿须知\n", texts(a));
        assertEquals("http://main.portal.example/html/tougao.html", find(top(a), ProgressWebView.class).url);
        // Back from the notice page must return to the menu before the next row is tapped.
        a.onBackPressed();
        TestApi.idle(300);

        a.findViewById(R.id.framgnt_mine_myarticle_rl_tougao).performClick();
        TestApi.idle(300);
        ((EditText) top(a).findViewById(R.id.fragment_suggestion_yzjy_et_title)).setText("海边新开了书店");
        ((EditText) top(a).findViewById(R.id.fragment_suggestion_yzjy_et_content)).setText("周末可以去看看");
        top(a).findViewById(R.id.toolbar_right_title).performClick();
        TestApi.waitFor(() -> "提交成功 +5分".equals(ShadowToast.getTextOfLatestToast()));
        // After the submit toast, the form closes and the menu is in sight again.
        TestApi.waitFor(() -> texts(a).startsWith("我的稿件\n投稿须知"));

        a.findViewById(R.id.framgnt_mine_myarticle_rl_articles).performClick();
        TestApi.waitFor(() -> texts(a).startsWith("我的稿件\n") && texts(a).contains("海边新开了书店"));

        // TAG 55 is a separate post form. It finishes after submitting, and its post appears on
        // the posts page while the submission does not.
        SwipeBackCommonActivity post = TestApi.openTag(55, null);
        ((EditText) post.findViewById(R.id.fragment_suggestion_yzjy_et_title)).setText("路灯坏了");
        ((EditText) post.findViewById(R.id.fragment_suggestion_yzjy_et_content)).setText("幸福路口的路灯不亮");
        post.findViewById(R.id.toolbar_right_title).performClick();
        TestApi.waitFor(post::isFinishing);
        SwipeBackCommonActivity posts = TestApi.openTag(33, null);
        TestApi.waitFor(() -> texts(posts).startsWith("我的爆料\n") && texts(posts).contains("路灯坏了"));
        assertFalse(texts(posts).contains("海边新开了书店"));
    }
}
