/*
 * Binds each entry of the given list into the people-voices row layout, showing its department,
 * its title and whether a reply exists.
 */
package cn.e23.wellarix.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.PeopleVoicesListResponseModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PeopleVoicesListAdapter extends BaseQuickAdapter<PeopleVoicesListResponseModel.DataBean
        .NewsBean, BaseViewHolder> {


    private Context context;

    public PeopleVoicesListAdapter(Context context, List<PeopleVoicesListResponseModel.DataBean.NewsBean> data) {
        super(R.layout.layout_people_voices_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PeopleVoicesListResponseModel.DataBean.NewsBean item) {
        helper.setText(R.id.people_voices_item_department_name,item.getPartment());
        helper.setText(R.id.people_voices_item_title, item.getTitle());
        // TextUtils.isEmpty treats both null and "" as no reply and shows "未回复"; any other reply
        // text shows "已回复".
        helper.setText(R.id.people_voices_item_state, TextUtils.isEmpty(item.getReply())?"未回复":"已回复");
    }
}
