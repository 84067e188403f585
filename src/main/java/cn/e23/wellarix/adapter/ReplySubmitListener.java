/*
 * Forwards submitted text to BaoLiaoAdapter.postComment together with the clicked item's news id
 * and catid and that row's reply counter view. It does no length check of its own.
 */
package cn.e23.wellarix.adapter;

import cn.e23.wellarix.R;
import cn.e23.wellarix.views.CommentDialog;

class ReplySubmitListener implements CommentDialog.OnCommentSubmitListener {
    final ReplyClickListener replyClickListener;

    ReplySubmitListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    @Override
    public void onSubmit(String msg) {
        replyClickListener.adapter.postComment(msg, replyClickListener.bean.getNewsId(), replyClickListener.bean.getCatid(), replyClickListener.holder.getView(R.id.baoliao_item_reply));
    }
}
