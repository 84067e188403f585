/*
 * Binds BaoLiaoBean items into list rows and handles each row's share, like and comment actions.
 * convert fills the avatar, texts and counters, shows either an image grid or a single image, then
 * installs click listeners that capture the row's item and holder. Like and comment both need the
 * stored login flag and otherwise call openLogin. praise and postComment post to the server and,
 * on code 200, increment the row's counter text. ReplyClickListener and ReplySubmitListener bring
 * comment submissions back into postComment through the package-private context, commentDialog and
 * openLogin members.
 */
package cn.e23.wellarix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.http.RequestParams;
import cn.e23.wellarix.model.BaoLiaoBean;
import cn.e23.wellarix.model.Result;
import cn.wellarix.utils.DateFormatter;
import cn.wellarix.utils.DensityUtils;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ScreenUtils;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.CommentDialog;
import cn.e23.wellarix.views.DialogUtils;
import cn.e23.wellarix.views.ShareDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 功能简介：爆料adapter
 */

public class BaoLiaoAdapter extends BaseQuickAdapter<BaoLiaoBean, BaseViewHolder> {

    /**
     * Package-private so ReplyClickListener can build its CommentDialog with it; it must be an
     * Activity, because the constructor casts it.
     */
    Context context;
    private int imageWidth;
    /**
     * One dialog, built in the constructor, is shared by every row; each share click overwrites
     * its content before showing it.
     */
    private ShareDialog shareDialog;

