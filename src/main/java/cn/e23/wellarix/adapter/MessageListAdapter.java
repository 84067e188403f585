/*
 * Lists messages with subject, content and time, and hides the divider on the first row.
 */
package cn.e23.wellarix.adapter;

import android.content.Context;
import android.view.View;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.MessageListResponseModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageListResponseModel.MessageBean, BaseViewHolder> {

    private Context mContext;

    public MessageListAdapter(Context context, List<MessageListResponseModel.MessageBean> data) {
        super(R.layout.layout_message_item, data);

        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MessageListResponseModel.MessageBean item) {


        // Layout position 0 is the top row. Visibility is set in both branches because recycled
        // holders keep whatever state they had before.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.message_item_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.message_item_line).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.message_item_title, item.getSubject());
        helper.setText(R.id.message_item_content, item.getContent());
        // The message time is shown exactly as the string received, with no formatting.
        helper.setText(R.id.message_item_time, item.getMessage_time());

    }
}
