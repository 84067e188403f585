/*
 * Drives the home and news screens end to end under Robolectric: channel tabs, paged channel
 * lists, row and banner taps, web pages, special topics, the famous list and the express voice
 * button. Screens are opened through TestApi.openTag or built from a captured Intent with open.
 * The tests then wait for expected text, act by real touches or clicks, and read the next started
 * activity's Intent to check which screen a tap asked for. Helpers keep the header offset of
 * NewsItemAdapter in mind, because adapter positions count the banner header while getData does
 * not. offline swaps the global OkHttp client so that loads fail and cached or error paths show.
 */
package cn.e23.wellarix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.stx.xhb.xbanner.XBanner;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import cn.e23.wellarix.R;
import cn.e23.wellarix.TestApi;
import cn.e23.wellarix.activity.MainActivity;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.NewsItemAdapter;
import cn.e23.wellarix.fragment.first_page.child.NewsListFragment;
import cn.e23.wellarix.model.CateBean;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.NewsData;
import cn.e23.wellarix.model.ThumbBean;
import cn.e23.wellarix.views.ProgressWebView;
import cn.e23.wellarix.views.ShareDialog;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.PrefsUtils;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    /** Lets image loads still in flight land while this test's app is alive, not in the next test's start. */
    @After
    public void settle() throws InterruptedException {
        // The sleep comes first so that background work can finish; idle then runs whatever it
        // posted to the main looper.
        Thread.sleep(300);
        TestApi.idle(50);
    }

    /**
     * Arguments alternate key and value, so extras("URL", "2", "TITLE", "x") holds two strings. An
     * odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Bundle extras(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            b.putString(kv[i], kv[i + 1]);
        }
        return b;
    }

    private static SwipeBackCommonActivity channel(String catid) {
        // Tag 6 opens a channel list, with the catid carried in URL. The wait ends either when
        // rows arrive or when text containing the tap prompt of the error or empty view appears,
        // so it returns for a failed or empty load too.
        SwipeBackCommonActivity a = TestApi.openTag(6, extras("URL", catid, "TITLE", "频道"));
        TestApi.waitFor(() -> !list(a).getData().isEmpty() || TestApi.texts(a).contains("点击"));
        return a;
    }

    private static NewsItemAdapter list(Activity a) {
        // The cast assumes the base list's adapter is a NewsItemAdapter; any other adapter throws
        // ClassCastException here.
        return (NewsItemAdapter) ((RecyclerView) a.findViewById(R.id.fragment_base_list)).getAdapter();
    }

    private static SwipeBackCommonActivity open(Intent intent) {
        // setup runs the activity through create, start, resume and visible. idle(500) then gives
        // the first load time to post its result.
        SwipeBackCommonActivity a = Robolectric.buildActivity(SwipeBackCommonActivity.class, intent).setup().get();
        TestApi.idle(500);
        return a;
    }

    private static void offline() {
        // Every request throws from the interceptor, so every call fails with an IOException. The
        // client stays installed until something replaces it.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
    }

    /** Taps the list row showing the news with this title, as a finger does. */
    private static void tapRow(Activity a, String title) {
        RecyclerView rv = a.findViewById(R.id.fragment_base_list);
        NewsItemAdapter adapter = list(a);
        // Adapter positions start after the header, so data index equals position minus header
        // count. With one banner header, the row at data index 3 is at adapter position 4. The
        // search has no bound, so a title that is not listed throws IndexOutOfBoundsException.
        int position = adapter.getHeaderLayoutCount();
        while (!title.equals(adapter.getData().get(position - adapter.getHeaderLayoutCount()).getTitle())) {
            position++;
        }
        // The row has to be laid out, because findViewByPosition returns null for positions that
        // are not attached.
        rv.scrollToPosition(position);
        TestApi.idle(400); // past the double-tap timeout, so the next tap is a tap of its own
        View row = rv.getLayoutManager().findViewByPosition(position);
        // Takes the row's centre in RecyclerView coordinates, the frame the dispatched events use.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 20 ms apart at one point go through the RecyclerView's own touch
        // handling, unlike performClick on the row.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the page at position of a carousel's pager. */
    private static void tapPage(ViewPager pager, int position) {
        // Switching without animation places the pages at once. unit is one page width plus the
        // margin, so page n's child sits at n*unit past the left padding; with width 1080, no
        // padding and no margin, page 2 is at 2160. If no child matches, nothing is clicked and
        // the following next() fails.
        pager.setCurrentItem(position, false);
        int unit = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight() + pager.getPageMargin();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() - pager.getPaddingLeft() == position * unit) {
                pager.getChildAt(i).performClick();
            }
        }
    }

    private static Intent next(Activity a) {
        // getNextStartedActivity takes the intent off the queue, so each call returns the next
        // started screen. The assert fails when a tap started nothing.
        Intent intent = Shadows.shadowOf(a).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** B1: the home tab shows the channels of getCatList in the stored config's colours and stores the studio list. */
    @Test
    public void homeShowsChannelTabsInStoredColours() {
        // The config is fetched and stored before MainActivity is built, so the tabs read the
        // stored colours. The wait also covers the header3 pref.
        CommonUtils.fetchConfig();
        TestApi.waitFor(() -> CommonUtils.loadConfig() != null && !PrefsUtils.getString("header3", "").isEmpty());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApi.waitFor(() -> TestApi.texts(main).contains("市区新增三条公交线路"));
        TabLayout tabs = main.findViewById(R.id.fragment_viewpager_program);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.append(tabs.getTabAt(i).getText()).append(',');
        }
        // The tab order and names must match the channel list served for the home page.
        assertEquals("要闻,快报,专题,区市,视频,部门,香海,", names.toString());
        // The cast assumes the tab background is a ColorDrawable.
        assertEquals(Color.parseColor("#12459e"), ((ColorDrawable) tabs.getBackground()).getColor());
        assertEquals(Color.parseColor("#ffffff"), tabs.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_viewpager_headerbg).getVisibility());
        // The studio list is stored under huyang_cate after the home screen starts.
        TestApi.waitFor(() -> PrefsUtils.getString("huyang_cate", "").contains("名家工作室"));

        // The search field opens tag 5 and the program-management button opens tag 2.
        main.findViewById(R.id.fragment_header).findViewById(R.id.toolbar_search_edt).performClick();
        assertEquals(5, next(main).getIntExtra("TAG", 0));
        main.findViewById(R.id.fragment_viewpager_program_management).performClick();
        assertEquals(2, next(main).getIntExtra("TAG", 0));

        // A config with a selected title colour but no normal one: the other tabs keep the layout's colour.
        PrefsUtils.putString("config", "{\"titleTextSelectColor\":\"#ff0000\"}");
        // A second activity is built so that it reads the overwritten config.
        MainActivity plain = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApi.waitFor(() -> TestApi.texts(plain).contains("市区新增三条公交线路"));
        TabLayout plainTabs = plain.findViewById(R.id.fragment_viewpager_program);
        assertEquals(Color.parseColor("#ff0000"), plainTabs.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
    }

    /** B1: after every chosen channel was taken away, the home tabs are the server's channels. */
    @Test
    public void homeShowsTheServerChannelsWhenNoneIsChosen() {
        // The terms are accepted and editChannel is set, and the only stored CateBean has select
        // 0, so no channel counts as chosen.
        PrefsUtils.putBoolean("acceptService2", true);
        PrefsUtils.putBoolean("editChannel", true);
        CateBean hidden = new CateBean();
        hidden.setCatid("6");
        hidden.setCatname("快报");
        hidden.setSelect(0);
        hidden.save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApi.waitFor(() -> TestApi.texts(main).contains("市区新增三条公交线路"));
        TabLayout tabs = main.findViewById(R.id.fragment_viewpager_program);
        // Seven tabs match the served channel count in the first test, and the unselected channel
        // still shows as the second tab.
        assertEquals(7, tabs.getTabCount());
        assertEquals("快报", tabs.getTabAt(1).getText());
    }

    /** B2: a channel lists 20 rows under its banner, loads the rest on scrolling, refreshes, and is cached when accepted. */
    @Test
    public void channelListPagesRefreshesAndIsCached() {
        PrefsUtils.putBoolean("acceptService2", true);
        // Channel 2 serves 23 rows: 20 on the first page and 3 more once the list is scrolled to
        // its end. A second scroll loads nothing and shows "No more".
        SwipeBackCommonActivity a = channel("2");
        NewsItemAdapter adapter = list(a);
        assertEquals(20, adapter.getData().size());
        // The single header is the banner, so adapter positions are data indexes plus one.
        assertEquals(1, adapter.getHeaderLayoutCount());
        RecyclerView rv = a.findViewById(R.id.fragment_base_list);
        rv.scrollToPosition(adapter.getItemCount() - 1);
        TestApi.waitFor(() -> adapter.getData().size() == 23);
        rv.scrollToPosition(adapter.getItemCount() - 1);
        TestApi.idle(500);
        assertEquals(23, adapter.getData().size());
        assertTrue(TestApi.texts(rv).contains("No more"));

        rv.scrollToPosition(0);
        // onRefresh is called directly. The size falling back to 20 shows that a refresh replaces
        // the rows instead of appending.
        a.findFragment(NewsListFragment.class).onRefresh();
        TestApi.waitFor(() -> adapter.getData().size() == 20);
        // With the terms accepted, the loaded page is saved as NewsData for catid 2.
        TestApi.waitFor(() -> !DataSupport.where("catid = ?", "2").find(NewsData.class).isEmpty());

        // A channel answered with a null thumb list is cached too.
        TestApi.startWithNull("newsList", "thumb");
        channel("6");
        TestApi.waitFor(() -> !DataSupport.where("catid = ?", "6").find(NewsData.class).isEmpty());

        // After going offline, reopening channel 2 must show the cached first headline and not the
        // failure text.
        offline();
        SwipeBackCommonActivity cached = channel("2");
        assertEquals("市区新增三条公交线路", list(cached).getData().get(0).getTitle());
        assertFalse(TestApi.texts(cached).contains("加载失败"));
    }

    /** B2: a half-image row that came without images is listed with the rows after it. */
    @Test
    public void halfImageRowWithoutImagesIsListed() {
        SwipeBackCommonActivity a = channel("6");
        RecyclerView rv = a.findViewById(R.id.fragment_base_list);
        // Scrolls to the last item so the rows after the imageless one are bound, then idles
        // briefly for layout.
        rv.scrollToPosition(list(a).getItemCount() - 1);
        TestApi.idle(200);
        assertTrue(TestApi.texts(rv).contains("停水通知：部分小区明日检修"));
    }

    /** B3: tapping a row opens the screen its type asks for. */
    @Test
    public void tappedRowsOpenByType() {
        // Each tapRow is followed by next(), so every tap must start exactly one screen. An
        // article opens tag 3 with its title, a gallery opens 7, and a subject opens 6 with its
        // catid in URL.
        SwipeBackCommonActivity a = channel("2");
        tapRow(a, "市区新增三条公交线路");
        Intent article = next(a);
        assertEquals(3, article.getIntExtra("TAG", 0));
        assertEquals("市区新增三条公交线路", article.getStringExtra("TITLE"));
        tapRow(a, "港口夜景组图");
        assertEquals(7, next(a).getIntExtra("TAG", 0));
        tapRow(a, "鸡鸣岛专题");
        Intent sub = next(a);
        assertEquals(6, sub.getIntExtra("TAG", 0));
        assertEquals("385", sub.getStringExtra("URL"));
        tapRow(a, "金融服务专题");
        assertEquals("300", next(a).getStringExtra("URL"));
        tapRow(a, "市民服务指南");
        // A link row opens tag 13, with its NewsBean carrying the link URL.
        Intent link = next(a);
        assertEquals(13, link.getIntExtra("TAG", 0));
        assertEquals("https://service.portal.example/guide.html", ((NewsBean) link.getSerializableExtra("SERIALIZABLE")).getUrl());
        tapRow(a, "12345热线本周回复");
        assertEquals(15, next(a).getIntExtra("TAG", 0));
        ((RecyclerView) a.findViewById(R.id.fragment_base_list)).scrollToPosition(0);
        // The list is scrolled back to the top so the banner header is attached before its third
        // page is tapped, which opens tag 8.
        TestApi.idle(50);
        // The XBanner's first child is taken to be its ViewPager.
        tapPage((ViewPager) ((XBanner) a.findViewById(R.id._banner)).getChildAt(0), 2);
        assertEquals(8, next(a).getIntExtra("TAG", 0));
    }

    /** B4: a web page shows its title, offers sharing when the URL says ifshare=1, and goes back through its history. */
    @Test
    public void webPageTitleShareAndHistory() {
        // ifshare=1 in the query makes the share button visible. The plain URL below leaves it
        // GONE.
        String url = "https://portal.example/htmlinc/act/index.html?ifshare=1&desc=%E6%B4%BB%E5%8A%A8";
        SwipeBackCommonActivity a = TestApi.openTag(1, extras("URL", url, "TITLE", "活动"));
        assertTrue(TestApi.texts(a).contains("活动"));
        ProgressWebView web = a.findViewById(R.id.fragment_web_h_web);
        assertEquals(url, web.url);
        a.findViewById(R.id.toolbar_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.dismiss();

        // When the web view can go back, a back press calls goBack once and keeps the activity
        // open. When it cannot, the activity finishes.
        Shadows.shadowOf(web).setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, Shadows.shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        Shadows.shadowOf(web).setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());

        SwipeBackCommonActivity plain = TestApi.openTag(1, extras("URL", "https://portal.example/htmlinc/act/index.html"));
        assertEquals(View.GONE, plain.findViewById(R.id.toolbar_share).getVisibility());
    }

    /** B16: the studio pager shows a tab for each studio stored at the home start, each a news list. */
    @Test
    public void studioPagerShowsStoredStudios() {
        // MainActivity is built only so that it stores huyang_cate, which the tag 36 pager reads
        // for its tabs.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApi.waitFor(() -> !PrefsUtils.getString("huyang_cate", "").isEmpty());
        SwipeBackCommonActivity a = TestApi.openTag(36, null);
        TestApi.waitFor(() -> TestApi.texts(a).contains("书法家谈海洋题材创作") && TestApi.texts(a).contains("对话返乡创业青年"));
        String texts = TestApi.texts(a);
        assertTrue(texts.contains("名家工作室") && texts.contains("访谈间"));
    }

    /** B17 (and the banner's cast): a banner's special topic opens with its header picture, banner and rows. */
    @Test
    public void bannerOpensSpecialTopic() {
        SwipeBackCommonActivity home = channel("2");
        // Banner page 1 opens tag 14, and open builds that special topic from the captured intent.
        tapPage((ViewPager) ((XBanner) home.findViewById(R.id._banner)).getChildAt(0), 1);
        Intent intent = next(home);
        assertEquals(14, intent.getIntExtra("TAG", 0));
        SwipeBackCommonActivity a = open(intent);
        TestApi.waitFor(() -> TestApi.texts(a).contains("防范电信诈骗"));
        String texts = TestApi.texts(a);
        // The text begins with the topic title and then the banner's first title, which fixes the
        // order of header and banner.
        assertTrue(texts.startsWith("金融服务专题\n金融服务进社区\n"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.fincial_header_img).getVisibility());
        assertTrue(a.findViewById(R.id.fragment_base_list_swipeLayout).isEnabled());
    }

    /** B18: a famous-category row opens the famous list, which shows its people; tapping one opens their article. */
    @Test
    public void famousListOpensAPerson() {
        // Channel 28 holds the famous row, which opens tag 58 with URL 150.
        SwipeBackCommonActivity district = channel("28");
        tapRow(district, "名家风采");
        Intent famous = next(district);
        assertEquals(58, famous.getIntExtra("TAG", 0));
        assertEquals("150", famous.getStringExtra("URL"));
        SwipeBackCommonActivity a = open(famous);
        TestApi.waitFor(() -> TestApi.texts(a).contains("乡村振兴专题"));
        assertTrue(TestApi.texts(a).startsWith("名家风采\n海洋强市专题\n文明城市专题\n"));
        // findViewById returns the first match, so this taps the first person listed, checked by
        // the TITLE of the article.
        a.findViewById(R.id.img_famousImage).performClick();
        Intent intent = next(a);
        assertEquals(3, intent.getIntExtra("TAG", 0));
        assertEquals("海洋强市专题", intent.getStringExtra("TITLE"));
    }

    /** B19: the express row's ticker opens the news shown; its voice button reads the broadcast aloud, pauses and resumes. */
    @Test
    public void expressTickerAndVoiceButton() {
        SwipeBackCommonActivity a = channel("6");
        NewsItemAdapter adapter = list(a);
        // Tapping the ticker opens the news it shows.
        a.findViewById(R.id.tv_banner).performClick();
        assertEquals("今日气温18到26度，东南风3级", next(a).getStringExtra("TITLE"));

        ImageView voice = a.findViewById(R.id.iv_voice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        // The first tap shows a dialog. After idling, speakState is 1, the dialog is hidden and
        // the icon animates. Later taps move speakState to 2 and then 3.
        voice.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestApi.idle(100);
        assertEquals(1, adapter.speakState);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((AnimationDrawable) voice.getDrawable()).isRunning());
        voice.performClick();
        assertEquals(2, adapter.speakState);
        voice.performClick();
        TestApi.waitFor(() -> adapter.speakState == 3);
    }

    /** Banner pages skip thumbs without a picture; a tap must open the page shown, in a channel and in a special topic. */
    @Test
    public void bannerTapOpensTheShownPage() {
        SwipeBackCommonActivity home = channel("2");
        // Thumbs without a picture are skipped, so page 0 is the first thumb that has one, and its
        // ThumbBean is what the intent carries.
        tapPage((ViewPager) ((XBanner) home.findViewById(R.id._banner)).getChildAt(0), 0);
        Intent intent = next(home);
        assertEquals(4, intent.getIntExtra("TAG", 0));
        assertEquals("海湾大桥合龙", ((ThumbBean) intent.getSerializableExtra("SERIALIZABLE")).getTitle());

        // An empty NewsBean is enough for the topic to load from catid 300 in URL.
        NewsBean special = new NewsBean();
        Bundle b = extras("URL", "300", "TITLE", "金融服务专题");
        b.putSerializable("SERIALIZABLE", special);
        SwipeBackCommonActivity a = TestApi.openTag(14, b);
        TestApi.waitFor(() -> TestApi.texts(a).contains("金融服务进社区"));
        Banner banner = a.findViewById(R.id.fincial_banner);
        tapPage((ViewPager) banner.getChildAt(0), 0);
        assertEquals("金融服务进社区", ((ThumbBean) next(a).getSerializableExtra("SERIALIZABLE")).getTitle());
        // Banner page 1 is a link, so it opens tag 13 with a NewsBean.
        tapPage((ViewPager) banner.getChildAt(0), 1);
        Intent link = next(a);
        assertEquals(13, link.getIntExtra("TAG", 0));
        assertEquals("反诈宣传周", ((NewsBean) link.getSerializableExtra("SERIALIZABLE")).getTitle());
    }

    /** A failed load shows the error view and a tap retries; a channel without rows shows the empty view. */
    @Test
    public void errorViewRetriesOnTap() {
        // Going offline before opening makes the first load fail; channel() returns once the retry
        // prompt shows.
        offline();
        SwipeBackCommonActivity a = channel("2");
        assertTrue(TestApi.texts(a).contains("加载失败，点击重试"));
        // TestApi.start is called again before the retry, and the retried load must then show the
        // channel's headline.
        TestApi.start();
        // byText finds the label, and the click listener is on its parent view.
        View error = TestApi.byText(a.findViewById(R.id.fragment_base_list), "加载失败，点击重试");
        ((View) error.getParent()).performClick();
        TestApi.waitFor(() -> TestApi.texts(a).contains("市区新增三条公交线路"));

        // Catid 404 yields no rows, so the empty view's prompt is shown instead of the error view.
        SwipeBackCommonActivity empty = channel("404");
        assertTrue(TestApi.texts(empty).contains("暂无数据，点击刷新"));
    }
}
