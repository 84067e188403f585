/*
 * Shows sea items as image cells of a size the caller fixes once, loading each thumbnail with
 * Glide. The image is registered as a clickable child, so taps reach the adapter's item-child
 * click listener.
 */
package cn.e23.wellarix.adapter.sea;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.SeaBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlaySeaImageListAdapter extends BaseQuickAdapter<SeaBean, BaseViewHolder> {

    private Context context;
    private int width;
    private int height;

    public PlaySeaImageListAdapter(Context context, List<SeaBean> data, int width, int height) {
        super(R.layout.layout_playsea_child_item, data);
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final SeaBean seaBean) {
        LinearLayout linearLayout = holder.getView(R.id.linearLayoutPlaySea);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // Applied on every bind, so recycled cells keep the caller's size.
        params.width = width;
        params.height = height;
        linearLayout.setLayoutParams(params);
        // Taps on img_seaPlay are routed to BaseQuickAdapter's item-child click listener rather
        // than the row click listener.
        holder.addOnClickListener(R.id.img_seaPlay);

        // ALL disk caching keeps both the source and the resized image; the placeholder shows
        // while loading and on failure.
        Glide.with(context).load(seaBean.getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.index_placeholder_pic)//加载成功之前占位图
                .error(R.mipmap.index_placeholder_pic)
                .into((ImageView) holder.getView(R.id.img_seaPlay));
    }


}
