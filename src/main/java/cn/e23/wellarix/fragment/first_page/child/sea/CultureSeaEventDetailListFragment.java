/*
 * Shows a paged news list for one category under a header that carries a fixed heading and the
 * title passed in. newInstance packs catid and title, and onCreate reads them back. onCreateView
 * builds the adapter, then the base view, then the toolbar. Requests send the stored token and the
 * catid. A refresh rebuilds the header and replaces the rows, while a load-more appends to them. A
 * page of fewer than 20 items ends paging. onBefore and onAfter switch off load-more during a
 * refresh and swiping during a load-more, so the two never overlap.
 */
package cn.e23.wellarix.fragment.first_page.child.sea;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.sea.CultureSeaEventDetailListAdapter;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.NewsListResponse;
import cn.e23.wellarix.model.sea.CultureEventBean;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.DialogUtils;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class CultureSeaEventDetailListFragment extends SeaBaseListFragment {

	private String catId;
	private String title;
	private CultureEventBean eventBean;

	private CultureSeaEventDetailListAdapter adapter;
	private View headerView;
	private View baseView;

	/**
	 * onCreateView calls this before super.onCreateView, so getAdapter is non-null from then on.
	 */
	private void initAdapter() {
		adapter = new CultureSeaEventDetailListAdapter(activity, null);
	}

	public static CultureSeaEventDetailListFragment newInstance(String catId, String title) {
		Bundle args = new Bundle();
		CultureSeaEventDetailListFragment fragment = new CultureSeaEventDetailListFragment();
		args.putString("catid", catId);
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The header is inflated once. On later refreshes it is detached from its old parent before
	 * being added again, since a view can have only one parent.
	 */
	private void setupHeader() {
		if (null == headerView) {
			headerView = activity.getLayoutInflater().inflate(R.layout.layout_culture_event_detail_header, (ViewGroup) recyclerView.getParent(), false);
		} else {
			ViewParent viewParent = headerView.getParent();
			if (viewParent instanceof ViewGroup) {
				((ViewGroup) viewParent).removeView(headerView);
			}
		}
		TextView titleTV = headerView.findViewById(R.id.culture_sea_header_name);
		titleTV.setText("文化事记");
		// The local TextView shadows the field, so this.title is the argument read in onCreate.
		TextView title = headerView.findViewById(R.id.seaEventTitle);
		title.setText(this.title);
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
		// The token is stored in preferences, and it is sent as "" when none is stored.
		map.put("token", PrefsUtils.getString("token", ""));
		map.put("catid", catId);
		return map;
	}

	@Override
	public void initData() {
		listContainer.setBackgroundColor(getResources().getColor(R.color.colorGray22));
		onRefresh();
	}

	/**
	 * Taps on rows do nothing.
	 */
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
	}

	@Override
	public Callback getCallback(final boolean loadMore) {
		return new ObjectCallback<NewsListResponse>() {
			@Override
			public void onResponse(NewsListResponse response, int id) {
				if (response != null && response.getCode() == 200) {
					if (response.getData() != null && ValueChecker.isNotEmpty(response.getData().getNews())) {
						List<CultureEventBean> mData = new ArrayList<>();
						mData.add(eventBean);
						// A load-more appends and finishes the spinner. A refresh rebuilds the
						// header before it replaces the rows.
						if (loadMore) {
							adapter.addData(response.getData().getNews());
							adapter.loadMoreComplete();
						} else {
							setupHeader();
							adapter.setNewData(response.getData().getNews());
						}

						// 20 is the full page size. A page of 12 items ends loading, while a page
						// of 20 bumps pageIndex so more can load.
						if (response.getData().getNews().size() < 20) {
							adapter.loadMoreEnd(loadMoreEndGone);
						} else {
							pageIndex++;
						}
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
				// After a refresh, load-more comes back only if at least 20 rows are held. With 15
				// rows it stays off.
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
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		baseView = inflater.inflate(R.layout.fragment_base_list, container, false);
		initAdapter();
		View v = super.onCreateView(inflater, container, savedInstanceState);
		initToolbar(v, R.mipmap.seatitlecultrue, "学在香海");
		// onCreate has already run, so the bean takes the title read from the arguments.
		eventBean = new CultureEventBean();
		eventBean.setTitle(title);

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


	@Override
	public void onClick(View v) {
		// The toolbar_search id does the same as the back button.
		switch (v.getId()) {
			case R.id.toolbar_search:
				activity.onBackPressed();
				break;
			default:
				break;
		}
	}
}
