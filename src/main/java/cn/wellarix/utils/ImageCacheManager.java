/*
 * Clears and measures Glide's image caches through one lazily created shared instance. clearCache
 * asks Glide to clear its disk cache and then its memory cache. It then deletes the
 * image_manager_disk_cache directory under the external cache directory itself. getCacheSize sums
 * the file sizes in the directory of that name under the internal cache directory.
 */
package cn.wellarix.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import com.bumptech.glide.Glide;

public class ImageCacheManager {

    private static ImageCacheManager instance;

    /**
     * Deletes the contents of path depth-first. When self is true it then deletes path itself, but
     * a directory only once it is empty. Errors, such as listFiles returning null, are printed and
     * stop the walk.
     */
    private void deleteRecursively(String path, boolean self) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        try {
            File file = new File(path);
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (File child : children) {
                    deleteRecursively(child.getAbsolutePath(), true);
                }
            }
            if (self) {
                if (!file.isDirectory()) {
                    file.delete();
                    return;
                }
                File[] fileArr = file.listFiles();
                if (fileArr.length == 0) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure partway through, such as an unreadable directory, returns the total summed so far.
     */
    private long getDirSize(File dir) {
        long size = 0;
        try {
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    size += getDirSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    public void clearCache(Context context) {
        clearDiskCache(context);
        clearMemoryCache(context);
        String path = context.getExternalCacheDir() + "/image_manager_disk_cache";
        System.out.println(path);
        deleteRecursively(path, true);
    }

    public void clearDiskCache(final Context context) {
        try {
            // Glide requires clearDiskCache off the main thread, so on the main thread it runs on
            // a new thread and this method returns before the cache is cleared.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
                return;
            }
            Glide.get(context).clearDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearMemoryCache(Context context) {
        try {
            // Glide requires clearMemory on the main thread; called from any other thread, this
            // method does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getCacheSize(Context context) {
        try {
            String path = context.getCacheDir() + "/image_manager_disk_cache";
            return getDirSize(new File(path));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
