package cn.wellarix.utils;

import android.content.Context;
import android.widget.ImageView;

public class BannerImageLoader extends com.youth.banner.e.a_2 {

    @Override
    public void c(Context context, Object imgUrl, ImageView imageView) {
        // imgUrl is passed through unchanged, without converting it to a String or Uri.
        a.b.a.g.v(context).s(imgUrl).h(a.b.a.n.i.b_2.ALL).l(imageView);
    }
}
