/*
 * Holds one category's feed payload: the category id, description and image, an integer update
 * marker, and one list per page section. Each list is typed by the kind of entry it carries:
 * NewsBean, SeaBean, KuaiBaoBean, FamousBean, ThumbBean or Data12345Bean. The class is a LitePal
 * model and Serializable. NewsBean and SeaBean each keep a NewsData field, so these objects can
 * point at each other. Only field accessors are defined; callers fill and read the lists.
 */
package cn.e23.wellarix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NewsData extends DataSupport implements Serializable {
    /**
     * Fixed, so serialized instances remain readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 62567768153125562L;

    private String catid; //栏目id
    private String catDescription;
    private String catImage; //娱乐头条接口返回的tag的配图
    /**
     * An int, unlike the long timestamps in NewsBean, so it cannot hold values above
     * Integer.MAX_VALUE.
     */
    private int lastUpDate;

    /**
     * Every list below except data12345 starts as an empty ArrayList, so its getter returns an
     * empty list rather than null until a setter or deserialization replaces it. With Gson, a key
     * missing from the JSON leaves the empty list in place.
     */
    private List<ThumbBean> thumb = new ArrayList<>(); //轮播图
    /**
     * news, news_culture, news_video, news_district, news_bumen, news_chicken and news_eatliverow
     * all hold NewsBean. The layout of entries from any of them is therefore decided by each
     * entry's own getItemType.
     */
    private List<NewsBean> news = new ArrayList<>(); //焦点类型的轮播图
    private List<NewsBean> news_culture = new ArrayList<>();//文化
    private List<SeaBean> news_sea = new ArrayList<>(); //海鲜
    private List<KuaiBaoBean> news_express = new ArrayList<>(); //快报
    private List<NewsBean> news_video = new ArrayList<>(); //视频类型
    private List<FamousBean> news_special = new ArrayList<>(); //专题头条
    private List<NewsBean> news_district = new ArrayList<>(); //区市
    private List<SeaBean> news_foodxh = new ArrayList<>();//  美食-西湖
    private List<SeaBean> news_livexh = new ArrayList<>();// 生活-西湖
    private List<SeaBean> news_activityxh = new ArrayList<>();// 活动-西湖
    private List<NewsBean> news_bumen = new ArrayList<>();//部门头条
    private List<NewsBean> news_chicken = new ArrayList<>();//鸡头条
    private List<NewsBean> news_eatliverow = new ArrayList<>();//饕客头条
    private List<SeaBean> news_playxh = new ArrayList<>(); //玩法-西湖
    /**
     * Has no initializer, so getData12345 returns null until it is set; callers must null-check
     * it, unlike the other lists.
     */
    private List<Data12345Bean> data12345;//12345新闻列表


    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }


    public String getCatDescription() {
        return catDescription;
    }

    public void setCatDescription(String catDescription) {
        this.catDescription = catDescription;
    }

    public List<ThumbBean> getThumb() {
        return thumb;
    }

    /**
     * Setters store the given list reference as is, without copying, so later changes the caller
     * makes to that list show up here.
     */
    public void setThumb(List<ThumbBean> thumb) {
        this.thumb = thumb;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    public List<NewsBean> getNews_culture() {
        return news_culture;
    }

    public void setNews_culture(List<NewsBean> news_culture) {
        this.news_culture = news_culture;
    }

    public List<SeaBean> getNews_sea() {
        return news_sea;
    }

    public void setNews_sea(List<SeaBean> news_sea) {
        this.news_sea = news_sea;
    }

    public List<KuaiBaoBean> getNews_express() {
        return news_express;
    }

    public void setNews_express(List<KuaiBaoBean> news_express) {
        this.news_express = news_express;
    }

    public List<NewsBean> getNews_video() {
        return news_video;
    }

    public void setNews_video(List<NewsBean> news_video) {
        this.news_video = news_video;
    }


    public int getLastUpDate() {
        return lastUpDate;
    }

    public void setLastUpDate(int lastUpDate) {
        this.lastUpDate = lastUpDate;
    }

    public List<FamousBean> getNews_special() {
        return news_special;
    }

    public void setNews_special(List<FamousBean> news_special) {
        this.news_special = news_special;
    }

    public List<NewsBean> getNews_district() {
        return news_district;
    }

    public void setNews_district(List<NewsBean> news_district) {
        this.news_district = news_district;
    }

    public List<SeaBean> getNews_foodxh() {
        return news_foodxh;
    }

    public void setNews_foodxh(List<SeaBean> news_foodxh) {
        this.news_foodxh = news_foodxh;
    }

    public List<SeaBean> getNews_livexh() {
        return news_livexh;
    }

    public void setNews_livexh(List<SeaBean> news_livexh) {
        this.news_livexh = news_livexh;
    }

    public List<SeaBean> getNews_activityxh() {
        return news_activityxh;
    }

    public void setNews_activityxh(List<SeaBean> news_activityxh) {
        this.news_activityxh = news_activityxh;
    }

    public List<SeaBean> getNews_playxh() {
        return news_playxh;
    }

    public void setNews_playxh(List<SeaBean> news_playxh) {
        this.news_playxh = news_playxh;
    }

    public String getCatImage() {
        return catImage;
    }

    public void setCatImage(String catImage) {
        this.catImage = catImage;
    }

    public List<Data12345Bean> getData12345() {
        return data12345;
    }

    public void setData12345(List<Data12345Bean> data12345) {
        this.data12345 = data12345;
    }

    public List<NewsBean> getNews_bumen() {
        return news_bumen;
    }

    public void setNews_bumen(List<NewsBean> news_bumen) {
        this.news_bumen = news_bumen;
    }

    public List<NewsBean> getNews_chicken() {
        return news_chicken;
    }

    public void setNews_chicken(List<NewsBean> news_chicken) {
        this.news_chicken = news_chicken;
    }

    public List<NewsBean> getNews_eatliverow() {
        return news_eatliverow;
    }

    public void setNews_eatliverow(List<NewsBean> news_eatliverow) {
        this.news_eatliverow = news_eatliverow;
    }


}
