/*
 * Shows floor choices from SearchCriteriaBean as buttons in a RecyclerView and highlights at most
 * one selected index. A tap does not move the highlight. It only hands the index to
 * ItemOnClickListener, and the highlight changes when the owner calls setSelectedPosition. Both
 * setters refresh every row with notifyDataSetChanged.
 */
package com.ralrolix.plus.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.SearchCriteriaBean;

import java.util.List;

public class SearchChildAdapter extends RecyclerView.Adapter<SearchChildAdapter.ViewHolder> {
    private Context context;
    private List<SearchCriteriaBean.Data.BuildFloor.Floor> list;
    /**
     * -1 matches no index, so no row is highlighted until a position is set. An index past the end
     * of the list likewise highlights nothing.
     */
    private int selectedPosition=-1;
    private ItemOnClickListener itemOnClickListener;

    /**
     * Does not check the range. Rebinding the whole list repaints both the old and the new
     * selected rows.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * Replaces the list reference and keeps selectedPosition, so the same index stays highlighted
     * in the new list unless it is reset.
     */
    public void setList(List<SearchCriteriaBean.Data.BuildFloor.Floor>   list){
        this.list=list;
        notifyDataSetChanged();
    }

    public SearchChildAdapter(Context context, List<SearchCriteriaBean.Data.BuildFloor.Floor> list){
        this.context=context;
        this.list=list;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_child_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int i) {
        holder.text.setText(list.get(i).name);

        if (i==selectedPosition){
            holder.text.setTextColor(context.getResources().getColor(R.color.theme));
            holder.text.setBackground(context.getResources().getDrawable(R.drawable.bg_child_search_2));
        }else{
            holder.text.setTextColor(context.getResources().getColor(R.color.text_color_828386));
            holder.text.setBackground(context.getResources().getDrawable(R.drawable.bg_child_search_1));
        }
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemOnClickListener must be set before any button is tapped, since it is called
                // directly.
                itemOnClickListener.onClick(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        Button text;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text=itemView.findViewById(R.id.text);
        }
    }

    public interface ItemOnClickListener{
        void onClick(int index);
    }
}
