/*
 * Shows each NewsBean's thumbnail in the image view of the half-image layout, loaded with Glide
 * using a placeholder and a full disk cache. Taps are not handled here: the caller receives them
 * through an item-child click listener.
 */
package cn.e23.wellarix.adapter.sea;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.widget.ImageView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.NewsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeaBarListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    private Context context;


    public SeaBarListAdapter(Context context, List<NewsBean> data) {
        super(R.layout.layout_half_image_child_item, data);
        this.context = context;

    }




    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        // Registers img_half so its taps reach the OnItemChildClickListener the caller sets; with
        // none set, the tap does nothing.
        helper.addOnClickListener(R.id.img_half);

        Glide.with(context).load(item.getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.index_placeholder_pic).error(R.mipmap.index_placeholder_pic)
                .into((ImageView) helper.getView(R.id.img_half));

    }




}
