/*
 * Hosts the five tab containers in one container view and switches among them with the bottom bar,
 * then handles start-up prompts and links. On a fresh start it creates the containers and loads
 * them all; after recreation it finds the restored ones by class, so fragments is in bar order
 * either way. Choosing a tab shows its container and hides the previous one. After the bar is
 * stored in App, the terms dialog, a splash link and a pending news item are handled in that
 * order.
 */
package cn.e23.wellarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.e23.wellarix.R;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.base.BaseMainFragment;
import cn.e23.wellarix.fragment.first_page.FirstPageMainFragment;
import cn.e23.wellarix.fragment.mine.MineMainFragment;
import cn.e23.wellarix.fragment.people_voices.PeopleVoicesMainFragment;
import cn.e23.wellarix.fragment.service.ServiceMainFragment;
import cn.e23.wellarix.fragment.weishangxing.WeiShangXingMainFragment;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.views.BottomBar;
import cn.e23.wellarix.views.ServiceDialog;
import cn.e23.wellarix.views.TabItemView;
import cn.wellarix.utils.CommonUtils;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The main screen: five tab containers over a bottom bar (home news, citizen voices, service,
 * shop, mine). Only the selected tab's container is shown. The bar is registered with App, where
 * other screens reach it (mine is tab 4).
 */
public class MainActivity extends SupportActivity {
    /**
     * Indexed like the bar's tabs: the bar's positions are used directly as indexes, so the
     * addItem order below must match this order.
     */
    private BaseMainFragment[] fragments = new BaseMainFragment[5];
    private BottomBar bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // After recreation the containers are restored by the fragment manager and only looked up.
        FirstPageMainFragment firstFragment = findFragment(FirstPageMainFragment.class);
        // The first container stands for all five: they are loaded together, so when it was not
        // restored, none were.
        if (firstFragment == null) {
            fragments[0] = FirstPageMainFragment.newInstance();
            fragments[1] = PeopleVoicesMainFragment.newInstance();
            fragments[2] = ServiceMainFragment.newInstance();
            fragments[3] = WeiShangXingMainFragment.newInstance();
            fragments[4] = MineMainFragment.newInstance();
            // Loads all five into home_container at once, showing index 0 and hiding the rest;
            // switching later only shows and hides, so each tab keeps its own state.
            loadMultiRootFragment(R.id.home_container, 0, fragments);
        } else {
            fragments[0] = firstFragment;
            fragments[1] = findFragment(PeopleVoicesMainFragment.class);
            fragments[2] = findFragment(ServiceMainFragment.class);
            fragments[3] = findFragment(WeiShangXingMainFragment.class);
            fragments[4] = findFragment(MineMainFragment.class);
        }

        bottomBar = findViewById(R.id.home_bottom_bar);
        // Five tabs in the same order as fragments; all share one icon pair and differ only in
        // label.
        bottomBar.addItem(new TabItemView(this, R.drawable.home_tab_icon_normal, R.drawable.home_tab_icon_selected, getString(R.string.home_tab_news), 0))
                .addItem(new TabItemView(this, R.drawable.home_tab_icon_normal, R.drawable.home_tab_icon_selected, getString(R.string.home_tab_voices), 0))
                .addItem(new TabItemView(this, R.drawable.home_tab_icon_normal, R.drawable.home_tab_icon_selected, getString(R.string.home_tab_service), 0))
                .addItem(new TabItemView(this, R.drawable.home_tab_icon_normal, R.drawable.home_tab_icon_selected, getString(R.string.home_tab_shop), 0))
                .addItem(new TabItemView(this, R.drawable.home_tab_icon_normal, R.drawable.home_tab_icon_selected, getString(R.string.home_tab_mine), 0));
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Both positions go straight into fragments as indexes, so the tab shown and the
                // one hidden always match the bar.
                showHideFragment(fragments[position], fragments[prePosition]);
            }
        });
        App app = (App) getApplication();
        // Stored after all five tabs are added, so a screen that reaches the bar through App finds
        // every tab present.
        app.setBottomBar(bottomBar);
        // Until the service terms are accepted nothing is counted or cached: ask on the first start.
        if (!CommonUtils.isServiceAccepted(this)) {
            new ServiceDialog(this).show();
        }

        // A link tapped on the splash opens as a web page over the main screen.
        String openUrl = getIntent().getStringExtra("OPENURL");
        if (!TextUtils.isEmpty(openUrl)) {
            Intent intent = new Intent(this, SwipeBackCommonActivity.class);
            // TAG picks what the page shows: 1 here with URL, 3 below with TITLE and the news
            // object.
            intent.putExtra("TAG", 1);
            intent.putExtra("URL", openUrl);
            startActivity(intent);
        }
        // The news a deep link asked for opens once; App forgets it after.
        NewsBean news = app.getLatestNews();
        if (news != null) {
            // Cleared before the page starts: App outlives this activity, so a recreated
            // MainActivity would otherwise open the same news again.
            app.setLatestNews(null);
            Intent intent = new Intent(this, SwipeBackCommonActivity.class);
            intent.putExtra("TAG", 3);
            intent.putExtra("TITLE", news.getTitle());
            intent.putExtra("SERIALIZABLE", news);
            startActivity(intent);
        }
    }
}
