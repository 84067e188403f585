/*
 * Shows one news item in a WebView, surrounded by comment, like, collect, share, text-size and
 * read-aloud controls. onCreate reads the item's id, category, url and comment mode from the
 * arguments. onCreateView then builds the views, loads the page, and asks the server for like,
 * collect and comment status; that status decides which controls are enabled and what the badges
 * show. When the page finishes, injected JavaScript returns the content HTML through JsBridge to
 * collect image URLs and wires up image clicks, and comments are then fetched in pages of 20. Taps
 * on page links are routed to native screens by URL prefix, and EventBus events change the font
 * size or reload the status.
 */
package cn.e23.wellarix.fragment.first_page.child;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.e23.wellarix.R;
import cn.e23.wellarix.event.EmptyHolder;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.event.Slot;
import cn.e23.wellarix.event.Token;
import cn.e23.wellarix.event.ValueHolder;
import cn.e23.wellarix.activity.ImageShowActivity;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.adapter.CommentListAdapter;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.http.RequestParams;
import cn.e23.wellarix.base.BaseSupportFragment;
import cn.e23.wellarix.model.CateBean;
import cn.e23.wellarix.model.CateListCache;
import cn.e23.wellarix.model.CommentListResponseModel;
import cn.e23.wellarix.model.DetailStatusResponseModel;
import cn.e23.wellarix.model.NewDetailModel;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.Result;
import cn.wellarix.utils.CommentTracker;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.Md5Utils;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.ProgressWebView;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;
import cn.e23.wellarix.views.CommentDialog;
import cn.e23.wellarix.views.DialogUtils;
import cn.e23.wellarix.views.ShareDialog;
import cn.e23.wellarix.views.TextSizeDialog;
import cn.e23.wellarix.views.FileChooserChromeClient;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.litepal.crud.DataSupport;

/**
 * Acts as its own click listener for the toolbar and bottom bar, as the comment adapter's
 * load-more listener, and as the swipe layout's refresh listener, so onClick, onLoadMoreRequested
 * and onRefresh all run on this one instance and share its fields.
 */
