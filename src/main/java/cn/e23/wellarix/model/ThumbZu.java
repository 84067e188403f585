/*
 * Describes one entry of a nested media or news block. Gson fills it, LitePal's DataSupport lets
 * it be stored, and Serializable lets it be passed between components. It also implements
 * MultiItemEntity, so a BaseRecyclerViewAdapterHelper multi-type adapter picks a layout for each
 * entry from getItemType. Entries can nest, because thumb_zu holds further ThumbZu objects of the
 * same shape, so one JSON response can yield a tree of entries.
 */
package cn.e23.wellarix.model;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class ThumbZu extends DataSupport implements Serializable, MultiItemEntity {

	/**
	 * Differs from ThumbBean's id, so each class keeps its own serialization stream version.
	 */
	private static final long serialVersionUID = 62516776833125561L;
	private String alt;
	private String catid;
	private String description;
	/**
	 * Width and height arrive as strings, so callers must parse them before using them as sizes,
	 * and an empty or non-numeric value would make such a parse fail.
	 */
	private String height;
	/**
	 * These times are longs, unlike ThumbBean's string fields of the same names; a missing JSON
	 * key leaves 0.
	 */
	private long inputtime;
	private long updatetime;
	private String label;

	/**
	 * Returned by getItemType, which a multi-type adapter uses to choose the registered layout; it
	 * stays 0 unless setItemType or a matching JSON key sets it.
	 */
	private int itemType;

	/**
	 * The JSON key "id" is read into newsId.
	 */
	@SerializedName("id")
	private String newsId;
	private String place;
	private int playtype;
	private String plsum;
	private String taidu;
	private String thumb;
	/**
	 * A self-typed list, so entries may contain child entries to any depth; null means no children
	 * were given.
	 */
	private ArrayList<ThumbZu> thumb_zu;
	private String title;
	private int type;
	private String url;
	private String width;
	private String ztcatid;
	private String zu;
	private NewsData newsData;

	public String getAlt() {
		return alt;
	}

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

	public int getItemType(){
		return itemType;
	}

	public String getLabel() {
		return label;
	}

	public NewsData getNewsData(){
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

	public void setAlt(String alt) {
		this.alt = alt;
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

	public void setItemType(int type){
		this.itemType = type;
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

	/**
	 * A static accessor for the stream version id, so it can be read without an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
