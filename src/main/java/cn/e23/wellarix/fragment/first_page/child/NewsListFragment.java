/*
 * A fragment that shows one category's news in a grid RecyclerView, first from a LitePal cache and
 * then from a paged network request. initData reads the cached NewsData row for catId, rebuilds
 * its nested lists from their JSON string fields and shows them. It calls onRefresh when the cache
 * is missing, empty or older than two minutes. The response handler from getCallback merges and
 * reshapes each page, rebuilds the banner header through setupBanner, and on a first-page load
 * replaces the cached row. The adapter is built in onCreateView, so initData and every callback
 * rely on it existing by then; catId and the share fields come only from the Bundle that
 * newInstance writes and onCreate reads.
 */
package cn.e23.wellarix.fragment.first_page.child;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.NewsItemAdapter;
import cn.e23.wellarix.adapter.sea.SeaBarListAdapter;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.base.RoundedTransform;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.CarouselBean;
import cn.e23.wellarix.model.ConfigResponse;
import cn.e23.wellarix.model.FamousBean;
import cn.e23.wellarix.model.HalfImageBean;
import cn.e23.wellarix.model.KuaiBaoBean;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.NewsData;
import cn.e23.wellarix.model.NewsListResponse;
import cn.e23.wellarix.model.SeaBean;
import cn.e23.wellarix.model.ThumbBean;
import cn.e23.wellarix.model.XBannerModel;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.JsonUtils;
import cn.wellarix.utils.NewsNavigator;
import cn.wellarix.utils.ScreenUtils;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.DialogUtils;
import cn.e23.wellarix.views.ShareDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 新闻列表
 */

public class NewsListFragment extends BaseListFragment implements View.OnClickListener {

    /**
     * Header view inflated once by setupBanner and reused on later calls; it is detached from its
     * old parent before being added again.
     */
    protected View bannerView;
    protected NewsItemAdapter adapter;
    /**
     * Thumbs from the cache or from the last refresh; each non-load-more response clears and
     * refills this list in place.
     */
    protected List<ThumbBean> thumbList;
    /**
     * Kept in step with the adapter's rows: refreshes replace it and load-more pages append to it.
     */
    protected List<NewsBean> newsList;
    /**
     * Category id sent as the "catid" request parameter; specific values also pick the grid width,
     * the list shape and the cache parsing branches below.
     */
    protected String catId;
    protected int fType;
    protected String title;
    protected String shareThumb;
    protected String shareDescription;
    protected ShareDialog shareDialog;
    protected String shareUrl;
    /**
     * The toolbar share button is only shown when this is "1" and the other conditions in
     * initShareButton hold.
     */
    protected String ifShare;
    protected boolean hasBar;

    protected XBanner banner;
    /**
     * Only the thumbs that have a non-blank image, in the order they are shown, so a banner click
     * position indexes straight into this list.
     */
    protected List<ThumbBean> bannerThumbs = new ArrayList<>();

    /**
     * Span count is 4 for catId "10", 3 for "28" and "25", and 2 otherwise; the span lookup set in
     * initAdapter then lets each row cover getSpanSize of these columns.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if (!catId.isEmpty() && catId.equals("10")) {
            return new GridLayoutManager(activity, 4);
        } else if (!catId.isEmpty() && catId.equals("28")) {
            return new GridLayoutManager(activity, 3);
        }else if (!catId.isEmpty() && catId.equals("25")) {
            return new GridLayoutManager(activity, 3);
        }
        return new GridLayoutManager(activity, 2);
    }

    @Override
    public String getTitleText() {
        return title;
    }

    @Override
    public String getUrl() {
        return "https://api.example/index.php?m=api&c=content&a=newsList";
    }

    /**
     * Sends only catid and a fixed version of "4"; isLoadMore is not read, so this method adds no
     * page value.
     */
    @Override
    public Map<String, String> getParams(boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        params.put("catid", catId);
        params.put("version", "4");
        return params;
    }

