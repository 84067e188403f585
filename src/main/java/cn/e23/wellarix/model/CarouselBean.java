/*
 * Holds one carousel or article entry read from JSON, stored through LitePal's DataSupport, passed
 * whole between screens as a Serializable, and shown in a multi-type list through MultiItemEntity.
 * Gson fills each field from the JSON key of the same name, except newsId, which comes from "id".
 * itemType and newsData have setters that callers fill, and getItemType hands itemType to a
 * multi-type adapter to choose the view type.
 */
package cn.e23.wellarix.model;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class CarouselBean extends DataSupport implements Serializable, MultiItemEntity {
    /**
     * Keeping this value fixed lets previously serialized instances deserialize again; changing it
     * makes Java reject them with InvalidClassException.
     */
    private static final long serialVersionUID = 62516776833125561L;
    private String catid;
    private String description;
    /**
     * 轮播图，文章高
     */
    private String height;
    /**
     * 轮播图，文章ID
     */
    @SerializedName(value = "id")
    private String newsId;
    /**
     * 轮播图，文章创建时间
     */
    private long inputtime;
    private String label;
    private String place;
    /**
     * playtype and type also default to 0 when the key is absent, which cannot be told apart from
     * an explicit 0.
     */
    private int playtype;
    private String plsum;
    private String taidu;
    /**
     * 轮播图，缩略图
     */
    private String thumb;
    /**
     * The field, getter and setter all use ArrayList rather than List, so callers must pass an
     * ArrayList.
     */
    private ArrayList<ThumbZu> thumb_zu;
    /**
     * 轮播图，标题
     */
    private String title;
    /**
     * 轮播图，类型
     */
    private int type;
    /**
     * 轮播图，文章更新时间
     */
    private long updatetime;
    /**
     * 轮播图，url
     */
    private String url;
    /**
     * 轮播图，文章宽
     */
    private String width;
    /**
     * 轮播图，专题类型id
     */
    private String ztcatid;
    /**
     * 轮播图，页面缩略图
     */
    private String zu;

    /**
     * itemType stays 0 until setItemType runs or a JSON key named itemType fills it, so entries
     * left unset all share view type 0.
     */
    private int itemType;
    private NewsData newsData;

    public String getCatid() {
        return catid;
    }

    public String getDescription() {
        return description;
    }

    public String getHeight() {
        return height;
    }

    public long getInputtime() {
        return inputtime;
    }

    /**
     * Required by MultiItemEntity; the adapter calls it for each entry to pick a layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getLabel() {
        return label;
    }

    public NewsData getNewsData() {
        return newsData;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getPlace() {
        return place;
    }

    public int getPlaytype() {
        return playtype;
    }

    public String getPlsum() {
        return plsum;
    }

    public String getTaidu() {
        return taidu;
    }

    public String getThumb() {
        return thumb;
    }

    public ArrayList<ThumbZu> getThumb_zu() {
        return thumb_zu;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public String getZtcatid() {
        return ztcatid;
    }

    public String getZu() {
        return zu;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setInputtime(long inputtime) {
        this.inputtime = inputtime;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNewsData(NewsData newsData) {
        this.newsData = newsData;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPlaytype(int playtype) {
        this.playtype = playtype;
    }

    public void setPlsum(String plsum) {
        this.plsum = plsum;
    }

    public void setTaidu(String taidu) {
        this.taidu = taidu;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumb_zu(ArrayList<ThumbZu> thumb_zu) {
        this.thumb_zu = thumb_zu;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setZtcatid(String ztcatid) {
        this.ztcatid = ztcatid;
    }

    public void setZu(String zu) {
        this.zu = zu;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
