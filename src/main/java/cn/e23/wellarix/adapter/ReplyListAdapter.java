/*
 * Binds reply comments as one styled line with the username emphasized, above a time line that
 * adds the origin text when present. Taps on each row's reply button are registered as child
 * clicks for the adapter's child-click listener.
 */
package cn.e23.wellarix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.CommentListResponseModel;
import cn.wellarix.utils.DateFormatter;
import cn.wellarix.utils.ValueChecker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReplyListAdapter extends BaseQuickAdapter<CommentListResponseModel.CommentBean, BaseViewHolder> {

    private Context context;

    public ReplyListAdapter(Context context, List<CommentListResponseModel.CommentBean> data) {
        super(R.layout.layout_reply_comment_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListResponseModel.CommentBean item) {
        // For example, username "Ann", replyusername "Bo" and content "ok" give "Ann：回复 Bo：ok".
        String comment = item.getUsername()+"：回复 "+item.getReplyusername()+"："+item.getContent();
        String creat_at = DateFormatter.formatDateTime(item.getCreat_at());
        // ip_from is appended after a space only when it is non-null and non-empty.
        if(item.getIp_from()!=null&&item.getIp_from().length()>0){
            creat_at = creat_at+" "+item.getIp_from();
        }
        helper.setText(R.id.reply_comment_content_time, creat_at);
        SpannableString spannableString = new SpannableString(comment);
        // Both spans run from 0 to the username length, which covers exactly the username at the
        // start of the line; for "Ann" that is 0 to 3.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#202020")), 0, item.getUsername
                ().length(), 0); //设置用户名文字颜色
        spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, item.getUsername().length(), 0); //设置指定文字的大小
        helper.setText(R.id.reply_comment_content, spannableString);
        // Registers the button as a child view, so its clicks reach the adapter's item-child click
        // listener along with the row position.
        helper.addOnClickListener(R.id.btn_reply_children);

        ValueChecker.isNotEmpty(item.getReplylist());

    }
}