    @Override
    public boolean hasToolbar() {
        return hasBar;
    }

    /**
     * Shows cached data first when the service is accepted, then decides whether a network refresh
     * is needed.
     */
    @Override
    public void initData() {
        // Without acceptance the cache is neither read here nor written in the response handler,
        // so every visit loads from the network.
        if (!CommonUtils.isServiceAccepted(App.getInstance())) {
            onRefresh();
            return;
        }
        // The eager find also loads the row's associated news and thumb lists; only the first row
        // is used, and the response handler deletes all rows for this catid before saving a new
        // one.
        List<NewsData> list = DataSupport.where("catid = ?", catId).find(NewsData.class, true);
        if (list != null && list.size() > 0) {
            NewsData data = list.get(0);
            thumbList = data.getThumb();
            // For "10" the cached news is reordered by arrangeBumenNews, the same way network
            // pages for that category are.
            if (!catId.isEmpty() && catId.equals("10")) {
                newsList = arrangeBumenNews(data.getNews_bumen());
            } else {
                newsList = data.getNews();
            }
            // Nested lists were stored as JSON strings, so they are parsed back only for the play
            // types that carry them: 8 under "150", 14 under "6" and 9 under "213".
            if (catId.equals("150")) {
                for (NewsBean news : newsList) {
                    if (news.getPlaytype() == 8) {
                        news.setNews_famous(new Gson().fromJson(news.getFamous(), new TypeToken<List<FamousBean>>() {
                        }.getType()));
                    }
                }
            } else if (catId.equals("6")) {
                for (NewsBean news : newsList) {
                    if (news.getPlaytype() == 14) {
                        news.setNews_express(new Gson().fromJson(news.getExpressString(), new TypeToken<List<KuaiBaoBean>>() {
                        }.getType()));
                    }
                }
            } else if (catId.equals("213")) {
                for (NewsBean news : newsList) {
                    if (news.getPlaytype() == 9) {
                        news.setSeas(new Gson().fromJson(news.getSeaString(), new TypeToken<List<SeaBean>>() {
                        }.getType()));
                    }
                }
                // Only the first thumb has its sea bar serialized when the cache is written, so
                // only that thumb is restored here.
                if (thumbList != null && thumbList.size() > 0) {
                    Gson gson = new Gson();
                    ThumbBean bean = thumbList.get(0);

                    bean.setSeaBar(gson.fromJson(bean.getSeaBarStr(), new TypeToken<List<NewsBean>>() {
                    }.getType()));
                }
            }
            // Half images (play type 10) and carousels (play types 20, 21, 22) are restored for
            // every category.
            for (NewsBean news : newsList) {
                if (news.getPlaytype() == 10) {
                    news.setThumb_half(new Gson().fromJson(news.getHalf_String(), new TypeToken<List<HalfImageBean>>() {
                    }.getType()));
                }
                if (news.getPlaytype() == 20 || news.getPlaytype() == 21  || news.getPlaytype() == 22) {
                    news.setThumb_carousel(new Gson().fromJson(news.getCarousel_string(), new TypeToken<List<CarouselBean>>() {
                    }.getType()));
                }
            }
            // Seconds since the epoch, written when the cache was saved.
            int lastUpdate = data.getLastUpDate();
            if (newsList != null && newsList.size() > 0) {
                adapter.setNewData(newsList);
                // A cached page with fewer than 20 items counts as the last page; "28" and "150"
                // always pass true, others use loadMoreEndGone. Example: 12 cached items in "28"
                // gives loadMoreEnd(true).
                if (newsList.size() < 20) {
                    adapter.loadMoreEnd(!catId.equals("28") && !catId.equals("150") ? loadMoreEndGone : true);
                }
                // The banner is built from the cached thumbs before any refresh, so the header
                // appears at once.
                setupBanner(thumbList);

                //判断缓存是否过期
                if (System.currentTimeMillis() / 1000 - lastUpdate > 2 * 60) {
                    // Example: saved at 1000 and now 1130 gives 130 seconds, over 120, so a
                    // refresh starts while the cached rows stay visible until the response
                    // replaces them.
                    onRefresh();
                }
            } else {
                onRefresh();
            }
        } else {
            onRefresh();
        }
    }

