/*
 * Binds a mixed news feed in a RecyclerView, using each NewsBean's item type to pick one of
 * sixteen row layouts registered in the constructor, then filling that row in convert. A few types
 * are bound here: department labels, a nested grid of famous people, four sea-scenery images, a
 * rotating flash-news banner with read-aloud, a horizontal hotline list and a single hotline case
 * card. Every other type is passed to NewsItemBinder. The read-aloud feature shares state across
 * rows. speakState, voiceIcon and voiceAnimation are fields that the last bound flash-news row
 * overwrites. A speech synthesizer is built on the first voice click and reports back through
 * synthesizerListener, which moves speakState between idle, playing and paused.
 */
package cn.e23.wellarix.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.base.RoundedTransform;
import cn.e23.wellarix.model.CarouselBean;
import cn.e23.wellarix.model.FamousBean;
import cn.e23.wellarix.model.KuaiBaoBean;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.SeaBean;
import cn.wellarix.utils.DateFormatter;
import cn.wellarix.utils.DensityUtils;
import cn.wellarix.utils.JsonUtils;
import cn.wellarix.utils.NewsItemBinder;
import cn.wellarix.utils.NewsNavigator;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ScreenUtils;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.DialogUtils;
import cn.e23.wellarix.views.textbannerView.OnBannerItemClickListener;
import cn.e23.wellarix.views.textbannerView.TextBannerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

