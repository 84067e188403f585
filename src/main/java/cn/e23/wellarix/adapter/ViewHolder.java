/*
 * A generic view holder that caches child views by id in a SparseArray. obtain either inflates the
 * layout and creates a holder that stores itself as the view's tag, or takes that holder back from
 * a recycled view and updates its position. getView looks each child up once and then serves it
 * from the cache.
 */
package cn.e23.wellarix.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private int layoutId;
    private SparseArray<View> views;
    private View convertView;
    private int position;

    /**
     * 构造方法
     *
     * @param context
     * @param convertView
     * @param parent
     * @param position
     */
    public ViewHolder(Context context, View convertView, ViewGroup parent, int position) {
        super(convertView);
        this.context = context;
        this.convertView = convertView;
        this.position = position;
        views = new SparseArray<View>();
        // Storing the holder as the tag is what lets obtain recover it from a recycled
        // convertView.
        convertView.setTag(this);
    }

    /**
     * 重用问题
     *
     * @param context
     * @param convertView
     * @param parent
     * @return
     */
    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A non-null convertView must have been built through this path. Otherwise the tag is not
        // a ViewHolder and the cast fails, or it is null and the position write throws
        // NullPointerException.
        if (convertView == null) {
            // Passing parent with false takes layout params from parent without attaching the view
            // to it.
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent,
                    false);
            ViewHolder holder = new ViewHolder(context, itemView, parent, position);
            holder.layoutId = layoutId;
            return holder;

        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 获取itemView里面的控件,如果存在，不需要重新find,这里存在一个强转
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // A missing cache entry triggers findViewById. If the id is absent, null is stored, so
        // later calls search again.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type decides the result, and a mismatch throws
        // ClassCastException at the call site.
        return (T) view;
    }

    /**
     * This constructor sets no tag, layoutId or position, so its views cannot later be passed back
     * to obtain.
     */
    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;

        views = new SparseArray<View>();

    }

}
