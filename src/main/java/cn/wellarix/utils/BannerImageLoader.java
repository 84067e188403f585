/*
 * Adapts Glide to the banner library's loader: each imgUrl, of any type Glide accepts, is loaded
 * into the given ImageView, with both source and resized images kept in Glide's disk cache.
 */
package cn.wellarix.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object imgUrl, ImageView imageView) {
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
