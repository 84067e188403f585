// Stand-in for Fragmentation (me.yokeyword.fragmentation): a fragment that loads child root fragments, starts
// fragments on top of itself in its own container (the back key pops them), gets the back key while in view,
// and is told when it first comes into view (lazy init) and each time it shows or hides.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    private boolean visible;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getView() != null) {
            dispatchVisible(!hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            dispatchVisible(isVisibleToUser);
        }
    }

    private void dispatchVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (visible && !lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
        if (visible) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    /** Called once, when the fragment first comes into view. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onFragmentVisible() {
    }

    public void onFragmentInvisible() {
    }

    /** True when the fragment used the back key itself. */
    public boolean onBackPressed() {
        return false;
    }

    public <T extends Fragment> T findChildFragment(Class<T> fragmentClass) {
        return FragmentOps.find(getChildFragmentManager(), fragmentClass);
    }

    public void loadRootFragment(int containerId, SupportFragment fragment) {
        FragmentOps.loadRoot(getChildFragmentManager(), containerId, 0, fragment);
    }

    public void loadMultiRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentOps.loadRoot(getChildFragmentManager(), containerId, showPosition, fragments);
    }

    public void showHideFragment(SupportFragment show, SupportFragment hide) {
        FragmentOps.showHide(show, hide);
    }

    /** Adds the fragment on top of this one in the same container; the back key pops it. */
    public void start(SupportFragment fragment) {
        getParentFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(getId(), fragment, fragment.getClass().getName())
                .hide(this)
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only the activity's animator is read here; in Fragmentation each fragment can supply its
        // own through onCreateFragmentAnimator, which falls back to the activity's.
        FragmentAnimator animator = _mActivity instanceof SupportActivity ? ((SupportActivity) _mActivity).fragmentAnimator : null;
        if (animator == null || (transit != FragmentTransaction.TRANSIT_FRAGMENT_OPEN && transit != FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        return animator.create(transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN, enter);
    }
}
