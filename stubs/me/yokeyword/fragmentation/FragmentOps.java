// Stand-in for Fragmentation (me.yokeyword.fragmentation): the fragment transactions SupportActivity and
// SupportFragment share. Every fragment is added under its class name, which is how findFragment finds it.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

final class FragmentOps {

    private FragmentOps() {
    }

    /** Adds the fragments to the container at once, all but the one at showPosition hidden. */
    static void loadRoot(FragmentManager manager, int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    static void showHide(SupportFragment show, SupportFragment hide) {
        // Nothing checks whether show and hide are the same fragment, a case Fragmentation returns
        // early on.
        show.getParentFragmentManager().beginTransaction().show(show).hide(hide).commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager manager, Class<T> fragmentClass) {
        return (T) manager.findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Hands the back key to the fragment in view, its children first; if none takes it, pops this manager's
     * last started fragment. False when there was nothing to go back to.
     */
    static boolean dispatchBack(FragmentManager manager) {
        Fragment top = null;
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0 && top == null; i--) {
            Fragment f = fragments.get(i);
            if (f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                top = f;
            }
        }
        if (top != null) {
            if (dispatchBack(top.getChildFragmentManager())) {
                return true;
            }
            if (top instanceof SupportFragment && ((SupportFragment) top).onBackPressed()) {
                return true;
            }
        }
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }
}
