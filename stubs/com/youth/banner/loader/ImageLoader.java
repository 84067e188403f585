// Stand-in for youth Banner (com.youth.banner): loads one page's image into its view; the app
// supplies the loading.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
