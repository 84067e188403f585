/*
 * Fills one news list row from a NewsBean, choosing the work by the holder's view type. bindItem
 * first recomputes the shared static widths from the screen width. Its switch then sets texts,
 * colors, visibility, view sizes and Glide image loads for that type, and for the nested types it
 * builds a RecyclerView or XBanner with a fresh adapter. Clicks inside nested lists and banners
 * turn the clicked entry into a NewsBean with a JSON round trip and pass it to NewsNavigator. The
 * width fields are written at the start of each call and read later in the same call.
 */
package cn.wellarix.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.HalfImageListAdapter;
import cn.e23.wellarix.adapter.NewsItemAdapter;
import cn.e23.wellarix.adapter.ScrollImageListAdapter;
import cn.e23.wellarix.adapter.SpecialListAdapter;
import cn.e23.wellarix.base.RoundedTransform;
import cn.e23.wellarix.model.CarouselBean;
import cn.e23.wellarix.model.HalfImageBean;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.ThumbZu;
import cn.e23.wellarix.model.XBannerModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Has only static members, so it is used without an instance and every bind shares the same width
 * fields.
 */
public final class NewsItemBinder {

    /**
     * Full screen width in pixels from the latest bindItem call; the special list title image is
     * sized from it.
     */
    static int screenWidth;
    /**
     * Half of the screen width that is left after 32dp.
     */
    static int itemWidth;
    /**
     * Screen width minus 20dp; the big picture and single wide picture cases size their images
     * from it.
     */
    static int contentWidth;
    /**
     * One third of the width left after 32dp and 20dp; each of the three pictures in TYPE_PICS
     * gets this width.
     */
    static int thirdWidth;

    //从多种格式的字符串中提取颜色
    private static String extractColor(String style) {
        // Returns the part of style before its first ';' whenever style contains '#' anywhere, and
        // an empty string otherwise. For "#ff0000;bold" it returns "#ff0000". For "bold" or null
        // it returns the empty string, which callers treat as no color given.
        if (style != null && style.length() > 0) {
            String[] style_array = style.split(";");
            // Because style contains '#', it is not made only of ';', so split keeps at least one
            // element and index 0 exists; with no ';' that element is the whole string.
            if (style.contains("#")) return style_array[0];
        }
        return "";
    }


