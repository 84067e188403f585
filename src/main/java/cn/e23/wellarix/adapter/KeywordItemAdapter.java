/*
 * Shows hot search keywords, one text row per HotKeyWordBean, with a single layout registered for
 * TYPE_NORMAL.
 */
package cn.e23.wellarix.adapter;

import android.content.Context;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.HotKeyWordBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class KeywordItemAdapter extends BaseMultiItemQuickAdapter<HotKeyWordBean, BaseViewHolder> {


    private Context mContext;


    public KeywordItemAdapter(Context context, List<HotKeyWordBean> data) {
        super(data);
        mContext = context;
        addItemType(HotKeyWordBean.TYPE_NORMAL, R.layout.layout_keyword_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HotKeyWordBean item) {
        // Only TYPE_NORMAL rows get their keyword text; any other view type is left unbound.
        switch (helper.getItemViewType()) {
            case HotKeyWordBean.TYPE_NORMAL:

                helper.setText(R.id.keyword_item_word, item.getKeyword());

                break;
        }

    }
}
