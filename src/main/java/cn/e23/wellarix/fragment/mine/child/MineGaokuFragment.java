/*
 * Fetches a list of the user's articles and shows it as a paged, pull-to-refresh list. Most of the
 * flow lives in BaseListFragment: it is expected to build each request from getUrl and getParams
 * and to deliver the result to the callback from getCallback. That callback fills newsAdapter,
 * replacing its data on a refresh or appending on a load-more, and switches to the empty or error
 * view when needed. The "act" argument written by newInstance is read in onCreate and decides the
 * category parameters and the title. Tapping a row opens SwipeBackCommonActivity with that row's
 * item attached.
 */
package cn.e23.wellarix.fragment.mine.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.NewsItemAdapter;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.model.NewsListResponse;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;
import cn.e23.wellarix.views.DialogUtils;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ValueChecker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class MineGaokuFragment extends BaseListFragment {

    /**
     * Created in onCreateView and then filled only by the callback from getCallback.
     */
    private NewsItemAdapter newsAdapter;
    /**
     * Read from the "act" argument and compared against "articles", "post" and "yxarticles" in
     * getParams and getTitleText, so it must be set before either of them runs.
     */
    private String action;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped item comes from newsAdapter at the given position and travels under the
        // "SERIALIZABLE" key, together with the integer extra "TAG" set to 3.
        Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
        intent.putExtra("TAG", 3);
        intent.putExtra("SERIALIZABLE", newsAdapter.getItem(position));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, action stays null.
        if (getArguments() != null) {
            action = getArguments().getString("act");
        }
    }

    private void initAdapter() {
        newsAdapter = new NewsItemAdapter(activity, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is built before the call to the base class, so getAdapter has a value by the
        // time the view exists.
        initAdapter();
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return newsAdapter;
    }

    @Override
    public Map<String, String> getParams(boolean loadMore) {
        // The stored token, or an empty string if none is stored, is sent with every request, and
        // the category fields depend on action. For example, "yxarticles" sends token, catid 34
        // and status 99, while "post" sends token and catid 29. Any other value sends only the
        // token.
        Map<String, String> params = new HashMap<>();

        params.put("token", PrefsUtils.getString("token", ""));

        if (action.equals("articles")) {
            params.put("catid", "34");
        }
        if (action.equals("post")) {
            params.put("catid", "29");
        }

        //action为yxarticles添加参数处理
        if (action.equals("yxarticles")) {
            params.put("catid", "34");
            params.put("status", "99");
        }

        return params;
    }

    @Override
    public void initData() {
        // The first load goes through onRefresh, so it is a non-load-more request that replaces
        // the list.
        onRefresh();
    }

    @Override
    public boolean showsTitleBar() {
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public String getTitleText() {
        // Only "articles" gets the my-article title. Every other action, including "post" and
        // "yxarticles", falls through to the posts title.
        if (action.equals("articles")) {
            return getString(R.string.fragment_mine_tv_myarticle);

        } else {
            return getString(R.string.fragment_mine_tv_posts);

        }
    }


    /**
     * The action is stored under "act", which is the key onCreate reads back.
     */
    public static MineGaokuFragment newInstance(String action) {
        MineGaokuFragment fragment = new MineGaokuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("act", action);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Callback getCallback(boolean loadMore) {
        // The captured loadMore flag decides whether each outcome appends to the list or replaces
        // it.
        return new ObjectCallback<NewsListResponse>() {
            @Override
            public void onResponse(NewsListResponse response, int id) {
                if (response != null) {
                    if (response.getCode() == 200) {
                        // A success needs both code 200 and a non-empty news list. An empty list
                        // goes to the empty branch below.
                        if (ValueChecker.isNotEmpty(response.getData().getNews())) {
                            if (loadMore) {
                                newsAdapter.addData(response.getData().getNews());
                                newsAdapter.loadMoreComplete();
                            } else {
                                newsAdapter.setNewData(response.getData().getNews());
                            }

                            // A page of exactly 20 items advances the base class's pageIndex so
                            // the next load-more asks for the following page. A shorter page, for
                            // example 7 items, ends paging instead.
                            if (response.getData().getNews().size() < 20) {
                                newsAdapter.loadMoreEnd(loadMoreEndGone);
                            } else {
                                pageIndex++;
                            }
                        } else {
                            // An empty load-more page just ends paging. An empty refresh clears
                            // the list and shows emptyView.
                            if (loadMore) {
                                newsAdapter.loadMoreEnd(loadMoreEndGone);

                            } else {
                                newsAdapter.setNewData(null);
                                newsAdapter.setEmptyView(emptyView);
                            }
                        }
                    } else {
                        // Any non-200 code is treated like a failure: a load-more is marked failed
                        // so it can be retried, and a refresh clears the list and shows errorView.
                        if (loadMore) {
                            newsAdapter.loadMoreFail();
                        } else {
                            newsAdapter.setNewData(null);
                            newsAdapter.setEmptyView(errorView);
                        }
                    }

                } else {
                    // A null parsed response is handled the same way as a non-200 code.
                    if (loadMore) {
                        newsAdapter.loadMoreFail();
                    } else {
                        newsAdapter.setNewData(null);
                        newsAdapter.setEmptyView(errorView);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network or parse errors get the same handling as a non-200 response.
                if (loadMore) {
                    newsAdapter.loadMoreFail();
                } else {
                    newsAdapter.setNewData(null);
                    newsAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // During a load-more, pull-to-refresh is disabled. During a refresh, load-more is
                // disabled. This keeps the two kinds of request from overlapping.
                if (loadMore) {
                    swipeRefreshLayout.setEnabled(false);
                } else {
                    newsAdapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (loadMore) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    // After a refresh, load-more is turned back on only when at least 20 items are
                    // present. A refresh that returns 12 items therefore leaves load-more off.
                    swipeRefreshLayout.setRefreshing(false);
                    if (newsAdapter.getData().size() >= 20) {
                        newsAdapter.setEnableLoadMore(true);
                    }
                }

                // The loading dialog is dismissed after every request, whatever its outcome.
                DialogUtils.dismissLoading();
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(activity);
    }

    @Override
    public String getUrl() {
        // Every action uses this one endpoint, and only the parameters from getParams tell the
        // actions apart.
        return "https://news.portal.example/index.php?m=api&c=contentc&a=myblList";
    }

}
