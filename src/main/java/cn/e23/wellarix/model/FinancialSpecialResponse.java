/*
 * Wraps a response whose data payload groups a news list, one special item and a thumbnail list,
 * and inherits its status fields from BaseResponse.
 */
package cn.e23.wellarix.model;

import java.util.List;

public class FinancialSpecialResponse extends BaseResponse {

    private FinanicalSpecialBean data;

    public FinanicalSpecialBean getData() {
        return data;
    }

    public void setData(FinanicalSpecialBean data) {
        this.data = data;
    }

    /**
     * Gson leaves any of the three parts null when the JSON omits it, so check each before you use
     * it.
     */
    public static class FinanicalSpecialBean {



        private List<NewsBean> news;
        private SpecialBean special;
        private List<ThumbBean> thumb;

        public List<NewsBean> getNews() {
            return news;
        }

        public SpecialBean getSpecial() {
            return special;
        }

        public List<ThumbBean> getThumb() {
            return thumb;
        }

        public void setNews(List<NewsBean> news) {
            this.news = news;
        }

        public void setSpecial(SpecialBean special) {
            this.special = special;
        }

        public void setThumb(List<ThumbBean> thumb) {
            this.thumb = thumb;
        }

    }
}
