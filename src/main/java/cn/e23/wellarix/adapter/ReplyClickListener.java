/*
 * Handles the comment button of a BaoLiaoAdapter row. Without login it calls openLogin; otherwise
 * it builds a fresh CommentDialog, stores it in the adapter and links it through
 * ReplySubmitListener to this row's bean and holder.
 */
package cn.e23.wellarix.adapter;

import android.view.View;

import cn.e23.wellarix.model.BaoLiaoBean;
import cn.wellarix.utils.PrefsUtils;
import cn.e23.wellarix.views.CommentDialog;

import com.chad.library.adapter.base.BaseViewHolder;

class ReplyClickListener implements View.OnClickListener {
    /**
     * All three are kept for ReplySubmitListener, which reads them when a comment is submitted.
     */
    final BaoLiaoAdapter adapter;
    final BaoLiaoBean bean;
    final BaseViewHolder holder;

    ReplyClickListener(BaoLiaoAdapter adapter, BaoLiaoBean bean, BaseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!PrefsUtils.getBoolean("is_logined", false)) {
            adapter.openLogin();
        } else {
            // Bind the dialog to the item that was clicked
            adapter.commentDialog = new CommentDialog(adapter.context, new ReplySubmitListener(this));
            adapter.commentDialog.show();
        }
    }
}
