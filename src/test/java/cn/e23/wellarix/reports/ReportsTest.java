/*
 * Robolectric tests that drive the reports list (TAG 38), the post form (TAG 55), the submissions
 * screen (TAG 31) and the hotline list (TAG 15) through TestApi. They tap views, then check
 * started intents, toasts, dialogs and shown text. Each test is bracketed by TestApi.start in
 * setUp and TestApi.settle afterwards, and calls TestApi.login first when it needs the logged-in
 * path. find turns a bean's data index into a laid-out adapter position, and card and count read a
 * bean's row and its counters from that. pick feeds a picture through the add cell, the choice
 * dialog and a faked ImageGridActivity result.
 */
package cn.e23.wellarix.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.TestApi;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.fragment.first_page.child.BaoLiaoPostFragment;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.views.LoadingDialog;
import cn.e23.wellarix.views.ShareDialog;
import cn.wellarix.utils.PrefsUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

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
     * Taps a whole row by adapter position. findViewHolderForAdapterPosition gives null for a row
     * that is not laid out, and that would throw here, so callers pass positions from find, which
     * scrolls the row into view first.
     */
    private static void tap(RecyclerView list, int position) {
        tapOn(list, list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A finger tap on the middle of a view in the list (a row or one of its views). */
    private static void tapOn(RecyclerView list, View view) {
        // getDrawingRect gives the view's own coordinates, and offsetDescendantRectToMyCoords
        // moves them into the list's coordinates. The event therefore lands on a view nested
        // anywhere inside a row, but the view must be a descendant of list.
        Rect bounds = new Rect();
        view.getDrawingRect(bounds);
        list.offsetDescendantRectToMyCoords(view, bounds);
        float x = bounds.exactCenterX(), y = bounds.exactCenterY();
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t, so they form one gesture. They sit at the same point
        // 50 ms apart, which the list reads as a tap and not a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApi.idle(400); // past the double-tap timeout
    }

    /** Adapter position of the first item that matches, scrolled into view. */
    private static <T> int find(RecyclerView list, Predicate<T> test) {
        // The raw adapter is needed because getData and getHeaderLayoutCount belong to
        // BaseQuickAdapter. The unchecked data list is read as T, so a predicate of the wrong bean
        // type fails with a ClassCastException.
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        java.util.List<T> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (test.test(data.get(i))) {
                // Header views come before the data, so with one header the bean at data index 2
                // sits at adapter position 3. Both the scroll and the returned value use the
                // shifted position, and the 200 ms idle lets the scrolled row lay out before
                // callers look up its holder.
                list.scrollToPosition(i + adapter.getHeaderLayoutCount());
                TestApi.idle(200);
                return i + adapter.getHeaderLayoutCount();
            }
        }
        // No match fails the test instead of returning a position such as -1.
        throw new AssertionError("not in the list");
    }

    private static void loaded(SwipeBackCommonActivity reports) {
        RecyclerView list = reports.findViewById(R.id.fragment_base_list);
        // Three or more beans in the adapter are taken to mean the first page has loaded. Title
        // lookups through card rely on that.
        TestApi.waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() >= 3);
    }

    private static View card(SwipeBackCommonActivity reports, String title) {
        RecyclerView list = reports.findViewById(R.id.fragment_base_list);
        // Returns the row view of the first bean with exactly this title. The view belongs to a
        // recycled holder, so after scrolling it can show another bean, which the reuse test
        // depends on.
        return list.findViewHolderForAdapterPosition(find(list, (NewsBean b) -> title.equals(b.getTitle()))).itemView;
    }

    private static int count(View card, int id) {
        // Counters are read as plain integers from their TextViews. Empty or non-numeric text
        // makes parseInt throw, which fails the test.
        return Integer.parseInt(((TextView) card.findViewById(id)).getText().toString());
    }

    private static View postButton(SwipeBackCommonActivity reports) {
        ViewGroup container = reports.findViewById(R.id.fragment_base_list_ll);
        // The post button is taken as the last child of the list's container, so any view added
        // after it in that layout changes what this returns.
        return container.getChildAt(container.getChildCount() - 1);
    }

    private static int startedTag(SwipeBackCommonActivity activity) {
        // getNextStartedActivity takes the next intent off the shadow's queue, so consecutive
        // calls each read a fresh start. A missing TAG reads as 0, and no start at all throws a
        // NullPointerException.
        return Shadows.shadowOf(activity).getNextStartedActivity().getIntExtra("TAG", 0);
    }

    private static RecyclerView icons(SwipeBackCommonActivity hotline) {
        RecyclerView list = hotline.findViewById(R.id.fragment_base_list);
        // Finds the bean of item type 15 and reads the nested icon list in its row. Waiting for
        // two laid-out icons lets callers index children 0 and 1.
        RecyclerView icons = list.findViewHolderForAdapterPosition(find(list, (NewsBean b) -> b.getItemType() == 15))
                .itemView.findViewById(R.id.id_recycler_12345_list);
        TestApi.waitFor(() -> icons.getChildCount() == 2);
        return icons;
    }

    private static File jpeg(String name) throws IOException {
        File file = new File(App.getInstance().getCacheDir(), name);
        // Writes a real 64×48 RGB JPEG into the app cache, so the post flow gets a readable file.
        // The name keeps two pictures in one test apart.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Taps the add cell, chooses the album and hands the picture back as the picker does. */
    private static void pick(SwipeBackCommonActivity post, File picture) {
        RecyclerView grid = post.findViewById(R.id.fragment_suggestion_yzjy_photo);
        // The add cell is the grid's last item. An empty grid holds just that cell, and after one
        // pick it holds two items.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        ListView choices = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Clicks choice 1 of the dialog's list. The next lines expect that choice to start
        // ImageGridActivity for a result.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        ShadowActivity.IntentForResult request = Shadows.shadowOf(post).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), request.intent.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = picture.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Hands the picture back under request code 1004 and the "extra_result_items" key without
        // running the picker UI. The path is not checked, so a missing file can be passed, as the
        // preview test does.
        Shadows.shadowOf(post).receiveResult(request.intent, 1004, new Intent().putExtra("extra_result_items", items));
        TestApi.idle(100);
    }

    private static ListView findList(View view) {
        return (ListView) TestApi.find(view, v -> v instanceof ListView);
    }

    private static void fill(View post, String title, String content) {
        ((EditText) post.findViewById(R.id.fragment_suggestion_yzjy_et_title)).setText(title);
        ((EditText) post.findViewById(R.id.fragment_suggestion_yzjy_et_content)).setText(content);
    }

    private static void submitAndWaitFor(View post, String toast) {
        // Clearing toasts first stops a toast left by an earlier submit with the same text from
        // ending the wait at once. Only the latest toast is compared, so toasts shown in between
        // are ignored.
        ShadowToast.reset();
        post.findViewById(R.id.toolbar_right_title).performClick();
        TestApi.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportCardsAreLikedCommentedSharedAndOpened() {
        TestApi.login("13700000020");
        SwipeBackCommonActivity reports = TestApi.openTag(38, null);
        loaded(reports);
        View card = card(reports, "海边垃圾无人清理");
        assertTrue(TestApi.texts(card).contains("海风"));
        assertEquals(2, ((GridView) card.findViewById(R.id.baoliao_item_gv_img)).getAdapter().getCount());

        // A finger on the card's like is the like only, not a tap on the card.
        int likes = count(card, R.id.baoliao_item_ding);
        RecyclerView list = reports.findViewById(R.id.fragment_base_list);
        // A real touch through tapOn is used instead of performClick. That way the null check
        // below catches a row click firing together with the like.
        tapOn(list, card.findViewById(R.id.baoliao_item_ding));
        TestApi.waitFor(() -> count(card, R.id.baoliao_item_ding) == likes + 1);
        assertEquals("点赞成功+1分", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(reports).getNextStartedActivity());

        int comments = count(card, R.id.baoliao_item_reply);
        card.findViewById(R.id.baoliao_item_reply).performClick();
        // The comment button is expected to open a dialog whose send button posts the text and
        // adds one to the reply counter.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_dialog_content)).setText("早该清理了");
        dialog.findViewById(R.id.comment_dialog_btn_right).performClick();
        TestApi.waitFor(() -> count(card, R.id.baoliao_item_reply) == comments + 1);
        assertEquals("评论成功 +3分", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.baoliao_item_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());

        // The card's own position is tapped. The detail is expected to open with TAG 3 and the
        // card's bean, whose news id is "2901".
        tap(list, list.getChildAdapterPosition(card));
        Intent opened = Shadows.shadowOf(reports).getNextStartedActivity();
        assertEquals(3, opened.getIntExtra("TAG", 0));
        assertEquals("2901", ((NewsBean) opened.getSerializableExtra("SERIALIZABLE")).getNewsId());
    }

    @Test
    public void aLikedCardsViewReusedForAnotherReportIsNotLikedAndTheLikeCountStays() {
        TestApi.login("13700000025");
        SwipeBackCommonActivity reports = TestApi.openTag(38, null);
        loaded(reports);
        View card = card(reports, "海边垃圾无人清理");
        int likes = count(card, R.id.baoliao_item_ding);
        // performClick is enough here because this test only checks the counter, not whether the
        // row opened.
        card.findViewById(R.id.baoliao_item_ding).performClick();
        TestApi.waitFor(() -> count(card, R.id.baoliao_item_ding) == likes + 1);

        // Scrolling down shows another report in the liked card's view.
        RecyclerView list = reports.findViewById(R.id.fragment_base_list);
        // Twenty steps of 150 px scroll 3000 px, far enough for the liked card's view to be
        // recycled and bound to another report. Each idle lets the recycling happen between steps.
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, 150);
            TestApi.idle(20);
        }
        assertFalse(TestApi.texts(card).contains("海边垃圾无人清理"));
        TextView like = card.findViewById(R.id.baoliao_item_ding);
        // The rebound view must show an enabled like with no left drawable, so the liked state
        // stayed with the old report and not with the view. card then scrolls back and finds the
        // +1 still on the original report.
        assertTrue(like.isEnabled());
        assertNull(like.getCompoundDrawables()[0]);
        assertEquals(likes + 1, count(card(reports, "海边垃圾无人清理"), R.id.baoliao_item_ding));
    }

    @Test
    public void loggedOutLikeCommentPostAndHotlineIconsAskForLogin() {
        // No login here, so each of like, comment, post and the hotline icon is expected to start
        // TAG 21. startedTag consumes each intent, so every assert checks its own start.
        SwipeBackCommonActivity reports = TestApi.openTag(38, null);
        loaded(reports);
        View card = card(reports, "路口信号灯故障");
        card.findViewById(R.id.baoliao_item_ding).performClick();
        assertEquals(21, startedTag(reports));
        card.findViewById(R.id.baoliao_item_reply).performClick();
        assertEquals(21, startedTag(reports));
        postButton(reports).performClick();
        assertEquals(21, startedTag(reports));

        SwipeBackCommonActivity hotline = TestApi.openTag(15, null);
        TestApi.waitFor(() -> TestApi.texts(hotline).contains("小区路灯不亮"));
        icons(hotline).getChildAt(0).findViewById(R.id.img_12345Image).performClick();
        assertEquals(21, startedTag(hotline));
    }

    @Test
    public void aReportWithAPhotoIsPostedFromTheReportsPage() throws IOException {
        TestApi.login("13700000021");
        SwipeBackCommonActivity reports = TestApi.openTag(38, null);
        loaded(reports);
        postButton(reports).performClick();
        Intent intent = Shadows.shadowOf(reports).getNextStartedActivity();
        assertEquals(55, intent.getIntExtra("TAG", 0));
        // Robolectric records the started intent but does not launch it, so the post screen is
        // built from that intent by hand.
        SwipeBackCommonActivity post = Robolectric.buildActivity(SwipeBackCommonActivity.class, intent).setup().get();
        TestApi.idle(100);
        assertTrue(TestApi.texts(post).contains("我要爆料"));

        fill(post.getWindow().getDecorView(), "栈道护栏松动", "灯塔旁一段");
        assertTrue(TestApi.texts(post).contains("2995"));
        pick(post, jpeg("rail.jpg"));
        // The grid holds the picked picture plus the add cell.
        assertEquals(2, ((RecyclerView) post.findViewById(R.id.fragment_suggestion_yzjy_photo)).getAdapter().getItemCount());
        submitAndWaitFor(post.getWindow().getDecorView(), "提交成功 +5分");
        // A successful submit finishes the form. Reopening the list should then show the new
        // report with one image and its content.
        assertTrue(post.isFinishing());

        SwipeBackCommonActivity again = TestApi.openTag(38, null);
        TestApi.waitFor(() -> TestApi.texts(again).contains("栈道护栏松动"));
        View posted = card(again, "栈道护栏松动");
        assertEquals(1, ((GridView) posted.findViewById(R.id.baoliao_item_gv_img)).getAdapter().getCount());
        assertTrue(TestApi.texts(posted).contains("灯塔旁一段"));
    }

    @Test
    public void aSecondSubmitAfterAFailedPostUploadsEveryShownPhoto() throws IOException {
        // Keeps the port that start returns, so the interceptor below can send the surviving
        // requests there.
        int port = TestApi.start();
        TestApi.login("13700000022");
        SwipeBackCommonActivity post = TestApi.openTag(55, null);
        View form = post.getWindow().getDecorView();
        fill(form, "夜间施工噪音", "凌晨仍在施工");
        pick(post, jpeg("n1.jpg"));
        pick(post, jpeg("n2.jpg"));

        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            if ("add".equals(chain.request().url().queryParameter("a"))) {
                throw new IOException("offline");
            }
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build());
        submitAndWaitFor(form, "提交失败");
        // start is called again before the retry, and the second submit must then succeed.
        TestApi.start();
        submitAndWaitFor(form, "提交成功 +5分");

        SwipeBackCommonActivity reports = TestApi.openTag(38, null);
        TestApi.waitFor(() -> TestApi.texts(reports).contains("夜间施工噪音"));
        // Two images on the listed card show that the retry sent both shown pictures, not just
        // those left from the failed attempt.
        assertEquals(2, ((GridView) card(reports, "夜间施工噪音").findViewById(R.id.baoliao_item_gv_img)).getAdapter().getCount());
    }

    @Test
    public void aRefusedUploadStillEndsTheWaitAndSendsThePost() throws IOException {
        TestApi.login("13700000027");
        // Overwrites the stored token after login, so the upload is refused. The wait dialog must
        // still be closed once the login toast appears.
        PrefsUtils.putString("token", "expired");
        SwipeBackCommonActivity post = TestApi.openTag(55, null);
        View form = post.getWindow().getDecorView();
        fill(form, "码头照明不足", "夜里看不清台阶");
        pick(post, jpeg("dock.jpg"));
        submitAndWaitFor(form, "请先登录");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPreviewOfAPickedPictureWhoseFileIsGoneDoesNotStayLoading() {
        TestApi.login("13700000026");
        SwipeBackCommonActivity post = TestApi.openTag(55, null);
        // The album still lists a picture whose file is gone.
        pick(post, new File(App.getInstance().getCacheDir(), "gone.jpg"));
        RecyclerView grid = post.findViewById(R.id.fragment_suggestion_yzjy_photo);
        // Position 0 is the picked picture; the add cell comes after it.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = Shadows.shadowOf(post).getNextStartedActivityForResult().intent;
        // The preview activity is built from the recorded intent. Its loading dialog must appear
        // and then go away even though the file is missing.
        Robolectric.buildActivity(ImagePreviewDelActivity.class, preview).setup();
        TestApi.idle(100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        TestApi.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSubmissionFromMySubmissionsNeedsTitleAndContent() throws IOException {
        TestApi.login("13700000024");
        // The submissions screen is TAG 31. Its submit row shows the form as a
        // BaoLiaoPostFragment, found below among the fragment manager's fragments.
        SwipeBackCommonActivity mine = TestApi.openTag(31, null);
        mine.findViewById(R.id.framgnt_mine_myarticle_rl_tougao).performClick();
        TestApi.idle(500);
        View form = null;
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            // Keeps the last BaoLiaoPostFragment's view and stays null if there is none, which
            // then fails in texts.
            form = f instanceof BaoLiaoPostFragment ? f.getView() : form;
        }
        assertTrue(TestApi.texts(form).contains("我要投稿"));
        // Title is checked before content. An empty form gives the title toast, and a title with
        // no content gives the content toast.
        submitAndWaitFor(form, "标题不能为空");
        fill(form, "海边拾贝", "");
        submitAndWaitFor(form, "内容不能为空");
        fill(form, "海边拾贝", "退潮后的沙滩");
        // The picture is picked through the activity because the form's photo grid sits in its
        // window.
        pick(mine, jpeg("shell.jpg"));
        submitAndWaitFor(form, "提交成功 +5分");
        TestApi.idle(500);

        mine.findViewById(R.id.framgnt_mine_myarticle_rl_articles).performClick();
        TestApi.waitFor(() -> TestApi.texts(mine).contains("海边拾贝"));
    }

    @Test
    public void hotlineCardsShowMaskedPhoneStatusAndReplyAndOpenTracking() {
        TestApi.login("13700000023");
        SwipeBackCommonActivity hotline = TestApi.openTag(15, null);
        TestApi.waitFor(() -> TestApi.texts(hotline).contains("小区路灯不亮"));
        String texts = TestApi.texts(hotline);
        assertTrue(texts.contains("威海市掌上12345"));
        assertTrue(texts.contains("138****1111"));
        assertTrue(texts.contains("已解决"));
        assertTrue(texts.contains("威海市12345政务服务便民热线：已安排维修，三日内完成。"));
        RecyclerView list = hotline.findViewById(R.id.fragment_base_list);
        // Among the type-16 hotline rows, the one whose zhuangtai is "0" is expected to show the
        // masked phone followed by "处理中".
        View open = list.findViewHolderForAdapterPosition(find(list, (NewsBean b) -> b.getItemType() == 16
                && "0".equals(b.getData12345Bean().getZhuangtai()))).itemView;
        assertTrue(TestApi.texts(open).contains("138****2222\n处理中"));

        RecyclerView icons = icons(hotline);
        icons.getChildAt(0).findViewById(R.id.img_12345Image).performClick();
        // The two icons start different screens, TAG 9 and TAG 11.
        assertEquals(9, startedTag(hotline));
        icons.getChildAt(1).findViewById(R.id.img_12345Image).performClick();
        assertEquals(11, startedTag(hotline));

        // Tapping the first type-16 row is expected to open TAG 54. That page is built from the
        // intent and must show "民声追踪".
        tap(list, find(list, (NewsBean b) -> b.getItemType() == 16));
        Intent tracking = Shadows.shadowOf(hotline).getNextStartedActivity();
        assertEquals(54, tracking.getIntExtra("TAG", 0));
        SwipeBackCommonActivity page = Robolectric.buildActivity(SwipeBackCommonActivity.class, tracking).setup().get();
        TestApi.idle(200);
        assertTrue(TestApi.texts(page).contains("民声追踪"));
    }
}
