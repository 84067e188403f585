/*
 * Hosts the search screen's two child fragments in one container, a hot-keyword list and a results
 * list, and swaps between them. A search starts when a `Label` is posted on the activity's event
 * bus, either by the keyboard's search action here or by a hot-keyword tap in
 * `SearchKeyWordFragment`. `onSearchEvent` then hides the keyword list, shows the results list,
 * passes it the keyword and runs the search. Focusing the search box brings the keyword list back,
 * and the close icon backs out of the screen.
 */
package cn.e23.wellarix.fragment.first_page.child;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.e23.wellarix.R;
import cn.e23.wellarix.base.BaseSupportFragment;
import cn.e23.wellarix.base.BaseSwipeBackFragment;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.event.Label;
import cn.e23.wellarix.views.DialogUtils;

import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.Subscribe;

public class SearchFragment extends BaseSwipeBackFragment implements View.OnClickListener {
    private View rootView;
    private Toolbar toolbar;
    private LinearLayout mSearchLayout;
    private EditText searchEditText;
    private ImageView closeView;
    /**
     * Index 0 holds the keyword fragment and index 1 the results fragment; every show/hide call
     * and the casts in `onSearchEvent` rely on this order.
     */
    private BaseSupportFragment[] fragments = new BaseSupportFragment[2];

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe
    public void onSearchEvent(Label label) {
        // An empty or null label is ignored, so the current child stays visible.
        if (!TextUtils.isEmpty(label.label)) {
            // Dropping focus means the next tap on the box regains focus, which fires the focus
            // listener and shows the keywords again.
            searchEditText.clearFocus();
            showHideFragment(fragments[1], fragments[0]);
            ((SearchListFragment) fragments[1]).setKeyword(label.label);
            ((SearchListFragment) fragments[1]).search();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusProvider.getEventBus(_mActivity).unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        StatusBarUtil.setTranslucentForImageView(_mActivity, 0, null);
        // After recreation the child fragments already exist, so they are looked up and reused
        // instead of being loaded a second time into the container.
        SearchKeyWordFragment mSearchKeyWordFragment = findChildFragment(SearchKeyWordFragment.class);
        if (mSearchKeyWordFragment == null) {
            fragments[0] = SearchKeyWordFragment.newInstance();
            fragments[1] = SearchListFragment.newInstance();
            // Both children are added to the same container, and index 0 makes the keyword list
            // the one shown first.
            loadMultiRootFragment(R.id.fl_search_container, 0, fragments[0], fragments[1]);
        } else {
            fragments[0] = mSearchKeyWordFragment;
            fragments[1] = findChildFragment(SearchListFragment.class);
        }
        initView();
        // Registration comes after `fragments` is filled, because the subscriber dereferences both
        // entries.
        EventBusProvider.getEventBus(_mActivity).register(this);
        return attachToSwipeBack(rootView);
    }

    private void initView() {
        toolbar = rootView.findViewById(R.id.toolbar);
        searchEditText = toolbar.findViewById(R.id.toolbar_search_edt);
        mSearchLayout = toolbar.findViewById(R.id.toolbar_search_layout);
        mSearchLayout.setVisibility(View.VISIBLE);
        closeView = toolbar.findViewById(R.id.toolbar_search_close);
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(this);
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showHideFragment(fragments[0], fragments[1]);
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank box shows a toast instead of posting, which keeps empty keywords out
                    // of `onSearchEvent`.
                    if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                        EventBusProvider.getEventBus(_mActivity).post(new Label(searchEditText.getText().toString()));
                    } else
                        DialogUtils.showToast(_mActivity, "请输入关键词！");

                }
                // Returning false leaves the editor action unconsumed, so the IME's default
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_search_close) {
            _mActivity.onBackPressed();
        }

    }

}
