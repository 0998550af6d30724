/*
 * Shows PhotoCollectBean names as tabs in a RecyclerView. The tab at selectedPosition gets the
 * theme text colour and a visible tv_xian marker. A tap only reports the index to
 * ItemOnClickListener; the owner moves the highlight by calling setSelectedPosition, which rebinds
 * every tab.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.HouseDetailBeen;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {
    private List<HouseDetailBeen.PhotoCollectBean> list;
    private Context context;
    /**
     * Starting at 0 highlights the first tab before any selection is made, as long as the list is
     * not empty.
     */
    private int selectedPosition = 0;
    private ItemOnClickListener itemOnClickListener;

    public TabAdapter(Context context, List<HouseDetailBeen.PhotoCollectBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Every tab is rebound so that both the old and the new selected tab redraw; an index outside
     * the list highlights nothing.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero tabs, so onBindViewHolder never reads from it.
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridtab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabAdapter.ViewHolder holder, int position) {
        holder.tv_name.setText(list.get(position).getName());
        // Unselected tabs use INVISIBLE rather than GONE, so the tv_xian view keeps its space
        // whichever tab is selected; both branches also reset state left by recycling.
        if (position == selectedPosition) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.theme));
            holder.tv_xian.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.black_typeface));
            holder.tv_xian.setVisibility(View.INVISIBLE);
        }
        // The listener is invoked with no check, so setItemOnClickListener must be called before a
        // tab can be tapped; it reports the position captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemOnClickListener.onClick(position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_xian;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_xian = itemView.findViewById(R.id.tv_xian);
        }
    }

    public interface ItemOnClickListener {
        void onClick(int position);
    }
}
