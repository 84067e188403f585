/*
 * Shows the user's viewing history as a pull-to-refresh list on BaseListFragment, which takes its
 * URL, parameters, layout manager, adapter and callback from the overridden getters. getCallback
 * returns handlers bound to one mode. onBefore disables the competing control, onResponse replaces
 * or appends rows in pages of 20 and chooses emptyView or errorView when a refresh yields nothing
 * or fails, and onAfter re-enables controls and dismisses the loading dialog. There is no factory
 * method or event-bus subscription here.
 */
package cn.e23.wellarix.fragment.mine.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.HistoryListAdapter;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.model.HistoryResponseModel;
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

public class HistoryListFragment extends BaseListFragment {
    private HistoryListAdapter adapter;

    private void initAdapter() {
        adapter = new HistoryListAdapter(activity, null);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Callback getCallback(final boolean loadMore) {
        return new ObjectCallback<HistoryResponseModel>() {
            @Override
            public void onResponse(HistoryResponseModel response, int id) {
                // Success needs a non-null response with code 200; any other code takes the same
                // path as onError.
                if (response != null && response.getCode() == 200) {
                    if (ValueChecker.isNotEmpty(response.getData())) {
                        if (loadMore) {
                            adapter.addData(response.getData());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.setNewData(response.getData());
                        }
                        // A short page, such as 7 rows, ends load-more; a full 20-row page
                        // increments pageIndex for the next request.
                        if (response.getData().size() < 20) {
                            adapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            pageIndex++;
                        }
                    } else {
                        if (loadMore) {
                            // An empty load-more page only ends paging, and the rows already shown
                            // stay.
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
                    // onBefore disabled load-more for this refresh. It comes back only when the
                    // refreshed list holds 20 or more rows.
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
        // Returns an empty map rather than null, the same for refresh and load-more.
        return new HashMap<String, String>();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(activity);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.fragment_mine_history);
    }

    @Override
    public String getUrl() {
        return "https://api.newsapp.example/index.php?m=api&c=contentc&a=getvisites";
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
        // The clicked item goes in the "SERIALIZABLE" extra with "TAG" 3. The click parameter
        // hides the adapter field, hence this.adapter.
        Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
        intent.putExtra("TAG", 3);
        intent.putExtra("SERIALIZABLE", this.adapter.getItem(position));
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before super.onCreateView, since getAdapter returns this field and it is null
        // until now.
        initAdapter();
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
