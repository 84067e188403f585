/*
 * A TextView styled in code as a badge: red background, white 10sp text, corner radius half the
 * height, and a minimum width equal to the height. One digit therefore gives a circle and more
 * digits a pill. It starts GONE, and setRedCount is what shows it.
 */
package cn.e23.wellarix.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A red round badge with a count. It is hidden while the count is 0 or less and shows "99+" above
 * 99. Type 1 places it at the right end, vertically centred, of the RelativeLayout row it is
 * added to.
 */
public class BadgeRadioTextView extends TextView {

    public BadgeRadioTextView(Context context) {
        // Uses type 0, so no layout params are set and the parent's defaults apply.
        this(context, 0);
    }

    public BadgeRadioTextView(Context context, int type) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // 18 dp in pixels, for example 54 at density 3; it sets the minimum width and the height,
        // and half of it (27) is the corner radius.
        int size = (int) (18 * density);
        setMinWidth(size);
        setHeight(size);
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(10);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(size / 2f);
        setBackground(background);
        if (type == 1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // Keeps the badge 36 dp in from the right edge of the row.
            params.rightMargin = (int) (36 * density);
            setLayoutParams(params);
        }
        setVisibility(View.GONE);
    }

    public void setRedCount(int count) {
        if (count <= 0) {
            setVisibility(View.GONE);
            return;
        }
        // For example, 7 shows 7 and 100 shows 99+.
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(View.VISIBLE);
    }
}
