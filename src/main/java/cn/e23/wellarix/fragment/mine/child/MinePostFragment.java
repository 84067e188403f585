/*
 * Shows a list of posts by pairing BaoLiaoAdapter with BaoLiaoListPresenter, leaving loading and
 * paging to HiListFragment. The fragment only supplies the layout manager, presenter, adapter and
 * title. Item taps do nothing, and initData loads nothing itself.
 */
package cn.e23.wellarix.fragment.mine.child;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.BaoLiaoAdapter;
import cn.e23.wellarix.base.HiListFragment;
import cn.e23.wellarix.news.BaoLiaoListPresenter;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MinePostFragment extends HiListFragment<BaoLiaoListPresenter> {
    private BaoLiaoAdapter adapter;

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new WrapContentLinearLayoutManager(activity);
    }

    @Override
    public BaoLiaoListPresenter createPresenter() {
        return new BaoLiaoListPresenter();
    }

    public static MinePostFragment newInstance() {
        MinePostFragment fragment = new MinePostFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData() {

    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_mine_tv_posts);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Created on the first call and reused afterwards, so every caller gets the same adapter
        // instance.
        if(adapter == null) {
            adapter = new BaoLiaoAdapter(activity, null);
        }
        return adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
