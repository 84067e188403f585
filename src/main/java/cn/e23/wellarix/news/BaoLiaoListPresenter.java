/*
 * Configures a paged list request: initParams adds a fixed catid parameter, getUrl names the
 * endpoint, and parseList turns each page's raw data into a list of BaoLiaoBean items.
 */
package cn.e23.wellarix.news;

import cn.e23.wellarix.base.PagedListPresenter;
import cn.e23.wellarix.model.BaoLiaoBean;
import cn.e23.wellarix.model.BaoLiaoResponse;
import cn.wellarix.utils.JsonUtils;

import java.util.List;

public class BaoLiaoListPresenter extends PagedListPresenter<BaoLiaoBean, BaoLiaoResponse.DataBean> {
    @Override
    public void initParams() {
        params.put("catid", "29");
    }

    @Override
    public List<BaoLiaoBean> parseList(Object data) {
        // Serializes the loosely typed data back to JSON and reads it as a DataBean, so parseList
        // accepts whatever object the base class passes and returns that bean's news list.
        String json = JsonUtils.toJson(data);
        BaoLiaoResponse.DataBean dataBean = JsonUtils.fromJson(json, BaoLiaoResponse.DataBean.class);
        return dataBean.getNews();
    }

    @Override
    public Class getResponseClass() {
        return null;
    }

    @Override
    public String getUrl() {
        return "https://app.example/index.php?m=api&c=contentc&a=myblList";
    }
}
