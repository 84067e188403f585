/*
 * Groups a title and a ztcatid with a list of NewsBean entries. SeaEventListData holds a list of
 * these groups, and the DataSupport base lets each group be saved through LitePal.
 */
package cn.e23.wellarix.model.sea;

import cn.e23.wellarix.model.NewsBean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * @Description: 海上威海
 */
public class CultureEventBean extends DataSupport implements Serializable{

	private static final long serialVersionUID = 62516776833125563L;


	private String title;
	private String ztcatid;
	/**
	 * Null when the JSON omits the key, so callers should check it with ValueChecker.isEmpty,
	 * which treats null and empty the same.
	 */
	private List<NewsBean> list;

	public List<NewsBean> getList() {
		return list;
	}

	public String getTitle() {
		return title;
	}

	public String getZtcatid() {
		return ztcatid;
	}

	public void setList(List<NewsBean> list) {
		this.list = list;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setZtcatid(String ztcatid) {
		this.ztcatid = ztcatid;
	}
}
