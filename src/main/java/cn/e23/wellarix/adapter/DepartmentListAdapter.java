/*
 * A plain RecyclerView adapter that shows department titles and reports a tapped department to an
 * optional listener. Rows are inflated from item_department and their views are cached in
 * ViewHolder. Each bind connects the content view to the bean at that position.
 */
package cn.e23.wellarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.DepartmentListResponseModel;
import cn.e23.wellarix.model.DepartmentListResponseModel.DepartmentsBean;

import java.util.List;

public class DepartmentListAdapter extends RecyclerView.Adapter<DepartmentListAdapter.ViewHolder> {

    protected Context context;
    protected List<DepartmentsBean> departments;
    protected LayoutInflater inflater;
    private DepartmentClickListener listener;

    public DepartmentListAdapter(Context context, List<DepartmentsBean> departments) {
        this.context = context;
        this.departments = departments;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click closure captures this bean, so a rebound holder reports its new department.
        final DepartmentsBean bean = departments.get(position);
        holder.titleView.setText(bean.getTitle());

        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if(listener != null) {
                    listener.onDepartmentClick(bean);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_department, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Replaces the list reference and returns this for chaining. It sends no change notification,
     * so the caller must call a notify method for the new list to appear.
     */
    public DepartmentListAdapter setDepartments(List<DepartmentsBean> departments) {
        this.departments = departments;
        return this;
    }

    public void setOnDepartmentClickListener(DepartmentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return departments != null ? departments.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_department_tv_department);
            contentView = itemView.findViewById(R.id.item_department_content);
        }
    }

    public interface DepartmentClickListener {
        void onDepartmentClick(DepartmentListResponseModel.DepartmentsBean department);
    }
}
