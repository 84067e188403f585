/*
 * Wraps the memorabilia array of a response as a list of CultureEventBean groups, each carrying
 * its own NewsBean list.
 */
package cn.e23.wellarix.model.sea;

import java.io.Serializable;
import java.util.List;

public class SeaEventListData implements Serializable{

	private List<CultureEventBean> memorabilia;

	public List<CultureEventBean> getMemorabilia() {
		return memorabilia;
	}

	public void setMemorabilia(List<CultureEventBean> memorabilia) {
		this.memorabilia = memorabilia;
	}
}
