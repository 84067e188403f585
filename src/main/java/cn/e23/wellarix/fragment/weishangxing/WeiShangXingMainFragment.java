/*
 * Hosts a single news-list screen: it inflates a container layout and, once the activity exists,
 * loads WeiShangXing2Fragment into it as the root child, built for category "10156" with f_type 1,
 * no title and no back button.
 */
package cn.e23.wellarix.fragment.weishangxing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.e23.wellarix.R;
import cn.e23.wellarix.base.BaseMainFragment;
import cn.e23.wellarix.fragment.weishangxing.child.WeiShangXing2Fragment;

public class WeiShangXingMainFragment extends BaseMainFragment {
    public static WeiShangXingMainFragment newInstance() {
        Bundle args = new Bundle();
        WeiShangXingMainFragment fragment = new WeiShangXingMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shopmall_main, container, false);
    }



    @Override
    public void afterActivityCreated(@Nullable Bundle savedInstanceState) {
        super.afterActivityCreated(savedInstanceState);
        // A restored instance already holds this child after recreation, so the lookup keeps a
        // second root from being stacked over it.
        WeiShangXing2Fragment firstFragment = findChildFragment(WeiShangXing2Fragment.class);
        if (firstFragment == null) {
            loadRootFragment(R.id.fl_shopmall_container, WeiShangXing2Fragment.newInstance("10156",1,null,false));
        }
    }

}
