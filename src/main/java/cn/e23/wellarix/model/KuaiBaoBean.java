/*
 * Holds one news-list entry that Gson fills from JSON, that LitePal can store and that Java
 * serialization can carry. It has FamousBean's layout logic plus a broadcast string. getItemType
 * picks the layout from catid, then from playtype, and as a side effect sets the span, so
 * getSpanSize means something only after that call. All other members only store and return
 * values.
 */
package cn.e23.wellarix.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class KuaiBaoBean extends DataSupport implements Serializable, MultiItemEntity {
    /**
     * Changing this number breaks deserialization of instances written earlier. It matches the
     * number in FamousBean, which does no harm because the check is per class.
     */
    private static final long serialVersionUID = 62516776833125561L;

    /**
     * These are the layout codes getItemType returns. Codes 1 to 4 are reached only when playtype
     * itself carries them.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ONE_PIC = 2;
    public static final int TYPE_BIG_PIC = 3;
    public static final int TYPE_PICS = 4;

    /**
     * Codes 5 to 7 come from catid and 8 and 10 from playtype. With no code 9 defined, playtype 9
     * passes through as layout 9.
     */
    public static final int TYPE_CITY = 5;
    public static final int TYPE_DEPARTMENT = 6;
    public static final int TYPE_DEPARTMENT_PIC = 7;
    public static final int TYPE_FAMOUS = 8;
    public static final int TYPE_PIC_HALF=10;

    /**
     * These overlap the layout codes on the values 1 to 5, so a bare int can't tell the two sets
     * apart.
     */
    public static final int NEWS_TYPE_NORMAL = 1;
    public static final int NEWS_TYPE_VIDEO = 2;
    public static final int NEWS_TYPE_TOPIC = 3;
    public static final int NEWS_TYPE_LINK = 4;
    public static final int NEWS_TYPE_PICS = 5;

    /**
     * Has no setter and is assigned only by getItemType, so it reads 0 before that method's first
     * call.
     */
    private int itemType;

    /**
     * A city or department row spans 1, a department picture row spans 4 and every other row spans
     * 2, so a department picture row is as wide as two normal rows.
     */
    public static final int SIZE_NORMAL = 2;
    public static final int SIZE_CITY = 1;
    public static final int SIZE_DEPARTMENT = 1;
    public static final int SIZE_DEPARTMENT_PIC = 4;

    /**
     * Starts at 0, and each getItemType call replaces any value set through setSpanSize.
     */
    private int spanSize;

    /**
     * Gson fills this from the JSON key id; the other fields map by their own names.
     */
    @SerializedName("id")
    private String newsId;
    private String title;
    private String description;
    private String thumb;

    private ArrayList<ThumbZu> thumb_zu;
    private String catid;

    private String width;
    private String height;

    private String voiceContent;

    private String label;

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    private long updatetime;
    private long inputtime;

    private String url;

    private String ztcatid;
    private String place;
    private String taidu;
    private String plsum;
    private int type;
    private int playtype;


    public NewsData getNewsData() {
        return newsData;
    }

    public void setNewsData(NewsData newsData) {
        this.newsData = newsData;
    }

    private NewsData newsData;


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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public ArrayList<ThumbZu> getThumb_zu() {
        return thumb_zu;
    }

    public void setThumb_zu(ArrayList<ThumbZu> thumb_zu) {
        this.thumb_zu = thumb_zu;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getVoiceContent() {
        return voiceContent;
    }

    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public long getInputtime() {
        return inputtime;
    }

    public void setInputtime(long inputtime) {
        this.inputtime = inputtime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getZtcatid() {
        return ztcatid;
    }

    public void setZtcatid(String ztcatid) {
        this.ztcatid = ztcatid;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getTaidu() {
        return taidu;
    }

    public void setTaidu(String taidu) {
        this.taidu = taidu;
    }

    public String getPlsum() {
        return plsum;
    }

    public void setPlsum(String plsum) {
        this.plsum = plsum;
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

    // Picks the layout type and grid span from the category id, otherwise from the play type
    @Override
    public int getItemType() {
        // A null catid throws NullPointerException on this equals call. Since catid wins over
        // playtype, catid "pic" with playtype 10 gives layout 7 with span 4, not layout 10.
        if (catid.equals("28")) {
            itemType = TYPE_CITY;
            setSpanSize(SIZE_CITY);
        } else if (catid.equals("139") || catid.equals("hidden")) {
            itemType = TYPE_DEPARTMENT;
            setSpanSize(SIZE_DEPARTMENT);
        } else if (catid.equals("pic")) {
            itemType = TYPE_DEPARTMENT_PIC;
            setSpanSize(SIZE_DEPARTMENT_PIC);
        } else if(playtype == TYPE_FAMOUS){
            itemType = TYPE_FAMOUS;
            setSpanSize(SIZE_NORMAL);
        }else if(playtype == TYPE_PIC_HALF){

            // Playtype 10 gives layout 10 with span 2.
            itemType = TYPE_PIC_HALF;
            setSpanSize(SIZE_NORMAL);
        }else {
            // Any other playtype is passed through: playtype 2 gives layout 2 (TYPE_ONE_PIC) with
            // span 2.
            itemType = playtype;
            setSpanSize(SIZE_NORMAL);
        }
        return itemType;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    /**
     * A plain string that getItemType never reads.
     */
    private String broadcast;


    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getZu() {
        return zu;
    }

    public void setZu(String zu) {
        this.zu = zu;
    }

    private String zu;
    private String bh;


}
