/*
 * Binds each NewsBean to a single image cell whose pixel width and height are fixed when the
 * adapter is built. Side margins alternate with the bean's own index field, not its adapter
 * position. The thumbnail loads through Glide, which shows a placeholder while loading or after an
 * error.
 */
package cn.e23.wellarix.adapter.sea;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.NewsBean;
import cn.wellarix.utils.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProductSeaImageListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    private Context context;

    /**
     * Pixel sizes applied to every cell through new LayoutParams on each bind.
     */
    private int itemWidth;


    private int itemHeight;


    public ProductSeaImageListAdapter(Context context, List<NewsBean> data, int width, int height) {
        super(R.layout.layout_productsea_child_item, data);
        this.context = context;
        this.itemWidth = width;

        this.itemHeight = height;
    }


    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        context.getResources().getDisplayMetrics();

        ImageView img = helper.getView(R.id.img_seaProduct);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        // An even index gets 20dp on the left and 5dp on the right; an odd index mirrors that.
        // Both get a 10dp top margin and no bottom margin.
        if (item.getIndex() % 2 == 0) {
            params.setMargins(DensityUtils.dpToPx(mContext, 20.0F), DensityUtils.dpToPx(mContext, 10.0F), DensityUtils.dpToPx(mContext, 5.0F), 0);
        } else {
            params.setMargins(DensityUtils.dpToPx(mContext, 5.0F), DensityUtils.dpToPx(mContext, 10.0F), DensityUtils.dpToPx(mContext, 20.0F), 0);
        }
        img.setLayoutParams(params);
        Glide.with(context).load(item.getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.index_placeholder_pic).error(R.mipmap.index_placeholder_pic)
                .into((ImageView) helper.getView(R.id.img_seaProduct));

    }
}
