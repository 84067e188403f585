/*
 * Lists the user's submitted messages, showing each one's content and a label that depends on
 * whether a reply exists.
 */
package cn.e23.wellarix.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.MyVoicesListResponseModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyVoicesListAdapter extends BaseQuickAdapter<MyVoicesListResponseModel.DataBean.NewsBean, BaseViewHolder> {

    private Context mContext;

    public MyVoicesListAdapter(Context context, List<MyVoicesListResponseModel.DataBean.NewsBean> data) {
        super(R.layout.layout_my_voices_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVoicesListResponseModel.DataBean.NewsBean item) {

        helper.setText(R.id.my_voices_item_title, item.getContent());

        // TextUtils.isEmpty is true for both null and "", so a missing reply gets the not-replied
        // label. The label is written into the my_voices_item_time view.
        if (TextUtils.isEmpty(item.getReply())) {
            helper.setText(R.id.my_voices_item_time, "未回复");
        } else {
            helper.setText(R.id.my_voices_item_time, "已回复");
        }

    }
}
