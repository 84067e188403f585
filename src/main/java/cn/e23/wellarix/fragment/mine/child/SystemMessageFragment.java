/*
 * Shows the user's system messages as a paged list under a toolbar titled from a string resource.
 * The inherited list base drives the requests. This class supplies the adapter, URL, token
 * parameter, layout manager and a fresh callback for each request. In that callback, onBefore
 * locks the opposite gesture, and onResponse or onError replaces, appends or clears the adapter
 * rows. onAfter then restores the gestures, re-enables paging after a full refresh and hides the
 * loading dialog.
 */
package cn.e23.wellarix.fragment.mine.child;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.SystemMessageListAdapter;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.MessageListResponseModel;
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

/**
 * 系统消息
 */
public class SystemMessageFragment extends BaseListFragment {

    /**
     * Created in onCreateView, so getAdapter and the callbacks see null if they run before the
     * view is built.
     */
    private SystemMessageListAdapter messageAdapter;

    private void initAdapter() {
        // Starts with a null list; rows arrive later through setNewData or addData.
        messageAdapter = new SystemMessageListAdapter(activity,null);

    }

    public static SystemMessageFragment newInstance() {
        SystemMessageFragment fragment = new SystemMessageFragment();
        Bundle args = new Bundle();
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
        return getString(R.string.fragment_mine_tv_sysmessage);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return messageAdapter;
    }

    @Override
    public Callback getCallback(boolean isLoadMore) {
        // Each request gets its own callback that captures isLoadMore, so a refresh and a
        // load-more reply take different branches.
        return new ObjectCallback<MessageListResponseModel>() {
            @Override
            public void onResponse(MessageListResponseModel response, int id) {
                // Only code 200 counts as success; a null response or any other code falls to the
                // error branch below.
                if (response != null && response.getCode() == 200) {
                    if (ValueChecker.isNotEmpty(response.getData())) {
                        if (isLoadMore) {
                            messageAdapter.addData(response.getData());
                            messageAdapter.loadMoreComplete();
                        } else {
                            // A refresh replaces every row rather than appending.
                            messageAdapter.setNewData(response.getData());
                        }
                        // fewer than a full page of 20 means there is nothing more to load
                        if (response.getData().size() < 20) {
                            messageAdapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            // Only a full page advances pageIndex: 20 rows move it from n to n+1,
                            // while 13 rows end paging above and leave it unchanged.
                            pageIndex++;
                        }
                    } else {
                        // A successful but empty reply ends paging on load-more, or shows the
                        // empty view on refresh.
                        if (isLoadMore) {
                            messageAdapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            messageAdapter.setNewData(null);
                            messageAdapter.setEmptyView(emptyView);
                        }
                    }
                } else {
                    // Failure keeps existing rows on load-more and marks the footer failed, but
                    // clears the list and shows the error view on refresh.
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
                // Pull-to-refresh was disabled in onBefore, so it is turned back on whatever the
                // outcome.
                if (isLoadMore) swipeRefreshLayout.setEnabled(true);
                else {
                    swipeRefreshLayout.setRefreshing(false);
                    // Paging was switched off in onBefore and returns only when the refreshed list
                    // holds a full page, for example 20 rows but not 19, matching the under-20 end
                    // check.
                    if (messageAdapter.getData().size() >= 20) {
                        messageAdapter.setEnableLoadMore(true);
                    }
                }
                // The loading dialog is dismissed after both kinds of request, on success or
                // failure.
                DialogUtils.dismissLoading();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Blocking refresh during load-more, and load-more during refresh, stops the two
                // from changing the adapter and pageIndex at once.
                if (isLoadMore) swipeRefreshLayout.setEnabled(false);
                else {
                    messageAdapter.setEnableLoadMore(false);//初始化为false,加载完再true
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors take the same branches as a non-200 reply.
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
        return "https://api.newsapp.example/index.php?m=api&c=user&a=getmymessage";
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(activity);
    }

    @Override
    public Map<String, String> getParams(boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        // Sends the stored token, or an empty string when none is saved; the same params go out
        // for refresh and load-more.
        params.put("token", PrefsUtils.getString("token",""));
        return params;
    }


    @Override
    public void initData() {
        // The first load runs through the inherited refresh path.
        onRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter must exist before super.onCreateView builds the inherited list view.
        initAdapter();
        // Makes the status bar transparent for this screen.
        StatusBarUtil.setTranslucentForImageView(activity, Color.TRANSPARENT, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
