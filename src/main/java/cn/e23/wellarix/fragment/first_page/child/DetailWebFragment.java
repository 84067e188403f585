/*
 * Shows a news article in a web view with a paged comment list below it, plus toolbar actions for
 * sharing, text size and reading aloud, and bottom-bar actions for liking, collecting and
 * commenting. Arguments written by newInstance or newInstanceWithOutLink are read into fields in
 * onCreate, and createViewModel and initData pass them to NewsDetailPresenter before initViews
 * builds the web view and comment adapter and opens the page. Presenter results come back through
 * onStateChanged, keyed by an integer code. EventBus events, registered in initView and
 * unregistered in onDestroy, reload the status or change the font size. Comments load 20 per page
 * through loadComments, driven by pull-to-refresh and the adapter's load-more callback.
 */
package cn.e23.wellarix.fragment.first_page.child;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.CommentListAdapter;
import cn.e23.wellarix.base.BaseFragment;
import cn.e23.wellarix.base.ResponseEvent;
import cn.e23.wellarix.databinding.FragmentDetailWebBinding;
import cn.e23.wellarix.event.EmptyHolder;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.event.Slot;
import cn.e23.wellarix.event.Token;
import cn.e23.wellarix.event.ValueHolder;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.http.RequestParams;
import cn.e23.wellarix.model.CateBean;
import cn.e23.wellarix.model.CateListCache;
import cn.e23.wellarix.model.CommentListResponseModel;
import cn.e23.wellarix.model.DetailStatusResponseModel;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.news.NewsDetailPresenter;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.NewsNavigator;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.CommentDialog;
import cn.e23.wellarix.views.DialogUtils;
import cn.e23.wellarix.views.ProgressWebView;
import cn.e23.wellarix.views.ShareDialog;
import cn.e23.wellarix.views.TextSizeDialog;
import cn.e23.wellarix.views.WebActionHandler;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

import q.rorbin.badgeview.QBadgeView;

