/*
 * Holds one list entry with nearly the same fields as FamousBean. Gson fills it from JSON, LitePal
 * can store it through DataSupport, and Java serialization can carry it. Unlike FamousBean it
 * derives nothing: getItemType returns whatever setItemType last stored, and there is no span
 * field. The layout the adapter picks therefore depends on the code that builds the list having
 * set itemType.
 */
package cn.e23.wellarix.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class HalfImageBean extends DataSupport implements Serializable, MultiItemEntity {
    /**
     * Same number as in FamousBean. Changing it breaks reading back instances that were serialized
     * earlier.
     */
    private static final long serialVersionUID = 62516776833125561L;

    /**
     * Not computed from catid or playtype. It is 0 unless setItemType, or Gson reading a JSON key
     * named itemType, supplies a value.
     */
    private int itemType;

    /**
     * Gson fills this from the JSON key id rather than newsId.
     */
    @SerializedName("id")
    private String newsId;
    private String title;
    private String description;
    private String thumb;


    private String catid;

    private String width;
    private String height;

    private String label;

    private long updatetime;
    private long inputtime;

    private String url;

    private String ztcatid;
    private String place;
    private String taidu;
    private String plsum;
    private int type;
    private int playtype;

    public ArrayList<ThumbZu> getThumb_zu() {
        return thumb_zu;
    }

    public void setThumb_zu(ArrayList<ThumbZu> thumb_zu) {
        this.thumb_zu = thumb_zu;
    }

    private ArrayList<ThumbZu> thumb_zu;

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



    public String getZu() {
        return zu;
    }

    public void setZu(String zu) {
        this.zu = zu;
    }

    private String zu;

    /**
     * A static accessor for the serialization constant; it adds no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Returns the stored value unchanged. It has no side effects, and unlike
     * FamousBean.getItemType it cannot throw when catid is missing.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Apart from Gson, this is the only way to give the item a layout code, and the adapter sees
     * exactly this number.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
