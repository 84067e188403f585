/*
 * Binds category rows in a drag-sortable list and reports taps on a row's delete button through
 * OnDeleteListener. The adapter only reports the tapped position; removing the item is left to the
 * listener.
 */
package cn.e23.wellarix.adapter;

import android.view.View;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.CateBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProgramManageAdapter extends BaseItemDraggableAdapter<CateBean, BaseViewHolder> {

    private OnDeleteListener listener;

    public ProgramManageAdapter(List data) {
        super(R.layout.program_manager_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CateBean item) {
        helper.setText(R.id.program_management_tv_name, item.getCatname());
        // The delete button shows only when select is 1 and fixed is 0. For example, a selected
        // category with fixed set to 1 hides it.
        helper.getView(R.id.program_management_btn_del).setVisibility(
                item.getSelect() == 1 && item.getFixed() == 0 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.program_management_btn_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getLayoutPosition is read at click time, so the reported position reflects
                    // any drag that moved the row after it was bound. Nothing happens if no
                    // listener has been set.
                    listener.onDelete(helper.getLayoutPosition());
                }
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
