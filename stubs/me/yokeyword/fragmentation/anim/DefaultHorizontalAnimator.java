// Stand-in for Fragmentation (me.yokeyword.fragmentation.anim): a started fragment slides in from the right
// and pushes the one below out to the left; popping slides them back.
package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class DefaultHorizontalAnimator extends FragmentAnimator {

    @Override
    public Animation create(boolean open, boolean enter) {
        // In widths of the page: 1 is one page to the right, -1 one page to the left.
        float from = enter ? (open ? 1f : -1f) : 0f;
        float to = enter ? 0f : (open ? -1f : 1f);
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        return animation;
    }
}
