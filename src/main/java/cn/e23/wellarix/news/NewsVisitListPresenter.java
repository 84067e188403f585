/*
 * Configures a paged list of NewsBean items from a visit-history endpoint, adding no extra request
 * parameters, reporting NewsBean as the response class, and returning null from parseList for any
 * input.
 */
package cn.e23.wellarix.news;

import cn.e23.wellarix.base.PagedListPresenter;
import cn.e23.wellarix.model.HistoryResponseModel;
import cn.e23.wellarix.model.NewsBean;

import java.util.List;

/**
 * @Description:足迹
 */
public class NewsVisitListPresenter extends PagedListPresenter<NewsBean, HistoryResponseModel> {

    @Override
    public List<NewsBean> parseList(Object data) {
        return null;
    }

    @Override
    public void initParams() {

    }

    @Override
    public Class getResponseClass() {
        return NewsBean.class;
    }

    @Override
    public String getUrl() {
        return "https://app.example/index.php?m=api&c=contentc&a=getvisites";
    }
}
