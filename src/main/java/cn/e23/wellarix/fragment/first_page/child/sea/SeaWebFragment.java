/*
 * Shows an HTML page fetched by file name inside the web view inherited from WebHasBarFragment,
 * with or without a white toolbar. onCreate copies the newInstance arguments into fields, initView
 * then sets up the toolbar and web view and starts the request, and the response callback writes
 * the returned HTML into the web view. The back key first steps back through the web view's
 * history and only then falls back to the parent's handling.
 */
package cn.e23.wellarix.fragment.first_page.child.sea;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.e23.wellarix.R;
import cn.e23.wellarix.fragment.WebHasBarFragment;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.sea.SeaHtmlResponse;
import cn.wellarix.utils.ToastUtils;

import com.githang.statusbar.StatusBarCompat;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class SeaWebFragment extends WebHasBarFragment implements View.OnClickListener {
    private String fileName;
    private boolean hasBar;
    private ImageView searchButton;

    /**
     * The values travel in the arguments Bundle so they survive the system recreating the
     * fragment; the keys must match the ones read in onCreate.
     */
    public static SeaWebFragment newInstance(String filename, boolean hasBar, String titleId) {
        SeaWebFragment mFragment = new SeaWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FILENAME", filename);
        bundle.putBoolean("HASBAR", hasBar);
        bundle.putString("TITLEID", titleId);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * 加载网页数据
     */
    private void loadData() {
        // Posts the file name to the shared content endpoint; a code other than 200 in the body
        // shows the server message as a long toast and leaves the web view as it was.
        OkHttpUtils
                .post()
                .url("https://portal.example/index.php?m=api&c=content&a=generalPurpose")
                .addParams("filename", fileName)
                .build()
                .execute(new ObjectCallback<SeaHtmlResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(SeaHtmlResponse response, int id) {
                        if (response.getCode() != 200) {
                            ToastUtils.showLongToast(response.getMessage());
                            return;
                        }
                        // The HTML arrives as a string and is loaded as UTF-8 with no base URL and
                        // no history URL.
                        binding.webView.loadDataWithBaseURL(null, response.getData(), "text/html", "utf-8", null);
                    }
                });
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        // With hasBar false the toolbar is GONE, so it takes no layout space, and it is never
        // styled.
        if (hasBar) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        if (hasBar) {
            setupToolbar(view, 0, title);
        }
        binding.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webView.progressBar.setVisibility(View.INVISIBLE);
        // Called last so the web view it writes into is already configured.
        loadData();
    }

    /**
     * Styles the inherited toolbar white with a back arrow and a bold black title. The close
     * button is wired to onClick but left GONE. The status bar turns white with dark icons, and on
     * Lollipop and later content may lay out beneath it.
     */
    public void setupToolbar(View rootView, int resId, String resTitle) {
        toolbar.setBackgroundColor(Color.WHITE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.mipmap.btnr_return2);
        searchButton = toolbar.findViewById(R.id.toolbar_search);
        searchButton.setImageResource(R.mipmap.sea_close);
        searchButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(this);
        toolbarTitle.setText(resTitle);
        toolbarTitle.setTextColor(Color.BLACK);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setTypeface(Typeface.DEFAULT_BOLD);
        StatusBarCompat.setStatusBarColor(activity, Color.WHITE, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the caller the key was used to go back one page; otherwise the
        // superclass decides.
        if (binding.webView != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_search:
                activity.onBackPressed();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, so hasBar is false and no toolbar is
        // shown; title is the superclass field that initView passes to setupToolbar.
        if (getArguments() != null) {
            fileName = getArguments().getString("FILENAME");
            hasBar = getArguments().getBoolean("HASBAR");
            title = getArguments().getString("TITLEID");
        }

    }

}
