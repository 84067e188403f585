package cn.wellarix.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.views.DialogUtils;

import java.io.File;

public class PickerImageLoader implements com.lzy.imagepicker.c.a_2 {

    @Override
    public void b(Activity activity, String path, ImageView imageView, int width, int height) {
        Uri uri;
        // The path is wrapped as a file Uri, so it must be a local file path, not a url.
        uri = Uri.fromFile(new File(path));
        a.b.a.g.u(activity).
                r(uri).
                C(R.mipmap.index_placeholder_pic).
                H(R.mipmap.index_placeholder_pic).
                h(a.b.a.n.i.b_2.ALL).
                l(imageView);
    }

    @Override
    public void e(Activity activity, String path, ImageView imageView, int width, int height) {
        Uri uri;
        // The loading dialog is dismissed only in the resource callback below.
        DialogUtils.showLoading(activity);
        uri = Uri.fromFile(new File(path));
        a.b.a.g.u(activity).
                r(uri).
                C(R.mipmap.index_placeholder_pic).
                h(a.b.a.n.i.b_2.ALL).
                m(new a.b.a.q.h.d(imageView) {
                    @Override
                    public void a(a.b.a.n.k.f.b_2 resource, a.b.a.q.g.c<? super a.b.a.n.k.f.b_2> animation) {
                        // Calls super first, so the base target's handling of the resource still
                        // runs before the dialog closes.
                        super.a(resource, animation);
                        DialogUtils.dismissLoading();
                    }
                });
    }
}
