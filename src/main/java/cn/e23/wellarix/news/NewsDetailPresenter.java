/*
 * Drives a news detail page for one catid and news id. loadAll fetches the article (code 8) and
 * its status (code 9), and records a visit when the user is logged in. like, toggleCollect,
 * postComment and postReply send actions and post codes 10, 11 and 12. The public fields keep the
 * page's state: loadStatus overwrites them from the server, while like and toggleCollect change
 * them after a successful action.
 */
package cn.e23.wellarix.news;

import cn.e23.wellarix.base.BasePresenter;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.http.PostFormHelper;
import cn.e23.wellarix.http.RequestParams;
import cn.e23.wellarix.http.ResultCallback;
import cn.e23.wellarix.model.BaseResponse;
import cn.e23.wellarix.model.CommentListResponseModel;
import cn.e23.wellarix.model.DetailStatusResponseModel;
import cn.e23.wellarix.model.NewDetailModel;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.Result;
import cn.wellarix.utils.PrefsUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;

import okhttp3.Call;

public class NewsDetailPresenter extends BasePresenter {
    public String catid = "";
    public String newsId = "";
    public boolean collected = false;
    public boolean liked = false;
    public int commentCount = 0;
    public int dingCount;
    public int allowComment = 0;
    /**
     * Must be set to the comment being answered before postReply is called, since postReply reads
     * its ids.
     */
    public CommentListResponseModel.CommentBean replyTarget;
    /**
     * True only when the server's allow_comment is 1 or 3; set by loadStatus.
     */
    public boolean commentEnabled;

    /**
     * init runs in the base constructor before these ids are set, so loading starts with loadAll
     * instead.
     */
    public NewsDetailPresenter(String catid, String newsid) {
        this.catid = catid;
        this.newsId = newsid;
    }

