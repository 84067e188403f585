/*
 * Shows culture images in cells whose container size the caller fixes once in the constructor.
 * Each bind applies that size and loads the image URL with Glide, showing a placeholder while
 * loading and on failure.
 */
package cn.e23.wellarix.adapter.sea;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.ThumbZu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CultureSeaImageListAdapter extends BaseQuickAdapter<ThumbZu, BaseViewHolder> {

    private Context context;
    private int width;
    private int height;

    public CultureSeaImageListAdapter(Context context, List<ThumbZu> data, int width, int height) {
        super(R.layout.layout_culturesea_child_item, data);
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ThumbZu thumbZu) {
        LinearLayout linearLayout = holder.getView(R.id.linearLayoutCultureSea);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // Width and height are applied on every bind, so all cells share the caller's size
        // whatever the image dimensions.
        params.width = width;
        params.height = height;
        linearLayout.setLayoutParams(params);

        // ALL disk caching keeps both the source and the resized image; the same placeholder
        // covers loading and errors.
        Glide.with(context).load(thumbZu.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.index_placeholder_pic)//加载成功之前占位图
                .error(R.mipmap.index_placeholder_pic)
                .into((ImageView) holder.getView(R.id.img_seaCulture));
    }


}
