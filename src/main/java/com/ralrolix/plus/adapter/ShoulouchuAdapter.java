/*
 * Lists plain strings, one per row inflated from item_shoulouchu, with each string shown unchanged
 * in tv_address. setList replaces the backing list and redraws; rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolix.plus.R;

import java.util.List;

/**
 * Sales-office addresses of an estate, one address per row.
 */
public class ShoulouchuAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    /**
     * The list is kept by reference, so later edits to it show only after setList or
     * notifyDataSetChanged; it must not be null when getCount runs.
     */
    public ShoulouchuAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they are not stable across setList.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shoulouchu, null);
            holder = new ViewHolder();
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_address.setText(list.get(i));
        return convertView;
    }

    class ViewHolder {
        TextView tv_address;
    }
}
