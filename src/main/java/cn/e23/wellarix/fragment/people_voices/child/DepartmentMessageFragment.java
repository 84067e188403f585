/*
 * Lists the news of one department as a paged list titled with the name passed in. A tapped row's
 * URL is handed to SwipeBackCommonActivity. newInstance stores pid, category id and title as
 * arguments, onCreate copies them into fields, and getParams sends catid and pid with each
 * request. The callback follows the refresh and load-more pattern: onBefore locks the opposite
 * gesture, onResponse fills or appends the news rows, and onAfter restores gestures and hides the
 * loading dialog.
 */
package cn.e23.wellarix.fragment.people_voices.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.DepartmentMessageListAdapter;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.DepartmentMessageResponseModel;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;
import cn.e23.wellarix.views.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 部门消息
 */
public class DepartmentMessageFragment extends BaseListFragment {
    /**
     * These three are set in onCreate from the arguments and stay null when no arguments bundle
     * exists.
     */
    private String pid;
    private String catId;
    private String title;

    /**
     * Built in onCreateView before the base view, so it is null until then.
     */
    private DepartmentMessageListAdapter messageAdapter;

    private void initAdapter() {
        messageAdapter = new DepartmentMessageListAdapter(activity, null);
    }

    /**
     * The keys pid, cat_id and title must match those read in onCreate.
     */
    public static DepartmentMessageFragment newInstance(String pid, String catId, String title) {
        DepartmentMessageFragment fragment = new DepartmentMessageFragment();
        Bundle args = new Bundle();
        args.putString("pid", pid);
        args.putString("cat_id", catId);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean showsTitleBar() {
        return true;
    }

    @Override
    public String getTitleText() {
        // Null if the fragment was created without arguments.
        return title;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return messageAdapter;
    }

    @Override
    public Callback getCallback(boolean isLoadMore) {
        // One callback per request, with isLoadMore captured to choose between the append and
        // replace branches.
        return new ObjectCallback<DepartmentMessageResponseModel>() {
            @Override
            public void onResponse(DepartmentMessageResponseModel response, int id) {
                // Success needs code 200 and a non-null data wrapper, so a 200 reply with null
                // data is handled as a failure.
                if (response != null && response.getCode() == 200 && response.getData() != null) {
                    if (ValueChecker.isNotEmpty(response.getData().getNews())) {
                        if (isLoadMore) {
                            // Load-more appends the new page after the rows already shown.
                            messageAdapter.addData(response.getData().getNews());
                            messageAdapter.loadMoreComplete();
                        } else {
                            resetList();
                            messageAdapter.setNewData(response.getData().getNews());
                        }
                        // fewer than a full page of 20 means there is nothing more to load
                        if (response.getData().getNews().size() < 20) {
                            messageAdapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            // A full page of 20 advances pageIndex; a shorter page ends paging
                            // above and leaves it unchanged.
                            pageIndex++;
                        }
                    } else {
                        // An empty news list ends paging on load-more, or clears the list and
                        // shows the empty view on refresh.
                        if (isLoadMore) {
                            messageAdapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            messageAdapter.setNewData(null);
                            messageAdapter.setEmptyView(emptyView);
                        }
                    }
                } else {
                    // Failure keeps current rows on load-more but shows the error view on refresh.
                    if (isLoadMore) {
                        messageAdapter.loadMoreFail();
                    } else {
                        messageAdapter.setNewData(null);
                        messageAdapter.setEmptyView(errorView);
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (isLoadMore) swipeRefreshLayout.setEnabled(true);
                else {
                    swipeRefreshLayout.setRefreshing(false);
                    // Paging was disabled in onBefore and is re-enabled only when a refresh left
                    // at least 20 rows.
                    if (messageAdapter.getData().size() >= 20) {
                        messageAdapter.setEnableLoadMore(true);
                    }
                }
                DialogUtils.dismissLoading();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Locking the opposite gesture keeps a refresh and a load-more from changing the
                // adapter and pageIndex at the same time.
                if (isLoadMore) swipeRefreshLayout.setEnabled(false);
                else {
                    messageAdapter.setEnableLoadMore(false);//初始化为false,加载完再true
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (isLoadMore) {
                    messageAdapter.loadMoreFail();
                } else {
                    messageAdapter.setNewData(null);
                    messageAdapter.setEmptyView(errorView);
                }
            }
        };
    }

    @Override
    public String getUrl() {
        return "https://api.newsapp.example/index.php?m=api&c=contentc&a=partList";
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(activity);
    }

    @Override
    public Map<String, String> getParams(boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        // The same catid and pid go out on every page, since isLoadMore is not used here.
        params.put("catid", catId);
        params.put("pid", pid);
        return params;
    }


    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current rows, so the URL is that of the row that was
        // tapped.
        String url = messageAdapter.getItem(position).getUrl();
        Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
        intent.putExtra("TAG", 1);
        intent.putExtra("URL", url);
        startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are copied only when arguments exist; otherwise they stay null and reach the
        // title and params that way.
        if (getArguments() != null) {
            pid = getArguments().getString("pid");
            catId = getArguments().getString("cat_id");
            title = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initAdapter runs before super.onCreateView so the adapter exists when the inherited list
        // view is built.
        initAdapter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void resetList() {
    }

}
