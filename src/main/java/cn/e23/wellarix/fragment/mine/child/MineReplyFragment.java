/*
 * Shows a list of comments from a single endpoint as a paged, pull-to-refresh list on top of
 * BaseListFragment. The base class is expected to build requests from getUrl and getParams and to
 * pass results to the callback from getCallback. That callback fills commentAdapter, replacing its
 * data on a refresh or appending on a load-more, and switches to the empty or error view. Requests
 * carry only the stored token, and item taps do nothing.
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

public class MineReplyFragment extends BaseListFragment  {

    /**
     * Created in onCreateView and filled only by the callback from getCallback.
     */
    private CommentListAdapter commentAdapter;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    private void initAdapter() {
        commentAdapter = new CommentListAdapter(activity, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        // The adapter is built before delegating to the base class, so getAdapter returns it once
        // the view exists.
        initAdapter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return commentAdapter;
    }

    @Override
    public Map<String, String> getParams(boolean loadMore) {
        Map<String, String> params = new HashMap<>();

        // The token is the only parameter. If none is stored, an empty string is sent.
        params.put("token", PrefsUtils.getString("token", ""));

        return params;
    }

    @Override
    public void initData() {

        // The first load runs as a refresh, which replaces any existing rows.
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
        return getString(R.string.fragment_mine_tv_myreply);
    }


    public static MineReplyFragment newInstance() {
        MineReplyFragment fragment = new MineReplyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public Callback getCallback(boolean loadMore) {
        return new ObjectCallback<CommentListResponseModel>() {

            @Override
            public void onResponse(CommentListResponseModel response, int id) {
                if (response != null) {

                    if (response.getCode() == 200) {
                        // The response data is the comment list itself, and success needs code 200
                        // plus at least one entry.
                        if (ValueChecker.isNotEmpty(response.getData())) {
                            if (loadMore) {
                                commentAdapter.addData(response.getData());
                                commentAdapter.loadMoreComplete();
                            } else {
                                commentAdapter.setNewData(response.getData());
                            }

                            // A full page of 20 advances the base class's pageIndex for the next
                            // load-more. A shorter page, for example 5 comments, ends paging.
                            if (response.getData().size() < 20) {
                                commentAdapter.loadMoreEnd(loadMoreEndGone);
                            } else {
                                pageIndex++;
                            }
                        } else {
                            // An empty load-more page ends paging. An empty refresh clears the
                            // list and shows emptyView.
                            if (loadMore) {
                                commentAdapter.loadMoreEnd(loadMoreEndGone);

                            } else {

                                commentAdapter.setNewData(null);
                                commentAdapter.setEmptyView(emptyView);
                            }
                        }
                    } else {
                        // A non-200 code marks a load-more as failed so it can be retried. On a
                        // refresh, it clears the list and shows errorView.
                        if (loadMore) {
                            commentAdapter.loadMoreFail();
                        } else {
                            commentAdapter.setNewData(null);
                            commentAdapter.setEmptyView(errorView);
                        }
                    }
                } else {
                    // A null parsed response is handled like a non-200 code.
                    if (loadMore) {
                        commentAdapter.loadMoreFail();
                    } else {
                        commentAdapter.setNewData(null);
                        commentAdapter.setEmptyView(errorView);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

                // Request errors follow the same split between load-more and refresh as a failed
                // response.
                if (loadMore) {
                    commentAdapter.loadMoreFail();
                } else {
                    commentAdapter.setNewData(null);
                    commentAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Pull-to-refresh is locked during a load-more, and load-more is locked during a
                // refresh, so the two never overlap.
                if (loadMore) {
                    swipeRefreshLayout.setEnabled(false);
                } else {
                    commentAdapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (loadMore) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    // After a refresh, load-more returns only when 20 or more comments are loaded.
                    // With 8 comments, for example, it stays off.
                    swipeRefreshLayout.setRefreshing(false);
                    if (commentAdapter.getData().size() >= 20) {
                        commentAdapter.setEnableLoadMore(true);
                    }
                }

                // The loading dialog is closed after every request, whether it succeeded or
                // failed.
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
        // A fixed endpoint; paging is not added in getParams.
        return "https://news.portal.example/index.php?m=api&c=user&a=htgetmycomments";
    }

}
