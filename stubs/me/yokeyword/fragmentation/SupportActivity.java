// Stand-in for Fragmentation (me.yokeyword.fragmentation): an activity that loads root fragments into a
// container, shows and hides them, and hands the back key to the fragment in view before leaving.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    FragmentAnimator fragmentAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentAnimator = onCreateFragmentAnimator();
    }

    /** The animations of fragments started and popped in this activity; none by default. */
    public FragmentAnimator onCreateFragmentAnimator() {
        // Null means no animations in this stub; Fragmentation's own default is a
        // DefaultVerticalAnimator.
        return null;
    }

    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return FragmentOps.find(getSupportFragmentManager(), fragmentClass);
    }

    public void loadRootFragment(int containerId, SupportFragment fragment) {
        FragmentOps.loadRoot(getSupportFragmentManager(), containerId, 0, fragment);
    }

    public void loadMultiRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentOps.loadRoot(getSupportFragmentManager(), containerId, showPosition, fragments);
    }

    public void showHideFragment(SupportFragment show, SupportFragment hide) {
        FragmentOps.showHide(show, hide);
    }

    @Override
    public void onBackPressed() {
        if (!FragmentOps.dispatchBack(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }
}
