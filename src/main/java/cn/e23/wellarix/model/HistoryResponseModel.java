/*
 * Gson target that reads data as a plain array of NewsBean.
 */
package cn.e23.wellarix.model;

import java.util.List;

/**
 * The articles the user has visited.
 */
public class HistoryResponseModel extends BaseResponse {
    private List<NewsBean> data;

    public List<NewsBean> getData() {
        return data;
    }
}
