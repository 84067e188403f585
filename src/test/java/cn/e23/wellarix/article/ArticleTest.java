/*
 * Exercises article screens opened through SwipeBackCommonActivity against the local API server:
 * reading, liking, collecting, commenting, sharing, reading aloud, text size, images and login
 * gating. Each test opens activities through open, which records their controllers so tearDown can
 * pause, stop and destroy them. Results are read from the view tree, Robolectric's shadows, the
 * EventBus events collected by Events, and the server's own JSON. Test data is the server's news
 * list for category 2, fetched through the same rerouted client. The two @After methods, settle
 * and tearDown, have no fixed order between them.
 */
package cn.e23.wellarix.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.e23.wellarix.R;
import cn.e23.wellarix.TestApi;
import cn.e23.wellarix.activity.ImageShowActivity;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.event.EmptyHolder;
import cn.e23.wellarix.event.Slot;
import cn.e23.wellarix.model.CommentListResponseModel;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.NewsData;
import cn.e23.wellarix.model.NewsListResponse;
import cn.e23.wellarix.model.ThumbBean;
import cn.e23.wellarix.news.NewsDetailPresenter;
import cn.e23.wellarix.views.CommentDialog;
import cn.e23.wellarix.views.ShareDialog;
import cn.e23.wellarix.views.TextSizeDialog;
import cn.wellarix.utils.PrefsUtils;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The very tall screen lets more of the article page and its comment rows lay out at once, so the
 * buttons the tests tap exist as views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ArticleTest {
    /**
     * A counter mixed into phone() so that two numbers made in the same microsecond still differ.
     */
    private static int phones;
    private final List<ActivityController<SwipeBackCommonActivity>> opened = new ArrayList<>();
    /**
     * Registered on the default EventBus for each test; got collects every Slot and EmptyHolder
     * posted, in order.
     */
    private final Events events = new Events();

    public static class Events {
        public final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(Slot e) {
            got.add(e);
        }

        @Subscribe
        public void on(EmptyHolder e) {
            got.add(e);
        }
    }

    @After
    public void settle() {
        // Lets pending layout frames run while this test's app is still up.
        TestApi.settle();
    }

    @Before
    public void setUp() {
        TestApi.start();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        for (ActivityController<SwipeBackCommonActivity> c : opened) {
            // Takes each opened activity through pause, stop and destroy so none outlives its
            // test.
            c.pause().stop().destroy();
        }
    }

    // B5 (TAG 3): web view, newsOne (code 8) and newsstatus_pub (code 9) both shown, comments listed.
    @Test
    public void readArticleShowsTitleCountsAndComments() throws IOException {
        SwipeBackCommonActivity a = open(3, news("1001"));
        WebView web = web(a);
        // With no text size chosen, the URL ends in f_s=m; changeTextSize shows that size 2 gives
        // b.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("&id=1001&timestamp="));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&f_s=m"));
        TestApi.waitFor(() -> TestApi.texts(a).contains("全部评论（"));
        assertEquals("要闻", ((TextView) find(a, R.id.toolbar_center_title)).getText().toString());
        // The comment heading appears without this call, but comment rows appear only after the
        // page is reported finished.
        loaded(web);
        TestApi.waitFor(() -> TestApi.texts(a).contains("终于有直达海边的公交了！"));
        assertTrue(TestApi.texts(a).contains("老王：回复 海边人：希望晚上也有班次。"));
    }

    // B5 from a deep link (catid, id and url, as SplashActivity builds it) to an article that carries no category name: the page opens.
    @Test
    public void linkedArticleWithoutCategoryNameOpens() {
        NewsBean linked = new NewsBean();
        linked.setCatid("2");
        linked.setNewsId("1024");
        // Only catid, id and url are set, with no category name, so the toolbar title below is
        // expected to be empty.
        linked.setUrl("https://portal.example/index.php?m=api&c=content&a=show&catid=2&id=1024");
        SwipeBackCommonActivity a = open(new Intent(App.getInstance(), SwipeBackCommonActivity.class).putExtra("TAG", 3)
                .putExtra("SERIALIZABLE", linked));
        // The like icon's background serves as the sign that the status answer has been applied.
        TestApi.waitFor(() -> bg(find(a, R.id.detail_web_praise)) == R.mipmap.details_btn_like);
        TestApi.idle(300);
        assertTrue(shadowOf(web(a)).getLastLoadedUrl().contains("&id=1024&"));
        assertEquals("", ((TextView) find(a, R.id.toolbar_center_title)).getText().toString());
    }

    // B5 other openings: TAG 4 (ThumbBean), TAG 13 (out-link: own web view, no font parameter).
    @Test
    public void thumbAndOutLinkArticlesOpen() throws IOException {
        // channel() asks the server directly, so this ThumbBean matches what the app itself
        // receives.
        ThumbBean thumb = channel().getThumb().get(0);
        SwipeBackCommonActivity a4 = open(4, thumb);
        assertTrue(shadowOf(web(a4)).getLastLoadedUrl().contains("&id=" + thumb.getNewsId() + "&"));
        TestApi.waitFor(() -> TestApi.texts(a4).contains("全部评论（"));

        SwipeBackCommonActivity a13 = open(13, news("1011"));
        WebView web = a13.findViewById(R.id.fragment_detail_web);
        assertEquals(View.VISIBLE, web.getVisibility());
        // An out-link page loads the bean's own url plus a timestamp, with no f_s parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://service.portal.example/guide.html?timestamp="));
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("f_s="));
    }

    // Comments closed (allow_comment 0): no bottom bar, collect or text size, no comment heading; like disabled.
    @Test
    public void closedArticleHidesCommentParts() throws IOException {
        SwipeBackCommonActivity a = open(3, news("1019"));
        assertEquals(View.GONE, find(a, R.id.detail_web_bottom_layout).getVisibility());
        assertEquals(View.GONE, find(a, R.id.detail_web_collect).getVisibility());
        assertEquals(View.GONE, find(a, R.id.toolbar_text_setting).getVisibility());
        // The like button is disabled only after the status answer, hence a wait rather than a
        // plain assert.
        TestApi.waitFor(() -> !find(a, R.id.detail_web_praise).isEnabled());
        assertFalse(TestApi.texts(a).contains("全部评论"));
    }

    // B6: like → points toast, pressed icon, Slot; a second tap is refused.
    @Test
    public void likeArticle() throws IOException {
        // Each test logs in with a fresh number so likes and collections from other tests don't
        // carry over.
        TestApi.login(phone());
        SwipeBackCommonActivity a = open(3, news("1013"));
        TestApi.waitFor(() -> TestApi.texts(a).contains("全部评论（"));
        find(a, R.id.detail_web_praise).performClick();
        TestApi.waitFor(() -> "点赞成功+1分".equals(toast()));
        assertEquals(R.mipmap.details_btn_like_pre, bg(find(a, R.id.detail_web_praise)));
        // The Slot arrives through EventBus after the like; its order relative to the toast isn't
        // assumed, so the test waits for it.
        TestApi.waitFor(() -> events.got.stream().anyMatch(e -> e instanceof Slot));
        find(a, R.id.detail_web_praise).performClick();
        // The toast is checked at once, so the refusal happens without waiting on the server.
        assertEquals("您已赞过！", toast());
    }

    // Logged out, like/collect/comment open login (TAG 21); logging in there posts Token and the page shows
    // the user's own state (an earlier like) again.
    @Test
    public void loginFirstThenTokenBringsPageBack() throws IOException {
        String phone = phone();
        TestApi.login(phone);
        // Likes article 1014 directly through the presenter while logged in, so the server holds a
        // like for this user.
        NewsDetailPresenter earlier = new NewsDetailPresenter("2", "1014");
        earlier.like();
        TestApi.waitFor(() -> earlier.liked);
        // Clears the login locally only; the server still has the like, but the page opens without
        // a token.
        PrefsUtils.putBoolean("is_logined", false);
        PrefsUtils.putString("token", "");

        SwipeBackCommonActivity a = open(3, news("1014"));
        TestApi.waitFor(() -> TestApi.texts(a).contains("全部评论（"));
        Intent login = null;
        // Each of the three buttons, tapped while logged out, must ask for the login screen (TAG
        // 21); the last intent is kept to open that screen.
        for (int id : new int[]{R.id.detail_web_collect, R.id.detail_web_input_comment, R.id.detail_web_praise}) {
            find(a, id).performClick();
            login = shadowOf(a).getNextStartedActivity();
            assertEquals(21, login.getIntExtra("TAG", 0));
        }
        // Without a token the page shows the plain like icon despite the earlier like.
        assertEquals(R.mipmap.details_btn_like, bg(find(a, R.id.detail_web_praise)));

        SwipeBackCommonActivity la = open(login);
        ((EditText) la.findViewById(R.id.fragment_mine_login_et_phoneno)).setText(phone);
        la.findViewById(R.id.fragment_mine_login_tv_postyzm).performClick();
        TestApi.waitFor(() -> TestApi.lastSmsCode(phone) != null);
        ((EditText) la.findViewById(R.id.fragment_mine_login_et_yanzhengma)).setText(TestApi.lastSmsCode(phone));
        la.findViewById(R.id.check_agreement).performClick();
        la.findViewById(R.id.fragment_mine_login_btn_login).performClick();
        // The login activity finishing marks success; the article page must then refresh on its
        // own, without being reopened.
        TestApi.waitFor(la::isFinishing);

        TestApi.waitFor(() -> bg(find(a, R.id.detail_web_praise)) == R.mipmap.details_btn_like_pre);
        find(a, R.id.detail_web_praise).performClick();
        assertEquals("您已赞过！", toast());
    }

    // B7 and TAG 12: collect (EmptyHolder), the collection list opens the article with TAG 12, uncollect there.
    @Test
    public void collectOpenFromCollectionsAndUncollect() throws IOException {
        TestApi.login(phone());
        SwipeBackCommonActivity a = open(3, news("1015"));
        TestApi.waitFor(() -> TestApi.texts(a).contains("全部评论（"));
        find(a, R.id.detail_web_collect).performClick();
        TestApi.waitFor(() -> "收藏成功".equals(toast()));
        TestApi.waitFor(() -> bg(find(a, R.id.detail_web_collect)) == R.mipmap.icon_collect_pre);
        assertTrue(events.got.stream().anyMatch(e -> e instanceof EmptyHolder));

        // TAG 26 is the collection list; waiting for the article's title shows it has loaded.
        SwipeBackCommonActivity list = open(new Intent(App.getInstance(), SwipeBackCommonActivity.class).putExtra("TAG", 26));
        TestApi.waitFor(() -> TestApi.texts(list).contains("中小学暑期安全提示"));
        RecyclerView rv = list.findViewById(R.id.fragment_base_list);
        // A touch on the first row must start the detail screen with TAG 12.
        tap(rv, rv.getChildAt(0));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(12, detail.getIntExtra("TAG", 0));

        SwipeBackCommonActivity a12 = open(detail);
        assertTrue(shadowOf(web(a12)).getLastLoadedUrl().contains("&id=1015&"));
        TestApi.waitFor(() -> bg(find(a12, R.id.detail_web_collect)) == R.mipmap.icon_collect_pre);
        find(a12, R.id.detail_web_collect).performClick();
        TestApi.waitFor(() -> "取消收藏".equals(toast()));
        TestApi.waitFor(() -> bg(find(a12, R.id.detail_web_collect)) == R.mipmap.icon_collect);
    }

    // B8: a comment posts and the count follows; a reply made after it still posts as a reply.
    @Test
    public void commentThenReply() throws IOException {
        TestApi.login(phone());
        SwipeBackCommonActivity a = open(3, news("1001"));
        loaded(web(a));
        TestApi.waitFor(() -> TestApi.texts(a).contains("终于有直达海边的公交了！"));
        int before = count(a);
        // nanoTime makes the text unique, so where() finds this exact comment among the earlier
        // ones on the same server.
        String comment = "评论" + System.nanoTime();
        find(a, R.id.detail_web_input_comment).performClick();
        send(comment);
        TestApi.waitFor(() -> "评论成功 +3分".equals(toast()));
        TestApi.waitFor(() -> count(a) == before + 1);
        assertTrue(events.got.stream().anyMatch(e -> e instanceof Slot));
        // A top-level entry means the input bar posted a comment, not a reply.
        assertEquals("top", where(comment));

        String reply = "回复" + System.nanoTime();
        // Replying to the first comment right after posting one checks that the dialog's comment
        // mode does not stick.
        all(a, R.id.btn_reply).get(0).performClick();
        send(reply);
        TestApi.waitFor(() -> count(a) == before + 2);
        assertEquals("reply", where(reply));
    }

    // B9: reply to a comment and to a reply (CommentListAdapter.postReply); a comment after a reply stays a comment.
    @Test
    public void replyThenComment() throws IOException {
        TestApi.login(phone());
        SwipeBackCommonActivity a = open(3, news("1001"));
        loaded(web(a));
        TestApi.waitFor(() -> TestApi.texts(a).contains("老王：回复 海边人："));
        String reply = "回复" + System.nanoTime();
        all(a, R.id.btn_reply).get(0).performClick();
        send(reply);
        TestApi.waitFor(() -> "评论成功 +3分".equals(toast()));
        assertEquals("reply", where(reply));

        String comment = "评论" + System.nanoTime();
        find(a, R.id.detail_web_input_comment).performClick();
        // The previous toast carries the same text, so it is cleared before waiting for the next
        // one.
        ShadowToast.reset();
        send(comment);
        TestApi.waitFor(() -> "评论成功 +3分".equals(toast()));
        assertEquals("top", where(comment));

        String child = "楼中楼" + System.nanoTime();
        // Replies to the first reply rather than to a comment.
        all(a, R.id.btn_reply_children).get(0).performClick();
        ShadowToast.reset();
        send(child);
        TestApi.waitFor(() -> "评论成功 +3分".equals(toast()));
        assertEquals("reply", where(child));
    }

    // B10: share → share stand-in → addScoreZf: points toast, Slot, share time stored.
    @Test
    public void shareArticle() throws IOException {
        TestApi.login(phone());
        SwipeBackCommonActivity a = open(3, news("1016"));
        find(a, R.id.toolbar_share).performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first grid item picks the first share target; performItemClick runs its listener as
        // a tap would.
        GridView grid = (GridView) all(dialog.getWindow().getDecorView(), -1, GridView.class).get(0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertFalse(dialog.isShowing());
        TestApi.waitFor(() -> "分享成功+3分".equals(toast()));
        assertTrue(events.got.stream().anyMatch(e -> e instanceof Slot));
        // The share time is stored under "share" plus the article id in the app's own preferences
        // file.
        assertTrue(App.getInstance().getSharedPreferences("cn.e23.wellarix", Context.MODE_PRIVATE).getLong("share1016", 0) > 0);
    }

    // B11: read aloud through the speech stand-in: the voice animation runs while reading, stops at the end.
    @Test
    public void readAloud() throws IOException {
        SwipeBackCommonActivity a = open(3, news("1013"));
        ImageView voice = (ImageView) find(a, R.id.toolbar_voice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        voice.performClick();
        // The drawable is read after the click, once the voice icon holds the animation.
        AnimationDrawable anim = (AnimationDrawable) voice.getDrawable();
        TestApi.waitFor(anim::isRunning);
        // The icon's static background is cleared while the animation plays.
        assertNull(voice.getBackground());
        TestApi.waitFor(() -> !anim.isRunning());
    }

    // B12: text size → pref text_size, set_font_size on the open page, next article opens with it.
    @Test
    public void changeTextSize() throws IOException {
        SwipeBackCommonActivity a = open(3, news("1017"));
        find(a, R.id.toolbar_text_setting).performClick();
        TextSizeDialog dialog = (TextSizeDialog) ShadowDialog.getLatestDialog();
        for (View v : all(dialog.getWindow().getDecorView(), -1, RadioButton.class)) {
            // "大" picks the large size, stored as 2 and sent to the page as "b".
            if ("大".contentEquals(((RadioButton) v).getText())) v.performClick();
        }
        assertFalse(dialog.isShowing());
        assertEquals(2, PrefsUtils.getInt("text_size", 1));
        assertEquals("javascript:set_font_size(\"b\")", shadowOf(web(a)).getLastLoadedUrl());
        // A second article opens with the chosen size in its URL, so the setting persists.
        assertTrue(shadowOf(web(open(3, news("1018")))).getLastLoadedUrl().endsWith("&f_s=b"));
    }

    // B13: the page's image bridge opens ImageShowActivity; photo sets (TAG 7 NewsBean, TAG 8 ThumbBean) page through.
    @Test
    public void imagesAndPhotoSets() throws IOException {
        SwipeBackCommonActivity a = open(3, news("1020"));
        WebView web = web(a);
        // Calls the page's URL hook directly with an image-all link; the number before "in-" is
        // the index (1, so the second image) and the rest is the comma-separated list.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "image-all:1in-http://p/a.png,http://p/b.png"));
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(2, show.getStringArrayListExtra("imgs").size());
        assertEquals("http://p/b.png", show.getStringExtra("cimg"));
        assertTrue(show.hasExtra("title"));

        SwipeBackCommonActivity set = open(7, news("1003"));
        assertTrue(TestApi.texts(set).contains("港口夜景组图\n"));
        // A photo set shows the position as n/total followed by the current number; moving the
        // pager to item 1 changes both to 2.
        assertTrue(TestApi.texts(set).contains("1/3\n1\n"));
        ((ViewPager) set.findViewById(R.id.fragment_pics_detail_pager)).setCurrentItem(1);
        assertTrue(TestApi.texts(set).contains("2/3\n2\n"));

        ThumbBean thumb = null;
        // Picks thumb 1033, a two-image set, from the channel list.
        for (ThumbBean t : channel().getThumb()) if ("1033".equals(t.getNewsId())) thumb = t;
        assertTrue(TestApi.texts(open(8, thumb)).contains("1/2\n"));
    }

    // B13: the page sends its images when it finishes and again when they end; the viewer gets each once.
    @Test
    public void pageImagesSentTwiceOpenOnce() throws Exception {
        SwipeBackCommonActivity a = open(3, news("1020"));
        // local_obj is the name the page's JavaScript bridge is registered under; setAccessible
        // lets the test call its methods whatever the bridge class's visibility.
        Object bridge = shadowOf(web(a)).getJavascriptInterface("local_obj");
        Method source = bridge.getClass().getDeclaredMethod("showSource", String.class);
        Method image = bridge.getClass().getDeclaredMethod("openImage", String.class);
        source.setAccessible(true);
        image.setAccessible(true);
        source.invoke(bridge, "<p><img src=\"http://p/a.png\"><img src=\"http://p/b.png\"></p>");
        source.invoke(bridge, "<p><img src=\"http://p/a.png\"><img src=\"http://p/b.png\"></p>");
        image.invoke(bridge, "http://p/b.png");
        // The list holds a and b once each, in page order.
        assertEquals(Arrays.asList("http://p/a.png", "http://p/b.png"), shadowOf(a).getNextStartedActivity().getStringArrayListExtra("imgs"));
    }

    // ---- helpers

    private static String phone() {
        // An eleven-digit number: 1390 followed by seven digits taken from the microsecond clock
        // plus the counter, modulo 10^7; e.g. a sum of 12345678 gives 13902345678.
        return String.format("1390%07d", (System.nanoTime() / 1000 + ++phones) % 10000000);
    }

    private static NewsData channel() throws IOException {
        // Reads up to 50 items of category 2 straight from the server through the app's rerouted
        // client.
        return api("c=content&a=newsList&catid=2&num=50", NewsListResponse.class).getData();
    }

    private static NewsBean news(String id) throws IOException {
        for (NewsBean b : channel().getNews()) if (id.equals(b.getNewsId())) return b;
        throw new AssertionError("no news " + id);
    }

    private static <T> T api(String query, Class<T> type) throws IOException {
        // TestApi's interceptor rewrites the host, so only the path and query matter here.
        Request req = new Request.Builder().url("https://api.news.example/index.php?m=api&" + query).build();
        try (Response res = OkHttpUtils.getInstance().getOkHttpClient().newCall(req).execute()) {
            return new Gson().fromJson(res.body().string(), type);
        }
    }

    /** "top" or "reply": where the stand-in lists a comment of article 1001 with this text. */
    private static String where(String text) throws IOException {
        // Fetches up to 500 comments of article 1001 and checks each top-level comment's text
        // before its replylist.
        for (CommentListResponseModel.CommentBean c : api("c=contentc&a=getcomment_pub&newsid=1001&num=500", CommentListResponseModel.class).getData()) {
            if (text.equals(c.getContent())) return "top";
            for (CommentListResponseModel.CommentBean r : c.getReplylist()) if (text.equals(r.getContent())) return "reply";
        }
        return "none";
    }

    /**
     * SERIALIZABLE carries the bean, and TITLE gives screens that read a title a value.
     */
    private SwipeBackCommonActivity open(int tag, Serializable bean) {
        return open(new Intent(App.getInstance(), SwipeBackCommonActivity.class).putExtra("TAG", tag)
                .putExtra("SERIALIZABLE", bean).putExtra("TITLE", "标题"));
    }

    private SwipeBackCommonActivity open(Intent intent) {
        // setup runs the activity through create, start, resume and its first layout; the
        // controller is kept for tearDown.
        ActivityController<SwipeBackCommonActivity> c = Robolectric.buildActivity(SwipeBackCommonActivity.class, intent).setup();
        opened.add(c);
        try {
            Thread.sleep(300); // the page's first answers (newsOne, newsstatus_pub) land together
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Then 100 ms of looper time delivers those answers before the activity is returned.
        TestApi.idle(100);
        return c.get();
    }

    /** The article's web view: the one that was given a page. */
    private static WebView web(SwipeBackCommonActivity a) {
        for (View v : all(a.getWindow().getDecorView(), -1, WebView.class)) {
            // Only a web view that was told to load something counts, as the layout may hold
            // others.
            if (shadowOf((WebView) v).getLastLoadedUrl() != null) return (WebView) v;
        }
        throw new AssertionError("no page loaded");
    }

    /** The page finished loading (a web view under Robolectric loads nothing itself). */
    private static void loaded(WebView web) {
        // Calls the client's onPageFinished with the last URL, as a real engine would once the
        // page is done.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        TestApi.idle(100);
    }

    private static View find(SwipeBackCommonActivity a, int id) {
        // Throws if no view has the id, since get(0) on an empty list fails.
        return all(a, id).get(0);
    }

    private static List<View> all(SwipeBackCommonActivity a, int id) {
        return all(a.getWindow().getDecorView(), id, View.class);
    }

    private static List<View> all(View v, int id, Class<?> type) {
        List<View> out = new ArrayList<>();
        // An id of -1 matches any id and type filters by class, so all(v, -1, GridView.class)
        // collects every GridView, depth first.
        if ((id == -1 || v.getId() == id) && type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), id, type));
        }
        return out;
    }

    private static void send(String text) {
        // Assumes the latest dialog is the comment dialog that the last tap opened.
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_dialog_content)).setText(text);
        dialog.findViewById(R.id.comment_dialog_btn_right).performClick();
    }

    private static int count(SwipeBackCommonActivity a) {
        // Pulls N out of 全部评论（N条）, e.g. 12 from 全部评论（12条）; returns -1 when the heading isn't on
        // screen.
        Matcher m = Pattern.compile("全部评论（(\\d+)条）").matcher(TestApi.texts(a));
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }

    private static int bg(View v) {
        // Compares backgrounds by the resource id they were created from; 0 means no background.
        return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        // A toast with a custom view gives no text through ShadowToast, so the text is read from
        // the view when it is a TextView.
        return text == null && t != null && t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : text;
    }

    private static void tap(RecyclerView rv, View child) {
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the row's centre, in the RecyclerView's
        // coordinates, counts as a tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApi.idle(400); // past the double-tap timeout
    }
}
