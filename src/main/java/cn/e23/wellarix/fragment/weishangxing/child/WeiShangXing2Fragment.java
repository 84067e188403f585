/*
 * Specialises the shared news list for this section. newInstance packs the category, type, title
 * and back-button flag into the arguments. After the base setup, initView styles the toolbar and
 * shows the back button only when has_bar is true.
 */
package cn.e23.wellarix.fragment.weishangxing.child;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.fragment.first_page.child.NewsListFragment;
import cn.wellarix.utils.CommonUtils;

public class WeiShangXing2Fragment extends NewsListFragment{

    public static WeiShangXing2Fragment newInstance(String cat_id, int f_type, String title,boolean hasBar) {
        WeiShangXing2Fragment fragment = new WeiShangXing2Fragment();
        Bundle args = new Bundle();
        args.putString("cat_id", cat_id);
        args.putInt("f_type", f_type);
        args.putBoolean("has_bar", hasBar);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void initView() {
        super.initView();
        toolbar = rootView.findViewById(R.id.toolbar);
        CommonUtils.applyHeadBackground(toolbar, getResources());
        ImageView backButton = toolbar.findViewById(R.id.toolbar_left_back);
        // getArguments is assumed non-null here, which holds when the fragment is built through
        // newInstance.
        if (getArguments().getBoolean("has_bar")){
            backButton.setVisibility(View.VISIBLE);
        }else {
            backButton.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitleText() {
        return "威海营商行";
    }

    @Override
    public boolean hasToolbar() {
        // Always reports a toolbar, which initView then looks up.
        return true;
    }

}
