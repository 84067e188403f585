/*
 * Describes one entry of the SeaBean lists in NewsData, as a LitePal model, a Serializable payload
 * and a multi-item adapter entity. Unlike NewsBean it derives nothing: getItemType returns
 * whatever setItemType last stored. Code that builds the list must therefore assign the view type
 * before the adapter asks for it. The rest is plain fields with accessors, plus a reference to a
 * NewsData.
 */
package cn.e23.wellarix.model;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class SeaBean extends DataSupport implements Serializable,MultiItemEntity {
    private static final long serialVersionUID = 62516776833125562L;

    /**
     * Gson maps the JSON key id onto newsId, as in NewsBean, so the identifier is read through
     * getNewsId.
     */
    @SerializedName("id")
    private String newsId; //id

    /**
     * Nothing in this class reads playtype to choose a layout.
     */
    private int playtype; // 2为视频
    private long inputtime;
    private long updatetime;

    private String title;
    private String place;
    private String description;
    private String catid;
    private String url;
    private String zu;
    private String label;
    private String catName;
    private String plsum;
    private String width;
    private String height;
    /**
     * Returned and stored as the same list object by its accessors, without copying.
     */
    private ArrayList<ThumbZu> thumb_zu;
    //内容，用做音频播放
    private String yycontent;
    //美食的态度
    private String taidu;
    private String thumb;
    private String ztcatid;
    /**
     * Points to a NewsData, which in turn holds lists of SeaBean, so Java serialization of one can
     * carry the other along when this field is set.
     */
    private NewsData newsData;

    /**
     * Not derived from playtype or catid. It stays 0 unless setItemType assigns it or the JSON
     * carries an itemType key.
     */
    private int itemType;
    /**
     * Separate from itemType; getItemType does not read it.
     */
    private int type;

    public SeaBean() {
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    /**
     * Returns the stored value with no fallback, so an entry whose type was never assigned reports
     * 0.
     */
    @Override
    public int getItemType() {
        return itemType;
    }


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getPlsum() {
        return plsum;
    }

    public void setPlsum(String plsum) {
        this.plsum = plsum;
    }

    public ArrayList<ThumbZu> getThumb_zu() {
        return thumb_zu;
    }

    public void setThumb_zu(ArrayList<ThumbZu> thumb_zu) {
        this.thumb_zu = thumb_zu;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public NewsData getNewsData() {
        return newsData;
    }

    public void setNewsData(NewsData newsData) {
        this.newsData = newsData;
    }

    /**
     * Static, so it returns the class constant rather than anything per instance. Gson skips
     * static fields by default, so the constant never appears in JSON.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
