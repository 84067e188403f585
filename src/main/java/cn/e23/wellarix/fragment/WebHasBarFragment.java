/*
 * Shows a web page in the binding's custom webView under a toolbar, optionally with a share
 * button. onCreate reads the URL and TITLE arguments, then initView sets up the toolbar, attaches
 * a WebActionHandler and loads the address. Shares started by the page or by the toolbar button
 * both open one ShareDialog, linking to url after a host prefix rewrite. Back presses first walk
 * the web history, and user info is injected again on every resume.
 */
package cn.e23.wellarix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.e23.wellarix.R;
import cn.e23.wellarix.base.BaseFragment;
import cn.e23.wellarix.base.ResponseEvent;
import cn.e23.wellarix.news.SimplePresenter;
import cn.e23.wellarix.databinding.FragmentWebHasbarBinding;
import cn.wellarix.utils.CommonUtils;
import cn.e23.wellarix.views.ShareDialog;
import cn.e23.wellarix.views.WebActionHandler;

import com.jaeger.library.StatusBarUtil;

public class WebHasBarFragment extends BaseFragment<FragmentWebHasbarBinding, SimplePresenter> implements View.OnClickListener {
    protected String url;
    protected String title;
    protected ImageView shareButton;
    private ShareDialog shareDialog;
    /**
     * The "URL" and "TITLE" keys here are the ones onCreate reads back.
     */
    public static WebHasBarFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        WebHasBarFragment fragment = new WebHasBarFragment();
        args.putString("URL", url);
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initView(View view) {
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        shareDialog = new ShareDialog(activity);
        shareButton = toolbar.findViewById(R.id.toolbar_share);
        // The share button appears only when the address contains the ifshare=1 marker; a null url
        // hides it.
        if (url != null && url.contains("ifshare=1")) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        shareButton.setOnClickListener(this);

        // With no title argument the toolbar title is filled later from the loaded page in
        // bindWebView.
        if (!TextUtils.isEmpty(title)) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(title);
        }

        // A share request from the page takes its title and desc query params from the requested
        // address requestUrl. The link shared is this fragment's url, not requestUrl.
        binding.webView.configure(this, new WebActionHandler() {
            @Override
            protected void handleUrl(String requestUrl) {
                if (shareDialog != null && !shareDialog.isShowing()) {

                    // Strings are immutable, so this rewrite stays in shareUrl and leaves the url
                    // field unchanged.
                    String shareUrl = url.replace("https://portal.news.example/index.php", "http://app.news.example/index.php");

                    // This local title shadows the field; both texts come from the query of the
                    // address the page requested and are URL-decoded.
                    String title = CommonUtils.urlDecode(CommonUtils.getQueryParam(requestUrl, "title"));
                    String desc = CommonUtils.urlDecode(CommonUtils.getQueryParam(requestUrl, "desc"));
                    shareDialog.setShareContent(title, desc, "http://portal.news.example/statics/share_icon2.png", shareUrl, "0");
                    shareDialog.show();
                }
            }

            @Override
            protected void bindWebView(WebView view) {
                // This runs only while no title is known: it copies the page title into the field
                // and toolbar and injects user info, and once the field is nonempty, later calls
                // do nothing.
                if (WebHasBarFragment.this.title == null || WebHasBarFragment.this.title.length() == 0) {
                    WebHasBarFragment.this.title = view.getTitle();
                    toolbarTitle.setVisibility(View.VISIBLE);
                    toolbarTitle.setText(view.getTitle());
                    binding.webView.injectUserInfo(binding.webView);
                }
            }
        });

        if (!TextUtils.isEmpty(url)) {
            // The address is stored on the webView before loading, so the view keeps its own copy.
            binding.webView.url = url;
            binding.webView.loadUrl(binding.webView.url);

            // For this one address the back button is hidden.
            if (url.equals("https://portal.news.example/htmlinc/sspai/index.html?ifshare=1")) {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected FragmentWebHasbarBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        return FragmentWebHasbarBinding.inflate(inflater);
    }

    @Override
    protected SimplePresenter createViewModel() {
        return new SimplePresenter();
    }

    @Override
    protected void onStateChanged(ResponseEvent event) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press after stepping back in web history; only when no
        // history remains does the base class handle it.
        if (binding.webView != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the webView's chrome client as well as to the base
        // class.
        binding.webView.chromeClient.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_share:
                if (shareDialog != null && !shareDialog.isShowing()) {
                    // Unlike the page-triggered share, this rewrites the url field itself, so the
                    // new host persists; desc comes from url and the title from the field.
                    url = url.replace("https://portal.news.example/index.php", "http://app.news.example/index.php");

                    String desc = CommonUtils.urlDecode(CommonUtils.getQueryParam(url, "desc"));
                    shareDialog.setShareContent(this.title, desc, "http://portal.news.example/statics/share_icon2.png", url, "0");
                    shareDialog.show();
                }

                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("URL");
            // An empty TITLE argument is ignored, leaving title null so bindWebView takes the
            // page's title.
            if (!TextUtils.isEmpty(getArguments().getString("TITLE"))) {
                title = getArguments().getString("TITLE");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding.webView != null) {
            // The null check covers resumes before the binding's webView exists.
            binding.webView.injectUserInfo(binding.webView);
        }
    }
}
