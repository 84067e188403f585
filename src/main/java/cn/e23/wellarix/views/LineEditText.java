/*
 * Draws the rules before super.onDraw, so the text is painted over them. Rules are spaced one line
 * height apart, starting just below the first baseline.
 */
package cn.e23.wellarix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText ruled like notepaper: a thin grey line under every text line, down to the bottom
 * of the field.
 */
public class LineEditText extends EditText {
    private final Paint linePaint = new Paint();

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineHeight = getLineHeight();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        // Rules run down to the lower of the field's bottom and the last text line. Adding
        // getScrollY moves that end, so rules keep coming while the field scrolls.
        int bottom = Math.max(getHeight(), getLineCount() * lineHeight + getPaddingTop())
                - getPaddingBottom() + getScrollY();
        int baseline = getLineBounds(0, null);
        // With a first baseline of 40 and a line height of 50, rules fall at 44, 94, 144 and so
        // on, down to bottom.
        for (int y = baseline + 4; y <= bottom; y += lineHeight) {
            canvas.drawLine(left, y, right, y, linePaint);
        }
        super.onDraw(canvas);
    }
}