    /**
     * Both toolbar share ids open the same dialog; nothing happens unless initShareButton created
     * it and it is not already showing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.detail_toolbar_share || id == R.id.toolbar_share) {
            if (shareDialog != null) {
                if (!shareDialog.isShowing()) {
                    shareDialog.setShareContent(title, shareDescription, shareThumb, shareUrl, catId);
                    shareDialog.show();
                }
            }
        }
    }

    /**
     * Bundle keys here must match those read in onCreate; hasBar and ifShare together with
     * shareUrl decide whether a share button appears.
     */
    public static NewsListFragment newInstance(String catid, int f_type, String title, String desc, String thumb, boolean hasBar, String shareUrl, String ifShare) {
        NewsListFragment fg = new NewsListFragment();
        Bundle b = new Bundle();
        b.putString("cat_id", catid);
        b.putInt("f_type", f_type);
        b.putString("DES", desc);
        b.putString("THUMB", thumb);
        b.putBoolean("has_bar", hasBar);
        b.putString("title", title);
        b.putString("shareurl", shareUrl);
        b.putString("ifshare", ifShare);
        fg.setArguments(b);
        return fg;
    }

    /**
     * Opens the tapped row; the row is read from this fragment's adapter field, not from the
     * adapter parameter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
        NewsBean bean = this.adapter.getItem(position);
        switch (this.adapter.getItem(position).getItemType()) {
            // Rows of these item types do nothing when tapped as a whole row.
            case 10:
            case 8:
            case 15:
            case 20:
            case 21:
            case 22:
                break;
            default:
                // Special topic ids open a dedicated screen chosen by TAG. "150" opens the famous
                // list (TAG 58).
                if (bean.getZtcatid() != null && bean.getZtcatid().equals("205")) {//专题
                    intent.putExtra("TAG", 46);
                    intent.putExtra("catid", bean.getZtcatid());
                    intent.putExtra("title", bean.getTitle());
                    startActivity(intent);
                } else if (bean.getZtcatid() != null && bean.getZtcatid().equals("206")) {//专题
                    intent.putExtra("TAG", 47);
                    intent.putExtra("catid", bean.getZtcatid());
                    intent.putExtra("title", bean.getTitle());
                    startActivity(intent);
                } else if (bean.getZtcatid() != null && bean.getZtcatid().equals("207")) {//专题
                    intent.putExtra("TAG", 48);
                    intent.putExtra("catid", bean.getZtcatid());
                    intent.putExtra("title", bean.getTitle());
                    startActivity(intent);
                } else if (bean.getZtcatid() != null && bean.getZtcatid().equals("150")) {//专题
                    intent.putExtra("TAG", 58);
                    intent.putExtra("URL", bean.getZtcatid());
                    intent.putExtra("TITLE", bean.getTitle());
                    startActivity(intent);
                }
                else {
                    // Ordinary rows carry the category title along to the news screen opened by
                    // NewsNavigator.
                    bean.setCatName(getTitleText());
                    NewsNavigator.startNewsActivity(activity, bean);
                }
                break;
        }
    }

    /**
     * All fields stay unset when there are no arguments, so getLayoutManager and initData need the
     * Bundle from newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            catId = getArguments().getString("cat_id");
            hasBar = getArguments().getBoolean("has_bar", false);
            fType = getArguments().getInt("f_type");
            title = getArguments().getString("title");
            ifShare = getArguments().getString("ifshare");
            shareUrl = getArguments().getString("shareurl");
            shareDescription = getArguments().getString("DES");
            shareThumb = getArguments().getString("THUMB");
            String str1 = "demoapp 示例配置脚本";
            String jiami = Base64.encodeToString(str1.getBytes(), Base64.DEFAULT);

            byte[] jiemi = Base64.decode(jiami.getBytes(), Base64.DEFAULT);
            String str2 = new String(jiemi);
            init();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initAdapter();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initShareButton();
        return view;
    }

    private void init() {

    }

    @Override
    public boolean showsTitleBar() {
        return false;
    }

    @Override
    public BaseMultiItemQuickAdapter getAdapter() {
        return adapter;
    }

    /**
     * isLoadMore is captured so each callback knows whether its response appends a page or
     * replaces the list.
     */
    @Override
    public ObjectCallback getCallback(final boolean isLoadMore) {
        return new ObjectCallback<NewsListResponse>() {
            @Override
            public void onResponse(NewsListResponse response, int id) {
                // A null or non-200 response marks the footer failed on load-more; on refresh it
                // clears the rows and shows errorView.
                if (response == null || response.getCode() != 200) {
                    if (isLoadMore) {
                        adapter.loadMoreFail();
                    } else {
                        adapter.setNewData(null);
                        adapter.setEmptyView(errorView);
                    }
                    return;
                }
                NewsData data = response.getData();
                if (data != null) {

                    List<NewsBean> remotelist;
                    // Builds the page list per category; "10" goes through arrangeBumenNews on
                    // every page.
                    if (!catId.isEmpty() && catId.equals("10")) {
                        remotelist = arrangeBumenNews(data.getNews_bumen());
                    } else if (!catId.isEmpty() && catId.equals("28")) {
                        // "28" puts district news first, flagged as area news, followed by the
                        // regular news.
                        remotelist = data.getNews_district();
                        for (int i = 0; i < remotelist.size(); i++) {
                            remotelist.get(i).setAreaNews(true);
                        }
                        remotelist.addAll(data.getNews());
                    }else if (!catId.isEmpty() && catId.equals("25") && pageIndex == 1 ) {
                        remotelist = data.getNews_video();
                        for (int i = 0; i < data.getNews().size(); i++) {
                            data.getNews().get(i).setAreaNews(true);
                        }

                        remotelist.addAll(data.getNews());
                    }
                    else {
                        remotelist = data.getNews();
                    }


                    final List<ThumbBean> thumbBeen = data.getThumb();
                    if (ValueChecker.isNotEmpty(remotelist)) {
                        // Outside category "25", any item whose catid is "25" is rewritten to "26"
                        // before it is shown or cached.
                        if (!catId.equals("25")){
                            for (int i = 0; i < remotelist.size(); i++) {
                                if (remotelist.get(i).getCatid().equals("25")){
                                    remotelist.get(i).setCatid("26");
                                }
                            }
                        }

                        // Load-more appends to both lists; "10" never takes this branch, so every
                        // "10" response replaces the whole list.
                        if (isLoadMore && !catId.equals("10")) {
                            newsList.addAll(remotelist);
                            adapter.addData(remotelist);
                            adapter.loadMoreComplete();
                        } else {
                            // Lists are reset in place rather than replaced, so other references
                            // to them see the new contents.
                            if (newsList == null) {
                                newsList = new ArrayList<>();
                            } else {
                                newsList.clear();
                            }
                            if (thumbList == null) {
                                thumbList = new ArrayList<>();
                            } else {
                                thumbList.clear();
                            }
                            // On the first page of "150" the whole remote list is replaced by one
                            // synthetic playtype 8 row, id "9999", holding news_special; that
                            // single row is also what gets cached.
                            if (catId.equals("150") && pageIndex == 1) {

                                List<FamousBean> fmb = data.getNews_special();
                                NewsBean newsBean = new NewsBean();
                                newsBean.setNews_famous(fmb);
                                newsBean.setNewsId("9999");
                                newsBean.setCatid(catId);
                                newsBean.setPlaytype(8);
                                remotelist.clear();
                                remotelist.add(0, newsBean);
                                newsList.addAll(remotelist);
                                adapter.setNewData(remotelist);
                            } else if (catId.equals("6") && pageIndex == 1) {
                                List<KuaiBaoBean> kuaiBaos = data.getNews_express();
                                if (kuaiBaos != null && kuaiBaos.size() > 0) {
                                    NewsBean newsBean = new NewsBean();
                                    newsBean.setNews_express(kuaiBaos);
                                    newsBean.setNewsId("9999");
                                    newsBean.setCatid(catId);
                                    newsBean.setPlaytype(14);
                                    remotelist.add(0, newsBean);
                                }
                                newsList.addAll(remotelist);
                                adapter.setNewData(remotelist);
                            } else if (catId.equals("213") && pageIndex == 1) {
                                List<SeaBean> fmb = data.getNews_sea();
                                NewsBean newsBean = new NewsBean();
                                newsBean.setSeas(fmb);
                                newsBean.setNewsId("9999");
                                newsBean.setCatid(catId);
                                newsBean.setPlaytype(9);
                                remotelist.add(0, newsBean);
                                newsList.addAll(remotelist);
                                adapter.setNewData(remotelist);

                                List<NewsBean> xly = data.getNews_eatliverow();
                                if (thumbBeen != null && thumbBeen.size() > 0) {
                                    ThumbBean bean = thumbBeen.get(0);
                                    bean.setSeaBar(xly);
                                }
                            } else {
                                // For these five ids a refresh shows no rows: newsList stays empty
                                // and the adapter's data is left as it was.
                                if (!catId.equals("210") && !catId.equals("211") && !catId.equals("206") && !catId.equals("205") && !catId.equals("207")) {
                                    newsList.addAll(remotelist);
                                    adapter.setNewData(remotelist);
                                }
                            }
                            // An empty or null thumb list adds nothing, and setupBanner then
                            // removes the header.
                            if (ValueChecker.isNotEmpty(thumbBeen)) {
                                thumbList.addAll(thumbBeen);
                            }
                            setupBanner(thumbBeen);
                            if (CommonUtils.isServiceAccepted(App.getInstance())) {
                                // Caching runs only after the old rows for this catid are deleted,
                                // so the cache keeps at most one NewsData per category from this
                                // path.
                                final List<NewsBean> listToCache = remotelist;
                                DataSupport.deleteAllAsync(NewsData.class, "catid = ?", catId).listen(new UpdateOrDeleteCallback() {
                                    @Override
                                    public void onFinish(int rowsAffected) {
                                        NewsData data = new NewsData();
                                        data.setCatid(catId);
                                        data.setLastUpDate((int) (System.currentTimeMillis() / 1000));
                                        for (NewsBean news : listToCache) {
                                            // Nested lists are flattened into string fields
                                            // because those are what get stored; empty lists
                                            // become "" and initData parses the strings back.
                                            news.setZu(ValueChecker.isNotEmpty(news.getThumb_zu()) ? new Gson().toJson(news.getThumb_zu()) : "");
                                            news.setHalf_String(ValueChecker.isNotEmpty(news.getThumb_half()) ? new Gson().toJson(news.getThumb_half()) : "");
                                            news.setFamous(ValueChecker.isNotEmpty(news.getNews_famous()) ? new Gson().toJson(news.getNews_famous()) : "");
                                            news.setSeaString(ValueChecker.isNotEmpty(news.getSeas()) ? new Gson().toJson(news.getSeas()) : "");
                                            news.setExpressString(ValueChecker.isNotEmpty(news.getNews_express()) ? new Gson().toJson(news.getNews_express()) : "");
                                            news.setCarousel_string(ValueChecker.isNotEmpty(news.getThumb_carousel()) ? new Gson().toJson(news.getThumb_carousel()) : "");
                                            news.save();
                                            data.getNews().add(news);
                                        }
                                        // Counter that limits sea bar serialization to the first
                                        // thumb, matching initData, which only restores thumb 0.
                                        int f = 0;
                                        // A response without a thumb list caches no thumbs.
                                        for (ThumbBean bean : thumbBeen != null ? thumbBeen : new ArrayList<ThumbBean>()) {
                                            if (f == 0) {
                                                bean.setSeaBarStr(ValueChecker.isNotEmpty(bean.getSeaBar()) ? new Gson().toJson(bean.getSeaBar()) : "");
                                                f++;
                                            }
                                            bean.setZu(ValueChecker.isNotEmpty(bean.getThumb_zu()) ? new Gson().toJson(bean.getThumb_zu()) : "");
                                            bean.save();
                                            data.getThumb().add(bean);
                                        }
                                        // The save result is not checked; a failed save leaves no
                                        // row, and the next initData then refreshes from the
                                        // network.
                                        data.saveAsync().listen(new SaveCallback() {
                                            @Override
                                            public void onFinish(boolean success) {

                                            }
                                        });
                                    }
                                });
                            }
                        }
                        // A page of 20 or more items moves pageIndex on; fewer ends paging.
                        // Example: on the first page of "6", 19 news plus the express row makes
                        // 20, so pageIndex still advances.
                        if (remotelist.size() >= 20 && !catId.equals("10")) {
                            pageIndex++;
                        } else {
                            // "28", "10" and "150" always pass true; other categories pass
                            // loadMoreEndGone.
                            adapter.loadMoreEnd(!catId.equals("28") && !catId.equals("10") && !catId.equals("150") ? loadMoreEndGone : true);
                        }
                    } else {
                        // An empty page ends load-more; an empty refresh clears the rows and shows
                        // emptyView.
                        if (isLoadMore) {
                            adapter.loadMoreEnd(!catId.equals("28") && !catId.equals("10") && !catId.equals("150") ? loadMoreEndGone : true);
                        } else {
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                } else {
                    // A response without data is handled the same way as an empty list.
                    if (isLoadMore) {
                        adapter.loadMoreEnd(!catId.equals("28") && !catId.equals("10") && !catId.equals("150") ? loadMoreEndGone : true);
                    } else {
                        adapter.setNewData(null);
                        adapter.setEmptyView(emptyView);
                    }

                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (isLoadMore) {
                    swipeRefreshLayout.setEnabled(false);
                } else {
                    swipeRefreshLayout.setRefreshing(true);
                    adapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (isLoadMore) {
                    adapter.loadMoreFail();
                } else {
                    adapter.setNewData(null);
                    adapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (isLoadMore) {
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

    private void initAdapter() {
        // Starts with no data; initData or the first response fills it.
        adapter = new NewsItemAdapter(activity, null);
        // Each row covers as many grid columns as its NewsBean getSpanSize returns, for example 2
        // of 2 in the default grid, making it full width.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return adapter.getData().get(i).getSpanSize();
            }
        });
    }

    void initShareButton() {
        // The button appears only with a toolbar, ifShare "1" and a non-empty shareUrl; any
        // exception here leaves the button hidden.
        try {
            if (hasBar && ifShare != null && ifShare.equals("1") && shareUrl != null && shareUrl.length() > 0) {
                shareDialog = new ShareDialog(activity);
                ImageView share = rootView.findViewById(R.id.toolbar_share);
                share.setVisibility(View.VISIBLE);
                share.setOnClickListener(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A non-empty list adds the banner header at position 0; an empty or null list removes it.
     */
    protected void setupBanner(final List<ThumbBean> list) {
        if (ValueChecker.isNotEmpty(list)) {
            // Inflation, the tab row and the click listeners are set up only on the first call, so
            // the tab row reflects only the first list that built the header.
            if (bannerView == null) {
                ConfigResponse.DataBean configData = CommonUtils.loadConfig();
                bannerView = activity.getLayoutInflater().inflate(R.layout.layout_banner, (ViewGroup) recyclerView.getParent(), false);
                if (configData != null && configData.getImageBackgroundColor() != null) {
                    // The background comes from the loaded config and is only set when a color
                    // string is present.
                    bannerView.setBackgroundColor(Color.parseColor(configData.getImageBackgroundColor()));
                }
                banner = bannerView.findViewById(R.id._banner);
                final RecyclerView tabView = bannerView.findViewById(R.id.id_recycler_view_banner_tab);
                tabView.setVisibility(View.GONE);
                if (list != null && list.size() > 0) {
                    final ThumbBean bean = list.get(0);
                    // The tab row stays hidden unless the first thumb has sea bar items; the grid
                    // span count equals the number of items.
                    if (bean.getSeaBar() != null && bean.getSeaBar().size() > 0) {
                        tabView.setVisibility(View.VISIBLE);
                        final GridLayoutManager gridLM = new GridLayoutManager(activity, bean.getSeaBar().size(), GridLayoutManager.HORIZONTAL, false);
                        gridLM.setAutoMeasureEnabled(true);
                        tabView.setLayoutManager(gridLM);
                        BaseQuickAdapter<NewsBean, BaseViewHolder> tabAdapter = new SeaBarListAdapter(activity, bean.getSeaBar());
                        tabAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // The item is read from the bean captured when the header was
                                // first built.
                                NewsBean barItem = bean.getSeaBar().get(position);
                                // Only these three topic ids start a screen, each with its own TAG
                                // and extras; any other id does nothing.
                                if (barItem.getZtcatid().equals("181")) {
                                    Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                                    intent.putExtra("TAG", 50);
                                    intent.putExtra("catid", barItem.getZtcatid());
                                    intent.putExtra("title", barItem.getTitle());
                                    activity.startActivity(intent);
                                }else if (barItem.getZtcatid().equals("182")) {
                                    Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                                    intent.putExtra("TAG", 49);
                                    intent.putExtra("FILENAME", "home.html");
                                    intent.putExtra("HASBAR", true);
                                    intent.putExtra("TITLEID", "香海住宿");
                                    activity.startActivity(intent);
                                }else if (barItem.getZtcatid().equals("183")) {
                                    Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                                    intent.putExtra("TAG", 44);
                                    activity.startActivity(intent);
                                }
                            }
                        });
                        tabView.setAdapter(tabAdapter);
                    }
                }
                // Banner height is screen width times 4/7 in integer math; a 1080 px screen gives
                // 4320 / 7 = 617 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(activity) * 4 / 7);
                banner.setLayoutParams(params);
                banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                        // position counts the shown pages, which skip thumbs without an image.
                        ThumbBean bean = bannerThumbs.get(position);
                        // Types map to TAGs 4→13, 6→14, 1→4, 3→6, 2→3 and 5→8; type 4 without a
                        // URL opens nothing, and an unmatched type starts the activity with no
                        // TAG.
                        int type = bean.getType();
                        if (type == 4) {
                            if (bean.getUrl() == null || bean.getUrl().isEmpty()) {
                                return;
                            }
                            intent.putExtra("TAG", 13);
                            // A JSON round trip turns the ThumbBean into a NewsBean for the
                            // screens that expect one.
                            intent.putExtra("SERIALIZABLE", JsonUtils.fromJson(JsonUtils.toJson(bean), NewsBean.class));
                        } else if (type == 6) {
                            intent.putExtra("TAG", 14);
                            intent.putExtra("TITLE", bean.getTitle());
                            intent.putExtra("URL", bean.getZtcatid());
                            intent.putExtra("SERIALIZABLE", JsonUtils.fromJson(JsonUtils.toJson(bean), NewsBean.class));
                        } else if (type == 1) {
                            intent.putExtra("TAG", 4);
                            intent.putExtra("SERIALIZABLE", bean);
                        } else if (type == 3) {
                            intent.putExtra("TAG", 6);
                            intent.putExtra("URL", bean.getZtcatid());
                        } else if (type == 2) {
                            intent.putExtra("TAG", 3);
                            intent.putExtra("SERIALIZABLE", JsonUtils.fromJson(JsonUtils.toJson(bean), NewsBean.class));
                        } else if (type == 5) {
                            intent.putExtra("TAG", 8);
                            intent.putExtra("SERIALIZABLE", bean);
                        }
                        startActivity(intent);
                    }
                });


            } else {
                // A view can have only one parent, so the reused header is detached before
                // addHeaderView adds it again.
                ViewParent parent = bannerView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(bannerView);
                }
            }
            adapter.addHeaderView(bannerView, 0);
            List<XBannerModel> bannerModels = new ArrayList<>();
            List<String> bannerTitles = new ArrayList<>();
            // bannerThumbs is rebuilt in the same loop as the models, so banner positions keep
            // matching the thumbs.
            bannerThumbs.clear();
            for (ThumbBean item : list) {
                if (ValueChecker.isNotBlank(item.getThumb())) {
                    bannerThumbs.add(item);
                    bannerTitles.add(item.getTitle());
                    XBannerModel xBannerModel = new XBannerModel();
                    xBannerModel.setTitle(item.getTitle());
                    xBannerModel.setUrl(item.getThumb());
                    bannerModels.add(xBannerModel);
                }
            }
            // Auto play only runs when more than one image is shown.
            banner.setAutoPlayAble(bannerModels.size() > 1);
            banner.setIsClipChildrenMode(true);
            banner.setBannerData(bannerModels);
            banner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    XBannerModel bannerModel = (XBannerModel) model;
                    // Images are center-cropped, then given rounded corners of radius 5, with the
                    // same placeholder used while loading and on error.
                    Glide.with(activity).load(bannerModel.getXBannerUrl())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.index_placeholder_pic)
                            .transform(new CenterCrop(activity), new RoundedTransform(activity, 5))
                            .error(R.mipmap.index_placeholder_pic)
                            .into((ImageView) view);
                }
            });
        } else {
            // Removes the header only if it was ever inflated.
            if (bannerView != null) {
                adapter.removeHeaderView(bannerView);
            }
        }
    }


    /**
     * 部门介绍较为特殊，单独处理
     */
    private List<NewsBean> arrangeBumenNews(List<NewsBean> input) {
        // Splits items by getBh: "1" goes to the top group and everything else keeps its order
        // after it. An item whose check throws is skipped and dropped.
        List<NewsBean> topList = new ArrayList<>();
        List<NewsBean> result = new ArrayList<>();
        int addNumber = 0;
        for (int i = 0; i < input.size(); i++) {
            NewsBean bean = input.get(i);
            try {
                if (bean.getBh().equals("1")) {
                    topList.add(bean);
                } else {
                    result.add(bean);
                }
            } catch (Exception e) {
            }

        }

        // Pads the top group to fill out rows of four, matching the 4-column grid used for "10".
        // Example: 5 top items gives 4 - 1 = 3 fillers; 4 items gives 4 - 0 = 4, a whole extra
        // row; no top items gives none.
        addNumber = topList.size() > 0 ? 4 - (topList.size() % 4) : 0;

        List<NewsBean> lastResult = new ArrayList<>();

        // A marker row with catid "pic" always comes first, even when the input is empty.
        NewsBean firstInsert = new NewsBean();
        firstInsert.setCatid("pic");
        lastResult.add(firstInsert);

        lastResult.addAll(topList);

        for (int i = 0; i < addNumber; i++) {
            // Fillers have catid "hidden" and title "隐藏" and carry no other data.
            NewsBean bean = new NewsBean();
            bean.setCatid("hidden");
            bean.setTitle("隐藏");
            lastResult.add(bean);
        }


        lastResult.addAll(result);
        return lastResult;
    }
}
