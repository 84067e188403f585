/*
 * Gson target; data parses as a NewsData.
 */
package cn.e23.wellarix.model;

/**
 * A category's feed: its news and thumbs lists.
 */
public class NewsListResponse extends BaseResponse {
    private NewsData data;

    public NewsData getData() {
        return data;
    }
}
