/*
 * Shows news search results for a keyword in a paged two-column grid. It builds on
 * `BaseListFragment` by supplying the URL, the request parameters, a layout manager, the adapter
 * and a response callback. `SearchFragment` calls `setKeyword` and then `search`, which opens a
 * loading dialog, clears old results and calls `onRefresh`. One callback from `getCallback` serves
 * both the first page and load-more pages. It appends or replaces data, ends paging when a page
 * holds fewer than 20 items, and swaps in the empty or error view. Tapping a result opens
 * `SwipeBackCommonActivity` with extras chosen by the item's type.
 */
package cn.e23.wellarix.fragment.first_page.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.NewsItemAdapter;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.NewsData;
import cn.e23.wellarix.model.NewsListResponse;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.DialogUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class SearchListFragment extends BaseListFragment {
    private NewsItemAdapter adapter;
    /**
     * This is set by `SearchFragment` before every `search` call, and `getParams` sends it
     * unchanged.
     */
    private String keyword;

    private void initAdapter() {
        adapter = new NewsItemAdapter(_mActivity, null);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // The span size comes from each news bean; in the two-span grid, 2 fills a row and
                // 1 fills half.
                return adapter.getData().get(i).getSpanSize();
            }
        });
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(_mActivity, 2);
    }

    public static SearchListFragment newInstance() {
        Bundle args = new Bundle();
        SearchListFragment fragment = new SearchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is built before the base view is created, so `getAdapter` returns it from
        // then on rather than null.
        initAdapter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getTitleText() {
        // No title bar or toolbar is used, because the parent `SearchFragment` provides the search
        // toolbar.
        return null;
    }

    @Override
    public boolean showsTitleBar() {
        return false;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public String getUrl() {
        return "https://news-portal.example/index.php?m=api&c=content&a=newsSearch";
    }

    @Override
    public Map<String, String> getParams(boolean isLoadMore) {
        // Only the keyword is sent, and the map is the same for a first page and a load-more
        // request.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        return params;
    }

    @Override
    public BaseMultiItemQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(_mActivity, SwipeBackCommonActivity.class);
        // Types map to extras as follows: 4 sends TAG 1 with the item URL. Types 1 and 2 send TAG
        // 3 with the bean, and type 5 sends TAG 7 with the bean. Type 3 sends TAG 6 with the bean,
        // its title, and its ztcatid under the "URL" key. Any other type starts the activity with
        // no extras.
        int type = this.adapter.getItem(position).getType();
        if (type == 4) {
            intent.putExtra("TAG", 1);
            intent.putExtra("URL", this.adapter.getItem(position).getUrl());
        } else if (type == 1) {
            intent.putExtra("TAG", 3);
            intent.putExtra("SERIALIZABLE", this.adapter.getItem(position));
        } else if (type == 3) {
            intent.putExtra("TAG", 6);
            intent.putExtra("SERIALIZABLE", this.adapter.getItem(position));
            intent.putExtra("TITLE", this.adapter.getItem(position).getTitle());
            intent.putExtra("URL", this.adapter.getItem(position).getZtcatid());
        } else if (type == 2) {
            intent.putExtra("TAG", 3);
            intent.putExtra("SERIALIZABLE", this.adapter.getItem(position));
        } else if (type == 5) {
            intent.putExtra("TAG", 7);
            intent.putExtra("SERIALIZABLE", this.adapter.getItem(position));
        }
        startActivity(intent);
    }

    @Override
    public ObjectCallback getCallback(final boolean isLoadMore) {
        return new ObjectCallback<NewsListResponse>() {
            @Override
            public void onResponse(NewsListResponse response, int id) {
                if (response != null && response.getCode() == 200) {
                    NewsData data = response.getData();
                    if (data != null) {
                        List<NewsBean> newsBeans = data.getNews();
                        // A search without results may carry no news list; it gets the empty view below.
                        for (NewsBean newsBean : newsBeans != null ? newsBeans : new ArrayList<NewsBean>()
                        ) {
                            // Before the adapter sees the list, each item with catid "25" is given
                            // catid "999".
                            if (newsBean.getCatid().equals("25")) {
                                newsBean.setCatid("999");
                            }
                        }
                        // A null news list and an empty one both fall through to the same
                        // no-results handling.
                        if (ValueChecker.isNotEmpty(newsBeans)) {
                            if (isLoadMore) {
                                adapter.addData(newsBeans);
                                adapter.loadMoreComplete();
                            } else {
                                adapter.setNewData(newsBeans);
                            }
                            // Full pages are 20 items. For example, 20 results advance `pageIndex`
                            // by one so the next load asks for more, while 12 results mark loading
                            // as finished.
                            if (newsBeans.size() < 20) {//new data is not full
                                adapter.loadMoreEnd(loadMoreEndGone);
                            } else
                                pageIndex += 1;
                        } else {
                            // An empty load-more page just ends paging, while an empty first page
                            // clears the grid and shows the empty view.
                            if (isLoadMore) {//no more data
                                adapter.loadMoreEnd(loadMoreEndGone);
                            } else {//data has not been created
                                adapter.setNewData(null);
                                adapter.setEmptyView(emptyView);
                            }
                        }
                    } else {
                        if (isLoadMore) {
                            adapter.loadMoreEnd(loadMoreEndGone);
                        } else {//data has not been created
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                } else {
                    // A null response or a code other than 200 is treated like a network error, as
                    // in `onError`.
                    if (isLoadMore) {//load more failure
                        adapter.loadMoreFail();
                    } else {
                        adapter.setNewData(null);
                        adapter.setEmptyView(errorView);
                    }
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Each request disables the other gesture so a pull-to-refresh and a load-more are
                // never in flight together.
                if (isLoadMore) {
                    //refresh layout enable false
                    swipeRefreshLayout.setEnabled(false);
                } else {
                    //adapter disable
                    adapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (isLoadMore) {
                    //refresh layout enable true
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    //adapter enable
                    swipeRefreshLayout.setRefreshing(false);
                    // Load-more is re-enabled only when the first page came back full (20 or more
                    // items). A shorter first page leaves it off, since no further page is
                    // expected.
                    if (adapter.getData().size() >= 20) {
                        adapter.setEnableLoadMore(true);
                    }
                }
                // This closes the dialog that `search` opened, whatever the outcome.
                DialogUtils.dismissLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures mirror a non-200 response: a load-more failure lets the adapter offer a
                // retry, and a first-page failure shows the error view.
                if (isLoadMore) {//load more failure
                    adapter.loadMoreFail();
                } else {
                    adapter.setNewData(null);
                    adapter.setEmptyView(errorView);
                }
            }
        };
    }


    public void search() {
        DialogUtils.showLoading(_mActivity);
        // Clearing first keeps the previous keyword's results from showing while the new request
        // runs.
        adapter.setNewData(null);
        onRefresh();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
