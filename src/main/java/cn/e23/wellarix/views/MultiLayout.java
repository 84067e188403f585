/*
 * A TabLayout fixed to scrollable mode, so many titles scroll sideways instead of squeezing to
 * fit.
 */
package cn.e23.wellarix.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * A scrolling row of page titles bound to a ViewPager (setupWithViewPager). setTitleColors sets
 * the title colours of the selected and the other tabs.
 */
public class MultiLayout extends TabLayout {

    public MultiLayout(Context context) {
        this(context, null);
    }

    public MultiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
    }

    public void setTitleColors(int selectedColor, int normalColor) {
        // TabLayout takes the normal colour first and the selected colour second, so the arguments
        // are swapped here.
        setTabTextColors(normalColor, selectedColor);
    }
}