    /**
     * Every request sends newsId under both id and newsid; postReply later replaces id with the
     * comment's id.
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("catid", catid);
        params.put("id", newsId);
        params.put("newsid", newsId);
        return params;
    }

    private void loadNews() {
        PostFormHelper.postForm("https://portal.example/index.php?m=api&c=content&a=newsOne", buildParams(), new ResultCallback<NewDetailModel>() {

            @Override
            protected void onSuccess(NewDetailModel response) {
                // Only a 200 reply with data posts code 8; other replies and failures post
                // nothing.
                if (response.getCode() == 200 && response.getData() != null) {
                    NewsBean news = response.getData();
                    postSuccess(8, news);
                }
            }

            @Override
            protected void onFailure(int code, String message) {
            }
        });
    }

    /**
     * Records a view; its reply and any error are ignored.
     */
    public void addVisit() {
        PostFormBuilder builder = OkHttpUtils.post().url("https://portal.example/index.php?m=api&c=contentc&a=addvisite")
                .params(RequestParams.buildCommonParams(null)).addParams("newsid", newsId)
                .addParams("catid", catid);
        builder.tag(this).build().execute(new ObjectCallback<Result>() {

            @Override
            public void onResponse(Result response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    public void toggleCollect(final boolean collect) {
        HashMap<String, String> params = buildParams();
        // The action goes in as the a parameter: addtocell to collect, cancelcell to undo.
        params.put("a", collect ? "addtocell" : "cancelcell");
        PostFormHelper.postForm("https://portal.example/index.php?m=api&c=contentc", params, new ResultCallback<BaseResponse>() {

            @Override
            protected void onSuccess(BaseResponse response) {
                if (collect) {
                    showToast("收藏成功");
                } else {
                    showToast("取消收藏");
                }
                // Code 11 carries no data; collected holds the new state.
                postSuccess(11, null);
                collected = collect;
            }

            @Override
            protected void onFailure(int code, String message) {

            }
        });
    }

    public void like() {
        // Once liked is true, from an earlier like or from the server's isding, no further request
        // is sent.
        if (liked) {
            showToast("您已赞过！");
            return;
        }
        PostFormHelper.postForm("https://portal.example/index.php?m=api&c=contentc&a=dingcai", buildParams(), new ResultCallback<BaseResponse>() {

            @Override
            protected void onSuccess(BaseResponse response) {
                // liked only becomes true here. The count and toast follow only when it was still
                // false, so a second quick tap's success neither unlikes nor counts twice.
                if (!liked) {
                    liked = true;
                    dingCount += 1;
                    // The server's message is shown when it has one; otherwise a fixed text.
                    if (response.getMessage() != null && response.getMessage().length() > 0) {
                        showToast(response.getMessage());
                    } else {
                        showToast("点赞成功+1分");
                    }
                }
                // Code 10 is posted on every success.
                postSuccess(10, null);
            }

            @Override
            protected void onFailure(int code, String message) {

            }
        });
    }

    public void loadAll() {
        loadNews();
        loadStatus();
        // addVisit runs only for a logged-in user, judged by the is_logined preference.
        if (PrefsUtils.getBoolean("is_logined", false)) {
            addVisit();
        }
    }

    @Override
    public void init() {

    }

    public void postComment(String content) {
        // Text under two characters is rejected before any request: e.g. "a" only shows a toast,
        // while "ok" is sent.
        if (content == null || content.length() < 2) {
            showToast("评论字数不得少于两个");
        } else {
            HashMap<String, String> params = buildParams();
            params.put("content", content);
            PostFormHelper.postForm("https://portal.example/index.php?m=api&c=contentc&a=postcomment", params, new ResultCallback<BaseResponse>() {
                @Override
                protected void onFailure(int code, String message) {
                    showToast(message);
                }

                @Override
                protected void onSuccess(BaseResponse response) {
                    showToast("评论成功 +3分");
                    postSuccess(12, null);
                    // Reloading the status afterwards brings commentCount and the other counters
                    // up to date and posts code 9.
                    loadStatus();
                }
            });
        }
    }

    public void postReply(String content) {
        if (content == null || content.length() < 2) {
            showToast("评论字数不得少于两个");
        } else {
            HashMap<String, String> params = buildParams();
            params.put("content", content);
            // replyTarget must be non-null here; its ids name the comment being answered, and its
            // id replaces the news id under id.
            params.put("hfcommid", replyTarget.getHfcommid());
            params.put("id", replyTarget.getId());
            params.put("userid", replyTarget.getUserid());
            params.put("fid", replyTarget.getFid());
            PostFormHelper.postForm("https://portal.example/index.php?m=api&c=contentc&a=hfpostcomment", params, new ResultCallback<BaseResponse>() {
                @Override
                protected void onFailure(int code, String message) {
                    showToast(message);
                }

                @Override
                protected void onSuccess(BaseResponse response) {
                    showToast("评论成功 +3分");
                    postSuccess(12, null);
                    loadStatus();
                }
            });
        }
    }

    public void loadStatus() {
        PostFormHelper.postForm("https://portal.example/index.php?m=api&c=contentc&a=newsstatus_pub", buildParams(), new ResultCallback<DetailStatusResponseModel>() {
            @Override
            protected void onFailure(int code, String message) {

            }

            @Override
            protected void onSuccess(DetailStatusResponseModel response) {
                // Replies other than 200, or without data, change nothing and post nothing.
                if (response.getCode() == 200) {
                    if (response.getData() != null) {
                        // These flags count as yes only when 1; any other value reads as no.
                        liked = response.getData().getIsding() == 1;
                        collected = response.getData().getIscell() == 1;
                        commentCount = response.getData().getPlsum();
                        dingCount = response.getData().getDing();
                        allowComment = response.getData().getAllow_comment();
                        // E.g. allow_comment 3 enables comments and 2 disables them; the raw value
                        // is also kept in allowComment.
                        if (response.getData().getAllow_comment() == 1 || response.getData().getAllow_comment() == 3) {
                            commentEnabled = true;
                        } else {
                            commentEnabled = false;
                        }
                        // Code 9 is posted after every field above is set, with the status data as
                        // payload.
                        postSuccess(9, response.getData());
                    }
                }
            }
        });
    }
}
