/*
 * Shows a one-page ranking table whose kind comes from an integer argument. Per the class comment,
 * 2 is the reply-rate ranking and 1 is the satisfaction statistics. That value picks the title, is
 * sent as the action parameter, is passed to the adapter, and chooses the header's column labels.
 * Each successful response attaches a labelled header and replaces the rows. Load-more is switched
 * off before and after every request, so only pull-to-refresh reloads the table.
 */
package cn.e23.wellarix.fragment.people_voices.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.RankingListAdapter;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.RankingListResponseModel;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.DialogUtils;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 2 热线回复率排行榜
 * 1 满意度统计
 */
public class RankingListFragment extends BaseListFragment {
  private RankingListAdapter rankingAdapter;
  private View headerView;
  private int rankingType;

  /**
   * Stored under the key TAG. getInt in onCreate yields 0 when the key is absent, which gives a
   * null title and action 0.
   */
  public static RankingListFragment newInstance(int rankingType) {
    RankingListFragment rankingListFragment = new RankingListFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("TAG", rankingType);
    rankingListFragment.setArguments(bundle);
    return rankingListFragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      rankingType = getArguments().getInt("TAG");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    initAdapter();
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  private void initAdapter() {
    // The adapter receives the type, so it is built in onCreateView, after onCreate has set
    // rankingType.
    rankingAdapter = new RankingListAdapter(activity, rankingType, null);
  }

  @Override public BaseQuickAdapter getAdapter() {
    return rankingAdapter;
  }

  @Override public RecyclerView.LayoutManager getLayoutManager() {
    return new WrapContentLinearLayoutManager(activity);
  }

  @Override public Map<String, String> getParams(boolean isLoadMore) {
    Map<String, String> params = new HashMap<>();
    // For example, type 2 is sent as action=2.
    params.put("action", rankingType + "");
    return params;
  }

  @Override public String getUrl() {
    return "https://news.example/index.php?m=api&c=contentc&a=msPaihang";
  }

  @Override public boolean showsTitleBar() {
    return true;
  }

  @Override public String getTitleText() {
    switch (rankingType) {
      case 2:
        return getString(R.string.response_rate_ranking);
      case 1:
        return getString(R.string.satisfaction_statistics);
      default:
        break;
    }

    // Any type other than 1 or 2 ends here with no title.
    return null;
  }

  @Override public boolean hasToolbar() {
    return true;
  }

  @Override public Callback getCallback(boolean isLoadMore) {
    return new ObjectCallback<RankingListResponseModel>() {
      @Override public void onResponse(RankingListResponseModel response, int id) {
        if (response != null) {
          if (response.getCode() == 200) { // 判断code
            if (ValueChecker.isNotEmpty(response.getData())) { // 判断返回的json字符串 是否正确
              // The header is attached before the rows are set, on every successful load.
              addHeader();
              rankingAdapter.setNewData(response.getData());
              // All rows arrive in one response, and loadMoreEnd(true) closes paging and hides the
              // footer.
              rankingAdapter.loadMoreEnd(true);
            }
            else {
              rankingAdapter.setNewData(null);
              rankingAdapter.setEmptyView(emptyView);
            }
          }
          else {
            rankingAdapter.setNewData(null);
            rankingAdapter.setEmptyView(errorView);
          }
        }
        else {
          rankingAdapter.setNewData(null);
          rankingAdapter.setEmptyView(errorView);
        }
      }

      @Override public void onAfter(int id) {
        super.onAfter(id);
        swipeRefreshLayout.setRefreshing(false);
        // Load-more stays off after every request, whether it succeeded or failed.
        rankingAdapter.setEnableLoadMore(false);
        DialogUtils.dismissLoading();
      }

      @Override public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        rankingAdapter.setEnableLoadMore(false);
      }

      @Override public void onError(Call call, Exception e, int id) {
        rankingAdapter.setNewData(null);
        rankingAdapter.setEmptyView(errorView);
      }
    };
  }

  @Override public void initData() {
    onRefresh();
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

  }

  private void addHeader() {
    if (headerView == null) {
      // Inflated once against the list's parent, with attachToRoot false, so it gets that parent's
      // layout params without being attached. Later calls reuse the same view.
      headerView = activity.getLayoutInflater().inflate(R.layout.layout_ranking_header, (ViewGroup) recyclerView.getParent(), false);
    }
    else {
      // A reused header may still sit in its old parent. Android throws when a view that has a
      // parent is added again, so it is detached first.
      ViewParent viewParent = headerView.getParent();
      if (viewParent instanceof ViewGroup) {
        ((ViewGroup) viewParent).removeView(headerView);
      }
    }
    TextView leftTitle = headerView.findViewById(R.id.ranking_header_name);
    TextView leftMessageCount = headerView.findViewById(R.id.ranking_header_message_count);
    TextView rightCount = headerView.findViewById(R.id.ranking_header_count);
    TextView rightRate = headerView.findViewById(R.id.ranking_header_rate);

    leftTitle.setText("部门");
    leftMessageCount.setText("留言数");
    // Only types 2 and 1 set the right-hand labels. Other values keep whatever the layout
    // supplies, while the two left labels are always set.
    if (rankingType == 2) {
      rightCount.setText("已回复");
      rightRate.setText("回复率");
    }
    else if (rankingType == 1) {
      rightCount.setText("满意");
      rightRate.setText("满意度");
    }
    rankingAdapter.addHeaderView(headerView);
  }
}
