package cn.e23.wellarix.fragment.first_page.child.sea;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.fragment.BaseListFragment;
import cn.e23.wellarix.model.ThumbBean;
import cn.wellarix.utils.BannerImageLoader;
import cn.wellarix.utils.ValueChecker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.youth.banner.Banner;
import com.youth.banner.b_2;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is the base for sea pages with a white toolbar. The list hooks return null or empty values,
 * and subclasses override the ones they need.
 */
public class SeaBaseListFragment extends BaseListFragment implements View.OnClickListener {


    private Toolbar toolbar2;
    private TextView titleView2;
    private ImageView searchButton;


    @Override
    public BaseQuickAdapter getAdapter() {
        return null;
    }

    @Override
    public Callback getCallback(boolean isLoadMore) {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    /**
     * The view passed in must contain R.id.toolbar and the back, search and title views. Otherwise
     * the lookups return null and the calls below throw.
     */
    public void initToolbar(View onCreatedView, int iconId, String titleText) {

        toolbar2 =  (Toolbar)  onCreatedView.findViewById(R.id.toolbar);
        toolbar2.setBackgroundColor(Color.WHITE);



        backButton = (ImageView) onCreatedView.findViewById(R.id.toolbar_left_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.mipmap.btnr_return2);
        backButton.setOnClickListener(this);

        searchButton = (ImageView) toolbar2.findViewById(R.id.toolbar_search);
        // The search slot shows a close icon but stays hidden. Its click goes back, the same as
        // the back button.
        searchButton.setImageResource(R.mipmap.sea_close);
        searchButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(this);

        titleView2 = toolbar2.findViewById(R.id.toolbar_center_title);
        titleView2.setText(titleText);
        titleView2.setTextColor(Color.BLACK);
        titleView2.setVisibility(View.VISIBLE);
        titleView2.setTypeface(Typeface.DEFAULT_BOLD);

        StatusBarCompat.setStatusBarColor(activity, Color.WHITE, true);
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets content draw under the status bar and asks for dark status-bar icons on the
            // white background.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


    }

    @Override
    public void onClick(View v) {
        // Both toolbar buttons simply leave the page.
        switch (v.getId()) {
            case R.id.toolbar_left_back:
                activity.onBackPressed();
                break;
            case R.id.toolbar_search:
                activity.onBackPressed();
                break;


        }
    }

    @Override
    public Map<String, String> getParams(boolean isLoadMore) {
        return null;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public String getUrl2() {
        return "";
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean showsTitleBar() {
        return false;
    }

    /**
     * Starts a header's banner on the category's thumbs: autoplay every 3000 ms, with titles. Thumbs with an
     * empty image URL are dropped together with their title, so the two lists stay index-aligned. With no thumbs
     * the banner is hidden, but still configured and started with empty lists.
     */
    protected void startHeaderBanner(Banner banner, List<ThumbBean> thumbs) {
        if (thumbs == null || thumbs.size() == 0) {
            banner.setVisibility(View.GONE);
        }
        banner.x(new BannerImageLoader());
        banner.r(b_2.a);
        banner.q(true);
        banner.D(true);
        banner.w(3000);
        banner.z(7);
        banner.s(5);

        List<String> imageUrls = new ArrayList<>();
        List<String> bannerTitles = new ArrayList<>();
        if (thumbs != null) {
            for (ThumbBean thumb : thumbs) {
                if (ValueChecker.isNotBlank(thumb.getThumb())) {
                    imageUrls.add(thumb.getThumb());
                    bannerTitles.add(thumb.getTitle());
                }
            }
        }
        banner.y(imageUrls);
        banner.u(bannerTitles);
        banner.A(new com.youth.banner.d.b_2() {
            @Override
            public void a(int position) {
            }
        });
        banner.E();
    }
}
