/*
 * Top-level container for the first page: it inflates a layout holding fl_first_container and,
 * once the activity is created, loads FirstPageViewPagerFragment there as the root child.
 * afterCreate adds nothing beyond the base class.
 */
package cn.e23.wellarix.fragment.first_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.e23.wellarix.R;
import cn.e23.wellarix.base.BaseMainFragment;
import cn.e23.wellarix.fragment.first_page.child.FirstPageViewPagerFragment;

//FirstPage
public class FirstPageMainFragment extends BaseMainFragment {
    public static FirstPageMainFragment newInstance() {
        Bundle args = new Bundle();
        FirstPageMainFragment fragment = new FirstPageMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void afterCreate(@Nullable Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FirstPageViewPagerFragment fragment = findChildFragment(FirstPageViewPagerFragment.class);
        // The lookup stops a second copy being added when the fragment is recreated and the child
        // fragment manager has already restored the existing one.
        if (fragment == null) {
            loadRootFragment(R.id.fl_first_container, FirstPageViewPagerFragment.newInstance());
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_first_page_main, container, false);
    }
}
