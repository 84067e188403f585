/*
 * Lists the user's messages with pull-to-refresh and load-more paging on top of BaseListFragment,
 * which takes the URL, layout manager, adapter and callback from the overridden getters. The
 * callback from getCallback is bound to one mode. onBefore disables the other kind of loading,
 * onResponse or onError fills the list or shows the empty or error view, and onAfter restores the
 * controls and hides the loading dialog. Pages hold 20 messages, and onItemClick is empty.
 */
package cn.e23.wellarix.fragment.mine.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.MessageListAdapter;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.model.MessageListResponseModel;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;
import cn.e23.wellarix.views.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class MessageFragment extends BaseListFragment {
    private MessageListAdapter adapter;

    private void initAdapter() {
        adapter = new MessageListAdapter(activity, null);
    }

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Callback getCallback(final boolean loadMore) {
        return new ObjectCallback<MessageListResponseModel>() {
            @Override
            public void onResponse(MessageListResponseModel response, int id) {
                // Responses that are null or carry a code other than 200 are handled like a
                // network error: errorView on refresh, failed footer on load-more.
                if (response != null && response.getCode() == 200) {
                    if (ValueChecker.isNotEmpty(response.getData())) {
                        if (loadMore) {
                            adapter.addData(response.getData());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.setNewData(response.getData());
                        }
                        // Page size is 20. Exactly 20 messages increment pageIndex, and fewer, say
                        // 5, mark the end so that no further load-more is attempted.
                        if (response.getData().size() < 20) {
                            adapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            pageIndex++;
                        }
                    } else {
                        if (loadMore) {
                            // An empty load-more page ends paging and keeps the existing rows,
                            // while an empty refresh clears the list to show emptyView.
                            adapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                } else {
                    if (loadMore) {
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
                if (loadMore) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    // Load-more, disabled in onBefore for the refresh, is switched on again only
                    // if the refresh produced at least 20 rows.
                    if (adapter.getData().size() >= 20) {
                        adapter.setEnableLoadMore(true);
                    }
                }
                DialogUtils.dismissLoading();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (loadMore) {
                    // Pull-to-refresh is locked during a load-more so that the two requests do not
                    // overlap on the same adapter.
                    swipeRefreshLayout.setEnabled(false);
                } else {
                    adapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (loadMore) {
                    adapter.loadMoreFail();
                } else {
                    adapter.setNewData(null);
                    adapter.setEmptyView(errorView);
                }
            }
        };
    }

    @Override
    public Map<String, String> getParams(final boolean loadMore) {
        // Returns null for both modes, so no parameters come from this class.
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(activity);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.fragment_mine_tv_message);
    }

    @Override
    public String getUrl() {
        return "https://api.newsapp.example/index.php?m=api&c=content&a=messageInfo";
    }

    @Override
    public void initData() {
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
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getAdapter returns this field, so it is created before super.onCreateView while it would
        // otherwise still be null.
        initAdapter();
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
