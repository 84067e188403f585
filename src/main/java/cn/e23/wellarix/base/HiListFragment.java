/*
 * Shows a presenter's paged list in a RecyclerView with pull-to-refresh and load-more. Swipes,
 * taps on the empty or error view, and load-more requests call refresh or loadMore on the
 * presenter that createPresenter builds. Each code 7 event then comes back to onStateChanged.
 * There the presenter's loadingMore flag decides whether rows replace the list or are appended,
 * and when paging ends or a placeholder shows. Subclasses supply the adapter, layout manager,
 * presenter and item clicks.
 */
package cn.e23.wellarix.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.e23.wellarix.R;
import cn.e23.wellarix.databinding.FragmentBaseListBinding;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public abstract class HiListFragment<T extends PagedListPresenter> extends BaseFragment<FragmentBaseListBinding, PagedListPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    protected View emptyView;
    protected View errorView;

    @Override
    protected void initView(View view) {
        //下拉刷新
        binding.swipeLayout.setOnRefreshListener(this);
        binding.swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(createLayoutManager());
        //空view
        emptyView = activity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) binding.recyclerView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap shows the loading dialog and reloads from page 1.
                DialogUtils.showLoading(activity);
                onRefresh();
            }
        });
        //错误view
        errorView = activity.getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) binding.recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showLoading(activity);
                onRefresh();
            }
        });
        //上拉加载更多
        getAdapter().setOnLoadMoreListener(this, binding.recyclerView);

        binding.recyclerView.setAdapter(getAdapter());
        // Item taps are caught by a touch listener on the RecyclerView and handed to the
        // subclass's onItemClick.
        binding.recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                HiListFragment.this.onItemClick(adapter, view, position);
            }
        });
    }
    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    protected void onStateChanged(ResponseEvent event) {
        // Only code 7 events are handled here; any other code is ignored.
        if (event.getCode() == 7 && event.isSuccess()) {
            List data = (List) event.getData();
            if (ValueChecker.isNotEmpty(data)) {
                if (viewModel.loadingMore) {
                    getAdapter().addData(data);
                    getAdapter().loadMoreComplete();

                } else {
                    getAdapter().setNewData(data);
                }
                // Pages hold at most 20 rows, the num the presenter asks for, so a shorter page is
                // the last one. E.g. 13 rows end paging at once; exactly 20 rows keep it open, and
                // an empty next page then ends it in the branch below.
                if (data.size() < 20) {
                    getAdapter().loadMoreEnd(true);
                }
            } else {
                if (viewModel.loadingMore) {
                    getAdapter().loadMoreEnd(true);
                } else {
                    // An empty first page clears the rows and shows the empty view, whose tap
                    // retries from page 1.
                    getAdapter().setNewData(null);
                    getAdapter().setEmptyView(emptyView);
                }
            }
        } else if (event.getCode() == 7) {
            if (viewModel.loadingMore) {
                // A failed next page keeps the loaded rows and lets the adapter offer a retry. Its
                // page number is taken back, so the retry asks for the same page again.
                viewModel.page--;
                getAdapter().loadMoreFail();
            } else {
                // A failed first page clears the rows and shows the error view instead.
                getAdapter().setNewData(null);
                getAdapter().setEmptyView(errorView);
            }
        }
    }

    @Override
    protected FragmentBaseListBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FragmentBaseListBinding.inflate(inflater, container, false);
    }

    @Override
    protected T createViewModel() {
        // The presenter from createPresenter is also this fragment's viewModel, whose loadingMore
        // and page onStateChanged reads.
        return createPresenter();
    }

    public abstract T createPresenter();
    public abstract RecyclerView.LayoutManager createLayoutManager();
    public abstract BaseQuickAdapter getAdapter();

    @Override
    public void onLoadMoreRequested() {
        // Load-more reaches the presenter only once getAdapter returns an adapter.
        if (getAdapter() != null) {
            viewModel.loadMore();
        }
    }
    @Override
    public void onRefresh() {
        viewModel.refresh();
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

}
