/*
 * Describes one category entry that LitePal can persist and that can travel as a Serializable; its
 * data field holds a CateListData whose lists contain CateBean again, so categories can nest.
 */
package cn.e23.wellarix.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class CateBean extends DataSupport implements Serializable {

    private String catid;
    private String catname;
    /**
     * CateListData is Serializable too, so a nested tree serializes as one graph; data is null
     * until it is set.
     */
    private CateListData data;
    /**
     * The four int fields stay 0 when their JSON keys are absent.
     */
    private int fixed;
    private int ftype;
    private int index;
    private int select;
    private String url;

    public String getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }

    public CateListData getData() {
        return data;
    }

    public int getFixed() {
        return fixed;
    }

    public int getFtype() {
        return ftype;
    }

    public int getIndex() {
        return index;
    }

    public int getSelect() {
        return select;
    }

    public String getUrl() {
        return url;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public void setData(CateListData data) {
        this.data = data;
    }

    public void setFixed(int fixed) {
        this.fixed = fixed;
    }

    public void setFtype(int ftype) {
        this.ftype = ftype;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
