/*
 * Base class for paged list screens built on BaseQuickAdapter. onCreateView inflates a shared
 * layout and calls initView, which wires the toolbar, pull-to-refresh, the RecyclerView with the
 * subclass's adapter and layout manager, and the empty and error views, then calls initData last.
 * Pull-to-refresh runs loadData(false), which resets pageIndex to 1. The adapter's load-more runs
 * loadData(true) only when it already holds at least 20 items. Each request posts the subclass's
 * params with paging fields, and the subclass's Callback handles the response. getAdapter must
 * return the same instance on every call, since the listener, setAdapter and the size check each
 * fetch it separately.
 */
package cn.e23.wellarix.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.e23.wellarix.R;
import cn.e23.wellarix.http.RequestParams;
import cn.e23.wellarix.base.BaseSwipeBackFragment;
import cn.e23.wellarix.views.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public abstract class BaseListFragment extends BaseSwipeBackFragment
        implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    protected View rootView;
    protected RelativeLayout listContainer;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    //当成功请求到数据 但数据为空时  显示的 View
    protected View emptyView;
    //请求网络失败(无网络、服务器错误等)时的View
    protected View errorView;
    /**
     * Passed to BaseQuickAdapter.loadMoreEnd: true hides the load-more footer once the end is
     * reached, false keeps the end footer visible.
     */
    protected boolean loadMoreEndGone = false;

    //toolbar相关
    protected TextView titleView;
    protected ImageView backButton;
    protected LinearLayout toolbarLayout;
    protected Toolbar toolbar;

    /**
     * loadData only resets pageIndex and never increments it, so a load-more request sends
     * whatever value pageIndex holds at that moment.
     */
    private void loadData(boolean isLoadMore) {
        if (!isLoadMore) {
            pageIndex = 1;
        }

        String url = getUrl();

        System.out.println(url);


        // The request is tagged with this fragment, and the subclass's params go through
        // RequestParams.buildCommonParams before the paging fields are appended.
        OkHttpUtils
                .post()
                .url(getUrl())
                .tag(this)
                .params(RequestParams.buildCommonParams(getParams(isLoadMore)))
                .addParams("page", Integer.toString(pageIndex))
                .addParams("num", Integer.toString(20))
                .addParams("version", "6")
                .build()
                .execute(getCallback(isLoadMore));

    }

    /**
     * Pages are 1-based: a refresh always requests page 1.
     */
    protected int pageIndex = 1;

    protected void initView() {

        toolbarLayout = rootView.findViewById(R.id.toolbar_layout);
        toolbar = rootView.findViewById(R.id.toolbar);
        titleView = toolbar.findViewById(R.id.toolbar_center_title);
        backButton = toolbar.findViewById(R.id.toolbar_left_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // Swipe-back follows showsTitleBar, not hasToolbar, so the two switches are independent.
        setSwipeBackEnabled(showsTitleBar());

        if (hasToolbar()) {
            // The translucent status bar is applied only when the toolbar is shown.
            StatusBarUtil.setTranslucentForImageView(activity, 0, null);
            toolbarLayout.setVisibility(View.VISIBLE);
            // An empty or null title leaves the title view's visibility as the layout defines it.
            if (!TextUtils.isEmpty(getTitleText())) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(getTitleText());
            }
        } else {
            toolbarLayout.setVisibility(View.GONE);
        }

        listContainer = rootView.findViewById(R.id.fragment_base_list_ll);
        swipeRefreshLayout = rootView.findViewById(R.id.fragment_base_list_swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView = rootView.findViewById(R.id.fragment_base_list);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(getLayoutManager());

        // The parent is passed only so layout params resolve; with attach set to false the view is
        // not added to the hierarchy here.
        emptyView = activity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view, like the error view, shows a loading dialog and reloads
                // from page 1.
                DialogUtils.showLoading(activity);
                onRefresh();
            }
        });

        errorView = activity.getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showLoading(activity);
                onRefresh();
            }
        });

        // Binding to recyclerView lets the adapter trigger onLoadMoreRequested as the list scrolls
        // toward its end.
        getAdapter().setOnLoadMoreListener(this, recyclerView);

        recyclerView.setAdapter(getAdapter());

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClick(adapter, view, position);
            }
        });

        // initData runs after the adapter and listeners are attached, so data it loads has
        // somewhere to go.
        initData();
    }

    public abstract RecyclerView.LayoutManager getLayoutManager();

    public abstract Map<String, String> getParams(boolean isLoadMore);

    public abstract String getUrl();

    public abstract BaseQuickAdapter getAdapter();

    public abstract Callback getCallback(boolean isLoadMore);

    public abstract void initData();

    public abstract boolean showsTitleBar();

    public abstract boolean hasToolbar();

    public abstract String getTitleText();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_base_list, container, false);

        initView();

        // The inflated view is returned wrapped by attachToSwipeBack rather than as is.
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onLoadMoreRequested() {
        if (getAdapter() != null) {
            // Example: after a first page of 20 items the size is 20, so page pageIndex is
            // requested; after 13 items loadMoreEnd is called and no request is made.
            if (getAdapter().getData().size() >= 20) {
                loadData(true);
            } else {
                getAdapter().loadMoreEnd(loadMoreEndGone);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh discards the paging position by restarting at page 1.
        loadData(false);
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);
}
