/*
 * Shows one remote page in a WebView under a toolbar with a fixed centered title, and turns every
 * link the page tries to follow into a SwipeBackCommonActivity launch instead of navigating in
 * place. onCreateView inflates the layout and calls setupViews, which wires the toolbar, the title
 * and the WebView and starts the load; the header background is applied after that. Network images
 * stay blocked until onPageFinished lifts the block. Each link is routed by whether its URL
 * contains "native:", "nativecat:" or neither, and each route sends a different TAG extra.
 */
package cn.e23.wellarix.fragment.weishangxing.child;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.base.BaseSupportFragment;
import cn.e23.wellarix.model.NewsBean;
import cn.wellarix.utils.CommonUtils;
import cn.e23.wellarix.views.ProgressWebView;

public class WeiShangXingFragment extends BaseSupportFragment {

    /**
     * All three view fields are assigned in setupViews and stay null until onCreateView has run.
     */
    private ProgressWebView webView;
    private Toolbar toolbar;
    private TextView tv_title;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container,false);

        // setupViews must come first because it assigns toolbar, which the background call reads.
        setupViews(view);
        //修改背景色
        CommonUtils.applyHeadBackground(toolbar,getResources());
        return view;
    }



    private void setupViews(View view) {
        // 初始化布局
        toolbar = view.findViewById(R.id.toolbar);
        tv_title  = toolbar.findViewById(R.id.toolbar_center_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("威海营商行");



        webView = view.findViewById(R.id.fragment_service_web);
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(true);//不加载网络图片，等onPageFinished再加载

        // The client is set before loadUrl, so onPageFinished for the first page already lifts the
        // image block.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Turning the block off makes the WebView fetch the network images of the page it
                // is now showing.
                view.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every branch returns true, so the WebView never navigates by itself; a null or
                // empty URL fails both checks and reaches the TAG 1 launch with that value as its
                // URL extra.
                if(url!=null&&url.length()>0&&url.contains("native:")){
                    NewsBean newsBean=new NewsBean();
                    newsBean.setCatid(CommonUtils.getQueryParam(url,"catid"));
                    // substring(7) drops the first seven characters, the length of "native:"; for
                    // "native:page?id=5" the parsed URI is "page?id=5" and id is "5", while catid
                    // is read from the full URL.
                    Uri uri= Uri.parse(url.substring(7));
                    String newsId=uri.getQueryParameter("id");
                    newsBean.setNewsId(newsId);
                    newsBean.setUrl(url.substring(7));
                    Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                    intent.putExtra("TAG", 3);
                    intent.putExtra("SERIALIZABLE", newsBean);
                    startActivity(intent);
                    return true;
                }
                if(url!=null&&url.length()>0&&url.contains("nativecat:")){
                    String catid=CommonUtils.getQueryParam(url,"catid");
                    Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                    intent.putExtra("TAG", 6);
                    intent.putExtra("TITLE", "");
                    // Here the URL extra carries the catid value rather than a URL, and the title
                    // is empty.
                    intent.putExtra("URL", catid);
                    startActivity(intent);
                    return true;
                }

                Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                intent.putExtra("TAG", 1);
                intent.putExtra("URL", url);
                startActivity(intent);
                return true;
            }
        });

        /**
         * 用于设置webview滚动条滚动时样式
         * View.SCROLLBARS_INSIDE_OVERLAY  // 滚动条在一个空的边框(padding area)
         * View.SCROLLBARS_INSIDE_INSET    // 滚动条在一个边框内(padding area),并且增加页面显示区域的宽度
         * View.SCROLLBARS_OUTSIDE_OVERLAY // 滚动条覆盖在网页上，不增加网页显示的区域大小
         * View.SCROLLBARS_OUTSIDE_INSET   // 滚动条在边框外面，并增加页面的宽和高
         */
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.loadUrl("https://app.example/htmlinc/weishangxing/index.html");
    }
}
