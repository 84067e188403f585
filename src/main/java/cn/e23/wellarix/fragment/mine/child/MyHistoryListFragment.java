/*
 * Browsing-history list built on HiListFragment. This class supplies the presenter, the adapter
 * and a linear layout manager, and a tapped item opens its news detail. initData is empty here, so
 * filling the list is left to the presenter and the base class.
 */
package cn.e23.wellarix.fragment.mine.child;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.adapter.HistoryListAdapter;
import cn.e23.wellarix.base.HiListFragment;
import cn.e23.wellarix.news.NewsVisitListPresenter;
import cn.wellarix.utils.NewsNavigator;
import cn.e23.wellarix.views.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

//浏览足迹
public class MyHistoryListFragment extends HiListFragment<NewsVisitListPresenter> {

    private HistoryListAdapter adapter;

    public static MyHistoryListFragment newInstance() {
        Bundle args = new Bundle();
        MyHistoryListFragment fragment = new MyHistoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter is created lazily, once, with null data, and every later call returns that
        // same instance.
        if (adapter == null) {
            adapter = new HistoryListAdapter(_mActivity, null);
        }
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new WrapContentLinearLayoutManager(_mActivity);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The field adapter is used rather than the parameter; it is the same instance getAdapter
        // returns. The item at the tapped position is passed on to the detail screen.
        NewsNavigator.startNewsDetail(_mActivity, this.adapter.getItem(position));
    }

    @Override
    public NewsVisitListPresenter createPresenter() {
        return new NewsVisitListPresenter();
    }

    @Override
    public String getTitle() {
        return "浏览足迹";
    }
}
