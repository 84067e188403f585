/*
 * Adapts Glide to the image picker's loader for local files: each path becomes a file Uri.
 * Thumbnails show a placeholder image while loading and on error. Previews instead show the
 * DialogUtils loading dialog until the load ends. The width and height arguments are not passed to
 * Glide, so Glide sizes each image from its ImageView.
 */
package cn.wellarix.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.views.DialogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.io.File;

public class PickerImageLoader implements com.lzy.imagepicker.loader.ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Uri uri;
        uri = Uri.fromFile(new File(path));
        Glide.with(activity).
                load(uri).
                error(R.mipmap.index_placeholder_pic).
                placeholder(R.mipmap.index_placeholder_pic).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Uri uri;
        // The loading dialog is dismissed when the image is ready or fails to load.
        DialogUtils.showLoading(activity);
        uri = Uri.fromFile(new File(path));
        Glide.with(activity).
                load(uri).
                error(R.mipmap.index_placeholder_pic).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(new GlideDrawableImageViewTarget(imageView) {
                    // Calling super first lets the target place the drawable in the ImageView
                    // before the dialog goes away.
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        DialogUtils.dismissLoading();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        DialogUtils.dismissLoading();
                    }
                });
    }
}
