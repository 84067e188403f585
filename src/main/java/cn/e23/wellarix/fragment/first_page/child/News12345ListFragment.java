/*
 * A news list screen that requests one fixed endpoint with no parameters, shows a toolbar whose
 * back button follows the fragment arguments, and opens tapped items in different screens by item
 * kind. The response callback either appends a page on load-more or rebuilds the list. On a
 * rebuild it rewrites some category and play-type values and splices entries built from the
 * response's 12345 data after any item whose ztcatid is "63". onBefore and onAfter switch the
 * pull-to-refresh and load-more states around each request, and pageIndex advances only when at
 * least 20 items arrive.
 */
package cn.e23.wellarix.fragment.first_page.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;


import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.Data12345Bean;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.NewsData;
import cn.e23.wellarix.model.NewsListResponse;
import cn.e23.wellarix.model.ThumbBean;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.NewsNavigator;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class News12345ListFragment extends NewsListFragment {


        /**
         * The "has_bar" flag stored here is read back in initView to show or hide the toolbar's
         * back button.
         */
        public static News12345ListFragment newInstance(String catId, int type, String title , boolean bar) {
            News12345ListFragment fragment = new News12345ListFragment();
            Bundle args = new Bundle();
            args.putString("cat_id", catId);
            args.putInt("f_type", type);
            args.putBoolean("has_bar",bar);
            args.putString("title",title);
            fragment.setArguments(args);
            return fragment;
        }

    @Override
    public Map<String, String> getParams(boolean isLoadMore) {
        // No request parameters are sent, and isLoadMore has no effect.
        Map<String, String> params = new HashMap<>();
        return params;
    }

    @Override
    public String getTitleText() {
       return "威海市掌上12345";
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        toolbar = rootView.findViewById(R.id.toolbar);
        CommonUtils.applyHeadBackground(toolbar, getResources());
        ImageView fragment_news_iv_back = toolbar.findViewById(R.id.toolbar_left_back);
        // Bundle.getBoolean returns false when the key is absent, so the back button is then
        // hidden.
        boolean has_bar = getArguments().getBoolean("has_bar");

        if(has_bar){
            fragment_news_iv_back.setVisibility(View.VISIBLE);
        }else {
            fragment_news_iv_back.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
        NewsBean bean = this.adapter.getItem(position);
        // audio items are not opened from the list
        if (bean.getPlaytype() == 15) {
            return;
        }
        // The item's own title is stored as its category name before the item is passed on.
        bean.setCatName(bean.getTitle());
        int type = this.adapter.getItem(position).getType();
        // Both conditions open the same screen with TAG 54 and no other extras; otherwise type 4
        // opens the item's URL with TAG 1, and every other item goes through NewsNavigator.
        if(this.adapter.getItem(position).getItemType()==16 || "63".equals(bean.getZtcatid())){
            intent.putExtra("TAG", 54);
            startActivity(intent);
        }else {
            if (type == 4) {
                intent.putExtra("TAG", 1);
                intent.putExtra("URL", bean.getUrl());
                startActivity(intent);
            } else {
                NewsNavigator.startNewsActivity(activity, bean);
            }
        }
    }

    @Override
    public String getUrl() {
       return "https://api.example/index.php?m=api&c=content&a=get12345List";
    }

    @Override
    public ObjectCallback getCallback(final boolean isLoadMore) {
        return new ObjectCallback<NewsListResponse>() {
            @Override
            public void onResponse(NewsListResponse response, int id) {
                // A null body or any code other than 200 falls through to the failure branch,
                // which behaves like onError.
                if (response != null && response.getCode() == 200) {
                    NewsData data = response.getData();
                    if (data != null) {
                        List<NewsBean> newsList = data.getNews();
                        List<ThumbBean> thumbList = data.getThumb();
                        if (ValueChecker.isNotEmpty(newsList)) {
                            // Category "10" never appends, so a load-more for it rebuilds the
                            // whole list instead.
                            if (isLoadMore && !catId.equals("10")) {
                                News12345ListFragment.this.newsList.addAll(newsList);
                                adapter.addData(newsList);
                                adapter.loadMoreComplete();
                            } else {
                                // Existing lists are cleared and reused rather than replaced.
                                if (News12345ListFragment.this.newsList == null) {
                                    News12345ListFragment.this.newsList = new ArrayList<>();
                                } else {
                                    News12345ListFragment.this.newsList.clear();
                                }
                                if (News12345ListFragment.this.thumbList == null) {
                                    News12345ListFragment.this.thumbList = new ArrayList<>();
                                } else {
                                    News12345ListFragment.this.thumbList.clear();
                                }
                                // The size is re-read on each pass, so entries inserted during the
                                // loop are visited as well.
                                for (int i = 0; i < newsList.size(); i++) {
                                    NewsBean item = newsList.get(i);
                                    // Category "25" is shown as "26", and playtype 21 becomes 15,
                                    // which onItemClick refuses to open.
                                    if (item.getCatid().equals("25")) {
                                        newsList.get(i).setCatid("26");
                                    }
                                    if (item.getPlaytype() == 21) {
                                        newsList.get(i).setPlaytype(15);
                                    }
                                    // insert the 12345 entries right after the item of category 63
                                    if (item.getZtcatid() != null && item.getZtcatid().equals("63")){
                                        // For example, if the item at index 2 matches and
                                        // data12345 holds 3 entries, they land at indexes 3, 4 and
                                        // 5 and the former item at 3 moves to 6.
                                        List<Data12345Bean> data12345 = data.getData12345();
                                        for (int j = 0; j < data12345.size(); j++) {
                                            NewsBean newsBean = new NewsBean();
                                            newsBean.setCatid("63");
                                            newsBean.setPlaytype(16);
                                            newsBean.setData12345Bean(data12345.get(j));
                                            newsList.add(i+j+1,newsBean);
                                        }
                                    }
                                }
                                // The field receives the list after splicing, so it includes the
                                // generated 12345 entries; the adapter is given the local list
                                // itself.
                                News12345ListFragment.this.newsList.addAll(newsList);
                                adapter.setNewData(newsList);
                                if (ValueChecker.isNotEmpty(thumbList)) {
                                    News12345ListFragment.this.thumbList.addAll(thumbList);
                                }
                                // The banner is set up even when the thumb list is empty.
                                setupBanner(thumbList);
                            }
                            // On a rebuild the count includes spliced entries. Example: 18 news
                            // items plus 2 spliced entries reach 20, so pageIndex advances and
                            // more can load; 19 items end loading. For categories "28" and "10",
                            // loadMoreEnd is passed true, which hides the end view; other
                            // categories use loadMoreEndGone.
                            if (newsList.size() >= 20 && !catId.equals("10")) {
                                pageIndex++;
                            } else {
                                adapter.loadMoreEnd(!catId.equals("28") && !catId.equals("10") ? loadMoreEndGone : true);
                            }
                        } else {
                            // An empty page ends load-more; on a refresh it clears the list and
                            // shows the empty view.
                            if (isLoadMore) {
                                adapter.loadMoreEnd(!catId.equals("28") && !catId.equals("10") ? loadMoreEndGone : true);
                            } else {
                                adapter.setNewData(null);
                                adapter.setEmptyView(emptyView);
                            }
                        }
                    } else {
                        if (isLoadMore) {
                            adapter.loadMoreEnd(!catId.equals("28") && !catId.equals("10") ? loadMoreEndGone : true);
                        } else {
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                } else {
                    // On load-more, loadMoreFail leaves the footer able to retry; a failed refresh
                    // clears the list and shows errorView instead.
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
                // Pull-to-refresh was disabled in onBefore during load-more and is re-enabled
                // here.
                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    // After a refresh the spinner stops, and load-more is turned back on only if
                    // the adapter holds at least 20 items, because onBefore turned it off.
                    swipeRefreshLayout.setRefreshing(false);
                    int size = adapter.getData().size();
                    if (size >= 20) {
                        adapter.setEnableLoadMore(true);
                    }
                }
                // The loading dialog is dismissed whichever kind of request finished.
                DialogUtils.dismissLoading();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Disabling one gesture while the other runs keeps a refresh and a load-more from
                // overlapping.
                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(false);
                } else {
                    swipeRefreshLayout.setRefreshing(true);
                    adapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Mirrors the failure branch of onResponse: load-more failures can be retried,
                // while a failed refresh shows errorView.
                if (isLoadMore) {
                    adapter.loadMoreFail();
                } else {
                    adapter.setNewData(null);
                    adapter.setEmptyView(errorView);
                }
            }
        };
    }



}
