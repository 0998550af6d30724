/*
 * Binds each string of its list to the text of one row. The list is fixed at construction and may
 * be null, in which case no rows are shown.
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
 * Lines of a shop's basic or sale information, one server-given text line per row.
 */
public class HotHouseDetailListAdapter extends RecyclerView.Adapter<HotHouseDetailListAdapter.ViewHolder> {
    private Context context;
    private List<String> list;

    public HotHouseDetailListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params, which RecyclerView needs.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hothouse_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_name.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder, which reads the list without a
        // check, is never reached.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
