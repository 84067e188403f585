/*
 * Shows a two-column grid of image items from a fixed category, narrowed to one type passed in
 * arguments. newInstance stores the type id and title, onCreate reads them, and onCreateView sizes
 * the adapter's cells, runs the base view setup and adds a toolbar with an image and the title.
 * After initData calls onRefresh, the callback keeps only items whose ztcatid equals the type id,
 * renumbers them, shows them with a blank footer and closes paging. A tap passes the tapped item
 * to CommonUtils.openNews.
 */
package cn.e23.wellarix.fragment.first_page.child.sea;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.sea.ProductSeaImageListAdapter;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.NewsListResponse;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.DensityUtils;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ScreenUtils;
import cn.e23.wellarix.views.DialogUtils;
import cn.wellarix.utils.ValueChecker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class EatSeaDetailListFragment extends SeaBaseListFragment {

    /**
     * Compared with each item's ztcatid to filter the response; null when no "type" argument was
     * given.
     */
    private String typeId;
    private String title;
    private ProductSeaImageListAdapter adapter;
    private View footerView;

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two columns, which matches the half-width cells computed in initAdapter.
        return new GridLayoutManager(activity, 2);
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
        params.put("token", PrefsUtils.getString("token", ""));
        // The category is the same for every typeId; narrowing to one type happens on the device
        // in onResponse.
        params.put("catid", "181");
        return params;
    }

    @Override
    public Callback getCallback(final boolean loadMore) {
        return new ObjectCallback<NewsListResponse>() {

            @Override
            public void onResponse(NewsListResponse response, int id) {
                if (response != null && response.getCode() == 200) {
                    if (response.getData() != null && ValueChecker.isNotEmpty(response.getData().getNews())) {

                        //只保留与当前分类匹配的条目
                        List<NewsBean> listBean = new ArrayList<>();
                        // Keeps items whose ztcatid equals typeId and sets each kept item's index
                        // to its position in the kept list. For example, with ztcatids a, b, a, c,
                        // a and typeId a, the three kept items get indexes 0, 1 and 2.
                        for (int i = 0;i< response.getData().getNews().size();i++){
                            NewsBean newsBean = response.getData().getNews().get(i);
                            String ztCatId = newsBean.getZtcatid();
                            if (ztCatId.equals(typeId)){
                                newsBean.setIndex(listBean.size());
                                listBean.add(newsBean);
                            }
                        }

                        // If no item matches, an empty list is shown without the empty view,
                        // because that view is set only in the branch for an empty response.
                        adapter.setNewData(listBean);
                        addFooter();
                        // Paging is closed after every non-empty response; onAfter reopens
                        // load-more only when 20 or more items were kept.
                        adapter.loadMoreEnd(true);
                    } else {
                        if (loadMore) {
                            adapter.loadMoreEnd(loadMoreEndGone);
                        } else {
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                } else {
                    // Any code other than 200, or a null response, is handled the same way as
                    // onError.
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
                    if (adapter.getData().size() >= 20) {
                        adapter.setEnableLoadMore(true);
                    }
                }
                DialogUtils.dismissLoading();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Pull-to-refresh is off while loading more and load-more is off while refreshing;
                // onAfter restores each.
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
            typeId = getArguments().getString("type");
            title = getArguments().getString("title");
        }
    }

    private void initAdapter() {
        // Each cell is half of the screen width minus 50dp, and its height is 60% of that width in
        // integer math. For example, on a 1080px screen where 50dp is 150px, cells are
        // (1080-150)/2 = 465 wide and 465*6/10 = 279 high.
        int cellWidth = (ScreenUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 50)) / 2;
        adapter = new ProductSeaImageListAdapter(activity, null, cellWidth, cellWidth * 6 / 10);
    }

    public static EatSeaDetailListFragment newInstance(String typeId, String title) {
        EatSeaDetailListFragment fragment = new EatSeaDetailListFragment();
        Bundle args = new Bundle();
        args.putString("type", typeId);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initAdapter();
        // The adapter has to exist before super.onCreateView so getAdapter is not null during view
        // setup; the toolbar is added only once the base view exists.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        recyclerView.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorWhite));
        initToolbar(view, R.mipmap.seatitleeat, title);
        return view;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewsBean bean = this.adapter.getItem(position);
        // Opens the tapped item with a fixed section label.
        CommonUtils.openNews(activity, bean, "香海美食");

    }

    /**
     * Keeps one footer view; on later refreshes it is detached from its old parent before being
     * added again, because a view can have only one parent. Its text is made invisible, so the
     * footer still takes up space at the end of the grid but shows nothing.
     */
    private void addFooter() {
        if (footerView == null) {
            footerView = activity.getLayoutInflater().inflate(R.layout.layout_gainianxiaoguo_footer, (ViewGroup) recyclerView.getParent(), false);
        }else {
            ViewParent parent = footerView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(footerView);
            }
        }

        TextView tv = footerView.findViewById(R.id.txt_footer);
        tv.setVisibility(View.INVISIBLE);
        adapter.addFooterView(footerView);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "";
    }

}
