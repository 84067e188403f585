/*
 * Binds department message items into rows showing the department name, the content and a
 * reply-state label.
 */
package cn.e23.wellarix.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.DepartmentMessageResponseModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DepartmentMessageListAdapter extends BaseQuickAdapter<DepartmentMessageResponseModel.DataBean.NewsBean, BaseViewHolder> {

    private Context context;

    public DepartmentMessageListAdapter(Context context, List<DepartmentMessageResponseModel.DataBean.NewsBean> data) {
        super(R.layout.layout_department_message_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentMessageResponseModel.DataBean.NewsBean item) {
        helper.setText(R.id.department_message_item_department_name, item.getPartment());
        helper.setText(R.id.department_message_item_title, item.getContent());
        // TextUtils.isEmpty treats null and "" the same, so either one shows the unreplied label;
        // any other reply text shows the replied label.
        helper.setText(R.id.department_message_item_state, TextUtils.isEmpty(item.getReply())?"未回复":"已回复");
    }

}
