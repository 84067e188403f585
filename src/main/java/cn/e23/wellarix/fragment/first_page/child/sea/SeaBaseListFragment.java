/*
 * Gives empty or null answers to the list hooks and adds a white toolbar with a back arrow, a
 * hidden close button and a bold black centred title. Subclasses override the hooks they use and
 * call initToolbar with the view returned by the base onCreateView. Both toolbar buttons send the
 * host activity back.
 */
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class SeaBaseListFragment extends BaseListFragment implements View.OnClickListener {


    private Toolbar seaToolbar;
    private TextView seaTitleView;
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
     * The view passed in must contain the toolbar ids; a missing id leaves findViewById returning
     * null, and the calls that follow then throw.
     */
    public void initToolbar(View onCreatedView, int iconId, String titleText) {

        seaToolbar = onCreatedView.findViewById(R.id.toolbar);
        seaToolbar.setBackgroundColor(Color.WHITE);



        // Sets the inherited backButton field, so other code that uses that field gets this arrow.
        backButton = onCreatedView.findViewById(R.id.toolbar_left_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.mipmap.btnr_return2);
        backButton.setOnClickListener(this);

        // The search slot is given a close icon and this listener but stays hidden.
        searchButton = seaToolbar.findViewById(R.id.toolbar_search);
        searchButton.setImageResource(R.mipmap.sea_close);
        searchButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(this);

        seaTitleView = seaToolbar.findViewById(R.id.toolbar_center_title);
        seaTitleView.setText(titleText);
        seaTitleView.setTextColor(Color.BLACK);
        seaTitleView.setVisibility(View.VISIBLE);
        seaTitleView.setTypeface(Typeface.DEFAULT_BOLD);

        // Gives the status bar a white background with dark icons; on Lollipop and newer the
        // layout also extends under the status bar.
        StatusBarCompat.setStatusBarColor(activity, Color.WHITE, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


    }

    @Override
    public void onClick(View v) {
        // Both ids lead to the same back action, so the hidden close button behaves like the back
        // arrow.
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
    public String getUrl() {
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
}
