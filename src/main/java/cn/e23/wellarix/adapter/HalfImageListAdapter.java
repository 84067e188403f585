/*
 * Shows half-width image cells with rounded corners and passes image taps to the adapter's
 * child-click listener.
 */
package cn.e23.wellarix.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import android.content.Context;
import android.widget.ImageView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.base.RoundedTransform;
import cn.e23.wellarix.model.HalfImageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HalfImageListAdapter extends BaseQuickAdapter<HalfImageBean, BaseViewHolder> {

    private Context mContext;

    public HalfImageListAdapter(Context context, List<HalfImageBean> data) {
        super(R.layout.layout_half_image_child_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HalfImageBean item) {
        // Registering img_half here sends its clicks to the OnItemChildClickListener set on this
        // adapter, so the handling code lives with whoever owns the adapter.
        helper.addOnClickListener(R.id.img_half);
        // CenterCrop runs before RoundedTransform with 5, so the corners are rounded on the
        // already-cropped image. SOURCE caches the downloaded original, and dontAnimate skips the
        // fade-in.
        Glide.with(mContext).load(item.getThumb()).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(mContext), new RoundedTransform(mContext, 5)).placeholder(R.mipmap.index_placeholder_pic).error(R.mipmap.index_placeholder_pic).dontAnimate().into((ImageView) helper.getView(R.id.img_half));
    }
}
