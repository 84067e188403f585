/*
 * Adds the poster and like fields to NewsBean; Gson fills them from the JSON.
 */
package cn.e23.wellarix.model;

/**
 * A citizen report: an article with its poster's avatar and nickname and its like count.
 */
public class BaoLiaoBean extends NewsBean {
    private String avatar;
    private String nickname;
    /**
     * Like count held as a string; setDing is the only setter, so this is the one field that can
     * change after parsing.
     */
    private String ding;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDing() {
        return ding;
    }

    public void setDing(String ding) {
        this.ding = ding;
    }
}
