/*
 * Shows a finance special topic as a news list under a header made of an optional top image and a
 * thumbnail carousel, with an optional share button in the toolbar. onCreate reads the arguments
 * packed by newInstance. onCreateView builds the adapter before the base view and then wires the
 * share button. initData calls onRefresh, and getUrl, getParams and getCallback describe the
 * request and how its reply is handled. Each successful reply replaces the list and rebuilds the
 * header. Items with thumbnail groups are marked so that taps skip them. Pull-to-refresh is
 * disabled from onBefore until onAfter.
 */
package cn.e23.wellarix.fragment.first_page.child.financialspecial;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.FinanicalSpecialAdapter;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.FinancialSpecialResponse;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.ThumbBean;
import cn.wellarix.utils.BannerImageLoader;
import cn.wellarix.utils.DensityUtils;
import cn.wellarix.utils.JsonUtils;
import cn.wellarix.utils.NewsNavigator;
import cn.wellarix.utils.ScreenUtils;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.DialogUtils;
import cn.e23.wellarix.views.ShareDialog;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class FinancialSpecialFragment extends BaseListFragment implements View.OnClickListener {

	private String title;
	private String description;
	private String thumb;
	private String ifShare;
	protected String shareUrl;
	private FinanicalSpecialAdapter adapter;

	private ShareDialog shareDialog;
	private View headerView;

	private String specialId;

	/**
	 * The adapter starts with null data. onCreateView calls this before super.onCreateView, so
	 * getAdapter returns this instance from then on.
	 */
	private void initAdapter() {
		adapter = new FinanicalSpecialAdapter(activity, null);
	}

	/**
	 * The specialId goes under "catid" and shareUrl under "shareurl". onCreate reads
	 * them back as specialId and shareUrl, so these keys must stay in step with it.
	 */
	public static FinancialSpecialFragment newInstance(String specialId, String title, String description, String thumb, String shareUrl, String ifshare) {
		Bundle args = new Bundle();
		FinancialSpecialFragment fragment = new FinancialSpecialFragment();
		args.putString("catid", specialId);
		args.putString("title", title);
		args.putString("DES", description);
		args.putString("THUMB", thumb);
		args.putString("title", title);
		args.putString("shareurl", shareUrl);
		args.putString("ifshare", ifshare);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The header is inflated once and reused. A view can have only one parent, so on later calls
	 * it is first removed from its old parent and then added to the adapter again.
	 */
	private void setupHeader(String banner, List<ThumbBean> thumbBeans) {
		if (null == headerView) {
			headerView = activity.getLayoutInflater().inflate(R.layout.layout_financial_special_header, (ViewGroup) recyclerView.getParent(), false);
		} else {
			ViewParent viewParent = headerView.getParent();
			if (viewParent instanceof ViewGroup) {
				((ViewGroup) viewParent).removeView(headerView);
			}
		}

		ImageView topImage = headerView.findViewById(R.id.fincial_header_img);
		View topLine = headerView.findViewById(R.id.incial_banner_line);
		//头部是一张图片
		if (null != banner && banner.length() > 0) {
			// Any exception from the Glide chain skips both visibility changes, so the image and
			// the divider keep whatever state they had before.
			try {
				Glide.with(activity).load(banner).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(null).error(null).into(topImage);
				topImage.setVisibility(View.VISIBLE);
				topLine.setVisibility(View.VISIBLE);
			} catch (Exception ignored) {

			}
		} else {
			topImage.setVisibility(View.GONE);
			topLine.setVisibility(View.GONE);
		}

		Banner thumbBanner = headerView.findViewById(R.id.fincial_banner);
		//处理banner
		if (null == thumbBeans || thumbBeans.size() == 0) {
			thumbBanner.setVisibility(View.GONE);
		}
		//头部是一个Banner
		int screenWidth = ScreenUtils.getScreenWidth(activity);
		// The height is in pixels, with integer division. For a 1080 px wide screen: 1080 * 4 / 7
		// = 617, minus 30 gives 587. Both side margins are dpToPx of 0.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * 4 / 7 - 30
		);

		layoutParams.setMargins(DensityUtils.dpToPx(activity, 0), 0, DensityUtils.dpToPx(activity, 0), 0);
		thumbBanner.setLayoutParams(layoutParams);

		thumbBanner.setImageLoader(new BannerImageLoader());
		thumbBanner.setBannerStyle(com.youth.banner.BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
		thumbBanner.isAutoPlay(true);
		thumbBanner.setViewPagerIsScroll(true);
		// The carousel auto-plays and moves on every 3000 ms.
		thumbBanner.setDelayTime(3000);
		thumbBanner.setOffscreenPageLimit(7);
		thumbBanner.setIndicatorGravity(5);
		// This runs on every call. The detach step above is what keeps the view from being added
		// while it still has a parent.
		adapter.addHeaderView(headerView);
		List<String> images = new ArrayList<>();
		List<String> titles = new ArrayList<>();
		final List<ThumbBean> shown = new ArrayList<>();
		// Only items with a non-blank thumb are shown. images, titles and shown grow together, so
		// their indexes match the banner's positions.
		for (ThumbBean item : thumbBeans) {
			if (ValueChecker.isNotBlank(item.getThumb())) {
				shown.add(item);
				images.add(item.getThumb());
				titles.add(item.getTitle());
			}
		}
		thumbBanner.setImages(images);
		thumbBanner.setBannerTitles(titles);
		//轮播图点击事件
		thumbBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				Intent mIntent = new Intent(activity, SwipeBackCommonActivity.class);
				// The entry's type picks the TAG extra and its payload. Types 4 and 2 turn the
				// ThumbBean into a NewsBean by a JSON round trip, and types 1 and 5 pass the bean
				// itself. Type 3 passes getZtcatid under URL, so type 3 gives TAG 6 with URL set
				// to that id.
				int zutype = shown.get(position).getType();
				if (zutype == 4) {
					mIntent.putExtra("TAG", 13);
					mIntent.putExtra("SERIALIZABLE", JsonUtils.fromJson(JsonUtils.toJson(shown.get(position)), NewsBean.class));
				} else if (zutype == 1) {
					mIntent.putExtra("TAG", 4);
					mIntent.putExtra("SERIALIZABLE", shown.get(position));
				} else if (zutype == 3) {
					mIntent.putExtra("TAG", 6);
					mIntent.putExtra("URL", shown.get(position).getZtcatid());
				} else if (zutype == 2) {
					mIntent.putExtra("TAG", 3);
					mIntent.putExtra("SERIALIZABLE", JsonUtils.fromJson(JsonUtils.toJson(shown.get(position)), NewsBean.class));
				} else if (zutype == 5) {
					mIntent.putExtra("TAG", 8);
					mIntent.putExtra("SERIALIZABLE", shown.get(position));
				}

				// A type outside 1 to 5 still starts the activity, but with no TAG or payload
				// extras.
				startActivity(mIntent);
			}
		});
		//激活Banner
		thumbBanner.start();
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
		return title;
	}

	@Override
	public boolean showsTitleBar() {
		return false;
	}

	@Override
	public Map<String, String> getParams(boolean loadMore) {
		Map<String, String> map = new HashMap<>();
		map.put("specialid", specialId);
		return map;
	}

	@Override
	public void initData() {
		listContainer.setBackgroundColor(getResources().getColor(R.color.colorGray22));
		// The gray background is set first, then the first load starts.
		onRefresh();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Rows with item type 10, 8, 20, 21 or 22 do nothing on tap. So do rows whose playtype is
		// 30, which onResponse sets on items with a non-empty thumb group. All other rows open
		// through NewsNavigator.
		NewsBean newsBean = this.adapter.getItem(position);
		int type = this.adapter.getItem(position).getItemType();
		if (type == 10
				|| type == 8
				|| type == 20
				|| type == 21 || type == 22
				|| newsBean.getPlaytype() == 30) {
			return;
		}
		//点击
		NewsNavigator.startNewsActivity(getContext(), newsBean);
	}

	@Override
	public ObjectCallback getCallback(final boolean loadMore) {
		return new ObjectCallback<FinancialSpecialResponse>() {
			@Override
			public void onResponse(FinancialSpecialResponse response, int id) {
				// A null reply, or a code other than 200, leaves the list and the empty view
				// untouched. Only onError shows the error view.
				if (response == null) {
					return;
				}
				if (response.getCode() == 200) {
					if (response.getData() != null) {
						// Each item is marked before setNewData, so the adapter and onItemClick
						// see the playtype 30 flag.
						for (NewsBean item : response.getData().getNews()) {
							if (null != item.getThumb_zu() && item.getThumb_zu().size() > 0) {
								item.setPlaytype(30);
							}
						}
						// The whole list is replaced on every success. This callback does no
						// load-more appending.
						adapter.setNewData(response.getData().getNews());
						// The URL stays empty when the reply has no special, and setupHeader then
						// hides the top image and its divider.
						String bannerUrl = "";
						if (response.getData().getSpecial() != null) {
							bannerUrl = response.getData().getSpecial().getBanner();
						}
						// A failure while building the header is swallowed, and the list set above
						// stays shown.
						try {
							setupHeader(bannerUrl, response.getData().getThumb());
						} catch (Exception e) {
						}

					}
				}
			}

			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				// 请求之前，禁用下拉刷新操作
				swipeRefreshLayout.setEnabled(false);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// If a load-more fails, the loaded rows are kept. If a refresh fails, the list is
				// cleared and the error view is shown.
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
				// This undoes what onBefore did: the spinner stops, swiping is allowed again, and
				// the loading dialog is dismissed.
				swipeRefreshLayout.setRefreshing(false);
				swipeRefreshLayout.setEnabled(true);
				DialogUtils.dismissLoading();
			}
		};
	}

	@Override
	public String getUrl() {
		return "https://api.news-portal.example/index.php?m=api&c=content&a=financeList";
	}

	@Override
	public boolean hasToolbar() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initAdapter();
		View v = super.onCreateView(inflater, container, savedInstanceState);
		initShareButton();
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These keys must match the ones newInstance writes.
		if (getArguments() != null) {
			specialId = getArguments().getString("catid");
			title = getArguments().getString("title");
			ifShare = getArguments().getString("ifshare");
			shareUrl = getArguments().getString("shareurl");
			description = getArguments().getString("DES");
			thumb = getArguments().getString("THUMB");
		}
	}

	void initShareButton() {
		// The button appears only when ifShare is exactly "1" and shareUrl is non-null and
		// non-empty. Otherwise shareDialog stays null and onClick does nothing.
		if (ifShare != null && ifShare.equals("1") && shareUrl != null) {
			if (shareUrl.length() > 0) {
				shareDialog = new ShareDialog(activity);
				// rootView is looked up only after super.onCreateView has run in onCreateView.
				ImageView imageView = rootView.findViewById(R.id.toolbar_share);
				imageView.setVisibility(View.VISIBLE);
				imageView.setOnClickListener(this);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.toolbar_share:
				// The content is set again on each tap. The isShowing check stops a second tap
				// from showing the dialog twice.
				if (shareDialog != null && !shareDialog.isShowing()) {
					//分享
					shareDialog.setShareContent(title, description, thumb, shareUrl, specialId);
					shareDialog.show();
				}
				break;
			default:
				break;
		}
	}
}
