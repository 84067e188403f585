/*
 * A GridView that measures its height as AT_MOST Integer.MAX_VALUE >> 2, so it reports the height
 * of all its rows instead of scrolling.
 */
package cn.e23.wellarix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView控件
 */
public class ShowGridView extends GridView {
    public ShowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size inside the bits that MeasureSpec leaves free of the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        //   设置高度无限大
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
