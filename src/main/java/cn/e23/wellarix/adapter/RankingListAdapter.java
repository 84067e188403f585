/*
 * Binds ranking rows. The rank type given at construction decides which count goes into the count
 * column; the title, message count and rate are always shown.
 */
package cn.e23.wellarix.adapter;

import android.content.Context;
import android.view.View;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.RankingListResponseModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RankingListAdapter extends BaseQuickAdapter<RankingListResponseModel.DataBean, BaseViewHolder> {

    private Context context;
    private int rankType;//排行榜类型

    public RankingListAdapter(Context context, int rankType, List<RankingListResponseModel.DataBean> data) {
        super(R.layout.layout_ranking_item, data);
        this.context = context;
        this.rankType = rankType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingListResponseModel.DataBean item) {
        helper.setText(R.id.ranking_item_name, item.getTitle());
        helper.setText(R.id.ranking_item_message_count, item.getLynum());
        // rankType 1 shows the agree count and 2 shows re_num. Any other type leaves the count
        // view with the text from the layout or from an earlier binding.
        if(rankType ==1){
            helper.setText(R.id.ranking_item_count, item.getAgree());
        }else if(rankType ==2){
            helper.setText(R.id.ranking_item_count, item.getRe_num());
        }
        helper.setText(R.id.ranking_item_rate, item.getRates());
        // Only the row at layout position 1 hides its divider. Layout positions include any header
        // views added to the adapter, so which item that is depends on the header count.
        if (helper.getLayoutPosition() == 1) {
            helper.getView(R.id.ranking_item_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ranking_item_line).setVisibility(View.VISIBLE);
        }
    }
}
