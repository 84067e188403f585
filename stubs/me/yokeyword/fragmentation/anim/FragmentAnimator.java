// Stand-in for Fragmentation (me.yokeyword.fragmentation.anim): the animations fragments run when one is
// started on top of another and when it is popped again.
package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;

public abstract class FragmentAnimator {

    /**
     * open: a fragment is being started (else popped); enter: for the fragment coming into view (else the one
     * leaving it). Null runs no animation.
     */
    public abstract Animation create(boolean open, boolean enter);
}