public class DetailWebFragment2 extends BaseSupportFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    private View rootView;
    private ImageView toolbarBackIcon;
    private ImageView praiseIcon;
    private ImageView commentIcon;

    private ShareDialog shareDialog;

    private ImageView collectIcon;
    /**
     * Mirrors the server's collect state; it is set from loadDetailStatus and changed only after
     * toggleCollect gets a 200 reply, so a failed request leaves it unchanged.
     */
    private boolean collected = false;
    private ImageView shareIcon;
    private ImageView voiceIcon;

    private RelativeLayout praiseBadgeLayout;
    private RelativeLayout commentBadgeLayout;
    /**
     * Set from the server's like flag; onClick checks it so a second like only shows a toast
     * instead of sending another request.
     */
    private boolean liked = false;
    /**
     * True only for comment modes 1 and 3 (see loadDetailStatus); both the comment box and the
     * reply path refuse to open a dialog while it is false.
     */
    private boolean commentAllowed;
    /**
     * Comment total from the status reply; the comment icon uses zero to show a toast instead of
     * scrolling.
     */
    private int commentCount;
    private int praiseCount;

    private String newsId;
    private String url;
    private String title;
    private String description;
    private String thumb;
    private String catId;
    private boolean outLink;
    private String voiceContent;
    private String catName;
    private TextView centerTitleText;

    /**
     * Starts as the ALLOWCOMMENT argument (0 if missing), which initViews reads once to decide the
     * footer and bottom bar; loadDetailStatus later overwrites it with the server value, which
     * onPageFinished then uses to decide whether to load comments.
     */
    private int allowCommentMode;
    private CommentDialog commentInputDialog;
    private ImageView textSettingIcon;

    private TextSizeDialog textSettingDialog;

    private RelativeLayout bottomLayout;
    private RelativeLayout webLayout;

    private ProgressWebView webView;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommentListAdapter commentAdapter;
    private View commentHeadView;
    private TextView commentHeadCountText;
    private Toolbar toolbar;
    private TextView commentInputText;
    private boolean noMoreComments = false;
    /**
     * Next page to request; a refresh resets it to 1 and a full page of 20 moves it on by one.
     */
    private int commentPage = 1;
    private CommentListResponseModel.CommentBean replyTarget;
    private SpeechSynthesizer speechSynthesizer;
    /**
     * Read-aloud state kept by synthesizerListener: 3 means idle or finished, 1 speaking, 2
     * paused. onClick starts, pauses or resumes based on it, so it must start at 3.
     */
    private int speechState = 3;
    private AnimationDrawable voiceAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before updateTitle because updateTitle writes to centerTitleText,
        // which initViews looks up.
        rootView = inflater.inflate(R.layout.fragment_detail_web,container,false);
        initViews();
        updateTitle();
        // The item's own details are fetched only when no category name came in the arguments;
        // otherwise the passed fields are used as they are.
        if(catName == null || catName.length() == 0){
            loadNewsDetail();
        }
        // Registration comes before the status request and is undone in onDestroy, so the Token
        // and ValueHolder subscribers below are live for the whole view lifetime.
        EventBusProvider.getEventBus(activity).register(this);
        loadDetailStatus();
        if (PrefsUtils.getBoolean("is_logined", false)) {
            postVisit();
        }
        return rootView;
    }


    /**
     * Created in initViews and also used by onActivityResult, so a file-chooser result can reach
     * the page only after the view has been built.
     */
    private FileChooserChromeClient webChromeHelper;
    /**
     * Image URLs of the current content, rebuilt by JsBridge.showSource on every page finish and
     * passed whole to the image viewer by openImage.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Calls the page's userInfo function through a javascript: URL. A logged-in user gets mode
     * '3', the stored user id, an MD5 of the id joined to a fixed suffix, and the user name. A
     * guest gets mode '2' with '1' in every other slot. The values go inside single quotes
     * unescaped, so a quote in a stored name ends the JavaScript string early.
     */
    private void loadUserInfo(WebView webView) {
        if (PrefsUtils.getBoolean("is_logined", false)) {
            String sign = Md5Utils.md5(PrefsUtils.getString("user_id", "") + "SIGN_SALT_PLACEHOLDER");
            String userLoginInfo = "javascript:userInfo('3','" + PrefsUtils.getString("user_id", "") + "','" + sign + "','" + PrefsUtils.getString("user_name", "") + "')";
            webView.loadUrl(userLoginInfo);
        } else {
            String userLoginInfo = "javascript:userInfo('2','1','1','1')";
            webView.loadUrl(userLoginInfo);
        }
    }

    /** An http or https page on the host of the article's url, compared case-insensitively. */
    private boolean isArticlePage(String pageUrl) {
        // False when either URL is empty. Otherwise the hosts must match ignoring case and
        // pageUrl's scheme must be http or https; for example, the same host reached through a
        // file: scheme gives false.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String scheme = Uri.parse(pageUrl).getScheme();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }

    /**
     * Builds every view, configures the WebView and its clients, sets up the comment list, and
     * loads the page. It reads the outLink, voiceContent, url and allowCommentMode fields, so it
     * depends on onCreate having filled them first.
     */
    @SuppressLint({"JavascriptInterface", "ClickableViewAccessibility"})
    private void initViews() {
        // 设置状态栏透明
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);


        toolbar = rootView.findViewById(R.id.toolbar);
        toolbarBackIcon = rootView.findViewById(R.id.toolbar_left_back);
        toolbarBackIcon.setVisibility(View.VISIBLE);
        toolbarBackIcon.setOnClickListener(this);

        bottomLayout = rootView.findViewById(R.id.detail_web_bottom_layout);
        webLayout = rootView.findViewById(R.id.fragment_detail_web_layout);
        centerTitleText = toolbar.findViewById(R.id.toolbar_center_title);
        centerTitleText.setVisibility(View.VISIBLE);
        collectIcon = rootView.findViewById(R.id.detail_web_collect);
        collectIcon.setOnClickListener(this);
        textSettingIcon = toolbar.findViewById(R.id.toolbar_text_setting);
        textSettingIcon.setOnClickListener(this);
        textSettingDialog = new TextSizeDialog(activity);

        shareIcon = rootView.findViewById(R.id.toolbar_share);
        shareIcon.setVisibility(View.VISIBLE);
        shareIcon.setOnClickListener(this);

        voiceIcon = rootView.findViewById(R.id.toolbar_voice);
        voiceIcon.setVisibility(View.GONE);
        // The read-aloud button is shown only when the passed text is longer than 10 characters
        // after trimming; for example, "  short  " trims to 5 and keeps it hidden.
        if (!TextUtils.isEmpty(voiceContent) && voiceContent.trim().length() > 10) {
            voiceIcon.setVisibility(View.VISIBLE);
            voiceIcon.setOnClickListener(this);
            voiceIcon.setImageResource(R.drawable.bg_voice_list2);
        } else {
            voiceIcon.setVisibility(View.GONE);
        }

        // The icon's drawable is cast to an animation that synthesizerListener starts and stops as
        // speech begins, pauses, resumes and ends.
        voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();

        shareDialog = new ShareDialog(activity);

        commentBadgeLayout = rootView.findViewById(R.id.detail_web_comment_layout);
        commentIcon = rootView.findViewById(R.id.detail_web_comment);
        commentIcon.setOnClickListener(this);
        commentInputText = rootView.findViewById(R.id.detail_web_input_comment);
        commentInputText.setOnClickListener(this);

        praiseBadgeLayout = rootView.findViewById(R.id.detail_web_praise_layout);
        praiseIcon = rootView.findViewById(R.id.detail_web_praise);
        praiseIcon.setOnClickListener(this);

        // An out-link page uses the WebView from the layout and hides the web layout. Otherwise a
        // new WebView is created and later added as the comment list's header, so the article and
        // its comments scroll as one list.
        if (outLink) {
            webView = rootView.findViewById(R.id.fragment_detail_web);
            webView.setVisibility(View.VISIBLE);
            webLayout.setVisibility(View.GONE);
        } else {
            webView = new ProgressWebView(activity);
            webLayout.setVisibility(View.VISIBLE);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//打开网页中的javascript功能
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDomStorageEnabled(true);//设置DOM缓存
        // Network images stay blocked until onPageFinished unblocks them, so text can lay out
        // before images arrive.
        webSettings.setBlockNetworkImage(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // No cache is used, and the url also gets a timestamp from CommonUtils.appendTimestamp
        // before loading.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置mixed content mode，开启https中加载http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The name local_obj must match the window.local_obj calls in the scripts that
        // onPageFinished injects; renaming one breaks image collection and image clicks.
        webView.addJavascriptInterface(new JsBridge(), "local_obj");
        // 设置mixed content mode，开启https中加载http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        String textSize;
        // The chrome client is given this fragment; file-chooser results reach it through
        // onActivityResult below.
        webChromeHelper = new FileChooserChromeClient(this);
        webView.setWebChromeClient(webChromeHelper);

        webView.setWebViewClient(new WebViewClient() {
            // Runs after each page load. It unblocks images, sends the content element's HTML to
            // JsBridge.showSource, and makes every image in the content call openImage on click.
            // It then loads comments if commenting isn't off, and passes user info only to the
            // article's own page.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                view.getSettings().setBlockNetworkImage(false);

                // The page must have an element with id content; the same element is used by both
                // injected scripts, and showSource runs first so imageUrls is filled before any
                // image can be tapped.
                view.loadUrl("javascript:window.local_obj.showSource(''+document.getElementById('content').innerHTML+'');");
                view.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementById('content').getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{    objs[i].onclick=function()      {          window.local_obj.openImage(this.src);      }  }" +
                        "})()");
                // allowCommentMode may by now hold the server's value from loadDetailStatus, so
                // mode 0 from either source skips the comment request.
                if (allowCommentMode != 0) {
                    onRefresh();
                }
                // Only the article's own page gets the user's id, name and signature; an out-link
                // page or one on another host gets none.
                if (!outLink && isArticlePage(url)) {
                    loadUserInfo(view);
                }
            }

            // Every link is handled natively, and true stops the WebView from navigating. If any
            // branch throws, such as a bad number in an image-all URL, false lets the WebView load
            // the URL itself. TAG 21 is the screen opened whenever login is needed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {

                    if (url.startsWith("image-all")) {
                        openImages(url);
                    } else if (url.startsWith("go-login")) {
                        DialogUtils.showToast(activity, "请先登录！");
                        Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                        intent.putExtra("TAG", 21);
                        startActivity(intent);
                    } else if (url.length() > 0 && url.contains("native:")) {
                        NewsBean newsBean = new NewsBean();
                        String catId = CommonUtils.getQueryParam(url, "catid");
                        newsBean.setCatid(catId);
                        Uri mUri = Uri.parse(url.substring(7));
                        newsBean.setNewsId(mUri.getQueryParameter("id"));
                        newsBean.setUrl(url.substring(7));
                        Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                        intent.putExtra("TAG", 3);
                        intent.putExtra("SERIALIZABLE", newsBean);
                        startActivity(intent);

                    } else if (url.length() > 0 && url.contains("nativecat:")) {
                        // Only the category id is passed, carried in the URL extra with an empty
                        // title.
                        String catId = CommonUtils.getQueryParam(url, "catid");
                        Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                        intent.putExtra("TAG", 6);
                        intent.putExtra("TITLE", "");
                        intent.putExtra("URL", catId);
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                        intent.putExtra("TAG", 1);
                        intent.putExtra("URL", url);
                        startActivity(intent);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);


        refreshLayout = rootView.findViewById(R.id.fragment_detail_web_swipeLayout);
        recyclerView = rootView.findViewById(R.id.fragment_detail_web_list);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.rgb(0x2F, 0xDF, 0xBD));
        recyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(activity);
        recyclerView.setLayoutManager(wrapContentLinearLayoutManager);


        // Starts with no data; onPageFinished triggers the first load through onRefresh.
        commentAdapter = new CommentListAdapter(activity, null);
        commentAdapter.setOnLoadMoreListener(this, recyclerView);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a child view of a comment stores it as the reply target;
                // showCommentInput then sends the reply with that comment's ids through postReply.
                CommentListResponseModel.CommentBean item = (CommentListResponseModel.CommentBean) adapter.getData().get(position);
                replyTarget = item;
                showCommentInput();
            }
        });
        recyclerView.setAdapter(commentAdapter);
        // Only the created WebView becomes the list header; the out-link WebView already sits in
        // the layout. With the header present, position 1 is the first item after it, which is
        // what the comment icon scrolls to.
        if (!outLink) {
            commentAdapter.addHeaderView(webView);
        }
        // The comment header is always inflated because loadDetailStatus writes the count into it,
        // but it is attached as a footer only when the argument comment mode is not 0.
        commentHeadView = activity.getLayoutInflater().inflate(R.layout.layout_comment_head, (ViewGroup) recyclerView.getParent(), false);
        if (allowCommentMode != 0) {
            commentAdapter.addFooterView(commentHeadView);
        }

        commentHeadCountText = commentHeadView.findViewById(R.id.comment_head_count);


        // The assignment stores the timestamped url back in the field, so sharing, tracking and
        // isArticlePage all see the timestamped form afterwards.
        if (!TextUtils.isEmpty(url = CommonUtils.appendTimestamp(url))) {

            // Maps the saved text size 0, 1 or 2 to s, m or b, and any other value to an empty
            // string; the default of 1 gives m. For example, a saved 2 loads url + "&f_s=b", while
            // an out-link page is loaded without the size parameter.
            int sizeL = PrefsUtils.getInt("text_size", 1);
            switch (sizeL) {
                case 0: {
                    textSize = "s";
                    break;
                }
                case 1: {
                    textSize = "m";
                    break;
                }
                case 2: {
                    textSize = "b";
                    break;
                }
                default: {
                    textSize = "";
                    break;
                }
            }
            if (outLink) {
                webView.loadUrl(url);
            } else {
                String tempUrl = url + "&f_s=" + textSize;
                webView.loadUrl(tempUrl);
            }
            // Mode 0 hides collect, text size and the whole bottom bar; any other mode shows them.
            // This happens only when the url is not empty.
            if (allowCommentMode == 0) {
                collectIcon.setVisibility(View.GONE);
                textSettingIcon.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            } else {
                collectIcon.setVisibility(View.VISIBLE);
                textSettingIcon.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Forwards every activity result to the chrome client so a file picked for an upload field
     * reaches the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webChromeHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads all arguments before onCreateView runs. A missing OUT_LINK is false and a missing
     * ALLOWCOMMENT is 0, which hides the comment footer and bottom bar.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
            allowCommentMode = getArguments().getInt("ALLOWCOMMENT");
        }
    }

    /**
     * Each time the fragment becomes visible, CommentTracker.trackLogin is sent the item id and
     * current url.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        CommentTracker.trackLogin(newsId, url);
    }

    /**
     * When hidden, the same id and url go to CommentTracker.trackPageView.
     */
    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        CommentTracker.trackPageView(newsId,url);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.toolbar_text_setting://设置字体大小
                // Opens only when the dialog exists and isn't already open, so repeated taps don't
                // stack dialogs.
                if (!(textSettingDialog == null || textSettingDialog.isShowing()))
                    textSettingDialog.show();
                break;
                //点击分享
            case R.id.detail_toolbar_share:
            case R.id.toolbar_share:
                if (!(shareDialog == null || shareDialog.isShowing())) {
                    // Swaps the portal prefix for the share prefix. Because the result is also
                    // assigned to url, later code that reads url, including isArticlePage in
                    // onResume, sees the rewritten address.
                    String sharedUrl = url = url.replace("https://portal.example/index.php", "http://share.portal.example/index.php");
                    shareDialog.setShareContent(title, description, thumb, sharedUrl, newsId);
                    shareDialog.show();
                }
                break;
            case R.id.detail_web_collect://设点击收藏
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    Intent intentCollect = new Intent(activity, SwipeBackCommonActivity.class);
                    intentCollect.putExtra("TAG", 21);
                    startActivity(intentCollect);
                } else {
                    // Asks for the opposite of the current state; collected changes only when the
                    // server reply comes back with 200.
                    toggleCollect(!collected);
                }
                break;
            case R.id.toolbar_left_back://点击返回按钮
                activity.onBackPressed();
                break;
            case R.id.detail_web_comment://点击评论图标
                // commentCount comes from loadDetailStatus, so before that reply arrives it is 0
                // and the tap only shows the no-comment toast.
                if (commentCount == 0) {
                    DialogUtils.showToast(activity, getString(R.string.no_comment));
                    break;
                }
                recyclerView.scrollToPosition(1);
                break;
            case R.id.detail_web_input_comment://点击输入评论框
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    Intent intentLogin = new Intent(activity, SwipeBackCommonActivity.class);
                    intentLogin.putExtra("TAG", 21);
                    startActivity(intentLogin);
                } else {
                    if (!commentAllowed) {
                        DialogUtils.showToast(activity, "该稿件暂未开启评论功能");
                        return;
                    }
                    // A new dialog and listener are built on each tap. Text under two characters
                    // only shows a toast, and a new top-level comment goes through postComment.
                    commentInputDialog = new CommentDialog(activity, new CommentDialog.OnCommentSubmitListener() {
                            @Override
                            public void onSubmit(String content) {
                                if (content == null || content.length() < 2) {
                                    DialogUtils.showToast(activity, "评论字数不得少于两个");
                                } else {
                                    postComment(content);
                                }
                            }
                        });
                    commentInputDialog.show();
                }
                break;
            case R.id.detail_web_praise://点击赞图标
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    Intent intentPra = new Intent(activity, SwipeBackCommonActivity.class);
                    intentPra.putExtra("TAG", 21);
                    startActivity(intentPra);
                } else {
                    // Only an unliked item sends a request, so praise() always moves liked from
                    // false to true.
                    if (liked) {
                        DialogUtils.showToast(activity, "您已赞过！");
                    } else {
                        praise();
                    }
                }
                break;
            case R.id.toolbar_voice:
                // The synthesizer is created on first use and kept until onDestroy. The progress
                // dialog shown before starting is closed by onSpeakBegin, or by onCompleted if
                // speaking ends first.
                if (speechSynthesizer == null) {
                    initSpeech();
                }
                if (speechState == 3) {
                    DialogUtils.showProgress(activity,"转换中...");
                    speechSynthesizer.startSpeaking(voiceContent, synthesizerListener);
                } else if (speechState == 1) { //正在播放，暂停
                    speechSynthesizer.pauseSpeaking();
                } else if (speechState == 2) {
                    speechSynthesizer.resumeSpeaking();
                }

                break;
        }
    }

    /**
     * Initialization results are not checked; speaking starts right after creation whatever the
     * outcome.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int i) {
        }
    };

    /**
     * Sets text type and encoding parameters, and a voice name read from preferences with a fixed
     * default, before the first startSpeaking call.
     */
    private void initSpeech() {
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(getContext(), initListener);
        speechSynthesizer.setParameter("ttp", "cssml");
        speechSynthesizer.setParameter("text_encoding", "GB2312");

        // 设置在线合成发音人
        String voicer = PrefsUtils.getString("voicer", "aisjiuxu");
        speechSynthesizer.setParameter("voice_name", voicer);
    }

    /**
     * Keeps speechState and the icon animation in step: begin and resume mean 1, pause means 2,
     * and completion, with or without an error, means 3 so the next tap starts again from the
     * beginning.
     */
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            DialogUtils.dismissProgress();
            speechState = 1;
            // The background is cleared so only the animated drawable shows while speaking.
            voiceIcon.setBackground(null);
            voiceAnimation.start();
        }

        @Override
        public void onSpeakPaused() {
            speechState = 2;
            voiceAnimation.stop();
        }

        @Override
        public void onSpeakResumed() {
            speechState = 1;
            voiceAnimation.start();
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onCompleted(SpeechError error) {
            // An error can end reading before onSpeakBegin closed the progress dialog.
            DialogUtils.dismissProgress();
            speechState = 3;
            voiceAnimation.stop();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            if (21001 == eventType) {
                obj.getByteArray("buffer");
            }
        }
    };


    /**
     * Sends a like for the item with the common parameters. On code 200 it sets the liked icon and
     * flips liked, which here always becomes true, adds one to praiseCount, reports the share to
     * CommentTracker, shows the server message or a default toast, and posts a Slot event. Errors
     * and other codes change nothing.
     */
    private void praise() {
        OkHttpUtils
                .post()
                .url("https://portal.example/index.php?m=api&c=contentc&a=dingcai")
                .params(RequestParams.buildCommonParams(null))
                .addParams("newsid", newsId)
                .addParams("catid", catId)
                .tag(this)
                .build()
                .execute(new ObjectCallback<Result>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        DialogUtils.showLoading(activity);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        DialogUtils.dismissLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        if (response == null || response.getCode() != 200) {
                            return;
                        }
                        praiseIcon.setBackgroundResource(R.mipmap.details_btn_like_pre);
                        liked = !liked;
                        if (liked) {
                            praiseCount += 1;

                            CommentTracker.trackShare(newsId,url);
                            if (response.getMessage() != null && response.getMessage().length() > 0) {
                                DialogUtils.showToast(activity, response.getMessage());
                            } else {
                                DialogUtils.showToast(activity, "点赞成功+1分");
                            }
                            EventBusProvider.getEventBus(activity).post(new Slot());
                        }
                        // A new badge is bound to the layout on each success, showing the count
                        // just raised; for example, 4 likes from the status reply become 5.
                        new q.rorbin.badgeview.QBadgeView(activity)
                                .bindTarget(praiseBadgeLayout)
                                .setBadgeBackgroundColor(activity.getResources().getColor(R.color.colorRed2))
                                .setBadgeGravity(Gravity.END | Gravity.TOP)
                                .setGravityOffset(10, 4, true)
                                .setExactMode(true)
                                .setBadgeTextColor(activity.getResources().getColor(R.color.colorWhite))
                                .setBadgePadding(2, true)
                                .setBadgeTextSize(10, true)
                                .setBadgeNumber(praiseCount);
                    }
                });
    }

    /**
     * Sends a reply to the comment stored in replyTarget, passing its hfcommid, id, userid and
     * fid. replyTarget must already be set, which the item-child click does before calling
     * showCommentInput. Success reloads the status, so the count badge updates, but the loaded
     * comment list is not refreshed here.
     */
    private void postReply(final String content) {
        OkHttpUtils
                .post()
                .url("https://portal.example/index.php?m=api&c=contentc&a=hfpostcomment")
                .params(RequestParams.buildCommonParams(null))
                .addParams("newsid", newsId)
                .addParams("catid", catId)
                .addParams("content", content)
                .addParams("hfcommid", replyTarget.getHfcommid())
                .addParams("id", replyTarget.getId())
                .addParams("userid", replyTarget.getUserid())
                .addParams("fid", replyTarget.getFid())
                .tag(this)
                .build()
                .execute(new ObjectCallback<Result>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        DialogUtils.showLoading(activity);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        DialogUtils.dismissLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        // With no response the toast shows the fixed failure string; otherwise it
                        // shows the server's own message for the failing code.
                        if (response == null || response.getCode() != 200) {
                            DialogUtils.showToast(activity, response == null
                                    ? getString(R.string.fragment_suggestion_yzjy_submit_fail) : response.getMessage());
                            return;
                        }

                        DialogUtils.showToast(activity, "评论成功 +3分");
                        CommentTracker.sendComment(newsId, url,content);
                        EventBusProvider.getEventBus(activity).post(new Slot());
                        loadDetailStatus();
                    }
                });
    }

    /**
     * Same flow as postReply, but with only the item ids and the text, which makes it a top-level
     * comment.
     */
    private void postComment(final String content) {
        OkHttpUtils
                .post()
                .url("https://portal.example/index.php?m=api&c=contentc&a=postcomment")
                .params(RequestParams.buildCommonParams(null))
                .addParams("newsid", newsId)
                .addParams("catid", catId)
                .addParams("content", content)
                .tag(this)
                .build()
                .execute(new ObjectCallback<Result>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        DialogUtils.showLoading(activity);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        DialogUtils.dismissLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        if (response == null || response.getCode() != 200) {
                            DialogUtils.showToast(activity, response == null
                                    ? getString(R.string.fragment_suggestion_yzjy_submit_fail) : response.getMessage());
                            return;
                        }

                        DialogUtils.showToast(activity, "评论成功 +3分");
                        CommentTracker.sendComment(newsId, url,content);
                        EventBusProvider.getEventBus(activity).post(new Slot());
                        loadDetailStatus();
                    }
                });
    }


    /**
     * Used for replies only. It sends logged-out users to the login screen, refuses when comments
     * are off, and otherwise builds a dialog whose valid text goes to postReply.
     */
    private void showCommentInput() {
        if(!PrefsUtils.getBoolean("is_logined", false)){
            Intent intentPra = new Intent(activity, SwipeBackCommonActivity.class);
            intentPra.putExtra("TAG", 21);
            startActivity(intentPra);
        }else {
            if (!commentAllowed) {
                DialogUtils.showToast(activity, "该稿件暂未开启评论功能");
                return;
            }
            // Built anew each time, so a reply never keeps the comment box's listener or the reverse.
            commentInputDialog = new CommentDialog(activity, new CommentDialog.OnCommentSubmitListener() {
                    @Override
                    public void onSubmit(String content) {
                        if (content == null || content.length() < 2) {
                            DialogUtils.showToast(activity, "评论字数不得少于两个");
                        } else {
                            postReply(content);
                        }
                    }
                });
            commentInputDialog.show();
        }
    }

    /**
     * Uses one endpoint for both directions and chooses the action with the a parameter: addtocell
     * to collect, cancelcell to remove. On 200 it updates the toast, icon and collected field,
     * then posts an EmptyHolder event.
     */
    private void toggleCollect(final boolean isFavor) {
        OkHttpUtils
                .post()
                .url("https://portal.example/index.php?m=api&c=contentc")
                .params(RequestParams.buildCommonParams(null))
                .addParams("newsid", newsId)
                .addParams("catid", catId)
                .addParams("a", isFavor ? "addtocell" : "cancelcell")
                .tag(this)
                .build()
                .execute(new ObjectCallback<Result>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        DialogUtils.showLoading(activity);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        DialogUtils.dismissLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                       if(response == null || response.getCode() != 200){
                           return;
                       }

                        if(isFavor){
                            DialogUtils.showToast(activity, "收藏成功");
                            collectIcon.setBackgroundResource(R.mipmap.icon_collect_pre);
                        }else {
                            DialogUtils.showToast(activity, "取消收藏");
                            collectIcon.setBackgroundResource(R.mipmap.icon_collect);
                        }

                        collected = isFavor;
                        EventBusProvider.getEventBus(activity).post(new EmptyHolder());
                    }
                });
    }

    /**
     * Stops and frees the synthesizer only if it was ever created, and unregisters from the
     * EventBus that onCreateView registered with.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (speechSynthesizer != null) {
            speechSynthesizer.stopSpeaking();
            speechSynthesizer.destroy();
        }
        EventBusProvider.getEventBus(activity).unregister(this);
    }

    /**
     * Pages are 20 long, so fewer than 20 loaded comments means the first page was already the
     * last one and no request is made.
     */
    @Override
    public void onLoadMoreRequested() {
        if (commentAdapter.getData().size() >= 20) {
            loadComments(true);
        } else {
            commentAdapter.loadMoreEnd(noMoreComments);
        }
    }

    @Override
    public void onRefresh() {
        loadComments(false);
    }


    /**
     * A refresh resets to page 1 and turns off load-more while it runs; a load-more turns off
     * pull-to-refresh while it runs, so the two never overlap. For example, a first page of 20
     * sets commentPage to 2 and turns load-more back on; a second page of 7 is appended and ends
     * loading.
     */
    private void loadComments(final boolean isLoadMore) {
        if (!isLoadMore) {
            commentPage = 1;
        }
        OkHttpUtils
                .post()
                .url("https://portal.example/index.php?m=api&c=contentc&a=getcomment_pub")
                .tag(this)
                .params(RequestParams.buildCommonParams(null))
                .addParams("catid", catId)
                .addParams("newsid", newsId)
                .addParams("page", Integer.toString(commentPage))
                .addParams("num", Integer.toString(20))
                .build()
                .execute(new ObjectCallback<CommentListResponseModel>() {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (isLoadMore) {
                            refreshLayout.setEnabled(false);
                        } else {
                            commentAdapter.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);

                        // After a refresh, load-more is enabled again only when the adapter holds
                        // at least 20 items, so a short first page leaves it off.
                        if (isLoadMore) {
                            refreshLayout.setEnabled(true);
                        } else {
                            refreshLayout.setRefreshing(false);
                            if (commentAdapter.getData().size() >= 20) {
                                commentAdapter.setEnableLoadMore(true);
                            }
                        }
                    }

                    // A failed refresh empties the list; a failed load-more keeps what is loaded
                    // and lets the user retry.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isLoadMore) {
                            commentAdapter.loadMoreFail();
                        } else {
                            commentAdapter.setNewData(null);
                        }
                    }

                    @Override
                    public void onResponse(CommentListResponseModel response, int id) {
                        if (response == null || response.getCode() != 200) {
                            if (isLoadMore) {
                                commentAdapter.loadMoreFail();
                            } else {
                                commentAdapter.setNewData(null);
                            }
                            return;
                        }

                        // An empty page ends load-more, or clears the list on refresh, without
                        // changing commentPage.
                        if (!ValueChecker.isNotEmpty(response.getData())) { // 已经没有数据
                            if (isLoadMore) {
                                commentAdapter.loadMoreEnd(noMoreComments);
                            } else {
                                commentAdapter.setNewData(null);
                            }
                            return;
                        }

                        if (isLoadMore) {
                            commentAdapter.addData(response.getData());
                            commentAdapter.loadMoreComplete();
                        } else {
                            commentAdapter.setNewData(response.getData());
                        }

                        // A page shorter than 20 is taken as the last; only a full page moves
                        // commentPage on, so a failed or empty request asks for the same page
                        // again.
                        if (response.getData().size() < 20) { // 没有更多
                            commentAdapter.loadMoreEnd(noMoreComments);
                        } else {
                            commentPage++;
                        }

                    }
                });
    }

    /**
     * Fetches like, collect, comment-mode and count status and applies it to the icons, badges and
     * comment header. It runs on create, after each comment or reply, and on a Token event, and
     * each run binds new badges to the same layouts.
     */
    private void loadDetailStatus() {
        OkHttpUtils
                .post()
                .url("https://portal.example/index.php?m=api&c=contentc&a=newsstatus_pub")
                .params(RequestParams.buildCommonParams(null))
                .addParams("newsid", newsId)
                .addParams("catid", catId)
                .tag(this)
                .build()
                .execute(new ObjectCallback<DetailStatusResponseModel>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(DetailStatusResponseModel response, int id) {
                        if (response == null || response.getData() == null || response.getCode() != 200) {
                            return;
                        }

                        liked = response.getData().getIsding() == 1;
                        collected = response.getData().getIscell() == 1;
                        // Modes map as 0: no comments and likes disabled; 1: comments and likes;
                        // 2: likes only; 3: comments only. For example, mode 3 sets commentAllowed
                        // to true and disables the like icon.
                        allowCommentMode = response.getData().getAllow_comment();
                        if (response.getData().getAllow_comment() == 1 || response.getData().getAllow_comment() == 3)
                            commentAllowed = true;
                        else
                            commentAllowed = false;

                        praiseCount = response.getData().getDing();

                        if (response.getData().getAllow_comment() == 0 || response.getData().getAllow_comment() == 3) {
                            praiseIcon.setBackgroundResource(R.mipmap.btn_can_not_support);
                            praiseIcon.setEnabled(false);
                            // When likes are disabled, the badge is given zero no matter what
                            // count the server sent.
                            praiseCount = 0;
                        } else {
                            if (liked) {
                                praiseIcon.setBackgroundResource(R.mipmap.details_btn_like_pre);
                            } else {
                                praiseIcon.setBackgroundResource(R.mipmap.details_btn_like);
                            }
                        }


                        if (collected) {
                            collectIcon.setBackgroundResource(R.mipmap.icon_collect_pre);
                        } else {
                            collectIcon.setBackgroundResource(R.mipmap.icon_collect);
                        }
                        commentCount = response.getData().getPlsum();

                        new q.rorbin.badgeview.QBadgeView(activity)
                                .bindTarget(commentBadgeLayout)
                                .setBadgeBackgroundColor(activity.getResources().getColor(R.color.colorRed2))
                                .setBadgeGravity(Gravity.END | Gravity.TOP)
                                .setExactMode(true)
                                .setGravityOffset(10, 4, true)
                                .setBadgeTextColor(activity.getResources().getColor(R.color.colorWhite))
                                .setBadgePadding(2, true)
                                .setBadgeTextSize(10, true)
                                .setBadgeNumber(commentCount);

                        // The header reads "全部评论（N条）" with the same count as the comment badge,
                        // such as 12 giving 全部评论（12条）.
                        commentHeadCountText.setText("全部评论（" + commentCount + "条）");

                        new q.rorbin.badgeview.QBadgeView(activity)
                                .bindTarget(praiseBadgeLayout)
                                .setBadgeBackgroundColor(activity.getResources().getColor(R.color.colorRed2))
                                .setBadgeGravity(Gravity.END | Gravity.TOP)
                                .setGravityOffset(10, 4, true)
                                .setExactMode(true)
                                .setBadgeTextColor(activity.getResources().getColor(R.color.colorWhite))
                                .setBadgePadding(2, true)
                                .setBadgeTextSize(10, true)
                                .setBadgeNumber(praiseCount);

                    }
                });

    }

    /**
     * Called only when no category name was passed. It fills url, title, description, thumb,
     * read-aloud text and category name from the server and shows the category name as the title.
     * The page already loaded in initViews is not reloaded, and the read-aloud button's visibility
     * is not rechecked.
     */
    private void loadNewsDetail() {
        OkHttpUtils.post()
                .url("https://portal.example/index.php?m=api&c=content&a=newsOne")
                .tag(this)
                .params(RequestParams.buildCommonParams(null))
                .addParams("catid", catId)
                .addParams("id", newsId)
                .build()
                .execute(new ObjectCallback<NewDetailModel>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(NewDetailModel newDetailModel, int id) {

                        if (newDetailModel.getCode() != 200) {
                            return;
                        }

                        if (newDetailModel == null
                                || newDetailModel.getData() == null) {
                            return;
                        }
                        NewsBean mNews = newDetailModel.getData();
                        url = mNews.getUrl();
                        title = mNews.getTitle();
                        description = mNews.getDescription();
                        thumb = mNews.getThumb();

                        voiceContent = mNews.getVoiceContent();
                        catName = mNews.getCatName();
                        centerTitleText.setText(catName);

                    }
                });
    }

    /**
     * Expects image-all: followed by a zero-based index, then in-, then comma-separated URLs. For
     * example, image-all:1in-a.jpg,b.jpg opens the viewer on b.jpg with both images listed. A
     * missing in- part does nothing; a bad index throws, and the caller's catch returns false.
     */
    private void openImages(String imgOne) {
        String[] imgOnePart = imgOne.replaceAll("image-all:", "").split("in-");
        if (imgOnePart != null && imgOnePart.length > 1) {
            int position = Integer.parseInt(imgOnePart[0]);
            String[] imageArray = imgOnePart[1].split(",");
            ArrayList<String> imgList = new ArrayList<>();
            for (String aImageArray : imageArray) {
                imgList.add(aImageArray);
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imgs", imgList);
            bundle.putString("cimg", imageArray[position]);
            bundle.putString("title", title);
            Intent intent = new Intent();
            intent.setClass(activity, ImageShowActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Looks up catId in the first cached category list and shows that category's name as the
     * title. One fixed special name clears the title instead. If nothing set a name and title is
     * not empty, catName from the arguments is shown.
     */
    private void updateTitle() {
        boolean titleUpdated = false;
        List<CateListCache> result = DataSupport.findAll(CateListCache.class, true);
        if (ValueChecker.isNotEmpty(result)) {
            List<CateBean> tmp = result.get(0).getList();
            if (ValueChecker.isNotEmpty(tmp)) {

                for (int i = 0; i < tmp.size(); i++) {
                    if (tmp.get(i).getCatid().equals(catId)) {
                        if(tmp.get(i).getCatname().equals("专题稿件汇总")){
                            centerTitleText.setText("");
                        }else {
                            centerTitleText.setText(tmp.get(i).getCatname());
                            titleUpdated = true;
                        }
                        break;
                    }
                }
            }
        }

        if (!titleUpdated && !TextUtils.isEmpty(title)) {
            centerTitleText.setText(catName);
        }
    }

    final class JsBridge {
        @JavascriptInterface
        public void openImage(String img) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imgs", imageUrls);
            bundle.putString("cimg", img);
            bundle.putString("title", title);
            Intent intent = new Intent();
            intent.setClass(activity, ImageShowActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void showSource(String html) {
            // Each call sends the whole content again, so the list starts over.
            imageUrls.clear();
            Document doc = Jsoup.parse(html);
            Elements images = doc.select("img");
            for (Element img : images) {
                String url = img.absUrl("src");
                imageUrls.add(url);
            }
            //在这里我们就可以把图片url列表存起来，需要的时候使用
        }
    }


    /**
     * A ValueHolder event passes its value to the page's set_font_size function inside double
     * quotes; the page is not reloaded.
     */
    @Subscribe
    public void onTextSizeChangedEvent(ValueHolder textSize){
        if (webView != null) {
            webView.loadUrl("javascript:set_font_size(\"" + textSize.getValue() + "\")");
        }
    }

    /**
     * A Token event reloads the status and records a visit again, this time without the login
     * check that onCreateView applies.
     */
    @Subscribe
    public void onRefreshDetailEvent(Token token){
        loadDetailStatus();
        postVisit();
    }

    /**
     * Records a visit to the item; the reply and any error are ignored.
     */
    private void postVisit() {
        OkHttpUtils
                .post()
                .url("https://portal.example/index.php?m=api&c=contentc&a=addvisite")
                .params(RequestParams.buildCommonParams(null))
                .addParams("newsid", newsId)
                .addParams("catid", catId)
                .tag(this)
                .build()
                .execute(new ObjectCallback<Result>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Result response, int id) {

                    }
                });
    }


    /**
     * Resumes the WebView and sends the user info again if the current page is still the article's
     * own, so a login made on another screen reaches the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // As in onPageFinished: only the article's own page gets the user's info back.
            if (!outLink && isArticlePage(webView.getUrl())) {
                loadUserInfo(webView);
            }
        }
    }

}
