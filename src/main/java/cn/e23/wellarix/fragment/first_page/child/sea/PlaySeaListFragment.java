/*
 * Shows the play page as four rows, each holding one list from a single news-list response
 * (news_playxh, news_activityxh, news_foodxh and news_livexh) tagged with its own catid and
 * playtype. The category is fixed at "175" rather than taken from arguments, and requests run
 * through the inherited getUrl, getParams and getCallback hooks. Whether the rows are built
 * depends on news_livexh alone, and every completed request ends with pull-to-refresh switched
 * off.
 */
package cn.e23.wellarix.fragment.first_page.child.sea;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.sea.PlaySeaItemAdapter;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.NewsListResponse;
import cn.e23.wellarix.views.DialogUtils;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ValueChecker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class PlaySeaListFragment extends SeaBaseListFragment {

    private PlaySeaItemAdapter adapter;

    /**
     * Fixed in code and sent as the catid parameter on every request; newInstance passes no
     * category.
     */
    private String catId = "175";

    private View baseView;

    //初始化适配器
    private void initAdapter() {
        adapter = new PlaySeaItemAdapter(activity, null);
    }

    /**
     * The arguments Bundle is left empty; nothing reads it.
     */
    public static PlaySeaListFragment newInstance() {

        Bundle args = new Bundle();
        PlaySeaListFragment fragment = new PlaySeaListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Callback getCallback(final boolean isLoadMore) {
        return new ObjectCallback<NewsListResponse>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // isLoadMore true locks pull-to-refresh during the request, false locks load-more.
                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(false);
                } else {
                    adapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    // Needs at least 20 rows, but a successful load shows four rows per response
                    // and also ends load-more below.
                    if (adapter.getData().size() >= 20) {
                        adapter.setEnableLoadMore(true);
                    }
                }
                // Runs after both branches above, so pull-to-refresh always ends disabled after a
                // request, whatever isLoadMore was.
                swipeRefreshLayout.setEnabled(false);
                DialogUtils.dismissLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (isLoadMore) {
                    adapter.loadMoreFail();
                } else {
                    adapter.setNewData(null);
                    adapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onResponse(NewsListResponse response, int id) {
                if (response != null && response.getCode() == 200) {
                    // Only news_livexh has to be non-empty; the other three lists are put into
                    // rows as they arrive, empty or null included.
                    if (response.getData() != null && ValueChecker.isNotEmpty(response.getData().getNews_livexh())) {
                        List<NewsBean> list = new ArrayList<>();
                        // The live row gets playtype 13 and the other three get 11; each row
                        // carries its own catid.
                        NewsBean keLiuDong = new NewsBean();
                        NewsBean yanChuHui = new NewsBean();
                        NewsBean fashionShow = new NewsBean();
                        NewsBean rencai = new NewsBean();
                        keLiuDong.setSeas(response.getData().getNews_playxh());
                        keLiuDong.setCatid("187");
                        keLiuDong.setPlaytype(11);
                        yanChuHui.setSeas(response.getData().getNews_foodxh());
                        yanChuHui.setCatid("188");
                        yanChuHui.setPlaytype(11);
                        fashionShow.setSeas(response.getData().getNews_livexh());
                        fashionShow.setCatid("189");
                        fashionShow.setPlaytype(13);
                        rencai.setSeas(response.getData().getNews_activityxh());
                        rencai.setCatid("598");
                        rencai.setPlaytype(11);
                        // Rows are added in the order play, activity, food, live, which differs
                        // from the order they are built in.
                        list.add(keLiuDong);
                        list.add(rencai);
                        list.add(yanChuHui);
                        list.add(fashionShow);
                        // A load-more adds the four rows to what is shown; a refresh replaces every
                        // row.
                        if (isLoadMore) {
                            adapter.addData(list);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.setNewData(list);
                        }
                        // Called on both paths, so after any successful response load-more is
                        // ended with the end footer hidden.
                        adapter.loadMoreEnd(true);
                    } else if (!isLoadMore) {
                        adapter.setNewData(null);
                        adapter.setEmptyView(emptyView);
                    }
                } else {
                    if (isLoadMore) {
                        adapter.loadMoreFail();
                    } else {
                        adapter.setNewData(null);
                        adapter.setEmptyView(errorView);
                    }
                }
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(activity);
    }

    @Override
    public Map<String, String> getParams(boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        // An absent token is sent as an empty string; isLoadMore is ignored, so load-more repeats
        // the same request.
        params.put("token", PrefsUtils.getString("token", ""));
        params.put("catid", catId);
        return params;
    }

    @Override
    public void initData() {
        // Sets the container background, then starts the first load through onRefresh.
        listContainer.setBackgroundColor(getResources().getColor(R.color.colorGray22));
        onRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_base_list, container, false);
        // The adapter is created before super.onCreateView, so getAdapter already returns it
        // during that call; recyclerView is used only afterwards.
        initAdapter();
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initToolbar(rootView, R.mipmap.seatitleplay, "玩在香海");
        recyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorWhite));
        return rootView;
    }

    @Override
    public boolean showsTitleBar() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    /**
     * Rows do not respond to taps.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public String getUrl() {
        return "https://api.seaside-news.example/index.php?m=api&c=content&a=newsList";
    }
}
