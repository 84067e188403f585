/*
 * Menu screen for a user's submissions, where four tappable rows each push another fragment
 * through start() and a toolbar button goes back. initViews, called from onCreateView, shows the
 * title and back button and registers this fragment as the one click listener for all five views,
 * so onClick routes every tap by view id.
 */
package cn.e23.wellarix.fragment.mine.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.e23.wellarix.R;
import cn.e23.wellarix.fragment.WebHasBarFragment;
import cn.e23.wellarix.fragment.first_page.child.BaoLiaoPostFragment;

import com.jaeger.library.StatusBarUtil;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

/**
 * 功能描述: 我的投稿
 */
public class MineArticleFragment extends SwipeBackFragment implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView backButton;
    private TextView titleView;
    private RelativeLayout ruleLayout;
    private RelativeLayout submitLayout;
    private RelativeLayout articlesLayout;
    private RelativeLayout approvedLayout;

    private void initViews(View v) {
        StatusBarUtil.setTranslucentForImageView(_mActivity, 0, null);
        toolbar = v.findViewById(R.id.toolbar);
        backButton = v.findViewById(R.id.toolbar_left_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        // The title is looked up inside the toolbar rather than the whole layout, so it must be a
        // descendant of the toolbar view.
        titleView = toolbar.findViewById(R.id.toolbar_center_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.fragment_mine_tv_articles));

        ruleLayout = v.findViewById(R.id.framgnt_mine_myarticle_rl_tougaoxuzhi);
        ruleLayout.setOnClickListener(this);
        submitLayout = v.findViewById(R.id.framgnt_mine_myarticle_rl_tougao);
        submitLayout.setOnClickListener(this);
        articlesLayout = v.findViewById(R.id.framgnt_mine_myarticle_rl_articles);
        articlesLayout.setOnClickListener(this);
        approvedLayout = v.findViewById(R.id.framgnt_mine_myarticle_rl_yixuangaojian);
        approvedLayout.setOnClickListener(this);
    }

    public static MineArticleFragment newInstance() {
        Bundle args = new Bundle();
        MineArticleFragment fragment = new MineArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the four rows register this listener; any other id falls
        // through and is ignored.
        switch (v.getId()) {
            case R.id.toolbar_left_back:
                _mActivity.onBackPressed();
                break;
            case R.id.framgnt_mine_myarticle_rl_articles:
                // The same list fragment serves this row and the approved-articles row; only the
                // mode string differs, articles here and yxarticles below.
                start(MineGaokuFragment.newInstance("articles"));
                break;
            case R.id.framgnt_mine_myarticle_rl_tougao:
                start(BaoLiaoPostFragment.newInstance(34));
                break;
            case R.id.framgnt_mine_myarticle_rl_tougaoxuzhi:
                // The submission rules are a fixed web page shown in a generic web fragment with a
                // bar, titled with the row's own label.
                start(WebHasBarFragment.newInstance("http://main.portal.example/html/tougao.html", getString(R.string.fragment_mine_myarticle_tougaoxuzhi)));
                break;
            case R.id.framgnt_mine_myarticle_rl_yixuangaojian:
                start(MineGaokuFragment.newInstance("yxarticles"));
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine_myarticle, container, false);
        initViews(v);
        return v;
    }
}
