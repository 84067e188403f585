// Stand-in for ImagePicker (com.lzy.imagepicker): how the picker's screens show an image file;
// the app supplies the loading.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    /** Shows a thumbnail of the file at path. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** Shows the file at path full size, for a preview. */
    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);
}
