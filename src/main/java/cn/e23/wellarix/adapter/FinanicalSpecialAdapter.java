/*
 * Renders a mixed financial feature list in which each NewsBean's item type selects one of eight
 * layouts. All view filling goes through NewsItemBinder, so this adapter only maps types to
 * layouts.
 */
package cn.e23.wellarix.adapter;

import android.content.Context;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.NewsBean;
import cn.wellarix.utils.NewsItemBinder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FinanicalSpecialAdapter extends BaseMultiItemQuickAdapter<NewsBean, BaseViewHolder> {

    private Context mContext;

    /**
     * The base adapter picks a layout by the item type each NewsBean reports. Each registered
     * constant must therefore match a value NewsBean can return.
     */
    public FinanicalSpecialAdapter(Context context, List<NewsBean> data) {
        super(data);

        this.mContext = context;
        //添加不同的视图的布局规则
        addItemType(NewsBean.TYPE_NORMAL, R.layout.layout_news_item);
        addItemType(NewsBean.TYPE_BIG_PIC, R.layout.layout_news_big_pic_item);
        addItemType(NewsBean.TYPE_ONE_PIC, R.layout.layout_news_one_pic_item);
        addItemType(NewsBean.TYPE_PICS, R.layout.layout_news_pics_item);
        addItemType(NewsBean.TYPE_PIC_HALF, R.layout.layout_half_image_item);
        addItemType(NewsBean.TYPE_CAROUSEL, R.layout.layout_crouse_item);
        addItemType(NewsBean.TYPE_SPECIAL_LIST, R.layout.layout_special_list_item);
        addItemType(NewsBean.TYPE_SPECIAL_TITLE, R.layout.layout_financial_special_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        // Per-type binding happens inside NewsItemBinder, which receives the holder, the item and
        // the context.
        NewsItemBinder.bindItem(helper, item,mContext);
    }
}
