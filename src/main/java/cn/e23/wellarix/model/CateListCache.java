/*
 * Wraps a CateBean list and an updatetime string so LitePal can store them together.
 */
package cn.e23.wellarix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CateListCache extends DataSupport implements Serializable {
    /**
     * Starts as an empty list, so getList returns non-null unless setList is given null.
     */
    private List<CateBean> list = new ArrayList<>();
    private String updatetime;

    public List<CateBean> getList() {
        return list;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setList(List<CateBean> list) {
        this.list = list;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
