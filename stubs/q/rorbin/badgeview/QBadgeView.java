// Stand-in for QBadgeView (q.rorbin.badgeview): draws a number badge over the corner of a target
// view, with the setters the app chains.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class QBadgeView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private float padding;
    private boolean exactMode;
    private int number;
    private View target;
    private ViewGroup host;
    private final OnLayoutChangeListener relayout = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                   int oldTop, int oldRight, int oldBottom) {
            fitTarget();
        }
    };

    // The badge now over each target (the target's overlay keeps the badge itself).
    private static final Map<View, WeakReference<QBadgeView>> BADGES = new WeakHashMap<>();

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(11));
        padding = dp(4);
    }

    /**
     * Shows the badge over target, in the overlay of the target (or of its parent, when the target
     * holds no children); a badge already over the target is replaced.
     */
    public QBadgeView bindTarget(final View target) {
        WeakReference<QBadgeView> old = BADGES.get(target);
        if (old != null && old.get() != null) {
            old.get().detach();
        }
        BADGES.put(target, new WeakReference<>(this));
        this.target = target;
        host = target instanceof ViewGroup ? (ViewGroup) target : (ViewGroup) target.getParent();
        if (host != null) {
            // Draws in the host's overlay and leaves the view tree as it is, while QBadgeView puts
            // a new container in the target's place holding both the target and the badge.
            host.getOverlay().add(this);
            target.addOnLayoutChangeListener(relayout);
            fitTarget();
        }
        return this;
    }

    private void fitTarget() {
        if (host == target) {
            layout(0, 0, target.getWidth(), target.getHeight());
        } else {
            layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        }
    }

    private void detach() {
        if (host != null) {
            host.getOverlay().remove(this);
            target.removeOnLayoutChangeListener(relayout);
        }
    }

    /** Badge background colour. */
    public QBadgeView setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    /** Corner of the target the badge sits in, as Gravity flags. */
    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    /** Distance of the badge from the target's edges. */
    public QBadgeView setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = isDpValue ? dp(x) : x;
        offsetY = isDpValue ? dp(y) : y;
        invalidate();
        return this;
    }

    /** Shows the exact number; otherwise numbers above 99 show as "99+". */
    public QBadgeView setExactMode(boolean exact) {
        this.exactMode = exact;
        invalidate();
        return this;
    }

    /** Number colour. */
    public QBadgeView setBadgeTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    /** Space between the number and the badge's edge. */
    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    /** Number size. */
    public QBadgeView setBadgeTextSize(float size, boolean isDpValue) {
        // The flag scales by screen density here, while QBadgeView reads the size as an sp value,
        // which also follows the font scale.
        textPaint.setTextSize(isDpValue ? dp(size) : size);
        invalidate();
        return this;
    }

    /** The number shown; 0 hides the badge. */
    public QBadgeView setBadgeNumber(int number) {
        this.number = number;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (number == 0) {
            return;
        }
        // A negative number is drawn as its digits here, while QBadgeView shows only a dot for it.
        String text = !exactMode && number > 99 ? "99+" : String.valueOf(number);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float height = textHeight + padding * 2;
        float width = Math.max(height, textPaint.measureText(text) + padding * 2);

        int absolute = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        float left;
        switch (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = offsetX;
                break;
            case Gravity.CENTER_HORIZONTAL:
                left = (getWidth() - width) / 2;
                break;
            default:
                left = getWidth() - width - offsetX;
                break;
        }
        float top;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                top = getHeight() - height - offsetY;
                break;
            case Gravity.CENTER_VERTICAL:
                top = (getHeight() - height) / 2;
                break;
            default:
                top = offsetY;
                break;
        }
        badgeRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, backgroundPaint);
        canvas.drawText(text, badgeRect.centerX(), badgeRect.centerY() - (fm.ascent + fm.descent) / 2,
                textPaint);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
