/*
 * Maps a list response made of a numeric code and a data object. The data object's news array
 * holds entries whose identifiers, category, text, contact, reply and status values are all kept
 * as strings. DataBean and its nested NewsBean are static nested classes. They can therefore be
 * created without an outer instance, which Gson needs in order to deserialize them. Only accessors
 * are present.
 */
package cn.e23.wellarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level wrapper. code is left at 0 and data at null when the payload lacks those keys.
 */
public class PeopleVoicesListResponseModel implements Serializable {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Body object. Its news list has no initializer, so it stays null when the payload has no news
     * key.
     */
    public static class DataBean {
        /**
         * Inside DataBean, NewsBean means the nested class below, not
         * cn.e23.wellarix.model.NewsBean. Code that needs both in one place has to use the fully
         * qualified name.
         */
        private List<NewsBean> news;

        public List<NewsBean> getNews() {
            return news;
        }

        public void setNews(List<NewsBean> news) {
            this.news = news;
        }

        /**
         * Shares only its simple name with the persisted model: it does not extend DataSupport,
         * does not implement MultiItemEntity and has no getItemType.
         */
        public static class NewsBean {

            private String id;
            private String catid;
            private String title;
            private String area;
            private String qtype;
            /**
             * Times are strings here rather than the long values used by the model NewsBean, so
             * they must be parsed before any arithmetic or formatting.
             */
            private String updatetime;
            private String inputtime;
            private String name;
            private String tel;
            private String partment;
            private String reply;
            private String pingjia;
            private String content;
            /**
             * isopen is a String rather than a boolean, so any check on it is a text comparison.
             */
            private String isopen;
            private String url;
            /**
             * The element type is left open, so callers must check and cast each element. Gson
             * turns JSON objects in such a list into generic maps.
             */
            private List<?> thumb_zu;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCatid() {
                return catid;
            }

            public void setCatid(String catid) {
                this.catid = catid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getQtype() {
                return qtype;
            }

            public void setQtype(String qtype) {
                this.qtype = qtype;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public String getInputtime() {
                return inputtime;
            }

            public void setInputtime(String inputtime) {
                this.inputtime = inputtime;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getPartment() {
                return partment;
            }

            public void setPartment(String partment) {
                this.partment = partment;
            }

            public String getReply() {
                return reply;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }

            public String getPingjia() {
                return pingjia;
            }

            public void setPingjia(String pingjia) {
                this.pingjia = pingjia;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIsopen() {
                return isopen;
            }

            public void setIsopen(String isopen) {
                this.isopen = isopen;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public List<?> getThumb_zu() {
                return thumb_zu;
            }

            public void setThumb_zu(List<?> thumb_zu) {
                this.thumb_zu = thumb_zu;
            }
        }
    }
}
