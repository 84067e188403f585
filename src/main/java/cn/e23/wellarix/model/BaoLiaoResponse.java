/*
 * Gson target for a response whose data object holds a news array of BaoLiaoBean.
 */
package cn.e23.wellarix.model;

import java.util.List;

/**
 * A page of citizen reports.
 */
public class BaoLiaoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the JSON has no news field.
         */
        private List<BaoLiaoBean> news;

        public List<BaoLiaoBean> getNews() {
            return news;
        }
    }
}
