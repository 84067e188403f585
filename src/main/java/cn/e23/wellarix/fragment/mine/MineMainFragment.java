/*
 * Container fragment for the mine section. It inflates a layout that holds fl_mine_container and,
 * on lazy initialisation, loads a MineFragment into that container as its root child.
 */
package cn.e23.wellarix.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.e23.wellarix.R;
import cn.e23.wellarix.base.BaseMainFragment;
import cn.e23.wellarix.fragment.mine.child.MineFragment;

public class MineMainFragment extends BaseMainFragment {
    public static MineMainFragment newInstance() {
        Bundle args = new Bundle();
        MineMainFragment fragment = new MineMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        MineFragment fragment = findChildFragment(MineFragment.class);
        // An existing MineFragment among the child fragments, such as one restored with saved
        // state, is kept, so the container never receives a second root.
        if (fragment == null) {
            loadRootFragment(R.id.fl_mine_container, MineFragment.newInstance(false));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_main, container, false);
    }
}
