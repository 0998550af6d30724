/*
 * Shows every TypesBeen in its list as a highlighted chip with " ×" after the name. It keeps no
 * selection state, so what appears depends only on the list last given to the constructor or to
 * setList.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.TypesBeen;

import java.util.List;

/**
 * Grid of the tags picked in the tag popup, all drawn highlighted. Tapping one is how the callers
 * drop it again.
 */
public class BqchooseAdapter2 extends BaseAdapter {
    private Context context;
    private List<TypesBeen> list;

    public BqchooseAdapter2(Context context, List<TypesBeen> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swapping in a new list is how the picked set is refreshed; an empty list leaves the grid
     * blank.
     */
    public void setList(List<TypesBeen> list) {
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
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bqchoose, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Uses the same item_bqchoose chip as the full grid, with fixed white text and
        // bg_choosewuye_2, so a picked tag looks the same in both grids except for the added mark.
        holder.tv_name.setText(list.get(i).name + " ×");
        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
        holder.tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_choosewuye_2));
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
