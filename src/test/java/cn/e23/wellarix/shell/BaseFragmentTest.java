/*
 * One Robolectric test that opens an article page through TestApi.openTag with a NewsBean in the
 * extras. It waits until the page shows the category name and the comment count. It then checks
 * the address the page's web view loaded, found by SplashTest.loadedUrl walking the view tree.
 */
package cn.e23.wellarix.shell;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.e23.wellarix.TestApi;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.model.NewsBean;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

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
     * BaseFragment's order through DetailWebFragment (TAG 3): its presenter is made from the arguments read in
     * onCreate (so the article loads), initView/initData build the page from the binding and the presenter
     * (the comment footer follows the presenter's allowComment), and the presenter's state lands on those views.
     */
    @Test
    public void argumentsThenBindingThenViewModelThenViewsThenState() {
        NewsBean news = new NewsBean();
        // The id and catid match those in the article address set below.
        news.setNewsId("1001");
        news.setCatid("2");
        news.setAllow_comment(1);
        news.setUrl("https://portal.example/index.php?m=api&c=content&a=show&catid=2&id=1001");
        Bundle extras = new Bundle();
        extras.putSerializable("SERIALIZABLE", news);
        SwipeBackCommonActivity article = TestApi.openTag(3, extras);
        // Waits for both texts, so the address check runs only once the page has been filled from
        // the presenter.
        TestApi.waitFor(() -> TestApi.texts(article).contains("要闻") && TestApi.texts(article).contains("全部评论（2条）"));
        String url = SplashTest.loadedUrl(article.getWindow().getDecorView());
        // Passing url as the message prints the real address on failure. The prefix is the
        // article's own address, and the page's additions must end in &f_s=m.
        assertTrue(url, url.startsWith("https://portal.example/index.php?m=api&c=content&a=show&catid=2&id=1001") && url.endsWith("&f_s=m"));
    }
}