    /**
     * Context is cast to Activity, so callers must pass an Activity. The widths are recomputed on
     * every bind. If dpToPx gives 96 for 32dp and 60 for 20dp on a 1080px screen, then itemWidth =
     * (1080-96)/2 = 492, contentWidth = 1080-60 = 1020, and thirdWidth = (1080-96-60)/3 = 308.
     */
    public static void bindItem(BaseViewHolder helper, final NewsBean item, final Context context) {
        // The four widths are written before the switch because the cases below read them. The
        // fields are static, so the values from the latest bind are the ones every caller sees.
        screenWidth = ScreenUtils.getScreenWidth((Activity)context);
        itemWidth = (screenWidth - DensityUtils.dpToPx(context, 32)) / 2;
        contentWidth = screenWidth - DensityUtils.dpToPx(context, 20);
        thirdWidth = (screenWidth - DensityUtils.dpToPx(context,32) - DensityUtils.dpToPx(context,20)) / 3;
        // Each case only touches view ids from the layout for its own view type; a view type with
        // no case leaves the row as it is.
        switch (helper.getItemViewType()) {
            // text item with a thumbnail
            case NewsBean.TYPE_NORMAL:
                // Glide loads asynchronously: the placeholder shows until the image arrives, and
                // the same picture replaces a failed load. CenterCrop runs before the 5-unit
                // rounded transform, so the corners are cut on the cropped image.
                Glide.with(context)
                        .load(item.getThumb())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.index_placeholder_pic)
                        .transform(new CenterCrop(context), new RoundedTransform(context, 5))
                        .error(R.mipmap.index_placeholder_pic)
                        .into((ImageView) helper.getView(R.id.news_item_img));

                helper.setText(R.id.news_item_title, item.getTitle());
                // Both branches set a color because RecyclerView reuses holders. Without the else,
                // a reused title could keep the previous row's color.
                if (extractColor(item.getStyle()).length() > 0) {
                    helper.setTextColor(R.id.news_item_title, Color.parseColor(extractColor(item.getStyle())));
                } else {
                    // extractColor("#202020") returns its input unchanged because it has no ';',
                    // so the default title color is #202020.
                    helper.setTextColor(R.id.news_item_title, Color.parseColor(extractColor("#" + "202020")));
                }


                // The word "bold" anywhere in style makes the title bold; the else resets it to
                // normal for the same reuse reason.
                if (item.getStyle() != null && item.getStyle().contains("bold")) {
                    helper.setTypeface(R.id.news_item_title, Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    helper.setTypeface(R.id.news_item_title, Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                helper.setText(R.id.news_item_label, item.getLabel());
                helper.setText(R.id.news_item_time, DateFormatter.formatShortDateTime(item.getInputtime()));

                // Label and time share one spot: a blank label shows the time, and any other label
                // is shown in place of the time.
                if (ValueChecker.isBlank(item.getLabel())) {
                    helper.setVisible(R.id.news_item_time, true);
                    helper.setVisible(R.id.news_item_label, false);
                } else {
                    helper.setVisible(R.id.news_item_time, false);
                    helper.setVisible(R.id.news_item_label, true);
                }
                // getCatid() must be non-null here, or equals throws NullPointerException. The
                // counter is hidden for category "44" or when allow_comment is 0; otherwise it
                // shows the taidu count followed by a fixed suffix.
                if (item.getCatid().equals("44") || item.getAllow_comment() == 0) {
                    helper.setVisible(R.id.news_item_num, false);
                } else {
                    helper.setText(R.id.news_item_num, item.getTaidu() + "态度");
                    helper.setVisible(R.id.news_item_num, true);

                }
                break;
            // big picture item
            case NewsBean.TYPE_BIG_PIC:
                helper.setText(R.id.news_big_pic_item_title, item.getTitle());

                if (extractColor(item.getStyle()).length() > 0) {
                    helper.setTextColor(R.id.news_big_pic_item_title, Color.parseColor(extractColor(item.getStyle())));
                }

                if (item.getStyle() != null && item.getStyle().contains("bold")) {
                    helper.setTypeface(R.id.news_big_pic_item_title, Typeface.defaultFromStyle(Typeface.BOLD));
                }


                // The praise and readings views get fixed text, not counts taken from item.
                helper.setText(R.id.news_big_pic_item_praise,"赞");
                if (item.getCatid().equals("44") || item.getAllow_comment() == 0) {
                    helper.setVisible(R.id.news_big_pic_item_reply, false);
                } else {

                    helper.setText(R.id.news_big_pic_item_reply, item.getTaidu() + "态度");
                    helper.setVisible(R.id.news_big_pic_item_reply, true);
                }
                helper.setText(R.id.news_big_pic_item_readings,"已阅");

                // The big picture row shows inputtime, like TYPE_NORMAL.
                helper.setText(R.id.news_big_pic_item_time, DateFormatter.formatShortDateTime(item.getInputtime()));
                helper.setText(R.id.news_big_pic_item_label, item.getLabel());
                if (ValueChecker.isBlank(item.getLabel())) {
                    helper.setVisible(R.id.news_big_pic_item_time, true);
                    helper.setVisible(R.id.news_big_pic_item_label, false);
                } else {
                    helper.setVisible(R.id.news_big_pic_item_time, false);
                    helper.setVisible(R.id.news_big_pic_item_label, true);
                }

                // The image box is contentWidth wide and half as tall; with contentWidth 1020 it
                // is 1020 x 510. These are RelativeLayout params, so the image view's parent must
                // be a RelativeLayout for them to be accepted at layout time.
                RelativeLayout.LayoutParams bigPicParams = new RelativeLayout.LayoutParams(
                        contentWidth, contentWidth / 2);
                bigPicParams.setMargins(0, 0, 0, 0);
                helper.getView(R.id.layout_big_pic_item_img).setLayoutParams(bigPicParams);


                if (ValueChecker.isNotBlank(item.getThumb())) {
                    Glide.with(context)
                            .load(item.getThumb())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.index_placeholder_point)
                            .transform(new CenterCrop(context), new RoundedTransform(context, 5))
                            .error(R.mipmap.index_placeholder_point)
                            .into((ImageView) helper.getView(R.id.layout_big_pic_item_img));
                }
                break;
            // three pictures item
            case NewsBean.TYPE_PICS:
                helper.setText(R.id.layout_pics_item_title, item.getTitle());

                if (ValueChecker.isBlank(item.getLabel())) {
                    helper.setVisible(R.id.layout_pics_item_label, false);
                    helper.setVisible(R.id.layout_pics_item_time, true);
                } else {
                    helper.setVisible(R.id.layout_pics_item_label, true);
                    helper.setVisible(R.id.layout_pics_item_time, false);
                }
                // The three picture row shows updatetime, while the cases above show inputtime.
                helper.setText(R.id.layout_pics_item_time, DateFormatter.formatShortDateTime(item.getUpdatetime()));
                helper.setText(R.id.layout_pics_item_label, item.getLabel());

                // Each picture is thirdWidth wide with a 3:2 ratio; thirdWidth 308 gives 308 x 205
                // (616 / 3 in integer division). The two 16dp margins around the middle picture
                // add 32dp, so the three pictures plus their gaps fill contentWidth: 3 x 308 + 96
                // = 1020.
                LinearLayout.LayoutParams sideParams = new LinearLayout.LayoutParams(
                        thirdWidth, thirdWidth * 2 / 3);
                LinearLayout.LayoutParams middleParams = new LinearLayout.LayoutParams(
                        thirdWidth, thirdWidth * 2 / 3);
                middleParams.setMargins(DensityUtils.dpToPx(context, 16), 0, DensityUtils.dpToPx(context, 16), 0);
                // The first and third pictures share one params object because neither needs
                // margins.
                helper.getView(R.id.layout_pics_item_pic1).setLayoutParams(sideParams);
                helper.getView(R.id.layout_pics_item_pic2).setLayoutParams(middleParams);
                helper.getView(R.id.layout_pics_item_pic3).setLayoutParams(sideParams);


                if (item.getCatid().equals("44") || item.getAllow_comment() == 0) {
                    helper.setVisible(R.id.layout_pics_item_num, false);
                } else {
                    helper.setText(R.id.layout_pics_item_num, item.getTaidu() + "态度");
                    helper.setVisible(R.id.layout_pics_item_num, true);
                }


                // When the parsed picture list is empty but the raw zu string is present, the list
                // is parsed from zu and stored back on item, so later binds of the same item skip
                // the parse.
                if (ValueChecker.isEmpty(item.getThumb_zu()) && !TextUtils.isEmpty(item.getZu())) {
                    item.setThumb_zu(Md5JsonUtils.fromJsonList(item.getZu(), ThumbZu.class));
                }

                if (ValueChecker.isNotEmpty(item.getThumb_zu())) {
                    // The three loads read indexes 0, 1 and 2. With fewer than three entries, the
                    // first missing index throws and the catch ends the block: loads already
                    // started still finish, and the pictures after it are not loaded.
                    try {
                        Glide.with(context)
                                .load(item.getThumb_zu().get(0).getUrl())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.mipmap.index_placeholder_pic)
                                .transform(new CenterCrop(context), new RoundedTransform(context, 5))
                                .error(R.mipmap.index_placeholder_pic)
                                .into((ImageView) helper.getView(R.id.layout_pics_item_pic1));

                        Glide.with(context)
                                .load(item.getThumb_zu().get(1).getUrl())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.mipmap.index_placeholder_pic)
                                .transform(new CenterCrop(context), new RoundedTransform(context, 5))
                                .error(R.mipmap.index_placeholder_pic)
                                .into((ImageView) helper.getView(R.id.layout_pics_item_pic2));


                        Glide.with(context)
                                .load(item.getThumb_zu().get(2).getUrl())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.mipmap.index_placeholder_pic)
                                .transform(new CenterCrop(context), new RoundedTransform(context, 5))
                                .error(R.mipmap.index_placeholder_pic)
                                .into((ImageView) helper.getView(R.id.layout_pics_item_pic3));
                    } catch (Exception e) {
                    }
                }
                break;
            // single wide picture item
            case NewsBean.TYPE_ONE_PIC:
                // Default height is 2/11 of contentWidth; with 1020 that is 2040 / 11 = 185.
                int height = contentWidth * 2 / 11;
                // picturescale is read as a height-to-width ratio: "0.5" with contentWidth 1020
                // gives 510. Text that fails to parse as a float leaves the default height.
                if (item.getPicturescale() != null) {
                    try {
                        float item_height = Float.parseFloat(item.getPicturescale())*contentWidth;
                        height = (int) item_height;
                    } catch (Exception e) {
                    }
                }
                LinearLayout.LayoutParams linearParams_one = new LinearLayout.LayoutParams(
                        contentWidth, height);
                // The 10dp side margins plus contentWidth, which is the screen minus 20dp, fill
                // the screen width exactly; the 6dp top margin adds space above.
                linearParams_one.setMargins(DensityUtils.dpToPx(context, 10), DensityUtils.dpToPx(context, 6), DensityUtils.dpToPx(context, 10), 0);
                helper.getView(R.id.layout_one_pic_item_img).setLayoutParams(linearParams_one);
                if (ValueChecker.isNotBlank(item.getThumb())) {
                    Glide.with(context)
                            .load(item.getThumb())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.index_placeholder_banner)
                            .transform(new CenterCrop(context), new RoundedTransform(context, 5))
                            .error(R.mipmap.index_placeholder_banner)
                            .into((ImageView) helper.getView(R.id.layout_one_pic_item_img));
                }
                break;
            // category title item
            case NewsBean.TYPE_CITY:
                helper.setText(R.id.cate_child_item_name, item.getTitle());
                // Category "28" gets a 16sp name, since setTextSize with one argument uses scaled
                // pixels.
                if (item.getCatid().equals("28")) {
                    TextView zhengwuTv = helper.getView(R.id.cate_child_item_name);
                    zhengwuTv.setTextSize(16);
                }
                break;
            // grid of half-width images
            case NewsBean.TYPE_PIC_HALF:
                List<HalfImageBean> thumb_half = item.getThumb_half();
                // A null list skips the whole grid setup, so the RecyclerView gets no new layout
                // manager or adapter in this bind.
                if (thumb_half != null) {
                    RecyclerView recyclerHalfView = helper.getView(R.id.id_recycler_view_half);
                    // The span count equals the number of images, so in a vertical grid they all
                    // sit in one row. An empty list still gets one span, because GridLayoutManager
                    // rejects a span count below 1.
                    GridLayoutManager gmm = new GridLayoutManager(context,
                            Math.max(1, item.getThumb_half().size()), RecyclerView.VERTICAL, false);
                    gmm.setAutoMeasureEnabled(true);
                    recyclerHalfView.setLayoutManager(gmm);

                    // dp_1 is read from resources as a whole pixel size.
                    int spacingPixels = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
                    //如果已经添加，不能再添加，要不然会重复添加！
                    if (recyclerHalfView.getItemDecorationCount() == 0) {
                        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(spacingPixels);
                        recyclerHalfView.addItemDecoration(spacesItemDecoration);
                    }
                    // A new adapter is built on every bind and replaces the one the reused
                    // RecyclerView held before.
                    HalfImageListAdapter half_adapter = new HalfImageListAdapter(context, item.getThumb_half());
                    half_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // The route depends on the entry's ztcatid, which must be non-null.
                            // "151" opens one fixed page, "205", "9999" and "207" open the
                            // half-image view for that entry, and any other value opens it as a
                            // news article. position indexes thumb_half, the same list the adapter
                            // was given.
                            if (thumb_half.get(position).getZtcatid().equals("151")) {
                                NewsNavigator.openHuYangPage(context);
                            } else if (thumb_half.get(position).getZtcatid().equals("205") || thumb_half.get(position).getZtcatid().equals("9999") || thumb_half.get(position).getZtcatid().equals("207")) {
                                NewsNavigator.openHalfImage(thumb_half.get(position), context);
                            } else {
                                // The entry is written to JSON and read back as a NewsBean, so the
                                // news screen gets a NewsBean built from the entry's fields.
                                NewsBean bean = JsonUtils.fromJson(JsonUtils.toJson(thumb_half.get(position)), NewsBean.class);
                                NewsNavigator.startNewsActivity(context, bean);
                            }
                        }
                    });
                    recyclerHalfView.setAdapter(half_adapter);
                }

                break;
            // carousel banner
            case NewsBean.TYPE_CAROUSEL:
                // A null carousel leaves all three lists empty, and the banner is still set up
                // with no data.
                final List<CarouselBean> thumb_carousel = item.getThumb_carousel();
                final List<String> carouselImgUrls = new ArrayList<>();
                List<XBannerModel> imgUrls = new ArrayList<>();
                final List<String> titles = new ArrayList<>();
                if (thumb_carousel != null) {
                    // Each carousel item adds one XBannerModel carrying its thumb in the same
                    // order. Banner positions therefore match thumb_carousel indexes, and the
                    // click listener relies on that.
                    for (CarouselBean c : thumb_carousel) {
                        carouselImgUrls.add(c.getThumb());
                        titles.add("");

                        XBannerModel bean = new XBannerModel();
                        bean.setUrl(c.getThumb());
                        imgUrls.add(bean);
                    }
                }

                XBanner xBanner = helper.
                        getView(R.id.xbanner);
                // The banner fills its parent's width and is a quarter of the screen width tall
                // (5/20); 1080 gives 270.
                LinearLayout.LayoutParams bannerparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth((Activity)context) * 5 / 20);
                xBanner.setLayoutParams(bannerparams);
                // Auto play is turned on only for two or more images, so a single image stays
                // still.
                xBanner.setAutoPlayAble(imgUrls.size() > 1);
                xBanner.setIsClipChildrenMode(true);
                xBanner.setBannerData(imgUrls);
                // XBanner calls this loader for each page view with the model at that position.
                // The view is cast to ImageView, so the banner's page views must be ImageViews.
                // DiskCacheStrategy.ALL keeps both the source and the transformed result, and
                // dontAnimate shows the image without Glide's fade.
                xBanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        XBannerModel ex_model = ((XBannerModel) model);
                        Glide.with(context).load(ex_model.getXBannerUrl()).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                placeholder(R.mipmap.index_placeholder_pic).
                                transform(new CenterCrop(context), new RoundedTransform(context, 5)).
                                dontAnimate().
                                error(R.mipmap.index_placeholder_pic).
                                into((ImageView) view);
                    }
                });

                xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        // position maps straight into thumb_carousel because imgUrls was built
                        // from it in the same order.
                        NewsBean news_bean = JsonUtils.fromJson(JsonUtils.toJson(thumb_carousel.get(position)), NewsBean.class);
                        NewsNavigator.startNewsActivity(context, news_bean);
                    }
                });

                break;
            // special list grid with a title image
            case NewsBean.TYPE_SPECIAL_LIST:
                RecyclerView recyclerSpecialList = helper.getView(R.id.id_recycler_special_list);
                // spanCount starts at 4 and is replaced by description parsed as an int; a
                // description that does not parse keeps 4.
                int spanCount = 4; // 列数
                if (item.getThumb_carousel() != null && item.getThumb_carousel().size() > 0) {
                    try {
                        spanCount = Integer.parseInt(item.getDescription());
                    } catch (Exception e) {
                    }

                    GridLayoutManager gm = new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false);
                    gm.setAutoMeasureEnabled(true);
                    recyclerSpecialList.setLayoutManager(gm);
                    // The adapter also gets the row's style string, along with the carousel
                    // entries.
                    SpecialListAdapter specialAdapter = new SpecialListAdapter(context, item.getThumb_carousel(), item.getStyle());
                    recyclerSpecialList.setAdapter(specialAdapter);

                    specialAdapter.setItemClickListener(new SpecialListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(CarouselBean item) {
                            // The click hands back the CarouselBean itself rather than a position,
                            // and it is converted to a NewsBean the same way as in the banner.
                            NewsBean news_bean = JsonUtils.fromJson(JsonUtils.toJson(item), NewsBean.class);
                            NewsNavigator.startNewsActivity(context, news_bean);
                        }
                    });
                }
                // The title image is loaded and sized only when the row has a non-empty thumb;
                // otherwise the view keeps the size it already has.
                if (item.getThumb() != null && item.getThumb().length() > 0) {
                    ImageView mImageSpecialTitleThumb = helper.getView(R.id.special_list_title_img);

                    Glide.with(context)
                            .load(item.getThumb())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.index_placeholder_pic)
                            .error(R.mipmap.index_placeholder_pic)
                            .into(mImageSpecialTitleThumb);


                    // The view's existing params are changed rather than replaced, so they stay
                    // the type the parent needs. A 1080px screen gives a 1080 x 162 box (1080 x 15
                    // / 100).
                    ViewGroup.LayoutParams para = mImageSpecialTitleThumb.getLayoutParams();
                    //设置固定宽度
                    para.width = screenWidth;
                    //高度为宽度的 15%
                    para.height = screenWidth * 15 / 100;

                    mImageSpecialTitleThumb.setLayoutParams(para);

                }
                break;
            // horizontally scrolling image list
            case NewsBean.TYPE_SCROLL_IMAGE:

                RecyclerView recyclerViewHorScrollImg = helper.getView(R.id.id_recyclerview_scroll_image_list);
                helper.setText(R.id.scroll_image_title, item.getTitle());
                // Without carousel entries only the title is set, and the list gets no layout
                // manager or adapter in this bind.
                if (item.getThumb_carousel() != null && item.getThumb_carousel().size() > 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    //设置为横向滚动
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerViewHorScrollImg.setLayoutManager(linearLayoutManager);


                    //只添加一次间距
                    if (recyclerViewHorScrollImg.getItemDecorationCount() == 0) {
                        // Spacing between scrolled images is 10dp, converted to pixels once when
                        // the decoration is first added.
                        int spacingPixels = DensityUtils.dpToPx(context, 10);
                        recyclerViewHorScrollImg.addItemDecoration(new SpacesItemDecoration(spacingPixels));
                    }
                    // Like the other nested lists, a fresh adapter replaces the previous one on
                    // each bind.
                    ScrollImageListAdapter horScrollAdapter = new ScrollImageListAdapter(context, item.getThumb_carousel());
                    recyclerViewHorScrollImg.setAdapter(horScrollAdapter);

                    horScrollAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The list is read from item at click time, and position indexes it
                            // in adapter order.
                            NewsBean news_bean = JsonUtils.fromJson(JsonUtils.toJson(item.getThumb_carousel().get(position)), NewsBean.class);
                            NewsNavigator.startNewsActivity(context, news_bean);
                        }
                    });
                }

                break;
            // financial special news list
            case NewsBean.TYPE_SPECIAL_TITLE:
                // thumb_zu is written to JSON with Gson and read back as a NewsBean list. Each
                // entry then becomes a full news item for NewsItemAdapter and for the click
                // handler below.
                List<NewsBean> list_h2_news = JsonUtils.fromJsonList(new Gson().toJson(item.getThumb_zu()), NewsBean.class);
                TextView tv = helper.getView(R.id.financialTitle);
                tv.setText(item.getTitle());
                RecyclerView rv = helper.getView(R.id.id_recycler_view_financial_special);
                // A vertical LinearLayoutManager with auto measure lets the nested list size
                // itself to its rows inside the outer row.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                mLayoutManager.setAutoMeasureEnabled(true);
                rv.setLayoutManager(mLayoutManager);


                // list_h2_news is handed to the adapter and also captured by the listener, so
                // position always refers to this list.
                NewsItemAdapter headlineadapter = new NewsItemAdapter(context, list_h2_news);
                rv.setAdapter(headlineadapter);
                headlineadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        // The clicked entry is already a NewsBean, so it is opened directly with
                        // no further conversion.
                        NewsNavigator.startNewsActivity(context, list_h2_news.get(position));
                    }
                });
                break;

        }
    }
}
