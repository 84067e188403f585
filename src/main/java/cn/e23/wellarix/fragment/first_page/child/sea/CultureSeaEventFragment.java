/*
 * Lists the memorabilia entries of one category under a header showing the title passed in, and
 * loads them with a single request that has no further pages. Arguments go from newInstance to
 * onCreate under catid and title. initData triggers the load with the stored token and catid.
 * Tapping an entry opens SwipeBackCommonActivity with TAG 43, passing the entry's ztcatid and
 * title under the same catid and title keys. onBefore and onAfter toggle refresh and load-more so
 * the two don't overlap.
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
import cn.e23.wellarix.adapter.sea.CultureSeaEventListAdapter;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.sea.CultureEventBean;
import cn.e23.wellarix.model.sea.SeaEventListResponse;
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

public class CultureSeaEventFragment extends SeaBaseListFragment {

	private String catId;
	private String title;
	private CultureSeaEventListAdapter adapter;

	/**
	 * onCreateView calls this before super.onCreateView, so getAdapter is non-null once the base
	 * view is built.
	 */
	private void initAdapter() {
		adapter = new CultureSeaEventListAdapter(activity, null);
	}

	public static CultureSeaEventFragment newInstance(String catId, String title) {
		Bundle args = new Bundle();
		CultureSeaEventFragment fragment = new CultureSeaEventFragment();
		args.putString("catid", catId);
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	private View headerView;

	/**
	 * The header is inflated once and detached from any old parent before it is re-added, because
	 * a view can't have two parents.
	 */
	private void setupHeader() {
		if (headerView == null) {
			headerView = activity.getLayoutInflater().inflate(R.layout.layout_culturesea_header, (ViewGroup) recyclerView.getParent(), false);
		} else {
			ViewParent viewParent = headerView.getParent();
			if (viewParent instanceof ViewGroup) {
				((ViewGroup) viewParent).removeView(headerView);
			}
		}
		TextView titleTV = headerView.findViewById(R.id.culture_sea_header_name);
		titleTV.setText(title);
		adapter.addHeaderView(headerView);
	}

	@Override
	public BaseQuickAdapter getAdapter() {
		return adapter;
	}

	@Override
	public RecyclerView.LayoutManager getLayoutManager() {
		return new WrapContentLinearLayoutManager(activity);
	}

	@Override
	public String getTitleText() {
		return "";
	}

	@Override
	public boolean showsTitleBar() {
		return false;
	}

	@Override
	public Map<String, String> getParams(boolean loadMore) {
		Map<String, String> map = new HashMap<>();
		// If no token is stored, "" is sent.
		map.put("token", PrefsUtils.getString("token", ""));
		map.put("catid", catId);
		return map;
	}

	@Override
	public void initData() {
		listContainer.setBackgroundColor(getResources().getColor(R.color.colorGray22));
		onRefresh();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// The row's ztcatid and title go under the keys catid and title, the same keys newInstance
		// uses.
		Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
		CultureEventBean eventBean = this.adapter.getItem(position);
		intent.putExtra("TAG", 43);
		intent.putExtra("catid", eventBean.getZtcatid());
		intent.putExtra("title", eventBean.getTitle());
		activity.startActivity(intent);
	}

	@Override
	public Callback getCallback(final boolean loadMore) {
		return new ObjectCallback<SeaEventListResponse>() {
			@Override
			public void onResponse(SeaEventListResponse response, int id) {
				if (response != null && response.getCode() == 200) {
					// Any non-empty reply replaces the rows and then rebuilds the header.
					// loadMoreEnd(true) marks paging as finished however many entries came back.
					if (response.getData() != null && ValueChecker.isNotEmpty(response.getData().getMemorabilia())) {
						adapter.setNewData(response.getData().getMemorabilia());
						setupHeader();
						adapter.loadMoreEnd(true);
					} else if (loadMore) {
						adapter.loadMoreEnd(loadMoreEndGone);
					} else {
						adapter.setNewData(null);
						adapter.setEmptyView(emptyView);
					}
				} else {
					// A null reply or a code other than 200 is handled the same way as onError.
					if (loadMore) {
						adapter.loadMoreFail();
					} else {
						adapter.setNewData(null);
						adapter.setEmptyView(errorView);
					}
				}
			}

			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				// 请求之前，禁用下拉刷新操作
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

			@Override
			public void onAfter(int id) {
				super.onAfter(id);
				// After a refresh, load-more is switched back on only when 20 or more entries are
				// held.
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
		};
	}

	@Override
	public String getUrl() {
		return "https://api.news-portal.example/index.php?m=api&c=content&a=newsList";
	}

	@Override
	public boolean hasToolbar() {
		// Unlike the detail list, this screen declares no toolbar.
		return false;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initAdapter();
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The rows get a white background over the gray container that initData sets.
		recyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorWhite));
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			catId = getArguments().getString("catid");
			title = getArguments().getString("title");
		}
	}
}
