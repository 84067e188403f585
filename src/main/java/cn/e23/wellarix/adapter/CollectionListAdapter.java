/*
 * Binds saved items into rows that show a thumbnail, the title and the formatted celltime.
 */
package cn.e23.wellarix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.CollectionResponseModel;
import cn.wellarix.utils.DateFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 功能简介：收藏
 */

public class CollectionListAdapter extends BaseQuickAdapter<CollectionResponseModel.DataBean, BaseViewHolder> {

    private Context context;

    public CollectionListAdapter(Context context, List<CollectionResponseModel.DataBean> data) {
        super(R.layout.layout_collection_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionResponseModel.DataBean item) {

        // The placeholder shows while loading and stays if the thumbnail fails.
        Glide.with(context)
                .load(item.getThumb())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.index_placeholder_pic)
                .error(R.mipmap.index_placeholder_pic)
                .into((ImageView) helper.getView(R.id.collection_item_img));

        helper.setText(R.id.collection_item_title, item.getTitle());
        helper.setText(R.id.collection_item_time, DateFormatter.formatDate(item.getCelltime()));

        // Only the row at layout position 0 hides its divider. The else branch restores the
        // divider because a recycled first row can be rebound further down the list.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.collection_item_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.collection_item_line).setVisibility(View.VISIBLE);
        }
    }
}
