/*
 * Loads a paged list for one category from the msList endpoint and renders it with
 * PeopleVoicesListAdapter. onCreate reads the category id, toolbar flag and title from the
 * arguments, onCreateView creates the adapter before the base view setup, and initData fires the
 * first request through onRefresh. The callback from getCallback appends or replaces rows and
 * advances pageIndex on full pages of 20. It also keeps pull-to-refresh and load-more from
 * overlapping. An optional keyword joins the request when it has a value.
 */
package cn.e23.wellarix.fragment.people_voices.child;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.PeopleVoicesListAdapter;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.PeopleVoicesListResponseModel;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.DialogUtils;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class PeopleVoicesListFragment extends BaseListFragment {
  private PeopleVoicesListAdapter peopleVoicesAdapter;
  private String title;
  private String catId;
  private boolean hasBar;
  private String keyword;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // getString gives null when cat_id is absent, and that null goes into the params map
      // unchanged.
      catId = getArguments().getString("cat_id");
      hasBar = getArguments().getBoolean("has_bar", false);
      title = getArguments().getString("title");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    initAdapter();
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  private void initAdapter() {
    peopleVoicesAdapter = new PeopleVoicesListAdapter(activity, null);
  }

  @Override public String getUrl() {
    return "https://news.example/index.php?m=api&c=contentc&a=msList";
  }

  /**
   * Refresh and load-more send the same parameters. keyword is added only when it is neither null
   * nor empty, since TextUtils.isEmpty treats both the same way.
   */
  @Override public Map<String, String> getParams(boolean isLoadMore) {
    Map<String, String> params = new HashMap<>();
    params.put("catid", catId);
    if (!TextUtils.isEmpty(keyword)) {
      params.put("keyword", keyword);
    }
    return params;
  }

  @Override public BaseQuickAdapter getAdapter() {
    return peopleVoicesAdapter;
  }

  @Override public boolean showsTitleBar() {
    return false;
  }

  /**
   * Returns the title argument, or null when none was given.
   */
  @Override public String getTitleText() {
    return title;
  }

  @Override public boolean hasToolbar() {
    return hasBar;
  }

  @Override public RecyclerView.LayoutManager getLayoutManager() {
    return new WrapContentLinearLayoutManager(activity);
  }

  @Override public Callback getCallback(final boolean isLoadMore) {
    return new ObjectCallback<PeopleVoicesListResponseModel>() {
      @Override public void onResponse(PeopleVoicesListResponseModel response, int id) {
        if (response != null) {
          // Only code 200 is success. Another code, or a null response, fails a load-more, or
          // clears the list and shows errorView on a refresh.
          if (response.getCode() == 200) { // 判断code
            if (response.getData() != null && ValueChecker.isNotEmpty(response.getData().getNews())) { // 判断返回的json字符串 是否正确
              if (isLoadMore) {
                peopleVoicesAdapter.addData(response.getData().getNews());
                peopleVoicesAdapter.loadMoreComplete();
              }
              else {
                peopleVoicesAdapter.setNewData(response.getData().getNews());
              }
              // Pages hold 20 rows. Exactly 20 advances pageIndex and keeps paging open, while 12
              // rows, for example, calls loadMoreEnd so no further page is asked for.
              if (response.getData().getNews().size() < 20) {
                peopleVoicesAdapter.loadMoreEnd(loadMoreEndGone);
              }
              else {
                pageIndex++;
              }
            }
            else {
              // 结束加载
              if (isLoadMore) {
                peopleVoicesAdapter.loadMoreEnd(loadMoreEndGone);
              }
              else {
                // A successful refresh with no rows shows emptyView instead of errorView.
                peopleVoicesAdapter.setNewData(null);
                peopleVoicesAdapter.setEmptyView(emptyView);
              }
            }
          }
          else {
            if (isLoadMore) {
              peopleVoicesAdapter.loadMoreFail();
            }
            else {
              peopleVoicesAdapter.setNewData(null);
              peopleVoicesAdapter.setEmptyView(errorView);
            }
          }
        }
        else {
          if (isLoadMore) {
            peopleVoicesAdapter.loadMoreFail();
          }
          else {
            peopleVoicesAdapter.setNewData(null);
            peopleVoicesAdapter.setEmptyView(errorView);
          }
        }
      }

      // Runs when the request finishes and reverses onBefore. After a refresh, load-more comes
      // back only if at least 20 rows are loaded.
      @Override public void onAfter(int id) {
        super.onAfter(id);
        if (isLoadMore) {
          swipeRefreshLayout.setEnabled(true);
        }
        else {
          swipeRefreshLayout.setRefreshing(false);
          if (peopleVoicesAdapter.getData().size() >= 20) {
            peopleVoicesAdapter.setEnableLoadMore(true);
          }
        }
        DialogUtils.dismissLoading();
      }

      // Locks out the other kind of request while this one runs: load-more blocks pull-to-refresh,
      // and refresh blocks load-more.
      @Override public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (isLoadMore) {
          swipeRefreshLayout.setEnabled(false);
        }
        else {
          peopleVoicesAdapter.setEnableLoadMore(false);
        }
      }

      // Handles failures the same way as the non-200 branch of onResponse.
      @Override public void onError(Call call, Exception e, int id) {
        if (isLoadMore) {
          peopleVoicesAdapter.loadMoreFail();
        }
        else {
          peopleVoicesAdapter.setNewData(null);
          peopleVoicesAdapter.setEmptyView(errorView);
        }
      }
    };
  }

  @Override public void initData() {
    onRefresh();
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    PeopleVoicesListResponseModel.DataBean.NewsBean newsBean = peopleVoicesAdapter.getItem(position);
    // Each tap opens SwipeBackCommonActivity in mode TAG 1.
    Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
    intent.putExtra("TAG", 1);
    intent.putExtra("URL", "");
    startActivity(intent);
  }
}
