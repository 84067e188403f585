/*
 * Copies a bundled asset into the app cache directory and decodes raw resources into bitmaps.
 * copyLogoAsync hands copyAssetToFile to a BackgroundTask and starts it, so the copy does not run
 * inline on the caller. The copy happens only once: an existing destination file is never
 * overwritten. The directory comes from CacheUtils.getCacheDir(), and when that is null nothing is
 * written.
 */
package cn.wellarix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    /**
     * Both names are fixed: the asset "ic_launcher.png" is stored in the cache directory as
     * "cn_e23_wei_hai_logo.png".
     */
    public static void copyLogoAsync(final Context context) {
        BackgroundTask bt = new BackgroundTask() {
            @Override
            public void doWork() {
                copyAssetToFile(context, "ic_launcher.png", "cn_e23_wei_hai_logo.png");
            }
        };
        bt.start();
    }

    public static void copyAssetToFile(Context context,  String source,  String destination) {
        InputStream inputSteam = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The copy runs in 1024-byte chunks, and read returning -1 at end of stream ends the
            // loop.
            byte buffer[] = new byte[1024];
            inputSteam = context.getAssets().open(source);

            if (CacheUtils.getCacheDir() != null) {
                File file = new File(CacheUtils.getCacheDir() + File.separator + destination);
                // Returning inside try still runs finally, so the asset stream opened above is
                // closed.
                if(file.exists()) {
                    return;
                }
                file.createNewFile();
                fileOutputStream = new FileOutputStream(file);
                int bytesRead;
                while ((bytesRead = inputSteam.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputSteam != null) {
                    inputSteam.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static Bitmap decodeRawBitmap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888, so a 100x100 image
        // takes 20000 bytes.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }
}
