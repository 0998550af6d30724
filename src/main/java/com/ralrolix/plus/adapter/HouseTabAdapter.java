/*
 * Draws a row of text tabs from a list of strings and marks one of them as chosen. The fragment
 * sets the listener and calls setSelectedPosition, which redraws every row, so the old tab loses
 * its colour and underline and the new one gains them. A tap only reports the tapped position
 * through the listener and changes no state here. The highlight moves only when the caller passes
 * that position back to setSelectedPosition.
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

import java.util.List;

/**
 * Top tabs of the house fragment (new, second-hand, rental). The tab at selectedPosition is drawn
 * in the theme colour with its underline; it starts at 0, the tab the fragment opens on. Taps are
 * reported through HouseWuyeAdapter2.ItemOnClickListener, the type the fragment passes in.
 */
public class HouseTabAdapter extends RecyclerView.Adapter<HouseTabAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    private int selectedPosition = 0;
    /**
     * Declared through HouseWuyeAdapter2, but member types are inherited, so this is
     * HouseWuyeAdapter.ItemOnClickListener and one listener class serves both adapters.
     */
    private HouseWuyeAdapter2.ItemOnClickListener itemOnClickListener;

    public HouseTabAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full redraw rebinds both the old and the new tab; for example, moving from 0 to 2
        // recolours row 0 in black_typeface and row 2 in the theme colour.
        notifyDataSetChanged();
    }

    public void setItemOnClickListener(HouseWuyeAdapter2.ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridtab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_name.setText(list.get(position));
        if (position == selectedPosition) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.theme));
            holder.tv_xian.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.black_typeface));
            holder.tv_xian.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so the listener must be set before the first tap.
                itemOnClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no tabs are drawn.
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
}
