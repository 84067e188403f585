/*
 * Fixes the order in which every screen is built and wires its toolbar, presenter and swipe-back.
 * onCreateView finds or adds the toolbar, sets the title and back button, and creates the
 * presenter before initView and initData so both may use it. It subscribes to the presenter's
 * liveData last, tied to the view's lifecycle. The returned view is wrapped for swipe-back only
 * when the subclass asks, and onResume calls refreshUserUi every time.
 */
package cn.e23.wellarix.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import cn.e23.wellarix.R;

/**
 * Screen built from a view binding and a presenter. The subclass reads its arguments in onCreate;
 * onCreateView then makes the binding, the presenter (viewModel), calls initView and initData, and
 * feeds every event the presenter posts to onStateChanged. A layout without a toolbar gets one
 * above it, shown only when isToolbarEnabled.
 */
public abstract class BaseFragment<B extends ViewBinding, P extends BasePresenter> extends BaseSupportFragment {
    protected View rootView;
    protected B binding;
    protected P viewModel;
    protected Toolbar toolbar;
    protected TextView toolbarTitle;
    protected ImageView backButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container, savedInstanceState);
        rootView = binding.getRoot();
        // A layout that has its own toolbar keeps it and is not wrapped.
        toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            // activity is set in BaseSupportFragment.onAttach, which runs before onCreateView.
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Inflated with the wrapper as parent but not attached, so its XML layout params apply
            // when it is added as the first child.
            View bar = inflater.inflate(R.layout.toolbar, layout, false);
            bar.setVisibility(isToolbarEnabled() ? View.VISIBLE : View.GONE);
            layout.addView(bar);
            // Height 0 with weight 1: the content takes all the height left under the toolbar, or
            // all of it when the bar is GONE.
            layout.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            toolbar = bar.findViewById(R.id.toolbar);
            // From here rootView is the wrapper, so initView and swipe-back receive the whole
            // screen, bar included.
            rootView = layout;
        }
        toolbarTitle = toolbar.findViewById(R.id.toolbar_center_title);
        backButton = toolbar.findViewById(R.id.toolbar_left_back);
        // With the toolbar disabled, the title and back button keep whatever visibility their
        // layout gives them.
        if (isToolbarEnabled()) {
            if (!TextUtils.isEmpty(getTitle())) {
                toolbarTitle.setVisibility(View.VISIBLE);
                toolbarTitle.setText(getTitle());
            }
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }

        viewModel = createViewModel();
        initView(rootView);
        initData();
        // Events arrive only while the view is at least started; an observer added for a new view
        // also receives the latest value again.
        viewModel.liveData.observe(getViewLifecycleOwner(), new Observer<ResponseEvent>() {
            @Override
            public void onChanged(ResponseEvent event) {
                onStateChanged(event);
            }
        });
        // attachToSwipeBack comes from the swipe-back fragment base and wraps the view in its
        // swipe layout.
        return isSwipeBackEnabled() ? attachToSwipeBack(rootView) : rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the login state, which may have changed while another screen was on top.
        refreshUserUi();
    }

    /**
     * Empty by default; subclasses that show user data override it.
     */
    public void refreshUserUi() {
    }

    protected abstract B createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract P createViewModel();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void onStateChanged(ResponseEvent event);

    public abstract String getTitle();

    public abstract boolean isToolbarEnabled();

    public abstract boolean isSwipeBackEnabled();
}
