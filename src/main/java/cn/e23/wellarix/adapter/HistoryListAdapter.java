/*
 * Lists viewed news items, each with a thumbnail, title and formatted input time, and hides the
 * divider above the first row.
 */
package cn.e23.wellarix.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.NewsBean;
import cn.wellarix.utils.DateFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HistoryListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    private Context mContext;

    public HistoryListAdapter(Context context, List<NewsBean> data) {
        super(R.layout.layout_history_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        Glide.with(mContext).load(item.getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.index_placeholder_pic).error(R.mipmap.index_placeholder_pic).into((ImageView) helper.getView(R.id.history_item_img));

        helper.setText(R.id.history_item_title, item.getTitle());
        // The raw inputtime value goes through DateFormatter before display.
        helper.setText(R.id.history_item_time, DateFormatter.formatDate(item.getInputtime()));

        // Only the row at layout position 0 hides its divider. Both branches are needed because
        // holders are recycled, and a holder reused from the top row would otherwise keep its line
        // hidden.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.history_item_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.history_item_line).setVisibility(View.VISIBLE);
        }

    }
}
