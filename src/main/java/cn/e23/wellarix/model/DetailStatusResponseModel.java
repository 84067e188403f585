/*
 * Adds a DataBean of five int status values (ding, isding, plsum, iscell, allow_comment) to
 * BaseResponse.
 */
package cn.e23.wellarix.model;

import java.io.Serializable;

public class DetailStatusResponseModel extends BaseResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each field stays 0 when its key is absent, so an absent allow_comment reads the same as
         * an explicit 0.
         */
        private int ding;
        private int isding;
        private int plsum;
        private int iscell;
        private int allow_comment;

        /**
         * The allow_comment accessors come first, but Gson matches fields by name, so the order of
         * members does not matter.
         */
        public int getAllow_comment() {
            return allow_comment;
        }

        public void setAllow_comment(int allow_comment) {
            this.allow_comment = allow_comment;
        }

        public int getDing() {
            return ding;
        }

        public int getIsding() {
            return isding;
        }

        public int getPlsum() {
            return plsum;
        }

        public int getIscell() {
            return iscell;
        }

        public void setDing(int ding) {
            this.ding = ding;
        }

        public void setIsding(int isding) {
            this.isding = isding;
        }

        public void setPlsum(int plsum) {
            this.plsum = plsum;
        }

        public void setIscell(int iscell) {
            this.iscell = iscell;
        }
    }
}