public class DetailWebFragment extends BaseFragment<FragmentDetailWebBinding, NewsDetailPresenter> implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    private ImageView shareButton;
    private ImageView settingButton;
    private ImageView voiceButton;
    /**
     * Argument-backed fields from here through catName are set in onCreate, and onStateChanged may
     * overwrite url, title, description, thumb, voiceContent and an empty catName once the
     * presenter delivers the article.
     */
    private String newsId;
    private String url;
    private String title;
    private String description;
    private String thumb;
    private String catId;
    /**
     * When true, the page goes into the layout's own web view and the comment list gets no web
     * header; when false, a new ProgressWebView becomes the first header row of the comment list.
     */
    private boolean outLink;
    private String voiceContent;
    private String catName;
    private CommentListAdapter commentAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ProgressWebView webView;
    private RelativeLayout bottomBar;
    private RelativeLayout webContainer;
    /**
     * Passed to every loadMoreEnd call; with false, the adapter's end-of-list row stays visible
     * instead of being removed.
     */
    private boolean loadMoreEndGone = false;
    /**
     * Next comment page to request: reset to 1 on refresh and advanced only after a full page of
     * 20 arrives.
     */
    private int pageNum = 1;
    private CommentDialog commentDialog;
    private View commentHeadView;
    private TextView commentCountView;
    /**
     * Copied into the presenter in createViewModel; bindWebView checks this field, while the
     * visibility choices in initViews check the presenter's copy.
     */
    private int allowComment = 0;
    private ShareDialog shareDialog;
    private SpeechSynthesizer synthesizer;
    // 朗读状态：1 播放中，2 暂停，3 空闲
    private int speakState = 3;
    private TextSizeDialog textSettingDialog;
    /**
     * Taken from the voice button's drawable in initViews; the speech listener starts and stops it
     * so the icon animates only while speech is playing.
     */
    private AnimationDrawable voiceAnimation;

    private InitListener initListener = code -> {};

    /**
     * Speech callbacks keep speakState in step with the synthesizer, so the next voice tap in
     * onClick knows whether to start, pause or resume.
     */
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            // startSpeaking in onClick opens the progress dialog, and it stays up until audio
            // begins here.
            DialogUtils.dismissProgress();
            speakState = 1;
            // Clearing the background leaves only the animated drawable showing while speech
            // plays.
            voiceButton.setBackground(null);
            voiceAnimation.start();
        }

        @Override
        public void onSpeakPaused() {
            speakState = 2;
            voiceAnimation.stop();
        }

        @Override
        public void onSpeakResumed() {
            speakState = 1;
            voiceAnimation.start();
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // Completion returns to idle whether or not speechError is set, so the next tap starts
            // reading from the beginning. An error can end it before onSpeakBegin closed the
            // progress dialog.
            DialogUtils.dismissProgress();
            speakState = 3;
            voiceAnimation.stop();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            if (21001 == eventType) {
                byte[] buffer = obj.getByteArray("buffer");
            }
        }
    };

    /**
     * Creates the synthesizer the first time the voice button is tapped, not when the fragment
     * opens. The voice comes from the "voicer" preference and falls back to a built-in default
     * when that preference is unset.
     */
    private void initSpeech() {
        //1.创建 SpeechSynthesizer 对象 第二个参数：本地合成时传 InitListener
        SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(getContext(), initListener);
        this.synthesizer = mTts;
        //2.合成参数设置，设置发音人
        mTts.setParameter("ttp", "cssml");
        mTts.setParameter("text_encoding", "GB2312");
        String voicer = PrefsUtils.getString("voicer", "aisjiuxu");
        mTts.setParameter("voice_name", voicer);
    }


    /**
     * Wires the toolbar, the bottom bar, the web view and the comment list, then opens the article
     * URL. It reads voiceContent, outLink and url, so the arguments must already be in place, and
     * it reads viewModel, so the presenter must exist first; initData calls it after copying the
     * ids into the presenter.
     */
    private void initViews() {
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        backButton.setVisibility(View.VISIBLE);
        this.bottomBar = binding.bottomLayout;
        this.webContainer = binding.webLayout;
        this.toolbarTitle.setVisibility(View.VISIBLE);
        this.binding.collect.setOnClickListener(this);

        settingButton = toolbar.findViewById(R.id.toolbar_text_setting);
        settingButton.setOnClickListener(this);
        textSettingDialog = new TextSizeDialog(activity);

        shareButton = toolbar.findViewById(R.id.toolbar_share);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);

        voiceButton = toolbar.findViewById(R.id.toolbar_voice);
        voiceButton.setVisibility(View.GONE);
        // The voice button appears only when the trimmed text has more than 10 characters. For
        // example, "short text" has exactly 10 and keeps the button hidden.
        if(voiceContent != null && voiceContent.trim().length() >10) {
            voiceButton.setVisibility(View.VISIBLE);
            voiceButton.setOnClickListener(this);
            voiceButton.setImageResource(R.drawable.bg_voice_list2);
        }else {
            voiceButton.setVisibility(View.GONE);
        }
        // Read even when the button is hidden, so the speech listener always has an animation
        // object to start or stop.
        voiceAnimation = (AnimationDrawable) voiceButton.getDrawable();

        shareDialog = new ShareDialog(activity);

        this.binding.comment.setOnClickListener(this);
        this.binding.inputComment.setOnClickListener(this);
        this.binding.praise.setOnClickListener(this);

        if (outLink) {
            webView = this.binding.webView;
            webView.setVisibility(View.VISIBLE);
            webContainer.setVisibility(View.GONE);
        } else {
            webView = new ProgressWebView(activity);
            webContainer.setVisibility(View.VISIBLE);
        }
        // 开启硬件加速
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Both callbacks come from the web view: bindWebView starts the first comment load once
        // the page is bound, and handleUrl opens sharing for a link the page hands over.
        webView.configure(this, new WebActionHandler() {
            @Override
            protected void bindWebView(WebView webView) {
                // Comments are fetched only when the article's argument allows them; with 0 the
                // list stays empty and no request is made.
                if (allowComment != 0) {
                    onRefresh();
                }
            }

            @Override
            protected void handleUrl(String url) {
                // Returning early while the dialog is already open keeps a second page action from
                // resetting content that is on screen.
                if (shareDialog == null || shareDialog.isShowing()) {
                    return;
                }
                // The title and description for this share come from the "title" and "desc" query
                // parameters of the URL the page passed in, URL-decoded. The link is the article
                // URL with its host swapped, and the id is "0" rather than newsId.
                String shareUrl = DetailWebFragment.this.url.replace("https://api.news.example/index.php", "http://share.news.example/index.php");
                shareDialog.setShareContent(CommonUtils.urlDecode(CommonUtils.getQueryParam(url, "title")),
                        CommonUtils.urlDecode(CommonUtils.getQueryParam(url, "desc")),
                        "http://api.news.example/statics/share_icon2.png",
                        shareUrl, "0");
                shareDialog.show();
            }
        });

        this.refreshLayout = binding.webSwipeRefreshLayout;
        this.recyclerView = binding.webRecyclerView;
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        // WrapContentLinearLayoutManager sizes rows to their content; the web-view header in the
        // non-outLink case can be far taller than a comment row.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        commentAdapter = new CommentListAdapter(activity, null);
        commentAdapter.setOnLoadMoreListener(this, recyclerView);
        // Tapping a child view in a comment row makes that comment the reply target, so the dialog
        // opened by showCommentInput posts a reply to it.
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentListResponseModel.CommentBean bean = (CommentListResponseModel.CommentBean) adapter.getData().get(position);
                viewModel.replyTarget = bean;
                showCommentInput();
            }
        });
        recyclerView.setAdapter(commentAdapter);
        if (!outLink) {
            // As the header, the web view scrolls together with the comments in one list, so it
            // sits at adapter position 0.
            commentAdapter.addHeaderView(webView);
        }

        // Inflated with the RecyclerView's parent as layout parent so its layout params resolve,
        // but not attached there. It is added as a footer only when comments are allowed, and
        // commentCountView is bound either way so onStateChanged can set the count safely.
        commentHeadView = activity.getLayoutInflater().inflate(R.layout.layout_comment_head, (ViewGroup) recyclerView.getParent(), false);
        if (viewModel.allowComment != 0) {
            commentAdapter.addFooterView(commentHeadView);
        }
        commentCountView = commentHeadView.findViewById(R.id.comment_head_count);

        // A null or empty URL makes this return before the page loads and before the collect,
        // setting and bottom-bar visibility below is set, so those views keep their layout
        // defaults.
        url = CommonUtils.appendTimestamp(url);
        if(TextUtils.isEmpty(url)) return;
        int textSize = PrefsUtils.getInt("text_size", 1);
        String fontSize = "";
        // The stored size maps 0 to "s", 1 to "m" and 2 to "b". For example, a stored 2 adds
        // "&f_s=b". Any other value leaves fontSize empty and adds "&f_s=" with no value.
        switch (textSize){
            case 0:
                fontSize = "s";
                break;
            case 1:
                fontSize = "m";
                break;
            case 2:
                fontSize = "b";
                break;
        }
        // Outside links open unchanged; only in-app article pages get the font parameter. The "&"
        // assumes the URL returned by appendTimestamp already has a query string.
        if (outLink) {
            webView.openPage(url);
        } else {
            // 在URL中附加上字体
            String urlWithFont = url + "&f_s="+fontSize;

            webView.openPage(urlWithFont);
        }
        // With comments off, the collect button, the text-size setting and the whole bottom bar
        // are hidden together.
        if (viewModel.allowComment == 0) {
            binding.collect.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            binding.collect.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches one page of 20 comments for catId and newsId. A refresh (loadMore false) replaces
     * the list from page 1; a load-more appends the next page. onBefore and onAfter block
     * pull-to-refresh during a load-more and block load-more during a refresh, so the two cannot
     * overlap and corrupt pageNum.
     */
    private void loadComments(final boolean loadMore) {

        if (!loadMore) pageNum = 1;

        OkHttpUtils
                .post()
                .url("https://api.news.example/index.php?m=api&c=contentc&a=getcomment_pub")
                .tag(this)
                .params(RequestParams.buildCommonParams(null))
                .addParams("catid", catId)
                .addParams("newsid", newsId)
                .addParams("page", Integer.toString(pageNum))
                .addParams("num", Integer.toString(20))
                .build()
                .execute(new ObjectCallback<CommentListResponseModel>() {
                    @Override
                    public void onResponse(CommentListResponseModel response, int id) {
                        // A non-null response with code 200 counts as success; anything else goes
                        // to the failure branch below, the same as a network error in onError.
                        if (response != null && response.getCode() == 200) {
                            if (ValueChecker.isNotEmpty(response.getData())) {
                                if (loadMore) {
                                    // 加载更多
                                    commentAdapter.addData(response.getData());
                                    commentAdapter.loadMoreComplete();
                                } else {
                                    commentAdapter.setNewData(response.getData());
                                }

                                // A short page means there are no more comments. For example, 7
                                // rows mark the end, while 20 rows move pageNum from 2 to 3 for
                                // the next load-more.
                                if (response.getData().size() < 20) {
                                    commentAdapter.loadMoreEnd(loadMoreEndGone);
                                } else {
                                    pageNum++;
                                }
                            } else {
                                if (loadMore) {
                                    commentAdapter.loadMoreEnd(loadMoreEndGone);
                                } else {
                                    // An empty first page clears any earlier comments, so the list
                                    // does not keep rows from before the refresh.
                                    commentAdapter.setNewData(null);
                                }
                            }
                        } else {
                            if (loadMore) {
                                // On load-more, failure lets the adapter offer a retry and keeps
                                // the rows already shown; on refresh, failure clears the list.
                                commentAdapter.loadMoreFail();
                            } else {
                                commentAdapter.setNewData(null);
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Runs after both success and error, so the controls disabled in onBefore
                        // come back either way.
                        if (loadMore) {
                            refreshLayout.setEnabled(true);
                        } else {
                            refreshLayout.setRefreshing(false);
                            // Load-more is turned back on only if the first page was full. For
                            // example, 12 comments on refresh leave it off, which matches the
                            // short-page check above.
                            if (commentAdapter.getData().size() >= 20) {
                                commentAdapter.setEnableLoadMore(true);
                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (loadMore) {
                            refreshLayout.setEnabled(false);
                        } else {
                            commentAdapter.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (loadMore) {
                            commentAdapter.loadMoreFail();
                        } else {
                            commentAdapter.setNewData(null);
                        }
                    }
                });
    }

    /**
     * Builds the fragment for an in-app article, with outLink left unset so onCreate reads false.
     * The argument keys here must match the ones onCreate reads.
     */
    public static DetailWebFragment newInstance(String catId, String newsId, String url, String title, String description, String thumb, String content, String catName,int allowComment) {

        DetailWebFragment fragment = new DetailWebFragment();
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putString("TITLE", title);
        args.putString("DES", description);
        args.putString("THUMB", thumb);
        args.putString("NEWS_ID", newsId);
        args.putString("CAT_ID", catId);
        args.putString("CONTENT", content);
        args.putString("CATNAME", catName);
        args.putInt("ALLOWCOMMENT", allowComment);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Same as newInstance, but also stores OUT_LINK, which switches initViews to the full-screen
     * web view without the comment header.
     */
    public static DetailWebFragment newInstanceWithOutLink(String catId, String newsId, String url, String title, String description, String thumb, boolean outLink, String content, String catName,int allowComment) {

        DetailWebFragment fragment = new DetailWebFragment();
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putString("TITLE", title);
        args.putString("DES", description);
        args.putString("THUMB", thumb);
        args.putString("NEWS_ID", newsId);
        args.putString("CAT_ID", catId);
        args.putBoolean("OUT_LINK", outLink);
        args.putString("CONTENT", content);
        args.putString("CATNAME", catName);
        args.putInt("ALLOWCOMMENT", allowComment);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the reply dialog for the comment chosen in the adapter's click listener. Users who are
     * not logged in go to login instead, and a presenter with comments disabled shows a toast
     * instead.
     */
    private void showCommentInput() {
        if (!PrefsUtils.getBoolean("is_logined", false)) {
            NewsNavigator.openLogin(activity);
        } else {
            if (!viewModel.commentEnabled) {
                DialogUtils.showToast(activity, "该稿件暂未开启评论功能");
                return;
            }
            // commentDialog is shared with the input-comment button in onClick; each path builds it
            // with its own submit listener: postReply here, postComment there.
            commentDialog = new CommentDialog(activity, new CommentDialog.OnCommentSubmitListener() {
                @Override
                public void onSubmit(String comment) {
                    viewModel.postReply(comment);
                }
            });
            commentDialog.show();
        }
    }

    /**
     * Sets the toolbar title from the first cached category list in the LitePal store by matching
     * catId. A match with one fixed category name clears the title; any other match shows that
     * category's name.
     */
    private void loadCategoryName() {
        boolean isClassify = false;
        List<CateListCache> all = DataSupport.findAll(CateListCache.class, true);
        if (ValueChecker.isNotEmpty(all)) {
            List<CateBean> cates = all.get(0).getList();
            if (ValueChecker.isNotEmpty(cates)) {
                for (int i = 0; i < cates.size(); i++) {
                    if (cates.get(i).getCatid().equals(catId)) {
                        if(cates.get(i).getCatname().equals("专题稿件汇总")){
                            isClassify = false;
                            toolbarTitle.setText("");
                        }else {
                            isClassify = true;
                            toolbarTitle.setText(cates.get(i).getCatname());
                        }
                        break;
                    }
                }
            }
        }
        // If no category matched, or the fixed name blanked it, and the article has a title, the
        // toolbar falls back to the catName argument, which may itself be null.
        if (!isClassify && !TextUtils.isEmpty(title)) {
            toolbarTitle.setText(catName);
        }
    }

    @Override
    protected void initView(View view) {
        loadCategoryName();
        // This registration is paired with the unregister in onDestroy, which lets the @Subscribe
        // methods below receive Token and ValueHolder events.
        EventBusProvider.getEventBus(activity).register(this);
    }

    @Override
    protected void onStateChanged(ResponseEvent responseEvent) {
        // 更新UI
        if (responseEvent.getCode() == 8) {

            NewsBean newsBean = (NewsBean) responseEvent.getData();

            this.url = newsBean.getUrl();
            this.title = newsBean.getTitle();
            this.description = newsBean.getDescription();
            this.thumb = newsBean.getThumb();
            // The voice tap in onClick reads voiceContent when tapped, so text set here is what
            // gets spoken.
            this.voiceContent = newsBean.getVoiceContent();
            // A category name passed in the arguments takes priority; the bean's name fills it
            // only when the argument was null or empty.
            if(catName == null || catName.length() == 0){
                this.catName = newsBean.getCatName();
            }
            // One fixed category name is shown as an empty toolbar title. Both names may be missing.
            if("查看更多过往信息".equals(this.catName)){
                toolbarTitle.setText("");
            }else {
                toolbarTitle.setText(this.catName);
            }
        } else if (responseEvent.getCode() == 9) {
            DetailStatusResponseModel.DataBean data = (DetailStatusResponseModel.DataBean) responseEvent.getData();

            // Status values 0 and 3 disable the praise button and zero the presenter's like count,
            // so the praise badge below shows zero. Other values show the liked or unliked icon
            // from viewModel.liked.
            if (data.getAllow_comment() == 0 || data.getAllow_comment() == 3) {
                binding.praise.setBackgroundResource(R.mipmap.btn_can_not_support);
                binding.praise.setEnabled(false);
                viewModel.dingCount = 0;
            } else {
                if (viewModel.liked) {
                    binding.praise.setBackgroundResource(R.mipmap.details_btn_like_pre);
                } else {
                    binding.praise.setBackgroundResource(R.mipmap.details_btn_like);
                }
            }

            if (viewModel.collected) {
                binding.collect.setBackgroundResource(R.mipmap.icon_collect_pre);
            } else {
                binding.collect.setBackgroundResource(R.mipmap.icon_collect);
            }

            // Each status event builds a new QBadgeView bound to the same target. The badge number
            // is the presenter's count, with exact mode on so large counts are shown as they are.
            new QBadgeView(activity)
                    .bindTarget(binding.commentLayout)
                    .setBadgeBackgroundColor(activity.getResources().getColor(R.color.colorRed2))
                    .setBadgeGravity(Gravity.TOP | Gravity.END)
                    .setExactMode(true)
                    .setGravityOffset(10, 4, true)
                    .setBadgeTextColor(activity.getResources().getColor(R.color.colorWhite))
                    .setBadgePadding(2, true)
                    .setBadgeTextSize(10, true)
                    .setBadgeNumber(viewModel.commentCount);

            // This footer text uses the same count as the bottom-bar badge, so the two stay in
            // agreement.
            commentCountView.setText("全部评论（"+viewModel.commentCount+"条）");

            new QBadgeView(activity)
                    .bindTarget(binding.praiseLayout)
                    .setBadgeBackgroundColor(activity.getResources().getColor(R.color.colorRed2))
                    .setBadgeGravity(Gravity.TOP | Gravity.END)
                    .setGravityOffset(10, 4, true)
                    .setExactMode(true)
                    .setBadgeTextColor(activity.getResources().getColor(R.color.colorWhite))
                    .setBadgePadding(2, true)
                    .setBadgeTextSize(10, true)
                    .setBadgeNumber(viewModel.dingCount);
        } else if (responseEvent.getCode() == 10) {

            // The praise icon turns to the pressed image whatever the result; the Slot event is
            // posted only when the presenter reports liked.
            binding.praise.setBackgroundResource(R.mipmap.details_btn_like_pre);
            if (viewModel.liked) {
                EventBusProvider.getEventBus(activity).post(new Slot());
            }
            new QBadgeView(activity)
                    .bindTarget(binding.praiseLayout)
                    .setBadgeBackgroundColor(activity.getResources().getColor(R.color.colorRed2))
                    .setBadgeGravity(Gravity.TOP | Gravity.END)
                    .setGravityOffset(10, 4, true)
                    .setExactMode(true)
                    .setBadgeTextColor(activity.getResources().getColor(R.color.colorWhite))
                    .setBadgePadding(2, true)
                    .setBadgeTextSize(10, true)
                    .setBadgeNumber(viewModel.dingCount);

        } else if (responseEvent.getCode() == 11) {

            if (viewModel.collected) {
                binding.collect.setBackgroundResource(R.mipmap.icon_collect_pre);
            } else {
                binding.collect.setBackgroundResource(R.mipmap.icon_collect);
            }
            // Posted after each collect change, whether the item was added or removed.
            EventBusProvider.getEventBus(activity).post(new EmptyHolder());
        } else if (responseEvent.getCode() == 12) {
            EventBusProvider.getEventBus(activity).post(new Slot());
        }
    }

    @Override
    protected void initData() {
        // The presenter was built with the same ids in createViewModel; setting them again before
        // initViews keeps it in step with the fields.
        viewModel.catid = this.catId;
        viewModel.newsId = this.newsId;

        initViews();
    }

    @Override
    protected FragmentDetailWebBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FragmentDetailWebBinding.inflate(inflater, container, false);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    protected NewsDetailPresenter createViewModel() {
        NewsDetailPresenter model = new NewsDetailPresenter(catId, newsId);
        model.allowComment = allowComment;
        model.loadAll();
        return model;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result to the web view's chrome client, which depends on webView having
        // been set up in initViews.
        webView.chromeClient.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back:
                activity.onBackPressed();
                break;
            // The voice button cycles through states. From idle (3), a tap shows a progress dialog
            // and starts speaking; while playing (1), a tap pauses; while paused (2), a tap
            // resumes. The listener's callbacks, not this switch, move speakState to its new
            // value.
            case R.id.toolbar_voice:
                if (synthesizer == null) {
                    initSpeech();
                }
                if (speakState == 3) {
                    DialogUtils.showProgress(activity, "转换中...");
                    synthesizer.startSpeaking(this.voiceContent, synthesizerListener);
                } else if (speakState == 1) {
                    synthesizer.pauseSpeaking();
                } else if (speakState == 2) {
                    synthesizer.resumeSpeaking();
                }
                break;
            case R.id.toolbar_text_setting:
                if(textSettingDialog!= null && !textSettingDialog.isShowing()){
                    textSettingDialog.show();
                }
                break;
            case R.id.detail_toolbar_share:
            case R.id.toolbar_share:
                if (shareDialog != null && !shareDialog.isShowing()) {
                    // The article share uses the fragment's own title, description, thumbnail and
                    // newsId. This differs from the page-triggered share in handleUrl, which reads
                    // its text from the link.
                    String shareUrl = this.url = this.url.replace("https://api.news.example/index.php", "http://share.news.example/index.php");
                    shareDialog.setShareContent(this.title, this.description, this.thumb, shareUrl, newsId);
                    shareDialog.show();
                }
                break;
            case R.id.detail_web_praise:
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    NewsNavigator.openLogin(activity);
                } else {
                    viewModel.like();
                }
                break;
            case R.id.detail_web_collect:
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    NewsNavigator.openLogin(activity);
                } else {
                    // Sends the opposite of the current collected flag; the new state comes back
                    // as response code 11 and redraws the icon there.
                    viewModel.toggleCollect(!viewModel.collected);
                }
                break;
            case R.id.detail_web_comment:
                if (viewModel.commentCount == 0) {
                    DialogUtils.showToast(activity, getString(R.string.no_comment));
                } else {
                    // When the web view is the list header at position 0, position 1 is the first
                    // comment, so this jumps past the article. A zero comment count shows a toast
                    // instead.
                    recyclerView.scrollToPosition(1);
                }
                break;
            case R.id.detail_web_input_comment:
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    NewsNavigator.openLogin(activity);
                } else {
                    if (!viewModel.commentEnabled) {
                        DialogUtils.showToast(activity, "该稿件暂未开启评论功能");
                        return;
                    }
                    // Unlike showCommentInput, this dialog posts a new top-level comment rather
                    // than a reply.
                    commentDialog = new CommentDialog(activity, new CommentDialog.OnCommentSubmitListener() {
                        @Override
                        public void onSubmit(String comment) {
                            viewModel.postComment(comment);
                        }
                    });
                    commentDialog.show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            newsId = getArguments().getString("NEWS_ID");
            url = getArguments().getString("URL");
            title = getArguments().getString("TITLE");
            description = getArguments().getString("DES");
            thumb = getArguments().getString("THUMB");
            catId = getArguments().getString("CAT_ID");
            outLink = getArguments().getBoolean("OUT_LINK", false);
            voiceContent = getArguments().getString("CONTENT");
            catName = getArguments().getString("CATNAME");
            // A missing ALLOWCOMMENT key reads as 0, which hides the bottom bar and skips the
            // comment load.
            allowComment = getArguments().getInt("ALLOWCOMMENT");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Speech is stopped and the engine released only if a voice tap ever created it.
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
        }
        // Unregistering here matches the register in initView, so no more events reach this
        // fragment once it is destroyed.
        EventBusProvider.getEventBus(activity).unregister(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page only after a full first page. For example, 15 loaded comments end
        // the list at once without a network call.
        if (commentAdapter.getData().size() >= 20) {
            loadComments(true);
        } else {
            commentAdapter.loadMoreEnd(loadMoreEndGone);
        }
    }

    @Override
    public void onRefresh() {
        // Called by pull-to-refresh and by bindWebView when the page binds; it always reloads from
        // page 1.
        loadComments(false);
    }

    @Subscribe
    public void onRefreshDetailEvent(Token token) {
        viewModel.loadStatus();
        viewModel.addVisit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Subscribe
    public void onTextSizeChangedEvent(ValueHolder valueHolder) {
        // Changes the font of a page that is already loaded by calling the page's set_font_size
        // script function, while the first load instead passes the size through the f_s URL
        // parameter.
        if(webView != null) webView.loadUrl("javascript:set_font_size(\"" + valueHolder.getValue() + "\")");
    }

}
