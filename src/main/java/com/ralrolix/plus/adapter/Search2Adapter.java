/*
 * Shows each stored search term as one cell and reuses cells through a holder kept in the view's
 * tag. The list is held by reference and must be non-null, since getCount reads its size directly.
 * No state is kept beyond the list.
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
 * Grid of past house-search terms. getItem returns the term itself, a String.
 */
public class Search2Adapter extends BaseAdapter {
    /**
     * Name of the preferences file in which the house search keeps its history.
     */
    public static final String SEARCH_HouseHISTORY_DB = "search_house_history";

    private Context context;
    private List<String> list;

    public Search2Adapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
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
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the grid supplies the cell's layout parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The term is shown as it is stored, so duplicate entries in the list appear as separate
        // cells.
        holder.tv_name.setText(list.get(i));
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
