/*
 * Gson target for a list of collected articles, each one a flat DataBean whose fields are only
 * read.
 */
package cn.e23.wellarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's collected articles.
 */
public class CollectionResponseModel extends BaseResponse {
    /**
     * Null, not an empty list, when the JSON has no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One collected article; celltime is when it was collected (seconds).
     */
    public static class DataBean implements Serializable {
        /**
         * Every field is a String or a primitive, so the Serializable bean can be passed whole,
         * for example in an Intent extra.
         */
        private String catid;
        private String newsid;
        private String catname;
        private String url;
        private String title;
        private String description;
        private String thumb;
        private String voiceContent;
        /**
         * Kept as the raw int from the JSON; nothing here turns it into a boolean.
         */
        private int allow_comment;
        /**
         * A long, so values beyond the int range still fit; 0 when absent.
         */
        private long celltime;

        public String getCatid() {
            return catid;
        }

        public String getNewsid() {
            return newsid;
        }

        public String getCatname() {
            return catname;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getThumb() {
            return thumb;
        }

        public String getVoiceContent() {
            return voiceContent;
        }

        public int getAllow_comment() {
            return allow_comment;
        }

        public long getCelltime() {
            return celltime;
        }
    }
}
