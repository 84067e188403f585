/*
 * Wraps a response holding a code and a DataBean whose news list carries items with text fields
 * such as content, reply and tel. The three levels nest as static classes, so inside this file
 * NewsBean means DataBean.NewsBean and not any top-level NewsBean in the package. Gson builds the
 * whole tree from JSON keys that match the field names.
 */
package cn.e23.wellarix.model;

import java.io.Serializable;
import java.util.List;

public class MyVoicesListResponseModel implements Serializable {

    /**
     * Declared here rather than inherited from BaseResponse. It stays 0 when the key is absent.
     */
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
     * Wraps the list under the JSON key news. Gson leaves data or news null when the key is absent
     * or null.
     */
    public static class DataBean {
        private List<NewsBean> news;

        public List<NewsBean> getNews() {
            return news;
        }

        public void setNews(List<NewsBean> news) {
            this.news = news;
        }

        public static class NewsBean {

            /**
             * Every value, including id, the two times and isopen, is a string. Comparing times or
             * testing isopen therefore needs parsing or a string comparison.
             */
            private String area;
            private String catid;
            private String content;
            private String id;
            private String inputtime;
            private String isopen;
            private String name;
            private String partment;
            private String pingjia;
            private String qtype;
            private String reply;
            private String tel;
            private String title;
            private String updatetime;
            private String url;
            /**
             * The element type is a wildcard, so Gson fills it with generic values such as maps or
             * strings rather than ThumbZu objects. Code holding a List<?> can add only null.
             */
            private List<?> thumb_zu;

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getCatid() {
                return catid;
            }

            public void setCatid(String catid) {
                this.catid = catid;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getInputtime() {
                return inputtime;
            }

            public void setInputtime(String inputtime) {
                this.inputtime = inputtime;
            }

            public String getIsopen() {
                return isopen;
            }

            public void setIsopen(String isopen) {
                this.isopen = isopen;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPartment() {
                return partment;
            }

            public void setPartment(String partment) {
                this.partment = partment;
            }

            public String getPingjia() {
                return pingjia;
            }

            public void setPingjia(String pingjia) {
                this.pingjia = pingjia;
            }

            public String getQtype() {
                return qtype;
            }

            public void setQtype(String qtype) {
                this.qtype = qtype;
            }

            public String getReply() {
                return reply;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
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

            /**
             * Accepts a list of any element type, so the getter can't promise what the elements
             * are.
             */
            public void setThumb_zu(List<?> thumb_zu) {
                this.thumb_zu = thumb_zu;
            }
        }
    }
}
