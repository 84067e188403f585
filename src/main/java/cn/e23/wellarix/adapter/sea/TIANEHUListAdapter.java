/*
 * Binds news items into equal-sized cards whose pixel size is given by the caller. Every item type
 * maps to one layout, and each type lookup also rewrites the item's span so the grid places the
 * cards in pairs. On binding, the image gets fixed-size params with margins that depend on its
 * column, and the title below copies those side margins so the text lines up with the picture.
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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The place "3" items of the swan lake page as fixed-size image-and-title cards. The item types
 * come from NewsBean.getItemType, which also sets the span the page's grid reads.
 */
public class TIANEHUListAdapter extends BaseMultiItemQuickAdapter<NewsBean, BaseViewHolder> {
    private Context context;

    /**
     * Pixel size of each card's image, fixed for the adapter's life; the title shares this width.
     */
    private int itemWidth;

    private int itemHeight;

    public TIANEHUListAdapter(Context context, List<NewsBean> data, int itemWidth, int itemHeight) {
        super(data);
        // Every news row type shows as the same card.
        addItemType(NewsBean.TYPE_NORMAL, R.layout.layout_sea_imgtitle_item);
        addItemType(NewsBean.TYPE_ONE_PIC, R.layout.layout_sea_imgtitle_item);
        addItemType(NewsBean.TYPE_BIG_PIC, R.layout.layout_sea_imgtitle_item);
        addItemType(NewsBean.TYPE_PICS, R.layout.layout_sea_imgtitle_item);
        addItemType(NewsBean.TYPE_CITY, R.layout.layout_sea_imgtitle_item);
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The type itself is the base adapter's; this override exists for the span change below,
        // run each time the grid asks for a type.
        int type = super.getDefItemViewType(position);
        // getItemType gives the full row; the cards sit two to a row, one span each.
        mData.get(position).setSpanSize(NewsBean.SIZE_CITY);
        return type;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        ImageView img = helper.getView(R.id.img_sea_imgtitle);

        // New params are made on every bind, because the margins differ by column and a recycled
        // view may come from the other column.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        // Cards alternate by their place in the grid: the left one gets 20 dp outside and 5 dp
        // inside, the right one the mirror, 50 dp a row as the page subtracts before halving.
        if ((helper.getAdapterPosition() - getHeaderLayoutCount()) % 2 == 0) {
            params.setMargins(DensityUtils.dpToPx(context, 20.0F), DensityUtils.dpToPx(context, 10.0F), DensityUtils.dpToPx(context, 5.0F), 0);
        } else {
            params.setMargins(DensityUtils.dpToPx(context, 5.0F), DensityUtils.dpToPx(context, 10.0F), DensityUtils.dpToPx(context, 20.0F), 0);
        }
        img.setLayoutParams(params);
        // The same placeholder shows while loading and on error; ALL keeps both the source and the
        // resized image in the disk cache.
        Glide.with(context).load(item.getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.index_placeholder_pic).error(R.mipmap.index_placeholder_pic)
                .into(img);

        helper.setText(R.id.txt_sea_imgtitle, item.getTitle());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Reuses the image's margins, already in pixels, so the title is indented exactly like the
        // picture above it.
        titleParams.setMargins(params.leftMargin, 0, params.rightMargin, 0);
        helper.getView(R.id.txt_sea_imgtitle).setLayoutParams(titleParams);
    }
}
