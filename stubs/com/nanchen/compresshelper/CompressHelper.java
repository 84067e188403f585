// Stand-in for CompressHelper (com.nanchen.compresshelper): makes a smaller JPEG copy of a picture
// file in the app's cache, scaled to fit 720 x 960 (either way round).
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CompressHelper {

    private static final int MAX_LONG_SIDE = 960;
    private static final int MAX_SHORT_SIDE = 720;
    private static final int QUALITY = 80;

    private final Context context;

    private CompressHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CompressHelper getDefault(Context context) {
        // This stub builds a new helper on every call, whereas the library's getDefault hands back
        // one shared instance.
        return new CompressHelper(context);
    }

    /** The compressed copy of file, or file itself when it can't be read as a picture. */
    public File compressToFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return file;
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
        float scale = Math.min(1f, Math.min(MAX_LONG_SIDE / (float) longSide, MAX_SHORT_SIDE / (float) shortSide));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= longSide * scale) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (decoded == null) {
            return file;
        }
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));
        Bitmap scaled = decoded.getWidth() == width && decoded.getHeight() == height ? decoded
                : Bitmap.createScaledBitmap(decoded, width, height, true);

        File dir = new File(context.getCacheDir(), "compressed");
        dir.mkdirs();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                return out;
            }
        } catch (IOException e) {
            // The original file is sent instead.
        }
        return file;
    }
}
