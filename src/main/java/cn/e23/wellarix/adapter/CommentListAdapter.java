/*
 * Binds comments, each with a nested list of replies, and lets a logged-in user reply to a reply.
 * convert fills name, content, time and avatar, then gives the nested RecyclerView a
 * ReplyListAdapter. Child clicks in that nested list store the clicked reply in currentCommentBean
 * and call showReplyDialog. The single, lazily built CommentDialog checks the length on submit and
 * calls postReply, which reads currentCommentBean at that moment, so the target is whichever reply
 * was clicked last. Users who are not logged in are sent to SwipeBackCommonActivity instead.
 */
package cn.e23.wellarix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.http.RequestParams;
import cn.e23.wellarix.model.CommentListResponseModel;
import cn.e23.wellarix.model.Result;
import cn.wellarix.utils.DateFormatter;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.CircularImage;
import cn.e23.wellarix.views.CommentDialog;
import cn.e23.wellarix.views.DialogUtils;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class CommentListAdapter extends BaseQuickAdapter<CommentListResponseModel.CommentBean, BaseViewHolder> {

    private Context context;
    /**
     * replyRecyclerView, replyButton and replyAdapter are overwritten on every bind, so outside
     * convert they point at the most recently bound row, not at a particular comment.
     */
    private RecyclerView replyRecyclerView;
    private CommentDialog replyDialog;
    private Button replyButton;
    /**
     * Set by a nested reply click and read by postReply; null until the first such click.
     */
    private CommentListResponseModel.CommentBean currentCommentBean;;
    private ReplyListAdapter replyAdapter;

    public CommentListAdapter(Context context, List<CommentListResponseModel.CommentBean> data) {
        super(R.layout.layout_comment_item, data);
        this.context = context;
    }


    /**
     * Posts a reply addressed to currentCommentBean. A success toast is shown on code 200,
     * otherwise the server's message; an empty reply shows nothing.
     */
    private void postReply(String msg) {
        // Every addressing field comes from currentCommentBean, including hfcommid, id, userid and
        // fid, along with the typed content.
        OkHttpUtils
                .post()
                .url("https://news-api.example/index.php?m=api&c=contentc&a=hfpostcomment")
                .params(RequestParams.buildCommonParams(null))
                .addParams("newsid", currentCommentBean.getNewsid())
                .addParams("catid", currentCommentBean.getCatid())
                .addParams("content", msg)
                .addParams("hfcommid", currentCommentBean.getHfcommid())
                .addParams("id", currentCommentBean.getId())
                .addParams("userid", currentCommentBean.getUserid())
                .addParams("fid", currentCommentBean.getFid())
                .tag(this)
                .build()
                .execute(new ObjectCallback<Result>() {

                    @Override
                    public void onResponse(Result response, int id) {
                        if (response != null && response.getCode() == 200) {
                            DialogUtils.showToast(context, "评论成功 +3分");
                        } else if (response != null) {
                            DialogUtils.showToast(context, response.getMessage());
                        }
                    }

                    // Failures show nothing; onAfter still dismisses the loading dialog.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        DialogUtils.dismissLoading();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        DialogUtils.showLoading(context);
                    }
                });
    }

    private void showReplyDialog() {
        if (!PrefsUtils.getBoolean("is_logined", false)) {
            // 未登录
            Intent intent = new Intent(context, SwipeBackCommonActivity.class);
            intent.putExtra("TAG", 21);
            context.startActivity(intent);

        } else {
            // 已登录
            if (replyDialog == null) {
                // Built once and then reused. Its listener holds no comment of its own, so each
                // submit goes to whatever currentCommentBean is at that time.
                replyDialog = new CommentDialog(context, new CommentDialog.OnCommentSubmitListener() {

                    @Override
                    public void onSubmit(String msg) {
                        // Null text or text shorter than two characters gets a toast and sends
                        // nothing: "a" is refused, "ok" is posted.
                        if (msg == null || msg.length() < 2) {
                            DialogUtils.showToast(context, "评论字数不得少于两个");
                            return;
                        }
                        postReply(msg);
                    }
                });

            }
            replyDialog.show();
        }
    }



    @Override
    protected void convert(BaseViewHolder helper, final CommentListResponseModel.CommentBean item) {
        helper.setText(R.id.comment_user_name, item.getUsername());
        helper.setText(R.id.comment_content, item.getContent());

        // Registers the button with the adapter's child-click mechanism, whose listener is set
        // outside this class.
        helper.addOnClickListener(R.id.btn_reply);
        replyButton = helper.getView(R.id.btn_reply);

        // The time line is the formatted creat_at, followed by a space and ip_from when ip_from is
        // non-empty.
        String time = DateFormatter.formatDateTime(item.getCreat_at());
        if (item.getIp_from() != null && item.getIp_from().length() > 0) {
            time += " " + item.getIp_from();
        }

        helper.setText(R.id.comment_content_time, time);


        Glide.with(context)
                .load(item.getHeadimg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.index_placeholder_pic)
                .error(R.mipmap.index_placeholder_pic)
                .into((CircularImage) helper.getView(R.id.comment_header));


        // Only layout position 1 hides the divider; every other position, including 0, shows it.
        // The else branch resets recycled rows.
        if (helper.getLayoutPosition() == 1) {
            helper.getView(R.id.comment_item_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.comment_item_line).setVisibility(View.VISIBLE);
        }

        helper.addOnClickListener(R.id.btn_reply);
        replyRecyclerView = helper.getView(R.id.id_recycler_replyComment);
        // Each bind that has replies builds a new layout manager and a new ReplyListAdapter over
        // this comment's replylist.
        if(ValueChecker.isNotEmpty(item.getReplylist())) {
            replyRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
            replyAdapter = new ReplyListAdapter(context, item.getReplylist());
            replyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The nested data uses the same CommentBean type, so the clicked reply itself
                    // becomes the reply target.
                    currentCommentBean = (CommentListResponseModel.CommentBean) adapter.getData().get(position);
                    showReplyDialog();
                }
            });
            replyRecyclerView.setAdapter(replyAdapter);
        } else {
            // Without replies the adapter is cleared, so a recycled row does not keep another
            // comment's replies.
            replyRecyclerView.setAdapter(null);
        }
    }


}
