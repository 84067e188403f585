/*
 * Holds one record of area, bgpic, content, isopen, phone, reply, title and zhuangtai strings plus
 * a long inputtime; LitePal can persist it and it can be passed as a Serializable.
 */
package cn.e23.wellarix.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Data12345Bean extends DataSupport implements Serializable {

    private String area;
    private String bgpic;
    private String content;
    /**
     * The only field that is not a String; it stays 0 when the JSON omits it.
     */
    private long inputtime;
    /**
     * isopen and zhuangtai are Strings, so checks on them must compare text, and an absent key
     * leaves null.
     */
    private String isopen;
    private String phone;
    private String reply;
    private String title;
    private String zhuangtai;

    public String getArea() {
        return area;
    }

    public String getBgpic() {
        return bgpic;
    }

    public String getContent() {
        return content;
    }

    public long getInputtime() {
        return inputtime;
    }

    public String getIsopen() {
        return isopen;
    }

    public String getPhone() {
        return phone;
    }

    public String getReply() {
        return reply;
    }

    public String getTitle() {
        return title;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBgpic(String bgpic) {
        this.bgpic = bgpic;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInputtime(long inputtime) {
        this.inputtime = inputtime;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }
}
