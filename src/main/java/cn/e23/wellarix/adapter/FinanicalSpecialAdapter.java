package cn.e23.wellarix.adapter;

import android.content.Context;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.NewsBean;
import cn.wellarix.utils.NewsItemBinder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Each item's type code picks a layout, and NewsItemBinder binds every type.
 */
public class FinanicalSpecialAdapter extends BaseMultiItemQuickAdapter<NewsBean, BaseViewHolder> {

    private Context mContext;

    public FinanicalSpecialAdapter(Context context, List<NewsBean> data) {
        super(data);

        this.mContext = context;
        //添加不同的视图的布局规则
        addItemType(1, R.layout.layout_news_item);
        // Type codes are keys, not a sequence. Each one must match the type the data reports, or
        // the item has no layout here.
        addItemType(3,R.layout.layout_news_big_pic_item);
        addItemType(2,R.layout.layout_news_one_pic_item);
        addItemType(4,R.layout.layout_news_pics_item);
        addItemType(10,R.layout.layout_half_image_item);
        addItemType(20,R.layout.layout_crouse_item);
        addItemType(21,R.layout.layout_special_list_item);
        addItemType(30,R.layout.layout_financial_special_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        NewsItemBinder.bindItem(helper, item,mContext);
    }
}
