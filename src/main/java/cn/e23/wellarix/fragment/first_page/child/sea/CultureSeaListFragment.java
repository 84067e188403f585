/*
 * Shows one category's news as a list, fetched through the refresh and load-more flow of
 * BaseListFragment. newInstance packs the category id and title into arguments, onCreate reads
 * them back, and getParams sends that id with the stored token. onCreateView creates the adapter
 * before running the base view setup, initData starts a refresh, and the callback from getCallback
 * fills the adapter, adds a title header, and switches swipe refresh and load-more off and on
 * around each request. Taps open SwipeBackCommonActivity with extras chosen by the item's type.
 */
package cn.e23.wellarix.fragment.first_page.child.sea;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.sea.SeaCultureListAdapter;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.model.NewsListResponse;
import cn.wellarix.utils.PrefsUtils;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;
import cn.e23.wellarix.views.DialogUtils;
import cn.wellarix.utils.ValueChecker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class CultureSeaListFragment extends BaseListFragment {

    /**
     * Set from the "catid" argument in onCreate and sent as the catid request parameter; stays
     * null when no arguments were given.
     */
    private String categoryId;
    /**
     * Header text, read from the "title" argument and written into the header each time addHeader
     * runs.
     */
    private String categoryTitle;
    private SeaCultureListAdapter adapter;
    /**
     * Inflated on the first successful refresh that has data and reused by later refreshes.
     */
    private View headerView;

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(activity);
    }

    @Override
    public boolean showsTitleBar() {
        return false;
    }

    @Override
    public String getUrl() {
        return "https://news.example/index.php?m=api&c=content&a=newsList";
    }

    @Override
    public Map<String, String> getParams(final boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        // The token comes from preferences and falls back to an empty string when none is saved.
        params.put("token", PrefsUtils.getString("token", ""));
        params.put("catid",categoryId);
        return params;
    }

    @Override
    public Callback getCallback(final boolean loadMore) {
        // The okhttputils callback runs onBefore, then onResponse or onError, then onAfter, so
        // onAfter sees the data that was just set here.
        return new ObjectCallback<NewsListResponse>() {

            @Override
            public void onResponse(NewsListResponse response, int id) {
                // Only code 200 counts as success; any other code, or a null response, is handled
                // like a network error and shows errorView on refresh.
                if (response != null && response.getCode() == 200) {
                    if (response.getData() != null && ValueChecker.isNotEmpty(response.getData().getNews())) {
                        if (loadMore) {
                            adapter.addData(response.getData().getNews());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.setNewData(response.getData().getNews());
                            addHeader();
                            // Paging is closed after the first page, but onAfter runs next and
                            // reopens load-more when this page held 20 or more items.
                            adapter.loadMoreEnd(true);//关闭分页加载
                        }
                    } else {
                        if (loadMore) {
                            adapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            // An empty result clears the old rows so that the empty view shows
                            // instead.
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
                    // Load-more is re-enabled only for a full page: a first page of 25 items turns
                    // it on, while a page of 12 leaves it off as onBefore set it.
                    if (adapter.getData().size() >= 20) {
                        adapter.setEnableLoadMore(true);
                    }
                }
                DialogUtils.dismissLoading();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // While loading more, pull-to-refresh is disabled so a pull cannot start a refresh
                // mid-page, and onAfter turns it back on; while refreshing, load-more is disabled
                // instead.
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
    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void initData() {
        listContainer.setBackgroundColor(getResources().getColor(R.color.colorGray22));
        onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getString("catid");
            categoryTitle = getArguments().getString("title");
        }
    }

    private void initAdapter() {
        // Starts with no rows; data arrives through setNewData in the callback.
        adapter = new SeaCultureListAdapter(activity, null);
    }

    public static CultureSeaListFragment newInstance(String catid, String title) {
        CultureSeaListFragment fragment = new CultureSeaListFragment();
        Bundle args = new Bundle();
        args.putString("catid", catid);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The adapter is created first so getAdapter already returns it while the base class
        // builds its views.
        initAdapter();
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorWhite));
        return view;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
        int type = this.adapter.getItem(position).getType();
        int itemType = this.adapter.getItem(position).getItemType();
        if (itemType == 10 || itemType == 8){
            //这两种条目不跳转
        }else{
            if (type == 4) {
                intent.putExtra("TAG", 13);
                intent.putExtra("SERIALIZABLE", this.adapter.getItem(position));
            }else if (type == 1){
                String title = this.adapter.getItem(position).getTitle();
                intent.putExtra("TAG", 3);
                intent.putExtra("TITLE",title);
                intent.putExtra("SERIALIZABLE", this.adapter.getItem(position));
            }else if(type == 3){
                // Type 3 items whose catid is "hidden" or "pic" are not opened.
                if (this.adapter.getItem(position).getCatid().equals("hidden")){
                    return;
                }
                if (this.adapter.getItem(position).getCatid().equals("pic")){
                    return;
                }
                intent.putExtra("TAG", 6);
                intent.putExtra("TITLE",this.adapter.getItem(position).getTitle());
                intent.putExtra("URL",this.adapter.getItem(position).getZtcatid());
            }else if (type == 2){
                intent.putExtra("TAG", 3);
                intent.putExtra("SERIALIZABLE", this.adapter.getItem(position));
            }else if (type == 5){
                intent.putExtra("TAG", 7);
                intent.putExtra("SERIALIZABLE", this.adapter.getItem(position));
            }else {
                return;
            }
            startActivity(intent);
        }

    }

    /**
     * Reuses one header view. On later refreshes it is first removed from its current parent,
     * because Android refuses to add a view that already has a parent. It then gets the category
     * title and is handed to the adapter again.
     */
    private void addHeader() {

        if (headerView == null) {
            headerView = activity.getLayoutInflater().inflate(R.layout.layout_culturesea_header, (ViewGroup) recyclerView.getParent(), false);
        }else {
            ViewParent parent = headerView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(headerView);
            }
        }

        TextView name = headerView.findViewById(R.id.culture_sea_header_name);

        name.setText(categoryTitle);
        adapter.addHeaderView(headerView);

    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "";
    }

}
