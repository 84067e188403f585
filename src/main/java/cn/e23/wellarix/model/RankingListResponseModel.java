/*
 * Maps a ranking response: a status code plus a flat data array of entries. Each entry carries an
 * id, a title, a category and several counters and timestamps, all as strings, as the sample
 * payload shows. Only accessors are present.
 */
package cn.e23.wellarix.model;

import java.io.Serializable;
import java.util.List;

public class RankingListResponseModel implements Serializable {

    /**
     * code : 200
     * data : [{"id":"1976823304","title":"[威海]新设的城郊三镇启用车牌准号了","rates":"1","catid":"0","re_num":"0","agree":"0","lynum":"0","inputtime":"1523330880","updatetime":"1523330880"},{"id":"1976823239","title":"威海农业技术支援 助力脱贫攻坚((图)","rates":"22","catid":"0","re_num":"2","agree":"0","lynum":"0","inputtime":"1523329509","updatetime":"1523329509"}]
     */

    private int code;
    /**
     * A bare list here, unlike PeopleVoicesListResponseModel where entries sit under data.news. It
     * is null when the key is absent.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field is a String, including counters and times. Sorting or summing needs parsing
     * first, and Integer.parseInt throws NumberFormatException on a non-numeric value.
     */
    public static class DataBean {
        /**
         * id : 1976823304
         * title : [威海]新设的城郊三镇启用车牌准号了
         * rates : 1
         * catid : 0
         * re_num : 0
         * agree : 0
         * lynum : 0
         * inputtime : 1523330880
         * updatetime : 1523330880
         */

        private String id;
        private String title;
        private String rates;
        private String catid;
        private String re_num;
        private String agree;
        private String lynum;
        /**
         * Whole numbers kept as decimal text. Convert them before comparing, because string order
         * differs from numeric order when lengths differ: "9" sorts after "10".
         */
        private String inputtime;
        private String updatetime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRates() {
            return rates;
        }

        public void setRates(String rates) {
            this.rates = rates;
        }

        public String getCatid() {
            return catid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public String getRe_num() {
            return re_num;
        }

        public void setRe_num(String re_num) {
            this.re_num = re_num;
        }

        public String getAgree() {
            return agree;
        }

        public void setAgree(String agree) {
            this.agree = agree;
        }

        public String getLynum() {
            return lynum;
        }

        public void setLynum(String lynum) {
            this.lynum = lynum;
        }

        public String getInputtime() {
            return inputtime;
        }

        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }
    }
}
