// Stand-in for ImagePicker (com.lzy.imagepicker): the crop shapes, and the crop itself (the
// middle of the picture in the crop box's shape, scaled to the output size).
package com.lzy.imagepicker.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * In this stub CropImageView is a plain class with one static crop; in ImagePicker it is an image
 * view that the user pans and zooms under the crop box, and the crop follows that.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    /**
     * Cuts from the middle of source the largest part with the crop box's shape (focusWidth x
     * focusHeight; a circle takes the smaller side for both) and scales it to outX x outY. A circle
     * not saved as a rectangle has its corners cleared.
     */
    public static Bitmap crop(Bitmap source, Style style, int focusWidth, int focusHeight,
                              int outX, int outY, boolean saveRectangle) {
        if (style == Style.CIRCLE) {
            focusWidth = focusHeight = Math.min(focusWidth, focusHeight);
            outX = outY = Math.min(outX, outY);
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = w;
        int cropH = (int) ((long) w * focusHeight / Math.max(1, focusWidth));
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * focusWidth / Math.max(1, focusHeight));
        }
        Rect from = new Rect((w - cropW) / 2, (h - cropH) / 2, (w + cropW) / 2, (h + cropH) / 2);
        Bitmap out = Bitmap.createBitmap(Math.max(1, outX), Math.max(1, outY), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Rect to = new Rect(0, 0, out.getWidth(), out.getHeight());
        if (style == Style.CIRCLE && !saveRectangle) {
            canvas.drawOval(to.left, to.top, to.right, to.bottom, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(source, from, to, paint);
        return out;
    }
}
