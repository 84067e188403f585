/*
 * Models the message list of one department: an int code and a DataBean whose news list holds the
 * nested NewsBean records. Each record keeps every value as a String, including inputtime and
 * updatetime, and carries thumb_zu, a list of ThumbZuBean pairs made of an int alt and a url. All
 * three nested classes are static, so Gson can build each one without an enclosing instance.
 */
package cn.e23.wellarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 某个部门的留言列表
 */
public class DepartmentMessageResponseModel implements Serializable {

    /**
     * code stays 0 when the response has no such key.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Inside this file, NewsBean means the nested class below, not cn.e23.wellarix.model.NewsBean.
     * The two types cannot be swapped for each other.
     */
    public static class DataBean {
        /**
         * news is null, not empty, when the key is absent, so callers check for null before
         * iterating.
         */
        private List<NewsBean> news;

        public List<NewsBean> getNews() {
            return news;
        }

        public void setNews(List<NewsBean> news) {
            this.news = news;
        }

        public static class NewsBean {

            private String area;
            private String catid;
            private String content;
            private String id;
            /**
             * Unlike the long times in CarouselBean, inputtime and updatetime are Strings here;
             * Gson still accepts a JSON number for a String field, so 123 arrives as "123".
             */
            private String inputtime;
            /**
             * isopen and pingjia are text, so any test on them compares Strings.
             */
            private String isopen;
            private String name;
            private String partment;
            private String pid;
            private String pingjia;
            private String qtype;
            private String reply;
            private String tel;
            /**
             * List<ThumbZuBean> here is a different type from CarouselBean's ArrayList<ThumbZu>,
             * so thumbnail lists cannot move between the two models without conversion.
             */
            private List<ThumbZuBean> thumb_zu;
            private String title;
            private String updatetime;
            /**
             * url is kept exactly as sent; nothing here validates it.
             */
            private String url;

            public String getArea() {
                return area;
            }

            public String getCatid() {
                return catid;
            }

            public String getContent() {
                return content;
            }

            public String getId() {
                return id;
            }

            public String getInputtime() {
                return inputtime;
            }

            public String getIsopen() {
                return isopen;
            }

            public String getName() {
                return name;
            }

            public String getPartment() {
                return partment;
            }

            public String getPid() {
                return pid;
            }

            public String getPingjia() {
                return pingjia;
            }

            public String getQtype() {
                return qtype;
            }

            public String getReply() {
                return reply;
            }

            public String getTel() {
                return tel;
            }

            /**
             * Returns the stored list itself, or null when the record had no thumb_zu key.
             */
            public List<ThumbZuBean> getThumb_zu() {
                return thumb_zu;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public String getUrl() {
                return url;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setCatid(String catid) {
                this.catid = catid;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInputtime(String inputtime) {
                this.inputtime = inputtime;
            }

            public void setIsopen(String isopen) {
                this.isopen = isopen;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPartment(String partment) {
                this.partment = partment;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setPingjia(String pingjia) {
                this.pingjia = pingjia;
            }

            public void setQtype(String qtype) {
                this.qtype = qtype;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setThumb_zu(List<ThumbZuBean> thumb_zu) {
                this.thumb_zu = thumb_zu;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public static class ThumbZuBean {
                /**
                 * alt is an int: Gson reads 3 or "3" into it, but a non-numeric string such as "a"
                 * throws JsonSyntaxException and fails the parse of the whole response.
                 */
                private int alt;
                private String url;

                /**
                 * Returns 0 when the JSON omitted alt.
                 */
                public int getAlt() {
                    return alt;
                }

                public String getUrl() {
                    return url;
                }

                public void setAlt(int alt) {
                    this.alt = alt;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
