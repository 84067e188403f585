/*
 * Binds system messages to rows showing their content and a formatted time. The divider line is
 * hidden on the first row and shown on every other row.
 */
package cn.e23.wellarix.adapter;

import android.content.Context;
import android.view.View;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.MessageListResponseModel;
import cn.wellarix.utils.DateFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SystemMessageListAdapter extends BaseQuickAdapter<MessageListResponseModel.MessageBean, BaseViewHolder> {

  private Context context;

  public SystemMessageListAdapter(Context context, List<MessageListResponseModel.MessageBean> data) {
    super(R.layout.layout_sysmessage_item, data);
    this.context = context;
  }

  @Override
  protected void convert(final BaseViewHolder holder, final MessageListResponseModel.MessageBean messageBean) {
  // Both branches set visibility because rows are recycled. Without the else, a row first shown at
  // position 0 would keep its line hidden when reused further down.
  if (holder.getLayoutPosition() == 0) {
    holder.getView(R.id.message_item_line).setVisibility(View.GONE);
  }else{
      holder.getView(R.id.message_item_line).setVisibility(View.VISIBLE);
  }
    holder.setText(R.id.message_item_content, messageBean.getContent());
    // getMessage_time must be a decimal string that fits a long; anything else, including null,
    // makes Long.parseLong throw NumberFormatException.
    holder.setText(R.id.message_item_time, DateFormatter.formatDateTime(Long.parseLong(messageBean.getMessage_time())));
  }


}