public class NewsItemAdapter extends BaseMultiItemQuickAdapter<NewsBean, BaseViewHolder> implements
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Only the synthesizerListener callbacks change this value; the voice-icon click reads it to
     * choose between starting, pausing and resuming.
     */
    public int speakState = 3;//1 播放中, 2 暂停, 3 空闲
    /**
     * Reassigned each time a flash-news row is bound, so the speech callbacks act on the icon of
     * the most recently bound row.
     */
    public ImageView voiceIcon;
    public AnimationDrawable voiceAnimation;//动画
    private Context context;
    /**
     * Created on the first voice-icon click by initSynthesizer and reused for every later click.
     */
    private SpeechSynthesizer synthesizer; // 语音合成对象

    private int screenWidth;
    private int halfImageWidth;//图占屏幕宽度一半的图片宽度
    private int bigImageWidth;//图占屏幕宽度的图片宽度
    private int threeImageWidth;//3张图片并排

    public NewsItemAdapter(Context context, List<NewsBean> newsBeanList) {
        super(newsBeanList);
        this.context = context;

        //普通新闻
        addItemType(NewsBean.TYPE_NORMAL, R.layout.layout_news_item);
        //普通新闻 大图展示
        addItemType(NewsBean.TYPE_BIG_PIC, R.layout.layout_news_big_pic_item);
        //单图
        addItemType(NewsBean.TYPE_ONE_PIC, R.layout.layout_news_one_pic_item);
        //多图
        addItemType(NewsBean.TYPE_PICS, R.layout.layout_news_pics_item);
        //专题子分类
        addItemType(NewsBean.TYPE_CITY, R.layout.layout_cate_child_item);
        //政府内部下级
        addItemType(NewsBean.TYPE_DEPARTMENT, R.layout.layout_department_child_item);
        //政府内部下级图片
        addItemType(NewsBean.TYPE_DEPARTMENT_PIC, R.layout.layout_department_pic_item);
        //名人list item
        addItemType(NewsBean.TYPE_FAMOUS, R.layout.layout_famous_item);
        //半图item
        addItemType(NewsBean.TYPE_PIC_HALF, R.layout.layout_half_image_item);
        //海风景
        addItemType(NewsBean.TYPE_SEA, R.layout.layout_seaimages_item);
        //快报
        addItemType(NewsBean.TYPE_KUAIBAO, R.layout.layout_kuaibao_item);

        addItemType(NewsBean.TYPE_CAROUSEL, R.layout.layout_crouse_item);

        //专题header
        addItemType(NewsBean.TYPE_SPECIAL_LIST, R.layout.layout_special_list_item);
        //轮播图片list
        addItemType(NewsBean.TYPE_SCROLL_IMAGE, R.layout.layout_scroll_image_list_item);
        //热线plus list
        addItemType(NewsBean.TYPE_12345List, R.layout.layout_12345_list_item);
        //热线plus
        addItemType(NewsBean.TYPE_12345, R.layout.layout_12345_item);

        // The cast requires the adapter to be constructed with an Activity as its Context; any
        // other Context throws ClassCastException here.
        screenWidth = ScreenUtils.getScreenWidth((Activity) context);

        // Example at 1080 px wide and density 3: 32 dp is 96 px, so the half width is (1080 - 96)
        // / 2 = 492 px, and the big width is 1080 - 60 = 1020 px.
        halfImageWidth = (screenWidth - DensityUtils.dpToPx(context, 32f)) / 2;
        bigImageWidth = screenWidth - DensityUtils.dpToPx(context, 20f);
        // Same example: 1080 - 96 - 60 = 924 px, divided by 3 gives 308 px for each of the three
        // side-by-side images.
        threeImageWidth = (screenWidth - DensityUtils.dpToPx(context, 32f) - DensityUtils.dpToPx(context, 20f)) / 3;
    }

    /**
     * Passed to createSynthesizer; the init result code is not acted on.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {

        }
    };

    /**
     * 初始化语音合成器,并进行相应参数设置
     */
    private void initSynthesizer() {
        //1.创建SpeechSynthesizer对象
        synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);

        //2.合成参数设置
        synthesizer.setParameter("ttp","cssml");
        synthesizer.setParameter("text_encoding", "GB2312");
        // The voice comes from the saved "voicer" preference, with aisjiuxu as the fallback. It is
        // read only when the synthesizer is built, so a later preference change reaches only a new
        // adapter instance.
        String voicerLocal = PrefsUtils.getString("voicer", "aisjiuxu");
        synthesizer.setParameter("voice_name",voicerLocal);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsBean item) {
        // The base adapter sets the view type from the item type, so each case below matches one
        // layout registered in the constructor.
        switch (helper.getItemViewType()) {
            //政府内部下级
            case NewsBean.TYPE_DEPARTMENT:
                // A bh value of "1" gives the red style; any other value, including null, gives
                // the blue style. Both branches set the background and the color, so a recycled
                // row never keeps the other style.
                if (item.getBh() != null && item.getBh().equals("1")) {
                    helper.setBackgroundRes(R.id.department_child_item_name, R.drawable.child_department_bg_red);
                    helper.setTextColor(R.id.department_child_item_name, 0xffd30000);

                } else {
                    helper.setBackgroundRes(R.id.department_child_item_name, R.drawable.child_department_bg);
                    helper.setTextColor(R.id.department_child_item_name, 0xff237bd5);
                }
                // A catid of "hidden" makes the label invisible; any other value shows it again,
                // which matters for recycled rows.
                if (item.getCatid().equals("hidden")) {
                    helper.setVisible(R.id.department_child_item_name, false);
                } else {
                    helper.setVisible(R.id.department_child_item_name, true);
                }
                helper.setText(R.id.department_child_item_name, item.getTitle());
                break;
            //政府内部下级图片
            case NewsBean.TYPE_DEPARTMENT_PIC:
                // Nothing is bound for this type; the row shows the inflated layout unchanged.
                break;
            //名人list item
            case NewsBean.TYPE_FAMOUS:
                List<FamousBean> list = item.getNews_famous();
                RecyclerView famousRecyclerView = helper.getView(R.id.id_recycler_view_famous);
                // A new three-column grid manager and a new adapter are made on every bind, so a
                // recycled row always shows the current item's list.
                famousRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                FamousListAdapter famousAdapter = new FamousListAdapter(context, list);
                famousRecyclerView.setAdapter(famousAdapter);
                break;

            //海风景
            case NewsBean.TYPE_SEA:
                List<SeaBean> seas = item.getSeas();
                // The four image slots read entries 0 to 3. If the list is shorter, the exception
                // is caught below, and the slots after the last existing entry are left as they
                // were.
                if (ValueChecker.isNotEmpty(seas)) {
                    try {
                        DiskCacheStrategy source = DiskCacheStrategy.SOURCE;//缓存源资源
                        // Each image is center-cropped and then rounded with radius 5, shows the
                        // placeholder while loading and on error, and appears without animation.
                        Glide.with(context).load(seas.get(0).getThumb()).diskCacheStrategy(source).transform(new CenterCrop(context), new RoundedTransform(context, 5)).placeholder(R
                                .mipmap.index_placeholder_pic).error(R.mipmap.index_placeholder_pic).dontAnimate().into((ImageView)
                                helper
                                        .getView(R.id.id_sea_image1));
                        Glide.with(context).load(seas.get(1).getThumb()).diskCacheStrategy(source).transform(new CenterCrop(context), new RoundedTransform(context, 5)).placeholder(R
                                .mipmap.index_placeholder_pic).error(R.mipmap.index_placeholder_pic).dontAnimate().into((ImageView)
                                helper
                                        .getView(R.id.id_sea_image2));
                        Glide.with(context).load(seas.get(2).getThumb()).diskCacheStrategy(source).transform(new CenterCrop(context), new RoundedTransform(context, 5)).placeholder(R
                                .mipmap.index_placeholder_pic).error(R.mipmap.index_placeholder_pic).dontAnimate().into((ImageView)
                                helper
                                        .getView(R.id.id_sea_image3));
                        Glide.with(context).load(seas.get(3).getThumb()).diskCacheStrategy(source).transform(new CenterCrop(context), new RoundedTransform(context, 5)).placeholder(R
                                .mipmap.index_placeholder_pic).error(R.mipmap.index_placeholder_pic).dontAnimate().into((ImageView)
                                helper
                                        .getView(R.id.id_sea_image4));
                        //设置tag数据
                        helper.getView(R.id.id_sea_image1).setTag(R.id.tag_image, 0);
                        // One listener serves all four images; it reads the R.id.tag_image tag on
                        // the clicked view to choose the SeaBean by index.
                        SeaImageClickListener listener = new SeaImageClickListener();
                        listener.setSeas(item.getSeas());
                        helper.getView(R.id.id_sea_image1).setOnClickListener(listener);

                        helper.getView(R.id.id_sea_image2).setTag(R.id.tag_image, 1);
                        helper.getView(R.id.id_sea_image2).setOnClickListener(listener);

                        helper.getView(R.id.id_sea_image3).setTag(R.id.tag_image, 2);
                        helper.getView(R.id.id_sea_image3).setOnClickListener(listener);

                        helper.getView(R.id.id_sea_image4).setTag(R.id.tag_image, 3);
                        helper.getView(R.id.id_sea_image4).setOnClickListener(listener);

                    } catch (Exception e) {
                    }

                }
                break;

            //快报
            case NewsBean.TYPE_KUAIBAO:
                TextBannerView textBanner = helper.getView(R.id.tv_banner);
                final List<KuaiBaoBean> newsExpress = item.getNews_express();

                // Only titles go to the banner. The click callback maps the banner position back
                // into newsExpress, so both lists share the same order and indexes.
                List<String> data = new ArrayList<>();
                if (newsExpress != null) {
                    for (KuaiBaoBean expressBean : newsExpress) {
                        data.add(expressBean.getTitle());
                    }
                }

                textBanner.setDatas(data);
                textBanner.setItemOnClickListener(new OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(String data, int position) {
                        // Turns the flash item into a NewsBean by serializing it to JSON and
                        // parsing the result as NewsBean, then opens the news screen for it.
                        KuaiBaoBean bean = newsExpress.get(position);
                        String json = JsonUtils.toJson(bean);
                        NewsBean newsBean = JsonUtils.fromJson(json, NewsBean.class);
                        NewsNavigator.startNewsActivity(context, newsBean);
                    }
                });

                // Overwrites the shared field, so later speech callbacks animate this row's icon.
                voiceIcon = helper.getView(R.id.iv_voice);
                voiceIcon.setVisibility(View.GONE);
                // Only the first flash item's broadcast text is read aloud. The icon stays hidden
                // when the list is null or empty, or when that text is null or blank.
                final String broadcast = newsExpress != null && !newsExpress.isEmpty()
                        ? newsExpress.get(0).getBroadcast() : null;
                if (broadcast != null && broadcast.trim().length() > 0) {
                    voiceIcon.setVisibility(View.VISIBLE);
                    voiceIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (synthesizer == null) {
                                initSynthesizer();
                            }
                            // State 3 starts a new session behind a progress dialog, 1 pauses and
                            // 2 resumes; the state itself changes only in synthesizerListener.
                            if (speakState == 3) {
                                // The progress dialog stays up until onSpeakBegin, or a failed
                                // onCompleted, dismisses it.
                                DialogUtils.showProgress(context, "转换中...");
                                synthesizer.startSpeaking(broadcast, synthesizerListener);
                            } else if (speakState == 1) {
                                synthesizer.pauseSpeaking();
                            } else if (speakState == 2) {
                                synthesizer.resumeSpeaking();
                            }
                        }
                    });
                    // Sets the drawable that is cast to AnimationDrawable just below, so the icon
                    // and voiceAnimation refer to the same drawable.
                    voiceIcon.setImageResource(R.drawable.bg_voice_kuaibao_list);
                } else {
                    voiceIcon.setVisibility(View.GONE);
                }
                // The cast needs an AnimationDrawable in both branches; when no broadcast text
                // exists, it is whatever drawable the icon already holds.
                voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
                break;

            //热线plus list
            case NewsBean.TYPE_12345List:
                RecyclerView carouselRecyclerView = helper.getView(R.id.id_recycler_12345_list);
                List<CarouselBean> carouselList = item.getThumb_carousel();
                // Nothing is set up for a null or empty list, so a recycled row keeps any adapter
                // it got from an earlier item.
                if(carouselList!=null&&carouselList.size()>0){
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    carouselRecyclerView.setLayoutManager(layoutManager);
                    carouselRecyclerView.setLayoutManager(layoutManager);
                    // A fresh horizontal list adapter is built on each bind from the item's
                    // thumb_carousel entries.
                    Data12345ListAdapter data12345ListAdapter = new Data12345ListAdapter(context,
                            item.getThumb_carousel());
                    carouselRecyclerView.setAdapter(data12345ListAdapter);
                    data12345ListAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        }
                    });
                }

                break;

            //热线plus
            case NewsBean.TYPE_12345:
                DiskCacheStrategy source = DiskCacheStrategy.SOURCE;//缓存源资源
                Glide.with(context).load(item.getData12345Bean().getBgpic()).diskCacheStrategy(source).transform(new CenterCrop(context), new RoundedTransform(context, 5)).placeholder(R
                        .mipmap.index_placeholder_pic).error(R.mipmap.index_placeholder_pic).into(
                        (ImageView) helper
                                .getView(R.id.img_avatar));
                helper.setText(R.id.tv_area, item.getData12345Bean().getArea());
                // Numbers longer than 7 characters keep their first 3 and last 4 characters around
                // "****"; for example, 13812345678 becomes 138****5678. Shorter or null values are
                // shown as given.
                if(item.getData12345Bean().getPhone()!=null&&item.getData12345Bean().getPhone().length()>7){
                    String replace = item.getData12345Bean().getPhone().substring(0, 3) + "****" + item
                        .getData12345Bean().getPhone
                            ().substring(item
                            .getData12345Bean().getPhone().length() - 4);
                    helper.setText(R.id.tv_phone, replace);
                }else{
                    helper.setText(R.id.tv_phone, item.getData12345Bean().getPhone());
                }

                helper.setText(R.id.tv_date, DateFormatter.formatDate(item.getData12345Bean().getInputtime()));
                helper.setText(R.id.tv_title, item.getData12345Bean().getTitle());
                helper.setText(R.id.tv_content, item.getData12345Bean().getContent());
                // The reply panel appears only when isopen is "是" and zhuangtai is "1". Line
                // breaks are stripped so the reply runs straight on after the fixed prefix.
                if (item.data12345Bean.getIsopen().equals("是") && item.data12345Bean.getZhuangtai().equals
                        ("1")) {
                    helper.getView(R.id.rl_reply).setVisibility(View.VISIBLE);
                    String replace = item.getData12345Bean().getReply().replace("\n", "").replace("\r","")
                            ;
                    SpannableString spannableString = new SpannableString("威海市12345政务服务便民热线：" +
                            replace);
                    // The fixed prefix is 17 characters long, from the first character through the
                    // full-width colon, so the span from 0 to 17 colors exactly that prefix.
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color
                            .color12345Red)), 0, 17,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_reply, spannableString);
                }else{
                    helper.getView(R.id.rl_reply).setVisibility(View.GONE);
                }

                // A zhuangtai of "1" shows the resolved label with its background; any other value
                // shows the in-progress label with the second background.
                if (item.data12345Bean.getZhuangtai().equals("1")) {
                    helper.setText(R.id.tv_status, "已解决");
                    helper.getView(R.id.tv_status).setBackground(mContext.getResources().getDrawable(R
                            .drawable.data_12345_status_bg));
                } else {
                    helper.setText(R.id.tv_status, "处理中");
                    helper.getView(R.id.tv_status).setBackground(mContext.getResources().getDrawable(R
                            .drawable.data_12345_status_bg2));
                }

                break;

            default:
                // Every type without its own case here, including normal, picture and carousel
                // rows, is bound by NewsItemBinder.
                NewsItemBinder.bindItem(helper, item, context);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }



    /**
     * Handles clicks on the four sea images by opening a section screen chosen from the clicked
     * entry's ztcatid.
     */
    private class SeaImageClickListener implements View.OnClickListener {
        public List<SeaBean> seas;

        public void setSeas(List<SeaBean> val) {
            seas = val;
        }

        @Override
        public void onClick(View v) {
            // convert sets this tag to 0, 1, 2 or 3 on the four image views, and it indexes into
            // seas.
            int tag = (int) v.getTag(R.id.tag_image);
            try {

                SeaBean seaBean = seas.get(tag);
                // Each known ztcatid opens SwipeBackCommonActivity with its own TAG extra, plus a
                // title, page file or news bean for some; any other value does nothing.
                switch (seaBean.getZtcatid()) {
                    case "175":
                        Intent playSeaIntent = new Intent(context, SwipeBackCommonActivity.class);
                        playSeaIntent.putExtra("TAG", 42);
                        context.startActivity(playSeaIntent);
                        break;
                    case "176":
                        Intent studySeaIntent = new Intent(context, SwipeBackCommonActivity.class);
                        studySeaIntent.putExtra("TAG", 3);
                        studySeaIntent.putExtra("TITLE", "学在香海");
                        // Converts the sea entry to a NewsBean through a JSON round trip and
                        // labels it with the section title before the activity starts.
                        NewsBean bean = JsonUtils.fromJson(JsonUtils.toJson(seaBean), NewsBean.class);
                        studySeaIntent.putExtra("SERIALIZABLE", bean);
                        bean.setCatName("学在香海");

                        context.startActivity(studySeaIntent);
                        break;
                    case "177":

                        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
                        intent.putExtra("TAG", 49);
                        intent.putExtra("FILENAME", "kangyang.html");
                        intent.putExtra("HASBAR", true);
                        intent.putExtra("TITLEID", "康养香海");
                        context.startActivity(intent);

                        break;
                    case "178":
                        Intent productSeaIntent = new Intent(context, SwipeBackCommonActivity.class);
                        productSeaIntent.putExtra("TAG", 45);
                        context.startActivity(productSeaIntent);
                        break;

                    default:

                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 自定义 --->  语音合成事件回调
     */
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        //      会话结束回调接口
        @Override
        public void onCompleted(SpeechError error) {
            // Back to idle, so the next click starts speaking from the beginning. A failure, which
            // may come before speaking began, closes the click's dialog and says so.
            speakState = 3;
            // voiceAnimation is set during a flash-news bind, and speaking can only start from
            // that row's click, so it is set before any callback arrives.
            voiceAnimation.stop();
            if (error != null) {
                DialogUtils.dismissProgress();
                DialogUtils.showToast(context, "语音合成失败");
            }
        }

        //     缓冲进度回调
        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        //     开始播放
        @Override
        public void onSpeakBegin() {
            // Speech has begun: closes the dialog opened by the click, moves to playing, clears
            // the icon background and starts the animation.
            DialogUtils.dismissProgress();
            speakState = 1;
            voiceIcon.setBackground(null);
            voiceAnimation.start();
        }

        //     暂停播放
        @Override
        public void onSpeakPaused() {
            // Paused, so the next click resumes rather than restarting.
            speakState = 2;
            voiceAnimation.stop();
        }

        //     播放进度回调
        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        //     恢复播放回调接口
        @Override
        public void onSpeakResumed() {
            // Back to playing, so the next click pauses again.
            speakState = 1;
            voiceAnimation.start();
        }

        //     会话事件回调接口
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            if (21001 == eventType) {
                obj.getByteArray("buffer");
            }
        }
    };
}