    public BaoLiaoAdapter(Context context, List<BaoLiaoBean> data) {
        super(R.layout.layout_baoliao_item, data);
        this.context = context;
        shareDialog = new ShareDialog(context);
        // Width handed to PicGridAdapter: screen width minus 106 dp. On a 1080 px screen at
        // density 3, 106 dp is 318 px, which gives 762 px.
        imageWidth = ScreenUtils.getScreenWidth((Activity) context) - DensityUtils.dpToPx(context, 106);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BaoLiaoBean item) {
        // The not-logged-in avatar image shows while loading and stays if the avatar fails to
        // load.
        Glide.with(context).load(item.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.fragment_mine_avatar_unlogin).error(R.mipmap.fragment_mine_avatar_unlogin).into((ImageView) helper.getView(R.id.baoliao_item_civ_avatar));
        helper.setText(R.id.baoliao_item_tv_username, item.getNickname());
        helper.setText(R.id.baoliao_item_tv_date, DateFormatter.formatDate(item.getInputtime()));
        helper.setText(R.id.baoliao_item_tv_title, item.getTitle());
        helper.setText(R.id.baoliao_item_message, item.getDescription());
        // Counters are shown as the bean's strings; the like and comment handlers later parse this
        // shown text as integers.
        helper.setText(R.id.baoliao_item_reply, item.getPlsum());
        helper.setText(R.id.baoliao_item_ding, item.getDing());
        // A recycled row may have been liked for another item, so the like starts enabled and
        // without the liked icon.
        helper.getView(R.id.baoliao_item_ding).setEnabled(true);
        ((TextView) helper.getView(R.id.baoliao_item_ding)).setCompoundDrawables(null, null, null, null);

        // A non-empty thumb_zu list takes precedence over the single thumb: the grid is shown and
        // the single image is hidden.
        if (item.getThumb_zu() != null && item.getThumb_zu().size() > 0) {
            //多图
            helper.getView(R.id.baoliao_item_iv_img).setVisibility(View.GONE);
            helper.getView(R.id.baoliao_item_gv_img).setVisibility(View.VISIBLE);
            // Only the URLs are collected, in list order, and the grid gets a fresh PicGridAdapter
            // on every bind.
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < item.getThumb_zu().size(); i++) {
                list.add(item.getThumb_zu().get(i).getUrl());
            }
            helper.setAdapter(R.id.baoliao_item_gv_img, new PicGridAdapter(context, list, imageWidth));
        } else {
            //一张图
            helper.getView(R.id.baoliao_item_gv_img).setVisibility(View.GONE);
            // Without a list, the single image shows only when thumb is not blank; otherwise both
            // image views stay hidden.
            if (ValueChecker.isNotBlank(item.getThumb())) {
                helper.getView(R.id.baoliao_item_iv_img).setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.index_placeholder_pic).error(R.mipmap.index_placeholder_pic).into((ImageView) helper.getView(R.id.baoliao_item_iv_img));
            } else {
                helper.getView(R.id.baoliao_item_iv_img).setVisibility(View.GONE);
            }

        }

        //分享
        helper.addOnClickListener(R.id.baoliao_item_share);
        // The listener is replaced on every bind, so it captures this item and not one that the
        // recycled row showed earlier.
        helper.getView(R.id.baoliao_item_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share image order is thumb if non-empty, then the first thumb_zu URL, then the
                // empty string. For example, an empty thumb with two grid URLs shares the first
                // grid URL.
                String imgUrl = "";
                if (!item.getThumb().equals("")) {
                    imgUrl = item.getThumb();
                }
                if (imgUrl.equals("") && item.getThumb_zu() != null && item.getThumb_zu().size() > 0) {
                    imgUrl = item.getThumb_zu().get(0).getUrl();
                }
                shareDialog.setShareContent(item.getTitle(), item.getDescription(), imgUrl, item.getUrl(), item.getNewsId());
                shareDialog.show();
            }
        });

        //点赞
        helper.addOnClickListener(R.id.baoliao_item_ding);
        helper.getView(R.id.baoliao_item_ding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read from the is_logined preference at click time and defaults to
                // false.
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    openLogin();
                } else {
                    // This row's own counter view is passed so a successful like updates it in
                    // place, and the item so the new count outlives the row.
                    praise(item.getNewsId(), item.getCatid(), helper.getView(R.id.baoliao_item_ding), item);
                }

            }
        });

        //评论
        helper.addOnClickListener(R.id.baoliao_item_reply);
        // The listener keeps this adapter, item and holder, so a submitted comment can update this
        // row's reply counter.
        helper.getView(R.id.baoliao_item_reply).setOnClickListener(new ReplyClickListener(this, item, helper));

    }

    /**
     * ReplyClickListener replaces this with a new dialog on each comment click, so it refers to
     * the most recent one.
     */
    CommentDialog commentDialog;

    /**
     * 评论
     *
     * @param msg    评论内容
     * @param id     新闻id
     * @param catId  栏目id
     * @param reply  评论数文本框
     */
    final void postComment(String msg, String id, String catId, final TextView reply) {
        // Sends the common parameters plus newsid, catid and content, and tags the request with
        // this adapter. A loading dialog covers the request from onBefore to onAfter.
        OkHttpUtils
                .post()
                .url("https://news-api.example/index.php?m=api&c=contentc&a=postcomment")
                .params(RequestParams.buildCommonParams(null))
                .addParams("newsid", id)
                .addParams("catid", catId)
                .addParams("content", msg)
                .tag(this)
                .build()
                .execute(new ObjectCallback<Result>() {

                    @Override
                    public void onResponse(Result response, int id) {
                        if (response != null && response.getCode() == 200) {
                            // The shown counter is parsed and incremented, so "4" becomes "5".
                            int rep = Integer.parseInt(reply.getText().toString()) + 1;
                            reply.setText(rep + "");
                            DialogUtils.showToast(context, "评论成功 +3分");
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


    /**
     * Starts SwipeBackCommonActivity with TAG 21. Every login check in these adapters sends the
     * user here when is_logined is false.
     */
    final void openLogin() {
        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
        intent.putExtra("TAG", 21);
        context.startActivity(intent);
    }


    /**
     * 点赞
     *
     * @param id     新闻id
     * @param catId  栏目id
     * @param praise 文本框
     * @param item   被点赞的爆料
     */
    private void praise(String id, String catId, final TextView praise, final BaoLiaoBean item) {
        // Posts newsid and catid with the common parameters; the loading dialog covers the
        // request, as in postComment.
        OkHttpUtils
                .post()
                .url("https://news-api.example/index.php?m=api&c=contentc&a=dingcai")
                .params(RequestParams.buildCommonParams(null))
                .addParams("newsid", id)
                .addParams("catid", catId)
                .tag(this)
                .build()
                .execute(new ObjectCallback<Result>() {

                    @Override
                    public void onResponse(Result response, int id) {
                        if (response != null && response.getCode() == 200) {
                            // The count comes from the view text, so "12" becomes 13. It is
                            // written to both the view and the bean, so a later rebind also shows
                            // 13.
                            int count = Integer.parseInt(praise.getText().toString());
                            count++;
                            praise.setText(count + "");
                            item.setDing(count + "");
                            // Disabled so the same row cannot be liked again from this view
                            // until the view is bound again.
                            praise.setEnabled(false);
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.details_btn_like_pre);
                            /// 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            // The liked icon is placed to the left of the counter text.
                            praise.setCompoundDrawables(drawable, null, null, null);
                            // A non-empty server message is shown instead of the default success
                            // toast.
                            if (response.getMessage() != null && response.getMessage().length() > 0) {
                                DialogUtils.showToast(context, response.getMessage());
                            } else {
                                DialogUtils.showToast(context, "点赞成功 +1分");
                            }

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


}
