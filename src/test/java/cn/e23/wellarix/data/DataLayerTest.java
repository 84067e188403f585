/*
 * Tests the app's data layer under Robolectric: the form-post helper and its callback, a paged
 * visit-list presenter, and the category presenter with its database cache. Each presenter's
 * events are captured by reading BasePresenter's private liveData field through reflection. Every
 * ResponseEvent it emits is recorded into one shared list. Tests search that list from the end
 * with last(code) and clear it between steps, so each wait sees only the newest answer.
 */
package cn.e23.wellarix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import cn.e23.wellarix.TestApi;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.base.BasePresenter;
import cn.e23.wellarix.base.ResponseEvent;
import cn.e23.wellarix.http.PostFormHelper;
import cn.e23.wellarix.http.RequestParams;
import cn.e23.wellarix.http.ResultCallback;
import cn.e23.wellarix.model.BaseResponse;
import cn.e23.wellarix.model.CateBean;
import cn.e23.wellarix.model.CateListCache;
import cn.e23.wellarix.model.CateListData;
import cn.e23.wellarix.news.CategoryPresenter;
import cn.e23.wellarix.news.NewsVisitListPresenter;
import cn.wellarix.utils.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Filled by observe and searched by last, in emit order, for every presenter observed in the
     * test. JUnit builds a fresh instance per test, so it starts empty.
     */
    private final List<ResponseEvent> events = new ArrayList<>();

    @After
    public void settle() {
        // Lets pending layout frames run while this test's app is still up.
        TestApi.settle();
    }

    @Before
    public void setUp() {
        TestApi.start();
    }

    @SuppressWarnings("unchecked")
    private void observe(BasePresenter presenter) throws Exception {
        // The field is looked up by name, so renaming it in BasePresenter makes every observing
        // test fail with NoSuchFieldException at run time.
        Field field = BasePresenter.class.getDeclaredField("liveData");
        // observeForever needs no lifecycle owner, so events arrive without any activity. The
        // observer is never removed for the rest of the test.
        field.setAccessible(true);
        ((LiveData<ResponseEvent>) field.get(presenter)).observeForever(events::add);
    }

    /**
     * Scans newest first, so when several events share a code the latest one wins. It returns null
     * when none matches, which the waitFor conditions treat as "not yet".
     */
    private ResponseEvent last(int code) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).getCode() == code) {
                return events.get(i);
            }
        }
        return null;
    }

    @Test
    public void resultCallbackSendsOnly200ToSuccessAndRequestsCarryTheStoredToken() {
        // A one-element array lets the anonymous callback write its result; null means no callback
        // has run yet.
        String[] outcome = new String[1];
        ResultCallback<BaseResponse> callback = new ResultCallback<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse response) {
                outcome[0] = "ok";
            }

            @Override
            protected void onFailure(int code, String message) {
                outcome[0] = code + ":" + message;
            }
        };
        String userinfo = "https://app.example/index.php?m=api&c=user&a=userinfo";
        // Before any login the request must land in onFailure with code 401 and the server's
        // message, showing that a non-200 answer never reaches onSuccess.
        PostFormHelper.postForm(userinfo, null, callback);
        TestApi.waitFor(() -> outcome[0] != null);
        assertEquals("401:请先登录", outcome[0]);

        TestApi.login("13800000001");
        // After login the common params must carry the same token that is stored in prefs under
        // "token". The isEmpty check rules out both sides being the "" default.
        Map<String, String> params = RequestParams.buildCommonParams(Collections.singletonMap("a", "b"));
        assertEquals(PrefsUtils.getString("token", ""), params.get("token"));
        assertFalse(params.get("token").isEmpty());
        // Reset so the second wait sees only the second call's result.
        outcome[0] = null;
        PostFormHelper.postForm(userinfo, null, callback);
        TestApi.waitFor(() -> outcome[0] != null);
        assertEquals("ok", outcome[0]);
    }

    @Test
    public void pagedListPagesTwentyRowsAndEndsWithTheLastPage() throws Exception {
        TestApi.login("13800000002");
        int[] done = new int[1];
        // Ids 1001 through 1021 make 21 visits, one more than a page of 20, so the second page
        // must hold exactly one row. Any failure sets the count to -100, so it can no longer reach
        // 21.
        for (int id = 1001; id <= 1021; id++) {
            PostFormHelper.postForm("https://portal.example/index.php?m=api&c=contentc&a=addvisite",
                    Collections.singletonMap("newsid", String.valueOf(id)), new ResultCallback<BaseResponse>() {
                        @Override
                        protected void onSuccess(BaseResponse response) {
                            done[0]++;
                        }

                        @Override
                        protected void onFailure(int code, String message) {
                            done[0] = -100;
                        }
                    });
        }
        // The posts run concurrently, so this waits for all 21 callbacks before the list is read.
        TestApi.waitFor(() -> done[0] == 21);
        NewsVisitListPresenter presenter = new NewsVisitListPresenter();
        observe(presenter);
        // No load call comes before this wait, so the first page is requested just by creating and
        // observing the presenter. Its page events carry code 7.
        TestApi.waitFor(() -> last(7) != null);
        assertEquals(20, presenter.items.size());
        // Cleared so last(7) can only find the event from the next page.
        events.clear();
        presenter.loadMore();
        TestApi.waitFor(() -> last(7) != null);
        assertTrue(last(7).isSuccess());
        assertEquals(1, ((List<?>) last(7).getData()).size());
        assertEquals(21, presenter.items.size());
        events.clear();
        // A third page past the end is still a success event, with an empty list, and it leaves
        // the 21 items in place.
        presenter.loadMore();
        TestApi.waitFor(() -> last(7) != null);
        assertTrue(((List<?>) last(7).getData()).isEmpty());
        assertEquals(21, presenter.items.size());
    }

    @Test
    public void categoriesComeFromTheServerAndFromTheCacheOnceTermsAreAccepted() throws Exception {
        // First presenter: the categories arrive under code 5 as CateListData. The cache table
        // must stay empty because acceptService2 is not yet set.
        CategoryPresenter presenter = new CategoryPresenter();
        observe(presenter);
        TestApi.waitFor(() -> last(5) != null);
        List<CateBean> list = ((CateListData) last(5).getData()).getList();
        assertTrue(list.size() >= 2);
        assertTrue(DataSupport.findAll(CateListCache.class, true).isEmpty());

        // commit writes synchronously, so the presenter created below already sees the accepted
        // flag.
        App.getInstance().getSharedPreferences("cn.e23.wellarix", 0).edit().putBoolean("acceptService2", true).commit();
        CateListCache cache = new CateListCache();
        for (CateBean bean : list.subList(0, 2)) {
            // clearSavedState lets LitePal insert the bean as a new row. Each bean is saved before
            // cache.save so the cache is linked to stored rows.
            bean.clearSavedState();
            bean.save();
            cache.getList().add(bean);
        }
        cache.save();
        events.clear();
        CategoryPresenter cached = new CategoryPresenter();
        observe(cached);
        // The cached presenter answers with code 4 and a plain list. idle is used rather than
        // waitFor, so that event must arrive within the idled steps.
        TestApi.idle(10);
        List<CateBean> fromCache = (List<CateBean>) last(4).getData();
        assertEquals(2, fromCache.size());
        // Comparing the first id and the second name checks that the cache keeps the order of the
        // saved list.
        assertEquals(list.get(0).getCatid(), fromCache.get(0).getCatid());
        assertEquals(list.get(1).getCatname(), fromCache.get(1).getCatname());
    }
}
