/*
 * Draws one tab per picture group, labelled with the group's name field, and marks the tab at
 * selectedPosition. setList replaces the groups and setSelectedPosition moves the mark, and both
 * redraw every tab. A tap reports its position through the listener and changes nothing here, so
 * the album screen moves the mark by calling setSelectedPosition.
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
import com.ralrolix.plus.been.LoupanPhotoBeen;

import java.util.List;

/**
 * Horizontal picture-group tabs of the estate album. The tab at selectedPosition is drawn in the
 * theme colour with its underline; it starts at 0, the group the album opens on. The listener is
 * set through itemOnClickListener(..), the name the album screen calls.
 */
public class PhotoTabAdapter extends RecyclerView.Adapter<PhotoTabAdapter.ViewHolder> {
    private Context context;
    private List<LoupanPhotoBeen> list;
    private int selectedPosition = 0;
    private ItemOnClickListener itemOnClickListener;

    public PhotoTabAdapter(Context context, List<LoupanPhotoBeen> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<LoupanPhotoBeen> list) {
        this.list = list;
        // selectedPosition is kept when a new list arrives; if it lies past the new list's end, no
        // tab is marked until the caller selects one.
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redrawing every tab lets the old tab lose its underline; moving from 1 to 3 rebinds row
        // 1 in black_typeface and row 3 in the theme colour.
        notifyDataSetChanged();
    }

    public void itemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridtab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_name.setText(list.get(position).name);
        if (position == selectedPosition) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.theme));
            holder.tv_xian.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.black_typeface));
            // INVISIBLE hides the underline but, unlike GONE, keeps its space in the layout.
            holder.tv_xian.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so itemOnClickListener(..) must run before any tab
                // can be tapped.
                itemOnClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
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
