/*
 * RecyclerView adapter for a list of type names that highlights one selected position, starting at
 * 0. A tap stores the position and calls the listener. The adapter does not refresh itself, so the
 * caller must notify it for the highlight to move, as PlaySeaItemAdapter does with
 * notifyDataSetChanged.
 */
package cn.e23.wellarix.adapter.sea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;

import java.util.List;

public class SeaFoodTypeAdapter extends RecyclerView.Adapter<SeaFoodTypeAdapter.ViewHolder> {
    protected LayoutInflater inflater;
    protected Context context;
    protected List<String> items;

    private OnTypeSelectedListener listener;

    /**
     * Changes only on a tap while a listener is set.
     */
    protected int selectedPosition;

    public SeaFoodTypeAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);

        selectedPosition = 0;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.textView.setText(items.get(position));
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap changes neither the selection nor anything else.
                if (listener != null) {
                    // Uses the position captured when this row was bound.
                    selectedPosition = position;
                    listener.onTypeSelected(position);
                }
            }
        });

        // The background is chosen on each bind, so a changed selection shows only after a rebind.
        if (position == selectedPosition) {
            holder.textView.setBackgroundResource(R.drawable.bg_sea_type_select);
        } else {
            holder.textView.setBackgroundResource(R.drawable.bg_sea_type_normal);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_sea_type, parent, false));
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {

        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        View contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_seatype_tv);
            contentView = itemView.findViewById(R.id.item_seatype_content);
        }
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int index);
    }
}
