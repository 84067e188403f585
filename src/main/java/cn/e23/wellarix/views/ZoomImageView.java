/*
 * Draws the picture through a chain of three matrices. baseMatrix fits the drawable to the view,
 * zoomMatrix holds the user's zoom and pan, and drawMatrix is their product, set as the image
 * matrix. fit rebuilds the base and clears the zoom whenever the drawable or the view size
 * changes. Every gesture edits zoomMatrix and then calls apply, which corrects the pan and applies
 * the result, so a zoom of 1 in zoomMatrix means the fitted size.
 */
package cn.e23.wellarix.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows its picture fitted and centred; two fingers zoom it between 1x and 4x of that fit, one
 * finger drags a zoomed picture, and a double tap toggles between the fit and 2x.
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Rebuilt from the other two on every apply.
     */
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        // MATRIX scale type is what makes setImageMatrix take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the change since the last scale event, so zoomBy multiplies it
                // onto the current zoom.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the movement since the last event, in the opposite direction,
                // so they are negated. apply then pulls any gap at an edge back out.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Comparing with 1.01 instead of 1 absorbs float error after zooming back down to
                // the fit.
                if (currentZoom() > 1.01f) {
                    zoomMatrix.reset();
                    apply();
                } else {
                    // From the fit, a factor of 2 gives a zoom of 2 around the tapped point.
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event. The gesture detector is skipped during a pinch, so
        // the same fingers do not also pan.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Keeps a pager from taking the drag while the picture is zoomed.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(currentZoom() > 1.01f);
        }
        // Returning true keeps the view receiving the rest of each gesture.
        return true;
    }

    private void fit() {
        Drawable d = getDrawable();
        zoomMatrix.reset();
        baseMatrix.reset();
        // Nothing can be fitted without a drawable, a laid-out size and a positive intrinsic size,
        // so both matrices stay identity.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0
                || d.getIntrinsicHeight() <= 0) {
            apply();
            return;
        }
        // CENTER scales evenly to fit inside the view and centres the result. A 2000x1000 picture
        // in a 1000x1000 view scales by 0.5 to 1000x500 and moves down by 250.
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    private float currentZoom() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Only the X scale is read. zoomMatrix only ever gets equal X and Y factors, so the two
        // match.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float zoom = currentZoom();
        // The target is clamped, then the matrix is scaled by the ratio. At zoom 3, a factor of 2
        // asks for 6, which is clamped to 4, so postScale uses 4/3 about the focus point.
        float target = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
        zoomMatrix.postScale(target / zoom, target / zoom, focusX, focusY);
        apply();
    }

    /**
     * Keeps the picture over the view: no gap at an edge while it is larger than the view, and
     * centred along a side where it is smaller.
     */
    private void apply() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the zoom after the fit, so zoom and pan work in view pixels.
        drawMatrix.postConcat(zoomMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = shift(rect.left, rect.right, getWidth());
            float dy = shift(rect.top, rect.bottom, getHeight());
            // The correction also goes into zoomMatrix, so the next gesture starts from a position
            // that is already in bounds.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    private static float shift(float start, float end, int size) {
        float length = end - start;
        // A picture shorter than the view is centred. One 500 wide starting at 100 in a view 1000
        // wide shifts by 250 - 100 = 150.
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        // A larger picture with a gap before it moves back by the gap: start 30, end 1500 and size
        // 1000 give -30. A gap after it moves it forward, and one that covers both edges needs no
        // shift.
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
