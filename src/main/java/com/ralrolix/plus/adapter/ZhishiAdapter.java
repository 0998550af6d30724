/*
 * Shows one row per string of a list in a RecyclerView, each row inflated from item_zhishi, and
 * marks one row as selected by setting its background drawable. The type passed to the constructor
 * picks which pair of drawables is used, and selectedPosition decides which row gets the first
 * drawable of that pair. setList and setSelectedPosition each trigger a full rebind.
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

public class ZhishiAdapter extends RecyclerView.Adapter<ZhishiAdapter.ViewHolder>{
    private Context context;
    private List<String> list;
    private int type;
    /**
     * Starts at 0, so the first row is drawn as selected until setSelectedPosition is called; a
     * value outside 0..size-1 leaves every row with the second drawable.
     */
    private int selectedPosition = 0;

    public ZhishiAdapter(Context context,int type, List<String> list) {
        this.context = context;
        this.type = type;
        this.list = list;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ZhishiAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhishi,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ZhishiAdapter.ViewHolder holder, int position) {
        // Only types 1 and 2 are handled; any other type sets no background here.
        if(type == 1){
            if(position == selectedPosition){
                holder.tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_zhishiqi_1));
            }else{
                holder.tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_zhishiqi_2));
            }
        }else if(type == 2){
            if(position == selectedPosition){
                holder.tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_jljzhishiqi_1));
            }else{
                holder.tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_jljzhishiqi_2));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
