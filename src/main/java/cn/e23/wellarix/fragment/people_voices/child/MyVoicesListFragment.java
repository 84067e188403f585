/*
 * Lists entries fetched with the token stored in preferences, either the responded set or the
 * other set depending on a flag. newInstance stores two flags in the arguments, onCreate reads
 * them back, and onCreateView builds the adapter before the base view setup runs. initData starts
 * the first request through onRefresh. getUrl, getParams and getCallback describe the request, and
 * the callback fills the adapter, swaps in the empty or error view, and stops pull-to-refresh and
 * load-more from running together. Tapping a row opens that row's URL in SwipeBackCommonActivity.
 */
package cn.e23.wellarix.fragment.people_voices.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.MyVoicesListAdapter;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.MyVoicesListResponseModel;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.DialogUtils;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class MyVoicesListFragment extends BaseListFragment {
  private MyVoicesListAdapter myVoicesAdapter;
  private boolean responded;
  private boolean hasBar;

  /**
   * Both flags travel in the arguments Bundle, so they survive fragment recreation, and onCreate
   * reads them back under the same keys.
   */
  public static MyVoicesListFragment newInstance(boolean responded, boolean hasBar) {
    MyVoicesListFragment myVoicesListFragment = new MyVoicesListFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("responded", responded);
    bundle.putBoolean("has_bar", hasBar);
    myVoicesListFragment.setArguments(bundle);
    return myVoicesListFragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Missing keys fall back to false, which means no toolbar and the stype 2 list.
      hasBar = getArguments().getBoolean("has_bar", false);
      responded = getArguments().getBoolean("responded", false);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The adapter is created before super.onCreateView, so getAdapter returns a non-null adapter
    // from then on. Each new view replaces the adapter and its rows.
    initAdapter();
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  private void initAdapter() {
    myVoicesAdapter = new MyVoicesListAdapter(activity, null);
  }

  @Override public String getUrl() {
    return "https://news.example/index.php?m=api&c=contentc&a=reXianMyList";
  }

  /**
   * Refresh and load-more send the same map: stype 1 for responded lists and 2 otherwise, the
   * stored token, and a fixed catid.
   */
  @Override public Map<String, String> getParams(boolean isLoadMore) {
    Map<String, String> params = new HashMap<>();
    if (responded) {
      params.put("stype", "1");
    }
    else {
      params.put("stype", "2");
    }
    params.put("token", PrefsUtils.getString("token", ""));
    params.put("catid", "63");
    return params;
  }

  @Override public BaseQuickAdapter getAdapter() {
    return myVoicesAdapter;
  }

  @Override public boolean showsTitleBar() {
    return false;
  }

  @Override public String getTitleText() {
    return "";
  }

  @Override public boolean hasToolbar() {
    return hasBar;
  }

  @Override public RecyclerView.LayoutManager getLayoutManager() {
    return new WrapContentLinearLayoutManager(activity);
  }

  @Override public Callback getCallback(final boolean isLoadMore) {
    return new ObjectCallback<MyVoicesListResponseModel>() {
      @Override public void onResponse(MyVoicesListResponseModel response, int id) {
        if (response != null) {
          // Only code 200 counts as success. Any other code, or a null response, is handled like
          // onError: a load-more is marked failed, and a refresh clears the rows and shows
          // errorView.
          if (response.getCode() == 200) { // 判断code
            if (response.getData() != null && ValueChecker.isNotEmpty(response.getData().getNews())) { // 判断返回的json字符串 是否正确
              if (isLoadMore) {
                myVoicesAdapter.addData(response.getData().getNews());
                myVoicesAdapter.loadMoreComplete();
              }
              else {
                myVoicesAdapter.setNewData(response.getData().getNews());
              }
              // Pages hold 20 rows. A full page of 20 advances the inherited pageIndex and leaves
              // load-more open, while a page of, say, 7 rows calls loadMoreEnd and ends paging.
              if (response.getData().getNews().size() < 20) {
                myVoicesAdapter.loadMoreEnd(loadMoreEndGone);
              }
              else {
                pageIndex++;
              }
            }
            else {
              // 结束加载
              if (isLoadMore) {
                myVoicesAdapter.loadMoreEnd(loadMoreEndGone);
              }
              else {
                // An empty first page clears the old rows and shows emptyView, not errorView,
                // because the request itself succeeded.
                myVoicesAdapter.setNewData(null);
                myVoicesAdapter.setEmptyView(emptyView);
              }
            }
          }
          else {
            if (isLoadMore) {
              myVoicesAdapter.loadMoreFail();
            }
            else {
              myVoicesAdapter.setNewData(null);
              myVoicesAdapter.setEmptyView(errorView);
            }
          }
        }
        else {
          if (isLoadMore) {
            myVoicesAdapter.loadMoreFail();
          }
          else {
            myVoicesAdapter.setNewData(null);
            myVoicesAdapter.setEmptyView(errorView);
          }
        }
      }

      // Runs when the request finishes and undoes what onBefore did. After a refresh, load-more is
      // turned back on only if the adapter holds at least 20 rows, so a short first page never
      // asks for a second one.
      @Override public void onAfter(int id) {
        super.onAfter(id);
        if (isLoadMore) {
          swipeRefreshLayout.setEnabled(true);
        }
        else {
          swipeRefreshLayout.setRefreshing(false);
          if (myVoicesAdapter.getData().size() >= 20) {
            myVoicesAdapter.setEnableLoadMore(true);
          }
        }
        DialogUtils.dismissLoading();
      }

      // A load-more disables pull-to-refresh, and a refresh disables load-more, so only one of the
      // two requests is in flight at a time.
      @Override public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (isLoadMore) {
          swipeRefreshLayout.setEnabled(false);
        }
        else {
          myVoicesAdapter.setEnableLoadMore(false);
        }
      }

      @Override public void onError(Call call, Exception e, int id) {
        if (isLoadMore) {
          myVoicesAdapter.loadMoreFail();
        }
        else {
          myVoicesAdapter.setNewData(null);
          myVoicesAdapter.setEmptyView(errorView);
        }
      }
    };
  }

  @Override public void initData() {
    // Paints the list container gray, then onRefresh starts the first request.
    listContainer.setBackgroundColor(getResources().getColor(R.color.colorGray22));
    onRefresh();
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The position indexes the adapter's current rows, and the row's own URL is passed on with TAG
    // 1.
    String url = myVoicesAdapter.getItem(position).getUrl();
    Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
    intent.putExtra("TAG", 1);
    intent.putExtra("URL", url);
    startActivity(intent);
  }
}
