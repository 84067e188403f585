/*
 * Carries one list entry as parsed from JSON: identifiers, category fields, text, timestamps,
 * media fields and nested collections. Gson fills each field from the JSON key of the same name,
 * except newsId, which takes the key "id". Extending LitePal's DataSupport lets the same object be
 * saved as a database row, and Serializable lets it be passed between components. Nested content
 * hangs off it in three ways: seaBar as a list of NewsBean, thumb_zu as a list of ThumbZu, and
 * newsData as a single NewsData object.
 */
package cn.e23.wellarix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ThumbBean extends DataSupport implements Serializable{

	/**
	 * A fixed stream version id, so serialized instances stay readable after the class changes, as
	 * long as the fields remain compatible.
	 */
	private static final long serialVersionUID = 625167768153125561L;
	private int allow_comment;
	private String catName;
	private String catid;
	private String description;
	/**
	 * Times are kept as strings here, while ThumbZu stores fields of the same names as long, so
	 * values copied between the two need converting.
	 */
	private String inputtime;
	private String updatetime;
	/**
	 * Gson reads the JSON key "id" into this field, so the name newsId itself never appears in the
	 * JSON.
	 */
	@SerializedName("id")
	private String newsId;
	private String place;
	private String playtype;
	/**
	 * seaBar holds parsed entries while seaBarStr is a separate plain string; neither setter fills
	 * the other.
	 */
	private List<NewsBean> seaBar;
	private String seaBarStr;
	private String thumb;
	/**
	 * Declared as ArrayList rather than List, so the setter accepts only an ArrayList instance.
	 */
	private ArrayList<ThumbZu> thumb_zu;
	private String title;
	/**
	 * Primitive int, so when the JSON lacks this key Gson leaves it at 0.
	 */
	private int type;
	private String url;
	private String voiceContent;
	private String ztcatid;
	private String zu;
	private NewsData newsData;

	public int getAllow_comment() {
		return allow_comment;
	}

	public String getCatName() {
		return catName;
	}

	public String getCatid() {
		return catid;
	}

	public String getDescription() {
		return description;
	}

	public String getInputtime() {
		return inputtime;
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

	public String getPlaytype() {
		return playtype;
	}

	public List<NewsBean> getSeaBar() {
		return seaBar;
	}

	public String getSeaBarStr() {
		return seaBarStr;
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

	public String getUpdatetime() {
		return updatetime;
	}

	public String getUrl() {
		return url;
	}

	public String getVoiceContent() {
		return voiceContent;
	}

	public String getZtcatid() {
		return ztcatid;
	}

	public String getZu() {
		return zu;
	}

	public void setAllow_comment(int allow_comment) {
		this.allow_comment = allow_comment;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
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

	public void setPlaytype(String playtype) {
		this.playtype = playtype;
	}

	public void setSeaBar(List<NewsBean> seaBar) {
		this.seaBar = seaBar;
	}

	public void setSeaBarStr(String seaBarStr) {
		this.seaBarStr = seaBarStr;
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

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVoiceContent(String voiceContent) {
		this.voiceContent = voiceContent;
	}

	public void setZtcatid(String ztcatid) {
		this.ztcatid = ztcatid;
	}

	public void setZu(String zu) {
		this.zu = zu;
	}
}
