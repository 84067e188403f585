/*
 * Holds a title, banner and thumbnail as plain strings. Extending LitePal's DataSupport lets it be
 * saved as a table row, and Serializable lets it be passed in an Intent or Bundle.
 */
package cn.e23.wellarix.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class SpecialBean extends DataSupport implements Serializable{

	private String title;
	private String banner;
	private String thumb;


	public String getBanner() {
		return banner;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
