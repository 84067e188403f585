/*
 * Gson target whose data is a single NewsBean.
 */
package cn.e23.wellarix.model;

/**
 * One article.
 */
public class NewDetailModel extends BaseResponse {
    private NewsBean data;

    public NewsBean getData() {
        return data;
    }
}
