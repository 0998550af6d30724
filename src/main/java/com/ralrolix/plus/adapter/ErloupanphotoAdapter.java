/*
 * Shows a list of strings as a row of text tabs in a RecyclerView, one item_gridtab view per
 * string. The tab at selectedPosition gets the theme colour and a visible tv_xian. Every other tab
 * gets black_typeface and an invisible tv_xian. setSelectedPosition moves that highlight and
 * rebinds all rows. A tap on a tab sends its position to the listener registered through
 * setItemOnClickListener.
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

public class ErloupanphotoAdapter extends RecyclerView.Adapter<ErloupanphotoAdapter.ViewHolder>{
    private Context context;
    private List<String> list;
    /**
     * Starts at 0, so the first tab is highlighted before any selection is made. An index outside
     * the list highlights no tab.
     */
    private int selectedPosition = 0;
    public  ErloupanphotoAdapter(Context context, List<String> list){
        this.context=context;
        this.list=list;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because two rows change: the old tab loses its highlight and
        // the new tab gains it.
        notifyDataSetChanged();
    }

    private  ItemOnClickListener itemOnClickListener;
    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener){
        this.itemOnClickListener=itemOnClickListener;
    }
    public interface ItemOnClickListener{
        public void onClick(int position);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridtab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,  int position) {
        holder.tv_name.setText(list.get(position));
        if(position==selectedPosition){
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.theme));
            holder.tv_xian.setVisibility(View.VISIBLE);
        }else{
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.black_typeface));
            holder.tv_xian.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before the first tap. The position passed is the one
                // captured when this row was last bound.
                itemOnClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty tab row instead of failing.
        return list==null? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        TextView tv_xian;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_xian=itemView.findViewById(R.id.tv_xian);

        }
    }
}
