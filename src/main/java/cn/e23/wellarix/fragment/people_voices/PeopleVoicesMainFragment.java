/*
 * Hosts the people-voices tab. It inflates a container layout and, on first lazy init, places a
 * PeopleVoicesFragment there as the root child.
 */
package cn.e23.wellarix.fragment.people_voices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.e23.wellarix.R;
import cn.e23.wellarix.base.BaseMainFragment;
import cn.e23.wellarix.fragment.people_voices.child.PeopleVoicesFragment;

public class PeopleVoicesMainFragment extends BaseMainFragment {
    public static PeopleVoicesMainFragment newInstance() {
        Bundle args = new Bundle();
        PeopleVoicesMainFragment fragment = new PeopleVoicesMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_people_voices_main, container, false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle bundle) {
        super.onLazyInitView(bundle);
        // The lookup guards against adding a second PeopleVoicesFragment when one is already
        // attached, for example after state restore.
        PeopleVoicesFragment findFragment = findChildFragment(PeopleVoicesFragment.class);
        if (findFragment == null) {
            loadRootFragment(R.id.fl_people_voices_container, PeopleVoicesFragment.newInstance());
        }
    }
}
