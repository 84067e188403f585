/*
 * Lists the signed-in user's comments with pull-to-refresh and paged load-more, using the
 * inherited swipeRefreshLayout, pageIndex, emptyView and errorView. This class supplies the
 * adapter, the endpoint, the request parameters (the stored token and a fixed action) and a
 * callback whose handling depends on whether the request was a refresh or a load-more.
 * onCreateView creates the adapter before delegating to the base class, and initData starts with
 * onRefresh.
 */
package cn.e23.wellarix.fragment.mine.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.CommentListAdapter;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.model.CommentListResponseModel;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;
import cn.e23.wellarix.views.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 功能描述: 我的评论
 */

public class MineCommentFragment extends BaseListFragment {
    private CommentListAdapter adapter;

    private void initAdapter() {
        // Starts with no data; the first successful refresh fills it through setNewData.
        adapter = new CommentListAdapter(_mActivity, null);
    }

    public static MineCommentFragment newInstance() {
        Bundle args = new Bundle();
        MineCommentFragment fragment = new MineCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Callback getCallback(final boolean isLoadMore) {
        return new ObjectCallback<CommentListResponseModel>() {

            @Override
            public void onResponse(CommentListResponseModel response, int id) {
                if (response != null && response.getCode() == 200) {
                    if (ValueChecker.isNotEmpty(response.getData())) {
                        if (isLoadMore) {
                            adapter.addData(response.getData());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.setNewData(response.getData());
                        }
                        // Twenty is treated as the page size: a full page advances pageIndex, and
                        // a shorter page ends paging. For example, 20 rows leave more to fetch,
                        // while 7 rows call loadMoreEnd.
                        if (response.getData().size() < 20) {
                            adapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            pageIndex++;
                        }
                    } else {
                        // An empty page during load-more only ends paging; on refresh the list is
                        // cleared and the empty view is shown.
                        if (isLoadMore) {
                            adapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                } else {
                    // A null body or a non-200 code is handled the same way as onError below.
                    // Load-more marks a failure, while refresh clears the list and shows the error
                    // view.
                    if (isLoadMore) {
                        adapter.loadMoreFail();
                    } else {
                        adapter.setNewData(null);
                        adapter.setEmptyView(errorView);
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    // A refresh turns load-more back on only when at least 20 rows are now held,
                    // so a short first page keeps it off.
                    if (adapter.getData().size() >= 20) {
                        adapter.setEnableLoadMore(true);
                    }
                }
                DialogUtils.dismissLoading();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Refresh and load-more are kept from overlapping: load-more disables
                // pull-to-refresh and refresh disables load-more, until onAfter restores them.
                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(false);
                } else {
                    adapter.setEnableLoadMore(false);
                }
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
        };
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean showsTitleBar() {
        return true;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.fragment_mine_tv_mycomment);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(_mActivity);
    }

    @Override
    public Map<String, String> getParams(boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        // Falls back to an empty token when none is stored in preferences.
        params.put("token", PrefsUtils.getString("token", ""));
        params.put("action", "reply");
        return params;
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public String getUrl() {
        return "https://main.portal.example/index.php?m=api&c=user&a=htgetmycomments";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageView(_mActivity, 0, null);
        // The adapter is created before the base view is built, so getAdapter has an instance to
        // return from then on.
        initAdapter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
