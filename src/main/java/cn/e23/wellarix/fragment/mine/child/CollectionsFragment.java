/*
 * Shows the user's collected items as a pull-to-refresh list with load-more paging on top of
 * BaseListFragment, which gets the endpoint, layout manager, adapter and callback from the
 * overridden getters. getCallback builds handlers bound to one mode, refresh or load-more.
 * onBefore blocks the other kind of loading, onResponse or onError replaces or appends rows and
 * picks the empty or error view, and onAfter restores the blocked control and hides the loading
 * dialog. A full page is 20 rows and advances pageIndex. An EmptyHolder event on the event bus
 * triggers a refresh.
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
import cn.e23.wellarix.event.EmptyHolder;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.CollectionListAdapter;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.model.CollectionResponseModel;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;
import cn.e23.wellarix.views.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

public class CollectionsFragment extends BaseListFragment {
    private CollectionListAdapter adapter;

    /**
     * Passes null as the initial data; a new adapter is built each time the view is created.
     */
    private void initAdapter() {
        adapter = new CollectionListAdapter(activity, null);
    }

    public static CollectionsFragment newInstance() {
        Bundle args = new Bundle();
        CollectionsFragment fragment = new CollectionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Callback getCallback(final boolean loadMore) {
        return new ObjectCallback<CollectionResponseModel>() {
            @Override
            public void onResponse(CollectionResponseModel response, int id) {
                // Only a non-null response with code 200 counts as success. Anything else shows
                // errorView on a refresh, or marks the load-more as failed.
                if (response != null && response.getCode() == 200) {
                    if (ValueChecker.isNotEmpty(response.getData())) {
                        if (loadMore) {
                            adapter.addData(response.getData());
                            adapter.loadMoreComplete();
                        } else {
                            // A refresh replaces the whole list, while a load-more appends and
                            // closes the loading footer.
                            adapter.setNewData(response.getData());
                        }
                        // 20 is the page size. A page of 20 increments pageIndex so that more can
                        // be loaded, while a page of, say, 12 ends load-more.
                        if (response.getData().size() < 20) {
                            adapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            pageIndex++;
                        }
                    } else {
                        if (loadMore) {
                            adapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            // Clearing the data lets emptyView show when a refresh returns
                            // nothing.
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
                // Undoes onBefore, which disabled pull-to-refresh during a load-more and disabled
                // load-more during a refresh. After a refresh, load-more is switched on again only
                // if at least 20 rows are shown, so a first page of 15 leaves it off.
                if (loadMore) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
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
        // Returns null for both modes, so this class adds no request parameters.
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(activity);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.fragment_mine_collect);
    }

    @Override
    public String getUrl() {
        return "https://api.newsapp.example/index.php?m=api&c=user&a=getmycell";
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
        // The clicked item goes in the "SERIALIZABLE" extra with "TAG" set to 12. The parameter
        // named adapter hides the field, which is why this.adapter is written out.
        Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
        intent.putExtra("TAG", 12);
        intent.putExtra("SERIALIZABLE", this.adapter.getItem(position));
        startActivity(intent);
    }

    @Subscribe
    public void onCollectionStatusChangedEvent(final EmptyHolder holder) {
        onRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getAdapter returns this field, which stays null until initAdapter runs, so it runs
        // before super.onCreateView.
        initAdapter();
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        // This registration is paired with the unregister in onDestroyView.
        EventBusProvider.getEventBus(activity).register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusProvider.getEventBus(activity).unregister(this);
    }
}
