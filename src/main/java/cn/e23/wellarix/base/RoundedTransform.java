/*
 * Redraws each image Glide loads with rounded corners. The constructor turns the radius from dp
 * into px with the system display density. transform hands the source to roundBitmap, which paints
 * it through a clamped shader into a same-size ARGB_8888 bitmap, reused from the pool or newly
 * created.
 */
package cn.e23.wellarix.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedTransform extends BitmapTransformation {
    /**
     * Each instance keeps its own radius, in px.
     */
    private float radius = 0.0f;

    public RoundedTransform(final Context context,final int radius) {
        super(context);
        // E.g. radius 8 at density 2.0 gives 16 px.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap roundedBitmap = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (roundedBitmap == null) {
            roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(roundedBitmap);

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle covers the whole bitmap, so only the corners are left unpainted;
        // the result keeps the source size whatever outWidth and outHeight ask.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return roundedBitmap;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    @Override
    public String getId() {
        // The id ends with the radius rounded to whole px, e.g. 16.0 px gives the class name
        // followed by 16; Glide keys its cache on this id.
        return RoundedTransform.class.getName() + Math.round(radius);
    }

}
