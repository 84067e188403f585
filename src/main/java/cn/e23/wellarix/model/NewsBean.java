/*
 * Describes one feed entry in three roles: a LitePal model (DataSupport), a Serializable payload,
 * and a multi-item entity for the adapter library imported here. Most of the class is plain fields
 * with accessors, including nested section lists and an enclosing NewsData. The constant blocks
 * supply three kinds of codes: item view types, grid span sizes and news content types.
 * getItemType combines catid, isAreaNews and playtype into an item view type. As a side effect it
 * also stores a span size, so getSpanSize only reflects the layout after getItemType has run on
 * the same object.
 */
package cn.e23.wellarix.model;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NewsBean extends DataSupport implements Serializable,MultiItemEntity {
    /**
     * Fixed serial version, so serialized instances stay readable while the set of fields stays
     * compatible.
     */
    private static final long serialVersionUID = 62516776833125561L;

    /**
     * Type code from the data. For catid values outside the four special checks, getItemType uses
     * it as the item type unchanged. For catid "25" it is used only when isAreaNews is set.
     */
    private int playtype; //类型
    private long inputtime;//时间
    private long updatetime;
    /**
     * Gson fills newsId from the JSON key id, so code that needs the entry's identifier must read
     * getNewsId.
     */
    @SerializedName("id")
    private String newsId; //id
    private String title;
    private String place;
    private String description;
    private String catid;
    private int allow_comment;
    private String url;
    private String zu;
    private String picturescale;
    private String style;
    private String thumb;
    private int index;
    /**
     * Kept apart from itemType and playtype; getItemType never reads or writes it.
     */
    private int type;
    private String label;
    private String catName;
    /**
     * Set by callers, not derived here. For catid "25" it changes both the item type and the span.
     * For playtype values without a dedicated branch it changes only the span, to SIZE_CITYNEWS.
     */
    private boolean isAreaNews;//是否是区县页面的头条的标记

    private List<FamousBean> news_famous; //逃嫌头条
    private List<KuaiBaoBean> news_express; //快报
    private List<SeaBean> seas; //美食
    private List<CarouselBean> thumb_carousel;// 轮播
    private List<HalfImageBean> thumb_half;//头像数据
    private ArrayList<ThumbZu> thumb_zu;//栏目内容组图,需要手动设置数据
    public String specialshare;//专题分享页面
    private String width;//显示组图需要的图片宽度
    private String height;//显示组图需要的图片高度
    private String seaString;
    private String expressString;
    public String carousel_string;
    private String famous;//组图显示
    private String voiceContent;
    public Data12345Bean data12345Bean;
    private String plsum;
    private String englishtitle;
    /**
     * Grid columns this item occupies. Every getItemType call overwrites it, so a value passed to
     * setSpanSize lasts only until the next call.
     */
    private int spanSize;
    private String ztcatid;
    private String taidu;
    private String yycontent;
    private String bh;
    /**
     * Public, but recomputed on each getItemType call, so a value written here directly is lost at
     * the next call.
     */
    public int itemType;
    /**
     * Enclosing NewsData, if one was set. NewsData itself holds lists of NewsBean, so objects of
     * the two types can refer to each other and are serialized together.
     */
    private NewsData newsData;
    private String half_String;

    /**
     * LINK is 4 and PICS is 5, declared out of numeric order; compare against the constants, never
     * against their position in this list.
     */
    public static final int NEWS_TYPE_NORMAL = 1; //0普通类型
    public static final int NEWS_TYPE_VIDEO = 2; //1视频类型
    public static final int NEWS_TYPE_TOPIC = 3; //2+ 图文混编
    public static final int NEWS_TYPE_PICS = 5; //3组图类型
    public static final int NEWS_TYPE_LINK = 4; //2超链接类
    public static final int NEWS_TYPE_FINANCIALSPECIAL = 6;
    public static final int NEWS_TYPE_CUSTOM = 7; //不提供

    /**
     * Span sizes written by getItemType. SIZE_CITY and SIZE_DEPARTMENT both equal 1, so a span of
     * 1 does not tell which branch chose it.
     */
    public static final int SIZE_CITY = 1;//《逛威海》 栏目下文章显示均为小图模式
    public static final int SIZE_DEPARTMENT = 1;//部门焦点小图;
    public static final int SIZE_DEPARTMENT_PIC = 4;//部门静态小图;
    public static final int SIZE_CITYNEWS = 3;//区县头条大图;
    public static final int SIZE_NORMAL = 2;//其他文章显示为大图模式;


    /**
     * Item view types returned by getItemType and matched against playtype. Several share values
     * with the NEWS_TYPE_ constants (TYPE_PICS and NEWS_TYPE_LINK are both 4), so a switch mixing
     * the two families will not compile because of duplicate case labels.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ONE_PIC = 2;//123这三个类型和Rows里的type一致
    //3为大图：新版头条下的
    public static final int TYPE_BIG_PIC = 3;

    public static final int TYPE_PICS = 4;// 栏目下的瀑布流
    public static final int TYPE_CITY = 5;
    public static final int TYPE_DEPARTMENT = 6;//部门交流
    public static final int TYPE_DEPARTMENT_PIC = 7;//部门静态图片
    public static final int TYPE_FAMOUS = 8;//逃嫌逃费头条 移动栏目轮播等
    public static final int TYPE_SEA = 9;// 美食旅游头条焦点


    public static final int TYPE_PIC_HALF = 10; //小块图片轮播

    /**
     * 三种玩法
     */
    public static final int TYPE_SEA_PLAY1 = 11;
    public static final int TYPE_SEA_PLAY2 = 12;
    public static final int TYPE_SEA_PLAY3 = 13;
    public static final int TYPE_KUAIBAO = 14; //快报
    public static final int TYPE_12345List = 15; //咨询投诉列表 （未回复 我的反映）
    public static final int TYPE_12345 = 16; //咨询投诉

    /**
     * These values lie outside the 1 to 16 range above; getItemType tests playtype against
     * TYPE_SEA_TIANEHU_TITLE and TYPE_SPECIAL_TITLE explicitly.
     */
    public static final int TYPE_SEA_TIANEHU_TITLE = 99; //田鹅湖
    public static final int TYPE_SEA_FOOD_LIST = 100; //海鲜美食列表

    /**
     * 轮播类的分类
     */
    public static final int TYPE_CAROUSEL = 20;//首页轮播 乱七八糟（综合)
    public static final int TYPE_SPECIAL_LIST = 21;//聚光灯
    public static final int TYPE_SCROLL_IMAGE = 22;//海鲜  甜蜜威海
    public static final int TYPE_SPECIAL_TITLE = 30;//聚光灯

    /**
     * Gson uses this no-argument constructor when it builds instances from JSON, so field
     * initializers would run before fields are filled.
     */
    public NewsBean() {
    }

    /**
     * Checks catid first and playtype second, writing itemType and spanSize before returning the
     * type. catid must be non-null, because each check calls catid.equals and a null catid throws
     * NullPointerException. The catid checks win, so an entry with catid "28" becomes TYPE_CITY
     * (5) with span 1 whatever its playtype.
     */
    @Override
    public int getItemType() {
        if (catid.equals("28")) {
            itemType = TYPE_CITY;
            setSpanSize(SIZE_CITY);
        } else if (catid.equals("25")) {
            // catid "25" splits on isAreaNews. With the flag, the entry keeps its playtype and
            // gets SIZE_CITYNEWS; playtype 3 gives type 3, span 3. Without it, the entry is laid
            // out like catid "28": type 5, span 1.
            if(isAreaNews){
                itemType = playtype;
                setSpanSize(SIZE_CITYNEWS);
            }else{
                itemType = TYPE_CITY;
                setSpanSize(SIZE_CITY);
            }
        } else if (catid.equals("139")|| catid.equals("hidden")) {
            // Covers both catid "139" and the literal "hidden"; both give type 6, span 1.
            itemType = TYPE_DEPARTMENT;
            setSpanSize(SIZE_DEPARTMENT);
        }else if (catid.equals("pic")){
            // Only the exact string "pic" matches. Its span of 4 is the largest of the size
            // constants.
            itemType = TYPE_DEPARTMENT_PIC;
            setSpanSize(SIZE_DEPARTMENT_PIC);
        }  else {
            // Each dedicated playtype branch below yields itemType equal to playtype and span
            // SIZE_NORMAL, ignoring isAreaNews. For example, catid "10", playtype 8, isAreaNews
            // true gives type 8, span 2. Playtype 3 with the same flag reaches the last branch
            // instead and gives type 3, span 3.
            if(playtype == TYPE_FAMOUS){
                //逃嫌逃费  非图片轮播
                itemType = TYPE_FAMOUS;
                setSpanSize(SIZE_NORMAL);
            }else if(playtype == TYPE_PIC_HALF){
                //新版逃嫌逃费头条  图片轮播
                itemType = TYPE_PIC_HALF;
                setSpanSize(SIZE_NORMAL);
            }else if(playtype == TYPE_SEA){
                //美食头条
                itemType = TYPE_SEA;
                setSpanSize(SIZE_NORMAL);
            }else if(playtype == TYPE_SPECIAL_TITLE){
                //聚光灯专题列表
                itemType = TYPE_SPECIAL_TITLE;
                setSpanSize(SIZE_NORMAL);
            }else if(playtype == TYPE_SEA_TIANEHU_TITLE){
                //田鹅湖美食标题焦点
                itemType = TYPE_SEA_TIANEHU_TITLE;
                setSpanSize(SIZE_NORMAL);
            }else if(playtype == TYPE_12345List){
                //咨询投诉列表
                itemType = TYPE_12345List;
                setSpanSize(SIZE_NORMAL);
            }else if(playtype == TYPE_12345){
                //咨询投诉
                itemType = TYPE_12345;
                setSpanSize(SIZE_NORMAL);
            }else{
                // Any other playtype passes through unchanged, including the default 0 when
                // playtype was never set.
                itemType = playtype;
                if(isAreaNews){
                    setSpanSize(SIZE_CITYNEWS);
                }else {
                    setSpanSize(SIZE_NORMAL);
                }
            }
        }
        return itemType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlaytype() {
        return playtype;
    }

    public void setPlaytype(int playtype) {
        this.playtype = playtype;
    }

    public long getInputtime() {
        return inputtime;
    }

    public void setInputtime(long inputtime) {
        this.inputtime = inputtime;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public int getAllow_comment() {
        return allow_comment;
    }

    public void setAllow_comment(int allow_comment) {
        this.allow_comment = allow_comment;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getZu() {
        return zu;
    }

    public void setZu(String zu) {
        this.zu = zu;
    }

    public String getPicturescale() {
        return picturescale;
    }

    public void setPicturescale(String picturescale) {
        this.picturescale = picturescale;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<FamousBean> getNews_famous() {
        return news_famous;
    }

    public void setNews_famous(List<FamousBean> news_famous) {
        this.news_famous = news_famous;
    }

    public List<KuaiBaoBean> getNews_express() {
        return news_express;
    }

    public void setNews_express(List<KuaiBaoBean> news_express) {
        this.news_express = news_express;
    }

    public List<SeaBean> getSeas() {
        return seas;
    }

    public void setSeas(List<SeaBean> seas) {
        this.seas = seas;
    }

    public List<CarouselBean> getThumb_carousel() {
        return thumb_carousel;
    }

    public void setThumb_carousel(List<CarouselBean> thumb_carousel) {
        this.thumb_carousel = thumb_carousel;
    }


    public String getSpecialshare() {
        return specialshare;
    }

    public void setSpecialshare(String specialshare) {
        this.specialshare = specialshare;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are visible in this bean; the
     * other list getters and setters behave the same way.
     */
    public ArrayList<ThumbZu> getThumb_zu() {
        return thumb_zu;
    }

    public void setThumb_zu(ArrayList<ThumbZu> thumb_zu) {
        this.thumb_zu = thumb_zu;
    }

    public String getHeight() {
        return height;

    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getSeaString() {
        return seaString;
    }

    public void setSeaString(String seaString) {
        this.seaString = seaString;
    }

    public String getExpressString() {
        return expressString;
    }

    public void setExpressString(String expressString) {
        this.expressString = expressString;
    }

    public String getCarousel_string() {
        return carousel_string;
    }

    public void setCarousel_string(String carousel_string) {
        this.carousel_string = carousel_string;
    }

    public String getFamous() {
        return famous;
    }

    public void setFamous(String famous) {
        this.famous = famous;
    }

    public String getPlsum() {
        return plsum;
    }

    public void setPlsum(String plsum) {
        this.plsum = plsum;
    }

    public String getEnglishtitle() {
        return englishtitle;
    }

    public void setEnglishtitle(String englishtitle) {
        this.englishtitle = englishtitle;
    }

    public Data12345Bean getData12345Bean() {
        return data12345Bean;
    }

    public void setData12345Bean(Data12345Bean data12345Bean) {
        this.data12345Bean = data12345Bean;
    }

    public String getVoiceContent() {
        return voiceContent;
    }

    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the span stored by the last getItemType call. Before any call it is 0, unless
     * setSpanSize was used.
     */
    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getZtcatid() {
        return ztcatid;
    }

    public void setZtcatid(String ztcatid) {
        this.ztcatid = ztcatid;
    }

    public String getTaidu() {
        return taidu;
    }

    public void setTaidu(String taidu) {
        this.taidu = taidu;
    }

    public String getYycontent() {
        return yycontent;
    }

    public void setYycontent(String yycontent) {
        this.yycontent = yycontent;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public NewsData getNewsData() {
        return newsData;
    }

    public void setNewsData(NewsData newsData) {
        this.newsData = newsData;
    }

    public List<HalfImageBean> getThumb_half() {
        return thumb_half;
    }

    public void setThumb_half(List<HalfImageBean> thumb_half) {
        this.thumb_half = thumb_half;
    }

    public String getHalf_String() {
        return half_String;
    }

    public void setHalf_String(String half_String) {
        this.half_String = half_String;
    }

    public boolean isAreaNews() {
        return isAreaNews;
    }

    /**
     * Gson reads and writes the field directly, so the JSON key is isAreaNews, even though the
     * accessors are named isAreaNews and setAreaNews.
     */
    public void setAreaNews(boolean areaNews) {
        isAreaNews = areaNews;
    }
}
