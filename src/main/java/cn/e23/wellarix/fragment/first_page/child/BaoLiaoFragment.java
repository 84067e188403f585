/*
 * Shows a paged list for a fixed catid of 29 by plugging into BaseListFragment: this class
 * supplies the adapter, layout manager, request parameters, URL and response callback. initData
 * calls onRefresh to load the first page. The callback then either replaces the adapter's data
 * (refresh) or appends to it (load more), and treats a page shorter than 20 items as the end.
 * While a request runs, the refresh gesture and load-more are switched off against each other and
 * restored afterwards. initView also places a button over the bottom of the list that opens a
 * SwipeBackCommonActivity screen chosen by the saved login flag, and tapping a list item opens
 * another with that item attached.
 */
package cn.e23.wellarix.fragment.first_page.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.BaoLiaoAdapter;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.BaoLiaoResponse;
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

public class BaoLiaoFragment extends BaseListFragment {

    /**
     * Created in onCreateView before the base view is built; getAdapter and every callback read
     * this same instance.
     */
    private BaoLiaoAdapter adapter;

    private void initAdapter() {
        // Starts with null data; the first successful response fills it through setNewData.
        adapter = new BaoLiaoAdapter(activity, null);
    }

    /**
     * Sets an empty argument Bundle; nothing in this class reads arguments.
     */
    public static BaoLiaoFragment newInstance() {
        BaoLiaoFragment fragment = new BaoLiaoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Callback getCallback(final boolean isLoadMore) {
        return new ObjectCallback<BaoLiaoResponse>() {
            @Override
            public void onResponse(BaoLiaoResponse response, int id) {
                // A null response or a non-200 code falls to the same handling that onError uses
                // for a failed request.
                if (response != null && response.getCode() == 200) {
                    if (ValueChecker.isNotEmpty(response.getData().getNews())) {
                        if (isLoadMore) {
                            adapter.addData(response.getData().getNews());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.setNewData(response.getData().getNews());
                        }
                        // 20 acts as the page size: a page of 20 items advances pageIndex for the
                        // next request, while a page of 15 marks the end so no further load-more
                        // is attempted.
                        if (response.getData().getNews().size() < 20) {
                            adapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            pageIndex++;
                        }
                    } else {
                        // An empty page on load-more means the previous page was the last one; on
                        // refresh it clears the list and shows emptyView instead.
                        if (isLoadMore) {
                            adapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                } else {
                    // 如果是上拉加载，显示加载错误，隐藏之前的数据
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
                // Undoes onBefore: a load-more had turned off the pull-to-refresh gesture, and a
                // refresh had turned off load-more.
                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    // Load-more is switched back on only when the list holds at least one full
                    // page, e.g. 20 or more items; a shorter first page leaves it off.
                    if (adapter.getData().size() >= 20) {
                        adapter.setEnableLoadMore(true);
                    }
                }
                // Runs after both the success and error paths, so the loading dialog closes either
                // way.
                DialogUtils.dismissLoading();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Blocks the competing action for the length of the request, so a refresh and a
                // load-more cannot overlap.
                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(false);
                } else {
                    adapter.setEnableLoadMore(false);
                }
            }

            // Same handling as the non-200 branch of onResponse.
            @Override
            public void onError(Call call, Exception e, int id) {
                // 如果是上拉加载，显示加载错误，隐藏之前的数据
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
    public RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(activity);
    }

    @Override
    public Map<String, String> getParams(boolean isLoadMore) {
        // The same parameters are sent for refresh and load-more; isLoadMore is not used here.
        Map<String, String> map = new HashMap<>();

        map.put("catid", "29");

        return map;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.fragment_baoliao_title);
    }

    @Override
    public String getUrl() {
        return "https://portal.example/index.php?m=api&c=content&a=blList";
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
    protected void initView() {
        super.initView();

        // Hides the inherited back button.
        backButton.setVisibility(View.GONE);

        // Builds the post button in code and adds it to listContainer, centred horizontally and
        // pinned to the bottom with a 20-pixel bottom margin, so it sits over the list.
        ImageView postImageView = new ImageView(activity);
        postImageView.setImageResource(R.mipmap.baoliaofatieimg);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 0, 20);
        postImageView.setLayoutParams(params);
        postImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved is_logined flag picks the screen: TAG 21 when the flag is false or
                // missing, TAG 55 otherwise.
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                    intent.putExtra("TAG", 21);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                    intent.putExtra("TAG", 55);
                    startActivity(intent);
                }
            }
        });
        listContainer.addView(postImageView);
    }

    @Override
    public void initData() {
        // The first page loads through the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
        intent.putExtra("TAG", 3);
        // this.adapter is needed because the parameter named adapter hides the field; the tapped
        // item is passed as the SERIALIZABLE extra.
        intent.putExtra("SERIALIZABLE", this.adapter.getItem(position));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates the adapter before calling super, so getAdapter has an instance to return from
        // then on; the status bar is also made fully translucent.
        initAdapter();
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
