/*
 * A serializable BaseResponse carrying a list of T; PagedListPresenter appends that list to its
 * rows and posts it.
 */
package cn.e23.wellarix.base;

import cn.e23.wellarix.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ListResponse<T> extends BaseResponse implements Serializable {
    private List<T> data;

    public List<T> getData() {
        return this.data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
