package cn.e23.wellarix.adapter.sea;

import a.b.a.g;
import a.b.a.n.i.b_2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.NewsBean;
import cn.wellarix.utils.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A fixed-size image cell for the two-column grid built in SeaFoodListAdapter.
 */
public class ProductSeaImageListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    private Context context;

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
        // Margins alternate by the item's own index, not its adapter position. Even items get 20
        // dp on the left and 5 dp on the right, and odd items the mirror. That is 50 dp per row,
        // which SeaFoodListAdapter subtracts before halving.
        if (item.getIndex() % 2 == 0) {
            params.setMargins(DensityUtils.dip2px(mContext, 20.0F), DensityUtils.dip2px(mContext, 10.0F), DensityUtils.dip2px(mContext, 5.0F), 0);
        } else {
            params.setMargins(DensityUtils.dip2px(mContext, 5.0F), DensityUtils.dip2px(mContext, 10.0F), DensityUtils.dip2px(mContext, 20.0F), 0);
        }
        img.setLayoutParams(params);
        g.v(context).t(item.getThumb()).h(b_2.ALL).H(R.mipmap.index_placeholder_pic).C(R.mipmap.index_placeholder_pic)
                .l((ImageView) helper.getView(R.id.img_seaProduct));

    }
}
