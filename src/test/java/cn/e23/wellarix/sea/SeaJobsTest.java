/*
 * Robolectric tests that open the sea screens by TAG and check their shown text, the intents their
 * taps start, and the HTML their WebViews load. The fixed tall 400×2400 dp screen lets more rows
 * lay out at once, so views can be found without scrolling. open builds string extras from
 * key/value pairs and idles 1.5 s for loading. text finds a shown TextView by exact text, and
 * tapRow climbs from a view to its list row and sends it a touch. started and opened consume the
 * next started intent, so each tap is checked against its own start.
 */
package cn.e23.wellarix.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.e23.wellarix.R;
import cn.e23.wellarix.TestApi;
import cn.e23.wellarix.model.NewsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SeaJobsTest {

    @After
    public void settle() {
        // Lets pending layout frames run while this test's app is still up.
        TestApi.settle();
    }

    @Before
    public void setUp() {
        TestApi.start();
    }

    private static Activity open(int tag, String... extras) {
        Bundle b = new Bundle();
        // Extras come as key, value pairs. An odd count makes extras[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            b.putString(extras[i], extras[i + 1]);
        }
        Activity a = TestApi.openTag(tag, b);
        // A fixed 1500 ms idle instead of waiting on a condition. Callers read the screen straight
        // after.
        TestApi.idle(1500);
        return a;
    }

    private static String texts(Activity a) {
        TestApi.idle(200);
        return TestApi.texts(a);
    }

    /** The first shown view under root showing exactly this text. */
    private static TextView text(View root, String s) {
        // contentEquals compares the text's characters whatever the CharSequence type. isShown
        // skips views that are hidden or have a hidden parent, and the result is null when nothing
        // matches.
        return (TextView) TestApi.find(root, v -> v instanceof TextView && v.isShown() && s.contentEquals(((TextView) v).getText()));
    }

    private static TextView text(Activity a, String s) {
        TextView t = text(a.getWindow().getDecorView(), s);
        assertNotNull("no view shows " + s, t);
        return t;
    }

    private static <T extends View> void collect(View root, Class<T> type, List<T> into) {
        // Depth-first and pre-order, with root included, so views come in layout-tree order.
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
    }

    /** The row of the nearest list that holds v. */
    private static View row(View v) {
        // v must lie inside a RecyclerView. Otherwise the climb runs past the top of the tree and
        // the cast or the next getParent fails.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A finger tap on the middle of the list row that holds v. */
    private static void tapRow(View v) {
        View row = row(v);
        RecyclerView list = (RecyclerView) row.getParent();
        // The row is a direct child of the list, so its left and top are already in the list's
        // coordinates. The centre is taken directly without the offset step that ReportsTest
        // needs.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up share time t and a point, 20 ms apart, so the list handles them as one tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        TestApi.idle(400); // past the double-tap timeout, so the next tap is a tap of its own
    }

    private static Intent started(Activity a) {
        Intent i = Shadows.shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing was opened", i);
        return i;
    }

    private static String opened(Activity a) {
        Intent i = started(a);
        NewsBean bean = (NewsBean) i.getSerializableExtra("SERIALIZABLE");
        // Built as "TAG|TITLE|bean title", with an empty last part when there is no bean, for
        // example "3|帆船体验|帆船体验".
        return i.getIntExtra("TAG", 0) + "|" + i.getStringExtra("TITLE") + "|" + (bean == null ? "" : bean.getTitle());
    }

    private static String webData(Activity a) {
        List<WebView> webs = new ArrayList<>();
        collect(a.getWindow().getDecorView(), WebView.class, webs);
        StringBuilder sb = new StringBuilder();
        for (WebView w : webs) {
            // Only HTML loaded through loadDataWithBaseURL counts. A WebView given a URL, or given
            // nothing, adds nothing, so a screen with no loaded page gives "".
            if (Shadows.shadowOf(w).getLastLoadDataWithBaseURL() != null) {
                sb.append(Shadows.shadowOf(w).getLastLoadDataWithBaseURL().data);
            }
        }
        return sb.toString();
    }

    @Test
    public void homeTilesRowsAndSeaBarOpenTheSeaScreens() {
        // The home screen is TAG 6 with URL "213". Each tile, bar cell and the 天鹅湖 row must start
        // its own TAG, and some also pass catid or FILENAME.
        Activity a = open(6, "URL", "213", "TITLE", "香海");
        a.findViewById(R.id.id_sea_image1).performClick();
        assertEquals(42, started(a).getIntExtra("TAG", 0));
        a.findViewById(R.id.id_sea_image4).performClick();
        assertEquals(45, started(a).getIntExtra("TAG", 0));
        a.findViewById(R.id.id_sea_image3).performClick();
        Intent web = started(a);
        assertEquals(49, web.getIntExtra("TAG", 0));
        assertEquals("kangyang.html", web.getStringExtra("FILENAME"));
        RecyclerView bar = a.findViewById(R.id.id_recycler_view_banner_tab);
        bar.getChildAt(0).findViewById(R.id.img_half).performClick();
        Intent food = started(a);
        assertEquals(50, food.getIntExtra("TAG", 0));
        assertEquals("181", food.getStringExtra("catid"));
        bar.getChildAt(2).findViewById(R.id.img_half).performClick();
        assertEquals(44, started(a).getIntExtra("TAG", 0));
        tapRow(text(a, "天鹅湖"));
        Intent lake = started(a);
        assertEquals(47, lake.getIntExtra("TAG", 0));
        assertEquals("206", lake.getStringExtra("catid"));
    }

    @Test
    public void c1PlaySeaShowsSectionsAndOpensAPlace() {
        Activity a = open(42);
        String t = texts(a);
        for (String s : new String[]{"玩在香海", "休闲时光", "景区活动", "香海美食", "那香海·鸡鸣岛", "香海住宿"}) {
            assertTrue(s + " in\n" + t, t.contains(s));
        }
        // The section title sits in one row of the outer list, and that row holds the nested list
        // of places.
        RecyclerView leisure = row(text(a, "休闲时光")).findViewById(R.id.id_recycler_view_play_sea);
        leisure.getChildAt(0).findViewById(R.id.img_seaPlay).performClick();
        assertEquals("3|帆船体验|帆船体验", opened(a));
        a.findViewById(R.id.layout_pics_item_pic3).performClick();
        assertEquals("3|温泉酒店|温泉酒店", opened(a));
    }

    @Test
    public void c2CultureSeaEventsOpenTheirDetail() {
        Activity a = open(41);
        assertTrue(texts(a).contains("海滩音乐节开幕"));
        // Switching to the other tab reloads content, so another 1500 ms idle runs before reading.
        text(a, "文化事记").performClick();
        TestApi.idle(1500);
        String t = texts(a);
        assertTrue(t, t.contains("海洋文化节") && t.contains("开幕式") && t.contains("渔民号子拉开帷幕。"));
        tapRow(text(a, "渔家民俗展"));
        Intent i = started(a);
        assertEquals(43, i.getIntExtra("TAG", 0));
        assertEquals("198", i.getStringExtra("catid"));
        assertEquals("渔家民俗展", i.getStringExtra("title"));

        // The detail opened by the tap is built here directly from the same kind of extras.
        Activity d = open(43, "catid", "197", "title", "海洋文化节");
        t = texts(d);
        assertTrue(t, t.contains("学在香海\n") && t.contains("文化事记\n海洋文化节\n海洋文化节开幕式\n千人齐唱渔家号子。"));
    }

    @Test
    public void c3SeaWebPageAndTrafficGuideLoadTheirHtml() {
        // The bundle is built by hand because HASBAR is a boolean and open only puts strings.
        Bundle b = new Bundle();
        b.putString("FILENAME", "home.html");
        b.putBoolean("HASBAR", true);
        b.putString("TITLEID", "香海住宿");
        Activity a = TestApi.openTag(49, b);
        TestApi.idle(1000);
        assertTrue(texts(a).contains("香海住宿"));
        assertTrue(webData(a).contains("海景民宿与度假酒店。"));

        Activity g = open(44);
        String t = texts(g);
        // texts joins views with newlines, so the tab names must appear in this exact order.
        assertTrue(t, t.contains("交通指南\n") && t.contains("城市交通\n自驾指南\n周边交通\n景区交通"));
        assertTrue(webData(g).contains("公交与出租车。"));
    }

    @Test
    public void c4ProductSeaShowsTheBoardAndOpensATappedProduct() {
        Activity a = open(45);
        String t = texts(a);
        assertTrue(t, t.contains("产业香海") && t.contains("滑雪场与冰雪乐园") && t.contains("游艇码头与海岛航线"));
        // The list is the parent of the row holding that title, and child 1 is its second laid-out
        // row.
        RecyclerView list = (RecyclerView) row(text(a, "滑雪场与冰雪乐园")).getParent();
        tapRow(list.getChildAt(1));
        assertEquals("3|冰雪乐园开园|冰雪乐园开园", opened(a));
    }

    @Test
    public void c5SeaFoodGroupsOpenTheGroupAndItsItems() {
        Activity a = open(50, "catid", "181", "title", "美食");
        String t = texts(a);
        assertTrue(t, t.contains("香海美食\n美食\n海鲜、小吃与渔家宴\n") && t.contains("那香海景区") && t.contains("那香海·鸡鸣岛")
                && t.contains("那香海景区·天鹅湖"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.vacation_banner).getVisibility());
        View group = row(text(a, "那香海景区"));
        RecyclerView pics = group.findViewById(R.id.id_recycler_sea_product_image_list);
        // The adapter holds four pictures even if fewer are laid out, and the second one opens its
        // item.
        assertEquals(4, pics.getAdapter().getItemCount());
        tapRow(pics.getChildAt(1));
        assertEquals("3|烤海鲜|烤海鲜", opened(a));
        // "more" must start TAG 56 with index "1". That screen is then opened with those extras
        // and must list five beans.
        group.findViewById(R.id.tv_more).performClick();
        Intent more = started(a);
        assertEquals(56, more.getIntExtra("TAG", 0));
        assertEquals("1", more.getStringExtra("index"));

        Activity d = open(56, "index", "1", "title", "那香海景区");
        assertTrue(texts(d).contains("那香海景区"));
        RecyclerView items = d.findViewById(R.id.fragment_base_list);
        assertEquals(5, ((BaseQuickAdapter) items.getAdapter()).getData().size());
        tapRow(items.getChildAt(0));
        assertEquals("3|渔家宴|渔家宴", opened(d));
    }

    @Test
    public void c6JimingdaoShowsHeaderStripsAndOpensAPlaceThreeRow() {
        Activity a = open(46, "catid", "205", "title", "鸡鸣岛");
        String t = texts(a);
        assertTrue(t, t.contains("那香海·鸡鸣岛\n") && t.contains("鸡鸣岛\n海上小岛，渔村与灯塔")
                && t.contains("岛上灯塔") && t.contains("渔村小巷") && t.contains("登岛须知"));
        RecyclerView strip = row(text(a, "岛上灯塔")).findViewById(R.id.id_recycler_view_jimingdao_sea);
        assertEquals(2, strip.getAdapter().getItemCount());
        tapRow(text(a, "渔村小巷"));
        // The 渔村小巷 row opens nothing, while 登岛须知 opens TAG 3 with the place's category name.
        assertEquals(null, Shadows.shadowOf(a).getNextStartedActivity());
        tapRow(text(a, "登岛须知"));
        Intent i = started(a);
        assertEquals(3, i.getIntExtra("TAG", 0));
        assertEquals("那香海·鸡鸣岛", ((NewsBean) i.getSerializableExtra("SERIALIZABLE")).getCatName());
    }

    @Test
    public void c7TianehuShowsCardsAndFooterAndOpensThem() {
        Activity a = open(47, "catid", "206", "title", "天鹅湖");
        String t = texts(a);
        assertTrue(t, t.contains("那香海探险世界\n") && t.contains("天鹅湖\n每年冬天，天鹅在这里越冬")
                && t.contains("湖畔餐厅\n湖边民宿"));
        int[] left = new int[2];
        int[] right = new int[2];
        text(a, "湖畔餐厅").getLocationOnScreen(left);
        text(a, "湖边民宿").getLocationOnScreen(right);
        // Equal screen y and a smaller x for 湖畔餐厅 mean the two cards sit side by side on one line,
        // left to right.
        assertTrue(left[1] == right[1] && left[0] < right[0]);
        tapRow(text(a, "湖边民宿"));
        Intent stay = started(a);
        assertEquals("3|湖边民宿", stay.getIntExtra("TAG", 0) + "|" + stay.getStringExtra("TITLE"));
        assertEquals("那香海·天鹅湖度假村", ((NewsBean) stay.getSerializableExtra("SERIALIZABLE")).getCatName());
        // The footer's 查看更多 must start TAG 6 with URL "386", the same screen type as the home
        // screen.
        text(a, "查看更多").performClick();
        Intent more = started(a);
        assertEquals(6, more.getIntExtra("TAG", 0));
        assertEquals("386", more.getStringExtra("URL"));
        a.findViewById(R.id.layout_pics_item_pic1).performClick();
        assertEquals("3|观鸟点|观鸟点", opened(a));
    }

    @Test
    public void c8BeachRowsBindWithTitlesAndPlaceThreeOpens() {
        Activity a = open(48, "catid", "207", "title", "海滩");
        String t = texts(a);
        assertTrue(t, t.contains("那香海·钻石沙滩浴场\n") && t.contains("海滩\n十里金沙滩") && t.contains("沙滩排球")
                && t.contains("沙滩安全须知") && t.contains("沙细浪缓，适合亲子戏水。"));
        tapRow(text(a, "沙滩安全须知"));
        Intent safety = started(a);
        // The row's tap must carry both the TITLE extra and a bean whose category is the beach's
        // name.
        assertEquals("3|沙滩安全须知", safety.getIntExtra("TAG", 0) + "|" + safety.getStringExtra("TITLE"));
        assertEquals("那香海·钻石沙滩浴场", ((NewsBean) safety.getSerializableExtra("SERIALIZABLE")).getCatName());
    }

    @Test
    public void seaWebPageTheServerLacksShowsItsMessage() {
        Bundle b = new Bundle();
        b.putString("FILENAME", "none.html");
        b.putBoolean("HASBAR", true);
        b.putString("TITLEID", "香海住宿");
        Activity a = TestApi.openTag(49, b);
        // Waits for any toast, then requires that toast to be the missing-page text. No page data
        // may be loaded into any WebView.
        TestApi.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("页面不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", webData(a));
    }
}
