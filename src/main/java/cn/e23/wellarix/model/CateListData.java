/*
 * Groups CateBean lists under the names list, addlist, dellist and uplist, with an updatetime
 * string; it is Serializable but, unlike CateListCache, it does not extend DataSupport.
 */
package cn.e23.wellarix.model;

import java.io.Serializable;
import java.util.List;

public class CateListData implements Serializable {
    /**
     * No list here has an initial value, so each getter returns null for a key the JSON lacks;
     * check for null before iterating.
     */
    private List<CateBean> addlist;
    private List<CateBean> dellist;
    private List<CateBean> list;
    private String updatetime;
    private List<CateBean> uplist;

    public List<CateBean> getAddlist() {
        return addlist;
    }

    public List<CateBean> getDellist() {
        return dellist;
    }

    public List<CateBean> getList() {
        return list;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public List<CateBean> getUplist() {
        return uplist;
    }

    public void setAddlist(List<CateBean> addlist) {
        this.addlist = addlist;
    }

    public void setDellist(List<CateBean> dellist) {
        this.dellist = dellist;
    }

    public void setList(List<CateBean> list) {
        this.list = list;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUplist(List<CateBean> uplist) {
        this.uplist = uplist;
    }
}
